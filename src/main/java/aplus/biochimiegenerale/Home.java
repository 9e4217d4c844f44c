/*
 * Builds the start screen: it hides the inherited navigation buttons, then wires the Cours,
 * Annuaire, Quiz, MesQuiz, image and policy controls to their activities or to external links,
 * hiding each one whose availability flag is off. The flags, URLs and language fields come from
 * CustomWindow state. setEtatDispo must run before the visibility checks, because it rewrites
 * coursDispo and quizDispo for the selected language. The screen also records in langue_quiz.txt
 * which language the quiz files should use. A hidden language spinner calls setLangueChoisie,
 * which saves the choice and relabels the widgets.
 */
package aplus.biochimiegenerale;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

public class Home extends CustomWindow implements View.OnClickListener {
    Button Cours,Quiz,MesQuiz,Annuaire;
    Spinner spinner;
    LangueAdapter adapter;
    Button  Button1,Button2;
    String info=";;;;;";
    TextView Policy;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        title=(TextView)findViewById(R.id.title);
        title.setText(nameApp);

        // This is the home screen itself, so the inherited shortcuts to home, courses and quizzes
        // are removed.
        ButtonCours.setVisibility(View.GONE);
        ButtonHome.setVisibility(View.GONE);
        ButtonMesQuiz.setVisibility(View.GONE);
        ButtonQuiz.setVisibility(View.GONE);
        // With several languages and none chosen yet (empty lg_select), the user is sent to the
        // Langue picker. finish() does not return, so the rest of onCreate still runs on this
        // instance before it closes.
        if (nbrLangue > 1) {
            if (lg_select.equalsIgnoreCase("")) {
                Intent intent = new Intent(Home.this, Langue.class);
                startActivity(intent);
                finish();
            } else {
                setEtatDispo(lg_select);
                if (quizDispo) {

                }

            }
        }else{
            if (quizDispo) {

            }
        }



