/*
 * Hosts the native cocos2d-x game in an Android activity and ties it to Chartboost and AdMob ads,
 * Flurry analytics and Google Play Games leaderboards. onCreate sets up Chartboost and three AdMob
 * ads, and the lifecycle callbacks pass start, stop, pause, resume and destroy on to those SDKs
 * and, through the GL thread, to the native library. The public static methods are entry points
 * for the native side: they reach the activity through sInstance, which onResume sets, and post
 * their work to the UI thread. Scores and leaderboard requests made while signed out are held in
 * fields and replayed by onSignInSucceeded. Chartboost and Flurry calls sit in try blocks that
 * swallow both Exception and Error, so a failure there leaves the game running.
 */
package com.brinonix.noonedies;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MainActivity extends BaseGameActivity {

    protected Chartboost mChartboost;
    /**
     * Counts consecutive interstitial load failures for mPreloadAdListener; a successful load
     * resets it to 0.
     */
    protected int mPreLoadAdMobIntCount = 0;
    protected InterstitialAd mInterstitialAd;
    protected AdView mAdMobBanner;
    protected AdView mAdMobMRect;
    /**
     * Set in onResume and read by every static entry point, so those calls reach the activity that
     * most recently resumed.
     */
    private static MainActivity sInstance;

    private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

    private static final String CHARTBOOST_APPID =
            "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APPSIGNATURE =
            "YOUR_CHARTBOOST_APP_SIGNATURE";

    private static final String REFERRER_GOOGLE_PLAY = "market://details?id=";
    private static final String REFERRER_AMAZON = "amzn://apps/android?p=";

    private static final String ADMOB_ID =
            "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String ADMOB_INTER_ID =
            "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    static {
        // Runs when the class loads, before any instance exists, so nativeOnPause and
        // nativeOnResume are bound before the lifecycle callbacks call them.
        System.loadLibrary("noonedies");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys change the music stream, which the game audio uses,
        // rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        addChartboostAds();
        addAdMob();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser arguments are red, green, blue, alpha, depth and stencil bits: RGB565 colour
        // with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 16-bit rendering support
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    private void addChartboostAds() {
        try {
            // Allows every interstitial and more-apps request and display, and re-caches an ad
            // after it closes so the next show has one ready.
            ChartboostDelegate delegate = new ChartboostDelegate() {
                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    return true;
                }

                @Override
                public boolean shouldRequestInterstitial(String location) {
                    return true;
                }

                @Override
                public boolean shouldDisplayMoreApps() {
                    return true;
                }

                @Override
                public void didCacheInterstitial(String location) {
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

                }

                @Override
                public void didDismissInterstitial(String location) {
                }

                @Override
                public void didCloseInterstitial(String location) {
                    mChartboost.cacheInterstitial();
                }

                @Override
                public void didClickInterstitial(String location) {

                }

                @Override
                public void didShowInterstitial(String location) {
                }

                @Override
                public boolean shouldRequestInterstitialsInFirstSession() {
                    return true;
                }

                @Override
                public void didCacheMoreApps() {

                }

                @Override
                public boolean shouldDisplayLoadingViewForMoreApps() {
                    return true;
                }

                @Override
                public boolean shouldRequestMoreApps() {
                    return true;
                }

                @Override
                public void didFailToLoadMoreApps(CBError.CBImpressionError error) {

                }

                @Override
                public void didDismissMoreApps() {

                }

                @Override
                public void didCloseMoreApps() {
                    mChartboost.cacheMoreApps();
                }

                @Override
                public void didClickMoreApps() {

                }

                @Override
                public void didShowMoreApps() {

                }

                @Override
                public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation where) {
                    return false;
                }

                @Override
                public void didFailToRecordClick(String uri, CBError.CBClickError error) {
                }
            };

            // If any step here throws, mChartboost can stay null; every later use of it sits in
            // the same Exception and Error catches, so the resulting exception is swallowed there
            // too.
            this.mChartboost = Chartboost.sharedChartboost();
            this.mChartboost.onCreate(this, CHARTBOOST_APPID, CHARTBOOST_APPSIGNATURE, delegate);
            this.mChartboost.getPreferences().setTimeout(5000);
            // Shows an interstitial at launch, and caches the more-apps page so that onMoreClicked
            // can open it without waiting.
            this.mChartboost.showInterstitial();
            this.mChartboost.cacheMoreApps();
        } catch (Exception e){
        } catch (Error e){
        }
    }

    private void addAdMob() {
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The banner starts at the bottom centre; setAdMobBannerPosition changes only the
            // vertical part of this gravity.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            this.mAdMobBanner = new AdView(this);
            this.mAdMobBanner.setAdSize(AdSize.SMART_BANNER);
            this.mAdMobBanner.setAdUnitId(ADMOB_ID);
            this.mAdMobBanner.loadAd(new AdRequest.Builder().build());
            this.addContentView(this.mAdMobBanner, params);

            // A new params object is needed because the banner keeps the first one, and
            // setAdMobBannerPosition edits that object in place.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            this.mAdMobMRect = new AdView(this);
            this.mAdMobMRect.setAdSize(AdSize.MEDIUM_RECTANGLE);
            this.mAdMobMRect.setAdUnitId(ADMOB_ID);
            // The medium rectangle loads now but stays hidden and takes no layout space until
            // showAdMobMRect(true).
            this.mAdMobMRect.setVisibility(View.GONE);
            this.mAdMobMRect.loadAd(new AdRequest.Builder().build());
            this.addContentView(this.mAdMobMRect, params);

            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(ADMOB_INTER_ID);
            // Starts in preload mode: the interstitial is fetched in the background and shown only
            // when showAdMobInterstitial asks for it.
            this.mInterstitialAd.setAdListener(mPreloadAdListener);
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch(Exception e){
        }
    }

    protected AdListener mPreloadAdListener = new AdListener () {
        
        public void onAdLoaded() {
            mPreLoadAdMobIntCount = 0;
        }
  
        public void onAdClosed() {
            super.onAdClosed();
            // Puts this listener back after a show and preloads the next interstitial, so the next
            // showAdMobInterstitial call can show at once.
            mInterstitialAd.setAdListener(mPreloadAdListener);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
          
        public void onAdFailedToLoad(int errorCode) {
            // The post-increment compares the old value. Failures with counts 0 and 1 trigger a
            // reload, and the third failure in a row stops retrying until a later load succeeds.
            if(mPreLoadAdMobIntCount++ < 2){
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    };

    /**
     * Attached only by showAdMobInterstitial when no ad was ready: the ad is shown as soon as it
     * loads, and on close preload mode is restored.
     */
    protected AdListener mShowAdListener = new AdListener () {
        public void onAdLoaded() {
            mInterstitialAd.show();
        }
        
        public void onAdClosed() {
            super.onAdClosed();
            mInterstitialAd.setAdListener(mPreloadAdListener);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
          
        public void onAdFailedToLoad(int errorCode) {
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Paired with onStop: the Chartboost and Flurry sessions cover the time the activity
            // is visible.
            this.mChartboost.onStart(this);
            FlurryAgent.onStartSession(getApplicationContext(), FLURRY_ID);
        }
        catch(Exception e){
        }
        catch(Error e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sInstance = this;
        // The cocos2d-x helper points at this activity only between onResume and onPause.
        Cocos2dxHelper.sCocos2dxActivity = this;
        if(this.mAdMobBanner != null){
            this.mAdMobBanner.resume();
        }
        if(this.mAdMobMRect != null){
            this.mAdMobMRect.resume();
        }
        // Native engine calls run on the GL thread, which owns the rendering context.
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.nativeOnResume();
            }
        });
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        try {
            // Every key event is first offered to Chartboost's back handling; only if it does not
            // consume the event does the GL view get it. The method returns true when Chartboost
            // consumed it or an exception was swallowed.
            if(!this.mChartboost.onBackPressed()){
                return mGLSurfaceView.onKeyDown(keyCode, keyEvent);
            }
        }
        catch(Exception e){
        }
        catch(Error e){
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Cleared before the pause is passed on, so the cocos2d-x helper drops its reference to
        // this activity as soon as the pause begins.
        Cocos2dxHelper.sCocos2dxActivity = null;
        if(this.mAdMobBanner != null){
            this.mAdMobBanner.pause();
        }
        if(this.mAdMobMRect != null){
            this.mAdMobMRect.pause();
        }
    	super.onPause();
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.nativeOnPause();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            this.mChartboost.onStop(this);
            FlurryAgent.onEndSession(getApplicationContext());
        }
        catch(Exception e){
        }
        catch(Error e){
        }
    }

    @Override
    protected void onDestroy() {
        try {
            this.mChartboost.onDestroy(this);
        }
        catch(Exception e){
        }
        catch(Error e){
        }
        // Each ad view is destroyed before super.onDestroy; the null checks cover addAdMob failing
        // part way through.
        if(this.mAdMobBanner != null){
            this.mAdMobBanner.destroy();
        }
        if(this.mAdMobMRect != null){
            this.mAdMobMRect.destroy();
        }
        super.onDestroy();
    }

    
    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it.
        try {
            // Back leaves the activity only when Chartboost reports that it did not handle the
            // press.
            if (!mChartboost.onBackPressed()) {
                super.onBackPressed();
            }
        }
        catch(Exception e){
        }   
        catch(Error e){
        }
    }
    
    public static void onMoreClicked() {
        try {
            // Opens the more-apps page cached in addChartboostAds; didCloseMoreApps caches it
            // again afterwards.
            sInstance.mChartboost.showMoreApps();
        }
        catch(Exception e){
        }
        catch(Error e){
        }
    }

    public static int getAdMobBannerHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        sInstance.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A smart banner is 32 dp tall on screens up to 400 dp high, 50 dp up to 720 dp, else 90 dp;
        // dp are scaled by the logical density, not the physical dpi.
        float heightDp = dm.heightPixels / dm.density;
        // Example: density 2.0 and 1280 px high gives 640 dp, which picks 50 dp, so the result is
        // 100 px.
        return (int)(dm.density * (heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90));
    }

    public static void setAdMobBannerPosition(final boolean top) {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Edits the banner's existing params and sets them back, which makes the view lay
                // out again in its new position.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sInstance.mAdMobBanner.getLayoutParams();
                params.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
                sInstance.mAdMobBanner.setLayoutParams(params);
            }});
    }

    public static void showAdMobBanner(final boolean show) {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so a hidden banner takes up no layout space.
                sInstance.mAdMobBanner.setVisibility(show ? View.VISIBLE : View.GONE);
            }});
    }
    

    public static void showAdMobMRect(final boolean show) {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.mAdMobMRect.setVisibility(show ? View.VISIBLE : View.GONE);
            }});
    }

    public static void showAdMobInterstitial() {
        sInstance.runOnUiThread(new Runnable() {

            public void run() {
                // Shows a preloaded ad at once. Otherwise it swaps in mShowAdListener and requests
                // an ad, which is then shown as soon as it loads.
                if(sInstance.mInterstitialAd.isLoaded()){
                    sInstance.mInterstitialAd.show();
                }else{
                    sInstance.mInterstitialAd.setAdListener(sInstance.mShowAdListener);
                    sInstance.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }});
    }

    public static void showInterstitial() {
        sInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Chartboost cb = sInstance.mChartboost;
                try {
                    // Shows a Chartboost interstitial and at once caches the next one for the
                    // following call.
                    cb.showInterstitial();
                    cb.cacheInterstitial();
                } catch(Exception e){
                } catch(Error e){
                }
            }});
    }
    
    public static void rateApp() {
        sInstance.runOnUiThread(new Runnable() {
            public void run() {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // Builds a market URI for this app's own package, which the Play Store app opens.
                String referrer = REFERRER_GOOGLE_PLAY + sInstance.getPackageName();
                rateIntent.setData(Uri.parse(referrer));

                try {
                    // startActivity throws when no installed app handles the URI; the toast then
                    // tells the user the store could not be opened.
                    sInstance.startActivity(rateIntent);
                }catch(Exception e) {
                    Toast toast = Toast.makeText(sInstance, "Market Not Work", Toast.LENGTH_LONG);
                    toast.show();
                }
            }});
    }

    /**
     * Best unsent score for each leaderboard index while signed out; -1 means nothing is pending.
     * The type passed to submitScore indexes both this array and R.array.highscore.
     */
    private int[] mHighScore = new int[]{-1,-1,-1,-1,-1,-1,-1,-1};

    public static void submitScore(final int type, final int score) {
        sInstance.runOnUiThread(new Runnable() {
            public void run() {
                // Signed out, only a higher score replaces the pending one: submitting 150 and
                // then 120 for type 2 leaves 150. Signed in, the score goes straight to the
                // leaderboard and the slot resets to -1.
                if(!sInstance.isSignedIn()) {
                    if( sInstance.mHighScore[type] < score)
                        sInstance.mHighScore[type] = score;
                } else {
                    Games.Leaderboards.submitScore(sInstance.getApiClient(),
                            sInstance.getResources().getStringArray(R.array.highscore)[type],
                            score);
                    sInstance.mHighScore[type] = -1;
                }
            }
        });
    }

    public static void showLeaderboard(final int type) {
        sInstance.runOnUiThread(new Runnable() {
            public void run() {
                // Signed out, the request is stored and a sign-in started; onSignInSucceeded opens
                // the leaderboard afterwards.
                if (!sInstance.isSignedIn()) {
                    sInstance.mToShowLeaderboard = true;
                    sInstance.mToShowLeaderboardType = type;
                    sInstance.beginUserInitiatedSignIn();
                } else {
                    // A negative type means all leaderboards; zero or more selects one leaderboard
                    // ID from R.array.highscore.
                    if (type >= 0) {
                        sInstance.startActivityForResult(
                                Games.Leaderboards.getLeaderboardIntent(sInstance.getApiClient(),
                                        sInstance.getResources().getStringArray(R.array.highscore)[type]), 0);
                    } else {
                        sInstance.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(sInstance.getApiClient()), 0);
                    }
                }
            }
        });
    }

    /**
     * Set by showLeaderboard while signed out, and reset to false and -1 by onSignInSucceeded once
     * the leaderboard has been opened.
     */
    private boolean mToShowLeaderboard = false;
    private int mToShowLeaderboardType = -1;

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
        // Sends every pending score kept by submitScore while signed out, skipping slots still at
        // -1.
        for(int i = 0; i<mHighScore.length; i++) {
            if(mHighScore[i] >= 0) {
                Games.Leaderboards.submitScore(getApiClient(),
                        sInstance.getResources().getStringArray(R.array.highscore)[i], mHighScore[i]);
            }
        }
        // Opens the leaderboard that showLeaderboard asked for before sign-in, then clears the
        // request so a later sign-in does not open it again.
        if(mToShowLeaderboard) {
            if(mToShowLeaderboardType >= 0) {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                        sInstance.getResources().getStringArray(R.array.highscore)[mToShowLeaderboardType]), 0);
            } else {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 0);
            }
            mToShowLeaderboard = false;
            mToShowLeaderboardType = -1;
        }
    }

    /**
     * Implemented in the native library loaded in the static block; called only on the GL thread
     * from onPause and onResume.
     */
    public static native void nativeOnPause();

    public static native void nativeOnResume();
}
