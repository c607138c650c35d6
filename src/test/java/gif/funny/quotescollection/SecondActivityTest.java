/*
 * Checks the quotes grid: each position shows its drawable, and position 4 (value 101) shows a
 * native ad with the ad's title. It also checks that ad slots whose views are built before the
 * main looper runs still show their ad afterwards.
 */
package gif.funny.quotescollection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void quotesGridShowsTheImagesAndTheNativeAd() throws Exception {
        Second_Activity activity = Robolectric.buildActivity(Second_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        // The wait needs one child per entry in quotes, each with its image set. Ad slots are
        // skipped, since 101 names no drawable.
        AppRun.waitFor(() -> {
            if (grid.getChildCount() != activity.quotes.length) {
                return false;
            }
            for (int i = 0; i < activity.quotes.length; i++) {
                if (activity.quotes[i] != 101
                        && ((ImageView) grid.getChildAt(i).findViewById(R.id.img_grid)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View ad = grid.getChildAt(4);
        assertEquals(101, activity.quotes[4]);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.main_lin).getVisibility());
        // The expected title comes from a new NativeAd with the same placement id.
        assertEquals(new NativeAd(activity, CommonFile.FB_NATIVE_PUB_ID).getAdTitle(),
                ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void everyAdSlotLaidOutBeforeTheLoadsGetsItsAd() {
        Second_Activity activity = Robolectric.buildActivity(Second_Activity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        // This uses a separate adapter with two ad slots. Both views are built before idle runs
        // the posted loads, and both must be visible afterwards, not only the last one built.
        Second_Adapter adapter = new Second_Adapter(activity, new int[] {101, 101});
        View first = adapter.getView(0, null, grid);
        View second = adapter.getView(1, null, grid);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.main_lin).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.main_lin).getVisibility());
    }
}