        Cours=(Button)findViewById(R.id.coursh0);
        Cours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When only the directory is offered, the Cours button stands in for it and opens
                // MainActivityEpreuve. The visibility check below hides Annuaire in that case, so
                // the same screen is not reachable from two buttons.
                if(annuaireDispo && !coursDispo){
                    Intent intent = new Intent(Home.this, MainActivityEpreuve.class);
                    startActivity(intent);

                }else{
                    Intent intent = new Intent(Home.this, MainActivityCours.class);
                    // An empty course id is passed, along with resource ids (not the strings
                    // themselves) for the header icon and title.
                    intent.putExtra("id_cours_select", "");
                    intent.putExtra("iconePartie", R.drawable.ipub);
                    intent.putExtra("titreCours", R.string.cours);
                    startActivity(intent);
                }



            }
        });
        Annuaire=(Button)findViewById(R.id.annuaire);
        Annuaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, MainActivityEpreuve.class);
                startActivity(intent);
            }
        });
        if(!annuaireDispo) Annuaire.setVisibility(View.GONE);
        if(annuaireDispo && !coursDispo){
            Annuaire.setVisibility(View.GONE);
            Cours.setVisibility(View.VISIBLE);
        }

        // The directory is offered only when the chosen language equals the app's own language
        // lgApp. This overrides the availability checks just above.
        if(!langue_choisie.equalsIgnoreCase(lgApp)) Annuaire.setVisibility(View.GONE);



        Quiz=(Button)findViewById(R.id.quizh0);
        Quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty groupDeQuiz selects the single-sheet screen, which receives the sheet
                // number feuilleDeQuiz and a header text. Otherwise the group listing
                // DevoirsOnline opens with no extras.
                if(groupDeQuiz.equalsIgnoreCase("")) {
                    Intent intent = new Intent(Home.this, DevoirsOnlineI.class);
                    intent.putExtra("numFeuille", feuilleDeQuiz);
                    intent.putExtra("entete", getString(R.string.info6));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(Home.this, DevoirsOnline.class);
                    startActivity(intent);
                }

            }
        });
        if(!quizDispo) Quiz.setVisibility(View.GONE);
        
        MesQuiz=(Button)findViewById(R.id.mesquizh0);
        MesQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this, MesDevoirs.class);
                startActivity(intent);
            }
        });
        if(!quizDispo) MesQuiz.setVisibility(View.GONE);
        
        ImageView  img_livre = (ImageView) findViewById(R.id.livresh);
        img_livre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlGroupeFacebook));
                startActivity(i);

            }
        });
        if(!grFacebookDispo) img_livre.setVisibility(View.GONE);
        
        ImageView  img_forum = (ImageView) findViewById(R.id.forumh);
        img_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlForum));
                startActivity(i);

            }
        });
        // The forum image is always hidden, even though its click handler is set.
        img_forum.setVisibility(View.GONE);
        
        Policy=(TextView) findViewById(R.id.policy);
        Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPolicy));
                startActivity(i);

            }
        });
        if(annuaireDispo){
            if(!langue_choisie.equalsIgnoreCase(lgApp)) Annuaire.setVisibility(View.GONE);
        }
        
        // Quiz language: the user's language if its quiz file exists, otherwise French
        String path=urlQuiz  ;
        
        // Picks the quiz language by probing for a localized copy. The /fr/ segment of the URL is
        // swapped for the user's language code, so code en turns …/fr/… into …/en/…. In the
        // single-sheet case, class/<feuilleDeQuiz>.json is appended. If that file exists, the code
        // plus --- is stored in langue_quiz.txt, otherwise fr--- is stored. A URL without /fr/ is
        // left unchanged by replace, so the unchanged URL is what gets tested.
        if(groupDeQuiz.equalsIgnoreCase("")) {
            path=urlQuizI;
            if(doesFileExist(path.replace("/fr/","/"+getUserLanguageCode()+"/")+"class/"+feuilleDeQuiz+".json")) {
                WriteSettings(Home.this, getUserLanguageCode() + "---", "langue_quiz.txt", "");
            } else {
                WriteSettings(Home.this, "fr---", "langue_quiz.txt", "");
            }
        }else{
            if(doesFileExist(path.replace("/fr/","/"+getUserLanguageCode()+"/"))) {
                WriteSettings(Home.this, getUserLanguageCode() + "---", "langue_quiz.txt", "");
            } else {
                WriteSettings(Home.this, "fr---", "langue_quiz.txt", "");
            }
        }



        
        Spinner spinnerLangue =(Spinner) findViewById(R.id.spinner_langue);
        spinnerLangue.setVisibility(View.GONE);
        adapter = new LangueAdapter(Home.this, langueItemsLangue);
        spinnerLangue.setAdapter(adapter);
        // The spinner is hidden but still pre-selects the stored language position, and each
        // selection runs setLangueChoisie.
        spinnerLangue.setSelection(position_langue_choisie);
        Log.d("RRRRR","Objet #"+position_langue_choisie);
        spinnerLangue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LangueItem clickedItem = (LangueItem) parent.getItemAtPosition(position);
                String clickedItemclickedItemName = clickedItem.getLangueName();
                String clickedItemCode = clickedItem.getLangueCode();
                setLangueChoisie(clickedItemCode);

                // Stored in the shared field so that later spinner setup pre-selects this entry.
                position_langue_choisie=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        
        
        


    }



    /**
     * Saves the code as lg--- in langue_choisie.txt, switches the app resources to that locale,
     * then re-sets every label from its string resource, since views already inflated keep their
     * old text. It dereferences Cours, Annuaire, Quiz, MesQuiz and Policy, so onCreate must have
     * assigned them first.
     */
    public void setLangueChoisie(String lg ){
        WriteSettings(Home.this, lg+"---", "langue_choisie.txt", "");
        langue_choisie=lg;

        Locale locale = new Locale(langue_choisie);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources()
                .updateConfiguration(config, getResources().getDisplayMetrics());
        Cours.setText(R.string.cours);
        Annuaire.setText(R.string.autrescours);
        Quiz.setText(R.string.quiz) ;

        MesQuiz.setText(R.string.mesquiz);
        title.setText(R.string.app_name);
        Policy.setText(R.string.policy);

        TextView textView=(TextView) findViewById(R.id.textView);
        textView.setText(R.string.app_name);

        TextView textView2=(TextView) findViewById(R.id.textView2);
        textView2.setText(R.string.info_app);
    }

    /**
     * Scans the first nbrLangue entries of lg for a case-insensitive match and copies that index
     * of coursDispoT and quizDispoT into the live flags. With lg {fr, en} and l EN, it takes index
     * 1. If nothing matches, the flags keep their previous values.
     */
    public void setEtatDispo(String l ){
        for (int j = 0; j < nbrLangue; j++) {
            if(l.equalsIgnoreCase(lg[j])){
                coursDispo=coursDispoT[j];
                quizDispo=quizDispoT[j];
                break;
            }

        }
    }

    @Override
    public void onClick(View view) {

    }
}
