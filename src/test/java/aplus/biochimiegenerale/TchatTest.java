/*
 * End-to-end Robolectric tests of Tchat, which plays a quiz as a chat: one list row per message,
 * answered with row buttons, checklists or text fields, with the score in the title. Quizzes come
 * from the list screen through fromTheList, or from open, which writes a one-question JSON file
 * and a Devoir row, then starts Tchat with the "iddev" extra. Tchat posts its next messages with
 * Handler delays, so every action is followed by Support.pause calls that move the main looper's
 * clock forward. verdict then reads the stored messages through MessagesBD to see how an answer
 * was judged.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStreamWriter;
import java.util.List;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class TchatTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Started once for the class; later calls return at once.
        BackEnd.start();
    }

    static void write(String file, String text) throws Exception {
        // MODE_PRIVATE replaces any earlier file of that name.
        OutputStreamWriter out = new OutputStreamWriter(RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE));
        out.write(text);
        out.close();
    }

    static View last(Tchat tchat) {
        ListView list = tchat.findViewById(R.id.listviewperso);
        Adapter adapter = list.getAdapter();
        // Builds the newest row again; this is the message currently waiting for an answer.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    static String title(Tchat tchat) {
        return ((TextView) tchat.findViewById(R.id.titleTchat)).getText().toString();
    }

    static void type(View row, int field, int button, String text) {
        ((EditText) row.findViewById(field)).setText(text);
        row.findViewById(button).performClick();
    }

    /**
     * Choices are zero-based positions; each one is clicked on a new view from the nested adapter,
     * then button41 submits them.
     */
    static void tick(View row, int... choices) {
        ListView checklist = row.findViewById(R.id.listView41);
        for (int choice : choices) {
            checklist.getAdapter().getView(choice, null, checklist).findViewById(R.id.checkBox41).performClick();
        }
        row.findViewById(R.id.button41).performClick();
    }

    /**
     * Clicks the positive button of the newest dialog, then idles so that the work it posts runs.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The quiz as the list stores it: Tchat on its first question that waits for an answer. */
    static Tchat fromTheList(int position) {
        DevoirsOnlineI online = DevoirsOnlineTest.listFromHome();
        DevoirsOnlineTest.pick(online, position);
        Tchat tchat = Robolectric.buildActivity(Tchat.class, shadowOf(online).getNextStartedActivity()).setup().get();
        // Two 1.5 s pauses let the greeting and then the first question appear.
        Support.pause();
        Support.pause();
        return tchat;
    }

    @Test
    public void aQuizRunsToItsClosingCardThenRestartsAndIsDeleted() throws Exception {
        // The name alice comes back in the greeting row checked below.
        write("en_info.txt", "alice;Terminale;;;;");
        Tchat tchat = fromTheList(0);
        ListView list = tchat.findViewById(R.id.listviewperso);
        assertEquals("Les glucides", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.enonce)).getText().toString());
        assertEquals("Question 1\nBonjour alice ! Voici quelques questions sur les glucides.",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.enonce)).getText().toString());

        last(tchat).findViewById(R.id.button21).performClick(); // true: right
        Support.pause();
        assertEquals("1.0 / 1.0", title(tchat));
        Support.pause();
        last(tchat).findViewById(R.id.button31).performClick(); // yes: wrong
        Support.pause();
        assertEquals("1.0 / 2.0", title(tchat));
        Support.pause();
        // Score trace: the true/false answer makes it 1/1 and the yes/no answer makes it 1/2. The
        // right checklist and typed answers then add 3.5 to both sides, giving the 4.5 / 5.5 shown
        // on the card and in the title.
        tick(last(tchat), 0, 2); // right
        Support.pause();
        Support.pause();
        type(last(tchat), R.id.editText51, R.id.button52, "Liaison osidique"); // right
        Support.pause();

        View card = last(tchat);
        assertEquals("4.5 / 5.5", ((TextView) card.findViewById(R.id.noteTchat)).getText().toString());
        assertEquals("4.5 / 5.5", title(tchat));
        // A finished quiz is stored with state 1.
        assertEquals(1, new DevoirsBD(tchat).showOneWithFile("1011101").getEtat());

        // buttont1 restarts the quiz: once confirmed, its stored messages are gone and Tchat is
        // started again with the same iddev.
        card.findViewById(R.id.buttont1).performClick();
        confirm();
        Intent again = shadowOf(tchat).getNextStartedActivity();
        assertEquals("1011101", again.getStringExtra("iddev"));
        assertNull(new MessagesBD(tchat).getDevoirMessage("1011101"));

        Tchat restarted = Robolectric.buildActivity(Tchat.class, again).setup().get();
        // Right after setup, the restarted quiz has stored one message.
        assertEquals(1, new MessagesBD(tchat).getDevoirMessage("1011101").size());
        // The second menu item deletes the quiz completely, messages and Devoir row, and opens
        // MesDevoirs.
        shadowOf(restarted).clickMenuItem(R.id.menu_tchat2);
        confirm();
        assertEquals(MesDevoirs.class.getName(), Support.opened(restarted));
        assertNull(new MessagesBD(tchat).getDevoirMessage("1011101"));
        assertNull(new DevoirsBD(tchat).showOneWithFile("1011101"));
    }

    @Test
    public void comingBackResumesAtTheNextQuestion() {
        Tchat tchat = fromTheList(0);
        last(tchat).findViewById(R.id.button21).performClick();
        Support.pause();
        Support.pause();
        List<Message> before = new MessagesBD(tchat).getDevoirMessage("1011101");
        tchat.finish();

        // Rebuilding Tchat with the same iddev must redraw every stored message and bring back the
        // score.
        Tchat back = Robolectric.buildActivity(Tchat.class, new Intent().putExtra("iddev", "1011101")).setup().get();
        ListView list = back.findViewById(R.id.listviewperso);
        assertEquals(before.size(), list.getAdapter().getCount());
        assertEquals("1.0 / 1.0", title(back));
        last(back).findViewById(R.id.button32).performClick(); // no: right
        Support.pause();
        Support.pause();
        // Numbering counts the greeting as Question 1, so after the true/false and yes/no answers
        // the next question is 4.
        assertEquals("Question 4", ((TextView) last(back).findViewById(R.id.numq)).getText().toString());
        assertEquals("2.0 / 2.0", title(back));
    }

    static int nextId = 1011300;

    /** A one-question quiz worth 1 point, stored as the list stores it, on its question. */
    static Tchat open(int typeQst, String enonce, String solution) throws Exception {
        // Ids start at 1011300, which keeps them apart from 1011101 and 1011299 used by other
        // tests.
        String id = String.valueOf(nextId++);
        // The JSON is built by joining strings, so enonce and solution must not contain quotes or
        // backslashes.
        write("en_" + id + ".json", "{\"questions\":[{\"numQst\":\"1\",\"enonce\":\"" + enonce + "\",\"solution\":\""
                + solution + "\",\"typeQst\":\"" + typeQst + "\",\"pt\":\"1\"}]}");
        // Tchat needs the Devoir row as well as the file; with a row but no file it closes, as
        // aQuizWhoseFileIsMissingClosesItsScreen shows.
        new DevoirsBD(RuntimeEnvironment.getApplication()).insertDevoir(new Devoir(id, "Quiz", "", "", "", "", "00:15:00", 1, 0, 1, 0, 0));
        Tchat tchat = Robolectric.buildActivity(Tchat.class, new Intent().putExtra("iddev", id)).setup().get();
        Support.pause();
        return tchat;
    }

    /** What the quiz said of the answer: points (2, 22), or the solution (3, 33). */
    static Message verdict(Tchat tchat) {
        Support.pause();
        // The quiz's messages are looked up through the id Tchat itself holds.
        List<Message> messages = new MessagesBD(tchat).getDevoirMessage(tchat.iddevoir);
        // The closing card has type 4, so the judgment of the single answer is the message just
        // before it.
        assertEquals(4, messages.get(messages.size() - 1).getType()); // the closing card
        return messages.get(messages.size() - 2);
    }

    static void assertRight(Tchat tchat) {
        Message verdict = verdict(tchat);
        // Type 2 with resultRep 1 means the full point was given.
        assertEquals(2, verdict.getType());
        assertEquals(1f, verdict.getResultRep(), 0f);
    }

    static void assertWrong(Tchat tchat, String solution) {
        Message verdict = verdict(tchat);
        // A type 3 message carries the solution in its statement, written out the way the user
        // sees it.
        assertEquals(3, verdict.getType());
        assertEquals(solution, verdict.getEnonce());
    }

    @Test
    public void trueFalseAndYesNoAreCheckedBothWays() throws Exception {
        // Traced: with solution "1", button22 is judged wrong and shows "Vrai", and with "0" it is
        // right, so button22 answers 0. For yes/no, button31 answers 1 and button32 answers 0,
        // shown as "Oui".
        Tchat tchat = open(2, "Q", "1");
        last(tchat).findViewById(R.id.button22).performClick();
        assertWrong(tchat, "Vrai");
        tchat = open(2, "Q", "0");
        last(tchat).findViewById(R.id.button22).performClick();
        assertRight(tchat);
        tchat = open(3, "Q", "1");
        last(tchat).findViewById(R.id.button31).performClick();
        assertRight(tchat);
        tchat = open(3, "Q", "1");
        last(tchat).findViewById(R.id.button32).performClick();
        assertWrong(tchat, "Oui");
    }

    @Test
    public void aChecklistSolutionIsReadInItsThreeSpellings() throws Exception {
        // Leading, no, and trailing separators must all be read as choices 0 and 2.
        for (String solution : new String[] {"@-@0@-@2", "0@-@2", "0@-@2@-@"}) {
            // The statement is the question followed by choices A, B and C at positions 0, 1 and
            // 2.
            Tchat tchat = open(4, "Q@-@A@-@B@-@C", solution);
            tick(last(tchat), 0, 2);
            assertRight(tchat);
        }
        Tchat tchat = open(4, "Q@-@A@-@B@-@C", "0@-@2");
        tick(last(tchat), 0);
        // Ticking only A is wrong, and the solution is shown as one "- " line per correct choice.
        assertWrong(tchat, "\n- A\n- C");
    }

    @Test
    public void aTypedAnswerIgnoresAccentsSpacesAndCase() throws Exception {
        Tchat tchat = open(5, "Q", "Acide aminé");
        // This matches "Acide aminé" once case, accents and extra spaces are ignored.
        type(last(tchat), R.id.editText51, R.id.button52, " acide  AMINE");
        assertRight(tchat);
        tchat = open(5, "Q", "Acide aminé");
        type(last(tchat), R.id.editText51, R.id.button52, "acide gras");
        assertWrong(tchat, "Acide aminé");
    }

    @Test
    public void severalAnswersAreSeparatedBySemicolons() throws Exception {
        // Type 7 accepts any one of the answers separated by semicolons and shows them joined by "
        // ou ".
        Tchat tchat = open(7, "Q", "cystéine;méthionine");
        type(last(tchat), R.id.editText61, R.id.button62, "Methionine");
        assertRight(tchat);
        tchat = open(7, "Q", "cystéine;méthionine");
        type(last(tchat), R.id.editText61, R.id.button62, "valine");
        assertWrong(tchat, "cystéine ou méthionine");
    }

    @Test
    public void iKnowEarnsThePointAndShowMeShowsTheSolution() throws Exception {
        Tchat tchat = open(6, "Q", "S");
        // For type 6, button31 claims the answer is known and earns the point as type 22; button32
        // shows the solution as type 33 with no point.
        last(tchat).findViewById(R.id.button31).performClick();
        Message verdict = verdict(tchat);
        assertEquals(22, verdict.getType());
        assertEquals("1.0 / 1.0", title(tchat));
        tchat = open(6, "Q", "S");
        last(tchat).findViewById(R.id.button32).performClick();
        verdict = verdict(tchat);
        assertEquals(33, verdict.getType());
        assertEquals("S", verdict.getEnonce());
        assertEquals("0.0 / 1.0", title(tchat));
    }

    @Test
    public void aQuizWhoseFileIsMissingClosesItsScreen() {
        // This Devoir row has no matching en_1011299.json file.
        new DevoirsBD(RuntimeEnvironment.getApplication()).insertDevoir(new Devoir("1011299", "Quiz", "", "", "", "", "00:15:00", 1, 0, 1, 0, 0));
        Tchat tchat = Robolectric.buildActivity(Tchat.class, new Intent().putExtra("iddev", "1011299")).setup().get();
        Support.pause();
        assertTrue(tchat.isFinishing());
    }

    @Test
    public void anImageQuestionOpensAfficheImage() {
        Tchat tchat = fromTheList(1);
        ListView list = tchat.findViewById(R.id.listviewperso);
        // Row 1 of this quiz is an image question; clicking its image opens AfficheImage with the
        // image path in chImage.
        list.getAdapter().getView(1, null, list).findViewById(R.id.image11).performClick();
        Intent image = shadowOf(tchat).getNextStartedActivity();
        assertEquals(AfficheImage.class.getName(), image.getComponent().getClassName());
        assertEquals(true, image.getStringExtra("chImage").endsWith("/APLUS/Quiz/cellule.png"));
    }
}
