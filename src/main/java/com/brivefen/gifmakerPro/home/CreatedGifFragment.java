/*
 * Lists the GIF files in the app's GIF folder as a vertical list, newest work first. onViewCreated
 * shows a progress dialog and starts a background thread that scans the folder into gifImagePojos.
 * Back on the UI thread it dismisses the dialog and either attaches a GifRecylerAdapter over that
 * same list or shows the no-images text. isLoadingData stays true until that hand-off, and
 * onResume waits on it before putting the newest file at the top. The adapter calls
 * showAlertDialog to delete a file, so the fragment and the adapter work on one shared list
 * object.
 */
package com.brivefen.gifmakerPro.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.utils.AppConstants;
import com.brivefen.gifmakerPro.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CreatedGifFragment extends Fragment {


    static final int REQUEST_TAKE_GALLERY_VIDEO = 1234;

    public static final String EXTRA_VIDEO_PATH = "path";


    /**
     * The fragment owns this list and hands the same object to the adapter, so adds and removes
     * made here reach the screen once the adapter is notified.
     */
    private ArrayList<GIFImagePojo> gifImagePojos;

    private RecyclerView recyclerView;

    private ProgressDialog progressDialog;

    private GifRecylerAdapter gifRecylerAdapter;

    private TextView mTxtNoImages;
    /**
     * The UI thread sets this false only after the first scan is shown; onResume does nothing
     * while it is true, so a resume during the scan cannot insert a row the scan also adds.
     */
    private boolean isLoadingData = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.created_gif, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mTxtNoImages = view.findViewById(R.id.txt_no_gif);

        // Created here but shown only just before the scan thread starts, so the dismiss on the UI
        // thread always comes after the show.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.load_gif));

        // A new empty list each time the view is built, so recreating the view rescans the folder
        // from scratch.
        gifImagePojos = new ArrayList<>();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                isLoadingData = true;

                File storagePath = new File(AppConstants.GIF_FOLDER);

                // Fills gifImagePojos on this worker thread; the UI does not read the list until
                // the runOnUiThread block below.
                getAllFilesFromSD(storagePath);

                // If the fragment has been detached during the scan the result is dropped, and
                // isLoadingData stays true.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        if (gifImagePojos.size() != 0) {

                            // The host activity must be a MainTestActivity, or this cast throws.
                            gifRecylerAdapter = new GifRecylerAdapter(gifImagePojos, (MainTestActivity) getActivity(), CreatedGifFragment.this);

                            recyclerView.setAdapter(gifRecylerAdapter);

                            mTxtNoImages.setVisibility(View.GONE);
                        } else {
                            mTxtNoImages.setVisibility(View.VISIBLE);
                        }
                        isLoadingData = false;
                    }
                });


            }
        });

        // The empty-list text doubles as a button that asks the host activity, again cast to
        // MainTestActivity, to open its dialog.
        mTxtNoImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainTestActivity) getActivity()).showDailog();
            }
        });

        progressDialog.show();
        thread.start();

    }

    /**
     * Reads only the direct entries of f, with no recursion. It keeps those whose absolute path
     * contains ".gif" and that are at least 1024 bytes long, and appends each as a non-playing
     * entry. Any exception, including the one thrown when listFiles returns null for a missing
     * folder, is printed, and the list keeps whatever was added before it.
     */
    private void getAllFilesFromSD(File f) {

        try {
            File[] files = f.listFiles();

            for (int i = 0; i < files.length; i++) {

                File inFile = files[i];

                // A substring test on the whole absolute path, not a check of the file extension.
                if (inFile.getAbsolutePath().contains(".gif")) {
                    GIFImagePojo imagePojo = new GIFImagePojo();

                    imagePojo.setFilePath(inFile.getAbsolutePath());
                    imagePojo.setFileName(inFile.getName());
                    imagePojo.setDate(AppUtils.getDate(inFile.lastModified()));

                    // Integer division by 1024 twice. For example, 3,500,000 bytes gives 3417 KB,
                    // which is at least 1024, so the label is 3417 / 1024 = "3 Mb". A 900-byte
                    // file gives 0 KB.
                    long size = inFile.length() / 1024L;
                    if (size >= 1024L) {
                        imagePojo.setFileSize(size / 1024L + " Mb");
                    } else {
                        imagePojo.setFileSize(size + " Kb");
                    }

                    imagePojo.setPlaying(false);
                    // A size of 0 KB, meaning fewer than 1024 bytes, leaves the file out of the
                    // list.
                    if (size != 0L) {
                        gifImagePojos.add(imagePojo);
                    }
                }
                // Runs once per directory entry inside the loop, so the list is in
                // GIFImagePojo.Comparator order after every step.
                Collections.sort(gifImagePojos, GIFImagePojo.Comparator);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        File storagePath = new File(AppConstants.GIF_FOLDER);

        // Only acts when the folder holds more entries than the list. It then takes the most
        // recently modified entry and inserts it at the top.
        if (!isLoadingData && storagePath.listFiles() != null && storagePath.listFiles().length > gifImagePojos.size()) {

            // listFiles gives no order of its own, so the entries are put in modification order.
            File[] files = storagePath.listFiles();
            // Sorts ascending by last-modified time, so the last element is the newest.
            Arrays.sort(files, new java.util.Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    return Long.compare(first.lastModified(), second.lastModified());
                }
            });
            // The guard above ensures the folder holds more entries than the list, which has at
            // least zero, so there is at least one file here.
            File inFile = files[files.length - 1];

            // The folder may also hold files the list leaves out, so the newest may be listed
            // already.
            boolean isListed = false;
            for (GIFImagePojo gifImagePojo : gifImagePojos) {
                // The loop does not stop early; once a match sets isListed it stays true.
                isListed = isListed || gifImagePojo.getFilePath().equals(inFile.getAbsolutePath());
            }
            if (!isListed && inFile.getAbsolutePath().contains(".gif")) {
                GIFImagePojo imagePojo = new GIFImagePojo();

                imagePojo.setFilePath(inFile.getAbsolutePath());
                imagePojo.setFileName(inFile.getName());
                imagePojo.setDate(AppUtils.getDate(inFile.lastModified()));

                long size = inFile.length() / 1024L;
                if (size >= 1024L) {
                    imagePojo.setFileSize(size / 1024L + " Mb");
                } else {
                    imagePojo.setFileSize(size + " Kb");
                }

                imagePojo.setPlaying(false);
                if (size != 0L) {
                    // Inserting at index 0 moves every other entry down one place, so the delete
                    // positions held by rows already bound go stale until notifyDataSetChanged
                    // rebinds them.
                    gifImagePojos.add(0, imagePojo);
                    if (gifRecylerAdapter != null) {
                        gifRecylerAdapter.notifyDataSetChanged();
                    } else {
                        // The first scan found nothing, so no adapter exists yet; one is built
                        // here over the same list.
                        gifRecylerAdapter = new GifRecylerAdapter(gifImagePojos, (MainTestActivity) getActivity(), this);

                        recyclerView.setAdapter(gifRecylerAdapter);
                        mTxtNoImages.setVisibility(View.GONE);
                    }

                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A scan that ends after the screen is gone no longer dismisses the dialog.
        progressDialog.dismiss();
    }

    /**
     * Deletes the file, then removes index pos from the shared list. pos is the list index
     * captured when the row was bound.
     */
    public void showAlertDialog(String path, final int pos) {
        // gifRecylerAdapter must be non-null when Delete is pressed; it is, because only bound
        // rows call this method.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        final File file = new File(path);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.delete));
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.delete_gif) + " " + file.getName())
                .setCancelable(false)
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The boolean result of delete is not checked, so the entry below is
                        // removed whether or not the file is gone.
                        file.delete();

                        // Removes by index, not by path; a pos outside the list throws
                        // IndexOutOfBoundsException.
                        gifImagePojos.remove(pos);
                        gifRecylerAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        // Called after show, this overrides the builder's setCancelable(false), so the back key
        // can close the dialog.
        alertDialog.setCancelable(true);
    }
}
