/*
 * Shows the app's start screen: on create it opens the database through DbA, resets session data,
 * reads the settings rows to colour and show the user level, and writes a Locker count message
 * built from countDepth(0). Buttons lead to other activities (Rl, Mr, Qus, Rvs, Rp, Qp), and each
 * of these handlers finishes this activity after starting the next one. The review and practice
 * buttons first ask the database for a word count and go to a settings screen when it is zero. The
 * database handle is opened and closed in step with the activity lifecycle, and the ad view is
 * paused, resumed and destroyed alongside it.
 */
package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Fp extends Activity {

	/**
	 * Opened in onCreate, closed in onPause and onDestroy, and reopened in onResume; every
	 * database read and write on this screen goes through it.
	 */
	DbA myDb;
	final Context context = this;

	/**
	 * Both are filled by showUserLevel from the settings cursor; showLockerCount reads userLevel
	 * afterwards to decide on the completion view.
	 */
	int userLevel = 0;
	long startTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_fp);

		loadAdView();

		// The database must be open before the three calls below, which all query it, and
		// loadSettings must run before showLockerCount so that userLevel is set when the
		// completion check runs.
		openDB();
		resetDepthStats();
		loadSettings();
		showLockerCount();
		bindLeftButton();
		bindRightButton();
		bindQuestionButton();
		bindReviewButton();
		bindPracticeButton();
		bindReviewPlayButton();
		bindPrivacyButton();
	}

	private void loadAdView() {
		// Assigns the field declared near the end of the class; the lifecycle methods null-check
		// it before pausing, resuming or destroying it.
		adView = (AdView) this.findViewById(R.id.adV_fp);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
	}

	private void resetDepthStats() {
		myDb.resetSession();
	}

	private void openDB() {
		myDb = new DbA(this);
		myDb.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myDb.close();

		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the connection that onPause closed; the re-enabling below undoes the
		// setEnabled(false) done by the navigation click handlers, so a resumed screen accepts
		// taps again.
		myDb.open();
		if (adView != null) {
			adView.resume();
		}

		((Button) findViewById(R.id.left)).setEnabled(true);
		((Button) findViewById(R.id.right)).setEnabled(true);
		((ImageButton) findViewById(R.id.qs)).setEnabled(true);
		((ImageButton) findViewById(R.id.rs)).setEnabled(true);
		((Button) findViewById(R.id.rb)).setEnabled(true);
		((Button) findViewById(R.id.qb)).setEnabled(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		// The ad is paused first, then the database is closed; onResume reverses this order.
		myDb.close();
	}

	/**
	 * Formats an epoch time in milliseconds with the given SimpleDateFormat pattern in the
	 * device's default locale and time zone; an invalid pattern makes the constructor throw
	 * IllegalArgumentException.
	 */
	public static String getDa(long lon,String pa)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pa);
		Calendar cal= Calendar.getInstance();
		cal.setTimeInMillis(lon);
		return sdf.format(cal.getTime());
	}

	private void loadSettings() {
		Cursor cary = myDb.getSettings();
		showUserLevel(cary);
	}

	private void showLockerCount(){
		final TextView messageView = (TextView) findViewById(R.id.hmil);

		// Narrowed from long to int; this is the same count that Gvc shows in its header.
		int lockerCount = (int) myDb.countDepth(0);

		// Uses the non-short-circuit &, so both comparisons are always evaluated; only this branch
		// turns the titles purple and installs the reset listener.
		if((userLevel == 6) & (lockerCount == 4995)){
			final TextView titleHsk = (TextView) findViewById(R.id.tt1);
			titleHsk.setTextColor(getResources().getColor(R.color.purp));
			titleHsk.setText("HSK");
			final TextView titleLocker = (TextView) findViewById(R.id.tt2);
			titleLocker.setTextColor(getResources().getColor(R.color.purp));
			titleLocker.setText("LOCKER");

			messageView.setText(Html.fromHtml(
					" Congratulations !! ALL words are in the " + 
							"<font size = 12sp color='#9933CC'>Locker</font>"));

			final Button resetButton = (Button) findViewById(R.id.uupg);
			resetButton.setTextColor(getResources().getColor(R.color.purp));
			resetButton.setText("( Begin Again )"); 
			resetButton.setOnClickListener(new View.OnClickListener() {
				// These strings are passed as-is to the database reset calls; changing them
				// changes what resetWords and resetSettings receive.
				private String lockerResetCode = "magicbambino";
				private String depthResetCode = "candyapple";

				@Override
				public void onClick(View v) {
					// The words are reset before the settings; the UI is then updated in place,
					// without reloading the counts, and the blanked button keeps its listener.
					myDb.resetWords(lockerResetCode);
					myDb.resetSettings(depthResetCode);
					Toast.makeText(context,"The game has been reset.",Toast.LENGTH_SHORT).show();
					messageView.setText(" All the words has been reset to depth 4.");
					resetButton.setText(" ");
					titleHsk.setTextColor(getResources().getColor(R.color.black));
					titleLocker.setTextColor(getResources().getColor(R.color.black));
				}
			});

		} else

			if(lockerCount == 0){
				messageView.setText(Html.fromHtml(
						" You have no words in the " + 
								"<font size = 12sp color='#9933CC'>Locker</font>" + " yet."));
			}else

				if((lockerCount != 4995) & (lockerCount > 1)){
					NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
					String snf = nf.format(lockerCount);

					messageView.setText(Html.fromHtml(
							snf + " words in the " + 
									"<font size = 12sp color='#9933CC'>Locker</font>"));
				}else

					if( lockerCount == 1){
						// Exactly one word gets the singular wording.
						messageView.setText(Html.fromHtml(
								"Only one word in the " + 
										"<font size = 12sp color='#9933CC'>Locker</font>"));
					}
	}

	private void bindLeftButton() {
		Button leftButton = (Button) findViewById(R.id.left);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Button) v).setEnabled(false);
				// The button is disabled before navigating so that a second quick tap cannot start
				// Rl twice; finish() then removes this screen from the back stack.
				Intent intent = new Intent(Fp.this,
						Rl.class);
				startActivity(intent);
				Fp.this.finish();
			}
		});
	}

	private void showUserLevel(Cursor cursor) {
		if (cursor.moveToFirst()) { // check, whether the result contains any row
			do {
				// Each row overwrites the previous values, so only the last row of getSettings decides
				// userLevel and startTime; with no rows they keep 0.
				userLevel = cursor.getInt(10);
				startTime = cursor.getLong(13);
			} while (cursor.moveToNext()); // move to the next row
		} 
		cursor.close();

		// first start: remember the current time
		if(startTime == 0){
			// Also reached when getSettings returns no rows, since startTime then stays 0; the
			// current time is saved to the database, but the field itself stays 0.
			Calendar c = Calendar.getInstance(); 
			long sTim = c.getTimeInMillis();
			myDb.saveStartTime(sTim);
		}


		TextView profCory=(TextView)findViewById(R.id.dprn);

		// Colour bands: levels 1–2 black, 3–4 green, 5 blue, 6 purple; any other value keeps the
		// colour set by the layout.
		boolean l12n = (userLevel == 1) | (userLevel == 2);
		boolean l34n = (userLevel == 3) | (userLevel == 4);

		if (l12n){

			profCory.setTextColor(getResources().getColor(R.color.black));
		}else

			if(l34n){
				profCory.setTextColor(getResources().getColor(R.color.green));
			}else

				if(userLevel == 5){
					profCory.setTextColor(getResources().getColor(R.color.blue));
				}else

					if(userLevel == 6){
						profCory.setTextColor(getResources().getColor(R.color.purp));
					}

		// The level text is always set, with two leading spaces, even when no colour branch
		// matched.
		profCory.setText("  " + userLevel);		
	}

	private void bindRightButton() {
		Button rightButton = (Button) findViewById(R.id.right);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Button) v).setEnabled(false);
				Intent intent = new Intent(Fp.this,
						Mr.class);
				startActivity(intent);
				Fp.this.finish();
			}
		});
	}

	private void bindQuestionButton() {
		ImageButton quizSettingsButton = (ImageButton)findViewById(R.id.qs);
		quizSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				Intent intent = new Intent(Fp.this,
						Qus.class);
				// Same extra and value that the practice button sends when there are no quiz
				// words, so both paths open Qus the same way.
				intent.putExtra("qpus", 34);
				startActivity(intent);
				Fp.this.finish();
			}
		});
	}

	private void bindReviewButton() {
		ImageButton reviewSettingsButton = (ImageButton)findViewById(R.id.rs);
		reviewSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				Intent intent = new Intent(Fp.this,
						Rvs.class);
				startActivity(intent);
				Fp.this.finish();
			}
		});
	}
	private void bindReviewPlayButton() {
		Button reviewButton = (Button) findViewById(R.id.rb);
		reviewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);

				// With no review words the user is sent to the review settings screen (Rvs)
				// instead of starting review play.
				int reva = myDb.countReviewWords();
				if(reva == 0){
					Intent intent= new Intent(Fp.this,
							Rvs.class);
					startActivity(intent);
					Fp.this.finish();
				}else{
					Intent intent = new Intent(Fp.this,
							Rp.class);
					// --------------------- share values ---------------------------------
					Bundle bun = new Bundle();
					// Rp receives this fixed three-element int array under "vidy".
					bun.putIntArray("vidy", new int[]{1, 11, 11});
					intent.putExtras(bun);

					startActivity(intent);
					Fp.this.finish();
				}
			}
		});
	}

	private void bindPracticeButton() {
		Button qb = (Button) findViewById(R.id.qb);
		qb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);

				// Zero quiz words routes to Qus, as the question button does; otherwise Qp is
				// started with the fixed string array below.
				int qsun = myDb.countQuizWords();

				if(qsun == 0){
					Intent intent = new Intent(Fp.this,
							Qus.class);
					intent.putExtra("qpus", 34);
					startActivity(intent);
					Fp.this.finish();
				}else{

					// Qp reads six strings under "qpqp" in this order.
					String[] qpq = new String[] {"nil", "nil", "88", "r", "nil", "77"};
					//---------------------------- share values -------------------------------
					Bundle bun = new Bundle();
					bun.putStringArray("qpqp", qpq);

					// start second activity
					Intent eSA= new Intent(Fp.this,
							Qp.class);
					eSA.putExtras(bun);
					startActivity(eSA);
					Fp.this.finish();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fp, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Static, so the time of the last back press is shared by all instances of this activity and
	 * outlives each one.
	 */
	private static long back_pressed;
	@Override
	public void onBackPressed()
	{
		// Exits only when the previous press was under 1500 ms ago: a press at 10000 ms stores
		// 10000, a press at 11000 ms sees 11500 > 11000 and exits, while a press at 12000 ms only
		// shows the toast again.
		if (back_pressed + 1500 > System.currentTimeMillis()) 
			super.onBackPressed();
		else Toast.makeText(getBaseContext(), "Press again to exit!", 
				Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}
	private AdView adView;

	private void bindPrivacyButton() {
		Button ppb = (Button) findViewById(R.id.pp_b);
		ppb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the privacy page in whatever app handles ACTION_VIEW for the URI; unlike
				// the other buttons, this one is not disabled and the activity is not finished.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/pp.html"));
				startActivity(browserIntent);
			}
		});
	}
}
