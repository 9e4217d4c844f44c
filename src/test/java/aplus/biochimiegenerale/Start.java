/*
 * Walks the app screen by screen instead of asserting anything. The launcher intent starts the
 * loop, and each pass builds the activity the previous screen asked for, so the walk stops at the
 * first screen that starts nothing. Toasts are cleared after each report, so a toast printed under
 * a screen belongs to that screen. NATIVE graphics mode is what lets the final draw produce real
 * pixels for the PNG.
 */
package aplus.biochimiegenerale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.BackEnd;

/**
 * Starts the app on Robolectric, its host here (README: "mvn test -Dtest=Start"): the stand-in
 * back end, then the LAUNCHER activity as the launcher starts it, then each screen that one
 * opens; prints every screen's visible texts and writes the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackEnd.start();
        // Resolves the activity that the manifest marks as the launcher entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The started intent is passed on, so its extras reach the next screen; setup runs
            // create through resume.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs work posted to the main thread, so texts filled in by handlers are on screen
            // before printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            // Only the first activity a screen started is followed; others it started are not
            // visited.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View decor = screen.getWindow().getDecorView();
        // The bitmap has the size of the laid-out decor view.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen drawn in target/start.png");
    }

    static void print(View view) {
        // Skips hidden views and views with zero width, and with them their whole subtree.
        if (!view.isShown() || view.getWidth() == 0) {
            return;
        }
        // Only text views with non-empty text are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
