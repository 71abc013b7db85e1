/*
 * Runs once at launch. It stores itself in splashObj and starts an InterstitialAd load. It then
 * copies the show_interstitial_ad string into StaticDataHandler, starts MainActivity and finishes,
 * so Back from the search screen does not return here.
 */
package com.teldevan.voterlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: loads the interstitial that the other screens show, sets the show-interstitial
 * flag and opens the search screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static SplashActivity splashObj;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference keeps mInterstitialAd reachable after this activity has finished.
        splashObj = this;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        StaticDataHandler.getInstance().setShowInterstitialAd(getString(R.string.show_interstitial_ad));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
