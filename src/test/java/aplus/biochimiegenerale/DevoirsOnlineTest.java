/*
 * Tests the online quiz list as reached from Home's quiz button. The list loads from BackEnd, and
 * a pick downloads the quiz, stores it in DevoirsBD and opens Tchat with its id. A second pick of
 * a stored quiz opens it without another copy. The failure cases check that an unreachable quiz or
 * list shows the pas_connexion toast and that a failed quiz download leaves nothing stored.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class DevoirsOnlineTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /** The quiz list as Home's quiz button opens it, loaded. */
    static DevoirsOnlineI listFromHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.quizh0).performClick();
        // The intent Home started is replayed into a real DevoirsOnlineI, so the extras under test
        // are exactly those Home sends.
        DevoirsOnlineI online = Robolectric.buildActivity(DevoirsOnlineI.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = online.findViewById(R.id.listviewperso);
        // A non-null adapter is taken as the sign that the list has loaded.
        Support.until(() -> list.getAdapter() != null);
        return online;
    }

    static void pick(DevoirsOnline online, int position) {
        ListView list = online.findViewById(R.id.listviewperso);
        // The click goes through the ListView's item listener, with the position also passed as
        // the row id.
        list.performItemClick(null, position, position);
        // Waits for either outcome of a pick: a started activity on success or a toast on failure;
        // peek leaves the intent in place for the test to take.
        Support.until(() -> shadowOf(online).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aPickDownloadsStoresAndOpensTheQuiz() {
        DevoirsOnlineI online = listFromHome();
        assertEquals(online.getString(R.string.info6), ((TextView) online.findViewById(R.id.entete)).getText().toString());
        ListView list = online.findViewById(R.id.listviewperso);
        // Sheet 4030_fr lists two quizzes.
        assertEquals(2, list.getAdapter().getCount());

        pick(online, 0);
        Intent tchat = shadowOf(online).getNextStartedActivity();
        assertEquals(Tchat.class.getName(), tchat.getComponent().getClassName());
        // "en" in digits, then the quiz id
        assertEquals("1011101", tchat.getStringExtra("iddev"));
        Devoir devoir = new DevoirsBD(online).showOneWithFile("1011101");
        assertEquals("Les glucides", devoir.getTitre());
        assertEquals(5, devoir.getNbrQuestion());
        assertEquals(5.5f, devoir.getScoreTotal(), 0f);
        assertEquals(0, devoir.getEtat());
        // getEtatMesDevoirs starts with 1 once a quiz is stored; the failure test checks that it
        // does not.
        assertEquals("1", online.getEtatMesDevoirs());

        // a stored quiz opens at once, without a second copy
        list.performItemClick(null, 0, 0);
        assertEquals("1011101", shadowOf(online).getNextStartedActivity().getStringExtra("iddev"));
        assertEquals(1, new DevoirsBD(online).getAllDevoir().size());
    }

    @Test
    public void anUnreachableQuizStoresNothing() {
        DevoirsOnlineI online = listFromHome();
        // Points the second row at an id BackEnd does not serve, so its download fails while the
        // list stays loaded.
        online.listItem.get(1).put("id", "404");
        pick(online, 1);
        assertEquals(online.getString(R.string.pas_connexion), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(online).getNextStartedActivity());
        // getAllDevoir gives null rather than an empty list when nothing is stored.
        assertNull(new DevoirsBD(online).getAllDevoir());
        // The quiz's cache file must be empty too, so a failed download leaves no partial file.
        assertEquals("", online.ReadSettings(online, "1011104.json", "en_"));
        assertFalse(online.getEtatMesDevoirs().startsWith("1"));
    }

    @Test
    public void anUnreachableListSaysSo() {
        // A sheet name BackEnd does not serve makes loading the list itself fail.
        DevoirsOnlineI online = Robolectric.buildActivity(DevoirsOnlineI.class, new Intent().putExtra("numFeuille", "absente")).setup().get();
        Support.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(online.getString(R.string.pas_connexion), ShadowToast.getTextOfLatestToast());
    }
}
