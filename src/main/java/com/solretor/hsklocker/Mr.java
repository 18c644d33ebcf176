/*
 * Shows a statistics screen: onCreate opens a DbA database, reads a row of totals into fields, and
 * fills text views with counts, per-depth word counts and truncated percentages of a total picked
 * by userLevel. It then gives a "view" button to each depth that has words; each button starts
 * another activity and passes the depth and level, or just the depth, as extras. The progress and
 * quiz buttons choose their target activity from a database count taken at click time. The
 * database is closed in onPause and reopened in onResume, so those click-time queries run against
 * an open connection. Back and the options menu lead to Fp or Qus, and two of those three paths
 * clear the whole task first.
 */
package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Mr extends Activity {

    //DbA Declaration
    DbA database;
    //Constants
    private final String LOG_TAG = "logcat info";
    String dateFormat = "dd MMMM yyyy";
    //Variables Declaration
    public int userLevel = 0;
    /**
     * These counters and userLevel start at 0 and are overwritten only by displayStats, so they
     * keep 0 when the results cursor has no row.
     */
    int quizCount = 0;
    int quizNew = 0;
    int wordsCorrect = 0;
    int wordsQuizzed = 0;
    int dailyCorrect = 0;
    long gid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_mr);
        getActionBar().setDisplayHomeAsUpEnabled(true); //Apply navigationBack arrow
        // The database must be open before loadStats and the countDepth checks that follow.
        openDB(); //Open database access
        // loadStats must come before the countDepth wiring, because displayStats sets userLevel,
        // and every depth listener later packs that field into its extras.
        loadStats();
        setupProgressButton();
        setupQuizButton();
        // A depth's button is recoloured, relabelled and given a listener only when countDepth
        // reports at least one word; otherwise it keeps its layout defaults and does nothing on
        // click. Each bind call touches a different button, so the order 9 down to 0 carries no
        // dependency.
        if(database.countDepth(9) > 0 ) {bindDepth9();}
        if(database.countDepth(8) > 0 ) {bindDepth8();}
        if(database.countDepth(7) > 0 ) {bindDepth7();}
        if(database.countDepth(6) > 0 ) {bindDepth6();}
        if(database.countDepth(5) > 0 ) {bindDepth5();}
        if(database.countDepth(4) > 0 ) {bindDepth4();}
        if(database.countDepth(3) > 0 ) {bindDepth3();}
        if(database.countDepth(2) > 0 ) {bindDepth2();}
        if(database.countDepth(1) > 0 ) {bindDepth1();}
        if(database.countDepth(0) > 0 ) {bindLocker();}
    } //End onCreate()

    /**
     * Creates a new DbA bound to this activity and opens it. Only onCreate calls this, so one
     * instance serves the whole lifetime, and the lifecycle methods below close and reopen it.
     */
    private void openDB(){
        database = new DbA(this);
        database.open();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // onPause has already closed the database before onDestroy runs, so this is a second close
        // on the same instance.
        database.close();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the connection that onPause closed. The progress and quiz listeners query the
        // database when tapped, which can only happen while the activity is resumed.
        database.open();
    }
    @Override
    protected void onPause(){
        super.onPause();
        database.close();
    }

    /*
     * Formats a time in milliseconds with the given SimpleDateFormat pattern,
     * using a calendar instance for the system default time zone and locale
     */
    public static String getDq(long value, String pattern) {
        // The single-argument SimpleDateFormat constructor uses the default locale, so month names
        // in a pattern such as dateFormat's "dd MMMM yyyy" appear in the device language, as a
        // two-digit day, full month name and four-digit year.
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        return simpleDate.format(calendar.getTime());
    }

    private void loadStats(){
        // displayStats reads columns 0 to 6 of this cursor by position, so the query's column
        // order must stay quizCount, quizNew, wordsCorrect, wordsQuizzed, dailyCorrect, userLevel,
        // gid.
        Cursor logic = database.getResults(); //method returns cursor
        displayStats(logic); //calling display method with cursor parameter
    } //end loadStats ()

    private void displayStats(Cursor cursor){
        // Each row overwrites the same fields, so with several rows only the last row's values
        // remain; with no rows the fields keep their earlier values.
        if(cursor.moveToFirst()) {
            do {
                quizCount       = cursor.getInt(0);
                quizNew         = cursor.getInt(1);
                wordsCorrect    = cursor.getInt(2);
                wordsQuizzed    = cursor.getInt(3);
                dailyCorrect    = cursor.getInt(4);
                userLevel           = cursor.getInt(5);
                gid             = cursor.getLong(6);
            } while (cursor.moveToNext());
        } //end if moveToFirst() is true
        // The cursor is closed as soon as its values are copied into fields; everything below
        // reads only those fields and fresh database counts.
        cursor.close();

        TextView dgmi = (TextView) findViewById(R.id.dgmi);
        dgmi.setText("User Level : " + userLevel);
        // countQuizWords supplies the numerator of the "x/y words in play" line, and the
        // denominator is the level total chosen just below.
        int aQuizNew = database.countQuizWords();
        String bQuizNew = NumberFormat.getNumberInstance(Locale.US).format(aQuizNew);
        //total number of words for the user level
        int vLevel = 0;
        String enabled = "0";
        // Levels 1 to 6 each map to a fixed word total, kept twice: as a comma-grouped string for
        // display and as an int for the percentages. A level outside 1 to 6 shows "0" and leaves
        // vLevel at 0.
        if (userLevel == 1) {enabled="153";vLevel=153;}
        if (userLevel == 2) {enabled="303";vLevel=303;}
        if (userLevel == 3) {enabled="601";vLevel=601;}
        if (userLevel == 4) {enabled="1,196";vLevel=1196;}
        if (userLevel == 5) {enabled="2,496";vLevel=2496;}
        if (userLevel == 6) {enabled="4,995";vLevel=4995;}
        //total words
        TextView qmto = (TextView) findViewById(R.id.qmto);
        // Html.fromHtml turns the font tag into styled text, so only the level total is shown in
        // grey.
        String textg = "<font size = 12sp color='#5B5B5B'>" + enabled + "</font>";
        qmto.setText(Html.fromHtml("Total of " + bQuizNew + "/" + textg + " words in play."));
        //words correctly answered per day
        TextView yong = (TextView) findViewById(R.id.yong);
        // The three conditions cover every int exactly once: below 1 gives the no-records text, 1
        // the singular text, and above 1 a US-grouped count such as "1,250".
        if (dailyCorrect < 1) { yong.setText(" There are no records of any words answered. "); }
        if (dailyCorrect == 1) { yong.setText("Record of only 1 word correctly answered/day. "); }
        if (dailyCorrect > 1) {
            String nouns = NumberFormat.getNumberInstance(Locale.US).format(dailyCorrect);
            yong.setText("Record of " + nouns + " words correctly answered/day. ");
        }
        //words correctly answered
        TextView tcae = (TextView) findViewById(R.id.tcae);
        // Zero or negative totals leave a single space instead of text, so the row stays blank.
        if (wordsCorrect < 1) { tcae.setText(" "); }
        if (wordsCorrect == 1) { tcae.setText("Only 1 word correctly answered so far. "); }
        if (wordsCorrect > 1) {
            String nouns = NumberFormat.getNumberInstance(Locale.US).format(wordsCorrect);
            tcae.setText("Total of " + nouns + " words correctly answered so far. ");
        }
        //words quizzed
        TextView haod = (TextView) findViewById(R.id.haod);
        if (wordsQuizzed < 1) { haod.setText(" "); }
        if (wordsQuizzed == 1) { haod.setText("Only 1 word quizzed so far."); }
        if (wordsQuizzed > 1) {
            String nouns = NumberFormat.getNumberInstance(Locale.US).format(wordsQuizzed);
            haod.setText("Total of " + nouns + " words quizzed.");
        }
        //average retention
        float average = (int) ((double) wordsCorrect / wordsQuizzed * 100);
        TextView yrng = (TextView) findViewById(R.id.yrng);
        // average is wordsCorrect over wordsQuizzed as a double, times 100, truncated to int and
        // stored as a float. For example, 3 of 4 gives 75.0, shown as "Average of 75.0 %". When
        // both counts are 0 the division yields NaN, which casts to 0, so the row is blank.
        if (average == 0) { yrng.setText(" ");
        } else { yrng.setText("Average of " + average + " %"); }
        //words in locker
        int words_locker = (int) database.countDepth(0);
        TextView words_locker_tv = (TextView) findViewById(R.id.lofg);
        // Only exactly one locker word uses the singular wording; zero falls into the plural
        // branch and reads "0 words".
        if (words_locker == 1) {
            words_locker_tv.setText(Html.fromHtml("Words in " +
                    "<font size = 12sp color='#9933CC'>Locker</font>" + " : 1 word."));
        } else {
            String locker_nouns = NumberFormat.getNumberInstance(Locale.US).format(words_locker);
            words_locker_tv.setText(Html.fromHtml("Words in " +
                    "<font size = 12sp color='#9933CC'>Locker</font>" + " : " +
                    locker_nouns + " words."));
        }
        //words in depth 9 and percentage
        int b_depth9 = (int) database.countLevelDepth(new int[]{userLevel, 9});
        float percen_dep9 = 0.000f;
        // vLevel stays 0 when userLevel is outside 1 to 6, so this guard keeps the percentage at 0.0
        // instead of dividing by zero.
        if (vLevel != 0 ) {
            // Truncation drops the fraction before the float is printed. For example, 51 words at
            // level 1 gives 51 / 153 = 0.333 times 100 = 33.3, stored as 33.0, and 1 word gives
            // 0.65, shown as "0.0 %".
            percen_dep9 = (int) ((double) b_depth9 / vLevel * 100);
        }
        TextView words_depth9_tv = (TextView) findViewById(R.id.wisa);
        if (b_depth9 == 1) {
            words_depth9_tv.setText("Depth 9 :  1 word" + " ( "+ percen_dep9+" %)");
        } else {
            String depth9_nouns =
                    NumberFormat.getNumberInstance(Locale.US).format(b_depth9);
            words_depth9_tv.setText("Depth 9 : " + depth9_nouns +
                    " words" + " ( "+ percen_dep9+" %)");
        }

        //words in depth 8 and percentage
        int b_depth8 = (int) database.countLevelDepth(new int[]{userLevel, 8});
        float percen_dep8 = 0.000f;
        if (vLevel != 0 ) {
            // This repeats the depth 9 calculation: vLevel 0 keeps the percentage at 0.0,
            // otherwise the count is divided by vLevel and truncated to a whole percent.
            percen_dep8 = (int) ((double) b_depth8 / vLevel * 100);
        }
        TextView words_depth8_tv = (TextView) findViewById(R.id.widu);
        if (b_depth8 == 1) {
            // A count of 1 gets the singular wording; any other count, including 0, is
            // US-formatted and pluralised, and the percentage is always appended in parentheses.
            words_depth8_tv.setText("Depth 8 : 1 word"  + " ( "+ percen_dep8+" %)");
        } else {
            String depth8_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth8);
            words_depth8_tv.setText("Depth 8 : " + depth8_nouns +
                    " words"  + " ( "+ percen_dep8+" %)");
        }

        //words in depth 7 and percentage
        int b_depth7 = (int) database.countLevelDepth(new int[]{userLevel, 7});
        float percen_dep7 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep7 = (int) ((double) b_depth7 / vLevel * 100);
        }
        TextView words_depth7_tv = (TextView) findViewById(R.id.witi);
        if (b_depth7 == 1) {
            words_depth7_tv.setText("Depth 7 : 1 word"  + " ( "+ percen_dep7+" %)");
        } else {
            String depth7_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth7);
            words_depth7_tv.setText("Depth 7 : " + depth7_nouns +
                    " words"  + " ( "+ percen_dep7+" %)");
        }

        //words in depth 6
        int b_depth6 = (int) database.countLevelDepth(new int[]{userLevel, 6});
        float percen_dep6 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep6 = (int) ((double) b_depth6 / vLevel * 100);
        }
        TextView words_depth6_tv = (TextView) findViewById(R.id.wiem);
        if (b_depth6 == 1) {
            words_depth6_tv.setText("Depth 6 : 1 word"  + " ( "+ percen_dep6+" %)");
        } else {
            String depth6_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth6);
            words_depth6_tv.setText("Depth 6 : " + depth6_nouns +
                    " words"  + " ( "+ percen_dep6+" %)");
        }

        //words in depth 5
        int b_depth5 = (int) database.countLevelDepth(new int[]{userLevel, 5});
        float percen_dep5 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep5 = (int) ((double) b_depth5 / vLevel * 100);
        }
        TextView words_depth5_tv = (TextView) findViewById(R.id.wili);
        if (b_depth5 == 1) {
            words_depth5_tv.setText("Depth 5 : 1 word"  + " ( "+ percen_dep5+" %)");
        } else {
            String depth5_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth5);
            words_depth5_tv.setText("Depth 5 : " + depth5_nouns +
                    " words"  + " ( "+ percen_dep5+" %)");
        }


        //words in depth 4
        int b_depth4 = (int) database.countLevelDepth(new int[]{userLevel, 4});
        float percen_dep4 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep4 = (int) ((double) b_depth4 / vLevel * 100);
        }
        TextView words_depth4_tv = (TextView) findViewById(R.id.wien);
        if (b_depth4 == 1) {
            words_depth4_tv.setText("Depth 4 : 1 word"  + " ( "+ percen_dep4+" %)");
        } else {
            String depth4_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth4);
            words_depth4_tv.setText("Depth 4 : " + depth4_nouns +
                    " words"  + " ( "+ percen_dep4+" %)");
        }

        //words in depth 3
        int b_depth3 = (int) database.countLevelDepth(new int[]{userLevel, 3});
        float percen_dep3 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep3 = (int) ((double) b_depth3 / vLevel * 100);
        }
        TextView words_depth3_tv = (TextView) findViewById(R.id.witu);
        if (b_depth3 == 1) {
            words_depth3_tv.setText("Depth 3 : 1 word"  + " ( "+ percen_dep3+" %)");
        } else {
            String depth3_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth3);
            words_depth3_tv.setText("Depth 3 : " + depth3_nouns +
                    " words"  + " ( "+ percen_dep3+" %)");
        }

        //words in depth 2
        int b_depth2 = (int) database.countLevelDepth(new int[]{userLevel, 2});
        float percen_dep2 = 0.000f;
        if (vLevel != 0 ) {
            // Depths 2 and 1 still get their counts and percentages here, although their buttons
            // start a different activity from depths 9 to 3.
            percen_dep2 = (int) ((double) b_depth2 / vLevel * 100);
        }
        TextView words_depth2_tv = (TextView) findViewById(R.id.wila);
        if (b_depth2 == 1) {
            words_depth2_tv.setText("Depth 2 : 1 word"  + " ( "+ percen_dep2+" %)");
        } else {
            String depth2_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth2);
            words_depth2_tv.setText("Depth 2 : " + depth2_nouns +
                    " words"  + " ( "+ percen_dep2+" %)");
        }

        //words in depth 1
        int b_depth1 = (int) database.countLevelDepth(new int[]{userLevel, 1});
        float percen_dep1 = 0.000f;
        if (vLevel != 0 ) {
            percen_dep1 = (int) ((double) b_depth1 / vLevel * 100);
        }
        TextView words_depth1_tv = (TextView) findViewById(R.id.wise);
        if (b_depth1 == 1) {
            words_depth1_tv.setText("Depth 1 : 1 word"  + " ( "+ percen_dep1+" %)");
        } else {
            String depth1_nouns = NumberFormat.getNumberInstance(Locale.US).
                    format(b_depth1);
            words_depth1_tv.setText("Depth 1 : " + depth1_nouns +
                    " words"  + " ( "+ percen_dep1+" %)");
        }

    } //end of displayStats()

    private void bindDepth9(){
        // The text colour and "view" label are applied here rather than in the layout, so they
        // only appear once onCreate has confirmed this depth has words.
        Button vt = (Button) findViewById(R.id.wisa_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra under "jjko" holds the depth first and the level second, the reverse
                // of the {level, depth} array that displayStats passes to countLevelDepth.
                int[] wkj = {9,userLevel};
                // The listener reads userLevel at click time, so it sends whatever level loadStats
                // last stored.
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth9()

    private void bindDepth8(){
        Button vt = (Button) findViewById(R.id.widu_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {8,userLevel};
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth8()

    private void bindDepth7(){
        Button vt = (Button) findViewById(R.id.witi_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {7,userLevel}; //store depth + user level.
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj); //place array into a bundle
                toDepth.putExtras(bber); //store into intent
                startActivity(toDepth); //call
            }
        });
    } //end of bindDepth7()

    private void bindDepth6(){
        Button vt = (Button) findViewById(R.id.wiem_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {6,userLevel};
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth6()

    private void bindDepth5(){
        Button vt = (Button) findViewById(R.id.wili_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {5,userLevel};
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth5()

    private void bindDepth4(){
        Button vt = (Button) findViewById(R.id.wien_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {4,userLevel};
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth4()

    private void bindDepth3(){
        Button vt = (Button) findViewById(R.id.witu_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] wkj = {3,userLevel};
                Intent toDepth = new Intent(Mr.this, Rps.class);
                Bundle bber = new Bundle(); bber.putIntArray("jjko", wkj);
                toDepth.putExtras(bber); startActivity(toDepth);
            }
        });
    } //end of bindDepth3()

    private void bindDepth2(){
        Button vt = (Button) findViewById(R.id.wila_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depths 2 and 1 start Gvl with only the depth as the int extra "segr", with no
                // level, unlike depths 9 to 3.
                Intent l = new Intent(Mr.this, Gvl.class);
                l.putExtra("segr",2); startActivity(l);
            }
        });
    } //end of bindDepth2()

    private void bindDepth1(){
        Button vt = (Button) findViewById(R.id.wise_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent l = new Intent(Mr.this, Gvl.class);
                l.putExtra("segr",1); startActivity(l);
            }
        });
    } //end of bindDepth1()

    private void bindLocker(){
        Button vt = (Button) findViewById(R.id.lofg_b);
        vt.setTextColor(Color.parseColor("#33B5E5")); vt.setText("view");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locker words, counted as depth 0, start Gvc with "segr" set to 0 instead of Gvl.
                Intent l = new Intent(Mr.this, Gvc.class);
                l.putExtra("segr",0); startActivity(l);
            }
        });
    } //end of bindLocker()

    /*
     * Bind progress button, rev settings if null-based settings in database
     */
    private void setupProgressButton() {
        Button progressBtn = (Button) findViewById(R.id.terv);
        progressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is taken at each click, so the target can change while the screen
                // stays open: a review count of 0 starts Rvs, and any other value starts Rp.
                if (database.countReviewWords()==0) {
                    Intent rev = new Intent(Mr.this, Rvs.class);
                    // FLAG_ACTIVITY_CLEAR_TOP means that if Rvs or Rp is already in the task, the
                    // activities above it are finished and it is brought forward, not stacked
                    // again.
                    rev.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rev);
                } else {
                    Intent progress = new Intent(Mr.this, Rp.class);
                    progress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(progress);
                }
            }
        });
    } //end of setupProgressButton()

    /*
     * Bind Quiz button, start quiz settings if database null based
     */
    private void setupQuizButton() {
        Button quizBtn = (Button) findViewById(R.id.tqes);
        quizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No quiz words, or a negative count, starts Qus with the int extra "qpus";
                // otherwise the quiz is started directly with a fixed argument array.
                if (database.countQuizWords()<=0) {
                    Intent setQzs = new Intent(Mr.this, Qus.class);
                    setQzs.putExtra("qpus", 34);
                    startActivity(setQzs);
                } else {
                    String Qcat = "r"; String targetLevel="nil";
                    String wordsIntoQuiz = "nil"; String locker = "nil";
                    String cards = String.valueOf(77);String hold = String.valueOf(88);
                    // The six strings go into one array under "qpqp" in this fixed order:
                    // wordsIntoQuiz, targetLevel, hold, Qcat, locker, cards. So any receiver must
                    // read them by position.
                    String[] mgrt = {wordsIntoQuiz, targetLevel, hold, Qcat, locker, cards};
                    Bundle bber = new Bundle(); //create bundle to pass the String[] values to QUIZ
                    bber.putStringArray("qpqp", mgrt);
                    Intent quizIntent = new Intent(Mr.this, Qp.class);
                    quizIntent.putExtras(bber);
                    startActivity(quizIntent);
                }
            }
        });
    } //end of setupQuizButton()


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu inflated from R.menu.mr; onOptionsItemSelected handles its
        // items.
        getMenuInflater().inflate(R.menu.mr, menu);
        return true;
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, Fp.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before Fp starts, so Back
        // from Fp cannot return here; finish ends this instance as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent); finish();
    } //end onBackPressed()

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.niko) {
            Intent intent = new Intent(this, Qus.class);
            intent.putExtra("qpus",798);
            // As with Back, this clears the task, leaving Qus started with "qpus" as the only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        if (id == android.R.id.home) {
            // The action-bar up arrow enabled in onCreate arrives as android.R.id.home. Here Fp
            // starts without task flags and this activity finishes, so earlier activities in the
            // task stay.
            startActivity(new Intent(this, Fp.class));
            finish();
            return true;
        }
        // Any other item id goes to the superclass handler, which reports whether it consumed the
        // item.
        return super.onOptionsItemSelected(item);
    } //end onOptionsItemSelected
}
