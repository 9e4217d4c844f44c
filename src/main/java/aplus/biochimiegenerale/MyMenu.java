/*
 * Shows a menu of apps loaded from a remote JSON catalog. onCreate sets the title, creates the
 * "APLUS" folder through creeSdcardDossier and starts BackgroundProcessor. BackgroundProcessor
 * fetches racine + "fr/store/" + numApp + ".json" on a worker thread, parses it into liste through
 * getApp, and on the UI thread binds a MessageAdapter and dismisses the spinner. afficheList binds
 * a SimpleAdapter over listItem and routes row taps by their "ligne" value.
 */
package aplus.biochimiegenerale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMenu extends CustomWindow implements View.OnClickListener {

	ArrayList<HashMap<String, String>> listItem;

	HashMap<String, String> map;

	ProgressDialog progressBar;

	String ussdCodeORANGE = Uri.encode("#") + "131*1*3" + Uri.encode("#");

	String ussdCodeMTN = "*148*1" + Uri.encode("#");

	/**
	 * getApp fills this on the worker thread and onPostExecute reads it; AsyncTask guarantees the
	 * reads happen after the adds.
	 */
	List<App> liste = new ArrayList<App>();

	JSONArray parties = null;

	ServiceHandler sh = new ServiceHandler();

	private ListView maListViewPerso;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mymenu);
		title = (TextView) findViewById(R.id.title);
		title.setText(nameApp);

		maListViewPerso = (ListView) findViewById(R.id.listviewperso);

		listItem = new ArrayList<HashMap<String, String>>();

		creeSdcardDossier("APLUS");
		BackgroundProcessor mtask = new BackgroundProcessor();
		mtask.execute();
	}

	public void afficheList() {
		SimpleAdapter mSchedule = new SimpleAdapter(this.getBaseContext(),
				listItem, R.layout.affichageitem_mymenu, new String[] { "img",
						"titre" }, new int[] { R.id.img, R.id.titre });
		maListViewPerso.setAdapter(mSchedule);
		maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) maListViewPerso
						.getItemAtPosition(position);
				String ligneSelect = map.get("ligne");
				// "2" opens the share page and finishes this activity, "3" opens the policy page
				// and stays here, and other values do nothing. A row without "ligne" makes
				// ligneSelect null.
				if (ligneSelect.equalsIgnoreCase("1")) {
					
				} else {
					if (ligneSelect.equalsIgnoreCase("2")) {
						Uri uri = Uri
								.parse("http://content-host.example/api/partage/epreuvebacl/partagecamarade.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						finish();
					} else {
						if (ligneSelect.equalsIgnoreCase("3")) {
							Uri uri = Uri
									.parse("http://content-host.example/policy/epr/coursdfrancais/index.php");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					}
				}

			}
		});
	}

	/**
	 * Each object in "apps" needs "n", "t" and "lien"; a missing key throws JSONException, which
	 * stops parsing while apps already added stay in liste.
	 */
	public void getApp(String jsonStr) {
		try {
			JSONObject jObj = new JSONObject(jsonStr);
			JSONArray apps = jObj.getJSONArray("apps");

			for (int i = 0; i < apps.length(); i = i + 1) {
				final JSONObject c = apps.getJSONObject(i);

				App app = new App("" + c.getString("n"), "" + c.getString("t"),
						"" + c.getString("lien"));

				liste.add(app);

			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

	}

	private class BackgroundProcessor extends AsyncTask<Void, Void, String> {
		String r = "";

		@Override
		protected String doInBackground(Void... param) {

			// racine and numApp are fields from CustomWindow; this call blocks, which is why it
			// runs in doInBackground.
			String jsonStr = sh
					.makeServiceCall(
							racine + "fr/store/" + numApp + ".json",
							1);
			getApp(jsonStr);
			return (r);
		}

		@Override
		protected void onPreExecute() {
			progressBar = new ProgressDialog(MyMenu.this,
					R.style.AlertDialogCustomStyle);
			// The spinner can be cancelled by the user; onPostExecute dismisses it either way.
			progressBar.setCancelable(true);
			progressBar.setMessage(getString(R.string.info5));
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Built only after doInBackground has finished filling liste.
			MessageAdapter adapter = new MessageAdapter(MyMenu.this, "", liste,
					60, racine, sdcardExistante);
			maListViewPerso.setAdapter(adapter);
			progressBar.dismiss();
		}
	}

}
