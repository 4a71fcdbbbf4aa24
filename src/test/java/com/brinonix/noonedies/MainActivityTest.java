/*
 * Robolectric tests of what MainActivity sets up: the GL view and ad views at launch, the
 * analytics session and engine hook opened and closed across the lifecycle, and the store link for
 * rating. Private framework fields are read by reflection through field, while started intents and
 * toasts are read through Robolectric shadows.
 */
package com.brinonix.noonedies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones; a missing
     * name throws and fails the test.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void launchShowsTheGameViewAndTheAds() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);

        View glView = content.getChildAt(0);
        assertTrue(glView instanceof Cocos2dxGLSurfaceView);
        // GLSurfaceView keeps its config chooser in a private field; its sizes show the game asks
        // for RGB 565, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        Object chooser = field(GLSurfaceView.class, glView, "mEGLConfigChooser");
        int[] sizes = {5, 6, 5, 0, 16, 8};
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(names[i], sizes[i], field(chooser.getClass(), chooser, names[i]));
        }
        // Volume keys adjust the music stream while the game runs.
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

        // Children stand in order of adding (GL view, banner, rectangle), and later ones draw
        // above the game.
        assertSame(activity.mAdMobBanner, content.getChildAt(1));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) activity.mAdMobBanner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, activity.mAdMobBanner.getVisibility());
        assertSame(activity.mAdMobMRect, content.getChildAt(2));
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) activity.mAdMobMRect.getLayoutParams()).gravity);
        assertEquals(View.GONE, activity.mAdMobMRect.getVisibility());
        assertTrue(activity.mInterstitialAd.isLoaded());

        Chartboost chartboost = Chartboost.sharedChartboost();
        assertTrue(chartboost.hasCachedMoreApps());
        // A back press returns true only while something is shown.
        assertTrue("the launch interstitial is on screen", chartboost.onBackPressed());
    }

    @Test
    public void lifecycleOpensAndClosesSessions() {
        // Built step by step so each lifecycle call can be checked alone; start opens the Flurry
        // session.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        assertTrue(FlurryAgent.isSessionActive());
        controller.resume();
        // Resume registers this activity with Cocos2dxHelper and pause clears it.
        assertSame(controller.get(), Cocos2dxHelper.sCocos2dxActivity);
        controller.pause();
        assertNull(Cocos2dxHelper.sCocos2dxActivity);
        // Stop ends the session that start opened.
        controller.stop();
        assertFalse(FlurryAgent.isSessionActive());
        controller.destroy();
    }

    @Test
    public void rateAppOpensTheMarketOrSaysItCannot() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainActivity.rateApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link points at the store's details page for the app's own package.
        assertEquals("market://details?id=com.brinonix.noonedies", intent.getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and rateApp answers with a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        MainActivity.rateApp();
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }
}
