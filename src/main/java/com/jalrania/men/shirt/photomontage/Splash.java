/*
 * Shows a splash screen that loads an interstitial ad, asks for storage-read and camera permission
 * if either is missing, then opens MainActivity after a six-second delay. onCreate starts the ad
 * load. onStart posts a delayed runnable on handler1, and onStop removes that runnable and
 * finishes the activity, so leaving before the delay ends stops this runnable from opening
 * MainActivity. If the ad has loaded when the runnable fires, the ad is shown and MainActivity
 * opens from onAdClosed; otherwise MainActivity opens at once.
 */
package com.jalrania.men.shirt.photomontage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.iigo.library.CubeLoadingView;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class Splash extends AppCompatActivity  {

    private CubeLoadingView cbv;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    String interstitial_ad ;
    TextView txtView;

    private static final int REQUEST_PERMISSIONS = 112;

    private ProgressBar progressBar,pb;
    private TextView maint,maint1;
    private int pStatus = 0;
    private Handler handler = new Handler();

    private ImageView txtProgress;
    int maxX=100;
    /**
     * Runs only the delayed splash runnable r; onStop removes r from this handler by the same
     * reference.
     */
    Handler handler1 = new Handler();
    Runnable r = null;
    volatile boolean activityStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The ad unit id comes from string resources, so it can be changed without touching code.
        interstitial_ad = getString(R.string.interstial);
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(interstitial_ad);
        adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        txtProgress = findViewById(R.id.txtProgress);
        progressBar = findViewById(R.id.progressBar);

        MobileAds.initialize(Splash.this,getString(R.string.appid));
        MobileAds.initialize(this,  getString(R.string.appid));

        // Both permissions are requested together when either is missing; the splash timer is
        // posted in onStart whatever the user answers.
        if (!checkPermission()) {
            requestPermission();
        }
    }


    public void displayInterstitial() {
        // If an ad is loaded, show it; otherwise start loading one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else{
            // Skipping while isLoading avoids restarting a request that is already running, so
            // repeated calls start at most one load.
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                // Creating  a Ad Request
                adRequest = new AdRequest.Builder()
                        .build();

                // load Ads
                mInterstitialAd.loadAd(adRequest);
            }

        }
    }

    /**
     * Starts a new interstitial load without checking isLoading; it is called from onAdClosed,
     * after the shown ad has been used.
     */
    private void loadIntAdd() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");

    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on the splash screen.
    }

    /**
     * Returns true only when both READ_EXTERNAL_STORAGE and CAMERA are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(Splash.this, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(Splash.this, CAMERA);

        return result == PackageManager.PERMISSION_GRANTED&& result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions in one dialog under request code REQUEST_PERMISSIONS (112).
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{ READ_EXTERNAL_STORAGE,CAMERA},
                REQUEST_PERMISSIONS);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // A new runnable is built on each onStart, so onStop removes exactly the one posted for
        // the current visible period.
        r = new Runnable() {
            @Override
            public void run() {
                // Ad readiness is checked when the timer fires, six seconds after onStart, not
                // when the activity is created.
                if (mInterstitialAd.isLoaded()) {
                    displayInterstitial();
                    // In this branch MainActivity is opened only from onAdClosed, after the user
                    // dismisses the ad.
                    mInterstitialAd.setAdListener(new AdListener() {


                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.i("Ads", "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.i("Ads", "onAdOpened");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Calling onStop here removes the pending runnable and finishes the
                            // splash when the ad sends the user out of the app.
                            Splash.this.onStop();
                            Log.i("Ads", "onAdLeftApplication");
                        }

                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(Splash.this, MainActivity.class);
                            startActivity(i);
                            loadIntAdd();
                        }
                    });

                } else {
                    Intent i = new Intent(Splash.this, MainActivity.class);
                    startActivity(i);
                }
            }
        };
        // Example: onStart at t=0 runs r at t=6 s, unless onStop runs first and removes it.
        handler1.postDelayed(r,6000);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Removing my delayed runnable code
        handler1.removeCallbacks(r);
        // Finishing on every stop takes the splash off the back stack once MainActivity covers it
        // or the app goes to the background.
        finish();
    }

}
