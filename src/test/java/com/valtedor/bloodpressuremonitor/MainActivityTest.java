/*
 * Exercises the app's launcher activity under Robolectric by simulating touches and advancing the
 * main looper's clock, so the measurement's timed steps can be checked second by second without
 * real waiting. Every measurement needs the same order of calls: click start to arm the pad, send
 * ACTION_DOWN on the finger image, then call idle to let the timers run. The static helpers are
 * shared with ResultActivityTest, which uses measure to obtain a real result intent. Each test
 * launches a fresh activity, and no state is kept between tests.
 */
package com.valtedor.bloodpressuremonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the home screen does. */
    static Activity launch() throws Exception {
        // idle(0) runs the tasks already posted during setup, such as the ad stubs' onAdLoaded
        // callbacks, so the native ad is filled in before any test looks at it.
        Activity activity = launcher().get();
        idle(0);
        return activity;
    }

    static ActivityController<? extends Activity> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and the next line would then
        // throw a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is ready for clicks when returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within millis of simulated time, which fires
        // postDelayed timers at once; idle(0) runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action) {
        // The arguments are downTime 0, eventTime 0, the given action, x = 1, y = 1 and metaState
        // 0, which is a single-pointer touch near the view's corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    static int image(ImageView view) {
        // Returns the resource id the current drawable was inflated from, so tests can compare it
        // against R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void assertBetween(int low, int high, TextView view) {
        // Throws NumberFormatException when the text is not a number, such as "wait" or "", so
        // call this only while a reading is shown.
        int value = Integer.parseInt(view.getText().toString());
        // The bounds are inclusive; for low 35 and high 44, the values 35 and 44 both pass.
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    /** Arms the pad, holds the finger through both timers and the result delay. */
    static Intent measure(Activity main) {
        main.findViewById(R.id.start).performClick();
        touch(main.findViewById(R.id.FINGER), MotionEvent.ACTION_DOWN);
        // 15 seconds covers the 12 seconds of measuring and the 2-second result delay traced in
        // holdingFingerMeasuresThenOpensResult.
        idle(15000);
        // Gives the recorded ResultActivity intent, or null if no activity was started, and
        // removes it from the queue.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherOpensMainActivityWithNativeAd() throws Exception {
        Activity activity = launch();

        assertSame(MainActivity.class, activity.getClass());
        assertTrue(activity.getApplication() instanceof AnalyticsApplication);
        ViewGroup ad = activity.findViewById(R.id.addpage1);
        assertEquals(1, ad.getChildCount());
        TextView title = ad.findViewById(R.id.native_ad_title);
        // The title comes from the NativeAd stub as "Ad " plus the placement id the activity
        // passed in.
        assertEquals("Ad YOUR_FB_MAIN_NATIVE_PLACEMENT_ID", title.getText().toString());
    }

    @Test
    public void startShowsZeroAndHidesHeart() throws Exception {
        Activity activity = launch();
        TextView dia = activity.findViewById(R.id.DIA);

        activity.findViewById(R.id.start).performClick();

        assertEquals(1f, dia.getAlpha(), 0);
        assertEquals("0", dia.getText().toString());
        assertEquals(0f, activity.findViewById(R.id.HEART).getAlpha(), 0);
    }

    @Test
    public void holdingFingerMeasuresThenOpensResult() throws Exception {
        Activity activity = launch();
        TextView dia = activity.findViewById(R.id.DIA);
        ImageView finger = activity.findViewById(R.id.FINGER);
        View heart = activity.findViewById(R.id.HEART);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        activity.findViewById(R.id.start).performClick();

        touch(finger, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.wh11, image(finger));
        // Rising phase: after each of seconds 1 to 5, DIA falls in [low, low+9], for example
        // 35..44 after the first second, while the heart stays hidden.
        for (int low : new int[] {35, 75, 115, 155, 175}) {
            idle(1000);
            assertBetween(low, low + 9, dia);
            assertEquals(0f, heart.getAlpha(), 0);
        }
        // Second 6 is skipped without a check and marks the turn from rising to falling values.
        idle(1000);
        // Falling phase, seconds 7 to 11: the heart is visible and each second's vibration lasted
        // 150 ms.
        for (int low : new int[] {155, 135, 115, 85, 65}) {
            idle(1000);
            assertBetween(low, low + 9, dia);
            assertEquals(1f, heart.getAlpha(), 0);
            assertEquals(150, shadowOf(vibrator).getMilliseconds());
        }
        assertEquals(5, shadowOf(heart).getAnimations().size());
        // At second 12 the reading becomes "wait", a 550 ms vibration is the latest, and a
        // non-cancelable progress dialog appears, but no activity has started yet.
        idle(1000);
        assertEquals("wait", dia.getText().toString());
        assertEquals(550, shadowOf(vibrator).getMilliseconds());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Calculating...", ((ShadowProgressDialog) shadowOf(dialog)).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two seconds later, at 14 s in total, the result activity starts, the dialog is dismissed
        // and DIA is hidden.
        idle(2000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertEquals(0f, dia.getAlpha(), 0);
    }

    @Test
    public void liftingFingerEarlyAborts() throws Exception {
        Activity activity = launch();
        TextView dia = activity.findViewById(R.id.DIA);
        ImageView finger = activity.findViewById(R.id.FINGER);
        activity.findViewById(R.id.start).performClick();
        touch(finger, MotionEvent.ACTION_DOWN);
        // At 8 s the measurement is in the falling, heart-visible phase.
        idle(8000);

        touch(finger, MotionEvent.ACTION_UP);

        assertEquals(R.drawable.wh22, image(finger));
        assertEquals("0", dia.getText().toString());
        assertEquals(0f, activity.findViewById(R.id.HEART).getAlpha(), 0);
        // Waiting past the full 14 seconds proves the pending timers were cancelled, because no
        // result or new reading appears.
        idle(15000);
        assertEquals("0", dia.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingMidMeasurementStopsIt() throws Exception {
        ActivityController<? extends Activity> controller = launcher();
        Activity activity = controller.get();
        activity.findViewById(R.id.start).performClick();
        touch(activity.findViewById(R.id.FINGER), MotionEvent.ACTION_DOWN);
        idle(8000);

        // Back press and then full teardown at 8 s; afterwards neither the 12 s dialog nor the
        // result may appear.
        activity.onBackPressed();
        controller.pause().stop().destroy();

        idle(15000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void padNeedsStartBeforeEachMeasurement() throws Exception {
        Activity activity = launch();
        TextView dia = activity.findViewById(R.id.DIA);
        ImageView finger = activity.findViewById(R.id.FINGER);

        // Before start: nothing happens.
        touch(finger, MotionEvent.ACTION_DOWN);
        idle(15000);
        assertEquals(R.drawable.wh22, image(finger));
        // The text is "" rather than "0" because only start writes the zero.
        assertEquals("", dia.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Lifting once the dialog shows no longer resets: the result still opens.
        activity.findViewById(R.id.start).performClick();
        touch(finger, MotionEvent.ACTION_DOWN);
        // 13 s is past the 12 s point where "wait" and the dialog appear, so the lift that follows
        // no longer resets.
        idle(13000);
        touch(finger, MotionEvent.ACTION_UP);
        assertEquals("wait", dia.getText().toString());
        idle(2000);
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // Disarmed after the result: a new hold does nothing until start.
        touch(finger, MotionEvent.ACTION_DOWN);
        idle(15000);
        assertEquals(R.drawable.wh22, image(finger));
        // DIA keeps "wait" from the finished run, which shows the new hold started nothing.
        assertEquals("wait", dia.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
