/*
 * Feeds an ExpandableListView from two structures: an ordered list of chapter titles, and a map
 * from each title to its list of part strings. Every child lookup goes through the title at a
 * position, then through the map entry for that title. Each title in the list must therefore be a
 * key of the map, or getChildrenCount and getChild throw on null. Child rows split their string on
 * "@@@" to show the title. A click opens, in a browser, the hosting CustomWindow's urlPartie0
 * followed by the part id.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Chapters of a course as groups and their parts as children. A child is "id_partie@@@titre";
 * a click on it opens the part's page in the browser.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> expandableListTitle;
    private Map<String, List<String>> expandableListDetail;
    /**
     * Drawable resource id placed left of each child's text; 0 shows none.
     */
    private int iconePartie;

    public ExpandableListAdapter(Context context, List<String> expandableListTitle,
                                 Map<String, List<String>> expandableListDetail, String idCours,
                                 int iconePartie, boolean b, String langue) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.iconePartie = iconePartie;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child must contain "@@@": "12@@@Enzymes" shows "Enzymes" and links to part 12,
        // while a string without it has no partie[1] and throws when that is read.
        final String[] partie = ((String) getChild(listPosition, expandedListPosition)).split("@@@");
        // A new row is inflated on every call, so convertView is never reused and each row gets a
        // fresh click listener.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        TextView expandedListTextView = (TextView) convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(partie[1]);
        expandedListTextView.setCompoundDrawablesWithIntrinsicBounds(iconePartie, 0, 0, 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the context to be a CustomWindow; any other Context throws
                // ClassCastException on click.
                Uri uri = Uri.parse(((CustomWindow) context).urlPartie0 + partie[0]);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return expandableListDetail.get(expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        // Positions double as ids, which fits hasStableIds reporting false.
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText((String) getGroup(listPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
