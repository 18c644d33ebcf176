/*
 * Shows every word at one depth. The int array passed under "jjko" holds the depth in slot 0, and
 * the whole array is handed to the database both for the header's word count and for the list
 * query. The settings row is read first into the same fields the review screen uses, but the list
 * query is given only the passed array. Tapping a word opens Ip for that row and finishes this
 * screen, and Back and Up both return to Mr.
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

/**
 * Lists the words at one depth; the caller passes the depth and user level under the key "jjko".
 */
public class Rps extends Activity
{
    DbA myDb;
    
    /**
     * These are filled from the settings row in showSummary and stay at zero if it returns no
     * rows.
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
        setContentView(R.layout.a_rps);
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
        // The list cursor belongs to the adapter and is closed only here, once the view no longer
        // needs it; the database itself is also closed on every pause.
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
        // If several rows are returned, the values of the last row read win.
        if (cursor.moveToFirst())
        {
            do
            {
                maxLevel = cursor.getInt(6);
                stage = cursor.getInt(7);
                revisedMode = cursor.getInt(8);
                lockerMode = cursor.getInt(9);
                filterValue = cursor.getInt(10);
                sortOrder = cursor.getInt(11);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        // For example a maxLevel of 6 gives a lastLevel of 5.
        lastLevel = maxLevel - 1;
    }

    private void bindWordList()
    {
        // The starting intent must carry extras holding an int array of at least one element under
        // "jjko"; without it, getExtras, the array lookup or the index access throws.
        Bundle bundle = this.getIntent().getExtras();
        int[] depthLevel = bundle.getIntArray("jjko");
        int depth = depthLevel[0];

        // The count is cast to int and then formatted with US thousands grouping, for example 2500
        // becomes "2,500".
        int count = (int) myDb.countDepthToLevel(depthLevel);
        NumberFormat countFormat = NumberFormat.getNumberInstance(Locale.US);
        String countStr = countFormat.format(count);

        TextView dgri = (TextView) findViewById(R.id.dgri);
        String tab = "      ";
        String tab2 = "               ";
        String separator = "   <font size = 22sp color='#33B5E5'> | </font>";
        String dtags2 = "<font " + "size = 16sp " + "color='" + "#33B5E5" + "'" + "> ";
        String dtagl2 = "</font>";
        String ita22 = " words.";
        dgri.setText(Html.fromHtml(tab + "Words at depth " + depth + separator + tab2 + dtags2 + countStr + ita22 + dtagl2));

        Cursor cursor = myDb.getDepthList(depthLevel);

        String from[] = {"cc","dph","py","mno"};
        int[] to = new int[]{R.id.ccre,R.id.dpwe,R.id.poiy,R.id.mrsu};
        // Columns map by index onto the row views, as in the review list, and the cursor's _id
        // column supplies the id each click reports.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter( this, R.layout.lilou, cursor, from, to);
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
                // The tapped row's _id goes to Ip as a string in slot 0 of "noet", with the same
                // second value the review screen sends.
                String fc = Integer.toString((int) listViewID);
                String rea = "nor";
                String[] data = new String[2];
                data[0] = fc;
                data[1] = rea;
                
                Bundle bundle = new Bundle();
                bundle.putStringArray("noet", data);
                
                Intent intent = new Intent(Rps.this, Ip.class);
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
        getMenuInflater().inflate(R.menu.rps, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar menu items
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // Up here goes to Mr, the same target as Back, not to Fp as it does on the review
            // screen.
            Intent intent = new Intent(this, Mr.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, Mr.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
