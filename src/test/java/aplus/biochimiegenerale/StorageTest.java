/*
 * Robolectric tests of the local quiz storage, driven through MainActivity's test hooks and
 * MessagesBD. Each test first writes en_info.txt with a name so that MainActivity starts with a
 * user. The first test counts the toasts shown by testerDevoir and testerMessage. The second fills
 * quiz 2 through testerMessage2 and adds one message for quiz 3, then reads, updates and deletes
 * by quiz id.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void testerDevoirAndTesterMessageEndOnNotFound() throws Exception {
        // TchatTest.write writes into the app's private files directory, where MainActivity reads
        // it.
        TchatTest.write("en_info.txt", "alice;;;;;");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.testerDevoir();
        assertEquals("Ce devoir n'existe pas dans la BDD", ShadowToast.getTextOfLatestToast());
        // Toast counts add up: each call shows three toasts, so the total goes from 3 to 6.
        assertEquals(3, ShadowToast.shownToastCount());
        main.testerMessage();
        assertEquals("Ce message n'existe pas dans la BDD", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ShadowToast.shownToastCount());
    }

    @Test
    public void aQuizsMessagesComeBackInOrderAndAreRemovedAlone() throws Exception {
        TchatTest.write("en_info.txt", "alice;;;;;");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.testerMessage2(); // four messages of quiz 2
        MessagesBD messages = new MessagesBD(main);
        // This message belongs to quiz "3": it is the only one getDevoirMessage("3") returns, with
        // a resultRep of 0.5.
        messages.insertMessage(new Message("q", "Autre quiz", "", 0, "", 0, 0.5f, 2, 3, "00:15:00", 0, 0));

        // Messages come back in the order they were stored, and as null, not an empty list, when a
        // quiz has none.
        List<Message> quiz2 = messages.getDevoirMessage("2");
        assertEquals(4, quiz2.size());
        assertEquals("a1", quiz2.get(0).getNumQst());
        assertEquals(2, quiz2.get(1).getTypeQst());
        assertEquals(3, quiz2.get(2).getTypeQst());
        assertEquals("1@-@2", quiz2.get(3).getSolution());
        assertEquals(0.5f, messages.getDevoirMessage("3").get(0).getResultRep(), 0f);
        assertNull(messages.getDevoirMessage("4"));

        Message changed = quiz2.get(0);
        changed.setTypeQst(0);
        changed.setReponse("Vrai");
        // The row is found by the message's id, so the changed fields replace the stored ones.
        messages.updateMessage(changed.getId(), changed);
        assertEquals("Vrai", messages.getDevoirMessage("2").get(0).getReponse());

        // Takes the quiz id as an int, while reads take a String; the quiz 3 message must survive.
        messages.removeMessageWithIdDevoir(2);
        assertNull(messages.getDevoirMessage("2"));
        assertEquals(1, messages.getDevoirMessage("3").size());
    }
}
