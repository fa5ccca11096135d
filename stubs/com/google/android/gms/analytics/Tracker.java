// Stand-in for Google Analytics (play-services-analytics), which is not to be had here: plain, sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
