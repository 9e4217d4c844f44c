package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // BackEnd.start records itself in a system property, so calling it here and from other
        // test classes starts the servers only once.
        BackEnd.start();
    }

    @Test
    public void theStoreAppsAreListedAndOpen() {
        MyMenu menu = Robolectric.buildActivity(MyMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.listviewperso);
        Support.until(() -> list.getAdapter() instanceof MessageAdapter);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second of the two apps.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Biologie cellulaire", ((TextView) row.findViewById(R.id.titre)).getText().toString());

        row.findViewById(R.id.zoneApp).performClick();
        // The shadow returns the intent passed to startActivity without starting anything.
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.edu-platform.example/apps/biologie", open.getDataString());
    }

    @Test
    public void aSettingsFileThatCannotBeOpenedIsNotWrittenAndNothingCrashes() {
        MyMenu menu = Robolectric.buildActivity(MyMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.listviewperso);
        Support.until(() -> list.getAdapter() instanceof MessageAdapter);
        // The directory is named from the last two arguments below, en_ followed by logos.txt; the
        // test has no assertion, so it passes when no exception escapes.
        new File(menu.getFilesDir(), "en_logos.txt").mkdirs(); // opening it for writing fails
        ((MessageAdapter) list.getAdapter()).WriteSettings(menu, "1", "logos.txt", "en_");
    }
}
