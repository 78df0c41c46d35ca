package com.brivefen.gifmakerPro.customGallery.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivefen.gifmakerPro.customGallery.FolderPojo;
import com.brivefen.gifmakerPro.customGallery.NewGalleryctivity;
import com.brivefen.gifmakerPro.customGallery.adapters.FolderAdapter;

import java.util.ArrayList;

/**
 * The folder list of NewGalleryctivity; a tap on a folder shows its images and closes the list.
 */
public class FoldersFragment extends Fragment {

    private ArrayList<FolderPojo> folderPojos;

    public static FoldersFragment newInstance(ArrayList<FolderPojo> folderPojos) {
        FoldersFragment foldersFragment = new FoldersFragment();
        foldersFragment.folderPojos = folderPojos;
        return foldersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FolderAdapter(folderPojos, (NewGalleryctivity) getActivity()));
        return recyclerView;
    }
}
