/*
 * Robolectric tests of MainActivity's ad wiring: each test launches the activity, drives its
 * static ad calls, back keys and main looper, and then reads Chartboost's cache flags, the AdMob
 * views' layout and visibility, and the activity's retry counter. Chartboost is one shared
 * instance whose flags outlive each activity, so every assertion depends on what launch left
 * cached and on screen. AdMob interstitial events are posted to the main looper and arrive only
 * when the test runs it, so the order of looper steps decides what each check sees.
 */
package com.brinonix.noonedies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private MainActivity activity;
    /**
     * The one shared instance, so its cache and shown flags carry over from launch into each test.
     */
    private Chartboost chartboost;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        chartboost = Chartboost.sharedChartboost();
    }

    @Test
    public void backKeyClosesChartboostFirst() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Launch showed an interstitial, which used up the cache.
        assertFalse(chartboost.hasCachedInterstitial());
        // Chartboost takes the first press by closing the launch interstitial, and that close is
        // what caches the next one.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue("closing caches the next", chartboost.hasCachedInterstitial());
        // With nothing left on screen, onKeyDown returns false and the key goes on.
        assertFalse("the GL view gets the key", activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsIsShownAndCachedAgainAfterClosing() {
        // Launch cached the More Apps page.
        assertTrue(chartboost.hasCachedMoreApps());
        MainActivity.onMoreClicked();
        assertFalse(chartboost.hasCachedMoreApps());
        // The page sits above the launch interstitial, so the press closes it first and the
        // activity keeps running.
        activity.onBackPressed();
        assertTrue(chartboost.hasCachedMoreApps());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chartboostInterstitialIsShownAndTheNextCached() {
        // Closing the launch interstitial caches the next one before the show.
        activity.onBackPressed();
        MainActivity.showInterstitial();
        // The show used up the cache, so a true flag here means a new one was cached after it.
        assertTrue(chartboost.hasCachedInterstitial());
        assertTrue("one is on screen", chartboost.onBackPressed());
    }

    @Test
    public void bannerHeightPositionAndVisibility() {
        // Physical dpi is raised to 320 so that a height following ydpi would differ; the result
        // follows screen density instead.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setYdpi(320f);
        assertEquals("50 dp at mdpi, whatever the physical dpi", 50, MainActivity.getAdMobBannerHeight());
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");
        // At xhdpi the density is 2, so the 90 dp tablet banner is 180 px; the first case, at
        // mdpi, was 50 dp times 1.
        assertEquals("a tablet's smart banner is 90 dp", 180, MainActivity.getAdMobBannerHeight());

        MainActivity.setAdMobBannerPosition(true);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) activity.mAdMobBanner.getLayoutParams()).gravity);
        MainActivity.setAdMobBannerPosition(false);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) activity.mAdMobBanner.getLayoutParams()).gravity);

        MainActivity.showAdMobBanner(false);
        assertEquals(View.GONE, activity.mAdMobBanner.getVisibility());
        MainActivity.showAdMobBanner(true);
        assertEquals(View.VISIBLE, activity.mAdMobBanner.getVisibility());
    }

    @Test
    public void mediumRectangleShowsAndHides() {
        MainActivity.showAdMobMRect(true);
        assertEquals(View.VISIBLE, activity.mAdMobMRect.getVisibility());
        MainActivity.showAdMobMRect(false);
        assertEquals(View.GONE, activity.mAdMobMRect.getVisibility());
    }

    @Test
    public void adMobInterstitialShowsLoadedOrOnArrivalAndRetriesPreloadThreeTimes() {
        InterstitialAd ad = activity.mInterstitialAd;
        // The launch preload has finished, so the ad shows at once and its loaded flag clears
        // before the queued close runs.
        MainActivity.showAdMobInterstitial();
        assertFalse("a loaded ad shows at once", ad.isLoaded());

        // The close brings back the preload, whose loads now fail: three attempts in all.
        ad.setAdUnitId("");
        // The unit is cleared before the looper runs because loadAd checks it when called, and
        // that call comes from the queued close.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mPreLoadAdMobIntCount);
        assertFalse(ad.isLoaded());

        ad.setAdUnitId("unit");
        // Nothing is loaded now, so this requests an ad that is shown when it arrives.
        MainActivity.showAdMobInterstitial();
        // runOneTask delivers only the load result; the close posted by the show stays queued, so
        // the ad is shown but not yet replaced.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("shown as it arrives", ad.isLoaded());
        // Runs the close, its preload and that load's success.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the next is preloaded after the close", ad.isLoaded());
        assertEquals("a success resets the retries", 0, activity.mPreLoadAdMobIntCount);
    }
}
