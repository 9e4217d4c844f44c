/*
 * Opens Home against BackEnd and checks the quiz language fallback and each menu button. Because
 * the quiz sheet is not served in the device language, langue_quiz.txt must keep French, and the
 * language spinner and directory stay hidden. The course, quiz, my-quizzes and policy buttons must
 * then each start the expected screen or URL.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Started once per class, so Home's language check has something to answer it.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void menuOpensEachScreenAndTheQuizLanguageFallsBackToFr() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // the sheet is not served in the device language (en): French is kept
        assertTrue(home.ReadSettings(home, "langue_quiz.txt", "").startsWith("fr---"));
        assertEquals(View.GONE, home.findViewById(R.id.spinner_langue).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.annuaire).getVisibility());

        home.findViewById(R.id.coursh0).performClick();
        assertEquals(MainActivityEpreuve.class.getName(), Support.opened(home));

        home.findViewById(R.id.quizh0).performClick();
        Intent quiz = shadowOf(home).getNextStartedActivity();
        assertEquals(DevoirsOnlineI.class.getName(), quiz.getComponent().getClassName());
        // The fallback shows in the sheet id: 4030_fr.
        assertEquals("4030_fr", quiz.getStringExtra("numFeuille"));
        assertEquals(home.getString(R.string.info6), quiz.getStringExtra("entete"));

        home.findViewById(R.id.mesquizh0).performClick();
        assertEquals(MesDevoirs.class.getName(), Support.opened(home));

        home.findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The link carries lg=fr for the kept quiz language and lgg=en for the device language.
        assertEquals("https://edu-platform.example/policy/schoolapp/policy.php?app=4029&lg=fr&lgg=en", policy.getDataString());
    }
}
