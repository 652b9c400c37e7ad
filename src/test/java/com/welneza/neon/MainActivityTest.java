/*
 * Tests the main screen: the pager opens on the categories page with the page action shown only on
 * the downloads page, and an interstitial ad interrupts every AD_INTERVAL-th action without
 * blocking it.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import callbacks.DurationCallback;
import interstitial.InterstitialAd;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTheCategoriesWithThePageActionOnlyOnTheDownloadsPage() throws Exception {
        final MainActivity main = (MainActivity) launch();
        // The application object is what App.instance holds.
        assertSame(main.getApplication(), App.instance);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.pageActionView.getVisibility());
        // Becomes visible only later, so the test pumps the looper until it does.
        waitFor(() -> main.bannerContainer.getVisibility() == View.VISIBLE);

        main.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, main.pageActionView.getVisibility());
        main.viewPager.setCurrentItem(0);
        assertEquals(View.GONE, main.pageActionView.getVisibility());
    }

    @Test
    public void everyFewActionsTheInterstitialShowsAndTheActionRunsOnDismiss() throws Exception {
        final MainActivity main = (MainActivity) launch();
        final List<Integer> runs = new ArrayList<>();
        final DurationCallback action = new DurationCallback() {
            @Override
            public void onResult(final Integer result) {
                // Records the counter as seen when the action runs.
                runs.add(main.adCounter);
            }
        };
        final InterstitialAd first = main.interstitialAd;
        // Calls 1 to AD_INTERVAL - 1 run the action at once and keep the same ad; the
        // AD_INTERVAL-th shows it.
        for (int i = 1; i < MainActivity.AD_INTERVAL; i++) {
            MainActivity.showInterstitial(action);
            assertSame(first, main.interstitialAd);
        }
        MainActivity.showInterstitial(action);
        // the last run came after the dismiss reset the counter, and the next ad was loaded
        assertEquals(MainActivity.AD_INTERVAL, runs.size());
        assertEquals(0, (int) runs.get(runs.size() - 1));
        // Dismissing the shown ad loaded a new one in its place.
        assertNotSame(first, main.interstitialAd);
        assertTrue(main.interstitialAd != null);
    }
}
