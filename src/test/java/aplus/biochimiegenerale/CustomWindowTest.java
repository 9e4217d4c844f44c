/*
 * Exercises the title bar shared by the screens, with Infos as host and Home for the case where
 * the home icon is hidden. One test clicks each bar button and checks the intent it starts.
 * Another lays the bar out with real graphics and checks that every icon fits in the window width
 * with its word beneath. The rest check that Infos reads the en_-prefixed profile into its fields
 * and that saveValDevoir and getValDevoir round-trip a Devoir, including when the write fails.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomWindowTest {

    /**
     * Builds a fresh Infos through create, start and resume; the test rebuilds it after most
     * clicks that leave the screen, so each button acts on a new screen.
     */
    static Infos screen() {
        return Robolectric.buildActivity(Infos.class).setup().get();
    }

    @Test
    public void titleBarSharesAndOpensEachScreen() {
        Infos infos = screen();
        infos.findViewById(R.id.idpartage).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // following start.
        Intent share = shadowOf(infos).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(infos.getString(R.string.lien_partage), share.getStringExtra(Intent.EXTRA_TEXT));
        // no WhatsApp on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        infos.findViewById(R.id.idpartage).performClick();
        assertEquals(infos.getString(R.string.info12), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        infos.findViewById(R.id.quiz).performClick();
        Intent quiz = shadowOf(infos).getNextStartedActivity();
        assertEquals(DevoirsOnlineI.class.getName(), quiz.getComponent().getClassName());
        // The quiz button sends sheet 4030_fr and the info6 header, the same extras Home's own
        // quiz button sends.
        assertEquals("4030_fr", quiz.getStringExtra("numFeuille"));
        assertEquals(infos.getString(R.string.info6), quiz.getStringExtra("entete"));

        infos = screen();
        infos.findViewById(R.id.mesquiz).performClick();
        assertEquals(MesDevoirs.class.getName(), Support.opened(infos));
        infos = screen();
        infos.findViewById(R.id.idhome).performClick();
        assertEquals(Home.class.getName(), Support.opened(infos));
        infos = screen();
        infos.findViewById(R.id.cours).performClick();
        assertEquals(MainActivityEpreuve.class.getName(), Support.opened(infos));
        infos.findViewById(R.id.idpolicy).performClick();
        assertEquals("https://edu-platform.example/policy/schoolapp/policy.php?app=4029&lg=fr&lgg=en",
                shadowOf(infos).getNextStartedActivity().getDataString());
    }

    /**
     * Each icon is a child of a group whose second child is its caption; the casts break if that
     * layout order changes.
     */
    static TextView word(View icon) {
        return (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBarFitsTheScreenWithItsTitleAndTheWordOfEachShownIcon() {
        Infos infos = screen();
        int width = infos.getWindow().getDecorView().getWidth();
        TextView title = infos.findViewById(R.id.title);
        // The title must be wider than this sample text as drawn with its own paint, so the icons
        // do not squeeze it.
        assertTrue(title.getWidth() > title.getPaint().measureText("ClassTchat - m"));
        for (int id : new int[] {R.id.quiz, R.id.mesquiz, R.id.cours, R.id.idpartage, R.id.idhome, R.id.idpolicy}) {
            View view = infos.findViewById(id);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // An icon passes only if it is shown and both its left and right edges, in screen
            // coordinates, lie within the decor view width.
            assertTrue(view.isShown() && at[0] >= 0 && at[0] + view.getWidth() <= width);
        }
        assertEquals("Partager", word(infos.findViewById(R.id.idpartage)).getText().toString());
        assertEquals("Accueil", word(infos.findViewById(R.id.idhome)).getText().toString());
        assertEquals("Vie privée", word(infos.findViewById(R.id.idpolicy)).getText().toString());
        assertTrue(word(infos.findViewById(R.id.idpolicy)).getWidth() > 0);
        // Home hides its home icon: the word goes with it
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // A zero width shows the caption collapses with Home's hidden icon instead of keeping its
        // space.
        assertEquals(0, word(home.findViewById(R.id.idhome)).getWidth());
    }

    @Test
    public void theProfileIsReadUnderTheLanguagePrefix() throws Exception {
        // Fields are split on ';' in the order pseudo, class, email, name, country, which is the
        // order the assertions read them back.
        TchatTest.write("en_info.txt", "alice;Terminale;a@b.c;Dupont;Cameroun;");
        Infos infos = screen();
        assertEquals("alice", infos.hpseudo);
        assertEquals("Terminale", infos.hclasse);
        assertEquals("a@b.c", infos.hemail);
        assertEquals("Dupont", infos.hnom);
        assertEquals("Cameroun", infos.hpays);
    }

    @Test
    public void aSavedDevoirComesBackTheSame() {
        Infos infos = screen();
        // Every value is distinct, so a field swapped on save or load fails an assertion; the id
        // is set apart from the constructor.
        Devoir devoir = new Devoir("1011101", "Les glucides", "Vrai ou faux", "Biochimie", "(12-12-2026)", "sciences", "00:15:00", 5, 3, 5.5f, 2.5f, 1);
        devoir.setId(7);
        infos.saveValDevoir(devoir);
        // The record is looked up by its id in text form, "7" for setId(7).
        Devoir back = infos.getValDevoir("7");
        assertEquals(devoir.getId(), back.getId());
        assertEquals(devoir.getFile(), back.getFile());
        assertEquals(devoir.getTitre(), back.getTitre());
        assertEquals(devoir.getDescription(), back.getDescription());
        assertEquals(devoir.getDiscipline(), back.getDiscipline());
        assertEquals(devoir.getNiveau(), back.getNiveau());
        assertEquals(devoir.getSpecialite(), back.getSpecialite());
        assertEquals(devoir.getDuree(), back.getDuree());
        assertEquals(devoir.getNbrQuestion(), back.getNbrQuestion());
        assertEquals(devoir.getLastQuestion(), back.getLastQuestion());
        // Scores are floats compared with a zero delta, so they must come back exactly.
        assertEquals(devoir.getScoreTotal(), back.getScoreTotal(), 0f);
        assertEquals(devoir.getScoreEleve(), back.getScoreEleve(), 0f);
        assertEquals(devoir.getEtat(), back.getEtat());
        // a blank text field
        devoir.setDescription("");
        infos.saveValDevoir(devoir);
        back = infos.getValDevoir("7");
        assertEquals("", back.getDescription());
        assertEquals(devoir.getTitre(), back.getTitre());
        assertEquals(devoir.getEtat(), back.getEtat());
    }

    @Test
    public void aRecordThatCannotBeWrittenLeavesTheScreenRunning() {
        MesDevoirs screen = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        // A directory under the record's file name makes the write fail; saveValDevoir must still
        // return, and a later read yields a record with id 0.
        new File(screen.getFilesDir(), "en_8.devoir").mkdirs(); // opening it for writing fails
        Devoir devoir = new Devoir("1011108", "Les lipides", "", "", "", "", "00:15:00", 1, 0, 1, 0, 0);
        devoir.setId(8);
        screen.saveValDevoir(devoir);
        assertEquals(0, screen.getValDevoir("8").getId());
    }
}
