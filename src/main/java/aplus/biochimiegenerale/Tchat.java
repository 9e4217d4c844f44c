/*
 * Runs one quiz as a chat. onCreate reads the quiz questions from a local JSON file into parallel
 * arrays, then either starts a new conversation or redraws the one already stored in MessagesBD.
 * Questions are posted one at a time after a pause. Each is stored as a message, and the whole
 * list is re-read from the database and given to a fresh MessageAdapter, which draws every message
 * by its kind and wires the answer buttons. An answer handler stores the reply, grades it against
 * solution[iq-1], inserts a good or wrong message, recomputes the score with afficheScore and asks
 * for the next question. The shared counter iq and the current question QstEnCour tie these steps
 * together, and iq is saved in the Devoir so a later visit resumes where the student stopped.
 */
package aplus.biochimiegenerale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity and its inner adapter share all quiz state through these fields. iq counts the
 * questions already posted, so the question waiting for an answer is always at index iq-1.
 * QstEnCour and idQstEnCour hold that question and its database id.
 */
public class Tchat extends	CustomWindow {
	private ListView maListViewPerso;
	DevoirsBD dbd;
	MessagesBD dbm;
	Message QstEnCour,RepEnCour;
	Devoir devoir;
	/**
	 * The quiz id comes from the "iddev" extra and also names the JSON file. It is passed to
	 * Integer.parseInt for every stored message, so it must be numeric.
	 */
	String iddevoir="0";
	String jsonStr="";
	JSONArray questions=null;
	
	/**
	 * Number of questions in the JSON; every per-question array below has this length.
	 */
	int T=0;
	
	/**
	 * Blank template message; onCreate inserts it only when its getEnonce() is non-empty.
	 */
	Message newMessage=new Message("","","",0,"",0,0,2,0,"00:00:00",0,0);
	 
	long idQstEnCour=0;
	long idRepEnCour=0;
	int ijson=0;
	int ibd=0;
	int iqmax=0;
	/**
	 * Index of the next question to post, which equals the number already posted; it is saved as
	 * the Devoir's last question after each post.
	 */
	int iq=0;
	/**
	 * Delay in milliseconds before each posted question and before each grading step, so the chat
	 * unfolds at a readable pace.
	 */
	int pause=1500;
    boolean begin=true;
	boolean begin_continu=true;
	boolean beginAffiche=true;
	boolean premierAffichage=true;
	boolean afficherAuMoinsUneFois=false;
	
	/**
	 * Set by the load callback in onCreate. It stays null until an ad has loaded, and again after
	 * a failed load; getView shows it when drawing result rows.
	 */
	InterstitialAd mInterstitialAd;
	
	/**
	 * Messages of this quiz as last read from MessagesBD. Handlers either reassign this field or
	 * use local lists of the same name.
	 */
	List<Message> listem;
	
	/**
	 * Points available and points earned. afficheScore rebuilds both from the message list on
	 * every call.
	 */
	Float total=(float) 0;
	Float score=(float) 0;
	
	
	/**
	 * Per-question values read from the JSON, indexed like its questions array. typeQst and pt
	 * stay as text and are parsed only when a question is posted or graded.
	 */
	String[] numQst;
	String[] enonce;
	String[] solution;
	String[] typeQst;
	String[] pt;
	int[] afficheImage;
	
