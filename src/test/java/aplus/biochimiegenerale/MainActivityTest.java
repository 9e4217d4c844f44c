package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchSeedsTheProfileAndGoesThroughMesDevoirsToHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.ReadSettings(main, "info.txt", "en_").startsWith(";Terminale;;;;"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MesDevoirs.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        MesDevoirs mesDevoirs = Robolectric.buildActivity(MesDevoirs.class, next).setup().get();
        assertEquals(Home.class.getName(), shadowOf(mesDevoirs).getNextStartedActivity().getComponent().getClassName());
    }
}
