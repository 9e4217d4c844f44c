/*
 * Tests the launcher, MainActivity. On a first launch with no profile, it seeds info.txt with an
 * empty pseudo and the level Terminale, finishes and starts MesDevoirs, which goes on to Home.
 * Once a profile exists, it waits on its form: active_n refuses an empty pseudo with a toast, then
 * saves the pseudo and level and opens DevoirsOnline.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchSeedsTheProfileAndGoesThroughMesDevoirsToHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.ReadSettings(main, "info.txt", "en_").startsWith(";Terminale;;;;"));
        // The started intent is handed to a real MesDevoirs, so the whole first-launch path is
        // followed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MesDevoirs.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        MesDevoirs mesDevoirs = Robolectric.buildActivity(MesDevoirs.class, next).setup().get();
        assertEquals(Home.class.getName(), shadowOf(mesDevoirs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSavesPseudoAndLevelThenOpensDevoirsOnline() throws Exception {
        TchatTest.write("en_info.txt", ";Terminale;;;;");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No screen starts on its own when the profile file already exists.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.active_n).performClick();
        assertEquals("Entrez votre Pseudo avant de continuer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) main.findViewById(R.id.pseudo)).setText("alice");
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(4);
        main.findViewById(R.id.active_n).performClick();
        assertEquals("alice;Terminale;;;;", main.ReadSettings(main, "info.txt", "en_"));
        assertEquals(DevoirsOnline.class.getName(), Support.opened(main));
    }
}
