/*
 * Main screen activity: it fixes the display language, loads the saved user profile, and connects
 * the title-bar and menu buttons to the quiz, saved-quiz, course, home, share and policy screens.
 * onCreate runs its steps in an order the rest depends on. First comes the optional per-language
 * table lookup, then the language list, then the chosen language, and then locale and URL
 * rewriting. This sets the static langue_choisie before any language-prefixed settings file name
 * is built. Settings are small app-private files written by WriteSettings and read by
 * ReadSettings, and quiz records use the same pair with "@@@" field separators. The remaining
 * methods are helpers for text conversion, network checks and an HTTP existence probe.
 */
package aplus.biochimiegenerale;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

public class CustomWindow extends Activity {
    /**
     * Static, so the chosen code is shared by every instance and read as
     * CustomWindow.langue_choisie by the add button. It also prefixes per-language settings files:
     * "fr" turns "info.txt" into "fr_info.txt".
     */
    static String langue_choisie = "fr";
    protected ImageView icon;
    protected TextView title;
    public Button ButtonQuiz;
    public Button ButtonMesQuiz;
    public Button ButtonCours;
    public ImageView ButtonPolicy;
    public ImageView ButtonPartage;
    public ImageView ButtonHome;
    public ImageView ButtonAdd;
    /**
     * Number of configured languages. lg and every *T array below must have this many slots, since
     * setLiens walks indexes 0 to nbrLangue-1.
     */
    int nbrLangue=1;
    String lg[] = new String[1];
    String langue[] = new String[1];
    String groupDeQuizT[] = new String[1];
    Boolean coursDispoT[]= new Boolean[1];
    Boolean quizDispoT[] = new Boolean[1];
    String numAppT[] = new String[1];
    String jsonQuizT[] = new String[1];
    Boolean coursDispo=false;
    String id_cours="525";
    Boolean annuaireDispo=true;
    String numApp="4029";
    Boolean quizDispo=true;
    String groupDeQuiz="";
    String feuilleDeQuiz="4030_fr";
    Boolean quizNouveau=true;
    int position_langue_choisie=0;
    Boolean grFacebookDispo=false;
    String jsonQuiz="";
    String lgApp="fr";
    String racine	=	"https://www.edu-platform.example/schoolapp/";

    /**
     * Field initializers run in textual order when the instance is built, so these URLs capture
     * lgApp "fr", numApp "4029" and the empty groupDeQuiz. Later changes to those fields do not
     * rebuild them; only setLiens and onCreate reassign them.
     */
    String url= "https://edu-platform.example/schoolapp/" +lgApp + "/json/partie1/"+ numApp +".json";
    String url0="https://edu-platform.example/schoolapp/" + lgApp + "/json/lien/";
    String url1="https://edu-platform.example/schoolapp/" + lgApp + "/json/partie2/";
    String urlQuiz= "https://edu-platform.example/learning/json/"	+ groupDeQuiz;
    String urlQuizNew= "https://edu-platform.example/schoolapp/fr/quiz/"	+ groupDeQuiz;
    String urlQuizI= "https://edu-platform.example/learning/json/"	;
    String urlQuizInew= "https://edu-platform.example/schoolapp/fr/quiz/"	;
    String lg_select	=	"";
    String urlPolicy="https://edu-platform.example/policy/schoolapp/policy.php?app="+numApp+"&lg=" +lgApp;
    String urlForum="https://www.forum.edu-platform.example/categorie.php?id_categorie=1";
    String nameApp="";
    String messagePartage="Partage l'application avec tes proches!";
    String urlGroupeFacebook="https://www.facebook.com/groups/000000000000000";
    String urlCours="https://edu-platform.example/educ/api/getChapitres.php?id_cours="+id_cours;
    String urlPartie0="https://edu-platform.example/educ/api/getContenuPartie.php?id_partie=";
    String urlCours0="https://edu-platform.example/educ/cours/";
    boolean sdcardExistante=false;
    String  hpseudo="";
    String  hemail="";
    String  hnom="";
    String  hpays="";
    String  hclasse="";
    /**
     * Parallel to niveauSpinnerRef: both hold 11 entries, and the label at an index pairs with the
     * key at the same index.
     */
    protected String[] niveauSpinner = {"Autre", "Je suis Enseignant", "Je pr?pare une certification",
            "Je pr?pare un concours", "El?ve de Terminale", "El?ve de Premi?re", "El?ve de 2nde", "El?ve de 3?me",
            "El?ve de 4?me", "El?ve de 5?me", "El?ve de 6?me"};
    protected String[] niveauSpinnerRef = {"Autre", "Enseignant", "Certification", "Concours", "Terminale", "Premiere",
            "2nde", "3eme", "4eme", "5eme", "6eme"};

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom title feature to be requested before setContentView, and the
        // title layout can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);

