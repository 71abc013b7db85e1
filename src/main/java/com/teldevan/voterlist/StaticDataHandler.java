/*
 * Holds a single process-wide instance, created when the class loads. Its show-interstitial value
 * is null until SplashActivity sets it, and it is kept as the raw string without being parsed.
 */
package com.teldevan.voterlist;

/**
 * Holds values that the splash screen sets for the other screens.
 */
public class StaticDataHandler {
    private static final StaticDataHandler instance = new StaticDataHandler();
    private String showInterstitialAd;

    public static StaticDataHandler getInstance() {
        return instance;
    }

    public String getShowInterstitialAd() {
        return showInterstitialAd;
    }

    public void setShowInterstitialAd(String showInterstitialAd) {
        this.showInterstitialAd = showInterstitialAd;
    }
}
