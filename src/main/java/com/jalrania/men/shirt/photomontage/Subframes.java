/*
 * Shows frame images in two two-column staggered grids, one for landFrames and one for portFrames,
 * and the land and port buttons switch between them. Native ads go into a single list that both
 * adapters share. A tap decodes the frame's drawable into Const.frame, sets Const.frametype to 1
 * for b1–b20 and to 2 otherwise, then opens Addphoto. A few frames in each grid are gated by an
 * interstitial: if an ad is loaded it is shown and Addphoto opens when the ad closes; otherwise a
 * load is requested and Addphoto opens at once. The native-ad callback notifies both adapters, and
 * onCreate creates them right after it requests the ads.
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

public class Subframes extends AppCompatActivity
       {

    /**
     * m_Recycler1 shows landFrames through framesadaptor1, and m_Recycler2 shows portFrames
     * through framesadaptor.
     */
    private RecyclerView m_Recycler1,m_Recycler2;
    private framesadaptor myPhotoAdapter;
    private framesadaptor1 myPhotoAdapter1;
    String interstitial_ad ;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private Button port,land;

           private AdLoader adLoader;

           /**
            * Shared by both adapters. It grows by one for each loaded native ad and is never
            * cleared here.
            */
           private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();



           /**
            * Drawables b1–b20, the only ids that set frametype 1. Indices 4, 8, 12 and 16 (b5, b9,
            * b13, b17) are the ad-gated frames in framesclick.
            */
           int[] landFrames = {
            R.drawable.b1,  R.drawable.b2,
           R.drawable.b3,  R.drawable.b4,
           R.drawable.b5,  R.drawable.b6,
           R.drawable.b7,  R.drawable.b8,
           R.drawable.b9,  R.drawable.b10,
            R.drawable.b11,  R.drawable.b12,
           R.drawable.b13,  R.drawable.b14,
           R.drawable.b15,  R.drawable.b16,
           R.drawable.b17,  R.drawable.b18,
           R.drawable.b19,  R.drawable.b20
    };
           /**
            * Drawables b21–b40, each of which sets frametype 2. Indices 1, 5, 9, 13 and 17 (b22,
            * b26, b30, b34, b38) are the ad-gated frames in framesclick1.
            */
           int[] portFrames = {
                   R.drawable.b21,  R.drawable.b22,
                   R.drawable.b23,  R.drawable.b24,
                   R.drawable.b25,  R.drawable.b26,
                   R.drawable.b27,  R.drawable.b28,
                   R.drawable.b29,  R.drawable.b30,
                   R.drawable.b31,  R.drawable.b32,
                   R.drawable.b33,  R.drawable.b34,
                   R.drawable.b35,  R.drawable.b36,
                   R.drawable.b37,  R.drawable.b38,
                   R.drawable.b39,  R.drawable.b40
    };

           String[] FileNameStringsnm1 = {
                   "1","2", "3", "4", "5","6","7", "8", "9", "10"

    };
           int FileNameStrings[]=new int[0];

    /**
     * The names cross over: frames holds the portFrames items for m_Recycler2, and frames1
     * holds the landFrames items for m_Recycler1.
     */
    private List<Object> frames = new ArrayList<>();
    private List<Object> frames1 = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subframes);

        // Native ads load asynchronously, and their loaded callback refreshes myPhotoAdapter and
        // myPhotoAdapter1, which are assigned later in this method.
        loadNativeAds();

        interstitial_ad = getString(R.string.interstial);
        // One interstitial serves both grids; its listener is replaced on each gated tap, so only
        // the latest tap's onAdClosed opens Addphoto.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitial_ad);
        adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
        // Layout id recycler_view maps to m_Recycler2 (portrait set), and recycler_view1 maps to
        // m_Recycler1 (landscape set).
        m_Recycler2= findViewById(R.id.recycler_view);
        m_Recycler1= findViewById(R.id.recycler_view1);
        land = findViewById(R.id.land);
        port = findViewById(R.id.port);

        // The screen starts on the landscape grid, with the btn4/btn1 backgrounds marking land as
        // selected; port switches them to btn3/btn2, and land switches them back.
        m_Recycler2.setVisibility(View.GONE);
        m_Recycler1.setVisibility(View.VISIBLE);
        land.setBackgroundResource(R.drawable.btn4);
        port.setBackgroundResource(R.drawable.btn1);
        port.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Recycler2.setVisibility(View.VISIBLE);
                m_Recycler1.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn3);
                land.setBackgroundResource(R.drawable.btn2);
            }
        });
        land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Recycler1.setVisibility(View.VISIBLE);
                m_Recycler2.setVisibility(View.GONE);
                port.setBackgroundResource(R.drawable.btn1);
                land.setBackgroundResource(R.drawable.btn4);
            }
        });
        loadImages();
        // Each set-up method also attaches its grid's click listener (framesclick1 for
        // m_Recycler2, framesclick for m_Recycler1), so it has to create the adapter first.
        setframes();
        loadImages1();
        setframes1();
    }

               /**
                * Builds an AdLoader for unified native ads using the nativeid unit. Each loaded ad
                * is added to mNativeAds and both grids are refreshed; a failure is only logged.
                */
               private void loadNativeAds() {

                   AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid));
                   adLoader = builder.forUnifiedNativeAd(
                           new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                               @Override
                               public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                   // A native ad loaded successfully: add it and refresh both lists.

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
                   // Load the native ads.
                   adLoader.loadAd(new AdRequest.Builder().build());

               }

                  /**
                   * Wraps each landFrames id in a frameslist, passing the index twice with the
                   * label "Backgrounds"; for example, i=0 adds frameslist(0, "Backgrounds", b1,
                   * 0).
                   */
                  private void loadImages() {
                      for (int i = 0; i < landFrames.length; i++) {
                          frames1.add(new frameslist(i, "Backgrounds", landFrames[i], i));}
                  }
    /**
     * Same as loadImages but for portFrames into frames; i=19 adds frameslist(19, "Backgrounds",
     * b40, 19).
     */
    private void loadImages1() {
        for (int i = 0; i < portFrames.length; i++) {
            frames.add(new frameslist(i, "Backgrounds", portFrames[i], i));}
    }


    private void setframes1() {
        // Two columns scrolling vertically; items of different heights fill whichever column is
        // shorter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler1.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler1.setHasFixedSize(true);
        // With no item animator, the full notifyDataSetChanged sent when a native ad arrives
        // redraws the grid without change animations.
        m_Recycler1.setItemAnimator(null);
        System.out.println("Backgrounds" + frames1.size());
        myPhotoAdapter1 = new framesadaptor1(Subframes.this, frames1,mNativeAds);
        m_Recycler1.setAdapter(myPhotoAdapter1);
        myPhotoAdapter1.notifyDataSetChanged();
                        framesclick();
                   }

    private void setframes() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        m_Recycler2.setLayoutManager(staggeredGridLayoutManager);
        m_Recycler2.setHasFixedSize(true);
        m_Recycler2.setItemAnimator(null);
        System.out.println("Backgrounds" + frames.size());
        myPhotoAdapter = new framesadaptor(Subframes.this, frames,mNativeAds);
        m_Recycler2.setAdapter(myPhotoAdapter);
        myPhotoAdapter.notifyDataSetChanged();
                  framesclick1();
    }

    /**
     * Handles taps on the landscape grid. resId is the tapped drawable, and its bitmap is stored
     * in Const.frame before any ad logic, so Addphoto gets it on every path.
     */
    private void framesclick() {
                    myPhotoAdapter1.setOnItemClickListener(new framesadaptor1.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int resId, int position) {

                            Log.d("Sticker catagiry: " + resId, "Sticker catagiry:" + resId);
                            Const.frame = BitmapFactory.decodeResource(getResources(), resId);

            // Only b5, b9, b13 and b17 go through the interstitial; every other landscape frame
            // takes the plain path at the final else.
            if(resId==landFrames[4]||resId==landFrames[8]||resId==landFrames[12]
                ||resId==landFrames[16]){

            // With no ad loaded, the gated frame requests one and opens Addphoto immediately, so a
            // tap never waits on an ad.
            if (mInterstitialAd.isLoaded()) {
                // Shows the loaded ad; Addphoto is then opened only from this listener's
                // onAdClosed.
                displayInterstitial();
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
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {

                        // frametype depends only on whether resId is one of b1–b20, not on which
                        // grid was tapped; for landFrames ids it is 1, so tapping b5 gives 1.
                        if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                                || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                                || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                                || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                                || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
                        { Const.frametype=1;

                        }else{
                            Const.frametype=2;
                        }
                        Intent intent = new Intent(Subframes.this,Addphoto.class);
                        startActivity(intent);
                        // Reloads right after opening Addphoto so a later gated tap can find a
                        // loaded ad.
                        loadIntAdd();
                    }
                });

            }else{
                // Requests a new interstitial when none is loaded or loading.
                displayInterstitial();
                if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                        || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                        || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                        || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                        || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
                { Const.frametype=1;

                }else{
                    Const.frametype=2;
                }
                // Addphoto opens without waiting for the load that displayInterstitial just
                // requested.
                Intent intent = new Intent(Subframes.this,Addphoto.class);
                startActivity(intent);
            }
        }else {

            // For an ungated frame no ad call is made; only frametype is set before Addphoto
            // opens.
            if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                    || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                    || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                    || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                    || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
            { Const.frametype=1;

            }else{
                Const.frametype=2;
            }
                Intent intent = new Intent(Subframes.this,Addphoto.class);
                startActivity(intent);
            }
                    }

                    });
    }

               /**
                * Handles taps on the portrait grid, following the same three paths as framesclick
                * but with its own gated indices.
                */
               private void framesclick1() {
                   myPhotoAdapter.setOnItemClickListener(new framesadaptor.OnRecyclerViewItemClickListener() {
                       @Override
                       public void onItemClick(View view, final int resId, int position) {
                           Log.d("Sticker catagiry: " + resId, "Sticker catagiry:" + resId);
                           Const.frame = BitmapFactory.decodeResource(getResources(), resId);
                           // Gated portrait frames are b22, b26, b30, b34 and b38; every other
                           // portrait frame skips ads.
                           if(resId==portFrames[1]||resId==portFrames[5]||resId==portFrames[9]||
                                   resId==portFrames[13]||resId==portFrames[17]) {
                               if (mInterstitialAd.isLoaded()) {
                                   displayInterstitial();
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
                                           Log.i("Ads", "onAdLeftApplication");
                                       }

                                       @Override
                                       public void onAdClosed() {
                                           // No portFrames id is in b1–b20, so for this grid
                                           // frametype becomes 2; for example, tapping b22 gives
                                           // 2.
                                           if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                                                   || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                                                   || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                                                   || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                                                   || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
                                           { Const.frametype=1;

                                           }else{
                                               Const.frametype=2;
                                           }
                                           Intent intent = new Intent(Subframes.this, Addphoto.class);
                                           startActivity(intent);
                                           // Requests the next interstitial once this one has
                                           // closed and Addphoto has opened.
                                           loadIntAdd();
                                       }

                                   });
                               }else{
                                   // Requests a new interstitial when none is loaded or loading.
                                   displayInterstitial();
                                   // Same frametype rule as the closed-ad path, applied at once
                                   // because the user does not wait for an ad.
                                   if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                                           || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                                           || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                                           || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                                           || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
                                   { Const.frametype=1;

                                   }else{
                                       Const.frametype=2;
                                   }
                                   Intent intent = new Intent(Subframes.this, Addphoto.class);
                                   startActivity(intent);
                               }
                           }else
                           {
                               // Ungated portrait frame: frametype is set and Addphoto opens with
                               // no ad call.
                               if(resId==R.drawable.b1 || resId==R.drawable.b2|| resId==R.drawable.b3 || resId==R.drawable.b4|| resId==R.drawable.b5
                                       || resId==R.drawable.b6|| resId==R.drawable.b7 || resId==R.drawable.b8|| resId==R.drawable.b9
                                       || resId==R.drawable.b10|| resId==R.drawable.b11|| resId==R.drawable.b12|| resId==R.drawable.b13
                                       || resId==R.drawable.b14|| resId==R.drawable.b15|| resId==R.drawable.b16|| resId==R.drawable.b17
                                       || resId==R.drawable.b18|| resId==R.drawable.b19|| resId==R.drawable.b20)
                               { Const.frametype=1;

                               }else{
                                   Const.frametype=2;
                               }
                                   Intent intent = new Intent(Subframes.this,Addphoto.class);
                                   startActivity(intent);

                           }
                       }
                   });
    }

               /**
                * Shared by both click handlers. In a gated tap with a loaded ad it shows the ad,
                * and in the not-loaded branch it starts a load.
                */
               public void displayInterstitial() {
                   // If an ad is loaded, show it; otherwise start loading one.
                   if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                       mInterstitialAd.show();
                   }else{
                       // Two quick gated taps before the first load finishes start only one
                       // request, because the second sees isLoading.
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
                * Loads without the isLoading check; it runs only from onAdClosed, once the shown
                * ad has been used.
                */
               private void loadIntAdd() {
                   adRequest = new AdRequest.Builder().build();
                   mInterstitialAd.loadAd(adRequest);
                   Log.d("appp load", "loading 1");

               }



           }
