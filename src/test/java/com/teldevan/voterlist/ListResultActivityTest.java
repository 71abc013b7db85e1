/*
 * Robolectric tests of ListResultActivity opened at position 1 of a two-voter
 * GetEPICDataByDetails.detailsList. They check that it shows that voter's ten fields and hides its
 * banner once the banner fails to load. They also check what it starts under three connectivity
 * setups: default, Wi-Fi only and offline. setUp runs SplashActivity first so StaticDataHandler
 * holds the show-interstitial flag, as it would in the app.
 */
package com.teldevan.voterlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListResultActivityTest {
    @Before
    public void setUp() {
        // Fills the static list the app reads, so entry "b" at index 1 has "b" + i as its i-th
        // constructor field.
        GetEPICDataByDetails.detailsList = Arrays.asList(
                new VoterList("a0", "a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9"),
                new VoterList("b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"));
        // The splash screen sets the show-interstitial flag from its setting, "true".
        shadowOf(Robolectric.setupActivity(SplashActivity.class)).clearNextStartedActivities();
    }

    private ListResultActivity open() {
        // The position extra of 1 selects the second entry, whose fields all begin with "b";
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(ListResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListResultActivity.class).putExtra("position", 1)).setup().get();
    }

    @Test
    public void showsTheChosenVoterAndHidesTheFailedBanner() {
        ListResultActivity activity = open();
        // The ids follow VoterList's constructor order, so ids[i] must show "b" + i; for example,
        // the id named constitution holds the constituency "b1".
        int[] ids = {R.id.single_details_result_state, R.id.single_details_result_constitution,
                R.id.single_details_result_epic_name, R.id.single_details_result_epic_gender,
                R.id.single_details_result_epic_no, R.id.single_details_result_epic_father_name,
                R.id.single_details_result_epic_part_no, R.id.single_details_result_epic_part_name,
                R.id.single_details_result_epic_slNo, R.id.single_details_result_epic_polling_station};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("b" + i, ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        // The stub AdView always answers a load with a network failure, so the test expects the
        // banner to end up GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.adView_voterinfo).getVisibility());
    }

    @Test
    public void opensOurAdWhenOnlineAndNoInterstitialIsLoaded() {
        // The stub InterstitialAd never reports loaded, and Robolectric's default connectivity
        // reports the device online, so the expected next screen is OurAdActivity.
        Intent next = shadowOf(open()).getNextStartedActivity();
        assertEquals(OurAdActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A device without a mobile radio has no mobile network info; here its Wi-Fi is connected. */
    static void useWifiOnly() {
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Setting null removes the mobile entry, so asking for TYPE_MOBILE network info yields
        // null on this device. It is package-visible and static so MainActivityTest can reuse it,
        // and it must run before the activity is opened.
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void opensOurAdOnAWifiOnlyDevice() {
        useWifiOnly();
        // Runs the same body under Wi-Fi only connectivity, since the expected outcome is the
        // same.
        opensOurAdWhenOnlineAndNoInterstitialIsLoaded();
    }

    @Test
    public void asksForAConnectionWhenOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both networks are marked available (the true argument) but DISCONNECTED, so the
            // offline case depends on connection state rather than availability.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        ListResultActivity activity = open();
        assertEquals("Check your internet connection..", ShadowToast.getTextOfLatestToast());
        // Offline, neither ad screen nor any other activity may be started; only the toast
        // appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
