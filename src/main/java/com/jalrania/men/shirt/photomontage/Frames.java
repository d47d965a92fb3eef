/*
 * Shows two two-column grids of frame images, one visible at a time: twenty landscape frames from
 * landFrames and twenty portrait frames from portFrames, with the land and port buttons switching
 * between them. onCreate fills both item lists, builds one adapter per grid and attaches a click
 * handler to each. A native ad loader appends ads to one list that both adapters receive, and a
 * single interstitial is shared by both handlers. A tap decodes the chosen drawable into
 * Const.frame, sets Const.bgs to 1 for ids f1 to f20 and to 2 otherwise, and opens Addphoto. On
 * gated positions, a loaded interstitial is shown first, and Addphoto opens only when it closes.
 */
package com.jalrania.men.shirt.photomontage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class Frames extends AppCompatActivity {
    /**
     * Ad unit id for the interstitial, read from the interstial string resource in onCreate.
     */
    String interstitial_ad;
    /**
     * Landscape grid (recycler_view1), shown on start and fed from frames1 by myPhotoAdapter1.
     */
    private RecyclerView m_Recycler1;
    /**
     * Portrait grid (recycler_view), hidden on start and fed from frames by myPhotoAdapter.
     */
    private RecyclerView m_Recycler2;
    /**
     * Adapter for the portrait grid; it is also notified whenever a native ad arrives, so it must
     * exist before the first ad callback.
     */
    private framesadaptor myPhotoAdapter;
    /**
     * Adapter for the landscape grid, with the same need to exist before any native ad callback.
     */
    private framesadaptor1 myPhotoAdapter1;
    /**
     * One interstitial shared by both click handlers; each gated tap that finds it loaded shows it
     * and replaces its listener.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Replaced by a new request each time a load starts in displayInterstitial or loadIntAdd.
     */
    private AdRequest adRequest;
    /**
     * Tab buttons; the selected one gets btn4 (land) or btn3 (port) as background, and the other
     * gets btn1 or btn2.
     */
    private Button land, port;

    /**
     * Twenty landscape frame ids, f1 to f20, exactly the ids the click handlers treat as Const.bgs
     * = 1; entries 4, 8, 12 and 16 (f5, f9, f13, f17) are gated by the interstitial.
     */
    int[] landFrames = {R.drawable.f1,
            R.drawable.f2,
            R.drawable.f3,
            R.drawable.f4,
            R.drawable.f5,
            R.drawable.f6,
            R.drawable.f7,
            R.drawable.f8,
            R.drawable.f9,
            R.drawable.f10,
            R.drawable.f11,
            R.drawable.f12,
            R.drawable.f13,
            R.drawable.f14,
            R.drawable.f15,
            R.drawable.f16,
            R.drawable.f17,
            R.drawable.f18,
            R.drawable.f19,
            R.drawable.f20};

    /**
     * Twenty portrait frame ids, f21 to f40, none of which is in the f1 to f20 checks, so taps on
     * them give Const.bgs = 2; entries 1, 5, 9, 13 and 17 (f22, f26, f30, f34, f38) are gated.
     */
    int[] portFrames = {R.drawable.f21,
            R.drawable.f22,
            R.drawable.f23,
            R.drawable.f24,
            R.drawable.f25,
            R.drawable.f26,
            R.drawable.f27,
            R.drawable.f28,
            R.drawable.f29,
            R.drawable.f30,
            R.drawable.f31,
            R.drawable.f32,
            R.drawable.f33,
            R.drawable.f34,
            R.drawable.f35,
            R.drawable.f36,
            R.drawable.f37,
            R.drawable.f38,
            R.drawable.f39,
            R.drawable.f40};


    String[] FileNameStringsnm1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    int[] FileNameStrings = {};


    /**
     * Items for the portrait grid, filled from portFrames by loadImages1.
     */
    private List<Object> frames = new ArrayList<Object>();
    /**
     * Items for the landscape grid, filled from landFrames by loadImages.
     */
    private List<Object> frames1 = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);


        // add native ads
        loadNativeAds();

        // The interstitial starts loading here so it may already be ready by the first gated tap.
        interstitial_ad = getString(R.string.interstial);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitial_ad);

        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        m_Recycler2 = this.findViewById(R.id.recycler_view);
        m_Recycler1 = this.findViewById(R.id.recycler_view1);


        land = findViewById(R.id.land);
        port = findViewById(R.id.port);

        // Start state: landscape grid shown, portrait grid hidden, and the land button's
        // background marks it as selected.
        m_Recycler2.setVisibility(View.GONE);
        m_Recycler1.setVisibility(View.VISIBLE);
        land.setBackgroundResource(R.drawable.btn4);
        port.setBackgroundResource(R.drawable.btn1);

        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only visibility and button backgrounds change; both adapters and their lists
                // stay as they are, so switching never reloads items.
                m_Recycler2.setVisibility(View.VISIBLE);
                m_Recycler1.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn3);
                land.setBackgroundResource(R.drawable.btn2);


            }
        });

        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restores the same state that onCreate sets up.
                m_Recycler1.setVisibility(View.VISIBLE);
                m_Recycler2.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn1);
                land.setBackgroundResource(R.drawable.btn4);


            }
        });


        // Order matters: setframes runs before loadImages1, so the portrait adapter is built while
        // frames is still empty, and its list is filled right after, all before onCreate returns.
        loadImages();


        setframes();


        loadImages1();


        setframes1();


    }



    /**
     * Builds an AdLoader for the nativeid unit. Its success callback appends the ad to mNativeAds,
     * the list handed to both adapters, and refreshes both grids. A failure is only logged, and no
     * further request is made here. The method runs first in onCreate, before the adapters exist,
     * so the callback relies on setframes and setframes1 having run by the time an ad arrives.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        myPhotoAdapter.notifyDataSetChanged();
                        myPhotoAdapter1.notifyDataSetChanged();
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                    }
                }).build();

        // Requests a single native ad, so this call adds at most one entry to mNativeAds.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private AdLoader adLoader;
    /**
     * Filled only by the native ad callback; both adapters are constructed with this same list
     * object.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<UnifiedNativeAd>();


    /**
     * Each entry gets its position within landFrames (0..19) for both index arguments. This
     * is not a number shared across the two grids.
     */
    private void loadImages() {


        for (int i = 0; i < landFrames.length; i++) {


            frames1.add(new frameslist(i, "Backgrounds", landFrames[i], i));
        }
    }


    /**
     * Works like loadImages, but on portFrames. Positions restart at 0, so f21 is entry 0
     * here.
     */
    private void loadImages1() {


        for (int i = 0; i < portFrames.length; i++) {


            frames.add(new frameslist(i, "Backgrounds", portFrames[i], i));
        }
    }

    /**
     * Sets up the landscape grid: a two-column vertical staggered layout, no item animations, an
     * adapter over frames1 and the shared native ad list, then its click handler.
     */
    private void setframes1() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(gridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        m_Recycler1.setItemAnimator(null);

        // Prints Backgrounds20 in onCreate, since loadImages has already added all twenty
        // landscape items.
        System.out.println("Backgrounds" + frames1.size());


        myPhotoAdapter1 = new framesadaptor1(this, frames1, mNativeAds);
        m_Recycler1.setAdapter(myPhotoAdapter1);
        myPhotoAdapter1.notifyDataSetChanged();

        // Must come after the adapter is assigned above, since framesclick registers its listener
        // on myPhotoAdapter1.
        framesclick();

    }

    /**
     * Same setup for the portrait grid over frames, with framesclick1 as its handler.
     */
    private void setframes() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        m_Recycler2.setLayoutManager(gridLayoutManager);
        m_Recycler2.setHasFixedSize(true);
        m_Recycler2.setItemAnimator(null);

        // Prints Backgrounds0 in onCreate, since loadImages1 only fills frames after this method
        // returns.
        System.out.println("Backgrounds" + frames.size());


        myPhotoAdapter = new framesadaptor(this, frames, mNativeAds);
        m_Recycler2.setAdapter(myPhotoAdapter);
        myPhotoAdapter.notifyDataSetChanged();

        framesclick1();

    }

    /**
     * Handles taps in the landscape grid; drawable is the resource id that framesadaptor1 passes
     * for the tapped item.
     */
    private void framesclick() {
        myPhotoAdapter1.setOnItemClickListener(new framesadaptor1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, final int drawable, int position) {


                Log.d("Sticker catagiry: " + drawable, "Sticker catagiry:" + drawable);


                // Decoded before any ad decision, so Const.frame is already set on every path that
                // later opens Addphoto, including the one delayed until the ad closes.
                Const.frame = BitmapFactory.decodeResource(getResources(), drawable);

                // Entries are matched by resource id, so reordering landFrames changes which
                // frames are gated by an ad.
                if (drawable == landFrames[4] || drawable == landFrames[8]
                        || drawable == landFrames[12]
                        || drawable == landFrames[16]) {

                    // With no interstitial ready, a gated entry requests one and, like an ungated
                    // one, opens Addphoto at once.
                    if (mInterstitialAd.isLoaded()) {

                        // Shows the loaded ad; the listener set right after still receives the
                        // later close event, which is what opens Addphoto on this path.
                        displayInterstitial();
                        // Replaces whatever listener the shared interstitial had, so the close
                        // handler always uses the id from the latest gated tap.
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                Log.i("Ads", "onAdLoaded");

                            }

                            public void onAdFailedToLoad(int errorCode) {
                                Log.i("Ads", "onAdFailedToLoad");

                            }

                            public void onAdOpened() {
                                Log.i("Ads", "onAdOpened");

                            }

                            public void onAdLeftApplication() {
                                Log.i("Ads", "onAdLeftApplication");

                            }

                            // Only this callback acts; the others just log.
                            public void onAdClosed() {

                                // Every gated id here comes from landFrames, inside f1 to f20, so
                                // this path sets Const.bgs = 1.
                                if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                                        || drawable == R.drawable.f3
                                        || drawable == R.drawable.f4
                                        || drawable == R.drawable.f5
                                        || drawable == R.drawable.f6
                                        || drawable == R.drawable.f7
                                        || drawable == R.drawable.f8
                                        || drawable == R.drawable.f9
                                        || drawable == R.drawable.f10
                                        || drawable == R.drawable.f11
                                        || drawable == R.drawable.f12
                                        || drawable == R.drawable.f13
                                        || drawable == R.drawable.f14
                                        || drawable == R.drawable.f15
                                        || drawable == R.drawable.f16
                                        || drawable == R.drawable.f17
                                        || drawable == R.drawable.f18
                                        || drawable == R.drawable.f19
                                        || drawable == R.drawable.f20

                                        ) {
                                    Const.bgs = 1;

                                } else {
                                    Const.bgs = 2;
                                }

                                Intent i = new Intent(Frames.this, Addphoto.class);

                                startActivity(i);

                                // The shown interstitial is used up once it closes, so a new one
                                // is requested for the next gated tap.
                                loadIntAdd();

                            }

                        });
                    } else {
                        // Requests a new interstitial when none is loaded or loading.
                        displayInterstitial();

                        // Gated landscape ids again fall in f1 to f20, giving Const.bgs = 1 before
                        // Addphoto opens without an ad.
                        if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                                || drawable == R.drawable.f3
                                || drawable == R.drawable.f4
                                || drawable == R.drawable.f5
                                || drawable == R.drawable.f6
                                || drawable == R.drawable.f7
                                || drawable == R.drawable.f8
                                || drawable == R.drawable.f9
                                || drawable == R.drawable.f10
                                || drawable == R.drawable.f11
                                || drawable == R.drawable.f12
                                || drawable == R.drawable.f13
                                || drawable == R.drawable.f14
                                || drawable == R.drawable.f15
                                || drawable == R.drawable.f16
                                || drawable == R.drawable.f17
                                || drawable == R.drawable.f18
                                || drawable == R.drawable.f19
                                || drawable == R.drawable.f20
                                ) {
                            Const.bgs = 1;

                        } else {
                            Const.bgs = 2;
                        }

                        Intent i = new Intent(Frames.this, Addphoto.class);

                        startActivity(i);
                    }
                } else {

                    // Ungated taps skip the interstitial entirely; for a landFrames id such as f1
                    // this gives Const.bgs = 1.
                    if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                            || drawable == R.drawable.f3
                            || drawable == R.drawable.f4
                            || drawable == R.drawable.f5
                            || drawable == R.drawable.f6
                            || drawable == R.drawable.f7
                            || drawable == R.drawable.f8
                            || drawable == R.drawable.f9
                            || drawable == R.drawable.f10
                            || drawable == R.drawable.f11
                            || drawable == R.drawable.f12
                            || drawable == R.drawable.f13
                            || drawable == R.drawable.f14
                            || drawable == R.drawable.f15
                            || drawable == R.drawable.f16
                            || drawable == R.drawable.f17
                            || drawable == R.drawable.f18
                            || drawable == R.drawable.f19
                            || drawable == R.drawable.f20

                            ) {
                        Const.bgs = 1;

                    } else {
                        Const.bgs = 2;
                    }

                    Intent i = new Intent(Frames.this, Addphoto.class);

                    startActivity(i);
                }
            }
        });
    }

    /**
     * Handles taps in the portrait grid with the same flow as framesclick; it differs in the gated
     * positions and, for portFrames ids, in the Const.bgs value.
     */
    private void framesclick1() {
        myPhotoAdapter.setOnItemClickListener(new framesadaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, final int drawable, int position) {


                Log.d("Sticker catagiry: " + drawable, "Sticker catagiry:" + drawable);


                Const.frame = BitmapFactory.decodeResource(getResources(), drawable);

                // Entries are matched by resource id at positions 1, 5, 9, 13 and 17 of
                // portFrames.
                if (drawable == portFrames[1]
                        || drawable == portFrames[5]
                        || drawable == portFrames[9]
                        || drawable == portFrames[13]
                        || drawable == portFrames[17]

                        ) {
                    if (mInterstitialAd.isLoaded()) {

                        // Shows the loaded ad; on this path Addphoto opens only from onAdClosed
                        // below.
                        displayInterstitial();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                Log.i("Ads", "onAdLoaded");

                            }

                            public void onAdFailedToLoad(int errorCode) {
                                Log.i("Ads", "onAdFailedToLoad");

                            }

                            public void onAdOpened() {
                                Log.i("Ads", "onAdOpened");

                            }

                            public void onAdLeftApplication() {
                                Log.i("Ads", "onAdLeftApplication");

                            }

                            public void onAdClosed() {

                                // None of these match ids from portFrames, so such taps give
                                // Const.bgs = 2.
                                if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                                        || drawable == R.drawable.f3
                                        || drawable == R.drawable.f4
                                        || drawable == R.drawable.f5
                                        || drawable == R.drawable.f6
                                        || drawable == R.drawable.f7
                                        || drawable == R.drawable.f8
                                        || drawable == R.drawable.f9
                                        || drawable == R.drawable.f10
                                        || drawable == R.drawable.f11
                                        || drawable == R.drawable.f12
                                        || drawable == R.drawable.f13
                                        || drawable == R.drawable.f14
                                        || drawable == R.drawable.f15
                                        || drawable == R.drawable.f16
                                        || drawable == R.drawable.f17
                                        || drawable == R.drawable.f18
                                        || drawable == R.drawable.f19
                                        || drawable == R.drawable.f20

                                        ) {
                                    Const.bgs = 1;

                                } else {
                                    Const.bgs = 2;
                                }

                                Intent i = new Intent(Frames.this, Addphoto.class);

                                startActivity(i);

                                // Requests the next interstitial once this one has closed.
                                loadIntAdd();

                            }

                        });
                    } else {
                        // Requests a new interstitial when none is loaded or loading.
                        displayInterstitial();

                        // A gated portFrames id such as f22 matches none of these, so this sets
                        // Const.bgs = 2.
                        if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                                || drawable == R.drawable.f3
                                || drawable == R.drawable.f4
                                || drawable == R.drawable.f5
                                || drawable == R.drawable.f6
                                || drawable == R.drawable.f7
                                || drawable == R.drawable.f8
                                || drawable == R.drawable.f9
                                || drawable == R.drawable.f10
                                || drawable == R.drawable.f11
                                || drawable == R.drawable.f12
                                || drawable == R.drawable.f13
                                || drawable == R.drawable.f14
                                || drawable == R.drawable.f15
                                || drawable == R.drawable.f16
                                || drawable == R.drawable.f17
                                || drawable == R.drawable.f18
                                || drawable == R.drawable.f19
                                || drawable == R.drawable.f20

                                ) {
                            Const.bgs = 1;

                        } else {
                            Const.bgs = 2;
                        }

                        Intent i = new Intent(Frames.this, Addphoto.class);

                        startActivity(i);
                    }
                } else {

                    // Ungated portFrames ids, for example f21 at position 0, also reach the else
                    // branch and get Const.bgs = 2.
                    if (drawable == R.drawable.f1 || drawable == R.drawable.f2
                            || drawable == R.drawable.f3
                            || drawable == R.drawable.f4
                            || drawable == R.drawable.f5
                            || drawable == R.drawable.f6
                            || drawable == R.drawable.f7
                            || drawable == R.drawable.f8
                            || drawable == R.drawable.f9
                            || drawable == R.drawable.f10
                            || drawable == R.drawable.f11
                            || drawable == R.drawable.f12
                            || drawable == R.drawable.f13
                            || drawable == R.drawable.f14
                            || drawable == R.drawable.f15
                            || drawable == R.drawable.f16
                            || drawable == R.drawable.f17
                            || drawable == R.drawable.f18
                            || drawable == R.drawable.f19
                            || drawable == R.drawable.f20

                            ) {
                        Const.bgs = 1;

                    } else {
                        Const.bgs = 2;
                    }

                    Intent i = new Intent(Frames.this, Addphoto.class);

                    startActivity(i);
                }
            }
        });
    }


    /**
     * Shows the ad if it is loaded. Otherwise it starts a new load unless one is already running.
     * Both click handlers call this on every gated tap.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {


            mInterstitialAd.show();

        } else if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            // The new request is kept in adRequest, replacing the one built earlier.
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        }


    }

    /**
     * Unlike displayInterstitial, it loads without checking isLoading or isLoaded; the onAdClosed
     * handlers call it after the shown ad is done.
     */
    private void loadIntAdd() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");
    }

}
