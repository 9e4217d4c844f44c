/*
 * Tests MainActivityCours, the chapter list of a course. Chapters come from BackEnd as groups with
 * their parts as children and are cached as 525_chapitres.json under en_. A click on a part opens
 * its content URL. Offline, a list cached earlier must show identically, and with no cache the
 * screen must show the pas_connexion toast.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCoursTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * With these extras, the screen caches its chapters as 525_chapitres.json, as the first test
     * checks.
     */
    static MainActivityCours open() {
        Intent intent = new Intent().putExtra("id_cours_select", "").putExtra("iconePartie", R.drawable.ipub);
        return Robolectric.buildActivity(MainActivityCours.class, intent).setup().get();
    }

    /**
     * Waits for the adapter, then flattens the list into text such as "Les glucides:Les oses,Les
     * osides," so the whole structure is compared as one string.
     */
    static String chapters(MainActivityCours cours) {
        ExpandableListView list = cours.findViewById(R.id.expandableListView2);
        Support.until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            text.append(((TextView) adapter.getGroupView(i, true, null, list).findViewById(R.id.listTitle)).getText()).append(':');
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                text.append(((TextView) adapter.getChildView(i, j, false, null, list).findViewById(R.id.expandedListItem)).getText()).append(',');
            }
        }
        return text.toString();
    }

    @Test
    public void chaptersAndPartsAreListedCachedAndOpen() {
        MainActivityCours cours = open();
        // a part with no title is left out
        assertEquals("Les glucides:Les oses,Les osides,Les lipides:Les acides gras,", chapters(cours));
        assertTrue(cours.ReadSettings(cours, "525_chapitres.json", "en_").contains("Les osides"));

        ExpandableListView list = cours.findViewById(R.id.expandableListView2);
        View part = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        // Child 1 of group 0, Les osides, opens the content URL for part 11.
        part.performClick();
        Intent page = shadowOf(cours).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://edu-platform.example/educ/api/getContenuPartie.php?lg=en&id_partie=11", page.getDataString());
    }

    @Test
    public void offlineTheCacheIsShown() {
        // The first, online open fills the cache that the offline open must reproduce exactly.
        String online = chapters(open());
        Support.offline();
        assertEquals(online, chapters(open()));
    }

    @Test
    public void offlineWithoutCacheSaysPasConnexion() {
        // Nothing was cached in this test, so the offline open has nothing to fall back on.
        Support.offline();
        MainActivityCours cours = open();
        assertEquals(cours.getString(R.string.pas_connexion), ShadowToast.getTextOfLatestToast());
    }
}
