/*
 * Tests MainActivityEpreuve, which lists course parts and their sub-parts as flat groups. Parts
 * are fetched and cached as 4029.jsonn and per-part files such as 11.json, and expanding a
 * sub-part's group opens Details for it. A sub-part named in link@@title form is shown by its
 * title and marked as promoted with its link. Offline, the cache must list the same rows along
 * with the info1 alert, and a cache of more than 200 parts must be listed in full.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MainActivityEpreuveTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Waits until the adapter is set, which marks the fetch or cache read as done.
     */
    static MainActivityEpreuve loaded() {
        MainActivityEpreuve epreuve = Robolectric.buildActivity(MainActivityEpreuve.class).setup().get();
        ExpandableListView list = epreuve.findViewById(R.id.listView);
        Support.until(() -> list.getExpandableListAdapter() != null);
        return epreuve;
    }

    /**
     * Joins the group titles with '|' so the order of parts and sub-parts is compared as one
     * string; each group view is cast straight to a TextView.
     */
    static String rows(MainActivityEpreuve epreuve) {
        ExpandableListView list = epreuve.findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            rows.append(((TextView) adapter.getGroupView(i, false, null, list)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void partsAndSubPartsAreListedCachedAndOpenDetails() throws Exception {
        // the sub-parts of part 13 are not served: their call fails and the cache stands in
        TchatTest.write("en_13.json", "{\"partie\":[{\"id\":\"131\",\"nom\":\"Les acides gras\",\"nbr\":\"1\"}]}");
        MainActivityEpreuve epreuve = loaded();
        // Each part's sub-parts follow it, for example Les oses after Les glucides; Les acides
        // gras comes from the seeded cache.
        assertEquals("Les glucides|Les oses|Fiches de révision|Les lipides|Les acides gras|Les protéines|Les acides aminés|", rows(epreuve));
        // a sub-part named "link@@title" is promoted
        assertTrue(epreuve.ispubGroup[2]);
        assertEquals("https://www.edu-platform.example/fiches", epreuve.lienPub[2]);
        assertTrue(epreuve.ReadSettings(epreuve, "4029.jsonn", "en_").contains("Les protéines"));
        assertTrue(epreuve.ReadSettings(epreuve, "11.json", "en_").contains("Les oses"));

        ((ExpandableListView) epreuve.findViewById(R.id.listView)).expandGroup(1);
        Intent details = shadowOf(epreuve).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("111", details.getStringExtra("num"));
        assertEquals("Les oses", details.getStringExtra("nameGroup"));
    }

    @Test
    public void offlineTheCacheIsShownWithInfo1() {
        String online = rows(loaded());
        Support.offline();
        MainActivityEpreuve epreuve = loaded();
        assertEquals(online, rows(epreuve));
        // The info1 message is read from the latest alert dialog.
        assertEquals(epreuve.getString(R.string.info1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineALongCacheOfOver200PartsIsListedWhole() throws Exception {
        // Builds 201 parts with ids 1001 to 1201 and long names; for example, id 1201 is named
        // Partie 201 du cours de biochimie générale, and every part has nbr 0.
        StringBuilder parts = new StringBuilder("{\"partie\":[");
        for (int i = 1; i <= 201; i++) {
            parts.append(i > 1 ? "," : "").append("{\"id\":\"").append(1000 + i)
                    .append("\",\"nom\":\"Partie ").append(i).append(" du cours de biochimie générale\",\"nbr\":\"0\"}");
        }
        TchatTest.write("en_4029.jsonn", parts.append("]}").toString());
        Support.offline();
        ExpandableListView list = loaded().findViewById(R.id.listView);
        assertEquals(201, list.getExpandableListAdapter().getGroupCount());
        // Group 200, the last one, must carry its own name, so the list is not cut off at 200.
        assertEquals("Partie 201 du cours de biochimie générale", ((TextView) list.getExpandableListAdapter().getGroupView(200, false, null, list)).getText().toString());
    }
}
