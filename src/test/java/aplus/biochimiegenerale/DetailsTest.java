/*
 * Checks Details, the screen listing the links of one course part. With BackEnd started, the
 * screen is opened with a part number and title and waits for its MessageAdapterDetails; the rows
 * are then inspected and clicked. A second test gives one link of each kind straight to a new
 * adapter. It matches every row's background colour against the layout expected for that kind.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Runs once for the class, before any Details screen asks for its links.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Support.until is given the condition that the list's adapter has become a
     * MessageAdapterDetails, which marks the load as finished.
     */
    static Details loaded(String num) {
        Intent intent = new Intent().putExtra("num", num).putExtra("nameGroup", "Les oses");
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        ListView list = details.findViewById(R.id.listviewperso);
        Support.until(() -> list.getAdapter() instanceof MessageAdapterDetails);
        return details;
    }

    @Test
    public void theLinksOfAPartAreListedAndOpen() {
        Details details = loaded("111");
        assertEquals("Les oses", ((TextView) details.findViewById(R.id.titreDetail)).getText().toString());
        ListView list = details.findViewById(R.id.listviewperso);
        Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View video = adapter.getView(1, null, list);
        assertEquals("Vidéo : le glucose", ((TextView) video.findViewById(R.id.textView1)).getText().toString());
        // The part's links are also cached as 111.jsone under the en_ prefix.
        assertTrue(details.ReadSettings(details, "111.jsone", "en_").contains("cyclisation"));

        // a link without a scheme gets http://
        video.performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.edu-platform.example/videos/glucose", open.getDataString());
        // Row 0 already has a scheme and keeps it unchanged.
        adapter.getView(0, null, list).performClick();
        assertEquals("https://www.edu-platform.example/docs/oses.pdf", shadowOf(details).getNextStartedActivity().getDataString());
    }

    /**
     * Assumes every row layout's background is a plain ColorDrawable; the colour is what tells the
     * layouts apart.
     */
    static int colour(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void eachKindOfLinkHasItsRow() {
        // the same choice as MyExpandableListAdapter: 2 pdf, 1 and web2 video, web4 u, else plain
        Details details = loaded("121");
        ListView list = details.findViewById(R.id.listviewperso);
        List<App> links = Arrays.asList(new App("2", "a", "l"), new App("1", "b", "l"),
                new App("web2", "c", "l"), new App("web4", "d", "l"), new App("web", "e", "l"));
        // The adapter is built by hand so the five kinds come in a known order, whatever the back
        // end returns for part 121.
        MessageAdapterDetails adapter = new MessageAdapterDetails(details, "", links, 60, "", false, null);
        int[] layouts = {R.layout.listrow_details_pdf, R.layout.listrow_details_video, R.layout.listrow_details_video,
                R.layout.listrow_details_u, R.layout.listrow_details};
        for (int i = 0; i < layouts.length; i++) {
            // Each expected row is inflated from its layout, so the comparison still holds if the
            // layouts' colours change.
            assertEquals(colour(details.getLayoutInflater().inflate(layouts[i], list, false)), colour(adapter.getView(i, null, list)));
        }
    }
}
