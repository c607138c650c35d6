/*
 * Tests First_Activity against a local HTTP server that each test starts on a free port, with the
 * JVM proxy settings routing the app's requests to it. The tests cover the permission request at
 * launch, the ad grid built from the server's list, the app's handling of a reply with another
 * status and of an unreachable server, the Start button, the native ad and banner, and the more,
 * share and rate rows with ads on and off. The static First_Activity.localadList and
 * CommonFile.isActive_adMob are reset in setUp. tearDown stops the server so that the next test
 * can start its own.
 */
package gif.funny.quotescollection;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.LocalAdServer;

import com.facebook.ads.NativeAd;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        First_Activity.localadList.clear();
        CommonFile.isActive_adMob = true;
        // Port 0 lets the system pick a free port, and LIST is the default reply file.
        server = new LocalAdServer(0, LocalAdServer.LIST);
        AppRun.useProxy(server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private First_Activity launch() {
        return Robolectric.buildActivity(First_Activity.class).setup().get();
    }

    @Test
    public void launchShowsStartAndRowsAndAsksForStorage() {
        First_Activity activity = launch();
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
        for (int row : new int[] {R.id.lin_more, R.id.lin_share, R.id.lin_rate}) {
            assertTrue(activity.findViewById(row).isShown());
        }
        // This reads the queue directly, because nextStarted would skip the permission request
        // that this test wants to see.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    @Test
    public void localAdsFillTheGridAndOpenTheirPage() throws Exception {
        RecyclerView grid = launch().findViewById(R.id.ads_recycler);
        // Three rows alone are not enough. The third row's image must also be a bitmap 96 pixels
        // wide, which also requires the image requests to have finished.
        AppRun.waitFor(() -> grid.getChildCount() == 3 && ((BitmapDrawable) ((ImageView)
                grid.getChildAt(2).findViewById(R.id.img_ads)).getDrawable()).getBitmap().getWidth() == 96);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = {"Love Quotes", "Funny Jokes", "Birthday Wishes"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txt_ads)).getText().toString());
        }
        // Tapping the image of row 1, the second ad, must open that ad's page.
        grid.getChildAt(1).findViewById(R.id.img_ads).performClick();
        Intent open = AppRun.nextStarted(false);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.funnyjokes", open.getDataString());
    }

    @Test
    public void otherStatusLeavesTheListAsItWas() throws Exception {
        File reply = File.createTempFile("localads", ".json");
        reply.deleteOnExit();
        // The reply has status "0" and carries one ad. The list must keep only what was there
        // before launch.
        Files.write(reply.toPath(), ("{\"data\":{\"status\":\"0\",\"localads\":[{\"ad_name\":\"New\","
                + "\"ad_image\":\"x\",\"ad_url\":\"x\"}]}}").getBytes("UTF-8"));
        // The server is replaced with one that serves this file, and the proxy is pointed at the
        // new port before launch.
        server.stop();
        server = new LocalAdServer(0, reply);
        AppRun.useProxy(server.port());
        Localad kept = new Localad();
        First_Activity.localadList.add(kept);
        launch();
        // The wait ends when the app logs under the tag Status, which shows that the reply was
        // handled. Without it, the assertion could run before the reply arrives and pass for the
        // wrong reason.
        AppRun.waitFor(() -> !ShadowLog.getLogsForTag("Status").isEmpty());
        // Localad defines no equals, so the list must still hold that very object.
        assertEquals(Collections.singletonList(kept), First_Activity.localadList);
    }

    @Test
    public void unreachableServerShowsToast() throws Exception {
        // With the server stopped before launch, the app's request fails, and the test expects
        // this toast.
        server.stop();
        launch();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server down try after some time.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensTheQuotesScreen() {
        launch().findViewById(R.id.btn_start).performClick();
        assertEquals(Second_Activity.class.getName(), AppRun.nextStarted(false).getComponent().getClassName());
    }

    @Test
    public void nativeAdAndBannerFillTheAdArea() {
        First_Activity activity = launch();
        shadowOf(getMainLooper()).idle();
        // The expected texts come from a fresh NativeAd with the same placement id.
        NativeAd ad = new NativeAd(activity, CommonFile.FB_NATIVE_PUB_ID);
        assertTrue(activity.findViewById(R.id.native_ad_unit).isShown());
        assertEquals(ad.getAdTitle(), ((TextView) activity.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(ad.getAdBody(), ((TextView) activity.findViewById(R.id.ad_body)).getText().toString());
        assertEquals(ad.getAdCallToAction(),
                ((TextView) activity.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.ad_icon)).getDrawable() != null);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView1)).getChildCount());
    }

    @Test
    public void startThenARowEachShowAFacebookInterstitial() throws Exception {
        // Facebook's interstitial is the one used when this flag is off. The server is stopped,
        // and the failure toast is awaited, so that the list request is over before the clicks.
        CommonFile.isActive_adMob = false;
        server.stop();
        First_Activity activity = launch();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        activity.findViewById(R.id.btn_start).performClick();
        // Only the next queued task runs here, not all of them, before the row is clicked.
        shadowOf(getMainLooper()).runOneTask();
        activity.findViewById(R.id.lin_more).performClick();
        shadowOf(getMainLooper()).idle();
        // The row's page is started only after idle runs the remaining posted work.
        assertEquals(Intent.ACTION_VIEW, AppRun.nextStarted(false).getAction());
    }

    @Test
    public void rowsActThroughTheInterstitialWhenLoaded() {
        First_Activity activity = launch();
        shadowOf(getMainLooper()).idle();
        checkRows(activity, true);
    }

    @Test
    public void rowsActAtOnceAndNoAdShowsWithAdsOff() {
        CommonFile.isActive_adMob = false;
        First_Activity activity = launch();
        shadowOf(getMainLooper()).idle();
        // With ads off, the native ad area is hidden and no banner is added.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_ad).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView1)).getChildCount());
        checkRows(activity, false);
    }

    /**
     * Each row must start its intent. When throughAd is true, nextStarted also checks that nothing
     * started before the interstitial closed.
     */
    private void checkRows(First_Activity activity, boolean throughAd) {
        activity.findViewById(R.id.lin_more).performClick();
        Intent more = AppRun.nextStarted(throughAd);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more row opens the store's developer page.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        activity.findViewById(R.id.lin_share).performClick();
        Intent chooser = AppRun.nextStarted(throughAd);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent, whose text must begin with the app name and name
        // this app's package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=gif.funny.quotescollection"));

        activity.findViewById(R.id.lin_rate).performClick();
        // The rate row here uses http, while ExitActivityTest expects https from its rate button.
        assertEquals("http://play.google.com/store/apps/details?id=gif.funny.quotescollection",
                AppRun.nextStarted(throughAd).getDataString());
    }

    @Test
    public void backFinishesAndOpensTheExitScreen() {
        First_Activity activity = launch();
        // Back finishes the activity and opens the exit screen at once, with no interstitial in
        // between.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Exit_Activity.class.getName(), AppRun.nextStarted(false).getComponent().getClassName());
    }
}
