/*
 * Turns a list of Message items into chat-style rows. An item with type 0 is a question whose
 * layout and controls follow typeQst: 0 shows the statement only, 1 a downloaded image, 2 and 3
 * two answer buttons, 4 a checklist, 5 and 6 text entry, and anything else a summary. Items of any
 * other type get the summary row with statement, solution, typeQst and type. An image row starts a
 * DownloadImageTask, which decodes the picture off the main thread, shows it, saves it as
 * ClassTchat/1.jpg through StoreByteImage and collapses the row's progress bar; tapping the image
 * opens that saved file. Checklist rows keep their Model arrays in checklists, keyed by list
 * position. CustomAdapterListCheck writes checkbox changes into the same arrays, so the Valider
 * button reads the current choices.
 */
package aplus.biochimiegenerale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class MessageAdapter00 extends BaseAdapter {

    private Context mContext;
    /**
     * Its indexes are the keys of checklists, so inserting or removing items moves saved checklist
     * choices onto other rows.
     */
    private List<Message> mListP;
    private LayoutInflater mInflater;
    /**
     * Sent to the Tchat activity under the "iddev" extra when a true/false question's Faux button
     * is pressed.
     */
    private String iddevoir = "";
    ImageView mv;
    ProgressBar progressBar;
    /**
     * Pixel height allowed per checklist entry; the inner ListView is sized from it, so 5 entries
     * give 5 * 40 + 20 = 220.
     */
    int heightCheck = 40 ;

//*************************************************
//                MessageAdapter00()
//*************************************************

    public MessageAdapter00(Context c, String idd, List<Message> l) {
        this.mContext = c;
        this.mListP = l;
        this.mInflater = LayoutInflater.from(c);
        this.iddevoir = idd;
    }


//*************************************************
//                getCount()
//*************************************************

    @Override
    public int getCount() {
        return mListP.size();
    }

//*************************************************
//                getItem()
//*************************************************

    @Override
    public Object getItem(int position) {
        // Returns the Message itself, so callers cast the Object back to Message.
        return mListP.get(position);
    }

//*************************************************
//                getItemId()
//*************************************************

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not values taken from the Message.
        return position;
    }

