package com.brivefen.gifmakerPro.customGallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.customGallery.fragments.FoldersFragment;
import com.brivefen.gifmakerPro.customGallery.fragments.ImagesFragment;
import com.brivefen.gifmakerPro.editgif.ImageUtils;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.imageeditor.EdiImagesActivity;
import com.brivefen.gifmakerPro.imagegalley.ImagePojo;
import com.brivefen.gifmakerPro.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Image picker with folders: ImagesFragment shows the images of all folders, or of the folder
 * picked in the folder list. Save works as in GalleryActivity: from the editor (isfrom 8) the new
 * picks go back with result code 11111, otherwise the editor opens with the selected paths.
 */
public class NewGalleryctivity extends AppCompatActivity {

    private ArrayList<ImagePojo> allImagePojos = new ArrayList<>();
    private ArrayList<ImagePojo> imagePojos = new ArrayList<>();
    private ArrayList<ImagePojo> selectedImagePojos = new ArrayList<>();
    private ArrayList<String> selectedUris = new ArrayList<>();
    private ArrayList<String> newlySelectedImages = new ArrayList<>();
    private ArrayList<FolderPojo> folderPojos = new ArrayList<>();
    private ImagesFragment imagesFragment;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.slect_images));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        from = getIntent().getIntExtra("isfrom", AppConstants.IS_FROM_MAIN);
        // As in GalleryActivity: when adding to the editor's frames, they show as selected first.
        if (from == AppConstants.IS_FROM_ADD_IMAGES && ImageUtils.imageUris != null) {
            selectedUris = ImageUtils.imageUris;
            for (int i = 0; i < selectedUris.size(); i++) {
                selectedImagePojos.add(new ImagePojo(selectedUris.get(i), true, i));
            }
        }

        findViewById(R.id.txt_folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, FoldersFragment.newInstance(folderPojos))
                        .addToBackStack(null).commit();
            }
        });

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading images");
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                loadImages(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        imagePojos = allImagePojos;
                        imagesFragment = new ImagesFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, imagesFragment).commit();
                    }
                });
            }
        }).start();
    }

    /**
     * Adds the store's images (GIFs excluded, newest first, the query GalleryActivity makes) and
     * counts them per folder, the first image of each folder being its cover.
     */
    private void loadImages(Uri contentUri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.MIME_TYPE};
        LinkedHashMap<String, FolderPojo> folders = new LinkedHashMap<>();
        for (FolderPojo folderPojo : folderPojos) {
            folders.put(folderPojo.getFolderName(), folderPojo);
        }
        try (Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, columns,
                MediaStore.Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                allImagePojos.add(new ImagePojo(path, selectedUris.contains(path), allImagePojos.size()));
                String folderName = new File(path).getParentFile().getName();
                FolderPojo folderPojo = folders.get(folderName);
                if (folderPojo == null) {
                    folderPojo = new FolderPojo(folderName, path);
                    folders.put(folderName, folderPojo);
                }
                folderPojo.setCount(folderPojo.getCount() + 1);
            }
        }
        folderPojos = new ArrayList<>(folders.values());
    }

    /**
     * Shows the images of one folder; the folder list calls it before it closes.
     */
    public void selected(String folderName) {
        imagePojos = new ArrayList<>();
        for (ImagePojo imagePojo : allImagePojos) {
            if (new File(imagePojo.getPath()).getParentFile().getName().equals(folderName)) {
                imagePojos.add(imagePojo);
            }
        }
        imagesFragment.refreshFolderImages(imagePojos);
    }

    public ArrayList<ImagePojo> getImagePojos() {
        return imagePojos;
    }

    public ArrayList<ImagePojo> getSelectedImagePojos() {
        return selectedImagePojos;
    }

    public ArrayList<String> getSelectedUris() {
        return selectedUris;
    }

    public ArrayList<String> getNewlySelectedImages() {
        return newlySelectedImages;
    }

    public int getFrom() {
        return from;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                if (selectedUris.size() > 0 || newlySelectedImages.size() > 0) {
                    if (from == AppConstants.IS_FROM_ADD_IMAGES) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra(ImagesFragment.EXTRA_IMAGE_URIS, newlySelectedImages);
                        setResult(11111, intent);
                    } else {
                        Intent intent = new Intent(this, EdiImagesActivity.class);
                        intent.putExtra("isfrom", AppConstants.IS_FROM_GALLERY);
                        intent.putStringArrayListExtra(ImagesFragment.EXTRA_IMAGE_URIS, selectedUris);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.selcte_images), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                MainTestActivity.onAppMenuItem(this, item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }
}
