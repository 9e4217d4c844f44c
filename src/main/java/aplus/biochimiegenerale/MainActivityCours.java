/*
 * Shows a course's chapters as an expandable list whose children are the parts of each chapter.
 * onCreate reads the course id, title and icon from the launching Intent, then either starts
 * GetChapitre to download urlCours when online or rebuilds the same map from the cached
 * "<langue>_<id_cours>_chapitres.json" when offline. Both paths fill the shared
 * expandableListDetail map, build an ExpandableListAdapter from it, expand every group and install
 * a listener that keeps a single group open once the user expands one. The online path also
 * refreshes the cache that the offline path reads.
 */
package aplus.biochimiegenerale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityCours extends CustomWindow {
	private ExpandableListAdapter expandableListAdapter;
	private ExpandableListView expandableListView;
	private List<String> expandableListTitle;
	private  Map<String, List<String>> expandableListDetail;
	private  Map<String, List<String>> expandableListDetailId;
	private List<String> expandableListId;
	private ProgressDialog pDialog;
	private String id_cours_select, titreCours; 
	private int iconePartie; 
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_cours);
        
        Bundle bundle = getIntent().getExtras(); 
		if(bundle != null) {
			id_cours_select = bundle.getString("id_cours_select"); 
			titreCours = bundle.getString("titreCours"); 
		}
		
		Intent intentU = getIntent();
		// Defaults to 0 when the extra is absent; passed straight to the adapter.
		iconePartie =  intentU.getIntExtra("iconePartie", 0);  
		 
		
		TextView titreText = (TextView)findViewById(R.id.titre_cours) ;
		titreText.setText(titreCours);
		
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.GONE); 
		
		ButtonAdd.setVisibility(View.GONE);
		ButtonCours.setVisibility(View.GONE);
		ButtonHome.setVisibility(View.VISIBLE);  
	    // The two quiz buttons are made visible only when quizDispo is set; otherwise their
	    // visibility is left as it was.
	    if(quizDispo){ButtonMesQuiz.setVisibility(View.VISIBLE);} 
		if(quizDispo){ButtonQuiz.setVisibility(View.VISIBLE);}
 

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView2);
		
		// Created before GetChapitre starts because the background task writes into this same map.
		expandableListDetail = new LinkedHashMap<String, List<String>>();
		if (isOnlinee(MainActivityCours.this)) {
			new GetChapitre().execute();
		} else {
			// The cache name uses id_cours, not id_cours_select; an empty result (no file or a
			// read failure) shows the no-connection message and leaves the list without an
			// adapter.
			String add = ReadSettings(MainActivityCours.this, id_cours + "_chapitres.json", langue_choisie + "_");

			if (add.equalsIgnoreCase("")) {
				Toast.makeText(MainActivityCours.this, R.string.pas_connexion, Toast.LENGTH_LONG).show();
			} else {

				try {
					JSONObject json = new JSONObject(add);
					JSONArray contacts = json.getJSONArray("chapitre");
					JSONArray partie = json.getJSONArray("partie");

					// looping through all chapters
					for (int i = 0; i < contacts.length(); i++) {
						JSONObject personne = contacts.getJSONObject(i);

						Log.d("Titre-->", personne.getString("titre"));

						String id_chapitre = personne.getString("id_chapitre");
						String titre = personne.getString("titre");
        
						List<String> phone1 = new ArrayList<String>();
						// looping through All parties

						for (int j = 0; j < partie.length(); j++) {
							JSONObject personne2 = partie.getJSONObject(j);
							String id_chapitre2 = personne2.getString("id_chapitre");
							String titre2= personne2.getString("titre");  
							if(id_chapitre2.equalsIgnoreCase(id_chapitre) && !titre2.equalsIgnoreCase("")){ 
								phone1.add(personne2.getString("id_partie")+"@@@"+titre2);
							}
							
						}   
						expandableListDetail.put(titre, phone1);

					}

				} catch (JSONException e) {
					// A JSONException stops parsing, but the adapter below is still built from the
					// chapters read so far.
					e.printStackTrace();
				}

				
				expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());

				expandableListAdapter = new ExpandableListAdapter(this, expandableListTitle, expandableListDetail,id_cours_select,iconePartie, true,langue_choisie);
				expandableListView.setAdapter(expandableListAdapter);

				int count = expandableListAdapter.getGroupCount();
				// All groups are expanded before the listener is installed, so this initial
				// expansion collapses nothing.
				for (int position = 0; position < count; position++)
					expandableListView.expandGroup(position);

				expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Opening one group collapses every other, leaving at most one open.
						for (int i = 0; i < expandableListTitle.size(); i++) {
							if (i != groupPosition) {
								expandableListView.collapseGroup(i);
							}
						}
					}

				});

			}
		} 
    }
     
    /**
     * Returns a fixed three-group sample map; as a HashMap it gives no guaranteed group order.
     */
    private HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>(); 

        List<String> fruits = new ArrayList<String>();
        fruits.add("Apple");
        fruits.add("Banana");
        fruits.add("Orange");

        List<String> vegetables = new ArrayList<String>();
        vegetables.add("Carrot");
        vegetables.add("Broccoli");
        vegetables.add("Tomato");

        List<String> drinks = new ArrayList<String>();
        drinks.add("Water");
        drinks.add("Coffee");
        drinks.add("Tea");

        expandableListDetail.put("Fruits", fruits);
        expandableListDetail.put("Vegetables", vegetables);
        expandableListDetail.put("Drinks", drinks);
        return expandableListDetail;
    }
   
    
	private class GetChapitre extends AsyncTask<Void, Void, Void> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // Showing progress dialog
	        pDialog = new ProgressDialog(MainActivityCours.this,R.style.AlertDialogCustomStyle); 
	        pDialog.setMessage(getString(R.string.chargement)); 
	        // The user cannot dismiss the dialog; onPostExecute closes it.
	        pDialog.setCancelable(false); 

				pDialog.show();  

	    }

	    @Override
	    protected Void doInBackground(Void... arg0) {
	        ServiceHandler sh = new ServiceHandler();
	  

	        String jsonStr = null;
	        try {
	        	
	        	// Only JSONException is caught here; a non-empty reply is cached once it has been
	        	// parsed, so malformed JSON leaves the previous cache.
	        	jsonStr = sh.makeServiceCall(urlCours, 1);
	        	
				if (jsonStr != null && !jsonStr.equalsIgnoreCase("")){ 
					JSONObject json = new JSONObject(jsonStr);
					JSONArray contacts = json.getJSONArray("chapitre");
					JSONArray partie = json.getJSONArray("partie"); 
				 
					Log.d("CCCCCC", urlCours);
					// looping through all chapters
					for (int i = 0; i < contacts.length(); i++) {
						JSONObject personne = contacts.getJSONObject(i);

						Log.d("Titre-->",personne.getString("titre"));

						String id_chapitre = personne.getString("id_chapitre");
						String titre = personne.getString("titre");
			 
						List<String> phone1 = new ArrayList<String>();
						// looping through All parties

						for (int j = 0; j < partie.length(); j++) {
							JSONObject personne2 = partie.getJSONObject(j);
							String id_chapitre2 = personne2.getString("id_chapitre");
							String titre2= personne2.getString("titre");  
							if( id_chapitre2.equalsIgnoreCase(id_chapitre) && !titre2.equalsIgnoreCase("")){
								phone1.add(personne2.getString("id_partie")+"@@@"+titre2);
							}
							
						}   
						expandableListDetail.put(titre, phone1);

					}
					// Stored under the same name the offline branch of onCreate reads.
					WriteSettings(MainActivityCours.this,jsonStr, id_cours + "_chapitres.json", langue_choisie + "_");
				}
			}  catch (JSONException e) {
				e.printStackTrace();
			}
  
	        return null;
	    } 
	    

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        // Dismiss the progress dialog
	        if (pDialog.isShowing())
	            pDialog.dismiss();
	        /**
	         * Updating parsed JSON data into ListView
	         * */

	        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
	       
	        expandableListAdapter = new ExpandableListAdapter(MainActivityCours.this,
	                expandableListTitle, expandableListDetail,id_cours_select,iconePartie, true,langue_choisie);
	        expandableListView.setAdapter(expandableListAdapter);
	        
	        int count = expandableListAdapter.getGroupCount();
	        for ( int position = 0; position < count; position++)
	        	expandableListView.expandGroup(position);

	        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

	            @Override
	            public void onGroupExpand(int groupPosition) {
	                for (int i = 0; i < expandableListTitle.size(); i++) {
	                    if (i != groupPosition) {
	                        expandableListView.collapseGroup(i);
	                    }
	                }
	            }

	        });
	        
	    }

	}

}
