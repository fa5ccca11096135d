/*
 * Keeps one Google Analytics tracker for the whole app, built on the first call from the
 * R.xml.analytics_app_tracker config. ResultActivity reaches it by casting getApplication() to
 * this class, so the app must run with this as its Application class.
 */
package com.valtedor.bloodpressuremonitor;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication  extends Application {
    private Tracker mTracker;
    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker()
    {
        // The method is synchronized, so callers on different threads get the same tracker and it
        // is only ever created once.
        if (mTracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics_app_tracker);

        }
        return mTracker;
    }
}
