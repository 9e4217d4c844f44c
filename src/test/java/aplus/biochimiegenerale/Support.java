package aplus.biochimiegenerale;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/** Test helpers: waiting for the app's background work, the screen an activity opened, no network. */
class Support {

    /** Runs the main looper until the condition holds (AsyncTask work runs on real threads). */
    static void until(BooleanSupplier condition) {
        // A 20 s limit makes a background task that never ends fail the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The sleep gives worker threads time to finish. idle then runs what they posted
                // to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's Handler pauses (Tchat waits 1.5 s between messages) run out. */
    static void pause() {
        // Advances the looper clock instead of waiting in real time. A task posted during it with
        // its own 1.5 s delay falls after it, which is why tests call this twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    static String opened(Activity activity) {
        // Consumes the next started intent, and throws NullPointerException if no activity was
        // started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void offline() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clears both the NetworkInfo and the network list, so either way of checking finds no
        // connection.
        network.setActiveNetworkInfo(null);
        network.clearAllNetworks();
    }
}
