/*
 * Runs as one Robolectric test whose output is the launch screen's text. It waits until the ad
 * list is filled or a toast appears, which can end in the timeout, and then gives the looper 500
 * ms more. It then walks the view tree and prints the text of each visible TextView in tree order,
 * followed by any toast.
 */
package gif.funny.quotescollection;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.LocalAdServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches First_Activity under Robolectric, its host here, and prints what the launch
 * screen shows once the local-ad list has come. Unless http.proxyHost and http.proxyPort are given,
 * the local-ad server stand-in is started and the app pointed at it. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        LocalAdServer server = null;
        // Only the port property is checked. When it is set, no server is started here and none is
        // stopped, and the host is expected to be set as well.
        if (System.getProperty("http.proxyPort") == null) {
            server = new LocalAdServer(0, LocalAdServer.LIST);
            AppRun.useProxy(server.port());
        }
        First_Activity activity = Robolectric.buildActivity(First_Activity.class).setup().get();
        // An empty list together with no toast leaves neither condition true, so waitFor fails
        // after its timeout.
        AppRun.waitFor(() -> !First_Activity.localadList.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("The launch screen shows:");
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk skips that subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are printed as well.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