        lg[0]=lgApp;
        langue[0]="Français";

        numAppT[0]="286";
        jsonQuizT[0]="biochimiegenerale.json";
        groupDeQuizT[0]="";
        coursDispoT[0]=true;
        quizDispoT[0]=false;

        // ReadSettings never returns null. A missing file yields "", whose split gives one empty
        // part, so lg_select stays "" and the block below is skipped.
        String lgt= ReadSettings(CustomWindow.this,"langue.txt","");
        if(null!=lgt)
        {
            String[] parts = lgt.split("@-@");
            lg_select=parts[0];
        }
        // With nbrLangue of 1 this block is skipped, so the per-language tables and URLs from
        // setLiens apply only when several languages are configured.
        if(nbrLangue>1&&(!lg_select.equalsIgnoreCase("")))
        {
            // Sets both the JVM default locale and this activity's resources to lg_select, then
            // swaps in that language's app number, URLs and availability flags from the tables.
            Locale locale1 = new Locale(lg_select);
            Locale.setDefault(locale1);
            Configuration config2 = new Configuration();
            config2.locale=locale1;
            getResources().updateConfiguration(config2,
                    getBaseContext().getResources().getDisplayMetrics());
            setLiens(lg_select);
        }
        // Runs after setLiens, so when quizNouveau is true any urlQuiz that setLiens built from
        // jsonQuizT is replaced by urlQuizNew.
        if(quizNouveau)
        {
            urlQuiz=urlQuizNew;
            urlQuizI=urlQuizInew;
        }

            // Must run before getLangueChoisie and positionDeLaLangueDansLaListe, since both read
            // langueItemsLangue, which is null until this call.
            initListLangue();

        // On first run this may also save the device language to langue_choisie.txt; see
        // getLangueChoisie.
        langue_choisie = getLangueChoisie();

        position_langue_choisie=positionDeLaLangueDansLaListe(langue_choisie);
        Locale locali = new Locale(langue_choisie);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A fresh Configuration carrying only the locale. Applying it here makes later getString
        // calls, such as app_name and the share text, resolve in the chosen language.
        Configuration config = new Configuration();
        config.setLocale(locali);
        resources.updateConfiguration(config, metrics);
        if(!langue_choisie.equalsIgnoreCase(""))
        {
            // Rewrites the language path segment: with "en", "/fr/quiz/" becomes "/en/quiz/".
            // urlPartie0 gets the language inserted ahead of the part id ("?lg=en&id_partie="), so
            // callers can still append the id last.
            urlQuizI=urlQuizI.replace("/fr/", "/"+langue_choisie+"/");
            urlQuiz=urlQuiz.replace("/fr/", "/"+langue_choisie+"/");
            urlCours=urlCours+"&lg="+langue_choisie;
            urlPartie0=urlPartie0.replace("?id_partie=", "?lg="+langue_choisie+"&id_partie=");
        }

        // urlPolicy already carries "&lg=fr" from its initializer; the chosen language travels as
        // the separate lgg parameter.
        urlPolicy=urlPolicy+"&lgg=" +langue_choisie;
        nameApp=getString(R.string.app_name);
        title =(TextView)this.findViewById(R.id.title);
        ButtonPartage = (ImageView)findViewById(R.id.idpartage);

