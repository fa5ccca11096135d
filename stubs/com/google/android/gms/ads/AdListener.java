// Stand-in for Google Mobile Ads (play-services-ads), which is not to be had here: plain, no network.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
