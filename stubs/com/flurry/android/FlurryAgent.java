// Stand-in for Flurry's analytics: keeps whether a session is open; nothing is sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static boolean sSessionActive;

    /**
     * Context and key are ignored; Flurry reports under the key.
     */
    public static void onStartSession(Context context, String apiKey) {
        sSessionActive = true;
    }

    public static void onEndSession(Context context) {
        sSessionActive = false;
    }

    public static boolean isSessionActive() {
        return sSessionActive;
    }
}