        // The toast shows before the share attempt. If the target app is not installed,
        // startActivity throws ActivityNotFoundException and the info12 toast is shown instead of
        // sharing.
        ButtonPartage.setOnClickListener( new OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(CustomWindow.this, messagePartage,Toast.LENGTH_LONG).show();

                // share the app link through WhatsApp
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");

                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lien_partage));

                try {
                    startActivity(sendIntent);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(CustomWindow.this, getString(R.string.info12), Toast.LENGTH_LONG).show();
                }
            }

        });
        ButtonQuiz = (Button)findViewById(R.id.quiz);

        ButtonQuiz.setOnClickListener( new OnClickListener() {

            public void onClick(View v) {
                // An empty group opens DevoirsOnlineI with the single sheet feuilleDeQuiz and a
                // header; otherwise DevoirsOnline opens with no extras. Both branches call
                // finish(), so Back does not return to this screen.
                if(groupDeQuiz.equalsIgnoreCase(""))
                {
                    Intent i = new Intent(CustomWindow.this,DevoirsOnlineI.class);
                    i.putExtra("numFeuille",feuilleDeQuiz);
                    i.putExtra("entete",getString(R.string.info6));
                    startActivity(i);
                    finish();
                }
                else
                {
                    final Intent intent = new Intent(CustomWindow.this, DevoirsOnline.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        ButtonAdd = (ImageView)findViewById(R.id.linkedinBtn);

        ButtonAdd.setOnClickListener( new OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://boxcourses.edu-platform.example?gr="+numApp+"&lg="+CustomWindow.langue_choisie));
                startActivity(i);

            }

        });
        ButtonAdd.setVisibility(View.GONE);

        ButtonMesQuiz = (Button)findViewById(R.id.mesquiz);

        ButtonMesQuiz.setOnClickListener( new OnClickListener() {

            public void onClick(View v) {
                final Intent intent = new Intent(CustomWindow.this, MesDevoirs.class);
                startActivity(intent);
                finish();
            }
        });
        ButtonHome = (ImageView)findViewById(R.id.idhome);

        ButtonHome.setOnClickListener( new OnClickListener() {

            public void onClick(View v) {

                final Intent intent = new Intent(CustomWindow.this, Home.class);
                startActivity(intent);
                finish();
            }
        });
        ButtonCours= (Button)findViewById(R.id.cours);
        ButtonCours.setOnClickListener( new OnClickListener() {

            public void onClick(View v) {
                // With the defaults (annuaireDispo true, coursDispo false) this opens
                // MainActivityEpreuve and finishes. coursDispo can only become true through
                // setLiens, which runs only when nbrLangue > 1. The course branch does not call
                // finish(), so this screen stays on the back stack.
                if(annuaireDispo
                        &&
                        (!coursDispo)
                        )
                {
                    final Intent intent = new Intent(CustomWindow.this, MainActivityEpreuve.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    final Intent intent = new Intent(CustomWindow.this, MainActivityCours.class);
                    intent.putExtra("id_cours_select", "");
                    intent.putExtra("iconePartie",   		R.drawable.ipub);
                    intent.putExtra("titreCours",  		R.string.cours);
                    startActivity(intent);
                }
            }
        });
        ButtonPolicy = (ImageView)this.findViewById(R.id.idpolicy);
        ButtonPolicy.setOnClickListener(new  OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPolicy));
                startActivity(i);
            }
        });

        // user profile: pseudo;classe;email;nom;pays
        String lgtt= ReadSettings(CustomWindow.this,"info.txt",langue_choisie+"_");
        if(null!=lgtt&&(!lgtt.equalsIgnoreCase("")))
        {
            String[] partst = lgtt.split(";");
            int nbrst=partst.length;
            if(nbrst>=1)
            {
                hpseudo=partst[0];
            }
            if(nbrst>=2)
            {
                hclasse=partst[1];
            }
            if(nbrst>=3)
            {
                hemail=partst[2];
            }
            if(nbrst>=4)
            {
                hnom=partst[3];
            }
            if(nbrst>=5)
            {
                hpays=partst[4];
            }
        }

        // The folder counts as present only if it can be listed; an unreadable or missing path
        // leaves sdcardExistante false.
        File vSD;
        vSD = new File("/sdcard");
        String [] contenusDuDossier;
        contenusDuDossier=vSD.list();
        if(contenusDuDossier!=null)
        {
            sdcardExistante=true;
        }
    }

    public String getLangueChoisie()
    {
        // Defaults to "en". Trace with the one-entry list: a saved "fr---" gives "fr". With no
        // saved value and device language "fr", it writes "fr---" and returns "fr". With device
        // language "de", it returns "en" and saves nothing.
        String langueChoisie="en";
        String lgt= ReadSettings(CustomWindow.this,"langue_choisie.txt","");
        if(null!=lgt)
        {
            if(!lgt.equalsIgnoreCase(""))
            {
                // The saved code is accepted only if it appears in langueItemsLangue; any other
                // code falls back to "en".
                String[] parts = lgt.split("---");
                if(parts.length>0&&positionDeLaLangueDansLaListe(parts[0])>=0)
                {
                    langueChoisie=parts[0];
                }
                Log.d("HHHHHHH"," P12-"+lgt);
                Log.d("HHHHHHH"," P13-"+getUserLanguageCode());
            }
            else
            {
                int position=positionDeLaLangueDansLaListe(getUserLanguageCode());
                if(position>=0)
                {
                    WriteSettings(CustomWindow.this,getUserLanguageCode()+"---","langue_choisie.txt","");
                    langueChoisie=getUserLanguageCode();
                    Log.d("HHHHHHH"," P41");
                }
                Log.d("HHHHHHH"," P61");
            }
        }
        else
        {
            int position=positionDeLaLangueDansLaListe(getUserLanguageCode());
            if(position>=0)
            {
                WriteSettings(CustomWindow.this,getUserLanguageCode()+"---","langue_choisie.txt","");
                langueChoisie=getUserLanguageCode();
                Log.d("HHHHHHH"," P41");
            }
            Log.d("HHHHHHH"," P61");
        }
        return langueChoisie;
    }

    public  int positionDeLaLangueDansLaListe( String idLangue)
    {
        // Linear case-insensitive search that returns the first matching index, or -1, so "FR"
        // finds index 0 and "en" gives -1.
        int position=-1;
        int i=0;
        while(i<langueItemsLangue.size())
        {
            if(langueItemsLangue.get(i).getLangueCode().equalsIgnoreCase(idLangue))
            {
                position=i;
                break;
            }
            i++;
        }
        return position;

    }

    ArrayList<LangueItem> langueItemsLangue;
    /**
     * Holds only the French entry, so every language check in this class accepts only the code
     * "fr".
     */
    private void initListLangue(){
        langueItemsLangue = new ArrayList<LangueItem>();
        langueItemsLangue.add(new LangueItem("Français","fr",R.drawable.fr));
    }

    /**
     * Looks up lg for the given code and copies that slot of each parallel array; all of lg,
     * numAppT, jsonQuizT, groupDeQuizT, quizDispoT and coursDispoT must hold nbrLangue entries in
     * the same order. An unknown code leaves every field unchanged.
     */
    public void  setLiens(String langue)
    {
        int i=0;
        while(i<nbrLangue)
        {
            if(langue.equalsIgnoreCase(lg[i]))
            {
                numApp=numAppT[i];
                url= "http://edu-platform.example/schoolapp/"+ langue+"/json/partie1/"+numApp+".json";
                url0="http://edu-platform.example/schoolapp/"+ langue+"/json/lien/";
                url1="http://edu-platform.example/schoolapp/"+ langue+"/json/partie2/";
                urlQuiz= "http://edu-platform.example/learning/json/"+jsonQuizT[i];

                groupDeQuiz=groupDeQuizT[i];
                quizDispo=quizDispoT[i];
                coursDispo=coursDispoT[i];


                break;
            }
            i++;
        }
    }

    public String getEtatMesDevoirs()
    {
        String etat="";
        // Reads "<code>_etatmesquiz.txt" and keeps the text before the first "@@@"; with no file
        // it returns "".
        String lgt= ReadSettings(CustomWindow.this,"etatmesquiz.txt",langue_choisie+"_");
        if(null!=lgt)
        {
            String[] parts = lgt.split("@@@");
            etat=parts[0];
        }
        return etat;
    }

    /**
     * Does nothing when /sdcard cannot be listed. The name match is exact and case-sensitive, and
     * mkdirs also creates missing parent folders when nomDossier contains slashes.
     */
    public void creeSdcardDossier(String nomDossier)
    {
        File vSD;
        vSD = new File("/sdcard");
        String [] contenusDuDossier;
        contenusDuDossier=vSD.list();
        if(contenusDuDossier!=null)
        {

            boolean exists = false;
            int i=0;
            while(i<contenusDuDossier.length&&exists==false)
            {
                if(contenusDuDossier[i].compareTo(nomDossier)==0)
                {
                    exists=true;
                }
                i++;
            }
            File f = new File("/sdcard/"+nomDossier);

            if(!exists)
                f.mkdirs();
        }

    }

    public String ReadSettings(Context context,String fileName,String pref) {

        // The prefix is prepended, so ("info.txt", "fr_") opens "fr_info.txt" in the app-private
        // files directory.
        fileName=pref+fileName;
        char[] inputBuffer=new char[255*100];
        String data ="";

        // Charge les données depuis un fichier brut
        try
        {
            FileInputStream fis =  context.openFileInput(fileName);

            InputStreamReader isr = new InputStreamReader(fis);
            // A single read fills at most 25,500 characters, and the String is built from the
            // whole buffer. A file that opens therefore gives a 25,500-character result with
            // unread slots left as '\0', which callers strip by splitting on their separators. Any
            // exception, including a missing file, gives "".
            isr.read(inputBuffer);
            data = new String(inputBuffer);
            isr.close();

        }catch(Exception e){
            data="";
        }

        return data;


    }

    /**
     * Reads the reader to its end, a buffer at a time, keeping only the characters read, then
     * closes it.
     */
    public static String lireTout(InputStreamReader isr, char[] buffer) throws IOException {
        StringBuilder lu = new StringBuilder();
        int n;
        while ((n = isr.read(buffer)) > 0) lu.append(buffer, 0, n);
        isr.close();
        return lu.toString();
    }

    public void WriteSettings(Context context,String data,String fileName,String pref) {
        // MODE_PRIVATE replaces any earlier content of the file. Every exception is swallowed, so
        // the caller gets no signal that a write failed; the finally block closes the streams in
        // both cases.
        fileName=pref+fileName;
        FileOutputStream fOut = null;
        OutputStreamWriter osw=null;
        // Ecrit les données dans un fichier brut en utilisant un
        // OutputStreamWriter
        try
        {
            // On ouvre le fichier en écriture
            fOut =
                    context.openFileOutput(fileName,
                            Context.MODE_PRIVATE);
            osw= new OutputStreamWriter(fOut);
            // On écrit les données
            osw.write(data);
            osw.flush();

        }catch(Exception e){
        } finally{
            try {
                if (osw != null) osw.close();
                if (fOut != null) fOut.close();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Encodes input to bytes with fromCharset and decodes those bytes as toCharset. For example,
     * "é" from UTF-8 to ISO-8859-1 becomes two characters, because UTF-8 stores it in two bytes.
     * An unknown charset name makes Charset.forName throw.
     */
    public static String convertStringEncoding(String input,
                                               String fromCharset,
                                               String toCharset) {
        Charset charsetInput = Charset.forName(fromCharset);
        Charset charsetOutput = Charset.forName(toCharset);
        byte[] inputAsBytes = input.getBytes(charsetInput);
        String inputAsCorrectString = new String(inputAsBytes, charsetOutput);
        return inputAsCorrectString;
    }


    /**
     * Checks only the active network and counts a connection still being set up as online; no
     * active network gives false.
     */
    public boolean isOnlineee() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    /**
     * Scans every network and returns true on the first one in CONNECTED state, so a network that
     * is only connecting does not count. A null ConnectivityManager or network array gives false.
     */
    public static boolean isOnlinee(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if(cm==null)
        {
            return false;
        }
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        if(netInfo!=null)
        {

            for (int i = 0; i < netInfo.length; i++)
                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
        }
        return false;
    }



    /**
     * Writes 13 fields in a fixed order, joined by "@@@" and closed by "@@@@", to
     * "<code>_<id>.devoir". getValDevoir reads them back by position, so the two orders must stay
     * in step. A null field is written as "null", and a value containing "@@@" shifts every later
     * field.
     */
    public void saveValDevoir(Devoir dev)
    {
        String result = "";
        result += dev.getId()+"@@@";
        result +=dev.getFile()+"@@@";
        result +=dev.getTitre()+"@@@";
        result +=dev.getDescription()+"@@@";
        result +=dev.getDiscipline()+"@@@";
        result +=dev.getNiveau()+"@@@";
        result +=dev.getSpecialite()+"@@@";
        result +=dev.getDuree()+"@@@";
        result +=dev.getNbrQuestion()+"@@@";
        result +=dev.getLastQuestion()+"@@@";
        result +=dev.getScoreTotal()+"@@@";
        result +=dev.getScoreEleve()+"@@@";
        result +=dev.getEtat();
        WriteSettings(CustomWindow.this,result+"@@@@",dev.getId()+".devoir",langue_choisie+"_");
    }

    public Devoir getValDevoir(String iddev) {

        Devoir dev=new Devoir();

        String lgt= "";
        // With language "fr" and id 12, this reads "fr_12.devoir", the file saveValDevoir wrote.
        String data=ReadSettings(CustomWindow.this, iddev+".devoir",langue_choisie+"_");
        if(null!=data)
        {
            // The closing "@@@@" is the one that the read padding ('\0') or the end follows: a
            // blank field gives "@@@@@@" inside the record. With no saved file, data is "" and
            // parts has one element, so the default Devoir is returned.
            String[] donnee = data.split("@@@@(?=\\x00|$)");
            lgt=donnee[0];
        }
        if(lgt!=null)
        {
            // Fewer than 13 parts leaves the default Devoir. The numeric fields go through
            // parseInt and parseFloat, which throw NumberFormatException on malformed text;
            // nothing here catches it.
            String[] parts = lgt.split("@@@");
            if(parts.length>=13)
            {
                //id
                dev.setId(Integer.parseInt(parts[0]));
                //file
                dev.setFile(parts[1]);
                //titreliste
                dev.setTitre(parts[2]);
                //descliste
                dev.setDescription(parts[3]);
                //discipline
                dev.setDiscipline(parts[4]);
                //niveau
                dev.setNiveau(parts[5]);
                //specialite
                dev.setSpecialite(parts[6]);
                //duree
                dev.setDuree(parts[7]);
                //nbrQuestion
                dev.setNbrQuestion(Integer.parseInt(parts[8]));
                //lastQuestion
                dev.setLastQuestion(Integer.parseInt(parts[9]));
                //scoreTotal
                dev.setScoreTotal(Float.parseFloat(parts[10]));
                //scoreEleve
                dev.setScoreEleve(Float.parseFloat(parts[11]));
                //etat
                dev.setEtat(Integer.parseInt(parts[12]));
            }
        }
        return dev;
    }

    /**
     * Appends each character's decimal code with no separator, so "Ab" gives "6598" and "" gives
     * "".
     */
    public static String replaceCharactersWithNumbers(String input) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char currentChar = input.charAt(i);
            result.append((int) currentChar);

        }

        return result.toString();
    }

    public String decode(String texte)
    {

        // Replacements run in the order listed, and each pattern is a regular expression. "u0092"
        // has no backslash here, so it matches those five literal characters. Each five-digit
        // token becomes the accented letter written beside it.
        texte=texte.replaceAll("u0092", "'");
        texte=texte.replaceAll("<br />", "");
        texte=texte.replaceAll("12301", "é");
        texte=texte.replaceAll("12302", "è");
        texte=texte.replaceAll("12303", "à");
        texte=texte.replaceAll("12304", "ê");
        texte=texte.replaceAll("12305", "ù");
        texte=texte.replaceAll("12306", "î");
        texte=texte.replaceAll("12307", "ï");
        texte=texte.replaceAll("12308", "ö");
        texte=texte.replaceAll("12309", "ô");
        texte=texte.replaceAll("12310", "ç");




        return texte;
    }

    public String decode2(String texte)
    {
        texte=texte.replaceAll("\u0092", "'");
        texte=texte.replaceAll("À", "À");
        texte=texte.replaceAll("Á", "Á");
        texte=texte.replaceAll("Â", "Â");
        texte=texte.replaceAll("Ã", "Ã");
        texte=texte.replaceAll("Ä", "Ä");
        texte=texte.replaceAll("Å", "Å");
        texte=texte.replaceAll("Æ", "Æ");
        texte=texte.replaceAll("Ç", "Ç");
        texte=texte.replaceAll("È", "È");
        texte=texte.replaceAll("É", "É");
        texte=texte.replaceAll("Ê", "Ê");
        texte=texte.replaceAll("Ë", "Ë");
        texte=texte.replaceAll("Ì", "Ì");
        texte=texte.replaceAll("Í", "Í");
        texte=texte.replaceAll("Î", "Î");
        texte=texte.replaceAll("Ï", "Ï");
        texte=texte.replaceAll("Ñ", "Ñ");
        texte=texte.replaceAll("Ò", "Ò");
        texte=texte.replaceAll("Ó", "Ó");
        texte=texte.replaceAll("Ô", "Ô");
        texte=texte.replaceAll("Õ", "Õ");
        texte=texte.replaceAll("Ö", "Ö");
        texte=texte.replaceAll("Ø", "Ø");
        texte=texte.replaceAll("Ù", "Ù");
        texte=texte.replaceAll("Ú", "Ú");
        texte=texte.replaceAll("Û", "Û");
        texte=texte.replaceAll("Ü", "Ü");
        texte=texte.replaceAll("Ý", "Ý");
        texte=texte.replaceAll("ß", "ß");
        texte=texte.replaceAll("à", "à");
        texte=texte.replaceAll("á", "á");
        texte=texte.replaceAll("â", "â");
        texte=texte.replaceAll("ã", "ã");
        texte=texte.replaceAll("ä", "ä");
        texte=texte.replaceAll("å", "å");
        texte=texte.replaceAll("æ", "æ");
        texte=texte.replaceAll("ç", "ç");
        texte=texte.replaceAll("è", "è");
        texte=texte.replaceAll("é", "é");
        texte=texte.replaceAll("ê", "ê");
        texte=texte.replaceAll("ë", "ë");
        texte=texte.replaceAll("ì", "ì");
        texte=texte.replaceAll("í", "í");
        texte=texte.replaceAll("î", "î");
        texte=texte.replaceAll("ï", "ï");
        texte=texte.replaceAll("ð", "ð");
        texte=texte.replaceAll("ñ", "ñ");
        texte=texte.replaceAll("ò", "ò");
        texte=texte.replaceAll("ó", "ó");
        texte=texte.replaceAll("ô", "ô");
        texte=texte.replaceAll("õ", "õ");
        texte=texte.replaceAll("ö", "ö");
        texte=texte.replaceAll("ø", "ø");
        texte=texte.replaceAll("ù", "ù");
        texte=texte.replaceAll("ú", "ú");
        texte=texte.replaceAll("û", "û");
        texte=texte.replaceAll("ü", "ü");
        texte=texte.replaceAll("ý", "ý");
        texte=texte.replaceAll("ÿ", "ÿ");

        return texte;
    }


    public static boolean doesFileExist(String urlString) {
        HttpURLConnection huc;
        int responseCode;
        URL url;
        try {
            // Sends a HEAD request, so no body is downloaded. Only status 200 returns true and any
            // other status gives false. Any exception, such as a malformed URL or no connection,
            // prints its trace and also gives false.
            url = new URL(urlString);
            huc = (HttpURLConnection) url.openConnection();
            huc.setRequestMethod("HEAD");
            responseCode = huc.getResponseCode();
            if (responseCode == 200) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public void linkedinBtnClicked(View view) {
    }
    public void facebookBtnClicked(View view) {
    }

    public void twitterBtnClicked(View view) {
    }

    public static String getUserLanguageCode() {
        // Reads the JVM default locale, which onCreate changes through Locale.setDefault only in
        // the multi-language branch.
        return  Locale.getDefault().getLanguage();
    }
}
