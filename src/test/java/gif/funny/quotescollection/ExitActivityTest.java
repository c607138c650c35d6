/*
 * Tests Exit_Activity. Its ad grid lists First_Activity.localadList, which setUp fills with a
 * single ad, and its banner is added to adView1. The rate button opens the store page. The no,
 * back and yes actions are checked both with ads on, where each one waits for the interstitial to
 * close, and with ads off, where each acts at once. The list and CommonFile.isActive_adMob are
 * static and outlive a test, so setUp resets both before every test.
 */
package gif.funny.quotescollection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Before
    public void setUp() {
        // The flag has to be reset, because the ads-off test sets it to false and static state
        // carries over to later tests in the same JVM.
        CommonFile.isActive_adMob = true;
        First_Activity.localadList.clear();
        Localad ad = new Localad();
        ad.setAdName("Love Quotes");
        ad.setAdImage("http%3A%2F%2Fquotes-backend.example%2Fimages%2Fad1.png");
        First_Activity.localadList.add(ad);
    }

    private Exit_Activity launch() {
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    @Test
    public void showsTheFetchedListTheBannerAndRateUs() throws Exception {
        Exit_Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.ads_recycler);
        // The row appears only after the main looper has run, so the test waits for it instead of
        // reading the grid at once.
        AppRun.waitFor(() -> grid.getChildCount() == 1);
        assertEquals("Love Quotes", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_ads)).getText().toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView1)).getChildCount());
        activity.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=gif.funny.quotescollection&hl=en",
                AppRun.nextStarted(false).getDataString());
    }

    @Test
    public void yesNoAndBackGoThroughTheInterstitial() {
        checkButtons(true);
    }

    @Test
    public void yesNoAndBackActAtOnceWithAdsOff() {
        CommonFile.isActive_adMob = false;
        checkButtons(false);
    }

    private void checkButtons(boolean throughAd) {
        Exit_Activity activity = launch();
        shadowOf(getMainLooper()).idle();
        // With ads on, exactly one banner view is added to adView1; with ads off, none is.
        assertEquals(throughAd ? 1 : 0, ((ViewGroup) activity.findViewById(R.id.adView1)).getChildCount());

        activity.findViewById(R.id.btn_no).performClick();
        assertReopensLaunchScreen(throughAd);
        // Back must behave exactly like the no button.
        activity.onBackPressed();
        assertReopensLaunchScreen(throughAd);

        activity.findViewById(R.id.btn_yes).performClick();
        // With ads on, yes finishes the activity only once the interstitial's close has run on the
        // looper, so isFinishing is still false here. With ads off, it finishes at once.
        assertEquals(!throughAd, activity.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private void assertReopensLaunchScreen(boolean throughAd) {
        Intent intent = AppRun.nextStarted(throughAd);
        assertEquals(First_Activity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }
}
