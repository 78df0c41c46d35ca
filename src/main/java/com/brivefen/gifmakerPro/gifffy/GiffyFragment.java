/*
 * Fetches a list of GIFs from a search endpoint and shows it, for the saved tag at start, for a
 * title passed to setSelectedFromDialog, or for text typed into the search box. Every path runs
 * serverRequest on a new worker thread, which swaps giffyPojos for a fresh list only when an HTTP
 * 200 response parses fully, then posts a UI step that hides the progress bar and passes
 * giffyPojos on. Only onViewCreated creates the adapter, after the first online load or at once
 * when offline; later requests refresh that adapter and skip the update while it is still null.
 * The current tag is kept in preferences under "GIFFY_CUREENT".
 */
package com.brivefen.gifmakerPro.gifffy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.home.MainTestActivity;
import com.brivefen.gifmakerPro.utils.AppGlobalContext;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;
import com.brivefen.gifmakerPro.utils.AppUtils;
import com.brivefen.gifmakerPro.utils.SingleChoiceDialogFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists GIFs for the saved tag or a typed search. Each request's results go into a new giffyPojos
 * list, which the UI step hands to the adapter.
 */
public class GiffyFragment extends Fragment implements View.OnClickListener {


    /**
     * Shows the current tag and opens the tag dialog when tapped; hidden while the search row is
     * shown.
     */
    private TextView mTextView;
    private EditText mEditText;
    private TextView mTxtTitle;
    /**
     * serverRequest replaces this with a new list instead of adding to it, and the UI steps read
     * it after the worker finishes.
     */
    private ArrayList<GiffyPojo> giffyPojos;
    /**
     * Null until onViewCreated assigns it, either in the first load's UI step or in the offline
     * branch; the search and dialog refreshes check for null first.
     */
    private GiffyAdapter giffyAdapter;
    /**
     * Search row with the text box and buttons, shown in place of the title and tag text when the
     * chosen title is "Search.." and hidden again by the clear button.
     */
    private RelativeLayout mRelativeLayout;
    private ProgressBar mProgressBar;
    /**
     * Set to the no-internet message on an offline start or an offline tag pick.
     */
    private TextView mNoTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_giffy, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = view.findViewById(R.id.rcv_giffy);
        mTextView = view.findViewById(R.id.select_txt);
        // Shows the saved tag, or "trending" when none was saved; the first request below reads
        // the same key with the same default, so the label and the results match.
        mTextView.setText(AppSharedPrefreance.fetchStringPrefernce("GIFFY_CUREENT", "trending"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        mNoTxt = view.findViewById(R.id.no_txt);
        // Each request fills a new list on its worker thread; the UI step hands it to the adapter
        // through refresgList, so the list the adapter shows never changes under it.
        giffyPojos = new ArrayList<>();

        mTxtTitle = view.findViewById(R.id.giff);


        mEditText = view.findViewById(R.id.serch_text);
        mRelativeLayout = view.findViewById(R.id.parent_rr);

        final TextView clearTxt = view.findViewById(R.id.txt_clr);
        final TextView txtSearch = view.findViewById(R.id.txt_search);

        AppUtils.setFontStyle(clearTxt, AppGlobalContext.getContext().getString(R.string.font_clear));
        AppUtils.setFontStyle(txtSearch, AppGlobalContext.getContext().getString(R.string.font_search));


        mProgressBar = view.findViewById(R.id.progressbar);

        mTextView.setOnClickListener(this);
        clearTxt.setOnClickListener(this);
        txtSearch.setOnClickListener(this);

        // Built before the network check but started only in the online branch; the UI step
        // captures the final recyclerView from this method.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                serverRequest(AppSharedPrefreance.fetchStringPrefernce("GIFFY_CUREENT", "trending"));
                // getActivity() is null once the fragment is detached, so if the user leaves
                // during the request the UI step is dropped.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProgressBar.setVisibility(View.GONE);

                            // Gets whatever list serverRequest left: the fresh results, or the
                            // empty starting list if the request failed or returned a non-200
                            // status.
                            giffyAdapter = new GiffyAdapter(giffyPojos, (MainTestActivity) getActivity());
                            recyclerView.setAdapter(giffyAdapter);
                        }
                    });

            }
        });

        // Without network the thread never starts, so the no-internet text appears over an empty
        // adapter, which a later search or tag fills.
        if (AppUtils.isNetworkAvailableCheck(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            thread.start();
        } else {
            mNoTxt.setText(getString(R.string.no_internet));
            giffyAdapter = new GiffyAdapter(giffyPojos, (MainTestActivity) getActivity());
            recyclerView.setAdapter(giffyAdapter);
        }


        mEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action sends a request; returning false for other
                // actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    SendRequsetToServer(mEditText.getText().toString());


                    handled = true;
                }
                return handled;
            }
        });


    }

    /**
     * Reuses the existing adapter and notifies it only if the first load or the offline start
     * created one.
     */
    private void SendRequsetToServer(final String text) {
        // The HTTP call blocks, so it runs on its own thread and only the UI step touches views
        // and the adapter.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serverRequest(text);

                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no adapter yet, for example while the first online load is
                            // still running, only the progress bar is hidden; the list stays in
                            // giffyPojos for whichever step creates the adapter.
                            if (giffyAdapter != null) {
                                giffyAdapter.refresgList(giffyPojos);
                                // A full data change also reruns getItemCount and getItemViewType,
                                // so the ad rows are placed for the new list size.
                                giffyAdapter.notifyDataSetChanged();
                            }
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });

            }
        });


        // Offline, a search does nothing visible: no progress bar and no message.
        if (AppUtils.isNetworkAvailableCheck(getActivity())) {
            mProgressBar.setVisibility(View.VISIBLE);
            thread.start();
        }
    }

    // Fetches GIFs for the given tag and puts the results into a new giffyPojos list
    private void serverRequest(String tag) {
        HttpURLConnection connection;
        try {
            // The base address comes from preferences under GIFFY_SERVER with a built-in default,
            // and the tag is URL-encoded as UTF-8; String.valueOf turns a null tag into the text
            // "null".
            URL url = new URL(AppSharedPrefreance.fetchStringPrefernce(AppSharedPrefreance.GIFFY_SERVER, "https://api.tenor.co/v1") + "/search?tag=" + URLEncoder.encode(String.valueOf(tag), "UTF-8")
                    + "&key=" + "YOUR_TENOR_API_KEY");
            connection = (HttpURLConnection) url.openConnection();
            // Only connecting is limited, to 12000 ms; no limit is set here for reading the body.
            connection.setConnectTimeout(12000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            // Any other status leaves giffyPojos unchanged, so the UI step shows the previous list
            // again.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // readLine drops the line breaks, so the body is joined into one string; JSON
                // parsing does not need them.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                JSONObject jsonObject = new JSONObject(response.toString());
                // Needs a top-level "results" array; a missing key throws JSONException, which the
                // catch below takes, leaving giffyPojos as it was.
                JSONArray jsonArray = jsonObject.getJSONArray("results");


                // The results go into a new list, which becomes giffyPojos only once it is complete,
                // so no UI step hands on a list that is still filling. If an entry fails inside the
                // loop, giffyPojos stays as it was.
                ArrayList<GiffyPojo> results = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiffyPojo giffyPojo = new GiffyPojo();
                    JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                    JSONArray imagesObject = jsonObjectData.getJSONArray("media");

                    // Only the first media entry is read; its "gif" object gives the full GIF url,
                    // used for download, and a preview url shown as the still.
                    JSONObject dataObject = imagesObject.getJSONObject(0);

                    JSONObject gifObject = dataObject.getJSONObject("gif");
                    giffyPojo.setUrl(gifObject.getString("url"));
                    giffyPojo.setFixedUrl(gifObject.getString("preview"));

                    results.add(giffyPojo);

                }
                giffyPojos = results;
            }
        } catch (Exception e) {
            // Network, I/O and JSON failures all end here and are only logged; the caller's UI
            // step still runs and shows whatever giffyPojos holds.
            e.printStackTrace();

        }
    }


    /**
     * The title "Search.." in any letter case swaps the title row for the search row and loads
     * nothing; any other title becomes the current tag, is shown, and is fetched.
     */
    public void setSelectedFromDialog(final String title) {
        if (!"Search..".equalsIgnoreCase(title)) {
            // Saved before the network check, so an offline pick still becomes the tag loaded on
            // the next start.
            AppSharedPrefreance.saveStringPrefernce("GIFFY_CUREENT", title);
            mTextView.setText(title);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    serverRequest(title);
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mProgressBar.setVisibility(View.GONE);


                                if (giffyAdapter != null) {
                                    giffyAdapter.refresgList(giffyPojos);
                                    giffyAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                }
            });

            if (AppUtils.isNetworkAvailableCheck(getActivity())) {
                mProgressBar.setVisibility(View.VISIBLE);
                thread.start();
            } else {
                mNoTxt.setText(getString(R.string.no_internet));
            }
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The tag dialog opens only when online; it gets this fragment as its target with
            // request code 1.
            case R.id.select_txt:
                if (AppUtils.isNetworkAvailableCheck(getActivity())) {

                    SingleChoiceDialogFragment singleChoiceDialogFragment = new SingleChoiceDialogFragment();
                    singleChoiceDialogFragment.setTargetFragment(this, 1);
                    singleChoiceDialogFragment.show(getFragmentManager(), "");
                }else {
                    Toast.makeText(AppGlobalContext.getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            // Clear only swaps the search row back for the title row; it neither empties the text
            // box nor reloads the list.
            case R.id.txt_clr:

                mTxtTitle.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
                break;

            // Sends the same request as the keyboard search action.
            case R.id.txt_search:
                SendRequsetToServer(mEditText.getText().toString());
                break;

        }
    }
}
