/*
 * Shows a grid of the words at one depth, with the depth taken from the "segr" int extra that the
 * launching activity must supply. It reads unlockLevel from the last settings row, then uses the
 * array {depth, unlockLevel} for both the header count (countDepthToLevel) and the grid cursor
 * (getDepthGrid). Tapping a cell opens Ip with that word's _id under "noet" and finishes this
 * screen, and Back and Up return to Mr. The grid's cursor is closed in onDestroy through the
 * adapter.
 */
package com.solretor.hsklocker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class Gvl extends Activity  {

	DbA myDb;

	GridView gridView;

	int unlockLevel = 0;
	int playedCount = 0;
	int passedCount = 0;
	int depth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_gvl);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		openDB();
		loadGrid();

	}

	private void openDB() {
		myDb = new DbA(this);
		myDb.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed first, then the cursor still held by the grid adapter.
		myDb.close();
		((SimpleCursorAdapter) gridView.getAdapter()).getCursor().close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myDb.open();
	}

	@Override
	protected void onPause() {
		super.onPause();
		myDb.close();
	}

	private void loadGrid() {
		Cursor cary = myDb.getSettings();
		showGrid(cary);
	}

	private void showGrid(Cursor cursor) {
		if (cursor.moveToFirst()) { // check, whether the result contains any row
			do {
				// Only the last settings row's values survive the loop; with no rows unlockLevel
				// stays 0.
				unlockLevel = cursor.getInt(10);
				playedCount = cursor.getInt(6);
				passedCount = cursor.getInt(7);

			} while (cursor.moveToNext()); // move to the next row
		} 
		cursor.close();

		String depthu = "     Words at depth " ;
		// Read only after the settings loop, so depth still holds its default 0 until this line
		// runs.
		depth = getIntent().getExtras().getInt("segr");

		TextView header = (TextView)findViewById(R.id.gvhj);

		// The same array drives both the header count and the grid query, so the number shown
		// matches the cells listed.
		int[] depthLevel = new int[] { depth , unlockLevel};

		int wordCount = (int) myDb.countDepthToLevel(depthLevel);

		String snf = "<font size = 16sp color='#33B5E5'> " + 
				NumberFormat.getNumberInstance(Locale.US).format(wordCount) + " words.</font>";

		// For depth 3 and 1200 words the header reads "Words at depth 3 | 1,200 words."
		header.setText(Html.fromHtml(depthu + 
				depth + "   <font size = 22sp color='#33B5E5'> | </font>  " +
				snf));

		Cursor cary = myDb.getDepthGrid(depthLevel);
		gridView = (GridView) findViewById(R.id.gvdt);
		String[] from = { "cc", "_id"};
		int[] to = { R.id.pliny};
		// Binds the "cc" column into R.id.pliny using the R.layout.gvo cell layout; the "_id"
		// column supplies the click id.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.gvo, cary, from, to);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// The clicked row's _id becomes the first string sent to Ip, paired with "nor", in
				// the same way as in Gvc.
				String wordId = Integer.toString((int) id);

				Bundle bun = new Bundle();
				String[] lab = new String[] {wordId ,"nor"};
				bun.putStringArray("noet", lab); // word_id is key, label is value.

				Intent myIntent = new Intent(Gvl.this, Ip.class);
				myIntent.putExtras(bun);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);

				Gvl.this.finish();
			}

		});


	}
		
	@Override
	public void onBackPressed() {
		// Back is overridden to go to Mr with CLEAR_TOP, the same target as the Up button handled
		// below.
		Intent myIntent = new Intent(Gvl.this, Mr.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		Gvl.this.finish();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
        case android.R.id.home:
        	Intent myIntent = new Intent(Gvl.this, Mr.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Gvl.this.startActivity(myIntent);
            Gvl.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
}
