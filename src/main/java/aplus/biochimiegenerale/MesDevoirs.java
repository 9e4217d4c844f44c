/*
 * Lists the saved Devoir records from DevoirsBD that belong to the current language, showing each
 * one's title, score and a state label. Tapping a row opens Tchat with that record's file name.
 * The options menu can clear both local databases after a confirmation and reopen this screen, or
 * close it.
 */
package aplus.biochimiegenerale;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MesDevoirs extends CustomWindow{

    private ListView maListViewPerso;
    DevoirsBD db;
    MessagesBD dbm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mes_devoirs);

        //Récupération de la listview créée dans le fichier mes_devoirs.xml
        maListViewPerso = (ListView) findViewById(R.id.listviewperso);

        title = (TextView)findViewById(R.id.title);
        title.setText("");

        /** Hide this toolbar item */
        if(coursDispo) ButtonCours.setVisibility(View.VISIBLE);
        // The course and quiz buttons are made visible only when coursDispo or quizDispo is true;
        // otherwise they keep whatever visibility CustomWindow gave them.
        ButtonHome.setVisibility(View.VISIBLE);
        ButtonMesQuiz.setVisibility(View.GONE);
        if(quizDispo) ButtonQuiz.setVisibility(View.VISIBLE);

        //Création de la ArrayList qui nous permettra de remplire la listView
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

        dbm = new MessagesBD(this);
        db = new DevoirsBD(this);

        // If this returns null, a toast is shown and Home is started, but the method carries on
        // and attaches an empty list.
        List<Devoir> listeDev = db.getAllDevoir2();

        if (listeDev != null) {
            // looping through all devoirs
            for (Devoir devs : listeDev) {
                if (devs != null) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("iddevoir", devs.getFile());
                    map.put("titre", devs.getTitre());
                    map.put("niveau", "");
                    map.put("score", ""+ devs.getScoreEleve()+" / "+devs.getScoreTotal());
                    // State 1 shows info7; any other state shows info8.
                    if (devs.getEtat() ==1) {
                        map.put("etat", getString(R.string.info7));
                    }
                    else{
                        map.put("etat", getString(R.string.info8));
                    }
                    map.put("img", String.valueOf(R.drawable.imesquiz));

                    // Only records whose file name carries the current language prefix are listed.
                    if(unQuizDeLaLangue(devs.getFile()))listItem.add(map);

                }
            }
        }else{
            Toast toast = Toast.makeText(this,
                    getString(R.string.info2), Toast.LENGTH_LONG);
            toast.show();
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }

        //Création d'un SimpleAdapter qui se chargera de mettre les items présents dans notre list (listItem) dans la vue affichageitem
        SimpleAdapter mSchedule = new SimpleAdapter (this.getBaseContext(), listItem, R.layout.affichageitem,
                new String[] {"img" , "titre", "niveau" , "score" , "etat"}, new int[] {R.id.img, R.id.titre, R.id.niveau, R.id.score, R.id.etat});

        //On attribut à notre listView l'adapter que l'on vient de créer
        maListViewPerso.setAdapter(mSchedule);
        //Ajout d'un écouteur qui ecoutera le clic sur un item de la liste
        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                //Récupération de la HashMap contenant les infos de notre item
                HashMap<String, String> map = (HashMap<String, String>) maListViewPerso.getItemAtPosition(position);

                // Launching new screen on Selecting Single List Item
                Intent in = new Intent(MesDevoirs.this, Tchat.class);

                // sending data to new activity
                in.putExtra("iddev", map.get("iddevoir"));
                startActivity(in);
            }
        });

        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * True only when the name is longer than six characters and its first six match
     * replaceCharactersWithNumbers(langue_choisie), ignoring case. A name of exactly six
     * characters fails even if it equals the prefix. Because equalsIgnoreCase needs equal lengths,
     * a prefix that is not six characters long never matches.
     */
    public static boolean unQuizDeLaLangue( String fichier){

        if(fichier.length() > 6 && fichier.substring(0, 6).equalsIgnoreCase(replaceCharactersWithNumbers(langue_choisie))) return true;
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.layout.menu_mesdevoirs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Consumed without any action.
            case R.id.option:

                return true;
            case R.id.menu_tchat2:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setIcon(R.mipmap.ic_launcher);

                builder.setMessage(getString(R.string.info3));

                builder.setPositiveButton( getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls onUpgrade on both databases, then starts a new MesDevoirs so the
                        // list is rebuilt from them.
                        dbm.onUpgrade();
                        db.onUpgrade();
                        Intent i = new Intent(MesDevoirs.this, MesDevoirs.class);
                        startActivity(i);
                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

                // The confirmation runs in the dialog's callbacks; this branch reports the item as
                // not consumed.
                return false;


            case R.id.quitter:

                finish();

                return true;

            default:
                return false;
        }
    }


}
