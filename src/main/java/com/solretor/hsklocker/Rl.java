/*
 * Shows the game rules as four lines of colored HTML text with a banner ad, then sends the player
 * on to a quiz screen. The database helper is created and opened in onCreate, reopened in
 * onResume, and closed in onPause and onDestroy. Both the image button and the quiz button start
 * the next screen and then finish this one. Back and Up both restart Fp in a fresh task.
 */
package com.solretor.hsklocker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Rl extends Activity
{
    private final String LG = "logcat info";
    
    /**
     * Shared by the lifecycle methods and the quiz button's click handler; it is null until openDB
     * runs in onCreate.
     */
    DbA myDb;
    /**
     * Kept so the ad can be paused, resumed and destroyed along with the activity; those calls are
     * skipped while it is null.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rl);
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        loadAdView();
        // myDb must be opened here, ahead of the resetSession call below, which goes through it.
        openDB();
        showRules();
        // Runs once per creation, after showRules, and before either button can read the question
        // count through myDb.
        myDb.resetSession();
        setupTopImageButton();
        setupQuizButton();
    }

    private void loadAdView()
    {
        adView = (AdView) this.findViewById(R.id.adV_rl);
        // The request carries no targeting options; the ad then loads in the background into the
        // view taken from the layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private void openDB()
    {
        myDb = new DbA(this);
        myDb.open();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        myDb.close();

        if (adView != null)
        {
            adView.destroy();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        myDb.open();
        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (adView != null)
        {
            adView.pause();
        }
        // Closed on every pause and reopened in onResume, so button clicks, which only arrive
        // while the activity is in the foreground, find it open.
        myDb.close();
    }

    private void setupTopImageButton()
    {
        ImageButton stt = (ImageButton) findViewById(R.id.stt);
        stt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Qus in the task by clearing any
                // activities above it, and finish removes this rules screen so Back from Qus does
                // not return here.
                Intent intent = new Intent(Rl.this, Qus.class);
                intent.putExtra("qpus", 34); // rl opens qu
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each rule is built by joining plain text with a font tag around one highlighted word, then
     * rendered with Html.fromHtml so the tag becomes a colored span rather than literal text; for
     * example the first line colors only LOCKER.
     */
    private void showRules()
    {
        TextView fo = (TextView) findViewById(R.id.fo);
        String ita1 = "The end goal is get all the words to the depth 0 or the ";
        String dtags1 = "<font " + "color='" + "#9933CC" + "'" + ">";
        String dtagl1 = "</font>";
        String ld = "LOCKER";
        String ita11 = " depth.";
        fo.setText(Html.fromHtml(ita1 + dtags1 + ld + dtagl1 + ita11));

        TextView on = (TextView) findViewById(R.id.on);
        String ita2 = "Start at level 1 (of 6) where each word's depths' begins at the ";
        String dtags2 = "<font " + "size = 12sp " + "color='" + "#33B5E5" + "'" + ">";
        String dtagl2 = "</font>";
        String ill = "4th";
        String ita22 = " depth.";
        on.setText(Html.fromHtml(ita2 + dtags2 + ill + dtagl2 + ita22));

        TextView tw = (TextView) findViewById(R.id.tw);
        String ita3 = "For each word correctly answered, the word's depth reduces by one ";
        String ita33 = "(e.g. depth ";
        String ri = "4";
        String dtags4 = "<font " + "size = 12sp " + "color='" + "#33B5E5" + "'" + ">";
        String dtagl4 = "</font>";
        String ita44 = " to 3)";
        tw.setText(Html.fromHtml(ita3 + ita33 + dtags4 + ri + dtagl4 + ita44));

        TextView th = (TextView) findViewById(R.id.th);
        String ita5 = "For every incorrect answer, its depth increases by one ";
        String ita55 = "(e.g. depth ";
        String rv = "4";
        String dtags5 = "<font " + "size = 12sp " + "color='" + "#33B5E5" + "'" + ">";
        String dtagl5 = "</font>";
        String ita66 = " to 5)";
        th.setText(Html.fromHtml(ita5 + ita55 + dtags5 + rv + dtagl5 + ita66));
    }

    private void setupQuizButton()
    {
        Button bq = (Button) findViewById(R.id.bq);
        bq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // A count of zero, or any negative value, sends the player to Qus exactly as the
                // top image button does; any positive count opens the quiz screen Qp instead.
                if (myDb.countQuizWords() <= 0)
                {
                    // zero count
                    Intent intent = new Intent(Rl.this, Qus.class);
                    intent.putExtra("qpus", 34); // rl opens qu
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    String level = "nil";
                    String stage = "nil";
                    String lastLevelStr = "88";
                    String ladms = "r";
                    String lmms = "nil";
                    String qpqpqp = "77";

                    // The six values travel in fixed slots 0 to 5 of one String array under the
                    // key "qpqp", so the order they are stored in here is the order the receiver
                    // gets them by index.
                    String[] data = new String[6];
                    data[0] = level;
                    data[1] = stage;
                    data[2] = lastLevelStr;
                    data[3] = ladms;
                    data[4] = lmms;
                    data[5] = qpqpqp;

                    Bundle bundle = new Bundle();
                    bundle.putStringArray("qpqp", data);

                    Intent intent = new Intent(Rl.this, Qp.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rl, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.rlmem)
        {
            // Builds a send intent typed as an email message with a subject and one recipient,
            // then shows the system chooser so the user picks the mail app; a null title gives the
            // chooser its default heading.
            Intent donateIntent = new Intent(Intent.ACTION_SEND);
            donateIntent.setType("message/rfc822");
            donateIntent.putExtra(Intent.EXTRA_SUBJECT, "Donations are welcomed.");
            donateIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            startActivity(Intent.createChooser(donateIntent, null));
            return true;
        }

        if (id == android.R.id.home)
        {
            Intent intent = new Intent(this, Fp.class);
            // NEW_TASK together with CLEAR_TASK starts Fp as the root of a cleared task, so no
            // earlier screen remains beneath it for Back to reach.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like the Up button: Fp replaces the whole task instead of returning to
        // whatever screen opened this one.
        Intent intent = new Intent(this, Fp.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
