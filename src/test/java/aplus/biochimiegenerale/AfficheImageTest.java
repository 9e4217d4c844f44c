/*
 * Checks that AfficheImage shows the picture at the path given in the chImage extra. A 30 by 20
 * PNG is written to the app cache, and the activity is launched with that path. The bitmap inside
 * the imageV ImageView must then have the same width and height.
 */
package aplus.biochimiegenerale;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfficheImageTest {

    @Test
    public void showsTheImageFileItIsGiven() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cellule.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        AfficheImage image = Robolectric.buildActivity(AfficheImage.class, new Intent().putExtra("chImage", file.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.imageV)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }
}
