// Stand-in for the StartApp SDK, which is not to be had here: plain, no network.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/** Built in a field initializer, before the activity is attached: it keeps no context. */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * This stub only logs, whereas the SDK displays an ad.
     */
    public void showAd() {
        Log.i("StartAppAd", "showAd");
    }

    public void loadAd() {
    }
}
