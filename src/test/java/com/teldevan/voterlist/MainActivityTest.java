/*
 * End-to-end Robolectric tests of the search flow against a local SearchServer. The server is
 * started before each test on the port named in search_url and is fed from
 * stubs/server/voters.tsv. Each search launches SplashActivity, builds MainActivity from the
 * intent it started, types a name and state and clicks search. It then idles the main looper so
 * the task's result is applied. Assertions read view visibility, toasts, started intents and the
 * static GetEPICDataByDetails.detailsList.
 */
package com.teldevan.voterlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import searchserver.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        // The search runs at once when executed; its result still arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The port comes from the app's own search_url so the app reaches this server unchanged.
        // That URL must name an explicit port: getPort returns -1 otherwise, and binding port -1
        // throws.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.search_url)).getPort();
        // The path is resolved against the test's working directory.
        server = SearchServer.start(port, Paths.get("stubs/server/voters.tsv"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Intent launch() {
        // SplashActivity's onCreate starts MainActivity, so the next started intent is the one
        // MainActivity would have received.
        return shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity();
    }

    private MainActivity search(String name, String state) {
        // The father's-name field stays blank, so rln_name is sent empty; the server matches any
        // field against "", because contains("") is true.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.state)).setText(state);
        activity.findViewById(R.id.search).performClick();
        // Runs the result the task posted to the main looper, so the views and detailsList are
        // updated before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView results(MainActivity activity) {
        return activity.findViewById(R.id.result_list);
    }

    @Test
    public void splashOpensTheSearchScreen() {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void searchListsTheMatchesAndOpensTheTappedOne() {
        MainActivity activity = search("kumar", "bihar");
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout).getVisibility());
        // Five rows equals MainActivity.ROWS, so the search has at least one full page of matches.
        assertEquals(5, results(activity).getAdapter().getItemCount());
        assertEquals("Ravi Kumar", GetEPICDataByDetails.detailsList.get(0).getEpicName());

        // Drops activities started during the search, such as an ad screen, so the next intent
        // read is the one from the row tap.
        shadowOf(activity).clearNextStartedActivities();
        results(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListResultActivity.class.getName(), open.getComponent().getClassName());
        // Passes the same position 1 that ListResultActivityTest opens with.
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void searchOnAWifiOnlyDeviceOpensOurAd() {
        ListResultActivityTest.useWifiOnly();
        Intent next = shadowOf(search("kumar", "bihar")).getNextStartedActivity();
        assertEquals(OurAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pageButtonsMoveBetweenPagesNeverBeforeTheFirst() {
        MainActivity activity = search("kumar", "bihar");
        // The offset goes 0 → 5 → 0 → 0, because the second previous click is clamped by max(0,
        // -5). So page two starts with "Vijay Kumar" and both earlier pages start with "Ravi
        // Kumar".
        int[] clicks = {R.id.next_page, R.id.prev_page, R.id.prev_page};
        String[] firstNames = {"Vijay Kumar", "Ravi Kumar", "Ravi Kumar"};
        for (int i = 0; i < clicks.length; i++) {
            activity.findViewById(clicks[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(firstNames[i], GetEPICDataByDetails.detailsList.get(0).getEpicName());
        }
        assertEquals(5, results(activity).getAdapter().getItemCount());
    }

    @Test
    public void reportsNoMatchAndNoServer() {
        // No voter matches "nobody", so numFound is 0; the empty state matches every voter.
        search("nobody", "");
        assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the request cannot connect, so the error toast is expected and
        // the search form stays visible.
        server.stop(0);
        MainActivity activity = search("kumar", "");
        assertEquals("There is some error while processing your request, Please try again later",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout).getVisibility());
    }
}
