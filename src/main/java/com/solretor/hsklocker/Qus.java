/*
 * Lets the user set up the next quiz. It reads stored settings through a DbA handle, turns the
 * stored codes into spinner positions and checkbox states, and writes each change back to the
 * database as soon as a spinner or checkbox changes. Spinner changes go through onItemSelected and
 * checkbox clicks through itemClicked, and each maps labels or states back to stored codes.
 * Changes to level, depth and the three checkboxes then refresh the words-in-play count. The
 * defaults button writes a fixed set of values and updates the views to match, and the start
 * button opens Qp only when at least one word qualifies.
 */
package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.Locale;

public class Qus extends Activity implements AdapterView.OnItemSelectedListener{

	/**
	 * Opened in onCreate before the layout is set, closed in onPause and onDestroy, and reopened
	 * in onResume.
	 */
	DbA					myDb;
	Spinner				levelSpinner;
	Spinner				depthSpinner;
	Spinner				timerSpinner;
	Spinner				modeSpinner;
	/**
	 * Raw values read by showSettings. Depth and level are 1-based; timer, unrevisedMode,
	 * lockerMode and selectedOnly hold the numeric codes mapped there; mpmMode holds "m", "p" or
	 * "i".
	 */
	int					depth				=	0;
	int					level				=	0;
	int					timer				=	0;
	String				mpmMode				=	"";
	int					unrevisedMode		=	0;
	int					lockerMode			=	0;
    /**
     * Highest level on offer: it picks the level spinner's array, shows in the gpt view, and
     * becomes the level when defaults are applied.
     */
    int 				unlockedLevel 		=   0;
    int					selectedOnly		=	0;
	/**
	 * Kept in a field so onPause, onResume and onDestroy can reach the ad view; each checks it for
	 * null first.
	 */
	private AdView adView;

	//--------------------------------------------- onCreate -------------------------------------------
	//--------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// openDB runs first because the qpus branch below and loadSettings both use myDb.
		openDB();
		setContentView(R.layout.a_qus);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		loadAdView();

		// getExtras() is unguarded, so this activity must be started with a "qpus" extra. 798 runs
		// resetSession() and 34 shows the zero-words warning.
		int qpus	=	getIntent().getExtras().getInt("qpus");

		//Words in play value
		if(qpus == 798){
			myDb.resetSession();
		}else if(qpus == 34){
			TextView wds	=	(TextView)findViewById(R.id.wds);
			wds.setTextColor(this.getResources().getColor(R.color.red));
			wds.setText("Zero words in play.");
		}

