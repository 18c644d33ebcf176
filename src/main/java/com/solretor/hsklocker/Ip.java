package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Ip extends Activity {

	private AdView adView;
	DbA myDb;
	CountDownTimer revisionTimer;
	String dateFormat = "dd MMMM yyyy";
	String indexText = "";
	int index = 0;
	String wordId = " ";
	String launchMode = " ";
	int lockerLevel = 0;
	String characters = "";
	int level = 0;
	int depth = 0;
	String pinyin = "";
	String meaning = "";
	int revisionCount = 0;
	int quizCount = 0;
	long createdTime = 0;
	long quizzedTime = 0;
	int correctCount = 0;
	int quizStage = 0;
	int markState = 0;
	String previousWord = " ";
	String nextWord =" ";

    public static String getDq(long dateMillis, String format) {
        // Formats a millisecond timestamp with the given SimpleDateFormat pattern in the default
        // time zone and locale, for example "dd MMMM yyyy".
        SimpleDateFormat df = new SimpleDateFormat(format);  
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateMillis);
        String dateString = df.format(c.getTime());       
        return dateString;
    }
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// adding content view
		setContentView(R.layout.a_ip);
		
		//set up action bar
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setupAd();
		
		//reading intent extras
		Bundle extras = getIntent().getExtras();
		// The caller must supply "noet" holding at least two strings: the word index as decimal
		// text, then the launch mode ("btq" or "nor").
		String[] extra = extras.getStringArray("noet");
		indexText = extra[0];
		launchMode = extra[1];
		
		//opening db
		openDatabase();
		
		//parsing word index
		index = Integer.parseInt(indexText);
		
		//setting timer
		startRevisionTimer();
		
		// presenting index details
		TextView iti = (TextView) findViewById(R.id.iti);
		iti.setText ("This is no.  " + indexText);
		
		//loading locker level from db
		loadLockerLevel();
		
		// loading word details
		loadWordDetails();
		
		// setting up previous button
		setupPreviousButton();
		
		// setting up next button
		setupNextButton();
		
		// setting up return button
		if (launchMode.equals("btq")) 
			setupQuizReturnButton();
		
		else if (launchMode.equals("nor"))
			setupReturnButton();
		
		//loading previous word
		loadPreviousWord();
		
		//loading next word
		loadNextWord();
		
		// set up depth reset
		setupResetDepth();
	}

	private void setupAd() {
		//find reference to AdView
		adView = (AdView) findViewById(R.id.adV_ip);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}

	private void openDatabase() {
		myDb = new DbA(this);
		myDb.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// close db
		myDb.close();
		
		// destroyAd
		if (adView!=null) {
			adView.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// open db
		myDb.open();
		
		// resume ad
		if (adView!=null) {
			adView.resume();
		}
		
		// restart the timer that onPause stopped, if it has not finished yet
		if (revisionTimer != null) {
			revisionTimer.cancel();
			revisionTimer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// pause ad
		if (adView!=null) {
			adView.pause();
		}		
		
		// stop timer, so that it does not write to the closed db
		if (revisionTimer != null) {
			revisionTimer.cancel();
		}
		
		// close db
		myDb.close();
	}

	private void startRevisionTimer() {
		// start timer
		revisionTimer = new CountDownTimer(2500, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				
				@Override
				public void onFinish() {
				     Calendar cc1 = Calendar.getInstance();
				     long dateMillis = cc1.getTimeInMillis();
				     // Fires once, 2.5 s after the screen opens or resumes; the navigation handlers
				     // and onPause cancel it, so leaving sooner records no revision for this word.
				     int newRev = revisionCount + 1;
				     // The stat code sent with the update is 17 when the word had never been
				     // revised before this view, and 24 otherwise.
				     int stat = 24;
				     if (revisionCount==0)
				    	 stat = 17; // indicates stat has never been revised before, i.e new word
					 // Order matters for saveRevision: word index, new revision count, current time in
					 // milliseconds, stat code.
					 long[] data = new long[]{index, newRev, dateMillis, stat};
					 // This uses revisionCount as loaded by loadWordDetails, which runs before the
					 // 2.5 s elapse.
					 myDb.saveRevision(data);
					 revisionTimer = null;
				}
			};
			revisionTimer.start();
	}
	
	private void loadLockerLevel() {
		Cursor c = myDb.getSettings();
		showLockerLevel(c);
	}

	private void showLockerLevel(Cursor c) {
		if (c.moveToFirst()){
			do {
				// With several rows, the value from the last row is the one kept.
				lockerLevel = c.getInt(10);
			}while(c.moveToNext());
		}
		
		c.close();
		
	}

	private void loadWordDetails() {
		Cursor c = myDb.getWord(index);		
		showWordDetails(c);
		
	}
	
	private void showWordDetails(Cursor c) {
		
		if (c.moveToFirst()){
			do {
				// Each field is read by column position, so the query in getWord must return
				// exactly this column order, 0 to 11.
				characters = c.getString(0);
				level = c.getInt(1);
				depth = c.getInt(2);
				pinyin = c.getString(3);
				meaning = c.getString(4);
				revisionCount = c.getInt(5);
				quizCount = c.getInt(6);
				createdTime = c.getLong(7);
				quizzedTime = c.getLong(8);
				correctCount = c.getInt(9);
				quizStage = c.getInt(10);
				markState = c.getInt(11);
				
			}while(c.moveToNext());
		}
		
		c.close();
		
		
		// check quiz stage for double check
		if (quizStage != 4) {
			TextView mpz = (TextView) findViewById(R.id.mpz);
			mpz.setTextColor(getResources().getColor(R.color.red));	
			
			if ( (quizStage == 1)&(depth == 1) )
				mpz.setText(Html.fromHtml("This word has only had its Meaning quizzed. \n " +
						"Pinyin need to be quizzed to make it into the " +
						"<font size = 12sp color='#9933CC'>Locker</font>" + ". "));
			
			if ( (quizStage == 3)&(depth == 1) )
				mpz.setText(Html.fromHtml("This word has only had its Pinyin quizzed. \n " +
			    		"Meaning need to be quizzed to make it into the " +
			    		"<font size = 12sp color='#9933CC'>Locker</font>" + ". "));
		}
		
		//set marked status
		final Button markButton = (Button) findViewById(R.id.ipu);
		
		// Mark state 1 is unmarked and 5 is marked; any other value leaves the button's style from
		// the layout.
		if (markState == 1) { // not marked
			markButton.setTextColor(getResources().getColor(R.color.silver));
			markButton.setTypeface(null, Typeface.NORMAL);
		}
		
		else if (markState == 5) { // marked
			markButton.setTextColor(getResources().getColor(R.color.green));
			markButton.setTypeface(null, Typeface.BOLD);
		}
				
		// allow switch on button
		markButton.setOnClickListener(new OnClickListener() {
			// 0 means not yet clicked on this screen, and then markState decides the action;
			// afterwards 55 means now marked and 11 means now unmarked, so each click toggles
			// without reloading markState.
			int clickState = 0;
			
			@Override
			public void onClick(View v) {
				if (clickState == 0) { // first click
					if (markState == 1) { // word didn't have a mark inside
						// need to mark word
						clickState = 55;
						// Stored pair: 55 marks and 11 unmarks the word at this index.
						int[] data = new int[]{55, index};
						myDb.setMark(data);
						
						// mark
						markButton.setTextColor(getResources().getColor(R.color.green));
						markButton.setTypeface(null, Typeface.BOLD);
					}
					else if (markState == 5) { // word already had a mark inside
						// unmark word
						clickState = 11;
						int[] data = new int[]{11, index};
						myDb.setMark(data);
						
						// unmark
						markButton.setTextColor(getResources().getColor(R.color.silver));
						markButton.setTypeface(null, Typeface.NORMAL);
					}
				
				} else if (clickState == 55) { // second click, previous color is green
					// unmark word
					clickState = 11;
					int[] data = new int[]{11, index};
					myDb.setMark(data);
										
					markButton.setTypeface(null, Typeface.NORMAL);
					markButton.setTextColor(getResources().getColor(R.color.silver));
					
				} else if (clickState == 11) { // second click, previous color is silver
					// mark word
					clickState = 55;
					int[] data = new int[]{55, index};
					myDb.setMark(data);
										
					markButton.setTextColor(getResources().getColor(R.color.green));
					markButton.setTypeface(null, Typeface.BOLD);
					
				}
				
			}
		});
		
		// calculating accuracy
		float acc = 0; 
		// A word never quizzed shows 0 % instead of dividing by zero.
		if (quizCount == 0) // possible division by zero
			acc = 0;
		else 
			acc = correctCount * 100 / quizCount; 
		
		// showing word details
		
		TextView lev = (TextView) findViewById(R.id.iti);
		// This reuses the iti view, replacing the "This is no." text set in onCreate.
		lev.setText("Level : " + level);
				
		Button dep = (Button) findViewById (R.id.kju);
		if (depth == 0)
			dep.setText(Html.fromHtml("Stored in " +
	    		"<font size = 12sp color='#9933CC'>Locker</font>"));
		else
			dep.setText("Depth :" + depth);
		
		dep.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (depth > 0 && depth <= 2) {
					
					Intent intent = new Intent(Ip.this, Gvl.class);
					intent.putExtra("segr", depth);
					
					// stop timer if not yet finished
					if (revisionTimer != null) {
						revisionTimer.cancel();
					}
					
					// CLEAR_TOP plus finish keeps at most one of these detail screens on the back
					// stack while moving between words or lists.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);
					finish();
					
				} else if (depth == 0) {
	 
					Intent intent = new Intent(Ip.this, Gvc.class);
					intent.putExtra("segr",  0);
					startActivity(intent);
	
				}
				else {
					
					// launching segregated word list activity for depth x
					
					int[] extra = new int[]{depth, lockerLevel};
					
					Intent intent = new Intent(Ip.this, Rps.class);
					Bundle bundle = new Bundle();
					bundle.putIntArray("jjko", extra);
					intent.putExtras(bundle);
					
					// stop timer if not yet finished
					if (revisionTimer != null) {
						revisionTimer.cancel();
					}
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}
				
			
		});
		TextView ino = (TextView) findViewById(R.id.ino);
		ino.setText("No. times revised : " + revisionCount);
		
		TextView iju= (TextView) findViewById(R.id.iju);
		iju.setText("No. times quizzed : " + quizCount);
		
		// Accuracy up to 30 % (but above 0) is shown red, 75 % and above blue, everything else
		// plain.
		if (acc <= 30 & acc > 0) {
			String collor = "<font size = 12sp color='#FF4444'>" + acc + "</font>";
			TextView pio= (TextView) findViewById(R.id.pio);
			pio.setText(Html.fromHtml("Accuracy : " + collor + " %"));
		}
		else if (acc >= 75) {
			String collor = "<font size = 12sp color='#33B5E5'>" + acc + "</font>";
			TextView pio= (TextView) findViewById(R.id.pio);
			pio.setText(Html.fromHtml("Accuracy : " + collor + " %"));
		}
		else {
			TextView pio= (TextView) findViewById(R.id.pio);
			pio.setText("Accuracy : "+ acc + " %");
		}
		
		TextView icq = (TextView) findViewById(R.id.icq);
		icq.setText(characters);
		
		TextView icw = (TextView) findViewById(R.id.icw);
		icw.setText(pinyin);
		
		TextView iyw = (TextView) findViewById(R.id.iyw);
		iyw.setText(meaning);
		
	}
	
	private void setupPreviousButton() {
		Button prev = (Button) findViewById(R.id.qdfb);
		
		final String indexBefore;
		
		// The first word gets a blank button with no listener, so there is nothing before index 1.
		if (index == 1) { // this is the first word
			prev.setText("");
		}
		else {
			indexBefore = Integer.toString(index - 1);
			
			OnClickListener ocl = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					String[] data = new String[]{indexBefore, "nor"};
					bundle.putStringArray("noet", data);
					Intent intent = new Intent(Ip.this, Ip.class);
					intent.putExtras(bundle);
					
					// stop timer if not yet finished
					if (revisionTimer != null) {
						revisionTimer.cancel();
					}
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					startActivity(intent);
					finish();
				}
			};
			
			prev.setOnClickListener(ocl);
		}
		
	}
	
	private void setupNextButton() {
		Button next = (Button) findViewById(R.id.gtq);
		final String indexAfter;
		
		// Each locker level ends at a fixed index (level 1 at 153, level 6 at 4995); on that word
		// the next button is blanked and gets no listener.
		if (((lockerLevel == 1)&(index == 153))|((lockerLevel == 2)&(index == 303))|
			((lockerLevel == 3)&(index == 601))|
			((lockerLevel == 4)&(index == 1196))|
			((lockerLevel == 5)&(index == 2496))|
			((lockerLevel == 6)&(index == 4995))) {// this is the last word
			
			next.setText("");
		}
		else {
			indexAfter = Integer.toString(index + 1);
			
			OnClickListener ocl = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					String[] data = new String[]{indexAfter, "nor"};
					bundle.putStringArray("noet", data);
					Intent intent = new Intent(Ip.this, Ip.class);
					intent.putExtras(bundle);
					
					// stop timer if not yet finished
					if (revisionTimer != null) {
						revisionTimer.cancel();
					}
					
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			};
			
			next.setOnClickListener(ocl);
		}
		
	}
	
	private void setupReturnButton() {
		Button kjqsButton = (Button) findViewById(R.id.kjqs);
		kjqsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Ip.this, Rp.class);
				
				// stop timer if not yet finished
				if (revisionTimer != null) {
					revisionTimer.cancel();
				}
				
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
	}	
	
	private void setupQuizReturnButton() {
		
		Button kjqsButton = (Button) findViewById(R.id.kjqs);
		
		kjqsButton.setText("< Back to Quiz >");
		kjqsButton.setTextColor(getResources().getColor(R.color.blue));
		
		kjqsButton.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Fixed six-value payload that Qp reads from "qpqp" when returning from this
				// screen to the quiz.
				String[] data = new String[]{"nil", "nil", "88", "o", "nil", "33"};
				
				Bundle bundle = new Bundle();
				bundle.putStringArray("qpqp", data);
				
				// stop timer if not yet finished
				if (revisionTimer != null) {
					revisionTimer.cancel();
				}
				
				Intent intent = new Intent(Ip.this, Qp.class);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
	
			}
		});
	}
	
	private void loadPreviousWord() {
		// Only loads a previous word when the index is at least 2; otherwise the label keeps its
		// layout text.
		if (index - 1 > 0) {
			Cursor c = myDb.getWord(index - 1);
			showPreviousWord(c);
		} 
	}
	
	private void showPreviousWord (Cursor c) {
		if (c.moveToFirst()){
			do {
				// A missing row leaves previousWord as its initial single space.
				previousWord = c.getString(0);
			}while(c.moveToNext());
		}
		
		c.close();
		
		TextView showPrev = (TextView) findViewById(R.id.bckk);
		showPrev.setText(previousWord);
	}

	private void loadNextWord() {
		
			// The preview bound is the overall last index 4995, not the locker-level bound used by
			// the next button.
			if (index + 1  <= 4995)
			{ // not last word
				Cursor c = myDb.getWord(index + 1);
				showNextWord(c);
			} 
	}
	
	private void showNextWord(Cursor c) {
		
		if (c.moveToFirst()){
			do {
				nextWord = c.getString(0);
			}while(c.moveToNext());
		}
		
		c.close();
		
		TextView showNext = (TextView) findViewById(R.id.aftt);
		showNext.setText(nextWord);
	}
	
	private void setupResetDepth() {
		final TextView b_res = (TextView) findViewById(R.id.b_res);
		
		// Resetting is offered only for a word in the Locker (depth 0) that has finished both
		// quizzes (stage 4).
		if ((depth == 0)&(quizStage == 4)) {
			b_res.setText(Html.fromHtml(" Reset depth to " +
					"<font size = 12sp color='#9933CC'> 4</font>" + " ?"));

			b_res.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// After the database update the labels are changed by hand, since the loaded
					// fields on this screen are not reread.
					myDb.resetWord(index);
					
					// user feedback
					TextView mpz = (TextView) findViewById(R.id.mpz);
					mpz.setTextColor(getResources().getColor(R.color.green));
					mpz.setText("The word has been reset to depth 4.");
					
					TextView kju = (TextView) findViewById(R.id.kju);
					kju.setTextColor(getResources().getColor(R.color.black));
					kju.setText("Depth : " + "\t4.");
					
					// The reset label is blanked after use, though its listener stays attached.
					b_res.setText(" ");
					
				}
			});
		
		}
		else {
			b_res.setText(" ");
		}
			
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ip, menu);
		return true;
	}
	

	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(Ip.this, Rp.class);
		// Back starts Rp as a fresh task and clears the existing one, so back from there does not
		// return to word screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		// stop timer if not yet finished
		if (revisionTimer != null) {
			revisionTimer.cancel();
		}
		
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// stop timer if not yet finished
	        	if (revisionTimer != null) {
	        		revisionTimer.cancel();
	        	}
	        	Intent intent = new Intent (this, Rp.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    		finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
