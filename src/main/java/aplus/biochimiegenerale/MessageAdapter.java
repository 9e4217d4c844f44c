/*
 * Feeds a list view with App items: each row shows the item's title and logo, and tapping the row
 * opens the item's link. The logo comes from the cached file <external storage>/APLUS/<num>.jpg
 * when it exists. Otherwise Picasso fetches racine + "fr/store/logo/<num>.jpg" for display; when
 * sdcardExistante is true, a second request writes the download to the cache file so later binds
 * read it from disk. The constructors only store the context, list, base URL and flag. The other
 * members are helpers: one writes a private text file, one stores a bitmap as ClassTchat/1.jpg,
 * and an AsyncTask decodes a bitmap.
 */
package aplus.biochimiegenerale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<App> mListP;
    private LayoutInflater mInflater;
    private String iddevoir = "";
    /**
     * Every getView call overwrites this, so it refers to the most recently bound row's image,
     * which DownloadImageTask later resizes.
     */
    ImageView mv;
    ProgressBar progressBar;
    AlertDialog.Builder builder;
    /**
     * Prefix of every logo URL: with num 12 the request goes to racine + "fr/store/logo/12.jpg",
     * so racine needs its own trailing slash.
     */
    private String racine = "";
    boolean sdcardExistante = false;

    int width = 1 ;

//*************************************************
//                MessageAdapter()
//*************************************************

    public MessageAdapter(Context c, String idd, List<App> l, int w, int h, String s1, String s2, String r, boolean se) {
        // The w, h, s1 and s2 arguments are accepted but not stored, so width keeps its default of
        // 1.
        this.mContext = c;
        this.mListP = l;
        this.mInflater = LayoutInflater.from(c);
        this.iddevoir = idd;
        this.racine = r;
        this.sdcardExistante = se;


    }

    public MessageAdapter(Context c, String idd, List<App> l, int w,  String r, boolean se) {
        this.mContext = c;
        this.mListP = l;
        this.mInflater = LayoutInflater.from(c);
        this.iddevoir = idd;
        this.racine = r;
        this.sdcardExistante = se;
        this.width = w;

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
        return mListP.get(position);
    }

//*************************************************
//                getItemId()
//*************************************************

    @Override
    public long getItemId(int position) {
        return position;
    }

