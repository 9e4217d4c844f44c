/*
 * Serves as the entry screen that records a nickname and a level choice in a private settings
 * file, then hands off to another screen. onCreate loads "<langue>_info.txt" through ReadSettings.
 * On a first run (empty file) it stores a default record and starts MesDevoirs; otherwise it
 * splits the record into the nickname and the other fields. The spinner lists the niveauSpinner
 * labels, and onClick maps the chosen label to its niveauSpinnerRef entry by index, rewrites the
 * record with WriteSettings and opens DevoirsOnline. The remaining methods fetch a JSON file into
 * storage or exercise the assignment and message stores.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class MainActivity  extends CustomWindow implements View.OnClickListener {
	private EditText e_pseudo;
	Button  Button1; 
	/**
	 * Semicolon-separated settings record; onCreate replaces this initial value with the file's
	 * contents.
	 */
	String info = ";;;;;";
	String pseudo = "", classe = "", email = "", nom = "", pays = "";
	Spinner spinner;
	ServiceHandler sh = new ServiceHandler();
	DevoirsBD db;
	MessagesBD dbm;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_main);		
		
		title = (TextView)findViewById(R.id.title);
		title.setText("ClassTchat") ;	
		
		e_pseudo = (EditText) findViewById(R.id.pseudo);	
		  
		Button1 = (Button) findViewById(R.id.active_n); 
		Button1.setOnClickListener(this);
	
		// ReadSettings yields "" when the file cannot be opened, so a first launch lands in the
		// empty branch; the null check covers a null return as well.
		info  = ReadSettings(MainActivity.this, "info.txt", langue_choisie+"_"); if(info == null){info = "";} 
		if(info.equalsIgnoreCase("")){
			// A default record with an empty nickname and "Terminale" in the second field is saved
			// before leaving, so the next launch takes the else branch. finish() does not end this
			// method, so the spinner below is still set up.
			info = ";Terminale;;;;";  
			WriteSettings(MainActivity.this,info,"info.txt",langue_choisie+"_"); 
			
			Intent intent = new Intent(this, MesDevoirs.class); 
		    startActivity(intent);  
		    finish(); 
		} else{
			// String.split drops trailing empty strings, hence the length checks:
			// "Ana;Terminale;;;;" gives ["Ana", "Terminale"] and l = 2, so pseudo = "Ana", email =
			// "Terminale", and nom, pays and classe keep "".
			String[] ids = info.split(";");
			int l = ids.length;
			if (l>=1) {pseudo = ids[0];}
			if (l>=2) {email = ids[1];}
			if (l>=3) {nom = ids[2];}
			if (l>=4) {pays = ids[3];}
			if (l>=5) {classe = ids[4];}
			
		} 
		
	    spinner = (Spinner) findViewById(R.id.spinner1);
	    
	    List<String> list = new ArrayList<String>(); 
	    // Index of the last label equal, ignoring case, to "Eleve de Terminale"; it stays 0 when
	    // none matches, so the first entry is preselected.
	    int id = 0;
	    for(int i = 0; i<niveauSpinner.length;i++){ 
	    	list.add(niveauSpinner[i]); 
	    	if(niveauSpinner[i].equalsIgnoreCase("Eleve de Terminale")){id = i;}
	    } 
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(dataAdapter);
	    spinner.setSelection(id);
		
	}
	
	@Override
	public void onClick(View v) {

	    if (v == Button1) { String niv = "";
	    // Concatenating with "" turns the Editable into a String; an empty field leads to the
	    // Toast instead of saving.
	    pseudo = ""+e_pseudo.getText();
	      if(!pseudo.equalsIgnoreCase("")){ 
	    	  String ecoleSpin = String.valueOf(spinner.getSelectedItem()); 
			  // niveauSpinner and niveauSpinnerRef are read as parallel arrays: the matched
			  // label's index picks the stored code, the last match wins, and niv stays "" if
			  // nothing matches.
			  for(int i = 0; i<niveauSpinner.length;i++){ 
				  if(niveauSpinner[i].equalsIgnoreCase(ecoleSpin)){ 
					  niv = niveauSpinnerRef[i];
				  }
			  }  

	    	  // Only the nickname and level are kept; the other four fields are written empty,
	    	  // replacing whatever email, nom, pays or classe were read in onCreate.
	    	  info = pseudo+";"+niv+";;;;";
	    	  
	    	  WriteSettings(MainActivity.this,info,"info.txt",langue_choisie+"_"); 
	    	  
	    	  Intent intent = new Intent(this, DevoirsOnline.class); 
		      startActivity(intent);  
		      finish();
	    	  
	      }else{
	    	  Toast.makeText(MainActivity.this, "Entrez votre Pseudo avant de continuer",  Toast.LENGTH_SHORT).show();
	      }
		      
	    }
	}
	
	
	/**
	 * Downloads "<racine>classtchat/fr/soft/json/<id_cours>.json" and stores the reply unchanged
	 * as "<langue>_<id_cours>.json" in private storage.
	 */
	public void saveJson(String id_cours){

		// Making a request to url and getting response
		String jsonStr = sh.makeServiceCall(racine+"classtchat/fr/soft/json/"+id_cours+".json", 1);
		WriteSettings(MainActivity.this,jsonStr,id_cours+".json",langue_choisie + "_");
        
	}
	
	@Override
	public  String ReadSettings(Context context, String nom, String appendNom){ 
		String nomFichier = appendNom + nom;
		
	    FileInputStream fIn;
	    String info ="";
	    char[] inputBuffer = new char[255];
	    try {
	        fIn = context.openFileInput(nomFichier);
	        InputStreamReader isr = new InputStreamReader(fIn);
	        // Reading is delegated to lireTout with a 255-char scratch buffer.
	        info = lireTout(isr, inputBuffer);
	    } catch (Exception e) {
	    }

	    return info;

	}	

	@Override
	public void WriteSettings(Context context,String info,String nom, String appendNom) {
		String nomFichier = appendNom + nom;
		
	    FileOutputStream fOut = null;
	    OutputStreamWriter osw = null;

	    try {
	        fOut = context.openFileOutput(nomFichier, MODE_PRIVATE);

	        osw = new OutputStreamWriter(fOut);

	        osw.write(info);
	        osw.flush();

	    } catch (Exception e) { 
	    } finally {

	        try {
	            // The writer is closed first so its buffer reaches the stream; closing fOut again
	            // afterwards has no further effect.
	            if (osw != null) osw.close();
	            if (fOut != null) fOut.close();

	        } catch (IOException e) {

	        }
	    }
	}
	
	/*********************************************DEBUT TEST******************************************************/
	public void testerDevoir(){
		DevoirsBDD devoirsBDD = new DevoirsBDD(this);
		
		Devoir devoir = new Devoir("1001","reproduction","Reproduction sexuee et type de reproduction","Sciences de la vie et de la terre","Terminale","sciences", "00:15:00", 20, 15, 20f, 12f,0);
		
		// open() comes before any insert or query and close() after the last one; each step is
		// reported with a Toast.
		devoirsBDD.open();
		devoirsBDD.insertDevoir(devoir);
		
		// The record is looked up by its own title, retitled "reproduction" and saved back under
		// its id, then fetched by that title and removed, and a final lookup reports whether it is
		// gone.
		Devoir devoirRetrouve = devoirsBDD.getDevoirWithTitre(devoir.getTitre());
		if(devoirRetrouve != null){
			Toast.makeText(MainActivity.this, devoirRetrouve.toString(), Toast.LENGTH_LONG).show();
			devoirRetrouve.setTitre("reproduction");
			devoirsBDD.updateDevoir(devoirRetrouve.getId(),devoirRetrouve);
		}
		
		devoirRetrouve = devoirsBDD.getDevoirWithTitre("reproduction");
		if(devoirRetrouve != null){
			Toast.makeText(MainActivity.this, devoirRetrouve.toString(), Toast.LENGTH_LONG).show();
			devoirsBDD.removeDevoirWithID(devoirRetrouve.getId());
		}
		devoirRetrouve = devoirsBDD.getDevoirWithTitre("reproduction");
		if(devoirRetrouve == null){ 
			Toast.makeText(MainActivity.this, "Ce devoir n'existe pas dans la BDD", Toast.LENGTH_LONG).show();
		} else { 
			Toast.makeText(MainActivity.this, "Ce devoir existe dans la BDD", Toast.LENGTH_LONG).show();
		}
		
		devoirsBDD.close();
	}
	
	public void testerDevoir2(){
		db = new DevoirsBD(this);
		db.onUpgrade() ;
		
		Devoir a = new Devoir("1002","ici c est un texte de description qui ne demande pas de reponse","Reproduction sexuee et type de reproduction2","Sciences de la vie et de la terre","Terminale","sciences", "00:15:00", 20, 15, 20f, 4f,0);
		Devoir a2 = new Devoir("1003","ici c est un texte de description qui ne demande pas de reponse et qui provient du prof","","Sciences de la vie et de la terre","Terminale","sciences", "00:15:00", 20, 15, 20f, 4f,0);		
		  
		db.insertDevoir(a);  
		db.insertDevoir(a2);  
		
	}
	
	public void testerMessage2(){
		dbm = new MessagesBD(this);
		dbm.onUpgrade() ;
		
		Message a = new Message("a1","ici c est un texte de description qui ne demande pas de reponse","",0,"",0,0, 2,2, "00:15:00",0,0);
		Message a2 = new Message("a2","ici c est un texte de description qui ne demande pas de reponse et qui provient du prof","",0,"",0,0, 2,2, "00:15:00",0,0);
		// The fourth constructor argument runs from 0 to 6 across these messages; the trailing
		// comments label 1 as an image and 4 as a list, and the list message separates its prompt,
		// choices and answers with "@-@".
		Message b = new Message("a2","image.png","",1,"",0,0, 2,2, "00:15:00",0,0);//image
		Message d = new Message("a1","Vrai Faux ici c est un texte de description qui ne demande pas de reponse","0",2,"",0,0, 2,2, "00:15:00",0,0);
		Message d2 = new Message("a2","Vrai Faux ici c est un texte de description qui ne demande pas de reponse et qui provient du prof","1",2,"",0,0, 2,2, "00:15:00",0,0);
		Message e = new Message("a1","Oui Non ici c est un texte de description qui ne demande pas de reponse","0",3,"",0,0, 2,2, "00:15:00",0,0);
		Message e2 = new Message("a2","Oui Non ici c est un texte de description qui ne demande pas de reponse et qui provient du prof","1",3,"",0,0, 2,2, "00:15:00",0,0);
		Message j = new Message("","List ici c est un texte de description qui ne demande pas de reponse@-@chien@-@chat@-@souris","1@-@2",4,"",0,0, 2,2, "00:15:00",0,0);// Liste
		Message k = new Message("a1","Reponse Number ici c est un texte de description qui ne demande pas de reponse","0",5,"",0,0, 2,2, "00:15:00",0,0);
		Message k2 = new Message("a2","reeponse texte ici c est un texte de description qui ne demande pas de reponse et qui provient du prof","1",6,"",0,0, 2,2, "00:15:00",0,0);
		 
		
		dbm.insertMessage(a);  
		dbm.insertMessage(d);  
		dbm.insertMessage(e);   
		dbm.insertMessage(j);   
		 
	}
	
	public void testerMessage(){
		MessagesBDD messagesBDD = new MessagesBDD(this);
		
		Message message = new Message("a","En quoi consiste","La reproduction sexuee est celle qui ",6,"je ne sais pas",0,0, 2,1, "00:15:00",1,0);
		
		// Same insert, lookup, update, remove and recheck cycle as testerDevoir, keyed by the
		// statement text instead of the title.
		messagesBDD.open();
		messagesBDD.insertMessage(message);
		
		Message messageRetrouve = messagesBDD.getMessageWithEnonce(message.getEnonce());
		if(messageRetrouve != null){
			Toast.makeText(MainActivity.this, messageRetrouve.toString(), Toast.LENGTH_LONG).show();
			messageRetrouve.setEnonce("En quoi consiste");
			messagesBDD.updateMessage(messageRetrouve.getId(),messageRetrouve);
		}
		
		messageRetrouve = messagesBDD.getMessageWithEnonce("En quoi consiste");
		if(messageRetrouve != null){
			Toast.makeText(MainActivity.this, messageRetrouve.toString(), Toast.LENGTH_LONG).show();
			messagesBDD.removeMessageWithID(messageRetrouve.getId());
		}
		messageRetrouve = messagesBDD.getMessageWithEnonce("En quoi consiste");
		if(messageRetrouve == null){
			Toast.makeText(MainActivity.this, "Ce message n'existe pas dans la BDD", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(MainActivity.this, "Ce message existe dans la BDD", Toast.LENGTH_LONG).show();
		}
		
		messagesBDD.close();
	}
	 
	/*********************************************FIN TEST******************************************************/
	 
}
