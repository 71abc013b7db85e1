/*
 * Runs a voter search in the background and shows its results in the UI. doInBackground takes
 * eight arguments in a fixed order: URL, progress dialog, result RecyclerView, context, main
 * layout, result layout, next-page button and previous-page button. It stores them in fields and
 * downloads the response with DownloadUrl. onPostExecute then parses the JSON on the UI thread
 * into the shared static detailsList. It swaps the main layout for the result list, wires up the
 * paging buttons, dismisses the dialog and may show an interstitial ad. Each failure path
 * dismisses the dialog and shows a toast instead.
 */
package com.teldevan.voterlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.desai.vatsal.mydynamictoast.MyDynamicToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEPICDataByDetails extends AsyncTask<Object, String, String> {
    /**
     * Empty means parsing succeeded; "No more results" marks an empty docs array; any other text
     * is a JSON error message. The finally block branches on these three cases.
     */
    private String catchError = "";
    /**
     * Replaced with a new list, not cleared, on every onPostExecute. Readers such as
     * ListResultActivity that captured the old reference keep seeing the old results.
     */
    public static List<VoterList> detailsList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private String getData, url;
    private RecyclerView bottomRecyclerView;
    private Context context;
    private LinearLayout mainLayout, resultLayout;
    private ResultAdapter resultAdapter;

    private ImageButton nextPage, prevPage;

    @Override
    protected String doInBackground(Object... objects) {
        // The casts depend on the caller passing the eight arguments in exactly this order; a
        // different order fails with ClassCastException.
        url = (String) objects[0];
        progressDialog = (ProgressDialog) objects[1];
        bottomRecyclerView = (RecyclerView) objects[2];
        context = (Context) objects[3];
        mainLayout = (LinearLayout) objects[4];
        resultLayout = (LinearLayout) objects[5];
        nextPage = (ImageButton) objects[6];
        prevPage = (ImageButton) objects[7];

        DownloadUrl downloadUrl = new DownloadUrl();
        try {
            // readUrl already turns network failures into an empty string. getData only stays
            // unset if closing the stream throws.
            getData = downloadUrl.readUrl(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getData;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        JSONArray docs = new JSONArray();
        // The list is rebuilt before parsing, so a failed or empty response leaves it empty rather
        // than holding the previous search.
        detailsList = new ArrayList<>();
        if (!s.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject response = jsonObject.getJSONObject("response");
                int numFound = response.getInt("numFound");
                // The response must contain a "response" object with an integer "numFound" and a
                // "docs" array. If any of them is missing, a JSONException is thrown and its
                // message goes into catchError.
                docs = response.getJSONArray("docs");

                if (docs.length() != 0) {
                    // When docs is non-empty but numFound is 0, nothing is added and catchError
                    // stays empty. The finally block then reaches the empty-list branch and shows
                    // the generic error toast.
                    if(numFound != 0) {
                        for (int i = 0; i < docs.length(); i++) {
                            JSONObject jsonObject1 = docs.getJSONObject(i);

                            // Each field falls back to an empty string when the document lacks its
                            // key, so every VoterList gets ten non-null strings.
                            String resState = "";
                            if (jsonObject1.has("state")) {
                                resState = jsonObject1.getString("state");
                            }

                            String resConstituency = "";
                            if (jsonObject1.has("ac_name")) {
                                resConstituency = jsonObject1.getString("ac_name");
                            }

                            String resEpicName = "";
                            if (jsonObject1.has("name")) {
                                resEpicName = jsonObject1.getString("name");
                            }

                            String resGender = "";
                            if (jsonObject1.has("gender")) {
                                resGender = jsonObject1.getString("gender");
                            }

                            String resEpicNo = "";
                            if (jsonObject1.has("epic_no")) {
                                resEpicNo = jsonObject1.getString("epic_no");
                            }

                            String resFatherName = "";
                            if (jsonObject1.has("rln_name")) {
                                resFatherName = jsonObject1.getString("rln_name");
                            }

                            String resPartNo = "";
                            if (jsonObject1.has("part_no")) {
                                resPartNo = jsonObject1.getString("part_no");
                            }

                            String resPartName = "";
                            if (jsonObject1.has("part_name")) {
                                resPartName = jsonObject1.getString("part_name");
                            }

                            String resSLNO = "";
                            if (jsonObject1.has("slno_inpart")) {
                                resSLNO = jsonObject1.getString("slno_inpart");
                            }

                            String resPollingStation = "";
                            if (jsonObject1.has("ps_name")) {
                                resPollingStation = jsonObject1.getString("ps_name");
                            }

                            detailsList.add(new VoterList(resState, resConstituency, resEpicName, resGender, resEpicNo,
                                    resFatherName, resPartNo, resPartName, resSLNO, resPollingStation));
                        }
                    }
                } else {
                    // This exact text is matched again in the finally block to choose the "No
                    // Results Found" toast.
                    catchError = "No more results";
                }
            } catch (JSONException jsonEx) {
                catchError = jsonEx.getMessage();
            } finally {
                // Runs after a successful parse and after a JSONException alike. A JSON error
                // therefore still needs the dialog dismissed here.
                if (catchError.isEmpty()) {
                    if (detailsList.size() != 0) {
                        // Results replace the search form; the adapter is built over the new
                        // detailsList.
                        mainLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        resultAdapter = new ResultAdapter(context, detailsList);
                        bottomRecyclerView.setHasFixedSize(true);

                        //use a linear layoutManager since the cards are vertically scrollable
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        bottomRecyclerView.setLayoutManager(layoutManager);
                        bottomRecyclerView.setAdapter(resultAdapter);
                        // The page buttons appear only once the last item is visible. The next
                        // check hides them again when fewer than a page of items were loaded.
                        bottomRecyclerView.clearOnScrollListeners();
                        bottomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }


                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int totalItemCount = linearLayoutManager.getItemCount();
                                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                // Example: with 7 items the buttons appear once position 6 is
                                // visible. If 7 is below MainActivity.ROWS, the next check hides
                                // them again at once.
                                if (lastVisibleItem == totalItemCount - 1) {
                                    nextPage.setVisibility(View.VISIBLE);
                                    prevPage.setVisibility(View.VISIBLE);
                                }

                                if (totalItemCount < MainActivity.ROWS){
                                    nextPage.setVisibility(View.GONE);
                                    prevPage.setVisibility(View.GONE);
                                }
                            }
                        });

                        // The dialog is dismissed before the ad check, so the results stay visible
                        // whether or not an ad is shown.
                        progressDialog.dismiss();
                        //CHECK INTERNET CONNECTIVITY
                        if (isConnectedToInternet()) {
                            // An ad is shown only when the flag string is exactly "true". The
                            // splash interstitial is used if it is loaded; otherwise OurAdActivity
                            // is started.
                            if (StaticDataHandler.getInstance().getShowInterstitialAd() != null) {
                                if (StaticDataHandler.getInstance().getShowInterstitialAd().equals("true")) {
                                    //IF SPLASH AD WAS FAILED TO LOAD OR IT TOOK LONGER TIME TO LOAD THEN IT WILL SHOW
                                    // CUSTOM AD ACTIVITY
                                    if (SplashActivity.splashObj != null && SplashActivity.splashObj.mInterstitialAd.isLoaded()) {
                                        SplashActivity.splashObj.mInterstitialAd.show();
                                    } else {
                                        context.startActivity(new Intent(context, OurAdActivity.class));
                                    }
                                }
                            }
                        } else {
                            progressDialog.dismiss();
                            MyDynamicToast.informationMessage(context, "Check your internet connection..");
                        }
                    } else {
                        // Reached when parsing succeeded but added no entries, for example when
                        // numFound was 0.
                        progressDialog.dismiss();
                        Toast.makeText(context, "There is some error while processing your request, Please try again later", Toast.LENGTH_SHORT).show();
                    }
                } else if (catchError.equals("No more results")){
                    progressDialog.dismiss();
                    Toast.makeText(context, "No Results Found", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "There is some error while processing your request, Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // An empty body means readUrl got a non-200 status or hit an exception.
            progressDialog.dismiss();
            Toast.makeText(context, "There is some error while processing your request, Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the mobile and Wi-Fi network types count as connected. A type that the device lacks has
     * no info and is not connected.
     */
    public boolean isConnectedToInternet() {
        // Uses the context stored by doInBackground, so it only works after that method has run.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
}
