/*
 * Shows the review list. A settings row supplies the level, stage and filter modes, which are
 * summarized in two header lines and then passed to the database query that fills the word list.
 * loadSummary must run before bindWordList, because the fields it fills are the filter values the
 * list query uses. Tapping a word opens Ip and finishes this screen. Back goes to Mr, Up restarts
 * Fp in a fresh task, and the other menu item opens Rvs on top.
 */
package com.solretor.hsklocker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class Rp extends Activity
{
    private final String LG = "logcat info";
    
    DbA myDb;
    /**
     * Settings fields start at zero until showSummary reads the settings row, and they keep zero
     * if that row is missing.
     */
    int maxLevel=0;
    int stage=0;
    int revisedMode=0;
    int lockerMode=0;
    int filterValue=0;
    int lastLevel=0;
    int sortOrder=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rp);
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        openDB();
        loadSummary();
        bindWordList();
        setupItemClick();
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
        // The list cursor is closed here rather than in onPause, because the adapter still needs
        // it whenever the activity comes back to the foreground.
        myDb.close();
        ((SimpleCursorAdapter) ((ListView) findViewById(R.id.lvm)).getAdapter()).getCursor().close();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        myDb.open();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        myDb.close();
    }

    private void loadSummary()
    {
        Cursor cursor = myDb.getSettings();
        
        showSummary(cursor);
    }

    private void showSummary(Cursor cursor)
    {
        // Every row is visited, so if several rows come back the last one's values win; an empty
        // cursor leaves the fields at zero.
        if (cursor.moveToFirst())
        {
            do
            {
                // Columns 6 to 11 are read by position, so they must stay in this order in the row
                // that getSettings returns.
                maxLevel = cursor.getInt(6);
                stage = cursor.getInt(7);
                revisedMode = cursor.getInt(8);
                lockerMode = cursor.getInt(9);
                filterValue = cursor.getInt(10);
                sortOrder = cursor.getInt(11);
            } while (cursor.moveToNext());
        }
        cursor.close();

        int countAll = myDb.countReviewWords();
        // The US number format groups thousands with commas whatever the device locale is, for
        // example a count of 1234 shows as "1,234".
        NumberFormat countFormat = NumberFormat.getNumberInstance(Locale.US);
        String countAllStr = countFormat.format(countAll);

        TextView dgmi = (TextView) findViewById(R.id.dgmi);
        String tab = "  ";
        String tab2 = "  ";
        String separator = "  <font size = 22sp color='#33B5E5'> | </font>   ";
        String dtags2 = "<font " + "size = 16sp " + "color='" + "#33B5E5" + "'" + "> ";
        String dtagl2 = "</font>";
        String ita22 = " words";
        // Font tags around the separators and the count make Html.fromHtml draw them colored,
        // while stage and maxLevel are inserted as plain numbers.
        dgmi.setText(Html.fromHtml(tab + "Depths from stage " + stage + separator + "Words up to level  " + maxLevel + "    <font " + "size = 22sp " + "color='" + "#33B5E5" + "'" + ">" + " | " + "</font>" + "               " + dtags2 + countAllStr + ita22 + dtagl2));

        TextView dgdi = (TextView) findViewById(R.id.dgdi);
        dgdi.setTextColor(getResources().getColor(R.color.grey));
        // Only the four pairs of 21 or 22 for lockerMode with 28 or 29 for revisedMode set any
        // text; 21 shows locker words as included and 28 shows unrevised words as selected. Any
        // other pair leaves dgdi with its layout text.
        if (lockerMode == 21 & revisedMode == 28)
        {
            String tab3 = "Locker words  ";
            String tab4 = "  Unrevised words are selected";
            dgdi.setText(Html.fromHtml(tab3 + "are included" + tab2 + "<font " + "size = 22sp " + "color='" + "#33B5E5" + "'" + ">" + " | " + "</font>" + tab4));
        }
        if (lockerMode == 22 & revisedMode == 29)
        {
            String tab3 = "Locker words  ";
            String tab4 = "  Unrevised words are not selected";
            dgdi.setText(Html.fromHtml(tab3 + "are excluded" + tab2 + "<font " + "size = 22sp " + "color='" + "#33B5E5" + "'" + ">" + " | " + "</font>" + tab4));
        }
        if (lockerMode == 21 & revisedMode == 29)
        {
            String tab3 = "Locker words  ";
            String tab4 = "  Unrevised words are not selected";
            dgdi.setText(Html.fromHtml(tab3 + "are included" + tab2 + "<font " + "size = 22sp " + "color='" + "#33B5E5" + "'" + ">" + " | " + "</font>" + tab4));
        }
        if (lockerMode == 22 & revisedMode == 28)
        {
            String tab3 = "Locker words ";
            String tab4 = "  Unrevised words are selected";
            dgdi.setText(Html.fromHtml(tab3 + "are excluded" + tab2 + "<font " + "size = 22sp " + "color='" + "#33B5E5" + "'" + ">" + " | " + "</font>" + tab4));
        }

        // One below the stored maximum, for example a maxLevel of 6 gives 5.
        lastLevel = maxLevel - 1;
    }

    private void bindWordList()
    {
        // getReviewList reads the array by position: max level, stage, revised mode, locker mode, filter
        // value.
        int[] filter = new int[5];
        filter[0] = maxLevel;
        filter[1] = stage;
        filter[2] = revisedMode;
        filter[3] = lockerMode;
        filter[4] = filterValue;

        Cursor cursor = myDb.getReviewList(filter);

        // Each column name in from is shown in the view at the same index in to, so cc goes to
        // ccre and mno goes to mrsu; SimpleCursorAdapter also needs an _id column in the cursor.
        String from[] = {"cc", "dph", "py", "mno"};
        int[] to = new int[]{R.id.ccre, R.id.dpwe, R.id.poiy, R.id.mrsu};
        // The adapter keeps the cursor open while the list shows it, so onDestroy closes it.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.lilou, cursor, from, to);
        ListView listView = (ListView) findViewById(R.id.lvm);
        listView.setAdapter(adapter);
    }

    private void setupItemClick()
    {
        ListView listView = (ListView) findViewById(R.id.lvm);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long listViewID)
            {
                // listViewID is the row's _id value from the cursor, not its position in the list,
                // so Ip receives the tapped word's database id as a string in slot 0 of "noet".
                String idStr = Integer.toString((int) listViewID);
                String fc = "nor";
                String[] data = new String[2];
                data[0] = idStr;
                data[1] = fc;

                Bundle bundle = new Bundle();
                bundle.putStringArray("noet", data);

                Intent intent = new Intent(Rp.this, Ip.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar menu items
        int id = item.getItemId();
        if (id == R.id.resrt)
        {
            // Unlike the other exits there is no finish here, so Rp stays in the back stack
            // beneath Rvs.
            Intent intent = new Intent(this, Rvs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == android.R.id.home)
        {
            Intent intent = new Intent(this, Fp.class);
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
        // Back returns to Mr, clearing any activities above it if Mr is already in the task, while
        // Up goes to Fp instead.
        Intent intent = new Intent(this, Mr.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
