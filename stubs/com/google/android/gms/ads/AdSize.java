// Stand-in for AdMob's ad sizes.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height, unlike AdMob's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
