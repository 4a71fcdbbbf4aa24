// Stand-in for the Chartboost ad service: no network; an impression is cached and shown at once,
// and the delegate hears each step.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    /** The confirmation that a click waits for behind an age gate. */
    public interface CBAgeGateConfirmation {
    }

    /** With no network here, there is no request for the timeout to bound. */
    public static class CBPreferences {
        public void setTimeout(int timeout) {
        }
    }

    private static final String LOCATION = "Default";
    private static final Chartboost sShared = new Chartboost();

    private final CBPreferences mPreferences = new CBPreferences();
    private ChartboostDelegate mDelegate;
    private boolean mInterstitialCached;
    private boolean mMoreAppsCached;
    private boolean mInterstitialShown;
    private boolean mMoreAppsShown;

    public static Chartboost sharedChartboost() {
        return sShared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        mDelegate = delegate;
        mInterstitialShown = false;
        mMoreAppsShown = false;
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        mDelegate = null;
    }

    public CBPreferences getPreferences() {
        return mPreferences;
    }

    public boolean hasCachedInterstitial() {
        return mInterstitialCached;
    }

    public boolean hasCachedMoreApps() {
        return mMoreAppsCached;
    }

    /**
     * Caches at once and never reports a failure, so didFailToLoadInterstitial is never called
     * here; Chartboost fetches over the network and reports later.
     */
    public void cacheInterstitial() {
        if (mDelegate.shouldRequestInterstitial(LOCATION)) {
            mInterstitialCached = true;
            mDelegate.didCacheInterstitial(LOCATION);
        }
    }

    public void showInterstitial() {
        if (!mDelegate.shouldDisplayInterstitial(LOCATION)) {
            return;
        }
        if (!mInterstitialCached) {
            cacheInterstitial();
        }
        if (mInterstitialCached) {
            mInterstitialCached = false;
            mInterstitialShown = true;
            mDelegate.didShowInterstitial(LOCATION);
        }
    }

    public void cacheMoreApps() {
        if (mDelegate.shouldRequestMoreApps()) {
            mMoreAppsCached = true;
            mDelegate.didCacheMoreApps();
        }
    }

    public void showMoreApps() {
        if (!mDelegate.shouldDisplayMoreApps()) {
            return;
        }
        if (!mMoreAppsCached) {
            cacheMoreApps();
        }
        if (mMoreAppsCached) {
            mMoreAppsCached = false;
            mMoreAppsShown = true;
            mDelegate.didShowMoreApps();
        }
    }

    /** Closes what is shown, the page on top first; false when nothing is shown. */
    public boolean onBackPressed() {
        if (mMoreAppsShown) {
            mMoreAppsShown = false;
            mDelegate.didCloseMoreApps();
            return true;
        }
        if (mInterstitialShown) {
            mInterstitialShown = false;
            mDelegate.didCloseInterstitial(LOCATION);
            return true;
        }
        return false;
    }
}
