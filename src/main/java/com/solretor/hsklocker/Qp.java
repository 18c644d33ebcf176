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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Qp extends Activity{

	private InterstitialAd interstitialAd;

	DbA myDb;

	CountDownTimer ctimer;

	int nextDepth = 0;

	int answeredQuestions = 0;

	int r8Code = 0;	

	//user settings variables
	int quizDepth = 0;
	int quizLevel = 0;
	int unrevisedMode = 0;
	int lockerMode = 0;
	String iCat = "";
	long lqz =0;
	int correctScore = 0, wrongScore = 0, dyCor=0, dyWr=0, dayMx=0, challangeMode = 0, 
		userLevel=0, markedMode = 0;
	String lastPlayDateString = "";



	//question variables
	int qn = 0, qu = 0, pos= 0, tt = 0, now_q = 0, qt1 = 0, s = 0, qu8 = 0, dtl_q = 0, rvFlag=0;
	String qt="",pn="",mn="";

	//for the star
	int nu = 0;

	//date variables
	String draf = "dd MMMM yyyy";

	//time variables
	final Calendar c = Calendar.getInstance();
	/**
	 * These times are taken when the activity object is built. dtl_p is the timestamp written as
	 * the quiz time for this question.
	 */
	final long ct = c.getTimeInMillis();
	final Calendar xapr = Calendar.getInstance();
	long dtl_p = xapr.getTimeInMillis();
	SimpleDateFormat spft = new SimpleDateFormat(draf);
	//today's date, compared against the last played date
	String ts = spft.format(xapr.getTime());

	//oCreate Method
	@Override
	protected void onCreate(Bundle oldInst)
	{
		super.onCreate(oldInst);
		setContentView(R.layout.a_qp);
		// The database must be open before checkQuestions and the loaders that follow read from
		// it.
		openDB();

		// With no questions left, this starts the result screen and finishes, and the setup
		// steps below are skipped.
		checkQuestions();
		if (isFinishing()) {
			return;
		}

		//get the score, and place
		getPreviousAnswer();

		//show the session counts, and place the ad
		showCountsAndAd();

		//get values from table two
		loadQuizSettings();

		//get question
		loadQuestion();


		//setup star button and get state
		Button rti = (Button) findViewById(R.id.rti);

		// Star state comes from column 12 of the current question. Values other than 1 or 5 keep
		// the layout's default look.
		if(nu == 1){
			rti.setTextColor(this.getResources().getColor(R.color.silver));
			rti.setTypeface(null,Typeface.NORMAL);
		}else if(nu == 5){
			rti.setTextColor(this.getResources().getColor(R.color.green));
			rti.setTypeface(null,Typeface.BOLD);
		}


		rti.setOnClickListener(new OnClickListener()
		{
			// pq holds the star state after the first click: 55 means starred (green) and 11 means
			// not (silver). Before any click, the state comes from nu, where 1 is unstarred and 5
			// is starred.
			int pq = 0;

			@Override
			public void onClick(View view) {

				if(pq == 0){

					if(nu == 1){
						pq = 55;
						int mark[] = {pq, qu};
						myDb.setMark(mark);
						Button rti = (Button) findViewById(R.id.rti);
						rti.setTextColor(getResources().getColor(R.color.green));
						rti.setTypeface(null,Typeface.BOLD);

					}else if(nu == 5){
						pq = 11;
						int mark[] = {pq, qu};
						myDb.setMark(mark);
						Button rti = (Button) findViewById(R.id.rti);
						rti.setTextColor(getResources().getColor(R.color.silver));
						rti.setTypeface(null,Typeface.NORMAL);
					}

				}else if(pq == 55){
					pq = 11;
					int mark[] = {pq, qu};
					myDb.setMark(mark);
					Button rti = (Button) findViewById(R.id.rti);
					rti.setTypeface(null,Typeface.NORMAL);
					rti.setTextColor(getResources().getColor(R.color.silver));

				}else if(pq == 11){
					pq = 55;
					int mark[] = {pq, qu};
					myDb.setMark(mark);
					Button rti = (Button) findViewById(R.id.rti);
					rti.setTextColor(getResources().getColor(R.color.green));
					rti.setTypeface(null,Typeface.BOLD);
				}
			}
		});



		//load the answer options
		loadOptions();
		// Each of these is wired after loadOptions, and every click handler disables its own button to
		// block a second tap.
		bindEndButton();
		bindSkipButton();

	}


	private void openDB() {
		myDb = new DbA(this);
		myDb.open();
	}


	// onDestroy Method
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myDb.close();
		// a timer left running would end the quiz after this screen is gone
		if(ctimer!=null)
		 {
		         ctimer.cancel();
		 }



	}

	/**
	 * Buttons disabled by a click are enabled again when the screen returns, and the database
	 * closed in onPause is reopened.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		myDb.open();
		Button mcw = (Button)findViewById(R.id.mcw);
		mcw.setEnabled(true);
		Button ops = (Button)findViewById(R.id.ops);
		ops.setEnabled(true);
		Button opd = (Button)findViewById(R.id.opd);
		opd.setEnabled(true);
		Button opt = (Button)findViewById(R.id.opt);
		opt.setEnabled(true);
		Button ope = (Button)findViewById(R.id.ope);
		ope.setEnabled(true);
		Button qdfb = (Button)findViewById(R.id.qdfb);
		qdfb.setEnabled(true);
		Button gtq = (Button)findViewById(R.id.gtq);
		gtq.setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		myDb.close();

	}



//LOAD THE AD
	
private void loadInterstitial() {
		
		//instantiate ad
		interstitialAd = new InterstitialAd(this);
		//inter id
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest request = new AdRequest.Builder().build(); 
		interstitialAd.loadAd(request);
		interstitialAd.setAdListener(new AdListener() 
		{ 
			@Override 
			public void onAdLoaded()
			{
				// The ad is shown as soon as it loads, even if this activity has already finished.
				interstitialAd.show(); 
			} 
		});
		
	}
	
	
	
//THIS METHOD PLACES THE AD, IF ACTIVATED
private void showCountsAndAd(){

		answeredQuestions = (int)myDb.countSessionWords();

		// An interstitial is requested on only half of the calls, and only at the listed answered
		// counts.
		if (getRandomBoolean()){

			if (answeredQuestions == 1||
					answeredQuestions == 24||
					answeredQuestions == 49||
					answeredQuestions == 72||
					answeredQuestions == 97||
					answeredQuestions == 149||
					answeredQuestions == 200||
					answeredQuestions == 243||
					answeredQuestions == 298||
					answeredQuestions == 347||
					answeredQuestions == 401||
					answeredQuestions == 445||
					answeredQuestions == 499||
					answeredQuestions == 551||
					answeredQuestions == 591||
					answeredQuestions == 639||
					answeredQuestions == 676||
					answeredQuestions == 738)
			{

				//instantiate ad
				interstitialAd = new InterstitialAd(this);
				//inter id
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				AdRequest request = new AdRequest.Builder().build(); 
				interstitialAd.loadAd(request);
				interstitialAd.setAdListener(new AdListener() 
				{ 
					@Override 
					public void onAdLoaded()
					{
						interstitialAd.show(); 
					} 
				});

			}

		}

		//display the question counts
		TextView lti = (TextView) findViewById(R.id.lti);

		String aAQ = Integer.toString(answeredQuestions);
		String nAQ = Integer.toString((int)myDb.countSessionRight());
		String ratio = nAQ + " / "+ aAQ;
		lti.setText(ratio);

	}
	
	
//CHECK FOR ANY QUESTIONS NOT QUIZZED
	private void checkQuestions(){

		qn = myDb.countQuizWords();

		if (qn <= 0){

		loadInterstitial();
			
		Intent i = new Intent(this, Qr.class);
		//flag for no more questions
		i.putExtra("noeq", "nomore");
		if(ctimer!=null)
		 {
		         ctimer.cancel();
		 }
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		
		}

	}


//HANDLE THE INCOMING QUIZ RESULT
	private void getPreviousAnswer(){

		//retrieving the values from the calling intent
		Bundle b9 = getIntent().getExtras();
		// Expects six strings: question, answer, depth, "r"/"w"/"o", "mn"/"py"/"nil" and a code.
		// Depth and code must be numeric, or parseInt throws NumberFormatException. A launch
		// without the "qpqp" extra fails here.
		String bb[] = b9.getStringArray("qpqp");

		String lquestion = bb[0];
		String lanswer = bb[1];
		int iDepth = Integer.parseInt(bb[2]);
		String noah = bb[3];
		String ansCase = bb[4];
		int r8C = Integer.parseInt(bb[5]);

		TextView rcq = (TextView) findViewById(R.id.rcq);

		//SKIPPED QUESTION
		if((iDepth ==88)&(r8C==33)){
			rcq.setText("Question skipped.");
		}

		if((iDepth ==88)&(r8C==77)){
			rcq.setText(" ");
		}
		
		//MEANING QUIZ
		if(ansCase.equals("mn")){

				//CORRECT ANSWER
			if (noah.equals("r")){

				//FIRST ANSWER
				if((iDepth==1)&(r8C==1)){
						rcq.setTextColor(getResources().getColor(R.color.blue));
						rcq.setText(lquestion+" has only been quizzed for meaning. \n Will be inserted into Locker once its pinyin has been quizzed.");
					}else if (iDepth==0){
						String lockerstage = "Congratulations. "+lquestion+" is now in the "+"<font size = 12sp color='#9933CC'>Locker</font>"+" stage.";
						CharSequence cs = Html.fromHtml(lockerstage);
						rcq.setText(cs);
					}else{
						rcq.setTextColor(getResources().getColor(R.color.green));
						rcq.setText("Depth for "+lquestion+", "+lanswer+", is now "+iDepth);
					}

				}//end CORRECTANS

			//WRONG ANSWER
			else if (noah.equals("w")){

					String wronge =lquestion+" was actually "+lanswer+".  Depth  is now "+iDepth;
					rcq.setTextColor(getResources().getColor(R.color.red));
					rcq.setText(wronge);

				}//end ELSEIF

		}//end MEANINGQUIZ


		//PINYIN QUIZ
		else if(ansCase.equals("py")){

				//CORRECT ANSWER
			if (noah.equals("r")){

					//FIRST ANSWER
				if((iDepth==1)&(r8C==3)){
						rcq.setTextColor(getResources().getColor(R.color.blue));

						rcq.setText(lquestion+" has only been quizzed for pinyin. \n Will be inserted into Locker once its meaning has been quizzed.");
					}else if (iDepth==0){
						String lockerstage = "Congratulations. "+lquestion+" is now in the "+"<font size = 12sp color='#9933CC'>Locker</font>"+" stage.";
						CharSequence cs = Html.fromHtml(lockerstage);
						rcq.setText(cs);
					}else{
						rcq.setTextColor(getResources().getColor(R.color.green));
						rcq.setText("Depth for "+lquestion+", "+lanswer+", is now "+iDepth);
			}

		}//end CORRECTANS

		//INCORRECT ANSWER
		else if (noah.equals("w")){

			String wronge = lquestion+" was actually "+lanswer+".  Depth is now "+iDepth;
			rcq.setTextColor(getResources().getColor(R.color.red));
			rcq.setText(wronge);

		}
		}			
	}//end get prev answer




//randomiser

	public static boolean getRandomBoolean() {
		return Math.random() < 0.5;
	}


//TABLE TWO STUFF

	private void loadQuizSettings(){
		//table two stuff
		Cursor t2 = myDb.getQuizSettings();
		applyQuizSettings(t2);
	}



	private void applyQuizSettings(Cursor c){
		// If the cursor holds several rows, the last row's values win. If it is empty, every
		// setting keeps its default of 0 or "".
		if (c.moveToFirst()){

			do {
				quizDepth = c.getInt(0);
				quizLevel = c.getInt(1);

				unrevisedMode = c.getInt(2);
				lockerMode = c.getInt(3);
				iCat = c.getString(4);

				lqz = c.getLong(5);
				correctScore = c.getInt(6);
				wrongScore = c.getInt(7);

				dyCor = c.getInt(8);
				dyWr = c.getInt(9);
				dayMx = c.getInt(10);

				challangeMode = c.getInt(11);
				userLevel = c.getInt(12);
				markedMode = c.getInt(13);

			} while (c.moveToNext());

		}

		c.close();

		/*checks the current level, and if the level is at its required threshold
		 * unlocks the next level*/
		TextView bos = (TextView)findViewById(R.id.bos);
		String unlockMessage = "";
		//level 1
		if(userLevel == 1){

			bos.setTextColor(getResources().getColor(R.color.black));

			//refresh level 2
			if ((int)myDb.countShallowToLevel1()==39){

				myDb.setUserLevel(2);
				myDb.setQuizLevel(2);
				myDb.setReviewLevel(2);

				unlockMessage = "Level 2 unlocked!";

			}//end refresh level 2

		}//end if level 1


		//level 2
		if(userLevel == 2){

			bos.setTextColor(getResources().getColor(R.color.black));

			//refresh level 3
			if ((int)myDb.countShallowToLevel2()==91){

				myDb.setUserLevel(3);
				myDb.setQuizLevel(3);
				myDb.setReviewLevel(3);

				unlockMessage = "Level 3 unlocked!";

			}//end refresh level 3

		}//end if level 2

		//level 3
		if(userLevel == 3){

			bos.setTextColor(getResources().getColor(R.color.green));

			//refresh level 4
			if ((int)myDb.countShallowToLevel3()==241){

				myDb.setUserLevel(4);
				myDb.setQuizLevel(4);
				myDb.setReviewLevel(4);

				unlockMessage = "Level 4 unlocked!";

			}//end refresh level 4

		}//end if level 3

		//level 4
		if(userLevel == 4){

			bos.setTextColor(getResources().getColor(R.color.green));

			//refresh level 5
			if ((int)myDb.countShallowToLevel4()==598){

				myDb.setUserLevel(5);
				myDb.setQuizLevel(5);
				myDb.setReviewLevel(5);

				unlockMessage = "Level 5 unlocked!";

			}//end refresh level 5

		}//end if level 4

		//level 5
		if(userLevel == 5){

			bos.setTextColor(getResources().getColor(R.color.blue));

			//completion
			if ((int)myDb.countShallowToLevel5()==1498){

				myDb.setUserLevel(6);
				myDb.setQuizLevel(6);
				myDb.setReviewLevel(6);

				unlockMessage = "Level 6 unlocked!";

			}//end completion

		}//end if level 5


		bos.setText(unlockMessage);


		//get the date,
		// Formats the stored last-play time the same way as ts, so the two compare as whole dates,
		// for example "05 March 2021".
		lastPlayDateString = getDq(lqz,"dd MMMM yyyy");


		//chinese, english, or random
		if(iCat.equals("i")){

			if (getRandomBoolean())
			{
				iCat = "m";
			}else{
				iCat = "p";
			}

		}

		//timer

		final TextView timerView = (TextView) findViewById(R.id.rno);
		int duration = 0;
		if (challangeMode == 14){
			ctimer=null;
		}
		//checking for 5, 10, and 15 respectively
		if((challangeMode ==12)||(challangeMode ==17)||(challangeMode == 11)){

			// Challenge codes map to countdown lengths: 12 gives 5 s, 17 gives 10 s and 11 gives
			// 15 s. Any other code, 14 included, leaves ctimer null, so the question has no time
			// limit.
			if(challangeMode == 12){
				duration = 5000;
			}else if(challangeMode == 17){
				duration = 10000;
			}else if (challangeMode == 11){
				duration = 15000;
			}

			// Ticks every 1000 ms. When the timer runs out, the quiz ends with the "uptime" flag
			// and no answer is recorded for the current question.
			ctimer = new CountDownTimer(duration, 1000){

				@Override
				public void onTick(long m) {

					// Formats the remaining milliseconds as seconds of a Date. This works only
					// because every duration is under 60 s; for example, 9000 ms shows "09".
					SimpleDateFormat formatter = new SimpleDateFormat("ss");
					Date tim = new Date(m);
					String ttt = formatter.format(tim);

					timerView.setText("Timer : "+ ttt+" s");

				}

				@Override
				public void onFinish() {

					loadInterstitial();
					
					Intent i = new Intent(Qp.this, Qr.class);
					//flag for time over
					i.putExtra("noeq", "uptime");
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}//end onfinish
			}.start(); //end timer
		}


	}


	/*retrieves the details of the current question
	 * for the current unit, lesson, group and set*/
	private void loadQuestion(){

		//invoking methods via array
		int settings[] = {quizDepth, quizLevel, unrevisedMode, lockerMode, markedMode};
		showQuestion(myDb.getQuizWord(settings));

	}


	private void showQuestion(Cursor cursor){

		// As in applyQuizSettings, the last row wins. With no rows, qu and tt stay 0.
		if (cursor.moveToFirst()){
			//obtaining current question details
			do {
				qu = cursor.getInt(0);
				qt = cursor.getString(1);
				pos = cursor.getInt(2);
				tt = cursor.getInt(3);
				pn = cursor.getString(4);

				mn = cursor.getString(5); 

				now_q = cursor.getInt(6); 
				qt1 = cursor.getInt(7);
				s = cursor.getInt(8);

				qu8 = cursor.getInt(9);
				dtl_q = cursor.getInt(10);
				rvFlag =cursor.getInt(11); 
				nu = cursor.getInt(12);
			} while (cursor.moveToNext());
		}
		cursor.close();


		//depth zero, move it to locker level
		if(tt==0){
			myDb.resetLockerWord(qu);
		}

		//queue up rv
		if(rvFlag == 0){
			r8Code = 1;
		}else{
			r8Code = 9;
		}

		Button mcw = (Button) findViewById(R.id.mcw);
		mcw.setText(qt);

		// Captured as a final string so that the click handler can pass the question id on to Ip.
		final String wordId = Integer.toString(qu);

		mcw.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {

				Button mcw = (Button) findViewById(R.id.mcw);
				mcw.setEnabled(false);

				if(ctimer!=null)
				{
				        ctimer.cancel();
				}

				Bundle b2 = new Bundle();
				String[] ssh = new String[]{wordId, "btq"};
				b2.putStringArray("noet", ssh);

				Intent yes2 = new Intent(Qp.this, Ip.class);
				yes2.putExtras(b2);
				startActivity(yes2);
				finish();
			}
		});

		String xin = Integer.toString(tt);
		TextView qpCd = (TextView) findViewById(R.id.dpwe);
		qpCd.setText(xin);


	}



	private void loadOptions(){ 

		String qby = Integer.toString(qu);

		// Only "m" and "p" build answer buttons. Any other category leaves the four option buttons
		// without text or handlers.
		if(iCat.equals("m")){
			String[] mnq = {qby, mn};
			showMeaningOptions(myDb.getOtherMeanings(mnq));
		}

		String[] pnq = {qby, Integer.toString(now_q), pn};
		if(iCat.equals("p")){
			showPinyinOptions(myDb.getOtherPinyins(pnq));
		}
	}

	/**
	 * Uses the device's default time zone and locale, so the same millis can yield a different
	 * date string on another device.
	 */
	public static String getDq(long longDate,String outputPattern) {
		SimpleDateFormat m_sdformat;
		m_sdformat = new SimpleDateFormat(outputPattern);
		Calendar dateti = Calendar.getInstance();
		dateti.setTimeInMillis(longDate);
		String btt = m_sdformat.format(dateti.getTime());
		return btt;
	}


	//answer options
	ArrayList<String> mNames = new ArrayList<String>();
	private void showMeaningOptions(Cursor cursor){

			if (cursor.moveToFirst()){
				
				do {
					mNames.add(cursor.getString(0));
				} while (cursor.moveToNext());
		}
		cursor.close(); 
		
	
		//add into the array
		mNames.add(mn);

		Collections.shuffle(mNames);

		// Needs at least four entries, the correct meaning plus three from the cursor, or get(3)
		// throws IndexOutOfBoundsException. Entries past index 3 are never shown.
		String opta = mNames.get(0);
		String optb = mNames.get(1);
		String optc = mNames.get(2);
		String optd = mNames.get(3);

		//check which one is correct
		int t2 = 0;
		while (t2 < mNames.size()){
			if(mNames.get(t2).equals(mn)){
				break;
			}
			t2++;
		}
		if (t2 >= mNames.size()){
			t2 = 0;
		}

		final int corans = t2;

		//setting up last quizzed variables
		final int newQty = qt1+1;
		final int newQuizCount = s+1;

		//next depth, capped at 9
		if(tt != 9){
			nextDepth = tt +1;
		}else if (tt == 9){
			nextDepth = 9;
		}

		//release it
		final String nextDepth2 = Integer.toString(nextDepth);

		Button ops = (Button) findViewById(R.id.ops);
		//set attributes
		ops.setText(opta);

		ops.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button ops = (Button) findViewById(R.id.ops);
				ops.setEnabled(false);
				
				if(corans == 0){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					// A correct answer lowers the depth by one, for example from 5 to 4. At depth
					// 1 the question falls to 0 only when qu8 is 3 or 4. Otherwise it stays at 1
					// with code 1, which the next screen reports as only half quizzed. Other qu8
					// values leave code 0.
					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==1)){
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==1)){
							newtt = 1;
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);


					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					// Daily counters carry on only when the stored last-play date is today's.
					// Otherwise they restart at 1, so a new day begins a fresh daily tally.
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor + 1;
						newDyWr = dyWr + 1;

						// Records a new daily best only when today's correct count passes the
						// stored maximum dayMx.
						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					// r8Code is 1 only when rvFlag was 0 in showQuestion. In that case the question is
					// written with saveRevision, using the activity start time in ct.
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					// qn is the number of unquizzed questions read at start. At 1, this was the
					// last one, so the result screen opens instead of another question.
					if(qn == 1){
					
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						if(ctimer!=null)
						 {
						         ctimer.cancel();
						 }
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
					
						Bundle b9 = new Bundle();
						// The fields are question, answer, new depth, "r" for right, quiz kind and
						// review code. getPreviousAnswer reads this same order in the relaunched
						// activity.
						String[] qppq = new String[]{qt,mn, ntty, "r", "mn", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);
						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						startActivity(intent);
						finish();
					
					}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr + 1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
							Bundle b92 = new Bundle();
						// "55" as the review code never matches the first-answer checks in
						// getPreviousAnswer, so the wrong-answer message is shown.
						String[] qppq2 = new String[]{qt, mn, nextDepth2, "w", "mn", "55"};
						b92.putStringArray("qpqp", qppq2);
						
						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
					
					}//end finish check
				}//end if/else choice
			}//end onclick
		});

		//second button
		Button opd = (Button) findViewById(R.id.opd);
		//set attributes
		opd.setText(optb);

		opd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				
				Button opd = (Button) findViewById(R.id.opd);
				opd.setEnabled(false);
				
				if(corans == 1){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==1)){
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==1)){
							newtt = 1;
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor + 1;
						newDyWr = dyWr + 1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
						
						if(qn == 1){
							
							loadInterstitial();
							
							Intent i = new Intent(Qp.this, Qr.class);
							//flag for no more questions
							i.putExtra("noeq", "nomore");
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
							
						}else{
						

							Bundle b9 = new Bundle();
							String[] qppq = new String[]{qt,mn, ntty, "r", "mn", appReviewQuestionType};
							b9.putStringArray("qpqp", qppq);

							Intent intent = new Intent(Qp.this, Qp.class);
							intent.putExtras(b9);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr + 1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{

						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, mn, nextDepth2, "w", "mn", "55"};
						b92.putStringArray("qpqp", qppq2);

						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
					}//end finishcheck
				}//end if/else choice
			}//end onclick
		});

		//third button
		Button opt = (Button) findViewById(R.id.opt);
		//set attributes
		opt.setText(optc);

		opt.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button opt = (Button) findViewById(R.id.opt);
				opt.setEnabled(false);
				
				if(corans == 2){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==1)){
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==1)){
							newtt = 1;
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);


					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor + 1;
						newDyWr = dyWr + 1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{

						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt,mn, ntty, "r", "mn", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);

						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent



					//depth stuff
					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr + 1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);


					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{

						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, mn, nextDepth2, "w", "mn", "55"};
						b92.putStringArray("qpqp", qppq2);

						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
					}//end finishCheck
				}//end if/else choice
			}//end onclick
		});

		//fourth button
		Button ope = (Button) findViewById(R.id.ope);
		//set attributes
		ope.setText(optd);

		ope.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button ope = (Button) findViewById(R.id.ope);
				ope.setEnabled(false);
				
				if(corans == 3){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==1)){
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==1)){
							newtt = 1;
							pr8Code = 1;
						}else if((qu8==4)||(qu8==3)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor + 1;
						newDyWr = dyWr + 1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{

						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt,mn, ntty, "r", "mn", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);

						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr + 1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{

						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, mn, nextDepth2, "w", "mn", "55"};
						b92.putStringArray("qpqp", qppq2);

						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
					}//end finish check
				}//end if/else choice
			} //end onclick
		});

	}//END DISPLAYME


	//same as the above method, but for pinyin
	private void showPinyinOptions(Cursor cursor){

		if (cursor.moveToFirst()){

			do {
				mNames.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close(); 

		//add into the array
		mNames.add(pn);

		Collections.shuffle(mNames);

		String opta = mNames.get(0);
		String optb = mNames.get(1);
		String optc = mNames.get(2);
		String optd = mNames.get(3);

		//check which one is correct
		int t2 = 0;
		while (t2 < mNames.size()){
			if(mNames.get(t2).equals(pn)){
				break;
			}
			t2++;
		}
		if (t2 >= mNames.size()){
			t2 = 0;
		}

		final int corans = t2;


		final int newQty = qt1+1;
		final int newQuizCount = s+1;

		//next depth, capped at 9
		if(tt != 9){
			nextDepth = tt +1;
		}else if (tt == 9){
			nextDepth = 9;
		}

		//release it
		final String nextDepth2 = Integer.toString(nextDepth);


		//set attributes
		Button ops = (Button) findViewById(R.id.ops);
		ops.setText(opta);

		ops.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button ops = (Button) findViewById(R.id.ops);
				ops.setEnabled(false);
				
				if(corans == 0){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						// The pinyin version mirrors the meaning rules with the codes swapped.
						// Code 3 means only pinyin has been quizzed, and qu8 of 1 or 4 means the
						// other half is already done, so depth 1 can fall to 0.
						if((qu8==0)||(qu8==3)){
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==3)){
							newtt = 1;
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					//update question, correctscore
					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;



					if (ts.equals(lastPlayDateString)){
					
						newDyCor = dyCor +1;
						newDyWr = dyWr +1;
						
						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}
						
					}else{
					newDyCor = 1;
					newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt,pn, ntty, "r", "py", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);
						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					
					}//end round check
					
					
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore +1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr +1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}
					
					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
						
						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, pn, nextDepth2, "w", "py", "55"};
						b92.putStringArray("qpqp", qppq2);
						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
						
					}//end finishCheck
					
				}//end if/else choice
			}//end onclick
		});

		//second button
		Button opd = (Button) findViewById(R.id.opd);
		opd.setText(optb);

		opd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button opd = (Button) findViewById(R.id.opd);
				opd.setEnabled(false);
				
				if(corans == 1){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==3)){
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==3)){
							newtt = 1;
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					//update question, correctscore
					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;



					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor +1;
						newDyWr = dyWr +1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt, pn, ntty, "r", "py", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);
						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					
					}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr +1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);


					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
						
						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, pn, nextDepth2, "w", "py", "55"};
						b92.putStringArray("qpqp", qppq2);
						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
						
					}//end fincheck
				}//end if/else choice
			}//end onclick
		});

		//third button
		Button opt = (Button) findViewById(R.id.opt);
		opt.setText(optc);

		opt.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button opt = (Button) findViewById(R.id.opt);
				opt.setEnabled(false);
				
				if(corans == 2){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==3)){
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==3)){
							newtt = 1;
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					//update question, correctscore
					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;



					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor +1;
						newDyWr = dyWr +1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt, pn, ntty, "r", "py", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);
						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					
					}
					
					
					
					
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent
					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr +1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);


					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
						
						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, pn, nextDepth2, "w", "py", "55"};
						b92.putStringArray("qpqp", qppq2);
						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
						
					}//end finishcheck
					
				}//end if/else choice
			}//end onclick
		});

		//fourth button
		Button ope = (Button) findViewById(R.id.ope);
		ope.setText(optd);

		ope.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view) {
				
				Button ope = (Button) findViewById(R.id.ope);
				ope.setEnabled(false);
				
				if(corans == 3){

					//good answer
					//lower the depth
					int newtt = tt;
					int pr8Code = 0;

					if(tt > 1){
						newtt = tt-1;
						if((qu8==0)||(qu8==3)){
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							pr8Code = 4;
						}//no else
					}else if (tt == 1){			
						if((qu8==0)||(qu8==3)){
							newtt = 1;
							pr8Code = 3;
						}else if((qu8==4)||(qu8==1)){
							newtt = 0;
							pr8Code = 4;
						}//no else
					}//keep it, its same

					String ntty = Integer.toString(newtt);
					String appReviewQuestionType = Integer.toString(pr8Code);

					//update question, correctscore
					long rightAnswer[] = {qu, newQty, newQuizCount, dtl_p, newtt, pr8Code};
					myDb.saveRightAnswer(rightAnswer);

					//update the score
					int newCorrect = correctScore + 1;
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;


					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor +1;
						newDyWr = dyWr +1;

						if(newDyCor > dayMx){
							myDb.saveDailyRecord(newDyCor);
						}

					}else{
						newDyCor = 1;
						newDyWr = 1;
					}

					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, newCorrect, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					
						Bundle b9 = new Bundle();
						String[] qppq = new String[]{qt,pn, ntty, "r", "py", appReviewQuestionType};
						b9.putStringArray("qpqp", qppq);
						Intent intent = new Intent(Qp.this, Qp.class);
						intent.putExtras(b9);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					
					}//end round check
				}else{

					//bad answer
					//update score, and raise the depth,
					//and pass it back to the intent

					long[] wrongAnswer = new long[]{qu, newQuizCount, dtl_p, nextDepth};
					myDb.saveWrongAnswer(wrongAnswer);
					int newWrong = wrongScore + 1;
					int newDyCor;
					int newDyWr;

					//update table 2
					if (ts.equals(lastPlayDateString)){

						newDyCor = dyCor;
						newDyWr = dyWr +1;
					}else{

						newDyCor = 0;
						newDyWr = 1;
					}


					//store them in table two, so that they can be captured l8tr
					long scores[] = {dtl_p, correctScore, newWrong, newDyCor, newDyWr};
					myDb.saveScores(scores);

					
					if(ctimer!=null)
					 {
					         ctimer.cancel();
					 }
					
					if(r8Code == 1){
						long revision[] = {qu, 1L, ct, 17L};
						myDb.saveRevision(revision);
					}
					
					if(qn == 1){
						
						loadInterstitial();
						
						Intent i = new Intent(Qp.this, Qr.class);
						//flag for no more questions
						i.putExtra("noeq", "nomore");
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
						
					}else{
					

						Bundle b92 = new Bundle();
						String[] qppq2 = new String[]{qt, pn, nextDepth2, "w", "py", "55"};
						b92.putStringArray("qpqp", qppq2);


						Intent intent2 = new Intent(Qp.this, Qp.class);
						intent2.putExtras(b92);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
						finish();
						
						}//end finishCheck
					}//end if/else choice
			}//end onclick
		});


		}//end DISPLAYPN




	private void bindEndButton(){

		Button qdfb = (Button) findViewById(R.id.qdfb);
		qdfb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				
			Button qdfb = (Button) findViewById(R.id.qdfb);
			qdfb.setEnabled(false);
			
			if(ctimer!=null)
			 {
			         ctimer.cancel();
			 }
			
			loadInterstitial();
			
			Intent i = new Intent(Qp.this, Qr.class);
			// "malnor" tells Qr the user left the quiz on purpose, as distinct from "nomore" and
			// "uptime".
			i.putExtra("noeq", "malnor");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			}
		});

	}


	private void bindSkipButton(){

		Button gtq = (Button) findViewById(R.id.gtq);
		gtq.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				
				Button gtq = (Button) findViewById(R.id.gtq);
				gtq.setEnabled(false);
				
				if(ctimer!=null)
				 {
				         ctimer.cancel();
				 }
				
			if(qn == 1){
				
				loadInterstitial();
				
				Intent i = new Intent(Qp.this, Qr.class);
				//flag for no more questions
				i.putExtra("noeq", "nomore");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				
			}else{
			
			//move on
			Bundle b9 = new Bundle();
			// Skip sends the 88/33 marker. No score or depth is written for the skipped question.
			String[] qppq = new String[]{"nil", "nil", "88", "o", "nil", "33"};
			b9.putStringArray("qpqp", qppq);
			Intent intent = new Intent(Qp.this, Qp.class);
			intent.putExtras(b9);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
			}//end finishCheck
			}});
	}





//MENU


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//inflating menu.xml
		getMenuInflater().inflate(R.menu.qp, menu);
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//capturing which item was selected
		switch (item.getItemId())
		{

		case R.id.q_setg:

			if(ctimer!=null)
			 {
			         ctimer.cancel();
			 }
			
			Intent g = new Intent(this, Qus.class);
			g.putExtra("qpus",798);
			// Clears the whole task, so returning from the settings screen does not come back to
			// this question.
			g.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(g);
			return true;


		default:
			return super.onOptionsItemSelected(item);
		}
	}



	//OnBackPressed method
	@Override
	public void onBackPressed() {
		// The timer is cancelled first so that its onFinish cannot open a second result screen
		// after this one.
		if(ctimer!=null)
		 {
		         ctimer.cancel();
		 }
		
		loadInterstitial();
		
		Intent i = new Intent(this, Qr.class);
		i.putExtra("noeq", "malnor");
		// Back also clears the task, so the quiz stack cannot be re-entered with the back button.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}

}
