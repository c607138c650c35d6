/*
 * Builds the start screen. When a network is active it fetches a JSON list of promotional entries
 * and shows them in a four-column grid. When CommonFile.isActive_adMob is set it also loads a
 * native ad, a banner and a Google interstitial. The more, share and rate rows each store their
 * action in clickedAction. If an interstitial is loaded they show it, and the interstitial's close
 * listener reads clickedAction to carry out the action afterwards; otherwise the action runs at
 * once. Server results come back through a Handler that HttpConnection posts to: msg.what 2
 * carries the response string and 1 carries an exception.
 */
package gif.funny.quotescollection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class First_Activity extends AppCompatActivity {

    private Context context;
    /**
     * Static and shared. The handler clears and refills it on each successful fetch, and it
     * outlives this activity instance.
     */
    public static List<Localad> localadList = new ArrayList<>();
    /**
     * Endpoint passed to getAsynchomedata in onCreate; its JSON reply is parsed in the handler's
     * case 2.
     */
    String serverURL="http://quotes-backend.example/gifquotescollection/rkbackend/api/localadvt.php";
    LinearLayout lin_more,lin_share,lin_rate;
    /**
     * Written by a row's click listener just before the interstitial is shown, and read in
     * onAdClosed to decide what to open. It stays null until one of the three rows is clicked.
     */
    String clickedAction;
    RelativeLayout rel_ad;

    private LinearLayout adView;
    private AdChoicesView adChoicesView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);
        context=this;
        activity=this;
        // context ends up as the application context, not the activity. That is why the
        // context.startActivity calls below add FLAG_ACTIVITY_NEW_TASK, since they start from
        // outside an activity.
        context= getApplicationContext();

        // The fetch is started before recyclerView is looked up below. This works because the
        // Handler is bound to the main thread, so its reply can only be handled after onCreate
        // returns and recyclerView is set.
        if(isOnline() )
        {
            getAsynchomedata(serverURL);        }

        rel_ad=(RelativeLayout)findViewById(R.id.rel_ad);

        recyclerView = (RecyclerView) findViewById(R.id.ads_recycler);
        recyclerView.setHasFixedSize(true);
        // Four columns per grid row.
        gridLayoutManager =new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Created even when ads are off, so the click listeners can always call isLoaded(). With
        // ads off it is never loaded, so every row runs its action immediately.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if(CommonFile.isActive_adMob){
            // Any exception here ends ad setup silently. The rest of the ad setup in this block,
            // including the interstitial's close listener, is then skipped.
            try {
                nativeAd = new NativeAd(this, CommonFile.FB_NATIVE_PUB_ID);
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Detaches any views this ad was bound to before it is bound to the newly
                        // inflated layout.
                        if ( nativeAd.isAdLoaded()) {
                            nativeAd.unregisterView();
                        }
                        // The ad area stays hidden until a native ad has actually loaded.
                        rel_ad.setVisibility(View.VISIBLE);
                        AdContainer = (LinearLayout)findViewById(R.id.ad_container);
                        // Inflate the Ad view.
                        LayoutInflater inflater = LayoutInflater.from(First_Activity.this);
                        // Inflated against AdContainer only for layout parameters, then attached
                        // explicitly by addView.
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, AdContainer, false);
                        AdContainer.addView(adView);
                        LinearLayout native_ad_unit=(LinearLayout) findViewById(R.id.native_ad_unit);
                        native_ad_unit.setVisibility(View.VISIBLE);

                        ImageView AdIcon = (ImageView) adView.findViewById(R.id.ad_icon);
                        TextView AdTitle = (TextView) adView.findViewById(R.id.ad_title);
                        MediaView AdMedia = (MediaView) adView.findViewById(R.id.ad_media);
                        TextView AdSocialContext = (TextView) adView.findViewById(R.id.ad_social_context);
                        TextView AdBody = (TextView) adView.findViewById(R.id.ad_body);
                        Button AdCallToAction = (Button) adView.findViewById(R.id.ad_call_to_action);
                        AdTitle.setText(nativeAd.getAdTitle());
                        AdSocialContext.setText(nativeAd.getAdSocialContext());
                        AdBody.setText(nativeAd.getAdBody());
                        AdCallToAction.setText(nativeAd.getAdCallToAction());
                        NativeAd.Image adIcon = nativeAd.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, AdIcon);
                        AdMedia.setNativeAd(nativeAd);
                        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(First_Activity.this, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);
                        // Only the title and call-to-action button respond to clicks on the native
                        // ad.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(AdTitle);
                        clickableViews.add(AdCallToAction);
                        nativeAd.registerViewForInteraction(AdContainer, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                nativeAd.loadAd();


                // This local AdView is the banner. It is separate from the adView field, which
                // holds the inflated native-ad layout.
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(CommonFile.BANNER_AD_PUB_ID);
                ((RelativeLayout) findViewById(R.id.adView1)).addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                // The unit id must be set before the first loadAd in requestNewInterstitial.
                mInterstitialAd.setAdUnitId(CommonFile.INTRESTITIAL_AD_PUB_ID);

                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdClosed() {
                        // Starts loading the next interstitial as soon as this one closes, so a
                        // later row click can find one ready.
                        requestNewInterstitial();

                        // The click listeners set clickedAction just before show(), so it names the
                        // row that opened this ad.
                        if(clickedAction.equalsIgnoreCase("more")){
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }else if(clickedAction.equalsIgnoreCase("share")){

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // Share text is the app name followed by a store link built from this
                            // app's package name.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name)+" Beautiful application . Check it out: https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en");
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(Intent.createChooser(sendIntent, "Share with Friends"));

                        }else if(clickedAction.equalsIgnoreCase("rate")){

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
                // First interstitial load. isLoaded() stays false until it completes, so early
                // clicks take the immediate path.
                requestNewInterstitial();

            } catch (Exception e) {
            }
        }

        lin_more=(LinearLayout) findViewById(R.id.lin_more);
        lin_share=(LinearLayout) findViewById(R.id.lin_share);
        lin_rate=(LinearLayout) findViewById(R.id.lin_rate);

        // The storage permission check runs only when SDK_INT is above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        final Button btn_start=(Button)findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a Facebook interstitial that shows itself once loaded. Second_Activity
                // opens right away, so the ad can appear over the next screen.
                Fb_Interstial_Ad();

                Intent intn=new Intent(First_Activity.this,Second_Activity.class);
                intn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intn);
            }
        });

        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedAction="more";
                // With an interstitial ready, the action is deferred to onAdClosed. Otherwise a
                // Facebook interstitial is requested and the developer page opens immediately.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    Fb_Interstial_Ad();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }

            }
        });

        lin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedAction="share";
                // Same deferral as the more row: onAdClosed builds the same share chooser when
                // clickedAction is share.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    Fb_Interstial_Ad();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name)+" Beautiful application . Check it out: https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                }
            }
        });

        lin_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedAction="rate";
                // Unlike the other two rows, the fallback here requests no Facebook interstitial
                // and opens the store page directly.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


            }
        });
    }


    //For Internet Connection
    public boolean isOnline(){
        // Returns false when there is no active network, and true only when the active one is
        // connected or connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    //Get local ads from the server
    public void getAsynchomedata(String postURL) {

        // Created on the main thread from onCreate, so handleMessage runs there and may touch
        // recyclerView directly.
        Handler mHandler = new Handler() {
            @SuppressLint("NewApi")
            public void handleMessage(Message msg) {

                String result = "",status;
                JSONArray jarr;

                // Codes come from HttpConnection: 2 means success with a String body, and 1 means
                // failure with an Exception.
                switch (msg.what) {
                    // 2: request succeeded
                    case 2: {
                        result = (String)msg.obj;
                        Log.i("response....home_post", result);

                        try {
                            JSONObject jObjRoot = new JSONObject(result);
                            // getJSONObject throws when "data" is absent. The catch below then
                            // logs it and leaves localadList as it was.
                            JSONObject jobj=jObjRoot.getJSONObject("data");
                            if (!jobj.equals(null)) {
                                status = jobj.getString("status");
                                Log.e("Status", status+".....");
                                // Only status "1" updates the list; any other status leaves it
                                // unchanged.
                                if (status.equals("1")) {

                                    jarr = jobj.getJSONArray("localads");
                                    if(jarr!= null)
                                    {
                                        // Cleared first so that a repeated fetch replaces the
                                        // entries rather than appending duplicates.
                                        localadList.clear();
                                        int lengthJsonArr = jarr.length();
                                        for(int i=0; i < lengthJsonArr; i++)
                                        {
                                            JSONObject jsonChildNode = jarr.getJSONObject(i);
                                            // optString yields an empty string for a missing key,
                                            // so an entry without a name, image or url is still
                                            // added.
                                            String name =  jsonChildNode.optString("ad_name").toString();
                                            String image =  jsonChildNode.optString("ad_image").toString();
                                            String ad_url =  jsonChildNode.optString("ad_url").toString();
                                            Log.e("Name", name+".....");
                                            Localad localad=new Localad();
                                            localad.setAdName(name);
                                            localad.setAdImage(image);
                                            localad.setAdUrl(ad_url);
                                            localadList.add(localad);

                                            // Every pass builds an adapter over the same shared
                                            // list, so the one set last sees every entry. For
                                            // example, with three entries the third adapter shows
                                            // all three. An empty array sets no adapter at all.
                                            Ad_Adapter ad_adapter = new Ad_Adapter(localadList, context);
                                            recyclerView.setAdapter(ad_adapter);
                                        }
                                    }

                                }

                            }


                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }


                    } break;

                    // 1: request failed
                    case 1: {
                        // On failure msg.obj is the exception; its stack trace is printed and a
                        // long toast is shown.
                        Exception e = (Exception) msg.obj;
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Server down try after some time." , Toast.LENGTH_LONG).show();
                    } break;
                }
            }
        };

        // HttpConnection performs the GET and reports back only through mHandler's messages.
        HttpConnection connection = new HttpConnection(mHandler);

        connection.get(postURL);
    }

    private boolean checkPermission() {
        // Checks WRITE_EXTERNAL_STORAGE against the application context; any result other than
        // granted counts as missing.
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {

            return false;
        }
    }
    private void requestPermission() {
        // Request code 123 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, 123);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // grantResults can be empty when the request is interrupted. Both outcomes
                // currently leave the screen as it is.
                if (grantResults.length > 0) {
                    boolean writeFileAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeFileAccepted) {
                    }

                }
                break;
        }
    }
    //Code for Google Interstitial Ad

    private void requestNewInterstitial() {
        // Each call builds a fresh request with a test-device entry and starts loading into the
        // single mInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void onBackPressed() {
        // Finishes this screen, opens Exit_Activity on top, then lets the default back handling
        // run.
        finish();
        Intent intent=new Intent(this,Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    //Code for Facebook Ads
    private LinearLayout AdContainer;
    /**
     * Replaced on each Fb_Interstial_Ad call and set to null when the shown ad is dismissed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set in onCreate only when ads are active; the native-ad listener reads it to fill the ad
     * layout.
     */
    private NativeAd nativeAd;

    public void Fb_Interstial_Ad(){

        // Each call creates and loads a new Facebook interstitial, whichever screen is active when
        // it finishes loading.
        interstitialAd = new InterstitialAd(this, CommonFile.FB_INTERSTITIAL_PUB_ID);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dropping the reference after dismissal means the field is non-null only
                    // while an ad is pending or showing.
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shown as soon as it loads, not tied to any further user action. The loaded
                    // ad is shown, as the field may already hold a newer one or null.
                    ((InterstitialAd) ad).show();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }catch (Exception e){
        }


    }
}