		// loadSettings looks up spinners and checkboxes, so it needs the layout set above; the
		// button listeners are attached after the views are filled.
		loadSettings();
		setDefaultsListener();
		setStartQuizListener();
	}

	//--------------------------- AdMob Methods --------------------------------------
	//--------------------------------------------------------------------------------
	private void loadAdView() {

		adView = (AdView)findViewById(R.id.adV_qus);
		AdRequest adR = new AdRequest.Builder().build();	
		adView.loadAd(adR);
	}

	//----------------------------------------- DB Methods -----------------------------------------
	//----------------------------------------------------------------------------------------------
	private void openDB(){

		myDb	=	new DbA(this);
		myDb.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		myDb.close();

		// destroy the AdView.
		if (adView != null) 
			adView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Reopens the handle that onPause closed, so spinner and checkbox callbacks can write
		// settings.
		myDb.open();

		if (adView != null) 
			adView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();		

		// pause the AdView.
		if (adView != null)
			adView.pause();

		myDb.close();
	}

	//------------------------------------------Load settings -------------------------------------------------
	//--------------------------------------------------------------------------------------------------------							
	private void loadSettings() {

		// getSettings supplies the cursor, and showSettings reads and closes it.
		showSettings(myDb.getSettings());
	}


	public void showSettings(Cursor cursor) {			

		// Only columns 0 to 5, 10 and 14 are read. Each row overwrites the fields, so the last row
		// wins; with no rows the field defaults stay, and the empty mpmMode then selects position
		// 0.
		if(cursor.moveToFirst()){
			do {
				depth			= cursor.getInt(0);
				level			= cursor.getInt(1);
				timer			= cursor.getInt(2);
				mpmMode			= cursor.getString(3);
				unrevisedMode	= cursor.getInt(4);
				lockerMode		= cursor.getInt(5);
                unlockedLevel	= cursor.getInt(10);
				selectedOnly	= cursor.getInt(14);
			} while (cursor.moveToNext());
		}
		cursor.close();

		//Working with translated values : level and depth start with 0. 
		int translatedLevel	= level - 1;
		int translatedDepth	= depth - 1;
		int translatedTimer = 0;

		int translatedMpm	= 0;

		//Translating Timer settings.
		if (timer == 14){
			translatedTimer	=	0;
		}
		else if (timer == 12){
			translatedTimer	=	1;
		}
		else if (timer == 17){
			translatedTimer	=	2;
		}
		else if (timer == 11){
			translatedTimer	=	3;
		}

		//Translating mpm mode
		if (mpmMode.equals("m")){
			translatedMpm = 0;
		}
		else if (mpmMode.equals("p")){
			translatedMpm = 1;
		}
		else if (mpmMode.equals("i")){
			translatedMpm = 2;
		}

		TextView gpt	=	(TextView)findViewById(R.id.gpt);
		gpt.setText("Up to Level " + unlockedLevel);

		//----------- Spinner for manual picking for mode selection ---------
		modeSpinner		= (Spinner)findViewById(R.id.toq);
		ArrayAdapter<CharSequence> adapter =
				ArrayAdapter.createFromResource(this, R.array.mpm, 
						android.R.layout.simple_spinner_item);

		modeSpinner.setAdapter(adapter); 						
		modeSpinner.setSelection(translatedMpm);
		modeSpinner.setOnItemSelectedListener(this);

		// ------------- Spinner for manual picking for levels selection ------------
		levelSpinner	= (Spinner)findViewById(R.id.lvlts);

		// The level array depends on unlockedLevel from 1 to 6; for any other value the spinner
		// gets no adapter.
		if (unlockedLevel == 1){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvltu, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}
		else if (unlockedLevel == 2){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvltd, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}
		else if (unlockedLevel == 3){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvltt, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}
		else if (unlockedLevel == 4){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvlte, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}
		else if (unlockedLevel == 5){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvltl, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}
		else if (unlockedLevel == 6){
			ArrayAdapter<CharSequence> adapter1 =
					ArrayAdapter.createFromResource(this, R.array.slvlts, 
							android.R.layout.simple_spinner_item); 	

			levelSpinner.setAdapter(adapter1);
		}

		// The stored level must fall within the chosen array for this position to exist; for
		// example, a stored level of 0 gives position -1.
		levelSpinner.setSelection(translatedLevel);
		levelSpinner.setOnItemSelectedListener(this);

		//----------------------- Spinner for depth quizz level selection --------
		//setting content  for spinner for depth selection
		depthSpinner = (Spinner)findViewById(R.id.dpz);
		ArrayAdapter<CharSequence> adapter2 =
				ArrayAdapter.createFromResource(this, R.array.sdpz, 
						android.R.layout.simple_spinner_item);	        	

		depthSpinner.setAdapter(adapter2);

		depthSpinner.setSelection(translatedDepth);
		depthSpinner.setOnItemSelectedListener(this);

		//-------------------- Spinner for time limit per question ----------------------------
		// setting content  for spinner for timer selection
		timerSpinner = (Spinner)findViewById(R.id.tmrs);
		ArrayAdapter<CharSequence> adapter3 =
				ArrayAdapter.createFromResource(this, R.array.stmrs, 
						android.R.layout.simple_spinner_item);	        	

		timerSpinner.setAdapter(adapter3);

		timerSpinner.setSelection(translatedTimer);
		timerSpinner.setOnItemSelectedListener(this);		

		//--------------- Checkbox for Unrevised words appear in the quizz ------
		
		CheckBox ur = (CheckBox) findViewById(R.id.unrt);
		
		// Code 17 checks the box and 16 unchecks it, the same codes itemClicked writes; any other
		// code leaves the layout's state.
		if (unrevisedMode == 16){
			ur.setChecked(false);
		}
		else if (unrevisedMode == 17){
			ur.setChecked(true);
		}

		//---------------- Checkbox toggle for words in Locker ------------------
		CheckBox lw = (CheckBox) findViewById(R.id.lwt);

		// Code 11 checks the box and 12 unchecks it, matching itemClicked and the defaults button.
		if (lockerMode == 12){
			lw.setChecked(false);
		}
		else if (lockerMode == 11){
			lw.setChecked(true);
		}
		
		//------------------- Checkbox toggle for tick marked (✓) Selected Words------------------
		CheckBox sw = (CheckBox) findViewById(R.id.slb);

		// Code 9 checks the box and 0 unchecks it, matching itemClicked.
		if (selectedOnly == 0){
			sw.setChecked(false);
		}
		else if (selectedOnly == 9){
			sw.setChecked(true);
		}
	}

	//-------------------------------------------View Specific Methods -----------------------------------
	//---------------------------------------------------------------------------------------------------

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		//------------------Setting quiz question orientation m/p/i --------------------------
		if (((Spinner)parent).getId()==R.id.toq){		

			// Each branch checks which spinner fired and reads the label of the chosen row. The
			// view is cast to TextView, which fits the simple_spinner_item rows set in
			// showSettings.
			String mpmSet = (String) ((TextView) view).getText();
			String mpm = "";

			// "Meaning", "Pinyin" and "Mixed" become "m", "p" and "i"; any other label writes an
			// empty mode.
			if (mpmSet.equals("Meaning")){
				mpm = "m";
			}
			else if (mpmSet.equals("Pinyin")){
				mpm = "p";
			}
			else if(mpmSet.equals("Mixed")){
				mpm	= "i";
			}
			myDb.setQuizMode(mpm);
		}	

		//------------------------Insert into db quiz question level qlf--------------------------------
		if (((Spinner)parent).getId()==R.id.lvlts){			

			String levelSet = (String) ((TextView) view).getText();
			int levelQlf = 0;

			// Labels "one" to "six" become levels 1 to 6; an unmatched label writes 0. The count
			// is refreshed after the write so it reflects the new level.
			if (levelSet.equals("one")){
				levelQlf	=	1;
			}
			else if (levelSet.equals("two")){
				levelQlf	=	2;
			}
			else if (levelSet.equals("three")){
				levelQlf	=	3;
			}
			else if (levelSet.equals("four")){
				levelQlf	=	4;
			}
			else if (levelSet.equals("five")){
				levelQlf	=	5;
			}
			else if (levelSet.equals("six")){
				levelQlf	=	6;
			}
			myDb.setQuizLevel(levelQlf);
			showWordsInPlay();
		}

		//------------------------Insert into db quiz question depth--------------------------------
		if (((Spinner)parent).getId()==R.id.dpz){		

			String depthSet = (String) ((TextView) view).getText();	

			// Depth labels must be integer text: "3" is stored as 3, and a non-numeric label makes
			// parseInt throw NumberFormatException.
			int depthValue	= Integer.parseInt(depthSet);		
			myDb.setQuizDepth(depthValue);
			showWordsInPlay();
		}

		//------------------------Insert into db setting for qts--------------------------------
		if (((Spinner)parent).getId()==R.id.tmrs){    			

			String timerSet = (String) ((TextView) view).getText();
			// An unmatched label writes 0. Unlike level and depth, a timer change does not refresh
			// the word count.
			int qts = 0;
			if (timerSet.equals("off")){
				qts	=	14;
			}
			else if (timerSet.equals("5 s")){
				qts	=	12;
			}
			else if (timerSet.equals("10 s")){
				qts	=	17;
			}
			else if (timerSet.equals("15 s")){
				qts	=	11;
			}			
			myDb.setQuizTimer(qts);		
		}
	}	

	@Override	    
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}	

	//------------------------------- ***Checkbox****----------------------------------------


	public void itemClicked(View v) {

		//code to check if checkbox is checked		
		boolean checked = ((CheckBox) v).isChecked();

		// v must be a CheckBox. The switch picks the option by its view id and writes the code for
		// the box's new checked state.
		switch(v.getId()) {

		//------------------- Checkbox toggle for Unrevised Option ------------------
		case R.id.unrt:
			// Checked writes 17 and unchecked writes 16, the two codes showSettings reads back;
			// the war view states the effect of each.
			if (checked){
				myDb.setQuizUnrevised(17);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("Unrevised words quizzed reset to revised status.");
			}
			else{
				myDb.setQuizUnrevised(16);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("Only revised words will be included in the quiz session.");
			}
			showWordsInPlay();
			break;

			//-------------------Checkbox toggle for words in Locker Option -----------------
		case R.id.lwt:
			// Checked writes 11 and unchecked writes 12; unchecking clears the war text.
			if (checked){
				myDb.setQuizLocker(11);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("Locker words quizzed will be reset to depth = 1");
			}
			else{
				myDb.setQuizLocker(12);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("");
			}
			showWordsInPlay();
			break;
			
			//-------------------Checkbox toggle for Selected Words Option -----------------
		case R.id.slb:
			// Checked writes 9 and unchecked writes 0; unchecking clears the war text.
			if (checked){
				myDb.setQuizMarked(9);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("Only ✓ Selected words would be quizzed.");
			}
			else{
				myDb.setQuizMarked(0);
				
				TextView war	=	(TextView)findViewById(R.id.war);		 
				war.setText("");
			}
			showWordsInPlay();
			break;
		}
	}

	//--------------------------------------- Defaults Button --------------------------------------
	//----------------------------------------------------------------------------------------------
	private void setDefaultsListener() { 

		Button b = (Button) findViewById(R.id.qdfb);  
		b.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 

				// The local mpmMode shadows the field, so the field keeps the value showSettings
				// read.
				int defMpm				=	2;	
				String mpmMode			=	"i";
				int defLockerMode		=	12;
				int defSelectedMode		=	0;

				//--------------------------- Set Interleave quiz mode -----------------------------
				//Translation back from m/p/i to 0 1 2
				modeSpinner	=	(Spinner)findViewById(R.id.toq);				
				myDb.setQuizMode(mpmMode);
				// Position 2 matches mode "i" in the showSettings mapping, so the view and the
				// stored mode agree.
				modeSpinner.setSelection(defMpm);

				// the translated level value set to highest unlocked level .
				int defLevel			=	unlockedLevel;
				// With level 4 unlocked, level 4 is stored and the spinner moves to position 3.
				int translatedDefLevel	=	defLevel - 1;					

				// Update level qlf value in db
				myDb.setQuizLevel(defLevel);			

				// Update level spinner UI value
				levelSpinner = (Spinner)findViewById(R.id.lvlts);
				levelSpinner.setSelection(translatedDefLevel);

				//----------------------------- Set depth to 1 ---------------------------------------------
				depthSpinner	=	(Spinner)findViewById(R.id.dpz);				
				myDb.setQuizDepth(1);	
				// Depth 1 is position 0 and timer code 14 (off) is position 0, matching the
				// mapping in showSettings.
				depthSpinner.setSelection(0);

				//---------------------------- Set timer to off ------------------------------------------------
				timerSpinner	=	(Spinner)findViewById(R.id.tmrs);				
				myDb.setQuizTimer(14);
				timerSpinner.setSelection(0);

				//---------------------------Set checkbox unrevised words selected -----------------------------
				myDb.setQuizUnrevised(17);

				//For Unrevised checkbox
				CheckBox ur = (CheckBox) findViewById(R.id.unrt);		
				// setChecked calls no click handler, so the database value is written separately
				// just above; the same holds for the two boxes below.
				ur.setChecked(true);

				//-----------------------------Set checkbox locker words deselected---------------------------------------
				myDb.setQuizLocker(defLockerMode);

				//for Locker words checkbox
				CheckBox lw = (CheckBox) findViewById(R.id.lwt);		
				lw.setChecked(false);
				
				
				//-----------------------------Set checkbox Selected words deselected---------------------------------------
				myDb.setQuizMarked(defSelectedMode);

				//for Selected words checkbox
				CheckBox slb = (CheckBox) findViewById(R.id.slb);		
				slb.setChecked(false);
				
				// One refresh at the end covers every setting changed above.
				showWordsInPlay();
			} 
		});		
	}

	//------------------------------------- Start Quiz ---------------------------------------------
	//----------------------------------------------------------------------------------------------
	private void setStartQuizListener() { 

		Button b = (Button) findViewById(R.id.gtq);  
		b.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) { 

				//Go to quiz only if there are more than 0 qualifying words.
				if (myDb.countQuizWords() > 0){ 				


					// A six-element string array passed to Qp under the key "qpqp", with its
					// values as they stand.
					String qpqp [] ={"nil","nil","88","r","nil","77"};	

					//bundle to store the stat strings
					Bundle bundle = new Bundle();						
					bundle.putStringArray("qpqp", qpqp);						

					Intent intent = new Intent(Qus.this, Qp.class);
					intent.putExtras(bundle);
					// With zero qualifying words the click does nothing. Otherwise NEW_TASK with
					// CLEAR_TASK clears the task before Qp starts, so back from Qp does not return
					// here.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				}			
			} 
		});		
	}

    //------------------------------------------ Fetch no. of words -----------------------------------------
    //----------------------------------------------------------------------------------------------------
    public void showWordsInPlay() {

        //Display number of words valid for each quiz session
        TextView wds   = (TextView) findViewById(R.id.wds);

        // The count reflects settings already written to the database, so every caller writes
        // first and refreshes after.
        int wordCount    =    myDb.countQuizWords();
        // Locale.US grouping shows 1500 words as "1,500 words in play".
        String wordN    =    NumberFormat.getNumberInstance(Locale.US).format(wordCount);

        // Above one the text is plural and blue, at one it is singular and black, and at zero it
        // is a red warning; a negative count leaves the view unchanged.
        if (wordCount > 1) {
            wds.setText(wordN + " words in play");
            wds.setTextColor(this.getResources().getColor(R.color.blue));
        } else if (wordCount == 1) {
            wds.setText("1  word in play");
            wds.setTextColor(this.getResources().getColor(R.color.black));
        } else if (wordCount == 0) {
            wds.setText("Zero words in play.");
            wds.setTextColor(this.getResources().getColor(R.color.red));
        }
    }


	//-----------------------------------------------------------------------------------------------
	//--------------------------------------- Overflow Menu -----------------------------------------
	// Inflate the menu; this adds items to the action bar if it is present.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.qus, menu);
		return true;
	}
	//-----------------------------------------------------------------------------------------------

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == android.R.id.home) {    

			// Restarts Fp as the root of a cleared task and finishes this screen; unlike Qr, no
			// session reset happens here.
			Intent i = new Intent(this, Fp.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Same exit as the home arrow: Fp becomes the root of a cleared task, and all settings are
		// already saved in the database.
		Intent i = new Intent(this, Fp.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();							
	}

}
