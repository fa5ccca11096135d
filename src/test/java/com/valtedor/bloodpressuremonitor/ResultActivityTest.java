/*
 * Opens ResultActivity with the intent that a full run of MainActivity actually starts, so the
 * readings come from whatever extras that activity puts into it. The tests then check reading
 * ranges, the share and rate intents, the images swapped on press, and the ads. The ads are
 * verified through the native ad's placeholder title and through the Log lines that the
 * interstitial stubs write from show().
 */
package com.valtedor.bloodpressuremonitor;

import static com.valtedor.bloodpressuremonitor.MainActivityTest.assertBetween;
import static com.valtedor.bloodpressuremonitor.MainActivityTest.idle;
import static com.valtedor.bloodpressuremonitor.MainActivityTest.image;
import static com.valtedor.bloodpressuremonitor.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Opens the result screen from the intent that a finished measurement starts. */
    private static Activity open() throws Exception {
        // Runs launch and measure, which covers the whole 14-second measurement, to obtain the
        // ResultActivity intent.
        Intent intent = MainActivityTest.measure(MainActivityTest.launch());
        // Robolectric only records a started intent, so the result screen must be built here from
        // that intent.
        Activity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Lets the ad stubs' posted onAdLoaded callbacks run, which is what fills the native ad
        // and leads to the interstitial being shown.
        idle(0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean logged(String tag, String message) {
        // Both interstitial stubs log under the tag "InterstitialAd" as "show " plus their id, so
        // the message tells which ad was shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsReadingsInTheirRanges() throws Exception {
        Activity activity = open();

        // Inclusive ranges: systolic 110..129, diastolic 65..79, pulse 65..74.
        assertBetween(110, 129, activity.findViewById(R.id.SYS_res));
        assertBetween(65, 79, activity.findViewById(R.id.DIA_res));
        assertBetween(65, 74, activity.findViewById(R.id.PULSE_res));
    }

    @Test
    public void backButtonCloses() throws Exception {
        Activity activity = open();

        activity.findViewById(R.id.back_res).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStorePage() throws Exception {
        Activity activity = open();

        activity.findViewById(R.id.rate_res).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                intent.getDataString());
    }

    @Test
    public void shareSendsTheNumbersShown() throws Exception {
        Activity activity = open();

        activity.findViewById(R.id.share_res).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        String expected = "My Blood Pressure: " + text(activity, R.id.SYS_res) + "/"
                + text(activity, R.id.DIA_res) + " Pulse: " + text(activity, R.id.PULSE_res);
        // startsWith allows more text after the pulse value in the shared message.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(expected));
    }

    @Test
    public void buttonsShowPressedImageWhilePressed() throws Exception {
        Activity activity = open();
        // Each row holds the view id, the image shown while pressed, and the image shown after
        // release.
        int[][] buttons = {
                {R.id.share_res, R.drawable.share1, R.drawable.share},
                {R.id.rate_res, R.drawable.rate1, R.drawable.rate},
                {R.id.back_res, R.drawable.back1, R.drawable.back}};

        for (int[] button : buttons) {
            ImageView view = activity.findViewById(button[0]);
            touch(view, MotionEvent.ACTION_DOWN);
            assertEquals(button[1], image(view));
            touch(view, MotionEvent.ACTION_UP);
            assertEquals(button[2], image(view));
        }
    }

    @Test
    public void deviceBackClosesAndShowsInterstitial() throws Exception {
        Activity activity = open();

        // The back key is sent as a full down-then-up pair, then idle(0) runs whatever the
        // activity posts on the way out.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);

        assertTrue(activity.isFinishing());
        // The expected id is read from the string resource fullscreen, which distinguishes this
        // interstitial from the one checked in showsNativeAdAndInterstitial.
        assertTrue(logged("InterstitialAd", "show " + activity.getString(R.string.fullscreen)));
    }

    @Test
    public void showsNativeAdAndInterstitial() throws Exception {
        Activity activity = open();

        ViewGroup ad = activity.findViewById(R.id.resultad);
        assertEquals(1, ad.getChildCount());
        TextView title = ad.findViewById(R.id.native_ad_title);
        assertEquals("Ad YOUR_FB_RESULT_NATIVE_PLACEMENT_ID", title.getText().toString());
        assertTrue(logged("InterstitialAd", "show " + ResultActivity.interstitialIDFB));
    }
}
