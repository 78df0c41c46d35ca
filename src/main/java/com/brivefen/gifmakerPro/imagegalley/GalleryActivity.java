/*
 * Lets the user pick non-GIF images from the device media store in a three-column grid, mirrors
 * the picks in a horizontal strip, and on save passes the chosen paths on. onCreate counts
 * launches in a preference and seeds the selection from ImageUtils.imageUris when opened with
 * IS_FROM_ADD_IMAGES. It then loads the media rows on a worker thread and builds both adapters on
 * the UI thread. Both adapters call back into setSelectedUri, which edits the shared lists
 * imagePojos, selectedImagePojos and either selectedUris or newlySelectedImages, then refreshes
 * both views. The save item either returns the new picks to the caller or starts EdiImagesActivity
 * with the whole selection.
 */
package com.brivefen.gifmakerPro.imagegalley;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.utils.AboutUsActivity;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {
    /**
     * Key for the string-list extra of image paths, used both in the result intent and in the
     * intent that starts EdiImagesActivity.
     */
    public static final String EXTRA_IMAGE_URIS = "EXTRA_IMAGE_URIS";
    /**
     * Every row from both media queries; a pojo's id equals its position here, because ids and
     * list appends advance together, and setSelectedUri relies on that.
     */
    private ArrayList<ImagePojo> imagePojos;
    /**
     * In IS_FROM_ADD_IMAGES mode this is reassigned to the very list object held in
     * ImageUtils.imageUris, so edits here reach that list too.
     */
    private ArrayList<String> selectedUris;
    /**
     * Picks made on this screen when from is IS_FROM_ADD_IMAGES; only this list is handed back on
     * save in that mode.
     */
    private ArrayList<String> newlySelectedImages;
    /**
     * Backing list of the bottom strip; HorizantalRCAdapter keeps this same object, so edits here
     * show there after a notify.
     */
    private ArrayList<ImagePojo> selectedImagePojos;
    private GalleryImagesAdapter galleryImagesAdapter;
    private HorizantalRCAdapter horizantalRCAdapter;
    private TextView mTxtSelectedCount;
    /**
     * Launch mode from the "isfrom" extra, IS_FROM_MAIN when the extra is absent.
     */
    private int from;
    /**
     * How many times this screen has been created, kept under the "IMAGES_ACTIVITY" preference.
     */
    private int count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.slect_images));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyler_view);
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.off_set);
        recyclerView.addItemDecoration(itemDecoration);
        // The lists are created before the worker starts because getImagesFromGallary reads
        // selectedUris and adds to selectedImagePojos.
        selectedUris = new ArrayList<>();
        selectedImagePojos = new ArrayList<>();
        newlySelectedImages = new ArrayList<>();

        RecyclerView mRecyclerViewBottom = findViewById(R.id.recyler_view_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewBottom.setLayoutManager(linearLayoutManager);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        from = getIntent().getIntExtra("isfrom", AppConstants.IS_FROM_MAIN);
        // Read, increment, write back: a stored 4 becomes 5, and on first launch the default 0
        // becomes 1.
        count = AppSharedPrefreance.fetchIntPrefernce("IMAGES_ACTIVITY", 0);
        count++;
        AppSharedPrefreance.saveIntPrefernce("IMAGES_ACTIVITY", count);
        // When adding to an existing selection, show the already chosen images first
        if (from == AppConstants.IS_FROM_ADD_IMAGES && ImageUtils.imageUris != null) {
            selectedUris = ImageUtils.imageUris;
            for (int i = 0; i < selectedUris.size(); i++) {
                // The id here is the index in the handed-in list, not a grid position.
                selectedImagePojos.add(new ImagePojo(selectedUris.get(i), true, i));
            }

        }
        // The media query runs off the UI thread; imagePojos is written there and only read in the
        // posted runnable, which builds the adapters on the UI thread where RecyclerView must be
        // touched.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                imagePojos = getImagesFromGallary(GalleryActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        galleryImagesAdapter = new GalleryImagesAdapter(GalleryActivity.this, imagePojos);
                        recyclerView.setAdapter(galleryImagesAdapter);
                        horizantalRCAdapter = new HorizantalRCAdapter(GalleryActivity.this, selectedImagePojos);
                        mRecyclerViewBottom.setAdapter(horizantalRCAdapter);
                        // The label counts strip entries, which include any seeded from the
                        // handed-in list.
                        mTxtSelectedCount.setText(getString(R.string.selected_images) + " (" + selectedImagePojos.size() + ")");
                    }
                });
            }
        });
        // The dialog is shown before the thread starts, so the dismiss posted from the worker
        // always follows the show.
        progressDialog.setMessage("loading images");
        progressDialog.show();
        thread.start();
        mTxtSelectedCount = findViewById(R.id.select_txt);
    }

    /**
     * Reads external, then internal, image rows whose MIME type is not image/gif, newest first by
     * DATE_ADDED. Rows matching selectedUris are checked in the grid, and internal ones also go
     * to selectedImagePojos. If a query yields no cursor, that store is skipped. On any exception
     * the stack trace is printed and the rows collected so far are returned.
     */
    public ArrayList<ImagePojo> getImagesFromGallary(Context context) {
        ArrayList<ImagePojo> images = new ArrayList<>();
        Cursor imageCursor = null;
        // The id keeps running across both queries, so with 10 external rows those get ids 0 to 9
        // and the first internal row gets 10, matching its index in images.
        int id = 0;
        try {
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.MIME_TYPE};
            imageCursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    MediaStore.Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");

            if (imageCursor != null) {
                while (imageCursor.moveToNext()) {
                    // Only the DATA column is read; matching below compares uri.toString() with
                    // selectedUris, so those entries must carry the same path text that DATA
                    // holds.
                    Uri uri = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    Log.d("Test===", "getImagesFromGallary: uri==" + uri);
                    // A chosen image shows checked in the grid; the strip lists it already.
                    if (selectedUris.contains(uri.toString())) {
                        images.add(new ImagePojo(uri.getPath(), true, id));
                        Log.d("Test===", "getImagesFromGallary: " + selectedImagePojos.size());
                    } else
                        images.add(new ImagePojo(uri.toString(), false, id));
                    id++;
                }
            }
            // The external cursor is closed before the variable is reused for the internal query,
            // since the finally block sees only the last cursor.
            if (imageCursor != null) {
                imageCursor.close();
            }
            imageCursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    columns,
                    MediaStore.Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (imageCursor != null) {
                while (imageCursor.moveToNext()) {
                    Uri uri = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    Log.d("Test===", "getImagesFromGallary: uri==" + uri);
                    if (selectedUris.contains(uri.toString())) {
                        images.add(new ImagePojo(uri.getPath(), true, id));
                        selectedImagePojos.add(new ImagePojo(uri.getPath(), true, id));
                        Log.d("Test===", "getImagesFromGallary: " + selectedImagePojos.size());
                    } else
                        images.add(new ImagePojo(uri.toString(), false, id));
                    id++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isClosed check skips a second close when an exception hits after the external
            // cursor was already closed but before the internal query replaced it.
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
            }
        }
        return images;
    }

    /**
     * Applies a select or deselect from either adapter. In mode 8 only new picks are tracked in
     * newlySelectedImages, so the list handed in stays unchanged. On select the grid flag is found
     * by using the pojo's id as an index into imagePojos; a deselect clears the pojo's own flag,
     * which for a pick made in the grid is the grid's. Both adapters and the count label are
     * refreshed each time.
     */
    public void setSelectedUri(ImagePojo selectedUri, boolean isSelected, int pos) {
        if (isSelected) {
            if (from == AppConstants.IS_FROM_ADD_IMAGES)
                newlySelectedImages.add(selectedUri.getPath());
            else
                selectedUris.add(selectedUri.getPath());
            // For example, tapping the grid item with id 5 sets imagePojos.get(5); for a pojo from
            // the grid that is the same object.
            imagePojos.get(selectedUri.getId()).setSelected(true);
            // The same pojo object goes into the strip, so a later deselect from the strip clears
            // the grid's flag as well.
            selectedImagePojos.add(selectedUri);
        } else {
            if (from == AppConstants.IS_FROM_ADD_IMAGES)
                newlySelectedImages.remove(selectedUri.getPath());
            else
                selectedUris.remove(selectedUri.getPath());
            selectedUri.setSelected(false);
            // Removes the first strip entry equal to this pojo under ImagePojo's equals.
            selectedImagePojos.remove(selectedUri);
        }

        // Both lists may have changed, so both adapters are fully rebound rather than a single
        // item.
        galleryImagesAdapter.notifyDataSetChanged();
        horizantalRCAdapter.notifyDataSetChanged();
        mTxtSelectedCount.setText(getString(R.string.selected_images) + " (" + selectedImagePojos.size() + ")");


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up closes the screen without setting a result.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_rate_us:
                try {
                    try {
                        // The market scheme is tried first; when no app handles it the web store
                        // link opens instead, and any other failure is swallowed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                    }
                } catch (Exception e) {

                }

                break;

            case R.id.action_share:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String sAux = getString(R.string.check_out) + "\n";
                // Share text is the check_out string, a newline, then the store link for this
                // package.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
                break;

            case R.id.action_feed_back:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The chooser is started in a new task.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setType("vnd.android.cursor.item/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
                break;

            case R.id.action_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.action_more_apps:
                try {
                    // Same market-then-web fallback as rate us, without the outer catch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleDeveloper")));
                }
                break;
            case R.id.action_save:
                // In mode 8 new picks live in newlySelectedImages, beside the images handed in.
                if (selectedUris != null && (selectedUris.size() > 0 || newlySelectedImages.size() > 0)) {
                    if (from == AppConstants.IS_FROM_ADD_IMAGES) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra(EXTRA_IMAGE_URIS, newlySelectedImages);
                        // The caller receives newlySelectedImages under result code 11111.
                        setResult(11111, intent);
                        finish();

                    } else {
                        Intent intent = new Intent(this, EdiImagesActivity.class);
                        // Tells the editor it was opened from the gallery.
                        intent.putExtra("isfrom", AppConstants.IS_FROM_GALLERY);
                        intent.putStringArrayListExtra(EXTRA_IMAGE_URIS, selectedUris);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.selcte_images), Toast.LENGTH_SHORT).show();
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }


}
