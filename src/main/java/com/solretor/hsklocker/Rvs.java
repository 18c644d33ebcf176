/*
 * Settings screen for a word review session: it reads the stored review level, depth, two flag
 * codes and the reached level from DbA, shows them in two spinners and two checkboxes, and writes
 * each change back to DbA. After every change it asks DbA how many review words match and shows
 * that count. The play button opens Rp only when that count is nonzero, while Up and Back go to Fp
 * in a new task. The database handle must be opened before any view handler runs, and the
 * lifecycle methods open and close it around pause and resume.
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

public class Rvs extends Activity implements AdapterView.OnItemSelectedListener {
    DbA myDb;

    /**
     * Filled from columns 6 to 10 of the settings cursor. They stay 0 if the cursor has no rows.
     */
    int revisionLevel = 0;
    int revisionDepth = 0;
    int revisedResetFlag = 0;
    int lockerDepthFlag = 0;
    int currentLevel = 0;

    Spinner levelSpinner,depthSpinner;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openDB();
        setContentView(R.layout.a_rvs);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        // openDB must run first, because this call needs myDb to be non-null and open.
        myDb.resetSession();
        loadAdView();
        // Must follow setContentView, because applySettings looks up the spinners, checkboxes and
        // text views by id.
        loadSettings();
        setupDefaultsButton();
        setupPlayButton();
    }

    private void loadAdView() {
        adView=(AdView)findViewById(R.id.adV_rvs);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void openDB() {
        myDb = new DbA(this);
        myDb.open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myDb.close();
        if (adView != null) {adView.destroy();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the handle that onPause closed, so spinner and checkbox handlers can query DbA
        // when the screen returns.
        myDb.open();
        if (adView != null) {adView.resume();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {adView.pause();}
        myDb.close();
    }

    private void loadSettings() {
        //Read from settings db
        Cursor cary = myDb.getSettings();
        applySettings(cary);
    }

    private void applySettings(Cursor cursor) {
        //Load variables
        if (cursor.moveToFirst()) {
            do {
                // If the cursor holds several rows, each pass overwrites these fields, so the last
                // row's values win.
                revisionLevel = cursor.getInt(6);
                revisionDepth = cursor.getInt(7);
                revisedResetFlag = cursor.getInt(8);
                lockerDepthFlag = cursor.getInt(9);
                currentLevel = cursor.getInt(10);
            } while (cursor.moveToNext()); }
        cursor.close();

        //Spinner positions are zero-based
        int levelCorrection = revisionLevel - 1;
        int depthCorrection = revisionDepth - 1;

        TextView gpv = (TextView)findViewById(R.id.gpv);
        gpv.setText("Up to Level " + currentLevel);

        //Level Spinner
        levelSpinner = (Spinner) findViewById(R.id.lvlvs);
        // Each reached level from 1 to 6 picks its own string array for the level choices. For any
        // other value, no adapter is set here.
        if (currentLevel == 1) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvltu, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        if (currentLevel == 2) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvltd, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        if (currentLevel == 3) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvltt, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        if (currentLevel == 4) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvlte, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        if (currentLevel == 5) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvltl, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        if (currentLevel == 6) {
            ArrayAdapter<CharSequence> adapterl =ArrayAdapter.createFromResource(this,R.array.slvlts, android.R.layout.simple_spinner_item);levelSpinner.setAdapter(adapterl);}
        levelSpinner.setSelection(levelCorrection);
        // The listener is attached after setSelection. The spinner's first layout usually reports
        // the initial selection anyway, which writes the value back and fills in the word count.
        levelSpinner.setOnItemSelectedListener(this);

        //Depth Spinner
            depthSpinner = (Spinner) findViewById(R.id.dpv);
            ArrayAdapter<CharSequence> adapterd =ArrayAdapter.createFromResource(this,R.array.sdpz, android.R.layout.simple_spinner_item);depthSpinner.setAdapter(adapterd);
            depthSpinner.setSelection(depthCorrection);
            depthSpinner.setOnItemSelectedListener(this);

        //Checkboxes
        CheckBox icnb = (CheckBox)findViewById(R.id.icnb);
        // Code 29 unchecks the box and 28 checks it. Any other value leaves the checkbox as the
        // layout defines it.
        if (revisedResetFlag == 29) {icnb.setChecked(false);}
        else if (revisedResetFlag == 28) {icnb.setChecked(true);}

        CheckBox iclb = (CheckBox)findViewById(R.id.iclb);
        // Code 22 unchecks the box and 21 checks it, matching what itemClicked writes.
        if (lockerDepthFlag == 22) { iclb.setChecked(false);}
        else if (lockerDepthFlag == 21) { iclb.setChecked(true);}
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Spinner spinner = (Spinner) parent;
        if(spinner.getId() == R.id.lvlvs)
        {
            TextView selectedtv = (TextView) view;
            String selectedLevel = (String) selectedtv.getText();
            // Stays 0 when the item text matches none of the English words, and 0 is then stored
            // as the review level.
            int levelValue = 0;
            if (selectedLevel.equals("one")) {
                levelValue = 1;
            }
            else if (selectedLevel.equals("two")) {
                levelValue = 2;
            }
            else if (selectedLevel.equals("three")) {
                levelValue = 3;
            }
            else if (selectedLevel.equals("four")) {
                levelValue = 4;
            }
            else if (selectedLevel.equals("five")) {
                levelValue = 5;
            }
            else if (selectedLevel.equals("six")) {
                levelValue = 6;
            }

            myDb.setReviewLevel(levelValue);
            showWordsInPlay();
        }
        if(spinner.getId() == R.id.dpv) {
            TextView selectedtv = (TextView) view;
            String selectedDepth = (String) selectedtv.getText();
            // Each entry in the depth array must be plain digits, otherwise parseInt throws
            // NumberFormatException.
            int depthValue = Integer.parseInt(selectedDepth);

            myDb.setReviewDepth(depthValue);
            showWordsInPlay();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }

    /**
     * Takes the clicked CheckBox and reads its new checked state. The view id decides which flag
     * code is stored and which message is shown in wav.
     */
    public void itemClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        int cId = view.getId();

        if (cId == R.id.icnb) {
            // Checked stores 28 and unchecked stores 29, the same codes applySettings turns back
            // into the box state.
            if (checked) { myDb.setReviewUnrevised(28); TextView wav = (TextView)findViewById(R.id.wav); wav.setText("Unrevised words quizzed reset to revised status."); }
            else { myDb.setReviewUnrevised(29); TextView wav = (TextView)findViewById(R.id.wav); wav.setText("Only revised words will be included in the revision list."); }
            showWordsInPlay();
        }

        if (cId == R.id.iclb) {
            // Checked stores 21 and unchecked stores 22. The unchecked case clears the message
            // line.
            if (checked) { myDb.setReviewLocker(21); TextView wav = (TextView)findViewById(R.id.wav); wav.setText("Locker words revised will be reset to depth = 2"); }
            else { myDb.setReviewLocker(22); TextView wav = (TextView)findViewById(R.id.wav); wav.setText(""); }
            showWordsInPlay();
        }
    }

    private void setupDefaultsButton() {
        Button button = (Button)findViewById(R.id.vdfb);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //Set everything to default and refresh for words in play
                int cL = (currentLevel-1);
                myDb.setReviewLevel(currentLevel);
                levelSpinner = (Spinner) findViewById(R.id.lvlvs);
                levelSpinner.setSelection(cL);
                myDb.setReviewDepth(1);
                depthSpinner = (Spinner) findViewById(R.id.dpv);
                depthSpinner.setSelection(0);
                myDb.setReviewUnrevised(28);
                CheckBox icnb = (CheckBox)findViewById(R.id.icnb);
                // setChecked does not fire the click handler, so the matching DbA writes above are
                // made directly.
                icnb.setChecked(true);
                myDb.setReviewLocker(22);
                CheckBox iclb = (CheckBox)findViewById(R.id.iclb);
                iclb.setChecked(false);
                showWordsInPlay();
            }
        });
    }

    private void setupPlayButton() {
        Button lvl = (Button)findViewById(R.id.gtv);
        lvl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = myDb.countReviewWords();
                // When no words match, the button does nothing.
                if (count != 0){
                    Intent intents = new Intent(Rvs.this, Rp.class);
                    // CLEAR_TOP reuses an Rp already on the back stack and removes the activities
                    // above it, instead of stacking another copy.
                    intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intents);
                }
            }
        });
    }

    public void showWordsInPlay() {
        int count = myDb.countReviewWords();

        // US formatting adds grouping commas, so 1234 becomes "1,234 words in play".
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        String fany = nf.format(count);

        TextView wdv = (TextView) findViewById(R.id.wdv);

            // The text colour shows the state: blue for many words, black for one, red for none. A
            // negative count leaves the previous text unchanged.
            if (count > 1) {
                wdv.setText(fany + " words in play");
                wdv.setTextColor(this.getResources().getColor(R.color.blue));}
            else if (count == 1) {
                wdv.setText("1  word in play");
                wdv.setTextColor(this.getResources().getColor(R.color.black));}
            else if (count == 0) {
                wdv.setText("Zero words in play.");
                wdv.setTextColor(this.getResources().getColor(R.color.red));}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rvs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent intent = new Intent(this, Fp.class);
                // NEW_TASK together with CLEAR_TASK starts Fp in a fresh task and clears the back
                // stack, so this screen cannot be returned to.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back works the same as the Up button. It replaces the task with Fp instead of popping
        // this activity.
        Intent intent = new Intent(this, Fp.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
