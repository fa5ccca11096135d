/*
 * Runs a simulated blood pressure reading in which every displayed number is a random value from a
 * fixed range, with no sensor input. Tapping the start image makes the DIA text visible, which
 * arms the finger image. Holding the finger starts PressureStartTimer, whose onFinish starts
 * HeartbeatTimer, whose onFinish shows the progress dialog and starts ResultTimer, which opens
 * ResultActivity and hides DIA again. Lifting the finger cancels the first two timers and resets
 * the display unless the dialog is already up. The timers share the value, str_value and alpha
 * fields as scratch space, and a Facebook Audience Network native ad is requested on create.
 */
package com.valtedor.bloodpressuremonitor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements OnClickListener for the start image and InterstitialAdListener for the Audience
 * Network interstitial callbacks further down.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener, InterstitialAdListener {

    /**
     * Spinner dialog, not cancelable, shown between HeartbeatTimer finishing and ResultTimer
     * opening the result screen; FingerTouchListener reads isShowing to tell that phase apart.
     */
    ProgressDialog pd;
    Vibrator vibro;
    ImageView start, instr, info, finger, heart;
    TextView sys, dia, pulse;
    String str_value;
    String Trr;
    CountDownTimer timer;
    CountDownTimer timer2;
    CountDownTimer timer3;
  /**
   * value and str_value are overwritten on every tick before being written to DIA; alpha only ever
   * holds 0 or 1 before it is passed to setAlpha.
   */
  double value;
    float alpha;
    Animation opacity_ch;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    InterstitialAd mInterstitialAd ;

    public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String interstitialIDFB = "YOUR_FB_MAIN_INTERSTITIAL_PLACEMENT_ID";

    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer;
    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    private com.facebook.ads.InterstitialAd interstitialAd_fb = null;
    AdView adViewFB;
    /**
     * Each call builds a new Audience Network interstitial and registers this activity as its
     * listener, so onAdLoaded below shows it as soon as loading finishes.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        // set the listener to the ad
        interstitialAd_fb.setAdListener(this);
        // initiate load of the ad data from the network
        interstitialAd_fb.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        showNativeAd();

        AnimationUtils.loadAnimation(this,
                R.anim.zoomin);

        sys = (TextView) findViewById(R.id.SYS);
        dia = (TextView) findViewById(R.id.DIA);
        pulse = (TextView) findViewById(R.id.PULSE);
        heart = (ImageView) findViewById(R.id.HEART);
        // All four result views start fully transparent. DIA's alpha doubles as the armed flag
        // checked by FingerTouchListener, so it must start at 0 so that touches are ignored before
        // start is tapped.
        alpha = 0;
        heart.setAlpha(alpha);
        sys.setAlpha(alpha);
        dia.setAlpha(alpha);
        pulse.setAlpha(alpha);

        pd = new ProgressDialog(this);
        pd.setMessage("Calculating...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        vibro = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // For the two 6000 ms timers, onTick matches millisUntilFinished / 1000 against buckets 5
        // down to 1, so a tick that lands on 6 or 0 changes nothing. ResultTimer's onTick is
        // empty, so only its 2000 ms delay before onFinish matters.
        timer = new PressureStartTimer(6000, 1000);
        timer2 = new HeartbeatTimer(6000, 1000);
        timer3 = new ResultTimer(2000, 1000);

        finger = (ImageView) findViewById(R.id.FINGER);
        // The finger image drives the whole reading: pressing starts the timer chain and lifting
        // aborts it.
        finger.setOnTouchListener(new FingerTouchListener());

        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        // The touch listener returns false, so this view's onClick still receives the tap.
        start.setOnTouchListener(new StartTouchListener());

        opacity_ch = AnimationUtils.loadAnimation(this, R.anim.opasity);


    }

    @Override
    public void onClick(View v) {
        // Arms the reading. DIA becomes visible, so the finger is accepted; the heart is hidden
        // and the text reset to "0", so a repeated tap clears a partial run.
        if (v.getId() == R.id.start) {
            alpha = 1;
            dia.setAlpha(alpha);
            alpha = 0;
            heart.setAlpha(alpha);
            dia.setText("0");
        }
    }


    /**
     * Builds a plain AdRequest and loads it into mInterstitialAd; InterstitialCloseListener calls
     * this to queue the next interstitial after one closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Fires only for the interstitial built in loadInterstitialAdFB, because the native ad has its
     * own listener; the ad is displayed at once on load.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * The timers are stopped and ad objects released before super.onDestroy(). The null checks
     * cover ads that were never created.
     */
    @Override
    protected void onDestroy() {
        // Cancelling removes pending ticks and finish callbacks, so ResultTimer cannot start
        // ResultActivity, nor can a tick touch views, after this activity is gone.
        timer.cancel();
        timer2.cancel();
        timer3.cancel();
        if(nativeAd != null) {
            nativeAd.destroy();
        }
        if(interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if(adViewFB != null) {
            adViewFB.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requests a native ad and does all view work only once it loads, filling the addpage1
     * container; if loading fails, nothing is added to the page.
     */
    private void showNativeAd(){

        nativeAd = new NativeAd(this, "YOUR_FB_MAIN_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                error.getErrorCode();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != nativeAd) {
                    // Ignore callbacks for any ad other than the current one
                    return;
                }

                //show the ad to user

                nativeAdContainer = (RelativeLayout) findViewById(R.id.addpage1);

                // Inflate the Ad view.
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // Inflated with attachToRoot false, so the container only supplies layout params
                // and the view is added exactly once by the addView on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.custom, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                Button call_to_action = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                call_to_action.setText(nativeAd.getAdCallToAction());
                nativeAdTitle.setText(nativeAd.getAdTitle());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAd.getAdCoverImage();

                // Add the AdChoicesView
                nativeAdMedia.setNativeAd(nativeAd);
                // The AdChoicesView is created once per activity and placed at index 0, the first
                // child of the ad layout; the null check stops a later load from creating another.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    adView.addView(adChoicesView, 0);
                }

                // Wire up our view for interaction.
                nativeAd.registerViewForInteraction(adView);
            }
        });

        // Loading is asynchronous; the listener above runs when the network result arrives.
        nativeAd.loadAd();

    }


    /**
     * Meant to be set as a Google Mobile Ads interstitial's listener; when the shown ad closes, it
     * requests the next one right away.
     */
    class InterstitialCloseListener extends com.google.android.gms.ads.AdListener {

        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }

    }

    /**
     * Pressed-state swap: ACTION_DOWN shows the highlighted drawable and ACTION_UP restores the
     * normal one. Returning false leaves the event unconsumed, so a click listener on the same
     * view still fires.
     */
    class InstrTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                instr.setImageResource(R.drawable.instruction1);
            else if (event.getAction() == MotionEvent.ACTION_UP)
                instr.setImageResource(R.drawable.instruction);
            return false;
        }

    }

    /**
     * Same pressed-state swap as InstrTouchListener, applied to the info image.
     */
    class InfoTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                info.setImageResource(R.drawable.info1);
            else if (event.getAction() == MotionEvent.ACTION_UP)
                info.setImageResource(R.drawable.info);
            return false;
        }

    }

    /**
     * Both branches are empty, so touches only pass through; returning false lets onClick handle
     * the tap.
     */
    class StartTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            }
            return false;
        }

    }


    /**
     * Starts the reading on press and aborts it on release; it returns false, so no other listener
     * is blocked.
     */
    class FingerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // Only starts when armed. DIA's alpha is only ever set to exactly 0 or 1, so this
                // float equality test is reliable.
                if (dia.getAlpha()==1) {
                    finger.setImageResource(R.drawable.wh11);
                    timer.start();
                }
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                finger.setImageResource(R.drawable.wh22);
                // Cancelling both earlier timers aborts a run at any point before the dialog.
                // ResultTimer is not cancelled, so once the dialog is showing, the result screen
                // still opens after lifting.
                timer.cancel();
                timer2.cancel();
                // While the dialog shows, the reading counts as finished and the display is left
                // alone. Otherwise an armed display goes back to "0" with the heart hidden, ready
                // for another press.
                if(!pd.isShowing()) {
                    if (dia.getAlpha() == 1) {
                        alpha = 0;
                        heart.setAlpha(alpha);
                        dia.setText("0");

                    }
                }
            }
            return false;

        }

    }

    /**
     * Second phase: DIA steps down through 155–164, 135–144, 115–124, 85–94 and 65–74, and each
     * step makes the heart visible, replays its fade animation and vibrates for 150 ms.
     */
    class HeartbeatTimer extends CountDownTimer {

        HeartbeatTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: a tick with millisUntilFinished 4980 gives 4980 / 1000 = 4, so the 135
            // branch runs. Math.random() is in [0, 1), so 135 + 0.73 * 10 = 142.3 truncates to
            // "142".
            if ((millisUntilFinished / 1000) == 5) {

                value = 155 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
                alpha = 1;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            } else if ((millisUntilFinished / 1000) == 4) {
                // Clearing the previous tick's animation first makes each beat replay the fade
                // from its start.
                heart.clearAnimation();

                value = 135 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
                alpha = 1;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            } else if ((millisUntilFinished / 1000) == 3) {
                heart.clearAnimation();

                value = 115 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
                alpha = 1;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            } else if ((millisUntilFinished / 1000) == 2) {
                heart.clearAnimation();

                value = 85 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
                alpha = 1;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            } else if ((millisUntilFinished / 1000) == 1) {
                heart.clearAnimation();

                value = 65 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
                alpha = 1;
                heart.setAlpha(alpha);
                heart.startAnimation(opacity_ch);
                vibro.vibrate(150);
            }
        }

        /**
         * Hands over to the final phase: a longer 550 ms vibration, the "wait" text, a hidden
         * heart and the blocking dialog, then ResultTimer.
         */
        @Override
        public void onFinish() {
            vibro.vibrate(550);
            dia.setText("wait");
            alpha = 0;
            heart.setAlpha(alpha);
            pd.show();
            timer3.start();
        }
    }

    /**
     * First phase, started by pressing the finger: DIA rises through 35–44, 75–84, 115–124,
     * 155–164 and 175–184, with no heart or vibration effects.
     */
    class PressureStartTimer extends CountDownTimer {

        PressureStartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if ((millisUntilFinished / 1000) == 5) {

                value = 35 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
            } else if ((millisUntilFinished / 1000) == 4) {

                value = 75 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
            } else if ((millisUntilFinished / 1000) == 3) {

                value = 115 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
            } else if ((millisUntilFinished / 1000) == 2) {

                value = 155 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
            } else if ((millisUntilFinished / 1000) == 1) {

                value = 175 + (Math.random() * 10);
                str_value = Integer.toString((int) value);
                dia.setText(str_value);
            }
        }

        @Override
        public void onFinish() {
            // HeartbeatTimer only begins once this timer completes; a finger lift before then
            // cancels this timer, and the chain never reaches it.
            timer2.start();

        }
    }

    /**
     * Final phase: its 2000 ms run only delays onFinish while the dialog is shown.
     */
    class ResultTimer extends CountDownTimer {

        ResultTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Dismisses the dialog and opens ResultActivity, which draws its own random readings.
            // Hiding DIA disarms the finger until start is tapped again.
            pd.cancel();
            startActivity(new Intent(MainActivity.this, ResultActivity.class));
            alpha = 0;
            dia.setAlpha(alpha);

        }
    }





}
