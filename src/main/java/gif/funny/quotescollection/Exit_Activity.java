/*
 * Exit screen that also shows a four-column grid of local ads. When the device is online and
 * First_Activity.localadList is set, it loads a Facebook interstitial that shows itself as soon as
 * it loads. The AdMob banner and interstitial are set up only when CommonFile.isActive_adMob is
 * true. The yes, no and back handlers store clickedAction before calling show(), so the AdMob
 * listener can carry out the choice after the ad closes and then request the next interstitial.
 */
package gif.funny.quotescollection;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Exit screen. "Yes" closes it and "no" returns to First_Activity. If an AdMob interstitial is
 * loaded, it is shown first, and onAdClosed carries out the choice stored in clickedAction.
 */
public class Exit_Activity extends AppCompatActivity {

    Button btn_yes,btn_no,rateus;
    Context context;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Holds "yes" or "no" and stays null until btn_yes, btn_no or back sets it, which always
     * happens before mInterstitialAd.show().
     */
    String clickedAction;

    RecyclerView recyclerView;
    /**
     * Facebook interstitial, kept separately from the AdMob mInterstitialAd.
     */
    private InterstitialAd interstitialAd;


    GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
        context = this;


        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_no = (Button) findViewById(R.id.btn_no);
        rateus = (Button) findViewById(R.id.rate);

        recyclerView = (RecyclerView) findViewById(R.id.ads_recycler);


        recyclerView.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(gridLayoutManager);

        // The Facebook ad and the ad grid both need a network and a filled localadList; otherwise
        // the grid gets no adapter and no Facebook ad loads.
        if (isOnline()) {
            if(First_Activity.localadList!=null){
                Fb_Interstial_Ad();

                Ad_Adapter localAdsDetailAdapter =
                        new Ad_Adapter(First_Activity.localadList, context);
                recyclerView.setAdapter(localAdsDetailAdapter);
            }

        }


        // Created outside the isActive_adMob check so that the click handlers never see null; with
        // AdMob off, no load is ever requested, so isLoaded() stays false and the buttons act at
        // once.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if (CommonFile.isActive_adMob) {
            try {
                final AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(CommonFile.BANNER_AD_PUB_ID);

                RelativeLayout rl = (RelativeLayout) findViewById(R.id.adView1);
                rl.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                mInterstitialAd.setAdUnitId(CommonFile.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Reloads straight after each close, so a later press can show an ad
                        // again.
                        requestNewInterstitial();

                        // clickedAction records which button showed the ad: "no" reopens
                        // First_Activity and "yes" finishes.
                        if (clickedAction.equalsIgnoreCase("no")) {
                            Intent i = new Intent(context, First_Activity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        } else if (clickedAction.equalsIgnoreCase("yes")) {
                            finish();
                        }
                    }
                });

                // First load; until it completes, isLoaded() is false and the buttons skip the ad.
                requestNewInterstitial();


            } catch (Exception e) {
            }
        }
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickedAction = "yes";

                // With an ad ready, finish() is deferred to onAdClosed through clickedAction
                // "yes"; otherwise it runs immediately.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    finish();
                }

            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Builds this app's store page URL from its package name, in the form
                    // details?id=<package>&hl=en.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });



        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickedAction = "no";
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // CLEAR_TOP clears any activities above an existing First_Activity in the
                    // task, this screen included, instead of stacking another copy.
                    Intent i = new Intent(context, First_Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }
        });


    }

    private void requestNewInterstitial() {
        // Used for the first load and for every reload after a close; unlike the banner request,
        // it carries an addTestDevice entry.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {

        // Back never calls super, so it acts like btn_no: it shows the ad if one is loaded,
        // otherwise it reopens First_Activity.
        clickedAction = "no";
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent i = new Intent(context, First_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }


    /**
     * Returns true only when an active network exists and is connected or connecting; a null from
     * getActiveNetworkInfo gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        Boolean isOnline = false;
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isOnline = true;
        }
        return isOnline;
    }

    public void Fb_Interstial_Ad() {

        // The load starts before the listener is attached.
        interstitialAd = new InterstitialAd(this, CommonFile.FB_INTERSTITIAL_PUB_ID);

        interstitialAd.loadAd();

        try {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Cleared after dismissal; a new ad is created only by another call to
                    // Fb_Interstial_Ad, which only onCreate makes.
                    interstitialAd = null;

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Shows the ad as soon as it loads, without any button press and regardless of
                    // clickedAction.
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {
        }
    }

}
