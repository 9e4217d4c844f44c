/*
 * Robolectric tests of MessageAdapter00, the adapter that turns a quiz's Message objects into list
 * rows. Each test sets up a MesDevoirs activity, gives the adapter a fixed list of messages, and
 * asks getView for rows with a null convertView, then reads the inflated widgets by id. The first
 * two tests check each row layout and that checklist ticks stay with their own message. The last
 * two check that an image row's background download ends, whether it succeeds or fails, by waiting
 * with Support.until for the row's progress bar to become INVISIBLE.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapter00Test {

    @Test
    public void rowsAreDrawnByType() {
        // The activity is fully set up so the adapter gets a live context to inflate rows from.
        MesDevoirs activity = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        // This is only the parent passed to getView; rows are never added to it.
        ListView list = new ListView(activity);
        MessageAdapter00 adapter = new MessageAdapter00(activity, "2", Arrays.asList(
                new Message("1", "Une question", "", 0, "", 0, 0, 2, 2, "00:15:00", 0, 0),
                new Message("2", "Vrai ou faux ?", "1", 2, "", 0, 0, 2, 2, "00:15:00", 0, 0),
                new Message("3", "Lesquels ?", "0", 4, "", 0, 0, 2, 2, "00:15:00", 0, 0),
                new Message("", "Bravo", "la solution", 0, "", 0, 0, 2, 2, "00:15:00", 3, 0)));

        assertEquals("Une question", text(adapter.getView(0, null, list), R.id.enonce));
        View trueFalse = adapter.getView(1, null, list);
        assertEquals("Vrai ou faux ?", text(trueFalse, R.id.enonce));
        assertEquals(View.VISIBLE, trueFalse.findViewById(R.id.button21).getVisibility());
        // The checklist row carries its own adapter in listView41, and for this message that
        // adapter offers five choice rows.
        assertEquals(5, ((ListView) adapter.getView(2, null, list).findViewById(R.id.listView41)).getAdapter().getCount());
        View other = adapter.getView(3, null, list);
        assertEquals("Bravo", text(other, R.id.titre));
        assertEquals("la solution", text(other, R.id.desc));
        // This message has an empty first field and 3 as its eleventh argument, and it gets a
        // different layout: its second, third and eleventh arguments appear in titre, desc and
        // qst.
        assertEquals("3", text(other, R.id.qst));
        // a question's row handed back by the list for another row
        assertEquals("Bravo", text(adapter.getView(3, adapter.getView(0, null, list), list), R.id.titre));
    }

    /**
     * Asks the nested checklist adapter for a new view at the given position, so the returned box
     * shows the state kept by the adapter, not by a reused view.
     */
    static CheckBox choice(View row, int position) {
        ListView checklist = row.findViewById(R.id.listView41);
        return checklist.getAdapter().getView(position, null, checklist).findViewById(R.id.checkBox41);
    }

    @Test
    public void eachChecklistRowKeepsItsOwnChoices() {
        MesDevoirs activity = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        ListView list = new ListView(activity);
        MessageAdapter00 adapter = new MessageAdapter00(activity, "2", Arrays.asList(
                new Message("1", "Lesquels ?", "0", 4, "", 0, 0, 2, 2, "00:15:00", 0, 0),
                new Message("2", "Et ceux-ci ?", "0", 4, "", 0, 0, 2, 2, "00:15:00", 0, 0)));
        choice(adapter.getView(0, null, list), 0).performClick();
        assertTrue(choice(adapter.getView(0, null, list), 0).isChecked());
        assertFalse(choice(adapter.getView(1, null, list), 0).isChecked());
    }

    @Test
    public void theImageRowShowsTheDownloadedImage() throws Exception {
        BackEnd.start();
        MesDevoirs activity = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        MessageAdapter00 adapter = new MessageAdapter00(activity, "2", Arrays.asList(
                new Message("1", "Une image", "", 1, "", 0, 0, 2, 2, "00:15:00", 0, 0)));
        View row = adapter.getView(0, null, new ListView(activity));
        // The progress bar is hidden when the download ends; until fails the test after 20 s.
        Support.until(() -> row.findViewById(R.id.progressBar11).getVisibility() == View.INVISIBLE);
        ImageView image = (ImageView) row.findViewById(R.id.image11);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(150, shown.getWidth());
        assertEquals(150, shown.getHeight());
    }

    @Test
    public void aFailedImageDownloadStillEndsItsRow() throws Exception {
        MesDevoirs activity = Robolectric.buildActivity(MesDevoirs.class).setup().get();
        MessageAdapter00 adapter = new MessageAdapter00(activity, "2", Arrays.asList(
                new Message("1", "Une image", "", 1, "", 0, 0, 2, 2, "00:15:00", 0, 0)));
        // no network: plain HTTP goes through a proxy that nothing serves
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            View row = adapter.getView(0, null, new ListView(activity));
            Support.until(() -> row.findViewById(R.id.progressBar11).getVisibility() == View.INVISIBLE);
            // On failure the row still ends: the bar is hidden and the image holds a
            // BitmapDrawable with no bitmap.
            assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.image11)).getDrawable()).getBitmap());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Reads the text of a view by id; the cast fails if that id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
