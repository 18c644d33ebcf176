/*
 * Shows the end-of-session results screen. It reads this session's counts, plus today's and
 * overall totals, through a DbA handle. It renders each as a percentage colored by grade band, and
 * uses the "noeq" extra to explain why the session stopped. The three grade strings are kept in
 * fields so the share menu item can later build a plain-text message from one of them. Each
 * navigation button and the back and home actions reset the session in the database before
 * starting the next screen.
 */
package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class Qr extends Activity{

	/**
	 * Opened in onCreate by openDB before any query runs, closed in onPause and onDestroy, and
	 * reopened in onResume, so listeners that run while the screen is in the foreground find it
	 * open.
	 */
	DbA					myDb;
	/**
	 * Filled from columns 0 to 3 of the getResults cursor in displayResults; all four stay 0 when
	 * that cursor has no rows.
	 */
	int					todayCorrect	=	0;
	int					todayQuizzed	=	0;
	int					overallCorrect	=	0;
	int					overallQuizzed	=	0;
	/**
	 * Each holds <font> markup around a percentage once computed, and a single space until then;
	 * the share menu item reads all three.
	 */
	String				todayGrade		=	" ";
	String				overallGrade	=	" ";
	String				sessionGrade		=	" ";

	//--------------------------------------- onCreate ----------------------------------------------
	//-----------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_qr);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Order matters: openDB must run before showOverallStats and loadSessionData, which both
		// query myDb, and the figures are read here, before any button on this screen can reset
		// the session.
		loadAdView();
		openDB();
		showOverallStats();
		loadSessionData();
		setQuizButtonListener();
		setRevisionButtonListener();

		//Determine why the session has ended
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry a "noeq" string. "nomore" and "uptime" set colored text,
		// "malnor" blanks the view, and any other value leaves the layout's own text in place.
		String noeq = extras.getString("noeq");

		//Display message at mit textview
		TextView mit = (TextView) findViewById(R.id.mit);

		if (noeq.equals("nomore")) {
			mit.setTextColor(this.getResources().getColor(R.color.red));
			mit.setText(" There are no words left to quiz in this session.");
		}
		else if (noeq.equals("uptime")){
			mit.setTextColor(this.getResources().getColor(R.color.black));
			mit.setText(" Times up.");
		}
		else if (noeq.equals("malnor")){
			mit.setText(" ");
		}
	}

	//--------------------------- AdMob Methods --------------------------------------
	//--------------------------------------------------------------------------------
	private void loadAdView() {

		AdView adView = (AdView)findViewById(R.id.adV_qr);
		// Builds a default request and loads it into the banner view from the a_qr layout.
		AdRequest adR = new AdRequest.Builder().build();	
		adView.loadAd(adR);
	}

	//----------------------------------------- DB Methods ----------------------------------------
	//---------------------------------------------------------------------------------------------
	private void openDB(){

		myDb	=	new DbA(this);
		myDb.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		myDb.close();
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Reopens the handle that onPause closed, so the button and menu handlers, which call
		// myDb, find it open.
		myDb.open();
	}

	@Override
	protected void onPause() {
		super.onPause();		
		myDb.close();
	}

	//------------------------------------------- Retrieval and setting TextViews----------------------------	------
	//-----------------------------------------------------------------------------------------------------------
	private void showOverallStats(){

		// The two session counts come back from DbA and are cast to int before the percentage is
		// worked out.
		int	total			=	(int) myDb.countSessionRight();
		int totalques	=	(int) myDb.countSessionQuizzed();
		float avg;

		if (totalques == 0){
			avg = 0;
		}
		else{
			// Integer division truncates before the float assignment: 7 right of 9 gives 700 / 9 =
			// 77, stored as 77.0, so the text shows "77.0". An empty session skips the division
			// and shows 0.0.
			avg = (int)((total*100)/(totalques));	
		}

		// Four bands, each with its own font color: 95 and up, 75 to below 95, 30 to below 75, and
		// below 30. The conditions cover every value, so sessionGrade is always replaced here.
		if (avg >= 95){
			sessionGrade = "<font size = 12sp color='#9933CC'>" + avg + "</font>";
		}
		else if (avg < 95 & avg >= 75){
			sessionGrade = "<font size = 12sp color='#99CC00'>" + avg + "</font>";
		}
		else if (avg >= 30 & avg < 75){
			sessionGrade = "<font size = 12sp color='#000000'>" + avg + "</font>";
		}
		else if (avg < 30){
			sessionGrade = "<font size = 12sp color='#FF4444'>" + avg + "</font>";
		}

		//Set session results summary
		TextView tsc	=	(TextView)findViewById(R.id.tsc);
		// Html.fromHtml turns the <font> markup into a colored span inside the TextView.
		tsc.setText(Html.fromHtml("This session : (" + sessionGrade + "%) \n   "));

		//Total correct
		String scorePatterns	=	NumberFormat.getNumberInstance(Locale.US).format(total);
		String queryPatterns	=	NumberFormat.getNumberInstance(Locale.US).format(totalques);

		TextView tsce	=	(TextView)findViewById(R.id.tsce);

		tsce.setText("   " + scorePatterns + " answered correctly. \n" + 
				"   " + queryPatterns + " words quizzed.");
	}	

	//------------------------------------------- Retrieval and setting TextViews----------------------------	------
	//-----------------------------------------------------------------------------------------------------------
	private void loadSessionData(){		
		// getResults supplies the cursor, and displayResults reads and closes it.
		displayResults(myDb.getResults());
	}	

	private void displayResults(Cursor cursor) {

		// Every row overwrites the four fields, so with several rows the last one wins.
		if(cursor.moveToFirst()){
			do {
				todayCorrect		=	cursor.getInt(0);
				todayQuizzed		=	cursor.getInt(1);
				overallCorrect	=	cursor.getInt(2);
				overallQuizzed	=	cursor.getInt(3);
			} while (cursor.moveToNext());
		}
		cursor.close();

		Calendar calendar = Calendar.getInstance();
		// The month name follows the default locale; the two trailing spaces are part of the
		// pattern and appear in the title.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy  ");
		String dateStr = sdf.format(calendar.getTime());

		TextView tit	   = (TextView)findViewById(R.id.tit);
		tit.setText(dateStr);

		// With nothing quizzed today the grade views keep their layout text and both grade strings
		// stay a single space, so the share menu then shares the session grade.
		if (todayQuizzed != 0){

			// Same truncating division as the session figure: 3 right of 4 today gives 300 / 4 =
			// 75, shown as "75.0", which falls in the second band.
			float todayGrades =	(int)((todayCorrect*100)/(todayQuizzed));
			float overallGrades = (int) ((overallCorrect*100)/(overallQuizzed));

			//Set color based on score
			if (todayGrades >= 95){
				todayGrade = "<font size = 12sp color='#9933CC'>" + todayGrades + "</font>";
			}
			else if (todayGrades >= 75 & todayGrades < 95){
				todayGrade = "<font size = 12sp color='#99CC00'>" + todayGrades + "</font>";
			}
			else if (todayGrades >= 30 & todayGrades < 75){
				todayGrade = "<font size = 12sp color='#000000'>" + todayGrades + "</font>";
			}
			else if (todayGrades < 30){
				todayGrade = "<font size = 12sp color='#FF4444'>" + todayGrades + "</font>";
			}

			// Same four bands as todayGrade, applied to the overall percentage.
			if (overallGrades >= 95){
				overallGrade = "<font size = 12sp color='#9933CC'>" + overallGrades + "</font>";
			}
			else if (overallGrades >= 75 & overallGrades < 95){
				overallGrade = "<font size = 12sp color='#99CC00'>" + overallGrades + "</font>";
			}
			else if (overallGrades >= 30 & overallGrades < 75){
				overallGrade = "<font size = 12sp color='#000000'>" + overallGrades + "</font>";
			}
			else if (overallGrades < 30){
				overallGrade = "<font size = 12sp color='#FF4444'>" + overallGrades + "</font>";
			}

			TextView tsd	   = (TextView)findViewById(R.id.tsd);
			tsd.setText(Html.fromHtml("Today's hits : (" + todayGrade + "%)   "));		

			//Numbers formatting for display
			String tscPatterns	=	NumberFormat.getNumberInstance(Locale.US).format(todayCorrect);
			String tqPatterns	=	NumberFormat.getNumberInstance(Locale.US).format(todayQuizzed);

			TextView tsde	   = (TextView)findViewById(R.id.tsde);

			tsde.setText("   " + tscPatterns + " answered correctly. \n" + 
					"   " + tqPatterns + " words quizzed.");

			TextView tst	   = (TextView)findViewById(R.id.tst);
			tst.setText(Html.fromHtml("Hits so far : (" + overallGrade + "%)\n   "));

			String ovscPatterns	=	NumberFormat.getNumberInstance(Locale.US).format(overallCorrect);
			String ovqPatterns	=	NumberFormat.getNumberInstance(Locale.US).format(overallQuizzed);

			TextView tste	   = (TextView)findViewById(R.id.tste);
			tste.setText("   " + ovscPatterns + " answered correctly. \n" + 
					"   " + ovqPatterns + " words quizzed.");
		}
	}

	//--------------------------------------- Button Listeners --------------------------------------
	//-----------------------------------------------------------------------------------------------
	private void setRevisionButtonListener() { 

		Button trv = (Button) findViewById(R.id.trv);  
		trv.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {   			

				// countReviewWords() decides which screen opens next: Rvs when it returns 0, Rp otherwise.
				// resetSession() runs on both paths before leaving.
				if (myDb.countReviewWords() == 0){

					myDb.resetSession();
					Intent intent = new Intent(Qr.this,Rvs.class);
					// CLEAR_TOP: if the target is already in the task, the activities above it are
					// finished rather than a new copy being stacked on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else{
					myDb.resetSession();
					Intent intent = new Intent(Qr.this,Rp.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			} 
		});		
	}

	@Override
	public void onBackPressed() {
		// resetSession() runs on every exit from this screen (back, home, quiz, revision), except the
		// settings menu item.
		myDb.resetSession();

		Intent i = new Intent(this, Fp.class);
		// NEW_TASK with CLEAR_TASK empties the current task and starts Fp as its new root;
		// finish() then ends this instance.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();							
	}

	private void setQuizButtonListener() { 

		Button tqb = (Button) findViewById(R.id.tqs);  
		tqb.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {   			

				// The reset runs before Mr starts; finish() removes this results screen whether or
				// not CLEAR_TOP found an earlier Mr.
				myDb.resetSession();
				Intent intent = new Intent(Qr.this,Mr.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);    			
				finish();
			} 
		});		
	}

	//-----------------------------------------------------------------------------------------------
	//--------------------------------------- Overflow Menu -----------------------------------------		

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {     
		getMenuInflater().inflate(R.menu.qr, menu);  
		return true;   
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {     

		int id = item.getItemId();

		//Share score
		if (id == R.id.qrshr) {				

			// A new Random is made on each tap, so repeated shares can pick different grades.
			Random rand = new Random();
			// nextInt(3) gives 0 to 2, so patIndex is 1 to 3 and one of the three branches always
			// matches; with nothing quizzed today only the session grade (3) is set.
			int patIndex = todayQuizzed == 0 ? 3 : rand.nextInt(3) + 1;		
			String shareText = "";

			if (patIndex == 1){
				// The grade strings hold the <font> markup, which is dropped for the plain text share.
				shareText	=	"I've scored an average of " + Html.fromHtml(overallGrade) + "% on my 'Topik Locker' Korean quiz app!"; 
			}
			else if (patIndex == 2){
				shareText	=	"I've just scored a " + Html.fromHtml(todayGrade) + "% on my 'Topik Locker' Korean quiz app today.";
			}
			else if (patIndex == 3){
				shareText	=	"I've just scored a " + Html.fromHtml(sessionGrade) + "% on my 'Topik Locker' Korean quiz app!";
			}

			//Code to share score with friends
			Intent i2 = new Intent();
			i2.setAction(Intent.ACTION_SEND);
			i2.putExtra(Intent.EXTRA_TEXT, shareText);
			i2.setType("text/plain");
			startActivity(i2);
			return true;		
		}

		if (id == R.id.qrres) {
			// Unlike every other exit, this branch does not reset here and leaves that to the
			// extra below.
			Intent i = new Intent(Qr.this, Qus.class);
			// The value 798 makes Qus call resetSession() on open.
			i.putExtra("qpus",798);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(i);

			return true;
		}		

		if (id == android.R.id.home) {    
			// Resets like onBackPressed but starts Fp without task flags, so Fp is placed on top
			// of the current task.
			myDb.resetSession();

			Intent i = new Intent(this, Fp.class);			
			startActivity(i);
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}	

}
