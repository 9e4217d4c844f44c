/*
 * Builds one HashMap per language index below nbrLangue, keyed titre, lg and img, and hands the
 * list to a SimpleAdapter that binds img and titre into each row. A tap reads the lg value back
 * from the row's map and writes it with an @-@ suffix to langue.txt, then opens Home and finishes.
 * The class also supplies its own file helpers: a ReadSettings override and a three-argument
 * WriteSettings overload.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Language picker. It lists the nbrLangue entries of langue/lg with a flag, stores the choice, then
 * returns to Home.
 */
public class Langue extends CustomWindow implements View.OnClickListener {
    List<App> liste = new ArrayList<App>();

    private ListView  maListViewPerso;

    ArrayList<HashMap<String, String>> listItem;
    HashMap<String, String> map;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.langue);
        maListViewPerso = (ListView) findViewById(R.id.listviewperso);
        listItem=new ArrayList<HashMap<String, String>>();
        title=(TextView)findViewById(R.id.titreDetail);
        title.setText("Choose your language");


        ButtonCours.setVisibility(View.GONE);
        ButtonMesQuiz.setVisibility(View.GONE);
        ButtonQuiz.setVisibility(View.GONE);
        ButtonHome.setVisibility(View.GONE);
        ButtonPartage.setVisibility(View.GONE);
        ButtonAdd.setVisibility(View.GONE);


        for (int i = 0; i <nbrLangue ; i++) {
            map = new HashMap<String, String>();
            map.put("titre", langue[i]);
            map.put("lg", lg[i]);

            String imgI=getImageLangue(lg[i]);
            map.put("img", imgI);

            listItem.add(map);
        }

        afficheList();

    }

    /**
     * Returns a drawable id as a decimal string, a form SimpleAdapter accepts for an ImageView.
     * Only fr and en have flags; any other code gets an empty string.
     */
    public String getImageLangue(String lgl){
        String s="";
        if(lgl.equalsIgnoreCase("fr")){
            s=R.drawable.lg_fr+"";
        }else if(lgl.equalsIgnoreCase("en")){
           s=R.drawable.lg_en+"";

        }

        return s;
    }

    public void afficheList(){

        SimpleAdapter mSchedule = new SimpleAdapter (getBaseContext(), listItem, R.layout.affichageitem_langue,
                new String[] {"img", "titre"},
                new int[] {R.id.img, R.id.titre});

        maListViewPerso.setAdapter(mSchedule);

        maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The item is the same map built in onCreate, so its lg entry is the code that was
                // listed.
                @SuppressWarnings("unchecked")

                HashMap<String, String> map = (HashMap<String, String>) maListViewPerso.getItemAtPosition(position);
                String lg = map.get("lg");

                // This four-argument call goes to the inherited WriteSettings, not the
                // three-argument one in this class. Finishing afterwards keeps the picker off the
                // back stack.
                WriteSettings(Langue.this, lg+"@-@", "langue.txt", "");
                Intent intent = new Intent(Langue.this, Home.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public String ReadSettings(Context context, String file, String key){
        file=key+file;
        FileInputStream fIn;
        InputStreamReader isr;

        char[] inputBuffer= new char[12550];
        String data=null;

        try
        {
            fIn = context.openFileInput(file);
            isr = new InputStreamReader(fIn);
            isr.read(inputBuffer);
            data = new String(inputBuffer);
            isr.close();
        }
        catch (Exception e)
        {
        }
        if(data==null){
            data="";
        }
        return data;
    }

    public void WriteSettings(String data,String file,String key){
        // Writes through the activity's own openFileOutput in private mode, replacing the file
        // named key plus file. Failures are ignored, and both streams are closed in finally.
        file=key+file;
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;

        try {
            fOut = openFileOutput(file,MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.flush();
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            }
            catch (IOException ioe)
            {
            }
        }
    }


}
