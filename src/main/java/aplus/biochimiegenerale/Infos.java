/*
 * Edits a user profile stored as one semicolon-separated line in the private file
 * <langue_choisie>_info.txt, so each language keeps its own profile. onCreate fills a level
 * spinner from niveauSpinner, reads the file and restores the fields, mapping the stored level
 * code back through the parallel niveauSpinnerRef array. onClick does the reverse mapping and
 * writes the line again. The overrides of ReadSettings and WriteSettings do the file access,
 * turning every error into an empty read or a silent no-op.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Infos extends CustomWindow implements View.OnClickListener{
    String info=";;;;;";
    private EditText e_pseudo,e_email,e_nom,e_pays,e_classe;
    Button  Button1,Button2;
    Spinner spinner;
    String pseudo="",email="",nom="",pays="",classe="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infos);
        title=(TextView)findViewById(R.id.title);
        title.setText("ClassTchat - "+"mon Profil");

        e_pseudo= (EditText)findViewById(R.id.pseudo);
        e_email= (EditText)findViewById(R.id.email);
        e_nom= (EditText)findViewById(R.id.nom);
        e_pays= (EditText)findViewById(R.id.pays);

        spinner =(Spinner) findViewById(R.id.spinner1);
        List<String> categories = new ArrayList<String>();
        // The default level is the last index whose label equals a fixed label, compared ignoring
        // case. If none matches, it stays 0.
        int position_niveau=0;
        for (int j = 0; j <niveauSpinner.length ; j++) {
            categories.add(niveauSpinner[j]);
            if(niveauSpinner[j].equalsIgnoreCase("El\ufffdve de Terminale")){
                position_niveau=j;

            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Infos.this,android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(position_niveau);






        Button1=(Button)findViewById(R.id.active_n);
        Button1.setOnClickListener(this);

        // A missing or unreadable file reads as an empty string, so the form keeps its defaults.
        info = ReadSettings(this, "info.txt", langue_choisie+"_") ;
        if (!info.equalsIgnoreCase("")) {
            // Fields are positional: pseudo, level code, email, nom, pays. split drops trailing
            // empty strings, so the length checks guard the indexes. For example, bob;;x@y;;;
            // splits into three parts, and nom and pays stay empty.
            String[] parser2 = info.split(";");
            int nbrParser = parser2.length;
            if (nbrParser >= 1) pseudo = parser2[0];
            if (nbrParser >= 2) classe = parser2[1];
            if (nbrParser >= 3) email = parser2[2];
            if (nbrParser >= 4) nom= parser2[3];
            if (nbrParser >= 5) pays= parser2[4];
            if(!pseudo.equalsIgnoreCase("")){
                e_pseudo.setText(pseudo);
            }
            if(!email.equalsIgnoreCase("")){
                e_email.setText(email);
            }
            if(!nom.equalsIgnoreCase("")){
                e_nom.setText(nom);
            }
            if(!pays.equalsIgnoreCase("")){
                e_pays.setText(pays);
            }


            // niveauSpinnerRef holds the stored codes at the same indexes as the labels in
            // niveauSpinner and must be at least as long. The last matching index wins, and an
            // unknown code keeps the default level.
            int posIndex=position_niveau;
            for (int j = 0; j <niveauSpinner.length ; j++) {
                if(niveauSpinnerRef[j].equalsIgnoreCase(classe))  {
                    posIndex=j;
                }
            }
            spinner.setSelection(posIndex);

        }


    }

    @Override
    public void onClick(View view) {

        if(view==Button1){
            pseudo=e_pseudo.getText()+"";
            email=e_email.getText()+"";
            nom=e_nom.getText()+"";
            pays=e_pays.getText()+"";
            // Converts the shown label back to its code. If no label matches, an empty code is
            // saved.
            String selectedItem =  spinner.getSelectedItem() + "";
            String selectedItemN="";
            for (int j = 0; j <niveauSpinner.length ; j++) {
                if(niveauSpinner[j].equalsIgnoreCase(selectedItem))  {
                    selectedItemN =niveauSpinnerRef[j];
                }
            }
            if(!pseudo.equalsIgnoreCase("")) {
                // Built in the same field order the reader parses, with a trailing separator.
                // Nothing is written while the pseudo is empty.
                info=pseudo+";"+selectedItemN+";"+email+";"+nom+";"+pays+";";

                WriteSettings(this, info, "info.txt", langue_choisie+"_");
                Toast.makeText(this, "Enregistrement ..." , Toast.LENGTH_SHORT).show();
            }
            else Toast.makeText(this, "Entrez votre Pseudo avant d'enregistrer" , Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public String ReadSettings(Context context, String file,String key){
        // The file name is the key followed by the file, so key fr_ and file info.txt open
        // fr_info.txt. Reading is delegated to lireTout with a 255-char buffer. Any exception,
        // including a missing file, leaves the result empty.
        file=key+file;
        FileInputStream fIn;
        InputStreamReader isr;

        char[] inputBuffer= new char[255];
        String data="";

        try
        {
            fIn = context.openFileInput(file);
            isr = new InputStreamReader(fIn);
            data = lireTout(isr, inputBuffer);

        }
        catch (Exception e)
        {

        }

        return data;
    }
    @Override
    public void WriteSettings(Context context, String data,String file,String key){
        file=key+file;
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;

        try{

            // MODE_PRIVATE replaces the whole file with data. Write failures are swallowed, and
            // the finally block closes the writer and the stream even after an error.
            fOut = context.openFileOutput(file,MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.flush();
        }
        catch (Exception e){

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.layout.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the quitter item is handled; returning false for the others leaves them to default
        // menu handling.
        switch (item.getItemId()) {
            case R.id.quitter:
                finish();
                return true;

            default:
                return false;
        }
    }
}
