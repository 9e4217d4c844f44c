package aplus.biochimiegenerale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Online quiz list, fetched in the quiz language that Home wrote to langue_quiz.txt. A pick stores
 * the quiz (its file, a Devoir) and opens Tchat on it; a quiz already stored opens at once.
 */
public class DevoirsOnline extends CustomWindow {

    private ListView maListViewPerso;
    ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
    ProgressDialog progressBar;
    ServiceHandler sh = new ServiceHandler();
    DevoirsBD db;
    String lgQuiz = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mes_devoirs_online);
        maListViewPerso = (ListView) findViewById(R.id.listviewperso);

        title = (TextView) findViewById(R.id.title);
        title.setText(nameApp);
        ButtonQuiz.setVisibility(View.GONE);

        db = new DevoirsBD(this);
        // langue_quiz.txt holds "<code>---"; with no file the URLs stay in the chosen language.
        lgQuiz = ReadSettings(this, "langue_quiz.txt", "").split("---")[0];

        // GetListe fetches off the main thread and shows the list in onPostExecute.
        new GetListe().execute();
    }

    /**
     * The list shown: the group file when a group is set, else the quiz sheet feuilleDeQuiz.
     */
    public String getUrlListe() {
        // equalsIgnoreCase("") is true only for an empty group.
        if (groupDeQuiz.equalsIgnoreCase("")) {
            return urlQuizI + "class/" + feuilleDeQuiz + ".json";
        }
        return urlQuiz;
    }

    public String enLangueQuiz(String u) {
        if (lgQuiz.equalsIgnoreCase("")) {
            return u;
        }
        // Every "/<langue_choisie>/" segment is swapped: with "fr" chosen and lgQuiz "en",
        // ".../fr/class/3.json" becomes ".../en/class/3.json". A URL without that segment is
        // unchanged.
        return u.replace("/" + langue_choisie + "/", "/" + lgQuiz + "/");
    }

    public void ouvrirTchat(String fichier) {
        Intent intent = new Intent(this, Tchat.class);
        // Tchat finds the quiz by the file id in "iddev".
        intent.putExtra("iddev", fichier);
        startActivity(intent);
    }

    public void afficheList() {
        SimpleAdapter mSchedule = new SimpleAdapter(this.getBaseContext(), listItem, R.layout.affichageitem_online,
                new String[] {"titre", "description"}, new int[] {R.id.titre, R.id.desc});
        maListViewPerso.setAdapter(mSchedule);
        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                HashMap<String, String> map = (HashMap<String, String>) maListViewPerso.getItemAtPosition(position);
                // The file id starts with the language code in digits (MesDevoirs.unQuizDeLaLangue).
                String fichier = replaceCharactersWithNumbers(langue_choisie) + map.get("id");
                // A quiz already stored opens without a second download or a second row.
                if (db.showOneWithFile(fichier) != null) {
                    ouvrirTchat(fichier);
                } else {
                    // Argument order is id, titre, description, file id, as GetDevoir reads p[0]
                    // to p[3].
                    new GetDevoir().execute(map.get("id"), map.get("titre"), map.get("description"), fichier);
                }
            }
        });
    }

    private class GetListe extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(DevoirsOnline.this, R.style.AlertDialogCustomStyle);
            progressBar.setMessage(getString(R.string.info5));
            progressBar.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A failed call gives a null body, and that or a reply without "devoirs" throws
                // here, so the task gives false.
                JSONArray devoirs = new JSONObject(sh.makeServiceCall(enLangueQuiz(getUrlListe()), 1)).getJSONArray("devoirs");
                for (int i = 0; i < devoirs.length(); i++) {
                    JSONObject c = devoirs.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", c.getString("id"));
                    map.put("titre", decode(c.getString("titre")));
                    map.put("description", decode(c.getString("description")));
                    // Rows are added as read, so a failure partway leaves the rows read before it
                    // in the list.
                    listItem.add(map);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            progressBar.dismiss();
            if (!ok) {
                Toast.makeText(DevoirsOnline.this, R.string.pas_connexion, Toast.LENGTH_LONG).show();
            }
            // Runs after a failure too, showing whatever rows were read.
            afficheList();
        }
    }

    /**
     * Downloads one quiz (id, titre, description, file id) and stores it; gives the file id, or
     * null when the quiz could not be had, in which case nothing is stored.
     */
    private class GetDevoir extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... p) {
            try {
                String jsonStr = sh.makeServiceCall(enLangueQuiz(urlQuizI) + "devoir/" + p[0] + ".json", 1);
                JSONArray questions = new JSONObject(jsonStr).getJSONArray("questions");
                float total = 0;
                for (int i = 0; i < questions.length(); i++) {
                    // "pt" is text; a value that is not a number throws, and the quiz is then
                    // neither written nor stored.
                    total += Float.parseFloat(questions.getJSONObject(i).getString("pt"));
                }
                // Tchat reads the quiz from this file, under the language prefix.
                WriteSettings(DevoirsOnline.this, jsonStr, p[3] + ".json", langue_choisie + "_");
                // New quiz: duration "00:15:00", no question answered yet, score 0 out of the
                // summed points, etat 0.
                db.insertDevoir(new Devoir(p[3], p[1], p[2], "", "", "", "00:15:00", questions.length(), 0, total, 0, 0));
                // getEtatMesDevoirs reads "1": stored quizzes exist, "my quizzes" can show.
                WriteSettings(DevoirsOnline.this, "1@@@", "etatmesquiz.txt", langue_choisie + "_");
                return p[3];
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String fichier) {
            // null means the download or reading of the quiz failed.
            if (fichier == null) {
                Toast.makeText(DevoirsOnline.this, R.string.pas_connexion, Toast.LENGTH_LONG).show();
            } else {
                ouvrirTchat(fichier);
            }
        }
    }
}
