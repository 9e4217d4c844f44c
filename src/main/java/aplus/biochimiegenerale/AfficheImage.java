package aplus.biochimiegenerale;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows, full screen, the image file whose path comes in the "chImage" extra (an image question
 * of Tchat).
 */
public class AfficheImage extends CustomWindow {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afficheimage);

        title.setText(nameApp);

        ImageView image = (ImageView) findViewById(R.id.imageV);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, and the view is
        // then left empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("chImage")));
    }
}
