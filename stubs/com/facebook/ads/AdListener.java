// Stand-in for the Facebook Audience Network SDK, which is not to be had here: plain, no network.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
