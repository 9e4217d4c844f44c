/*
 * Tests the profile screen Infos. A semicolon-separated profile seeded under the en_ prefix fills
 * the edit fields and the level spinner, and the active_n button writes the edited values back in
 * the same order. An empty pseudo must block the save with a toast and leave the file as it was.
 * The menu's quit item must finish the activity.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfosTest {

    static String text(Infos infos, int id) {
        return ((EditText) infos.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileIsShownAndSaved() throws Exception {
        TchatTest.write("en_info.txt", "alice;Concours;a@b.c;Dupont;Cameroun;");
        Infos infos = Robolectric.buildActivity(Infos.class).setup().get();
        assertEquals("alice", text(infos, R.id.pseudo));
        assertEquals("a@b.c", text(infos, R.id.email));
        assertEquals("Dupont", text(infos, R.id.nom));
        assertEquals("Cameroun", text(infos, R.id.pays));
        // The level Concours is shown at spinner position 3.
        assertEquals(3, ((Spinner) infos.findViewById(R.id.spinner1)).getSelectedItemPosition());

        ((EditText) infos.findViewById(R.id.pseudo)).setText("bob");
        ((Spinner) infos.findViewById(R.id.spinner1)).setSelection(1);
        infos.findViewById(R.id.active_n).performClick();
        // Position 1 is saved as Enseignant; the other fields keep their seeded values, and the
        // record keeps its trailing ';'.
        assertEquals("bob;Enseignant;a@b.c;Dupont;Cameroun;", infos.ReadSettings(infos, "info.txt", "en_"));
    }

    @Test
    public void anEmptyPseudoSavesNothing() throws Exception {
        TchatTest.write("en_info.txt", "alice;Concours;;;;");
        Infos infos = Robolectric.buildActivity(Infos.class).setup().get();
        ((EditText) infos.findViewById(R.id.pseudo)).setText("");
        infos.findViewById(R.id.active_n).performClick();
        assertEquals("Entrez votre Pseudo avant d'enregistrer", ShadowToast.getTextOfLatestToast());
        // The file is still exactly the seeded text, empty fields included.
        assertEquals("alice;Concours;;;;", infos.ReadSettings(infos, "info.txt", "en_"));
    }

    @Test
    public void itsMenuQuits() {
        Infos infos = Robolectric.buildActivity(Infos.class).setup().get();
        shadowOf(infos).clickMenuItem(R.id.quitter);
        assertTrue(infos.isFinishing());
    }
}
