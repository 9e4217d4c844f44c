package aplus.biochimiegenerale;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The online quiz list of the one sheet named by the "numFeuille" extra, under the "entete"
 * extra as its header.
 */
public class DevoirsOnlineI extends DevoirsOnline {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.entete)).setText(getIntent().getStringExtra("entete"));
    }

    @Override
    public String getUrlListe() {
        // Always the sheet passed in "numFeuille", whatever group is set; enLangueQuiz still swaps
        // the language.
        return urlQuizI + "class/" + getIntent().getStringExtra("numFeuille") + ".json";
    }
}
