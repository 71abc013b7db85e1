/*
 * Shows the activity_our_ad layout and has no other behaviour.
 */
package com.teldevan.voterlist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's own ad, shown where no interstitial is loaded.
 */
public class OurAdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_ad);
    }
}
