/*
 * Shows the Locker words as a tappable grid: it reads unlockLevel from the last settings row and
 * puts the countDepth(0) total in the header. It then binds the cursor from getDepthGrid({0,
 * unlockLevel}) to the grid through a SimpleCursorAdapter. Tapping a cell opens Ip with that
 * word's _id under "noet" and finishes this screen, and Back and Up both return to Mr. The grid
 * cursor stays open for the adapter and is closed in onDestroy.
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

public class Gvc extends Activity  {

	DbA myDb;

	GridView gridView;

	int unlockLevel = 0;
	int playedCount = 0;
	int passedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_gvc);

		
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
		// The adapter's cursor is closed here, not in showGrid, because the grid reads from it for
		// as long as the activity lives.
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
				// Each row overwrites these fields, so only the last settings row counts; with no
				// rows unlockLevel stays 0.
				unlockLevel = cursor.getInt(10);
				playedCount = cursor.getInt(6);
				passedCount = cursor.getInt(7);

			} while (cursor.moveToNext()); // move to the next row
		} 
		cursor.close();

		TextView header = (TextView)findViewById(R.id.gvht);

		// The header count comes from countDepth(0), the same call Fp uses for the Locker total.
		int lockerCount = (int) myDb.countDepth(0);

		String slockntnf = "<font size = 16sp color='#33B5E5'> " + 
				NumberFormat.getNumberInstance(Locale.US).format(lockerCount) + " words.</font>";

		// Renders as " Words at Locker depth | 1,234 words." for a count of 1234, with the number
		// formatted using US grouping.
		header.setText(Html.fromHtml(
				" Words at " + "<font size = 12sp color='#9933CC'>Locker</font>" 
						+ " depth "  + "<font size = 22sp color='#33B5E5'> | </font>  " +
						slockntnf));

		// Depth 0 and unlockLevel are passed to getDepthGrid as one two-element array.
		int[] depthLevel = new int[] { 0 , unlockLevel};

		Cursor cary = myDb.getDepthGrid(depthLevel);
		gridView = (GridView) findViewById(R.id.gvqt);
		String[] from = { "cc", "_id"};
		int[] to = { R.id.plony};
		// Shows the "cc" column in R.id.plony for each cell; the cursor needs an "_id" column,
		// which supplies the id given to onItemClick.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.gvc, cary, from, to);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// The row's _id is narrowed to int and sent as the first of the two strings, with
				// "nor" as the second.
				String wordId = Integer.toString((int) id);

				Bundle bun = new Bundle();
				String[] lab = new String[] {wordId ,"nor"};
				bun.putStringArray("noet", lab); // word_id is key, label is value.

				Intent myIntent = new Intent(Gvc.this, Ip.class);
				myIntent.putExtras(bun);
				// CLEAR_TOP brings back an Ip already on the back stack, clearing the activities
				// above it, instead of adding a second copy.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);

				Gvc.this.finish();
			}

		
		});
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back does the same as the Up button: it returns to Mr and finishes this screen, rather
		// than using the default back behaviour.
		Intent myIntent = new Intent(Gvc.this, Mr.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		Gvc.this.finish();
		
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
        case android.R.id.home:
        	Intent myIntent = new Intent(Gvc.this, Mr.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Gvc.this.startActivity(myIntent);
            Gvc.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
