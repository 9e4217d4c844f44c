/*
 * Shows LangueItem objects in a spinner, using one layout with a flag image and a name for both
 * the closed view and the drop-down rows. Both paths go through initView, which inflates
 * langue_spinner only when no recycled view is offered and then fills it from the item at that
 * position.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LangueAdapter extends ArrayAdapter<LangueItem> {

    public LangueAdapter(Context context, ArrayList<LangueItem> langueItemList) {
        // Resource 0 is passed because rows are inflated in initView, not by ArrayAdapter.
        super(context, 0, langueItemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.langue_spinner, parent, false
            );
        }


        TextView textViewName = convertView.findViewById(R.id.text_view);
        ImageView imageViewImg = convertView.findViewById(R.id.image_view);

        LangueItem currentItem = getItem(position);

        // A null item leaves a recycled view showing its previous text and image.
        if (currentItem != null) {
            textViewName.setText(currentItem.getLangueName());
            imageViewImg.setImageResource(currentItem.getLangueImg());

        }

        return convertView;
    }
}
