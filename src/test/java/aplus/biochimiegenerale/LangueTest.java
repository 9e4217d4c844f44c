/*
 * Checks the language picker: its list offers one row, Français, with a flag image. Clicking it
 * must save a langue.txt entry starting with fr@-@ and open Home.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LangueTest {

    @Test
    public void aPickIsSavedAndOpensHome() {
        Langue langue = Robolectric.buildActivity(Langue.class).setup().get();
        ListView list = langue.findViewById(R.id.listviewperso);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Français", ((TextView) row.findViewById(R.id.titre)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());

        list.performItemClick(row, 0, 0);
        // Read with an empty prefix; only the fr@-@ start is fixed, and the rest of the entry is
        // not checked.
        assertTrue(langue.ReadSettings(langue, "langue.txt", "").startsWith("fr@-@"));
        assertEquals(Home.class.getName(), Support.opened(langue));
    }
}
