/*
 * Adapts a list of App rows to a ListView, inflating one row per link. getView reads the link type
 * from getNum to pick one of four row layouts and sets the title from getTitre. It then binds a
 * click that opens getLien in a browser. When an interstitial ad was passed in, the click also
 * shows it over the Activity the adapter was built with.
 */
package aplus.biochimiegenerale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

/**
 * List adapter for the links of one part (Details): one row per link, its layout chosen by the
 * link's type as MyExpandableListAdapter chooses; a click opens the link.
 */
public class MessageAdapterDetails extends BaseAdapter {

    private Context mContext;
    private List<App> mListP;
    private LayoutInflater mInflater;
    private InterstitialAd mInterstitialAd;

    public MessageAdapterDetails(Context c, String idd, List<App> l, int w, String r, boolean se, InterstitialAd ad) {
        this.mContext = c;
        this.mListP = l;
        this.mInflater = LayoutInflater.from(c);
        this.mInterstitialAd = ad;
    }

    @Override
    public int getCount() {
        return mListP.size();
    }

    @Override
    public Object getItem(int position) {
        return mListP.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The link's type is held in getNum (see Details.getLienPosition).
        String type = mListP.get(position).getNum();
        int layout = R.layout.listrow_details;
        // Type "2" gets the pdf row, "1" and "web2" the video row, and "web4" the u row. Any other
        // type gets the plain row; the match ignores case.
        if (type.equalsIgnoreCase("2")) {
            layout = R.layout.listrow_details_pdf;
        } else if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("web2")) {
            layout = R.layout.listrow_details_video;
        } else if (type.equalsIgnoreCase("web4")) {
            layout = R.layout.listrow_details_u;
        }
        View vue = mInflater.inflate(layout, parent, false);

        TextView text = (TextView) vue.findViewById(R.id.textView1);
        text.setText(mListP.get(position).getTitre());

        vue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lien = mListP.get(position).getLien();
                String u = "http://" + lien;
                if ((lien.length() > 4) && (lien.substring(0, 4).equalsIgnoreCase("http"))) {
                    u = lien;
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));

                if (mInterstitialAd != null) {
                    // The cast needs the adapter's Context to be an Activity, as show takes one.
                    mInterstitialAd.show((Activity) mContext);
                }
            }
        });

        return vue;
    }
}
