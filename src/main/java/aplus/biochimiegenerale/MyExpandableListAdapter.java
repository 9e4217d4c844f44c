/*
 * Feeds an expandable list from parallel per-group data. Group rows take their layout from
 * parallel arrays indexed by group position. Child rows read four SparseArrays (titles, types,
 * links, descriptions) with the same group key and child index. Expanding a group opens Details
 * instead of relying on in-place children, then shows an interstitial ad if one was given.
 * getLienPosition loads a group's link list once, either from the network with a per-language
 * cache in internal storage or from that cache alone, and overwrites the children in place;
 * GetLien runs it off the UI thread behind a progress dialog and then invalidates the list.
 */
package aplus.biochimiegenerale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Keys read from each object of the "lien" array in a group's JSON.
	 */
	public static final String L_LIEN = "lien";

	public static final String L_TYPE = "type";

	public static final String L_DESC = "desc";

	public static final String L_ID = "id";

	public static final String L_URL = "url";

	public static final String L_TITRE = "titre";

	/**
	 * Base URL; getLienPosition appends the group id and ".json".
	 */
	private static String url0 = "http://content-host.example/schoolapp/en/json/lien/";

	LayoutInflater inflater;

	/**
	 * idGroup, nameGroup, sousGroup, isheadGroup and ispubGroup are indexed by group position, the
	 * same index used for groups, so they must be at least as long as the group count.
	 */
	public int[] idGroup;

	public String[] nameGroup;

	/**
	 * Level 1 to 4 selects a layout variant in getGroupView; any other value falls back to the
	 * default layout.
	 */
	public int[] sousGroup;

	public boolean[] isheadGroup;

	public boolean[] ispubGroup;

	public String[] lienPub;

	public Activity activity;

	/**
	 * groups, types, liens and descs are read together with the same group key and child index in
	 * getChildView, so each group must have matching child lists in all four.
	 */
	public final SparseArray<Group> groups;

	public final SparseArray<Group> types;

	public final SparseArray<Group> liens;

	public final SparseArray<Group> descs;

	public final SparseArray<Group> nivs;

	public int maxChild = 40;

	/**
	 * Set to 1 while getLienPosition runs and back to 0 afterwards.
	 */
	public int recherche = 0;

	/**
	 * One flag per group, sized from id_Group, so each group's links load at most once per adapter
	 * instance.
	 */
	public boolean[] dejaCherche;

	public ProgressDialog pDialog;

	JSONArray arrayliens = null;

	/**
	 * True means network first with a cache fallback; false means cache only.
	 */
	boolean connecte = false;

	/**
	 * Shadows the Context constant; the constructor replaces it with mpr, which is then passed to
	 * openFileOutput.
	 */
	int MODE_PRIVATE = 1;

	public String langue_choisie;

	public MyExpandableListAdapter(Activity activity,
			SparseArray<Group> groups, SparseArray<Group> types,
			SparseArray<Group> liens, SparseArray<Group> descs,
			SparseArray<Group> nivs, int[] id_Group,
			String[] nameGroup_, int[] sousGroup_,
			boolean[] isheadGroup_, boolean[] ispubGroup_, String[] lienPub_,
			boolean con, int mpr, InterstitialAd mInterstitialAd, String lg_ch) {
		this.activity = activity;
		this.groups = groups;
		inflater = activity.getLayoutInflater();
		this.types = types;
		this.liens = liens;
		this.descs = descs;
		this.nivs = nivs;
		this.idGroup = id_Group;
		this.nameGroup = nameGroup_;
		this.sousGroup = sousGroup_;
		this.isheadGroup = isheadGroup_;
		this.ispubGroup = ispubGroup_;
		this.lienPub = lienPub_;
		connecte = con;
		MODE_PRIVATE = mpr;
		dejaCherche = new boolean[id_Group.length];
		langue_choisie = lg_ch;
		this.mInterstitialAd = mInterstitialAd;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).children.get(childPosition);
	}

	public Object getChildTypes(int groupPosition, int childPosition) {
		return types.get(groupPosition).children.get(childPosition);
	}

	public Object getChildLiens(int groupPosition, int childPosition) {
		return liens.get(groupPosition).children.get(childPosition);
	}

	public Object getChildDescs(int groupPosition, int childPosition) {
		return descs.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public long getChildTypesId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String children = (String) getChild(groupPosition, childPosition);

		final String childrenTypes = (String) getChildTypes(groupPosition,
				childPosition);

		final String childrenLien = (String) getChildLiens(groupPosition,
				childPosition);

		final String childrenDesc = (String) getChildDescs(groupPosition,
				childPosition);

		View vue;

		// Case-insensitive choice: "2" gives the pdf row, "1" and "web2" share the video row,
		// "web4" gives listrow_details_u, and anything else gives the default row. A new view is
		// inflated on every call because convertView is not reused.
		if (childrenTypes.equalsIgnoreCase("2")) {
			vue = inflater.inflate(R.layout.listrow_details_pdf, null);
		} else {
			if (childrenTypes.equalsIgnoreCase("1")) {
				vue = inflater.inflate(R.layout.listrow_details_video, null);
			} else {
				if (childrenTypes.equalsIgnoreCase("web2")) {
					vue = inflater.inflate(R.layout.listrow_details_video, null);
				} else {
					if (childrenTypes.equalsIgnoreCase("web4")) {
						vue = inflater.inflate(R.layout.listrow_details_u,
								null);
					} else {
						vue = inflater.inflate(R.layout.listrow_details, null);
					}
				}
			}
		}

		Log.d("TTTTTTTTTTTTTTTT: ", "> " + childrenTypes);
		TextView text = (TextView) vue.findViewById(R.id.textView1);
		text.setText(children);
		vue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String u = "http://" + childrenLien;
				if ((childrenLien.length() > 4)
						&& (childrenLien.substring(0, 4)
								.equalsIgnoreCase("http"))) {
					u = childrenLien;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
				activity.startActivity(intent);
			}
		});
		return vue;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Id and name are sent as strings. The ad is shown after Details has been started, and
		// only if an instance was passed in.
		Intent intent = new Intent(activity, Details.class);
		intent.putExtra("num", "" + idGroup[groupPosition]);
		intent.putExtra("nameGroup", "" + nameGroup[groupPosition]);
		activity.startActivity(intent);

		if (mInterstitialAd != null) {
			mInterstitialAd.show(activity);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	InterstitialAd mInterstitialAd;
	
	/**
	 * Only invalidates the data set so the list redraws from the refreshed children; GetLien calls
	 * it after a load.
	 */
	public void setSuperOnGroupExpanded(int groupPosition) {
		super.notifyDataSetInvalidated();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View vue;

		// Header rows and plain rows each pick a layout by level 1 to 4; only plain level-1 rows
		// also check ispubGroup.
		if (isheadGroup[groupPosition]) {
			if (sousGroup[groupPosition] == 1) {
				vue = inflater.inflate(R.layout.listrow_group_h1, null);
			} else {
				if (sousGroup[groupPosition] == 2) {
					vue = inflater.inflate(R.layout.listrow_group_h2, null);
				} else {
					if (sousGroup[groupPosition] == 3) {
						vue = inflater.inflate(R.layout.listrow_group_h3, null);
					} else {
						if (sousGroup[groupPosition] == 4) {
							vue = inflater.inflate(R.layout.listrow_group_h4,
									null);
						} else {
							vue = inflater
									.inflate(R.layout.listrow_group_h, null);
						}
					}
				}
			}
		} else {
			if (sousGroup[groupPosition] == 1) {
				if (!ispubGroup[groupPosition]) {
					vue = inflater.inflate(R.layout.listrow_group1, null);
				} else {
					vue = inflater.inflate(R.layout.listrow_grouppub, null);
				}

			} else {
				if (sousGroup[groupPosition] == 2) {

					vue = inflater.inflate(R.layout.listrow_group2, null);
				} else {
					if (sousGroup[groupPosition] == 3) {
						vue = inflater.inflate(R.layout.listrow_group3, null);
					} else {
						if (sousGroup[groupPosition] == 4) {
							vue = inflater.inflate(R.layout.listrow_group4,
									null);
						} else {
							vue = inflater.inflate(R.layout.listrow_group, null);
						}
					}
				}
			}

		}

		Group group = (Group) getGroup(groupPosition);
		// The inflated root must be a CheckedTextView; its checked state mirrors whether the group
		// is expanded.
		CheckedTextView text = (CheckedTextView) vue;
		text.setText(group.string);

		text.setChecked(isExpanded);

		return vue;
	}

	/**
	 * Does blocking I/O, which is why GetLien calls it from doInBackground.
	 */
	public void getLienPosition(int recupPosition) {
		if (!dejaCherche[recupPosition]) {

			recherche = 1;
			// The flag is set before loading, so a failed load is not retried for this group.
			dejaCherche[recupPosition] = true;
			ServiceHandler sh = new ServiceHandler();

			String jsonStr = "";
			// Offline mode reads the cache file "<langue>_<id>.jsone".
			if (!connecte) {
				try {
					jsonStr = ReadSettings(activity, idGroup[recupPosition]
							+ ".jsone",langue_choisie+"_");
				} catch (final Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// Online mode fetches and then overwrites the cache; if either call throws,
					// the cached copy is read instead.
					jsonStr = sh.makeServiceCall(url0 + idGroup[recupPosition]
							+ ".json", 1);
					
					WriteSettings(jsonStr, idGroup[recupPosition]
							+ ".jsone",langue_choisie+"_");
				} catch (final Exception e) {
					// fall back to the locally saved copy
					try {
						jsonStr = ReadSettings(activity, idGroup[recupPosition]
								+ ".jsone",langue_choisie+"_");
					} catch (final Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// ReadSettings returns "" rather than null, so a missing cache reaches JSONObject and
			// ends in the JSONException caught below.
			if (jsonStr != null) {
				try {
					JSONObject jObj = new JSONObject(jsonStr);

					arrayliens = jObj.getJSONArray(L_LIEN);

					for (int i = 0; i < arrayliens.length(); i = i + 1) {
						final JSONObject c = arrayliens.getJSONObject(i);
						// getString throws when a key is missing, which stops the loop; entries
						// already written stay.
						c.getString(L_ID);
						// Replaces the literal text "u0092" with an apostrophe in titles and
						// descriptions.
						String childTitre = c.getString(L_TITRE).replace(
								"u0092", "'");
						String childDesc = c.getString(L_DESC).replace("u0092",
								"'");
						String childLien = c.getString(L_URL);
						String childType = c.getString(L_TYPE);

						// Overwrites index i in place rather than appending, so each of the four
						// child lists must already hold at least as many entries as the array;
						// entries beyond its length keep their old values.
						groups.get(recupPosition).children.set(i, childTitre);
						types.get(recupPosition).children.set(i, childType);
						liens.get(recupPosition).children.set(i, childLien);
						descs.get(recupPosition).children.set(i, childDesc);
					}

				} catch (final JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			recherche = 0;

		}
	}

	/**
	 * Call getPosition before execute; groupPosition defaults to 0.
	 */
	private class GetLien extends AsyncTask<Void, Void, Void> {
		public int groupPosition = 0;

		public void getPosition(int position) {
			groupPosition = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable dialog blocks input until onPostExecute dismisses it.
			pDialog = new ProgressDialog(activity,
					R.style.AlertDialogCustomStyle);
			pDialog.setMessage("...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			getLienPosition(groupPosition);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// Runs on the UI thread after doInBackground has replaced the children.
			setSuperOnGroupExpanded(groupPosition);
		}

	}

	/**
	 * Reads the whole file, 12550 characters at a time.
	 */
	public String ReadSettings(Context context, String fileName,String parti) {
		int BufferSize = 12550;
		// The prefix keeps languages apart, e.g. "fr_" plus "12.jsone" gives "fr_12.jsone". Any
		// exception is swallowed, and a null result becomes "", so callers never receive null.
		fileName = parti+fileName;
		String result = null;
		try {
			FileInputStream fin = context.openFileInput(fileName);

			InputStreamReader isr = new InputStreamReader(fin);

			char[] inputBuffer = new char[BufferSize];

			result = CustomWindow.lireTout(isr, inputBuffer);

		} catch (Exception e) {
		}

		if (result == null) {
			return "";
		}

		return result;
	}

	// Write your data in your internal memory
	public void WriteSettings(String data, String fileName,String parti) {
		// Uses the same prefixed name as ReadSettings so writes and reads match. Errors are
		// swallowed, and the finally block closes the writer before the underlying stream.
		fileName = parti+fileName;
		OutputStreamWriter osWtr = null;
		FileOutputStream fos = null;
		try {
			fos = activity.openFileOutput(fileName, MODE_PRIVATE);
			osWtr = new java.io.OutputStreamWriter(fos);
			osWtr.write(data);
			osWtr.flush();

		} catch (Exception e) {
		} finally {
			try {
				if (osWtr != null) osWtr.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
			}
		}
	}

}