//*************************************************
//                getView()
//*************************************************

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the non-zero type branch uses this view; every type 0 branch inflates a new layout,
        // so a recycled view without the title views (a question's) is not reused.
        LinearLayout zone = (convertView == null || convertView.findViewById(R.id.titre) == null) ? (LinearLayout) mInflater.inflate(R.layout.affichageitem_tchat0, parent, false) : (LinearLayout) convertView;

        // Only type 0 items are questions; every other type goes to the summary row in the final
        // else.
        if (mListP.get(position).getType()==0) {
            if (mListP.get(position).getTypeQst()==0) {
                // Each question row is inflated fresh, so its controls and listeners are never
                // shared with a recycled view.
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_0, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());
            }else
            if (mListP.get(position).getTypeQst()==1) {
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_1, parent, false);
                // The progressBar and mv fields point to the newest type 1 row; DownloadImageTask
                // keeps the ones of the row that starts it.
                progressBar = (ProgressBar) zone.findViewById(R.id.progressBar11);
                mv = (ImageView) zone.findViewById(R.id.image11);



                // A new download starts every time this row is bound, including when it scrolls
                // back into view, and each one that finishes rewrites ClassTchat/1.jpg.
                new DownloadImageTask(mv).execute("http://blog.example/wp-content/uploads/2011/04/Screen-shot-2011-04-04-at-17.09.04-150x150.png");

                // Opens the shared ClassTchat/1.jpg, that is, whatever the last finished download
                // stored, in any app that views images; if no download has finished yet, the file
                // may not exist.
                mv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File f = new File(path+"/ClassTchat/1.jpg");

                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(f), "image/*");
                        mContext.startActivity(intent);
                    }
                });

            }else
            if (mListP.get(position).getTypeQst()==2) {
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_2, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());
                // Vrai only shows a toast; only Faux, below, goes on to another screen.
                Button bVrai = (Button) zone.findViewById(R.id.button21);
                bVrai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "bouton Vrai", Toast.LENGTH_LONG).show();
                    }
                });
                Button bFaux = (Button) zone.findViewById(R.id.button22);
                bFaux.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "bouton Faux", Toast.LENGTH_LONG).show();

                        // Opens Tchat with this adapter's iddevoir once the toast has been queued.
                        Intent intent = new Intent(mContext, Tchat.class);
                        intent.putExtra("iddev", iddevoir);
                        mContext.startActivity(intent);
                    }
                });
            }else
            if (mListP.get(position).getTypeQst()==3) {
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_3, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());
                // Oui and Non only show toasts; no answer is recorded.
                Button bOui = (Button) zone.findViewById(R.id.button31);
                bOui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "bouton Oui", Toast.LENGTH_LONG).show();
                    }
                });
                Button bNon = (Button) zone.findViewById(R.id.button32);
                bNon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "bouton Non", Toast.LENGTH_LONG).show();
                    }
                });
            }else
            if (mListP.get(position).getTypeQst()==4) {
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_4, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());

                final ListView lisView1 = (ListView) zone.findViewById (R.id.listView41);

                // Each type 4 row has its own choices, set to these defaults on its first bind
                // and kept across later binds.
                final Model[] modelItems = checklists.containsKey(position) ? checklists.get(position) : new Model[5];
                // Entries are never removed from checklists, so a position's choices last as long
                // as this adapter does.
                if (!checklists.containsKey(position)) {
                    checklists.put(position, modelItems);
                    modelItems[0] = new Model("pizza", 0);
                    modelItems[1] = new Model("burger", 1);
                    modelItems[2] = new Model("olives", 1);
                    modelItems[3] = new Model("orange dfkdfkj fdsafnksdfsd sdfsd sdsd sdsd sdvs k sdfkjs fkjd dfkjdfj", 0);
                    modelItems[4] = new Model("tomato", 1);
                }

                // The adapter gets the same array, not a copy, so checkbox clicks are seen by the
                // Valider listener below.
                CustomAdapterListCheck adapter = new CustomAdapterListCheck(mContext, modelItems);
                // Sized so every entry fits without inner scrolling: 5 entries * 40 + 20 = 220
                // pixels.
                lisView1.getLayoutParams().height = modelItems.length * heightCheck + 20;

                lisView1.setAdapter(adapter);

                Button bValider = (Button) zone.findViewById(R.id.button41);
                bValider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each checked name is prefixed with "@-@": with the defaults (burger,
                        // olives and tomato checked) the toast shows
                        // "@-@burger@-@olives@-@tomato", and with none checked it is empty.
                        String str = "";
                        for(int i=0; i<modelItems.length; i++){
                            // The Model value is read here, not the checkbox views, so entries
                            // scrolled out of sight still count.
                            if(modelItems[i].value == 1){
                                str = str + "@-@" + modelItems[i].getName();
                            }
                        }
                        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
                    }
                });

            }else
            if (mListP.get(position).getTypeQst()==5) {
                // Types 5 and 6 differ only in their layout and view ids.
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_5, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());

                // The text is read when the button is pressed, so the toast shows it as typed at
                // that moment.
                final EditText editText = (EditText) zone.findViewById(R.id.editText51);

                Button bValider = (Button) zone.findViewById(R.id.button52);
                bValider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, editText.getText(), Toast.LENGTH_LONG).show();
                    }
                });

            }else
            if (mListP.get(position).getTypeQst()==6) {
                zone = (LinearLayout) mInflater.inflate(R.layout.enonce_6, parent, false);
                TextView enonce = (TextView) zone.findViewById(R.id.enonce);
                enonce.setText(mListP.get(position).getEnonce());

                final EditText editText = (EditText) zone.findViewById(R.id.editText61);

                Button bValider = (Button) zone.findViewById(R.id.button62);
                bValider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, editText.getText(), Toast.LENGTH_LONG).show();
                    }
                });

            }else
            {
                //=======================================
                //      item de la disciplinne
                //=======================================
                zone = (LinearLayout) mInflater.inflate(R.layout.affichageitem_tchat2, parent, false);

                TextView titre = (TextView) zone.findViewById(R.id.titre);
                TextView desc = (TextView) zone.findViewById(R.id.desc);
                TextView niveau = (TextView) zone.findViewById(R.id.niveau);
                TextView qst = (TextView) zone.findViewById(R.id.qst);
                titre.setText(mListP.get(position).getEnonce());
                desc.setText(mListP.get(position).getSolution());
                niveau.setText(String.valueOf(mListP.get(position).getTypeQst()));
                qst.setText(String.valueOf(mListP.get(position).getType()));
            }
        }else
        {
            //=======================================
            //      item de la discipline
            //=======================================


            TextView titre = (TextView) zone.findViewById(R.id.titre);
            TextView desc = (TextView) zone.findViewById(R.id.desc);
            TextView niveau = (TextView) zone.findViewById(R.id.niveau);
            TextView qst = (TextView) zone.findViewById(R.id.qst);
            titre.setText(mListP.get(position).getEnonce());
            desc.setText(mListP.get(position).getSolution());
            niveau.setText(String.valueOf(mListP.get(position).getTypeQst()));
            qst.setText(String.valueOf(mListP.get(position).getType()));

        }


        return zone;
    }
