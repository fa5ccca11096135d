/*
 * Shows a new set of random systolic, diastolic and pulse values each time it is created; they are
 * generated here, not received from MainActivity. It also offers back, rate and share buttons. On
 * create it requests an Audience Network native ad for the resultad container and an Audience
 * Network interstitial that is shown as soon as it loads, with a StartApp ad shown if that
 * interstitial reports an error. It fetches the shared tracker from AnalyticsApplication, and
 * pressing back finishes the activity and then requests a Google Mobile Ads interstitial.
 */
package com.valtedor.bloodpressuremonitor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.StartAppAd;

public class ResultActivity extends ActionBarActivity implements View.OnClickListener, InterstitialAdListener {
    TextView sys, dia,pulse;
    double sys_res, dia_res,pulse_res;
    /**
     * The string forms are kept in fields so that the share text repeats exactly the digits on
     * screen.
     */
    String str_sys_res, str_dia_res,str_pulse_res;
    ImageView back, rate, share;
    String shareText;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
    public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String interstitialIDFB = "YOUR_FB_RESULT_INTERSTITIAL_PLACEMENT_ID";
    private Tracker mTracker;
    private com.facebook.ads.InterstitialAd interstitialAd_fb = null;
    private NativeAd nativeAd;
    private RelativeLayout nativeAdContainer;
    private LinearLayout adView;
    private AdChoicesView adChoicesView;

    private NativeAdScrollView scrollView;
    private NativeAdsManager manager;

    /**
     * Created with the activity when the object is constructed; onError uses it to show a StartApp
     * ad.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private AdView adViewFB;

    /**
     * Builds a new Audience Network interstitial with this activity as its listener, so onAdLoaded
     * shows it and onError falls back to StartApp.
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
        setContentView(R.layout.activity_result);

        showNativeAd();

        loadInterstitialAdFB();

        // The cast requires the running Application to be AnalyticsApplication; the tracker is
        // then the single shared instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        sys = (TextView) findViewById(R.id.SYS_res);
        dia = (TextView) findViewById(R.id.DIA_res);
        pulse = (TextView) findViewById(R.id.PULSE_res);
        // Ranges after truncation: systolic 110–129, diastolic 65–79, pulse 65–74. Example:
        // Math.random() = 0.5 gives 110 + 10 = 120 and 65 + 7.5 = 72.5, which shows as "72".
        sys_res = 110 + (Math.random() * 20);
        dia_res = 65 + (Math.random() * 15);
        pulse_res = 65 + (Math.random() * 10);
        str_sys_res = Integer.toString((int) sys_res);
        str_dia_res = Integer.toString((int) dia_res);
        str_pulse_res = Integer.toString((int) pulse_res);
        sys.setText(str_sys_res);
        dia.setText(str_dia_res);
        pulse.setText(str_pulse_res);

        back = (ImageView) findViewById(R.id.back_res);
        back.setOnClickListener(this);
        back.setOnTouchListener(new BackTouchListener());

        rate = (ImageView) findViewById(R.id.rate_res);
        rate.setOnClickListener(this);
        rate.setOnTouchListener(new RateTouchListener());

        share = (ImageView) findViewById(R.id.share_res);
        share.setOnClickListener(this);
        share.setOnTouchListener(new ShareTouchListener());
    }

    /**
     * Back closes this screen and returns to MainActivity. Rate opens a store page through
     * ACTION_VIEW. Share sends plain text through ACTION_SEND, so the user picks the target app.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_res) {
            finish();
        } else if (v.getId() == R.id.rate_res) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(intent);
        } else if (v.getId() == R.id.share_res) {
            // Built from the stored strings, for example "My Blood Pressure: 120/72 Pulse: 70",
            // followed by this app's store link assembled from the package name.
            shareText = "My Blood Pressure: " + str_sys_res + "/" + str_dia_res +" Pulse: "+ str_pulse_res +"\n\n   \"https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Only the interstitial built in loadInterstitialAdFB reports here, because the native ad has
     * its own listener. On failure a StartApp ad is shown, then the next one is loaded.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        startAppAd.showAd();
        startAppAd.loadAd();
    }

    /**
     * Shows the Audience Network interstitial immediately once its load completes.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }



    /**
     * Pressed-state swap for the share image; returning false lets onClick still send the share
     * intent.
     */
    class ShareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                share.setImageResource(R.drawable.share1);
            else if (event.getAction() == MotionEvent.ACTION_UP)
                share.setImageResource(R.drawable.share);
            return false;
        }

    }

    /**
     * Pressed-state swap for the rate image; returning false lets onClick still open the store
     * page.
     */
    class RateTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                rate.setImageResource(R.drawable.rate1);
            else if (event.getAction() == MotionEvent.ACTION_UP)
                rate.setImageResource(R.drawable.rate);
            return false;
        }

    }





    /**
     * Pressed-state swap for the back image; returning false lets onClick still call finish.
     */
    class BackTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                back.setImageResource(R.drawable.back1);
            else if (event.getAction() == MotionEvent.ACTION_UP)
                back.setImageResource(R.drawable.back);
            return false;
        }

    }

    /**
     * super.onBackPressed finishes the activity first. Then a Google Mobile Ads interstitial is
     * built from the unit ID in R.string.fullscreen and loaded, and its listener shows the ad once
     * it reports loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdRequest adRequest = new AdRequest.Builder().build();


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.fullscreen));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
    }

    /**
     * Releases the Audience Network interstitial and native ad; the null checks cover objects that
     * were never created.
     */
    @Override
    protected void onDestroy() {
        if(interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        if(nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same flow as MainActivity's native ad, but fills the resultad container; nothing is shown if
     * loading fails.
     */
    private void showNativeAd(){

        nativeAd = new NativeAd(this, "YOUR_FB_RESULT_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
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

                nativeAdContainer = (RelativeLayout) findViewById(R.id.resultad);

                // Inflate the Ad view.
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // attachToRoot is false, so the container only supplies layout params and the next
                // line adds the view exactly once.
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
                // The AdChoicesView is created once per activity and placed at index 0 of the ad
                // layout; the null check stops a later load from creating another.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    adView.addView(adChoicesView, 0);
                }

                // Wire up our view for interaction.
                nativeAd.registerViewForInteraction(adView);
            }
        });

        // Asynchronous: the listener above builds the ad view when the result arrives.
        nativeAd.loadAd();

    }



}