//*************************************************
//                getView()
//*************************************************

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout zone = (convertView == null) ? (LinearLayout) mInflater.inflate(R.layout.affichageitem_mymenu, parent, false) : (LinearLayout) convertView;
        // Whatever the previous line chose, each call inflates a fresh row, so no image, listener
        // or text from a recycled view carries over.
        zone = (LinearLayout) mInflater.inflate(R.layout.affichageitem_mymenu, parent, false);


        TextView titre = (TextView) zone.findViewById(R.id.titre);
        titre.setText(mListP.get(position).getTitre());

        mv = (ImageView) zone.findViewById(R.id.img);
        // The item number names both the cache file and the logo URL: num 7 gives 7.jpg.
        String nomImage = mListP.get(position).getNum() + ".jpg";

        File f2 = new File(Environment.getExternalStorageDirectory().getPath() + "/APLUS/" + nomImage);
        if (!f2.exists()) {
            // The logo is written to the cache only when sdcardExistante is true; otherwise it is
            // loaded from the network every time.
            if (sdcardExistante) {


                final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/APLUS/" + nomImage);


                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {


                        // Picasso calls a Target on the main thread, so the JPEG is written on a
                        // new thread; quality 100 keeps the stored copy as close to the download
                        // as JPEG allows.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {

                                    // createNewFile does not create the APLUS folder; if that
                                    // folder is missing it throws IOException, which is printed,
                                    // and no cache file is written, so the next bind downloads
                                    // again.
                                    file.createNewFile();
                                    FileOutputStream ostream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                    ostream.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    }

                    // Nothing is cached after a failure, so the file check on the next bind sends
                    // the row to the network again.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {


                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // The same URL is requested twice: once into the Target for caching, and once into
                // the row's ImageView for display.
                RequestCreator rcr = Picasso.with(mContext).load(racine + "fr/store/logo/" + mListP.get(position).getNum() + ".jpg");

                mv.setTag(target); // Picasso holds its Target weakly: the row keeps it until the logo is stored
                // into(target) runs before fit is set because Picasso rejects fit with a Target,
                // so the cached file keeps the logo's downloaded size while the ImageView copy is
                // fitted and cropped.
                rcr.into(target);

                rcr.placeholder(R.drawable.progress);
                rcr.fit();
                rcr.centerCrop();
                rcr.into(mv);
            } else {
                RequestCreator rcr = Picasso.with(mContext).load(racine + "fr/store/logo/" + mListP.get(position).getNum() + ".jpg");
                rcr.placeholder(R.drawable.progress);
                rcr.fit();
                rcr.centerCrop();
                rcr.into(mv);

            }
        } else {

            Uri imageUri = Uri.fromFile(f2);
            Picasso.with(mContext).load(imageUri).fit().centerCrop().into(mv);

        }

        LinearLayout ma = (LinearLayout) zone.findViewById(R.id.zoneApp);
        ma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound picks the link; if no installed app
                // can view that URI, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(mListP.get(position).getLien());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });


        return zone;
    }
    /**
     * Returns the last four characters only when the string is longer than four: "logo.jpg" gives
     * ".jpg", while "a.jp" gives an empty string.
     */
    public String getExt(String ch) {
        String ext = "";
        int size = ch.length();
        if (size > 4)
            ext = ch.substring(size - 4, size);
        return ext;
    }


//=================================================
//                WriteSettings()
//=================================================
    public void WriteSettings(Context context, String data, String filename, String iddevoir) {
        // Writes to app-private storage; MODE_PRIVATE replaces any earlier content, and exceptions
        // are swallowed, so the caller is never told whether the write happened.
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;

        try {
            // This uses the parameter, which shadows the adapter's field of the same name: "15"
            // and "rep.txt" give 15rep.txt.
            filename = iddevoir + filename;
            fOut = context.openFileOutput(filename, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            } catch (IOException e) {
            }
        }

    }

//=================================================
//           StoreByteImage
//=================================================
    public static boolean StoreByteImage(Bitmap b, int quality) {

        // Every call overwrites the same ClassTchat/1.jpg; false means the file could not be
        // opened or written, and the reason is logged.
        File folder = Environment.getExternalStorageDirectory();
        File file = new File(folder, "ClassTchat/1.jpg");

        try {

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

    private String getRealPathFromURI(String contentUri) {
        Uri uri = Uri.parse(contentUri);
        return uri.getPath();
    }

//=================================================
//              DownloadImageTask
//=================================================
    private class DownloadImageTask extends AsyncTask<Object, Object, Object> {
        int w = 0;
        int h = 0;


        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Object doInBackground(Object... uRl) {

            String urldisplay = (String) uRl[0];
            Bitmap mIcon11 = null;

            try {

                new URL(urldisplay).openStream();

                mIcon11 = BitmapFactory.decodeFile(urldisplay);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());

                e.printStackTrace();
            }

            h = mIcon11.getHeight();

            return mIcon11;
        }

        /**
         * h is written by doInBackground, so it reads 0 until the task has finished.
         */
        public int getH() {
            return h;
        }


        /**
         * Runs on the main thread after the decode; it shows and stores the bitmap, then uses the
         * adapter's progressBar and mv fields to collapse the bar and make the image 140 pixels
         * high.
         */
        protected void onPostExecute(Object result) {
            bmImage.setImageBitmap((Bitmap) result);

            StoreByteImage((Bitmap) result, 100);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.getLayoutParams().height = 0;
            mv.getLayoutParams().height = 140;

        }


    }
//end class downloadimagetask

}
