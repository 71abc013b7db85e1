/*
 * Shows one voter record chosen from the search results. The record is read by index from the list
 * that GetEPICDataByDetails filled. Creation first checks connectivity and may show an
 * interstitial or OurAdActivity. It then reads the "position" extra, binds the ten text views,
 * fills them from that entry and loads a banner ad.
 */
package com.teldevan.voterlist;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.desai.vatsal.mydynamictoast.MyDynamicToast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ListResultActivity extends AppCompatActivity {
    private AdView mAdViewMain;
    private TextView state, constituency, epicName, epicNo, gender, fatherName, partNo, partName, slno, pollingStation;
    /**
     * Captures the list object current when the activity is constructed. A later search assigns a
     * new list to the static field and does not change this one.
     */
    List<VoterList> detailsList = GetEPICDataByDetails.detailsList;
    private String stateFinal, constituencyFinal, epicNameFinal, epicNoFinal, genderFinal, fatherNameFinal, partNoFinal,
            partNameFinal, slnoFinal, pollingStationFinal;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_result);
        //CHECK INTERNET CONNECTIVITY
        if (isConnectedToInternet()) {
            if(StaticDataHandler.getInstance().getShowInterstitialAd() != null){
                if(StaticDataHandler.getInstance().getShowInterstitialAd().equals("true")){
                    //IF SPLASH AD WAS FAILED TO LOAD OR IT TOOK LONGER TIME TO LOAD THEN IT WILL SHOW
                    // CUSTOM AD ACTIVITY
                    if (SplashActivity.splashObj != null && SplashActivity.splashObj.mInterstitialAd.isLoaded()) {
                        SplashActivity.splashObj.mInterstitialAd.show();
                    } else {
                        startActivity(new Intent(this, OurAdActivity.class));
                    }
                }
            }
        } else {
            MyDynamicToast.informationMessage(this, "Check your internet connection..");
        }
        Intent intent = getIntent();
        // Without the extra, position keeps its default of 0 and the first entry is shown.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", -1);
        }
        // The views must be bound before show runs, because setText writes straight into them.
        initialize();
        show(position);
        mAdViewMain = findViewById(R.id.adView_voterinfo);
        AdRequest adRequest_main = new AdRequest.Builder().build();
        mAdViewMain.loadAd(adRequest_main);
        // The banner is hidden when it fails to load, so no empty ad space stays on screen.
        mAdViewMain.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdViewMain.setVisibility(View.GONE);
            }
        });
    }

    private void initialize() {
        state = findViewById(R.id.single_details_result_state);
        constituency = findViewById(R.id.single_details_result_constitution);
        epicName = findViewById(R.id.single_details_result_epic_name);
        gender = findViewById(R.id.single_details_result_epic_gender);
        epicNo = findViewById(R.id.single_details_result_epic_no);
        fatherName = findViewById(R.id.single_details_result_epic_father_name);
        partNo = findViewById(R.id.single_details_result_epic_part_no);
        partName = findViewById(R.id.single_details_result_epic_part_name);
        slno = findViewById(R.id.single_details_result_epic_slNo);
        pollingStation = findViewById(R.id.single_details_result_epic_polling_station);
    }

    private void show(int position) {
        // The position must be a valid index into detailsList, or get throws
        // IndexOutOfBoundsException.
        VoterList voterList = detailsList.get(position);
        stateFinal = voterList.getState();
        constituencyFinal = voterList.getConstituency();
        epicNameFinal = voterList.getEpicName();
        epicNoFinal = voterList.getEpicNo();
        genderFinal = voterList.getGender();
        fatherNameFinal = voterList.getFatherName();
        partNoFinal = voterList.getPartNo();
        partNameFinal = voterList.getPartName();
        slnoFinal = voterList.getSlno();
        pollingStationFinal = voterList.getPollingStation();
        setText();
    }

    /**
     * Copies the ten cached strings into their matching views. Parsing stores empty strings for
     * missing fields, so those views are simply left blank.
     */
    private void setText() {
        state.setText(stateFinal);
        constituency.setText(constituencyFinal);
        epicName.setText(epicNameFinal);
        epicNo.setText(epicNoFinal);
        gender.setText(genderFinal);
        fatherName.setText(fatherNameFinal);
        partNo.setText(partNoFinal);
        partName.setText(partNameFinal);
        slno.setText(slnoFinal);
        pollingStation.setText(pollingStationFinal);
    }

    /**
     * Only the mobile and Wi-Fi network types count. Any other connection is reported as offline,
     * as is a type that the device lacks.
     */
    public boolean isConnectedToInternet() {
        // Unlike the task's version, this one queries the activity itself, so it needs no stored
        // context.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
}
