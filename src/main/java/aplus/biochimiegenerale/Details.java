/*
 * Shows the list of links for one group, building it from JSON that is fetched over the network or
 * read from a per-language cache file. onCreate reads the group key and name from the intent
 * extras and starts BackgroundProcessor. That task calls getLienPosition off the UI thread to fill
 * liste. onPostExecute then binds liste to a MessageAdapterDetails, swaps the title to the group
 * name and dismisses the spinner. An interstitial ad loads in parallel; whatever mInterstitialAd
 * holds when onPostExecute runs is the value the adapter receives.
 */
package aplus.biochimiegenerale;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends CustomWindow implements View.OnClickListener
{
    /**
     * These values equal the literal field names that getLienPosition reads from each link object;
     * the parser uses the literals, so editing these constants does not change parsing.
     */
    public static final String L_DESC = "desc";
    public static final String L_ID = "id";
    public static final String L_LIEN = "lien";
    public static final String L_TITRE = "titre";
    public static final String L_TYPE = "type";
    public static final String L_URL = "url";

    /**
     * Row maps for the SimpleAdapter in afficheList; onCreate starts it empty.
     */
    ArrayList<HashMap<String, String>> listItem ;
    private ListView maListViewPerso ;
    HashMap<String, String> map;
    ProgressDialog progressBar;
    /**
     * Uri.encode turns each '#' into its percent-encoded form, so it survives inside a URI, where
     * a bare '#' would begin a fragment.
     */
    String ussdCodeORANGE = Uri.encode("#") + "131*1*3" + Uri.encode("#");
    String ussdCodeMTN = "*148*1" + Uri.encode("#");

    /**
     * getLienPosition and getApp only append to this list and never clear it. It is filled on the
     * background thread and read by onPostExecute on the UI thread, so it must not be used before
     * the task finishes.
     */
    List<App> liste=new ArrayList<>();

    JSONArray parties = null;

    ServiceHandler sh = new ServiceHandler();

    /**
     * Group key taken from the "num" extra; it is the stem of both the remote JSON name and the
     * cache file name. It stays "" when there are no extras, and becomes null if extras exist
     * without the key, which concatenation turns into "null.json".
     */
    String num="";
    String nameGroup = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        maListViewPerso = (ListView) findViewById(R.id.listviewperso);
        listItem = new ArrayList<HashMap<String, String>>();

        Bundle b = this.getIntent().getExtras();
        if(b!=null)
        {
            num = b.getString("num");
            nameGroup = b.getString("nameGroup");
        }


        title = (TextView) findViewById(R.id.titreDetail);
        // The application name shows while loading; onPostExecute replaces it with nameGroup.
        title.setText(nameApp);

        ButtonCours.setVisibility(View.GONE);
        ButtonMesQuiz.setVisibility(View.VISIBLE);
        ButtonQuiz.setVisibility(View.VISIBLE);
        ButtonHome.setVisibility(View.VISIBLE);

        // The folder is created before the task starts, because the adapter later receives racine
        // and sdcardExistante.
        creeSdcardDossier("APLUS");
        // The list is only filled after this task's background step, so nothing reads liste before
        // onPostExecute.
        new BackgroundProcessor().execute();

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(Details.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading runs asynchronously; the callbacks set mInterstitialAd to the loaded ad or back
        // to null on failure.
        InterstitialAd.load(Details.this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

        if (mInterstitialAd != null) {
            mInterstitialAd.show(Details.this);;
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

    /**
     * Written only by the load callbacks; null until an ad loads and after a failed load.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "ContentValues";

    /**
     *
     * @return boolean
     * check if device is either connected to internet or not
     */
    public boolean isOnline()
    {
        // A network that is still connecting counts as online, so the fetch can still fail;
        // getLienPosition covers that case by falling back to the cache.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    /**
     *
     * update listview
     */

    public void afficheList()
    {
        // Binds each row's "img" and "titre" entries to the R.id.img and R.id.titre views of the
        // row layout.
        SimpleAdapter mListAdapter = new SimpleAdapter (getBaseContext(), listItem, R.layout.affichageitem_details,
                new String[] {"img", "titre"}, new int[] {R.id.img, R.id.titre});


        maListViewPerso.setAdapter(mListAdapter);
        //les evenement au click sur la listView
        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>)maListViewPerso.getItemAtPosition(position);
                // Every row map must carry a "ligne" entry, because numq is dereferenced without a
                // null check.
                String numq = map.get("ligne");
                // Row "1" does nothing. Row "3" opens a web page in the browser. Row "2" opens the
                // share page and also closes this screen.
                if(!numq.equalsIgnoreCase("1"))
                {
                    // obtenir le texte qui correspond à la ligne sélectionnée dans la variable numq
                    if(numq.equalsIgnoreCase("14"))
                    {
                    }
                    if(numq.equalsIgnoreCase("3"))
                    {
                        Uri uri = Uri.parse("http://vendor-site.example/policy/epr/coursdfrancais/index.php");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    else  if(numq.equalsIgnoreCase("2"))//Partager l'appli
                    {
                        Uri uri = Uri.parse("http://vendor-site.example/api/partage/epreuvebacl/partagecamarade.php");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        // Closes this activity once the browser intent has been started, so Back
                        // does not return here.
                        finish();
                    }
                }
            }
        });
    }
    @Override
    public String ReadSettings(Context context, String sFileName, String langue_choisie)
    {
        // The whole file is read through lireTout using this buffer. Any exception, such as a
        // missing file, is swallowed and leaves the buffer empty, so the method returns "".
        StringBuffer datax = new StringBuffer();
        // Read to the end, 12550 chars at a time, appending only the chars that were read.
        char[] buffer =new char[12550];
        // The name is the prefix plus the file name. For example, with language fr,
        // getLienPosition passes "fr_" and "12.jsone", so the file opened is "fr_12.jsone".
        sFileName = langue_choisie + sFileName;
        try
        {
            FileInputStream fIn = context.openFileInput(sFileName);
            InputStreamReader isr = new InputStreamReader(fIn);
            datax =datax.append(lireTout(isr, buffer));
        } catch (Exception e)
        {
        }
        if(datax != null)
            return datax.toString();
        else
            return "" ;
    }
    /**
     * Writes Settings_name into the app-private file named prefix plus nameFile. MODE_PRIVATE
     * replaces any earlier content, and write errors are swallowed, so a failed write leaves no
     * sign.
     */
    public void WriteSettings(String Settings_name, String nameFile, String langue_choisie)
    {
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        nameFile = langue_choisie + nameFile;

        try
        {
            fOut = openFileOutput(nameFile, MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(Settings_name);
            osw.flush();
        } catch (Exception e)
        {
        }
        finally {
            try {
                // The writer is closed before the stream it wraps, and each close is guarded so a
                // failed open does not cause a null dereference.
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            } catch (IOException e) {

            }
        }
    }

    JSONArray arrayliens = null;
    /**
     * Fills liste from the JSON for group pos. Offline, it reads the cache file. Online, it
     * fetches url0+pos+".json" and rewrites the cache. For example, pos "12" with language fr
     * fetches ".../12.json" and caches it as "fr_12.jsone". Links are appended to liste in array
     * order.
     */
    public void getLienPosition(String pos)
    {
        ServiceHandler jsf = new ServiceHandler();

        String responseStr = "";

        if(!isOnline())
        {
            try {
                responseStr = ReadSettings(this,pos + ".jsone",langue_choisie + "_");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else{

            // Making a request to url and getting response
            try {
                // The cache is only rewritten after a fetch that did not throw. If the fetch
                // throws, the catch below serves the last cached copy instead.
                responseStr = jsf.makeServiceCall(url0 + pos + ".json", 1);
                WriteSettings(responseStr,pos + ".jsone",langue_choisie + "_");
            }
            catch (Exception e){
                try {
                    responseStr = ReadSettings(this,pos + ".jsone",langue_choisie + "_");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }


        // ReadSettings returns "" rather than null on a cache miss, and "" fails in the JSONObject
        // constructor. That JSONException is caught below and leaves liste unchanged.
        if (responseStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(responseStr);

                // Getting JSON Array node
                arrayliens = jsonObj.getJSONArray("lien");

                // looping through all links
                for (int i = 0; i < arrayliens.length(); i++) {

                    // Each of id, titre, desc, url and type is required, because getString throws
                    // on a missing key. The throw ends the loop, but links added before it stay in
                    // liste.
                    JSONObject c = arrayliens.getJSONObject(i);

                    String id = c.getString("id");
                    String titre = c.getString("titre");
                    // Replaces the literal text u0092, which has no backslash, with an apostrophe.
                    titre = titre.replace("u0092", "'");
                    String desc = c.getString("desc");
                    desc = desc.replace("u0092", "'");
                    String url = c.getString("url");
                    String img = c.getString("type");

                    // The "type" field becomes the first App argument, followed by the title and
                    // the URL.
                    App moy = new App(img,titre,url);
                    liste.add(moy);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

    }

    /**
     * Despite its name, pos must be a full JSON document with an "apps" array. Fields n, t and
     * lien of each entry become the three App arguments, appended to liste. A parse error stops
     * the loop but keeps the entries already added.
     */
    public void getApp(String pos)
    {
        try {
            JSONObject jsonObj = new JSONObject(pos);

            // Getting JSON Array node
            JSONArray arrayapps = jsonObj.getJSONArray("apps");
            // looping through all apps
            for (int i = 0; i < arrayapps.length(); i++) {

                JSONObject c = arrayapps.getJSONObject(i);

                String titre = c.getString("n");
                String desc = c.getString("t");
                String url = c.getString("lien");

                App moy = new App(titre+"",desc+"",url+"");
                liste.add(moy);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background Async Task loading the links of the selected group
     * */
    private class BackgroundProcessor extends AsyncTask<Void, Void, String>
    {
        String result = "";

        @Override
        protected String doInBackground(Void... args)
        {
            // The return value is unused; onPostExecute reads liste, not result.
            getLienPosition(num);

            return "";
        }

        /**
         * Runs on the UI thread before doInBackground. Because the dialog is cancelable, the user
         * can dismiss it while the task keeps running.
         */
        public void onPreExecute()
        {
            /**
             * Displaying a ProgressBar
             */
            progressBar = new ProgressDialog(Details.this,R.style.AlertDialogCustomStyle);
            progressBar.setCancelable(true);
            progressBar.setMessage(getString(R.string.info5));
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.show();
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // updating UI with the loaded links
            MessageAdapterDetails adapter = new MessageAdapterDetails(Details.this,"",liste,60,racine,sdcardExistante,mInterstitialAd);
            maListViewPerso.setAdapter(adapter);

            title = (TextView) findViewById(R.id.titreDetail);
            title.setText(nameGroup);

            // onPreExecute always creates this dialog first, so it is not null here.
            progressBar.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