	  /**
	   * Builds the screen, starts loading the interstitial ad and reads the quiz JSON, then
	   * branches. With no stored messages it inserts a title message and starts posting questions;
	   * otherwise it redisplays the saved conversation and resumes from the saved question index.
	   * Any failure while reading or parsing the JSON finishes the activity before the message
	   * database is opened.
	   */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.tchat);
	    maListViewPerso = (ListView) findViewById(R.id.listviewperso);
	    
	    dbd = new DevoirsBD(this);
	    
	    // Without extras, iddevoir stays "0" and devoir stays null.
	    Bundle extras = this.getIntent().getExtras();
		if(extras !=null){
			iddevoir = extras.getString("iddev");
			 // recherche du devoir
			devoir=dbd.showOneWithFile(iddevoir);
		}
	    
	 	 // MenuBar modification selon possibilte
		title = (TextView)findViewById(R.id.titleTchat);
		// Fixes the title width at 74 dp, converted to pixels for the screen density.
		title.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,74,getResources().getDisplayMetrics()); ;	

		// Shows the course button only when coursDispo is set, hides both quiz buttons and keeps
		// home visible.
		if(coursDispo) ButtonCours.setVisibility(View.VISIBLE);
		ButtonMesQuiz.setVisibility(View.GONE);
		ButtonQuiz.setVisibility(View.GONE);
		ButtonHome.setVisibility(View.VISIBLE);  //donne les devoirs
	     
		
		// init Pub
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		// Loading runs asynchronously with the ad unit id from the string resources; the callback
		// keeps the ad for later display.
		InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						Log.i("ContentValues", "onAdLoaded");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						Log.d("ContentValues", loadAdError.toString());
						// With the field null, every show attempt in getView goes to the log line
						// instead.
						mInterstitialAd = null;
					}
				});

		if (mInterstitialAd != null) {
			mInterstitialAd.show(Tchat.this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}

	    creeSdcardDossier("APLUS/Quiz");
	    
	     ServiceHandler sh = new ServiceHandler();
		 try {
        	// The file name is the language prefix followed by "<iddevoir>.json". A read failure
        	// returns null, which makes the JSONObject constructor throw; with no quiz to ask, the
        	// catch below closes the screen.
        	jsonStr = ReadSettings(this,iddevoir+".json","" + langue_choisie + "_");
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			// Getting JSON Array node
			questions = jsonObj.getJSONArray("questions");
			T=questions.length();
			numQst = new String[T];
			enonce = new String[T];
			solution = new String[T];
			typeQst = new String[T];
			pt = new String[T];
			afficheImage = new int[T];
			   
	    			// Each question object must carry the string keys numQst, enonce, solution,
	    			// typeQst and pt. A missing key throws and sends control to the catch below,
	    			// which closes the screen. Every @name@ in the statement and in the solution
	    			// becomes hpseudo.
	    			for (int i = 0; i < questions.length(); i++) {
	    				JSONObject value = questions.getJSONObject(i);

	    				// looping through All Questions
	    				numQst[i] = value.getString("numQst");
	    				enonce[i] = decode(value.getString("enonce"));
	    				enonce[i] = enonce[i].replace("@name@",hpseudo);
	    				solution[i] =  decode(value.getString("solution"));
	    				solution[i] = solution[i].replace("@name@",hpseudo);
	    				typeQst[i] =  value.getString("typeQst");
	    				pt[i] = value.getString("pt");
	    				afficheImage[i]=0;
	    				
	    														
	    			}
	    			Log.d("Dupont ", "> " + Arrays.toString(enonce) );
	    			Log.d("Dupont Jean ", "> et oui sa donne tres tres bien cool "+ Integer.toString(T));
	    	
	    } catch (Exception e) {
	        	Log.d("Dupont Jean2 ", "> et oui sa donne tres tres bien cool");	
                 e.printStackTrace();
                 finish();
                 return;
			}
		
		 // Opened only after the JSON has loaded, because the catch above returns first.
		 dbm = new MessagesBD(this);
		 // on verifie si c'est une arriver primordiale 
		 if( !newMessage.getEnonce().equalsIgnoreCase("")) idQstEnCour = dbm.insertMessage(newMessage);

         // LES QUESTIONS *****************************
		 listem=dbm.getDevoirMessage(iddevoir);  
		 // appel de l'adapter
		 
		 if(listem==null) {
		 	 Log.d("Dupont Jean3 ", "> et oui sa donne tres tres bien cool");
			 //ce devoir n'a jamais été commencé
			 // il faut alors inserer le titre 
		 	QstEnCour=new Message("",devoir.getTitre(),"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00",-1,0);
			 idQstEnCour = dbm.insertMessage(QstEnCour); 
			 listem=dbm.getDevoirMessage(iddevoir);
			 MessageAdapter adapter = new MessageAdapter(this,iddevoir,listem);
			 maListViewPerso.setAdapter(adapter);
			 // Starts the timed chain that posts the first questions.
			 afficheNewQuestion0();
		 }
		 else
		 { // le devoir a déjà été commencé 
			 // il faut alors aller sur la derniere question ou Titre et afficher tout ce qui est plus haut !
			 	begin=false;
			 	beginAffiche=false;
			 	// Resuming: the last stored message becomes the current one, and iq comes back
			 	// from the Devoir, so the graders still read solution[iq-1] for the question that
			 	// is waiting.
			 	QstEnCour=listem.get(listem.size()-1);
			 	idQstEnCour=QstEnCour.getId();
			 	
	  	        iq=devoir.getLastQuestion();
			    MessageAdapter adapter = new MessageAdapter(this,iddevoir,listem);
				maListViewPerso.setAdapter(adapter);
				maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sir le dernier
				beginAffiche=true;
				// The heading shows the score saved by the last afficheScore call; it is not
				// recomputed here.
				title.setText(Float.toString(devoir.getScoreEleve())+" / "+Float.toString(devoir.getScoreTotal())) ;
				
		 }


	  }

	   /**
	    * Posts question iq after the pause. It stores the question as a message, redraws the list
	    * from the database, advances iq and saves it in the Devoir. Types 0 (plain) and 1 (image)
	    * need no answer, so the method calls itself and the next question follows after another
	    * pause; any other type stops the chain until an answer handler calls afficheNewQuestion.
	    * Example: with types 0, 1 and 2, the questions appear at 1.5 s, 3 s and 4.5 s, the third
	    * shows its buttons and iq ends at 3. Once iq reaches the question count it posts nothing
	    * and adds no closing message.
	    */
	   public void afficheNewQuestion0() {
		   // Handler pour mettre les temps de pause et que le devoir se déroule correctement
		   new Handler().postDelayed(new Runnable() {

			   @Override
			   public void run() {
				   if(numQst.length > iq) {
					   // The question message carries its points parsed from pt, and afficheScore
					   // adds them to the total. Integer.parseInt and Float.parseFloat throw on
					   // non-numeric JSON values.
					   QstEnCour = new Message(""+numQst[iq], enonce[iq], "", Integer.parseInt(typeQst[iq]), "", 0, Float.parseFloat(pt[iq]),2, Integer.parseInt(iddevoir), "00:15:00", 0, 0);
					   idQstEnCour = dbm.insertMessage(QstEnCour);
					   List<Message> listem = dbm.getDevoirMessage(iddevoir);
					   MessageAdapter adapter = new MessageAdapter(Tchat.this, iddevoir, listem);
					   maListViewPerso.setAdapter(adapter);
					   // iq is incremented before the type check, so it stays one past the
					   // question on screen; this is why every grader uses iq-1.
					   iq++;
					   devoir.setLastQuestion(iq);
					   dbd.updateDevoir(devoir.getId(), devoir);

					   if (QstEnCour.getTypeQst() == 1 || QstEnCour.getTypeQst() == 0)
					   { // question standard ou image : pas de réponse attendue, on passe à la suivante
						   afficheNewQuestion0();
					   }
				   }
			   }
		   }, pause);

	   }
	   
	  @Override
	  public String ReadSettings(Context context,String nomq,String l_s){
		    String nomfichier=l_s+nomq;

	    	FileInputStream fIn;
	    	String testString="";
			char[] inputBuffer = null;
			inputBuffer = new char[100000];
	    	try {	    		
	        fIn = context.openFileInput(nomfichier);		
	    	InputStreamReader isr = new  InputStreamReader(fIn);	
	    	isr.read(inputBuffer);
	    	testString = new String(inputBuffer);
	    	isr.close();
	    	
	    	} catch (Exception e) {	
	        	inputBuffer = null;
	        	testString=null;
	    		}
	    	return testString;	    
	    	}
	    
	   
	   
	   
	   /**
	    * Recomputes the score from scratch on each call. Kind 0 messages (questions) add their
	    * points to total, and kinds 2, 22 and 3 add theirs to score; any other kind adds nothing.
	    * Wrong answers (kind 3) are stored with 0 points, so they add nothing. Example: questions
	    * worth 2 and 1, with the first answered right (kind 2 with 2) and the second wrong (kind 3
	    * with 0), give "2.0 / 3.0". The result goes to the title and is saved in the Devoir, which
	    * is marked finished (state 1) once iq equals the question count.
	    */
	   public void afficheScore(List<Message> listem){
			// on calcul le score en parcourant la liste !
		 	total=(float) 0;
		 	score=(float) 0;
		 	for(int i=0;i<listem.size();i++)
		 	{
		 		Message mtype=listem.get(i);

		 		if(mtype.getType()==0) { //question
		 			total=total+mtype.getResultRep(); // le total des questions
		 		}	
		 		else if(mtype.getType()==2 || mtype.getType()==22 || mtype.getType()==3) { //Bonne reponse ou l'eleve sait ou montre ou vrai en regardant faux
		 			score=score+mtype.getResultRep(); // total de score de l'élève score ne change que pour ces valeurs la 
		 			}				
		 	  }
		 	title.setText(Float.toString(score)+" / "+Float.toString(total)) ;
		 	if(iq==T) {
		 		devoir.setEtat(1); // toutes les questions ont été posées
		 	}
		 		// The stamp saved with the score is the device's current date as day-month-year
		 		// and its time in 24-hour form.
		 		String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		 		String heure =new SimpleDateFormat("HH:mm:ss").format(new Date());
		 		devoir.setNiveau("("+date+"  "+heure+")");
		 		devoir.setScoreEleve(score);
		 		devoir.setScoreTotal(total);
		 		dbd.updateDevoir(devoir.getId(), devoir);
		}
	   
	  
	  /**
	   * Draws the conversation and holds the answer logic. As an inner class it reads and changes
	   * the activity's fields (iq, QstEnCour, solution, pt, dbm), so every adapter instance works
	   * on the same quiz state. Handlers never change mListP: they insert into the database,
	   * re-read the list and set a new adapter on the ListView.
	   */
	  public class MessageAdapter extends BaseAdapter  {
	    private List<Message> mListP;
	    private Context mContext;
	    private String iddevoir="";
	    private LayoutInflater mInflater;
	    /**
	     * Image view of the image-question row bound most recently; each type 1 row overwrites it.
	     */
	    ImageView mv;
	    
	    /**
	     * Options of the checkbox question that this adapter bound most recently. The type 4
	     * branch replaces the array, and its submit handler reads whatever the field holds when it
	     * runs.
	     */
	    Model[] modelItems = new Model[5];
	    
	    ProgressBar progressBar;
	    /**
	     * Height of one checkbox row, 60 dp in pixels, used to size the options list.
	     */
	    int heightCheck = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60,getResources().getDisplayMetrics());
	    
	    /**
	     * Stores the student's reply and redraws the list; grading happens later, in the handler
	     * that called this. Non-image questions are rewritten as type 0 in the database, so they
	     * redraw with the plain layout, which has no buttons and cannot be answered twice. For a
	     * checkbox question, that plain layout shows only the text before the first @-@.
	     */
	    public void afficheReponse(String rp) {
	  	  
	    	
			 // The reply is stored with kind 1 and no points, and afficheScore ignores that kind.
			 RepEnCour = new Message("", "", "", 0, rp, 0, 0, 2, Integer.parseInt(iddevoir), "00:15:00", 1,0);
			 idRepEnCour = dbm.insertMessage(RepEnCour);

			 // hors question image, la question repasse en type 0 pour ne plus afficher ses boutons
			 if(QstEnCour.getTypeQst() != 1) {
				 QstEnCour.setTypeQst(0);
				 dbm.updateMessage((int)idQstEnCour,QstEnCour);
			 }

				 listem=dbm.getDevoirMessage(iddevoir);
				 // appel de l'adapter
       		 	        MessageAdapter adapter = new MessageAdapter(mContext,iddevoir,listem);
    		 			premierAffichage=false;
    				 	maListViewPerso.setAdapter(adapter);
    					maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sir le dernier
	  }
	    
	    /**
	     * Does the same posting step as afficheNewQuestion0 after an answer has been graded, and
	     * also scrolls to the newest row. Once iq has reached the question count it instead
	     * inserts a closing message (kind 4) at once, which getView draws as the end panel with
	     * the final score and the restart and delete buttons. Example: with 3 questions, iq is 3
	     * after the third has been graded, so the end panel is added.
	     */
	    public void afficheNewQuestion() {
			// The bound is checked when the call is made; the delayed run then posts question iq.
			if(iq<T) {
				new Handler().postDelayed(new Runnable() {

					public void run() {
						QstEnCour = new Message("" + numQst[iq], enonce[iq], "", Integer.parseInt(typeQst[iq]), "", 0, Float.parseFloat(pt[iq]), 2, Integer.parseInt(iddevoir), "00:15:00", 0, 0);
						idQstEnCour = dbm.insertMessage(QstEnCour);
						// il faut alors aller sur la derniere question ou Titre et afficher tout ce qui est plus haut !
						List<Message> listem = dbm.getDevoirMessage(iddevoir);
						// appel de l'adapter
						MessageAdapter adapter = new MessageAdapter(Tchat.this, iddevoir, listem);
						premierAffichage = false;
						maListViewPerso.setAdapter(adapter);
						maListViewPerso.setSelection(listem.size() - 1); // toujours se positionner sir le dernier
						// on continue
						iq++;
						devoir.setLastQuestion(iq);
						dbd.updateDevoir(devoir.getId(), devoir);

						if (QstEnCour.getTypeQst() == 1 || QstEnCour.getTypeQst() == 0) { // question standard ou image : on passe a la suite

							afficheNewQuestion();
						}
					}
				}, pause);
			}
			else
			{
				dbm.insertMessage(new Message("","","",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00",4,0));
				List<Message> listem=dbm.getDevoirMessage(iddevoir);
				MessageAdapter adapter = new MessageAdapter(Tchat.this,iddevoir,listem);
				premierAffichage=false;
				maListViewPerso.setAdapter(adapter);
				maListViewPerso.setSelection(listem.size() - 1);
			}
	 }
	    
	    /**
	     * Keeps the given list as it is; this adapter never reloads it.
	     */
	    public MessageAdapter(Context context,String iddevoir,List<Message> list) {
	      mContext = context;
	      mListP=list;
	      mInflater = LayoutInflater.from(mContext);
	      this.iddevoir=iddevoir;
	    }
	    
	   
	    public int getCount() {
	      return mListP.size();
	    }

	    public Object getItem(int position) {
	      return mListP.get(position);
	    }

	    /**
	     * Row ids are list positions, not message ids.
	     */
	    public long getItemId(int position) {
	      return position;
	    }
	    
	    /**
	     * Writes the bitmap as <m>.jpg under APLUS/Quiz on external storage and creates the folder
	     * if it is missing. Write errors are logged and give false.
	     */
	    public boolean StoreByteImage(Bitmap ImageData, int quality,String m) {
		    //create place where to put the image file
			File Dir = Environment.getExternalStorageDirectory();
			File Dir1 = new File(Dir + "/APLUS/Quiz");
			if (!Dir1.exists()) {
				// mkdir creates only the last folder, so it fails when APLUS itself is missing.
				// The stream below then throws FileNotFoundException and the method returns false.
				Dir1.mkdir();
			}
			  String fileName = m;
		        File file = new File(Dir,"APLUS/Quiz/" + fileName + ".jpg");
		    	FileOutputStream fos=null;
		    	try {
					fos = new FileOutputStream(file);
			        BufferedOutputStream bos = new BufferedOutputStream(fos);
			        // quality runs from 0 to 100; DownloadImageTask passes 100.
			        ImageData.compress(Bitmap.CompressFormat.JPEG, quality, bos);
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


		    /**
		     * Fetches a bitmap on a background thread from the URL given as the first execute
		     * parameter. Back on the main thread it shows the bitmap in the ImageView passed to
		     * the constructor, stores it as <idim>.jpg, collapses progressBar and scrolls to the
		     * last message. Call getIdIm before execute to set the stored name, which is 0_0
		     * otherwise.
		     */
		    private class  DownloadImageTask extends AsyncTask {
		        ImageView bmImage;
		        int w=0;
		        int h=0;
		        String idim="0_0";

		        public void getIdIm(String i){
		            this.idim=i;
		        }
		      
		        
		        public DownloadImageTask(ImageView bmImage) {
		            this.bmImage = bmImage;
		        }

		        protected void onPostExecute(Object result) {
		        	bmImage.setImageBitmap(((Bitmap) result)); 
		        	StoreByteImage(((Bitmap) result),100,idim);
		        	progressBar.setVisibility(View.INVISIBLE);
		        	progressBar.getLayoutParams().height = 0;
		        	// This height is 140 px, while getView's image branch ends with 140 dp.
		        	mv.getLayoutParams().height = 140;
		        	
		 			List<Message> listem=dbm.getDevoirMessage(iddevoir);
		 				maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
		        }

				protected Object doInBackground(Object... params) {
					Bitmap mIcon11 = null;
					// params[0] must be the image URL as a String.
					String urldisplay = (String) params[0];
					try {
						InputStream in = new URL(urldisplay).openStream();
						mIcon11 = BitmapFactory.decodeStream(in);

					} catch (Exception e) {
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
					h = mIcon11.getHeight();
					return mIcon11;
				}
				public int getH() {
					return h;
				}
				
			}
	    
		    /**
		     * Shows the options of a checkbox question as rows of text with a checkbox. It keeps
		     * the very array it is given, so ticks written here reach the submit button through
		     * the same Model objects.
		     */
		    public class CustomAdapterListCheck extends ArrayAdapter<Model> {

		    	Context context;
				Model[] modelItems = null;
		    	
		    	public CustomAdapterListCheck(Context context, Model[] objects) {
							super(context, R.layout.row, objects);

					this.context = context;
					this.modelItems = objects;
		    	}
			    	//-----------------------------------------
				@Override
		    public View getView(int position, View convertView, ViewGroup parent) {
					// A new row is inflated on every call and convertView is not reused, so each
					// row is rebuilt from its Model value.
					View row = ((Activity)context).getLayoutInflater().inflate(R.layout.row, parent,false);
		    	 	TextView tv41 = (TextView) row.findViewById(R.id.textView41);
		    	    CheckBox cb41 = (CheckBox) row.findViewById(R.id.checkBox41);

		    		tv41.setText(modelItems[position].getName());
		    		
		    		
		    		if (modelItems[position].getValue() == 1) 
		    			cb41.setChecked(true);
		    		else 
		    			cb41.setChecked(false);
		    	    
		    		// Writes each tick back into the Model at this position, 1 when checked and 0
		    		// when not. The boxes start unchecked because the type 4 branch creates every
		    		// Model with 0.
		    		cb41.setOnClickListener(new OnClickListener() {  
		    		    public void onClick(View view) {  
		    		      CheckBox chkboxdyn = (CheckBox) view;  
		    		      Model _md=(Model) chkboxdyn.getTag();
		    		      if(chkboxdyn.isChecked()) modelItems[position].value = 1;
		    		      else  modelItems[position].value = 0;
		    			  	    		      
		    		      }  
		    		      });

		    		return row;
		    	}
		    }
		    

	    // create a new ImageView for each item referenced by the Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
		      // Chooses a layout by the message kind (getType) and, for questions (kind 0), by the
		      // question type (getTypeQst). The kinds are -1 title, 0 question, 1 student reply, 2
		      // and 22 points earned, 3 wrong answer with the right one, 33 solution shown on
		      // request, and any other kind the end panel. Answer buttons grade the question at
		      // iq-1 after the pause, insert the result, refresh the score and post the next
		      // question. Because afficheReponse turns answered questions into type 0, only the
		      // question that is still waiting keeps its buttons.
		      LinearLayout itemLayout;
		      if (convertView == null){
		    	  itemLayout = (LinearLayout) mInflater.inflate(R.layout.affichageitem_tchat0, parent, false);
			  }
		      else{
					itemLayout = (LinearLayout) convertView;
			  }
	     
		    	  if(mListP.get(position).getType()==-1){ // cet élève a décidé de refaire le Tchat
		    		// Pas de nom d'élève ici
						itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_titre, parent, false);
						TextView enonce1 = (TextView) itemLayout.findViewById(R.id.enonce);
						enonce1.setText(mListP.get(position).getEnonce());
		    	  }	
		    	  else if(mListP.get(position).getType()==0) // une nouvelle question !
		    	  {
		    		  if(mListP.get(position).getTypeQst()==0) { // type 0 type standard
							itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_0, parent, false);
		    				  // question
			    			  TextView enonce1 = (TextView) itemLayout.findViewById(R.id.enonce);
			    			  String enonce=mListP.get(position).getEnonce();
			    			  // A statement may carry options after @-@, and only the text before
			    			  // the first one is shown. Example: "Pick two@-@A@-@B" shows "Pick
			    			  // two", prefixed by "Question n" when the message has a number.
			    			  String[] splits = enonce.split("@-@");
			    			  if (splits != null) { enonce=splits[0];}
			    			  String numQst=mListP.get(position).getNumQst();
			    			  if(numQst.equalsIgnoreCase("")) enonce1.setText(enonce);
			    			  else enonce1.setText(getString(R.string.question)+" "+numQst+"\n"+enonce);
		    		  }

		    		  else if(mListP.get(position).getTypeQst()==1) { // question sous forme image
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_1, parent, false);
		    		  	// image

		    			mv = (ImageView) itemLayout.findViewById(R.id.image11);
		    			// necessaire fixer la hauteur vu qu'il s'agit d'une listview
						  mv.getLayoutParams().height = 140; // defaut 


		    			// The image name is stored in the statement field, and the local copy
		    			// lives under APLUS/Quiz on external storage.
		    			final String nImg=mListP.get(position).getEnonce();
		    			final File file = new File(Environment.getExternalStorageDirectory().getPath()+"/APLUS/Quiz/"+nImg);
		    			if(!file.exists()) { // le fichier n'existe pas
		    					if(sdcardExistante){ // la carte sd est dispo on reserve donc l'image
		    		        	  // When sdcardExistante is set, the same request is used twice:
		    		        	  // once into a Target that writes the bitmap to the local file on
		    		        	  // a new thread, so later draws load the file, and once into the
		    		        	  // view with a progress placeholder.
		    		        	  Target target = new Target(){
		    		        	        @Override
		    		        	        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		    		        	            new Thread(new Runnable() {
		    		        	                @Override
		    		        	                public void run() {
		    		        	                    try {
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
		    		        	        @Override
		    		        	        public void onBitmapFailed(Drawable errorDrawable) {
		    		        	        }

		    		        	        @Override
		    		        	        public void onPrepareLoad(Drawable placeHolderDrawable) {
		    		        	        }
		    		        	        };
		    		          RequestCreator req = Picasso.with(mContext).load(urlQuizI + "images/devoir/" + nImg);
		    		          mv.setTag(target); // Picasso holds its Target weakly: the row keeps it until the image is stored
		    		          req.into(target);

		    				  // 140 dp converted to pixels replaces the 140 px default set above.
		    				  mv.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,140,getResources().getDisplayMetrics());
		    				  
		    				  req.placeholder(R.drawable.progress);
		    		          req.fit().centerCrop().into(mv);
		    					}
		    				else { // on va juste réserver l'image dans la mémoire si sdcardExistante=0
		    					 // Here the image is only shown and never written to the file, so
		    					 // the file check keeps failing and each draw asks Picasso for the
		    					 // URL again.
		    					 RequestCreator req = Picasso.with(mContext).load(urlQuizI+"images/devoir/"+nImg);
		    					 req.placeholder(R.drawable.progress);
		    					  req.fit().centerCrop().into(mv); // juste pour consommer plus rapide !
		    				}
		    				}
		    				else{ Uri imageUri = Uri.fromFile(file); Picasso.with(mContext).load(imageUri).fit().centerCrop().into(mv); }

		  		    	    // Tapping opens AfficheImage with the image's path under APLUS/Quiz.
		  		    	    mv.setOnClickListener(new OnClickListener() {
		  				      public void onClick(View v) {
		  				    	  
		  				    	  Intent myIntent = new Intent(mContext, AfficheImage.class);
		  			  			  myIntent .putExtra("chImage",Environment.getExternalStorageDirectory().getPath()+"/APLUS/Quiz/"+nImg);
	    							mContext.startActivity(myIntent);
	 	  			   }});
		    		  }
		    		  else if(mListP.get(position).getTypeQst()==2) { // Question Logique VRAI/FAUX
						  // True/false: the true button is right when the solution is "1" and the
						  // false button when it is "0"; a wrong answer shows the right label.
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_2, parent, false);
		    		      TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);
		    			  enonce0.setText(mListP.get(position).getEnonce());
		  		    	  Button bp21 = (Button) itemLayout.findViewById(R.id.button21);
			    	 	 
		  		    	  bp21.setOnClickListener(new OnClickListener() {
				  		      public void onClick(View v) {
				  		    	// affiche vrai
					  		    afficheReponse(getString(R.string.vrai));
		         				    new Handler().postDelayed(new Runnable() {

		         				    public void run() {
		    	  	           		   // iq was advanced when this question was posted, so iq-1 is
		    	  	           		   // its index. A right answer is stored with the question's
		    	  	           		   // full points; a wrong one is stored with 0 points and the
		    	  	           		   // correct label as text.
		    	  	           		   if(solution[iq-1].equalsIgnoreCase("1")) dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
		    	  	           		   else dbm.insertMessage(new Message("",getString(R.string.faux),"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0)); // insertion de la mauvaise reponse et solution !
		    	  	           		   // affiche question
		    	  	           		   List<Message> listem=dbm.getDevoirMessage(iddevoir);
		                         String iddev=iddevoir; // pour etre sur
		    		 			         // The score is recomputed before the new adapter is set,
		    		 			         // so the title already counts this answer when the list
		    		 			         // redraws.
		    		 			         afficheScore(listem);
		    		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		    		 			                premierAffichage=false;
		    		 				            maListViewPerso.setAdapter(adapter);
		    								    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
		           		 		 						          // on continue
		    								    afficheNewQuestion();
					   }
				    	}, pause);
			    			  }});
		    		  	
		    		  	Button bp22 = (Button) itemLayout.findViewById(R.id.button22);
		    		  	bp22.setOnClickListener(new OnClickListener() {
				    		      public void onClick(View v) {
				    		    	// affiche faux
					  		    afficheReponse(getString(R.string.faux));
		         				    new Handler().postDelayed(new Runnable() {

		         				    public void run() {
		    	  	           		   // Mirror of the true button: "0" in the solution means
		    	  	           		   // false is right.
		    	  	           		   if(solution[iq-1].equalsIgnoreCase("0")) dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
		    	  	           		   else dbm.insertMessage(new Message("",getString(R.string.vrai),"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0)); // insertion de la mauvaise reponse et solution !
		    	  	           		   // affiche question
		    	  	           		   List<Message> listem=dbm.getDevoirMessage(iddevoir);
		                         String iddev=iddevoir; // pour etre sur
		    		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		                         afficheScore(listem);
		    		 			premierAffichage=false;
		    				 	maListViewPerso.setAdapter(adapter);
    							maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
		           		 		// on continue
    								    afficheNewQuestion();
					   }
				    	}, pause);

			    			  }
			    	    });

		    		  	
		    		  }
		    		  else if(mListP.get(position).getTypeQst()==3) { // Question Logique OUI/NON
						  // Yes/no uses the same grading as true/false, with "1" meaning yes is
						  // right and "0" meaning no is right.
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_3, parent, false);
		    		      TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);
		    			  enonce0.setText(mListP.get(position).getEnonce());
		  		    	  Button bp31 = (Button) itemLayout.findViewById(R.id.button31);
			    	 	 
		  		    	  bp31.setOnClickListener(new OnClickListener() {
				  		      public void onClick(View v) {
				  		    	// yes
					  		    afficheReponse(getString(R.string.yes));
		         				    new Handler().postDelayed(new Runnable() {

		         				    public void run() {
		    	  	           		   if(solution[iq-1].equalsIgnoreCase("1")) dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
		    	  	           		   else dbm.insertMessage(new Message("",getString(R.string.no),"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0)); // insertion de la mauvaise reponse et solution !
		    	  	           		   // affiche question
		    	  	           		   List<Message> listem=dbm.getDevoirMessage(iddevoir);
		                         String iddev=iddevoir; // pour etre sur
		    		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		                         		 afficheScore(listem);
		    		 			premierAffichage=false;
		    				 	maListViewPerso.setAdapter(adapter);
    								    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
		           		 		 						          // on continue
    								    afficheNewQuestion();
					   }
				    	}, pause);

			    			  }});
		    		  	
		    		  	Button bp32 = (Button) itemLayout.findViewById(R.id.button32);
		    		  	bp32.setOnClickListener(new OnClickListener() {
				    		      public void onClick(View v) {
				    		    	// no
					  		    afficheReponse(getString(R.string.no));
		         				    new Handler().postDelayed(new Runnable() {

		         				    public void run() {
		    	  	           		   if(solution[iq-1].equalsIgnoreCase("0")) dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
		    	  	           		   else dbm.insertMessage(new Message("",getString(R.string.yes),"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0)); // insertion de la mauvaise reponse et solution !
		    	  	           		   // affiche question
		    	  	           		   List<Message> listem=dbm.getDevoirMessage(iddevoir);
		                         String iddev=iddevoir; // pour etre sur
		    		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		                         afficheScore(listem);
		    		 			premierAffichage=false;
		    				 	maListViewPerso.setAdapter(adapter);
    								    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
		           		 		 						          // on continue
    								    afficheNewQuestion();
					   }
				    	}, pause);
		    			  }
			    	    });
		    	    }	
		    		  else if(mListP.get(position).getTypeQst()==4) {
		    			  // CheckBox
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_4, parent, false);
		    			  // Checkbox question: the statement holds the stem and the options
		    			  // separated by @-@. Example: "Pick@-@A@-@B@-@C" gives the stem "Pick"
		    			  // and three unticked options A, B and C at indexes 0 to 2.
		    			  TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  String enonce = mListP.get(position).getEnonce();
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);		         
		    			  String newEnonce = enonce;
		         
		    			  String[] splits = enonce.split("@-@");
		    		      if (splits != null) {
		      				newEnonce = splits[0];
		      				 // One Model per option; the stem is skipped. A statement without @-@
		      				 // gives an empty array.
		      				 modelItems =new  Model[splits.length-1];

		      				 for(int i=1;i<splits.length;i++)
		      				modelItems[i-1]=new Model(splits[i],0);
		     		
		      				}
		    		 
		    			  enonce0.setText(newEnonce);

		    			  	ListView simpleList = (ListView)itemLayout.findViewById(R.id.listView41);
		    				CustomAdapterListCheck ca = new CustomAdapterListCheck(mContext, modelItems);
		    				ca.areAllItemsEnabled();
		   	  			    // Sized to show every option without scrolling. Example: with 3
		   	  			    // options and 60 dp rows at density 2, the height is 120*3+40 = 400
		   	  			    // px.
		   	  			    simpleList.getLayoutParams().height = (heightCheck*modelItems.length)+40;
		    				simpleList.setAdapter(ca);

		  		    	  Button b41 = (Button) itemLayout.findViewById(R.id.button41);
			    	 	 
		  		    	  b41.setOnClickListener(new OnClickListener() {
				  		      public void onClick(View v) {
				  		    	
				  		    	// The reply lists the ticked option names, each on a new line
				  		    	// after "- ".
				  		    	String res="";
				  		    	for(int i=0;i<modelItems.length;i++)	{
				  		    		if(modelItems[i].getValue()==1) res=res+"\n- "+modelItems[i].getName(); // pour la question valable 
				  		    	}	
							
				  		    	afficheReponse(res);

		  		    	
		         				    new Handler().postDelayed(new Runnable() {
		         				    public void run() {
		    					
	  		    	  		    	// The ticks are rebuilt as @-@ followed by each ticked index,
	  		    	  		    	// in order. Example: A and C ticked give "@-@0@-@2".
	  		    	  		    	// modelItems is read when this runs, so it must still hold
	  		    	  		    	// this question's options.
	  		    	  		    	String resq=""; // on recraft la bonne chaine pour la correction
	  		    	  		    	for(int i=0;i<modelItems.length;i++)	{
	          					    		if(modelItems[i].getValue()==1) resq=resq+"@-@"+i; // pour la question valable 
	          					    	}	
	  		    	  		    	
	  		    	  		    	String ressol="@-@"+solution[iq-1];
	  		    	  		    	   								    
	  		    	  		    	// creation de la chaine reponse
									String result="";
									// Three spellings of the same solution are accepted for these
									// ticks: "@-@0@-@2", "0@-@2" and "0@-@2@-@". With nothing
									// ticked, resq is empty and only an empty solution matches,
									// through the first test.
									if(solution[iq-1].equalsIgnoreCase(resq) || resq.equalsIgnoreCase(ressol) || (ressol.equalsIgnoreCase(resq+"@-@"))) { 
										// c'est la bonne reponse tout vas bien 
										dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
									 }
									 else { // mauvaise reponse
										// quelle était la solution juste a la base 										
										 String[] splits = solution[iq-1].split("@-@");
			    					      if (splits != null) {
			    					    	  
												for(int i1=0;i1<splits.length;i1++)
										{
														if(!splits[i1].equalsIgnoreCase(""))result=result+"\n- "+modelItems[Integer.parseInt(splits[i1])].getName(); // pour la question valable 
										}
										 }   	  		    	  				   
			    					     dbm.insertMessage(new Message("",result,"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00",3,0)); // la mauvaise reponse
								   }

       	  		 		 		    List<Message> listem=dbm.getDevoirMessage(iddevoir);
                            String iddev=iddevoir; // pour etre sur
       	  		 		 		    MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
                            afficheScore(listem);
    		 			    premierAffichage=false;
    				 	    maListViewPerso.setAdapter(adapter);
    						maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier

        				    afficheNewQuestion();
           		 	
        				    }}, pause);
    				    
        			  }});
		    		  }
		    		  else if(mListP.get(position).getTypeQst()==5) { // Question Logique remplir un champ
						  // Free-text answer: both texts go through cleanChaine and are compared
						  // ignoring case. Example: "Acide aminé" and "acideamine" both become
						  // "acideamine" and match.
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_5, parent, false);
		    		      TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);
		    			  enonce0.setText(mListP.get(position).getEnonce());
			    		  final EditText et51 = (EditText) itemLayout.findViewById(R.id.editText51);
			    		  Button b52 = (Button) itemLayout.findViewById(R.id.button52);

			    		  b52.setOnClickListener(new OnClickListener() {
				    		      public void onClick(View v) {
				  		   
					  		    afficheReponse(et51.getText().toString());

		         				    new Handler().postDelayed(new Runnable() {
		    				    public void run() {

		    				    	// affiche quelle est la solution	
	      		 		 		    String reponseEleve=et51.getText().toString();
	      		 		 		    String solutionDyn=solution[iq-1];
	      		 		 		    // cleanchaine de la reponse 
   	  		 		 				reponseEleve=cleanChaine(reponseEleve);
   	  		 		 			
   	  		 		 				boolean good=false;
   	  		 		 			if(cleanChaine(solutionDyn).equalsIgnoreCase(reponseEleve)) good=true;
	                        						  			
       					    		if(good){
       					    		 dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0)); // bonne reponse
       					    		}
       					    		else
       					    		{
     					    		 // A wrong answer shows the solution as stored, without
     					    		 // cleaning.
     					    		 dbm.insertMessage(new Message("",solutionDyn,"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0)); // insertion de la mauvaise reponse et solution !
       					    		} 
    	  		 		 		    
    	  		 		 		    List<Message> listem=dbm.getDevoirMessage(iddevoir);
                              String iddev=iddevoir; // pour etre sur
       	  		 		 		MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
       	  		 		 		afficheScore(listem);
    		 			 	premierAffichage=false;
    				 		 	maListViewPerso.setAdapter(adapter);
    						maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
           		 		
        				    afficheNewQuestion();
					   }
				    	}, pause);
        				// Runs at once, before the delayed grading, so the keyboard closes right
        				// after submit.
        				hideKeyboard();

			    			  }});
		    	    }

		    		  else if(mListP.get(position).getTypeQst()==6) {
		    		  	// OVA OU PAS
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_7, parent, false);
		    			  
		    		      // Self-assessed question: the student either says they know the answer
		    		      // or asks to see it. Both paths set this question's points to 1, so it
		    		      // adds 1 to the total, but only the first adds 1 to the score.
		    		      TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);
		    			  enonce0.setText(mListP.get(position).getEnonce());
			    		  
		  		    	  Button bp31 = (Button) itemLayout.findViewById(R.id.button31);
			    	 	  bp31.setOnClickListener(new OnClickListener() {
				  		      public void onClick(View v) {
					  		    afficheReponse("Je connais la rponse");
		         				    new Handler().postDelayed(new Runnable() {

		         				    public void run() {
					   		    // jobtient un point
		    					   QstEnCour.setResultRep(1);
		    					   // The question row is rewritten with 1 point so that
		    					   // afficheScore's total counts it; pt is set to match in memory
		    					   // only.
		    					   dbm.updateMessage((int)idQstEnCour,QstEnCour);
		    					   pt[iq-1]="1";
		    					   // Kind 22 adds its 1 point to the score and is drawn with the
		    					   // rep_bonnes layout.
		    					   dbm.insertMessage(new Message("","","",0,"",0,1,2,Integer.parseInt(iddevoir),"00:15:00", 22,0)); // ajoute des points a cette réponse
		    					   List<Message> listem=dbm.getDevoirMessage(iddevoir);
                         String iddev=iddevoir; // pour etre sur
		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		 			            afficheScore(listem);
		                premierAffichage=false;
		 				        maListViewPerso.setAdapter(adapter);
								    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
    						     afficheNewQuestion();
		    				     }}, pause);
			    			  }
			    			});
		    			  
		    			  
		  		    	  Button bp32 = (Button) itemLayout.findViewById(R.id.button32);
		  		    	  
		  		    	  
		  		    	  bp32.setOnClickListener(new OnClickListener() {
				    		      public void onClick(View v) {
					  		    // je veux voir
				    				afficheReponse(getString(R.string.jeveuxvoir));
				    				
		         				    new Handler().postDelayed(new Runnable() {

		    				    public void run() {
					   		   // je voit la reponse sans point
		    					   QstEnCour.setResultRep(1);
				    			   dbm.updateMessage((int)idQstEnCour,QstEnCour);
				    			   pt[iq-1]="1";
				    			   // Kind 33 carries the solution text and no points, and
				    			   // afficheScore ignores that kind.
				    			   dbm.insertMessage(new Message("",solution[iq-1],"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 33,0)); // ne vaut pas de point

		    					   List<Message> listem=dbm.getDevoirMessage(iddevoir);
                         String iddev=iddevoir; // pour etre sur
		 		 		        	MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		 			            afficheScore(listem);
		                premierAffichage=false;
		 				        maListViewPerso.setAdapter(adapter);
								    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sur le dernier
    						     afficheNewQuestion();

						}}, pause);
			    			  }
			    	    });
		    		  }
		    		  
		    		  else if(mListP.get(position).getTypeQst()==7) { // ficher remplir un champ
		    		  	// XY mol/L
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_6, parent, false);
		    			  
		    		      // Typed answer with several accepted forms separated by ";". Each form,
		    		      // and the whole solution, is cleaned and compared with the cleaned
		    		      // answer, ignoring case. Example: solution "0,1 mol/L;0.1 mol/L" accepts
		    		      // "0.1 mol/l", and a wrong answer shows "0,1 mol/L ou 0.1 mol/L".
		    		      TextView nQst = (TextView) itemLayout.findViewById(R.id.numq);
		    			  nQst.setText(getString(R.string.question)+" "+mListP.get(position).getNumQst());
		    			  TextView enonce0 = (TextView) itemLayout.findViewById(R.id.enonce);
		    			  enonce0.setText(mListP.get(position).getEnonce());
			    		  final EditText et61 = (EditText) itemLayout.findViewById(R.id.editText61);
			    		  // Turns off keyboard suggestions for this field.
			    		  et61.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			    		  
			    		  
			    		  Button bp62 = (Button) itemLayout.findViewById(R.id.button62);
			    	 	 
			    		  bp62.setOnClickListener(new OnClickListener() {
					  		    public void onClick(View v) {
					  		    afficheReponse(et61.getText().toString());

			         				    new Handler().postDelayed(new Runnable() {
			         				    public void run() {

	      		 		 		    String reponseEleve=et61.getText().toString();
	      		 		 		    
		    		 		 				// clean de la chaine
	     		 		 					reponseEleve=cleanChaine(reponseEleve);
		     	  		 		 			boolean good=false;    								    
		     	  		 			
	     		 		 					String solutionDyn=solution[iq-1];
		     		 		 				String s = solutionDyn;
		     		 		         		
		     		 		 				// plusieurs réponses possibles séparées par ;
		     		 		 				String[] splits = s.split(";");
		     		 		 				
		      		 		 				if (splits != null) { 
		      		 		 					for(int i=0;i<splits.length;i++){
		      		 		 						splits[i]=cleanChaine(splits[i]);
		      		 		 						if(splits[i].equalsIgnoreCase(reponseEleve) ) {good=true; break;} // il y a bonne reponse ! 
		     	  		 		 			   }
		      		 		 				}
		     		 		 			    
		       		 		 			// Only the text shown on a wrong answer is rewritten here;
		       		 		 			// the forms were already tested above.
		       		 		 			solutionDyn=solutionDyn.replaceAll(";"," ou ");
		       		 		 		
		       		 		 				
		     	  		 		    	  if(cleanChaine(s).equalsIgnoreCase(reponseEleve)) good=true; // le cas ou le texte ne contient pas plusieurs reponses possibles.....
			    		 		 				 
		    	  		 		 			 if(good) {dbm.insertMessage(new Message("","","",0,"",0,Float.parseFloat(pt[iq-1]),2,Integer.parseInt(iddevoir),"00:15:00", 2,0));} // la bonnne reponse
		    	  		 		 	    	 else{ dbm.insertMessage(new Message("",solutionDyn,"",0,"",0,0,2,Integer.parseInt(iddevoir),"00:15:00", 3,0));}// la mauvaise reponse 
		    	  		 		    
		    	  		 		 		    List<Message> listem=dbm.getDevoirMessage(iddevoir);
                                String iddev=iddevoir; // pour etre sur
		       	  		 		 		MessageAdapter adapter = new MessageAdapter(Tchat.this,iddev,listem);
		       	  		 		 		afficheScore(listem);
           		 			 		premierAffichage=false;
          				 		 			 	maListViewPerso.setAdapter(adapter);
         						    maListViewPerso.setSelection(listem.size()-1); // toujours se positionner sir le dernier
             		 		// on continue
         						    afficheNewQuestion();}}, pause);
	     				    		hideKeyboard();
			 			    			  }
			    			  });
			    	 		  
		    		  }
		    		  
		    		  else { // derniere question ou non traité !
						  // Any other question type falls back to a layout that shows the raw
						  // statement, solution, question type and kind.
						  itemLayout = (LinearLayout) mInflater.inflate(R.layout.affichageitem_tchat2, parent, false);
		    		  	  TextView tvT = (TextView) itemLayout.findViewById(R.id.titre);
		    			  TextView tvD = (TextView) itemLayout.findViewById(R.id.desc);
		  			      TextView tvN = (TextView) itemLayout.findViewById(R.id.niveau);
		  			      TextView tvQ = (TextView) itemLayout.findViewById(R.id.qst);

		    			  tvT.setText(mListP.get(position).getEnonce());
		    			  tvD.setText(mListP.get(position).getSolution());
		    			  tvN.setText(String.valueOf(mListP.get(position).getTypeQst()));
		    			  tvQ.setText(String.valueOf(mListP.get(position).getType()));  
		    		    }
		    	  }
		    	   else	if (mListP.get(position).getType() == 1) {
							// Kind 1 shows the student's own reply text.
							itemLayout = (LinearLayout) mInflater.inflate(R.layout.reponse, parent, false);
							TextView reponse_eleve = (TextView) itemLayout.findViewById(R.id.reponse);
							reponse_eleve.setText(mListP.get(position).getReponse());
		    	   }
				   else if (mListP.get(position).getType() == 2) {
		    		// reponse validée
					itemLayout = (LinearLayout) mInflater.inflate(R.layout.rep_bonne, parent, false);
		    		// Shows the points stored with the good answer after "+ ".
		    		TextView pt_rep = (TextView) itemLayout.findViewById(R.id.pt_rep);
		    		pt_rep.setText("+ "+mListP.get(position).getResultRep()+" pt");
					   // Each time a result row is drawn, including redraws while scrolling or
					   // after a new adapter is set, the loaded interstitial is shown if there is
					   // one.
					   if (mInterstitialAd != null) {
						   mInterstitialAd.show(Tchat.this);
					   } else {
						   Log.d("TAG", "The interstitial ad wasn't ready yet.");
					   }
		    	  }
		    	   else	if (mListP.get(position).getType() == 3) {
					   // Kind 3 carries the right answer as its statement.
					   itemLayout = (LinearLayout) mInflater.inflate(R.layout.rep_fausse, parent, false);
					   TextView resultat = (TextView) itemLayout.findViewById(R.id.enonce);
					   resultat.setText(mListP.get(position).getEnonce());
					   if (mInterstitialAd != null) {
						   mInterstitialAd.show(Tchat.this);
					   } else {
						   Log.d("TAG", "The interstitial ad wasn't ready yet.");
					   }
		    	  }
		    	   
		    	   else	if (mListP.get(position).getType() == 22) {
					   // Kind 22 is drawn like kind 2, but with its own layout.
					   itemLayout = (LinearLayout) mInflater.inflate(R.layout.rep_bonnes, parent, false);
			    		TextView pt_rep = (TextView) itemLayout.findViewById(R.id.pt_rep);
			    		pt_rep.setText("+ "+mListP.get(position).getResultRep()+" pt");
					   if (mInterstitialAd != null) {
						   mInterstitialAd.show(Tchat.this);
					   } else {
						   Log.d("TAG", "The interstitial ad wasn't ready yet.");
					   }
		    	  }
				   else	if (mListP.get(position).getType() == 33) {
		    		// solution demandée par l'élève
					itemLayout = (LinearLayout) mInflater.inflate(R.layout.rep_demande, parent, false);
					// Kind 33 shows the solution that the student asked to see.
					TextView resultat = (TextView) itemLayout.findViewById(R.id.enonce);
		    		resultat.setText(mListP.get(position).getEnonce());
					   if (mInterstitialAd != null) {
						   mInterstitialAd.show(Tchat.this);
					   } else {
						   Log.d("TAG", "The interstitial ad wasn't ready yet.");
					   }
		    	  }
		    	   
		    	  
				    else   {
						// denier conteneur 2 boutons refaire et changer de devoir qui revienne a la liste
						itemLayout = (LinearLayout) mInflater.inflate(R.layout.enonce_termine, parent, false);
		    			TextView enonce2 = (TextView) itemLayout.findViewById(R.id.enonce);

						TextView note = (TextView) itemLayout.findViewById(R.id.noteTchat);
						note.setText(Float.toString(devoir.getScoreEleve()) + " / " + Float.toString(devoir.getScoreTotal()));

						// gestion de la maniere de finir son devoir !
		   			  Button buttont1 = (Button) itemLayout.findViewById(R.id.buttont1);
		   		    	  // Restart: after confirmation, all messages of this quiz are deleted and
		   		    	  // a new Tchat is started for the same id. That activity finds no
		   		    	  // messages and begins again from the title; this activity is not
		   		    	  // finished.
		   		    	  buttont1.setOnClickListener(new OnClickListener() {
			    		      public void onClick(View v) {

			  		    	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Tchat.this,R.style.AlertDialogCustomStyle);
			  		    	    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
			  		    	    alertDialogBuilder.setMessage(getString(R.string.info9));
			  		    	    alertDialogBuilder.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
	      	  	      	  	    	public void onClick(DialogInterface arg0, int arg1) {
	      	  	      	  	    		dbm.removeMessageWithIdDevoir(Integer.parseInt(iddevoir));
	      	  	      	  	    // relance le tchat de ce devoir depuis le début
	      	  	      	  	    
	      	      	  	      	Intent myIntent;
	    							myIntent = new Intent(Tchat.this,Tchat.class);
	    							myIntent .putExtra("iddev",iddevoir);
	    							startActivity(myIntent);
			                	 }
	      	  	      	  	    });

			  		    	    alertDialogBuilder.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
			                        @Override
			                        public void onClick(final DialogInterface dialog, int id) {
			                          dialog.cancel();
			                        }
			                    });

			  		    	    AlertDialog alertDialog = alertDialogBuilder.create();
			  		    	    alertDialog.show();
			  		    	  
	    		  				 }
		    		    });
		      		    
		   		    	  Button buttont2 = (Button) itemLayout.findViewById(R.id.buttont2);
		   		    	  
		   		    	  
		   		    	// Delete: after confirmation, the quiz's messages and the Devoir with its
		   		    	// file are removed, and MesDevoirs is opened.
		   		    	buttont2.setOnClickListener(new OnClickListener() {
   		      public void onClick(View v) {

   		    	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Tchat.this,R.style.AlertDialogCustomStyle);
   		    	   alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
   		    	   alertDialogBuilder.setMessage(getString(R.string.info10));
   		    	   alertDialogBuilder.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
      	  	      	  	    	public void onClick(DialogInterface arg0, int arg1) {
      	  	      	  	    		dbm.removeMessageWithIdDevoir(Integer.parseInt(iddevoir));
      	  	      	  	    		dbd.removeDevoirWithFile(Integer.parseInt(iddevoir));
      	  	      	  	    		Intent myIntent;
      								myIntent = new Intent(Tchat.this,MesDevoirs.class);
      	   	  	      	  	    	startActivity(myIntent);
	    					    }
	    				 });

   		    	   alertDialogBuilder.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                        	dialog.cancel();
                        }
                    });

   		    	   AlertDialog alertDialog = alertDialogBuilder.create();
   		    	   alertDialog.show();
   		    	  
   				 }
   	    		});

						// show interstitial
						if (mInterstitialAd != null) {
							mInterstitialAd.show(Tchat.this);
						} else {
							Log.d("TAG", "The interstitial ad wasn't ready yet.");
						}

				   }
		      
		     return itemLayout;
	    }
		
		/**
		 * Normalises an answer for comparison. It removes spaces and newlines and replaces
		 * accented letters with their plain letter. Case is left unchanged here, because the
		 * callers use equalsIgnoreCase.
		 */
		public String cleanChaine(String ch)
		{
			// replaceAll takes a regular expression, but every pattern here is a plain character,
			// so each is replaced literally.
			String ch1=ch.replaceAll(" ","");
			ch1=ch1.replaceAll("\n","");
			ch1=ch1.replaceAll("é","e");
			ch1=ch1.replaceAll("è","e");
			ch1=ch1.replaceAll("ë","e");
			ch1=ch1.replaceAll("ê","e");
			ch1=ch1.replaceAll("à","a");
			ch1=ch1.replaceAll("ù","u");
			ch1=ch1.replaceAll("ü","u");
			ch1=ch1.replaceAll("ï","i");
			ch1=ch1.replaceAll("î","i");
			ch1=ch1.replaceAll("ô","o");
			ch1=ch1.replaceAll("ö","o");
			ch1=ch1.replaceAll("ç","c");
			return(ch1);
		}

		/**
		 * Does nothing when no view has focus.
		 */
		private void hideKeyboard() {
			View view =  getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

	  }
	  
	  

	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		    getMenuInflater().inflate(R.layout.menu_tchat, menu);
		    return true;
	  }

	  /**
	   * Restart and delete ask for confirmation and then do the same as the end panel's buttons.
	   * Those two cases break out and return false, while option and quitter return true, quitter
	   * after finishing the activity.
	   */
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    switch (item.getItemId()) {
		    case R.id.option: return true;
		    case R.id.menu_tchat1:
		    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Tchat.this, R.style.AlertDialogCustom));
	    	    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
	    	    alertDialogBuilder.setMessage(getString(R.string.info9));
	    	    alertDialogBuilder.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
      	  	      	  	    	public void onClick(DialogInterface arg0, int arg1) {

								    dbm.removeMessageWithIdDevoir(Integer.parseInt(iddevoir));
      	  	      	  	    // relance le tchat de ce devoir depuis le début
      	  	      	  	    
      	      	  	      	Intent myIntent;
    							myIntent = new Intent(Tchat.this,Tchat.class);
    							myIntent .putExtra("iddev",iddevoir);
    							startActivity(myIntent);
                	 }
      	  	      	  	    });

	    	    alertDialogBuilder.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                          dialog.cancel();
                        }
                    });

	    	    AlertDialog alertDialog = alertDialogBuilder.create();
	    	    alertDialog.show();
		    	break;
		    case R.id.menu_tchat2:
		    	AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(new ContextThemeWrapper(Tchat.this, R.style.AlertDialogCustom));
		    	alertDialogBuilder1.setIcon(R.mipmap.ic_launcher);
		    	alertDialogBuilder1.setMessage(getString(R.string.info10));
		    	alertDialogBuilder1.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
  	      	  	      	  	    	public void onClick(DialogInterface arg0, int arg1) {
  	      	  	      	  	    		dbm.removeMessageWithIdDevoir(Integer.parseInt(iddevoir));
  	      	  	      	  	    		dbd.removeDevoirWithFile(Integer.parseInt(iddevoir));
  	      	  	      	  	    		Intent myIntent;
  		    	          myIntent = new Intent(Tchat.this,MesDevoirs.class);
  	      	  	      	  	    	startActivity(myIntent);
			    					    }
			    				 });

		    	alertDialogBuilder1.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                	dialog.cancel();
                }
            });

		    	AlertDialog alertDialog1 = alertDialogBuilder1.create();
		    	alertDialog1.show();
		    break;
		    case R.id.quitter: this.finish();
			      return true;
   		    default:
		    }
		    return false;
		  }

}
