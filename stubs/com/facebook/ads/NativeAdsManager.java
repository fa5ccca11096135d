// Stand-in for the Facebook Audience Network SDK, which is not to be had here: plain, no network.
package com.facebook.ads;

public class NativeAdsManager {
}
