/*
 * Builds an expandable list of parts and their sub-parts from JSON, and shows a banner ad and an
 * interstitial ad. onCreate sets connecte with isOnline and starts GetPartie. The task's
 * background step either downloads each JSON file, decodes it and caches it through WriteSettings,
 * or reads the cached copy through ReadSettings. It fills the SparseArrays and the parallel arrays
 * one row at a time, calling agrandir when they run out of room. Its final step hands every array
 * to MyExpandableListAdapter. connecte must be set before the task starts, because the background
 * thread reads it.
 */
package aplus.biochimiegenerale;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityEpreuve extends CustomWindow implements  View.OnClickListener {

    private static final String TAG_ID = "id";
    private static final String TAG_FIRST_NAME = "nom";
    private static final String TAG_LAST_NAME = "prenom";
    private static final String TAG_EMAIL = "mail";
    private static final String TAG_PHONE = "telephone";
    private static final String TAG_PERSONAL_PHONE = "professionnel";
    private static final String TAG_PROFESSIONAL_PHONE = "personnel";
    private static final String TAG_PARTIE =  "partie" ;
    private static final String TAG_NBR =  "nbr" ;
    private static final String TAG_ADDRESS =  "adresse" ;
    private static final String P_ID =  "id" ;
    private static final String P_NOM =  "nom" ;
    private static final String P_NBR =  "nbr" ;
    private static final String P_PARTIE =  "partie" ;

    /**
     * Cache name for the top-level parts JSON; every read and write puts langue_choisie + "_" in
     * front of it, so each language has its own cache.
     */
    String fileUrl = numApp + ".jsonn";
    /**
     * Set from isOnline in onCreate. GetPartie uses it to choose between download-then-cache and
     * cache-only loading, and it is also passed to the adapter.
     */
    public boolean connecte = true;
    /**
     * Set in onCreate and used by the background task as the Context for opening cache files.
     */
    public Context contextMain = null;
    private ProgressDialog pDialog;

    // parties JSONArray
    JSONArray parties = null;
    ArrayList<HashMap<String, String>> partieList;
    private AdView mAdView;
    /**
     * Capacity of the parallel arrays below; agrandir doubles it when parts and sub-parts
     * together reach it.
     */
    int maxGroup = 200;
    /**
     * All keyed by row index k, the same index as the parallel arrays below. groups holds each
     * row's display label; types, liens and descs hold a Group labelled with the row number
     * itself. GetPartie never fills nivs; only createData does.
     */
    SparseArray<Group> groups = new SparseArray<Group>();
    SparseArray<Group> types = new SparseArray<Group>();
    SparseArray<Group> liens = new SparseArray<Group>();
    SparseArray<Group> descs = new SparseArray<Group>();
    SparseArray<Group> nivs = new SparseArray<Group>();
    /**
     * One slot per displayed row: idGroup is the id parsed from the JSON, sousGroup the index of
     * the owning top-level part, isheadGroup marks part rows, ispubGroup marks sub-parts whose
     * name is a link, and lienPub holds that link, set only for those rows.
     */
    int[] idGroup = new int[maxGroup];
    String[] nameGroup = new String[maxGroup];
    int[] sousGroup = new int[maxGroup];
    boolean[] isheadGroup = new boolean[maxGroup];
    boolean[] ispubGroup = new boolean[maxGroup];
    String[] lienPub = new String[maxGroup];
    JSONArray employes = null;

    /** Doubles the capacity of the parallel arrays, keeping their rows. */
    void agrandir() {
        // For example, 200 becomes 400; Arrays.copyOf keeps slots 0 to 199 and pads the new ones
        // with 0, null or false.
        maxGroup = 2 * maxGroup;
        idGroup = Arrays.copyOf(idGroup, maxGroup);
        nameGroup = Arrays.copyOf(nameGroup, maxGroup);
        sousGroup = Arrays.copyOf(sousGroup, maxGroup);
        isheadGroup = Arrays.copyOf(isheadGroup, maxGroup);
        ispubGroup = Arrays.copyOf(ispubGroup, maxGroup);
        lienPub = Arrays.copyOf(lienPub, maxGroup);
    }

    ArrayList<HashMap<String, String>> employesList = new ArrayList<HashMap<String, String>>();
    DevoirsBD db;
    MessagesBD dbm;
    InterstitialAd mInterstitialAd;

    /**
     * The layout must be set before findViewById, and title and the toolbar buttons come from
     * CustomWindow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_epreuve);

        contextMain = this;

        title = (TextView)findViewById(R.id.title);
        title.setText(nameApp);

        /** Hide this toolbar item */
        ButtonCours.setVisibility(View.GONE);
        ButtonMesQuiz.setVisibility(View.VISIBLE);
        ButtonQuiz.setVisibility(View.VISIBLE);
        ButtonHome.setVisibility(View.VISIBLE);

        // The personal-quiz button stays visible only when getEtatMesDevoirs() equals "1",
        // ignoring case.
        if ( (!getEtatMesDevoirs().equalsIgnoreCase("1")) ){
            ButtonMesQuiz.setVisibility(View.GONE);
        }

        // Both branches start the same task and differ only in connecte, which must be assigned
        // before execute because doInBackground reads it.
        if(isOnline()){
            connecte = true;
            new GetPartie().execute();
        }
        else
        {   connecte = false;
            new GetPartie().execute();
        }

        // The completion callback is empty; the ad requests below are issued without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequestTest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestTest);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial arrives asynchronously: the callback stores it, or null on failure, in
        // mInterstitialAd, and onPostExecute later passes whatever that field holds to the
        // adapter.
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.d("ContentValues", loadAdError.toString());
                mInterstitialAd = null;
            }
        });

        // Runs right after the load request, so an ad is shown only if mInterstitialAd already
        // holds one at this point; otherwise the branch only logs.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Reads the private file named fichier + file through lireTout with a 12550-char buffer. Every
     * exception, such as a missing file, is swallowed and yields "", so callers never get null
     * from here.
     */
    @Override
    public String ReadSettings(Context context, String file, String fichier){
        FileInputStream fIn = null;
        InputStreamReader isr = null;
        file = fichier+file;

        char[] inputBuffer = new char[12550];
        String data = null;
        try {
            fIn = context.openFileInput(file);
            isr = new InputStreamReader(fIn);
            data = lireTout(isr, inputBuffer);
        } catch (Exception e) {

        }
        return (data == null) ? "" :data;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Calls onUpgrade on a new DevoirsBD, then inserts two sample Devoir records with ids 1002 and
     * 1003.
     */
    public void testerDevoir2(){

        db = new DevoirsBD(this);
        db.onUpgrade();

        Devoir d1 = new Devoir("1002","ici c est un texte de description qui ne demande pas de reponse"
                , "Reproduction sexu\ufffde et type de reproduction2" , "Sciences de la vie et de la terre", "Terminale", "sciences", "00:15:00", 20,15, (float) 20,(float)4, 0 );
        Devoir d2 = new Devoir("1003","ici c est un texte de description qui ne demande pas de reponse et qui provient du prof"
                , "" , "Sciences de la vie et de la terre", "Terminale", "sciences", "00:15:00", 20,15, (float) 20,(float)4, 0 );

        db.insertDevoir(d1);
        db.insertDevoir(d2);

    }

    /**
     * Overwrites the private file prefix+file with data. Write errors are swallowed.
     */
    public void WriteSettings(String data, String file, String fichier){

        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        file = fichier+file;

        try {
            fOut = openFileOutput(file, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.flush();

        } catch (Exception e) {

        } finally {
            // The writer is closed before the stream it wraps, and close errors are ignored like
            // write errors.
            try {
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A network that is still connecting counts as online; with no active network this returns
     * false. A download that then fails is covered by GetPartie's cache fallback.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Modal alert titled with the app name. The OK handler is empty because AlertDialog dismisses
     * itself when a button is pressed.
     */
    public void afficheMessage(String message) {

        final EditText maZone = new EditText(this);

        AlertDialog.Builder boiteDialogue = new AlertDialog.Builder(this);
        boiteDialogue.setTitle(nameApp);
        boiteDialogue.setIcon(R.mipmap.ic_launcher);
        boiteDialogue.setMessage(message);
        boiteDialogue.setNegativeButton("OK", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        boiteDialogue.show();

    }

    /**
     * Fills keys 0 to 4 of every SparseArray with placeholder Groups. groups, types, liens and
     * descs get five children each; nivs gets none.
     */
    public void createData() {
        for (int j = 0; j < 5; j++) {
            Group group = new Group("Testerr sdsv wefwe wewewe d dsj diks ksdj sdjdf dd sdsdd sdfd dkf sdfksdjfd kdsjd dskdjsd"
                    + j);
            Group group1 = new Group("web"+ j);
            Group group2 = new Group("lien" + j);
            Group group3 = new Group("desc" + j);
            Group group4 = new Group("niv" + j);
            for (int i = 0; i < 5; i++) {
                group.children.add("SubItemiciwefwfwewefwefwefwwfewfwefewfwewwewew" + i);
                group1.children.add("web"+ i);
                group2.children.add("lien" + i);
                group3.children.add("desc" + i);
            }
            groups.append(j, group);
            types.append(j, group1);
            liens.append(j, group2);
            descs.append(j, group3);
            nivs.append(j, group4);
        }

    }


    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetPartie extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before loading. The dialog cannot be cancelled and is dismissed
         * only in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivityEpreuve.this,R.style.AlertDialogCustomStyle);
            pDialog.setMessage(getString(R.string.chargement));
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Row numbers k are independent of the JSON indexes: a part takes the next row, then its
         * sub-parts take the rows after it. For example, part A with two sub-parts and part B with
         * one give row 0 for A, rows 1 and 2 for A's sub-parts (sousGroup 0), row 3 for B, and row
         * 4 for B's sub-part (sousGroup 1).
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            String jsonStr = "";
            // Hors connexion, on recupere les donnees dans le fichier si elles existent.
            if(connecte == false){
                try {
                    jsonStr = ReadSettings(contextMain, fileUrl, langue_choisie+"_");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } // sinon on accède au back end
            else{
                try {
                    // If the call or decode throws, the catch reads the cached copy instead.
                    // WriteSettings swallows its own errors, so a failed cache write never
                    // triggers that fallback.
                    jsonStr = sh.makeServiceCall(url, 1);

                    jsonStr = decode(jsonStr);
                    // On enregistre apres pour avoir en cache en cas deconnexionde reseau
                    WriteSettings(jsonStr, fileUrl, langue_choisie+"_");
                } catch (Exception e) {

                    // Ici on va recuperer les donnes enregistres en cas d'erreur back end
                    try {
                        jsonStr = ReadSettings(contextMain, fileUrl, langue_choisie+"_");
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            // ReadSettings never returns null, so this test only filters a null download. An empty
            // string reaches JSONObject, which throws JSONException; the catch below logs it and
            // the list stays empty.
            if (jsonStr != null) {

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    parties = jsonObj.getJSONArray(TAG_PARTIE);
                    int k = 0;
                    // looping through all parties
                    for (int i = 0; i < parties.length(); i++) {
                        JSONObject c = parties.getJSONObject(i);
                        // Grows the arrays just before row k would fall past their end, so every
                        // write below stays in bounds; the SparseArrays grow on their own.
                        if (k == maxGroup) agrandir();

                        String k1 = c.getString(P_ID);
                        String p1 = c.getString(P_NOM);
                        Log.d("KKKKK- " , "> " + p1);
                        p1 = decode2(p1);
                        String p2 = c.getString(P_NBR);
                        Log.d("LLLLLL- " , "> " + p1);
                        Group gp = new Group(p1);
                        // These three Groups carry the row number as their label, not data from
                        // the JSON.
                        Group gp1 = new Group("" + k);
                        Group gp2 = new Group("" + k);
                        Group gp3 = new Group("" + k);

                        groups.append(k, gp);
                        types.append(k, gp1);
                        liens.append(k, gp2);
                        descs.append(k, gp3);

                        idGroup[k] = Integer.parseInt(k1);
                        nameGroup[k] = p1;
                        // A part row stores its own index i; its sub-parts below store the same i,
                        // which ties them to it.
                        sousGroup[k] = i;
                        isheadGroup[k] = true;
                        ispubGroup[k] = false;
                        k++;

                        // Sous-parties de la partie
                        String jsonStr2 = "";
                        // Each part's sub-parts come from a separate file named after the part id:
                        // fetched from url1 + id + ".json" and cached as the language prefix + id
                        // + ".json". The offline and fallback rules are the same as for the
                        // top-level list.
                        if (connecte == false) {
                            try {
                                jsonStr2 = ReadSettings(contextMain, k1 + ".json", langue_choisie + "_");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } // sinon on accède au back end
                        else {
                            try {
                                jsonStr2 = sh.makeServiceCall(url1 + k1 + ".json", 1);

                                jsonStr2 = decode(jsonStr2);
                                // On enregistre apres pour avoir en cache en cas deconnexionde reseau
                                WriteSettings(jsonStr2, k1 + ".json", langue_choisie + "_");
                            } catch (Exception e) {

                                // Ici on va recuperer les donnes enregistres en cas d'erreur back end
                                try {
                                    jsonStr2 = ReadSettings(contextMain, k1 + ".json", langue_choisie + "_");
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }

                        if (jsonStr2 != null) {

                            // A JSON error here only drops the rest of this part's sub-parts. The
                            // part row and any sub-part rows already added stay, and the outer
                            // loop moves on to the next part.
                            try {
                                JSONObject jsonObj2 = new JSONObject(jsonStr2);

                                // Getting JSON Array node
                                JSONArray parties2 = jsonObj2.getJSONArray(P_PARTIE);
                                // looping through all sub-parties
                                for (int j = 0; j < parties2.length(); j++) {
                                    JSONObject c2 = parties2.getJSONObject(j);
                                    if (k == maxGroup) agrandir();

                                    String tt = c2.getString("id");
                                    String q1 = c2.getString("nom");
                                    q1 = decode2(q1);
                                    String q2 = c2.getString("nbr");
                                    Group gtt = new Group(q1);
                                    ispubGroup[k] = false;
                                    // Un nom de la forme "lien@@titre" est une publicite
                                    if((q1.length() > 3 ) && (q1.substring(0,4).equalsIgnoreCase("http")) )
                                    {
                                        // The length test before this block guards substring(0,4),
                                        // so a name of three characters or fewer is never a link.
                                        // For example, "httpA@@B" gives the link "httpA" and the
                                        // label "B"; without "@@" the label is empty.
                                        String[] qtab = q1.split("@@");
                                        String qlien = qtab[0];
                                        String qtitre = (qtab.length > 1) ? qtab[1] : "" ;
                                        gtt = new Group(qtitre);
                                        ispubGroup[k] = true;
                                        lienPub[k] = qlien;
                                    }

                                    Group gt1 = new Group("" + k);
                                    Group gt2 = new Group("" + k);
                                    Group gt3 = new Group("" + k);

                                    groups.append(k, gtt);
                                    types.append(k, gt1);
                                    liens.append(k, gt2);
                                    descs.append(k, gt3);

                                    // nameGroup keeps the full original name even for link rows,
                                    // while the list label shows only the title.
                                    idGroup[k] = Integer.parseInt(tt);
                                    nameGroup[k] = q1;
                                    sousGroup[k] = i;
                                    isheadGroup[k] = false;
                                    k++;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        } else {
                            Log.e("ServiceHandler", "Couldn't get any data from the url");

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }

            return null;
        }

        /**
         * Back on the UI thread, the dialog is closed and every array is handed to the adapter,
         * together with connecte, 0 and the current mInterstitialAd. In offline mode a notice
         * follows once the list is set.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ExpandableListView lv = (ExpandableListView) findViewById(R.id.listView);
            lv.setAdapter(new MyExpandableListAdapter(MainActivityEpreuve.this, groups, types, liens, descs, nivs,
                    idGroup, nameGroup, sousGroup, isheadGroup, ispubGroup, lienPub, connecte, 0, mInterstitialAd, langue_choisie));
            if(connecte == false) afficheMessage(getString(R.string.info1));
        }

    }

    /**
     * No item is handled here, so every selection goes to CustomWindow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