//end getView

//=================================================
//           StoreByteImage
//=================================================
    public static boolean StoreByteImage(Bitmap b, int quality) {

        File folder = Environment.getExternalStorageDirectory();
        // The ClassTchat folder is not created here; if it is missing FileOutputStream throws, the
        // exception is logged and false returned.
        File file = new File(folder, "ClassTchat/1.jpg");

        try {

            // Each call overwrites the file; the task passes quality 100.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            b.compress(Bitmap.CompressFormat.JPEG, quality, bos);


            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            Log.i("EXCP FNF", e.getMessage());
            return false;
        } catch (IOException e) {
            Log.i("EXCP IO", e.getMessage());
            return false;
        }
        return true;
    }

//=================================================

//=================================================

    private class DownloadImageTask extends AsyncTask<Object, Object, Object> {
        int w = 0;
        int h = 0;

        ImageView bmImage;
        /**
         * The initializer runs during construction, after getView has assigned the field, and that
         * order is what ties the task to its own row's bar.
         */
        ProgressBar progressBar = MessageAdapter00.this.progressBar;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Object doInBackground(Object... uRl) {

            String urldisplay = (String) uRl[0];
            Bitmap mIcon11 = null;

            try {
                // Runs off the main thread; decodeStream returns null when the data is not an
                // image, and network or URL errors are logged and also leave null.
                mIcon11 = BitmapFactory.decodeStream(new URL(urldisplay).openStream());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());

                e.printStackTrace();
            }

            // A failed download leaves mIcon11 null: no height, and nothing to show or store.
            if (mIcon11 != null) h = mIcon11.getHeight();

            return mIcon11;
        }

        /**
         * h is set in doInBackground, so it stays 0 until the task finishes, and it stays 0 if the
         * download failed.
         */
        public int getH() {
            return h;
        }


        /**
         * Runs on the main thread; a null result clears the image, and the bar is collapsed and
         * the image set to 140 pixels high whether or not the download worked.
         */
        protected void onPostExecute(Object result) {
            bmImage.setImageBitmap((Bitmap) result);

            if (result != null) StoreByteImage((Bitmap) result, 100);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.getLayoutParams().height = 0;
            bmImage.getLayoutParams().height = 140;

        }


    }

//=================================================

//=================================================

    public class CustomAdapterListCheck extends ArrayAdapter<Model> {
        Context context;
        Model modelItems[] = null;
        public CustomAdapterListCheck(Context context, Model[] resources) {
            super(context, R.layout.row, resources);
            this.context = context;
            this.modelItems = resources;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Every call builds a new row with its checkbox set from the Model, so a row never
            // shows another entry's state.
            View view = inflater.inflate(R.layout.row, parent, false);

            // row.xml contains a textview and a checkbox
            TextView textView = (TextView)view.findViewById(R.id.textView41);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox41);

            textView.setText(modelItems[position].getName());

            // Only value 1 counts as checked; any other value shows as unchecked.
            if(modelItems[position].getValue() == 1){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }

            // To maintain checkboxes click value even after scrolling
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v ;
                    Model contact = (Model) cb.getTag();
                    if(cb.isChecked()){
                        // Writes into the row's array so the checked state survives scrolling and
                        // is read when Valider is pressed.
                        modelItems[position].value = 1 ;
                    }else{
                        modelItems[position].value = 0 ;
                    }
                }
            });

            return view;
        }


    }

//=================================================

//=================================================

    final HashMap<Integer, Model[]> checklists = new HashMap<Integer, Model[]>();

}
