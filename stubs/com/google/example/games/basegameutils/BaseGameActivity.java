// Stand-in for the Play Games sign-in helper: it starts signed out, and a sign-in that the user
// begins succeeds as a stand-in player.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {

    private GoogleApiClient mClient;

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient != null;
    }

    /**
     * Signs in at once and synchronously; the helper connects asynchronously.
     */
    public void beginUserInitiatedSignIn() {
        mClient = new GoogleApiClient();
        onSignInSucceeded();
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
