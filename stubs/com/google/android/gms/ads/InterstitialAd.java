// Stand-in for AdMob's interstitial: no network. A load with an ad unit succeeds, one without
// fails; a shown ad is closed at once. Each event reaches the listener set when it began, on the
// main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** The error code of a request that has no ad unit. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = mAdListener;
        // A missing or empty unit fails through the listener here, where AdMob throws
        // IllegalStateException when no unit is set.
        final boolean valid = mAdUnitId != null && !mAdUnitId.isEmpty();
        mMainHandler.post(() -> {
            if (valid) {
                mLoaded = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mMainHandler.post(mAdListener::onAdClosed);
        }
    }
}
