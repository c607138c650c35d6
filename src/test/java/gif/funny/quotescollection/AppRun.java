/*
 * These are helpers for tests that drive the app's real network code against a local server.
 * useProxy has to run before the activity is launched. waitFor alternates simulated main-looper
 * time with real sleeps, so the HttpConnection worker threads get to run. nextStarted pops intents
 * from the application's started-activity queue, so each call consumes what it returns.
 */
package gif.funny.quotescollection;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** What the tests and the start share: the proxy setting, waiting on the main looper, started activities. */
class AppRun {

    /** Points the app's HTTP requests at a server on this machine. */
    static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until done is true: replies and images arrive from other threads. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // There are at most 200 rounds, each with 50 ms of looper time and a real 50 ms sleep.
        // That is about 10 s of wall time before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * The next activity the app started, past the storage permission request. throughAd: the app
     * shows an interstitial first and starts it once the ad has closed on the main looper.
     */
    static Intent nextStarted(boolean throughAd) {
        if (throughAd) {
            // When an ad is shown, nothing may have started yet, because the target activity
            // starts only once idle runs the ad's posted close.
            assertNull(nextStarted(false));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }
}
