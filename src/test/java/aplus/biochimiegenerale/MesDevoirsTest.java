/*
 * Tests MesDevoirs, the list of stored quizzes. Records inserted straight into DevoirsBD are
 * listed for the current language only, newest first, with their score and state, and a pick opens
 * Tchat with the quiz id. The menu's delete-all must, once confirmed, clear both the quizzes and
 * their messages and reopen the screen.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MesDevoirsTest {

    /**
     * Inserts a quiz with 5 questions, last question 5, a total of 5.5, and the given student
     * score and state.
     */
    static void store(String file, String titre, float score, int etat) {
        new DevoirsBD(RuntimeEnvironment.getApplication()).insertDevoir(new Devoir(file, titre, "", "", "", "", "00:15:00", 5, 5, 5.5f, score, etat));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theQuizzesOfTheLanguageAreListedAndOpenTchat() {
        store("1011101", "Les glucides", 4.5f, 1);
        store("1011102", "La cellule", 1f, 0);
        store("1021141", "Un quiz en français", 0f, 0); // "fr" in digits: not the current language
        MesDevoirs mesDevoirs = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        ListView list = mesDevoirs.findViewById(R.id.listviewperso);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is Les glucides, the first inserted, because the list is newest first.
        View row = list.getAdapter().getView(1, null, list); // newest first
        assertEquals("Les glucides", text(row, R.id.titre));
        // The score is shown as student score / total, here 4.5 / 5.5.
        assertEquals("4.5 / 5.5", text(row, R.id.score));
        // State 1 is shown as info7, and state 0 as info8.
        assertEquals(mesDevoirs.getString(R.string.info7), text(row, R.id.etat));
        assertEquals(mesDevoirs.getString(R.string.info8), text(list.getAdapter().getView(0, null, list), R.id.etat));

        list.performItemClick(row, 1, 1);
        Intent tchat = shadowOf(mesDevoirs).getNextStartedActivity();
        assertEquals(Tchat.class.getName(), tchat.getComponent().getClassName());
        assertEquals("1011101", tchat.getStringExtra("iddev"));
    }

    @Test
    public void itsMenuDeletesAll() {
        store("1011101", "Les glucides", 4.5f, 1);
        // A message tied to quiz 1011101 checks that the deletion reaches MessagesBD too.
        new MessagesBD(RuntimeEnvironment.getApplication()).insertMessage(new Message("", "Les glucides", "", 0, "", 0, 0, 2, 1011101, "00:15:00", -1, 0));
        MesDevoirs mesDevoirs = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        shadowOf(mesDevoirs).clickMenuItem(R.id.menu_tchat2);
        // The deletion waits on a confirmation, which TchatTest.confirm gives here.
        TchatTest.confirm();
        assertNull(new DevoirsBD(mesDevoirs).getAllDevoir());
        // getDevoirMessage returns null once the quiz has no messages left.
        assertNull(new MessagesBD(mesDevoirs).getDevoirMessage("1011101"));
        // After deleting, the screen starts itself again.
        assertEquals(MesDevoirs.class.getName(), Support.opened(mesDevoirs));
    }
}
