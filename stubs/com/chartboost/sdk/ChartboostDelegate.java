// Stand-in for the Chartboost ad service's callbacks.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    boolean shouldDisplayMoreApps();

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    void didCacheMoreApps();

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldRequestMoreApps();

    void didFailToLoadMoreApps(CBError.CBImpressionError error);

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();

    boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation where);

    void didFailToRecordClick(String uri, CBError.CBClickError error);
}
