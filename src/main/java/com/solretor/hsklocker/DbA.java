/*
 * Wraps a prepackaged SQLite database with a card table, mainTable, and a single settings row, row
 * 1 of tableTwo, and supplies the queries and updates the quiz, review and marking code calls. A
 * caller builds a DbA, calls open to store the writable database in the static db field, runs
 * queries and updates, then calls close. The quiz settings in tableTwo row 1 decide which
 * mainTable rows countQuizWords counts and getQuizWord draws from. The qs column tracks each card
 * within a session: saveRightAnswer sets it to 5, saveWrongAnswer to 9, and resetSession puts
 * every card back to 2. Where-clauses are built by concatenating the given numbers, and each
 * returned Cursor is moved to its first row and left for the caller to close.
 */
package com.solretor.hsklocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbA {
	/**
	 * Static, so every DbA instance shares the handle stored by the most recent open call. Any
	 * method called before open finds it null and throws a NullPointerException.
	 */
	private static SQLiteDatabase db;
	/**
	 * Owns the connection; close goes through this helper, not through db.
	 */
	DatabaseHelper myDBHelper;
	private final Context context;
	/*
	table: mainTable
	_id
	cc 漢字
	lv 等級
	dph 塊
	py 拼音
	mno 注意
	nowo 單字
	tq 錯誤次數
	xquz 待答
	dlqt 下次考時
	mp 分類
	qrp 重要
	
	
	table: tableTwo
	_id
	qdf 狀態from塊
	qlf 狀態from等級
	qts 外框 (錯誤選項是否同狀態)
	mpm 選詞題指定標記
	qns 內文 (單字選項的漢字拼音)
	qli 裡頭 (選項字根還是漢字拼音)
	rdf 複習from塊
	rlf 複習from等級
	rns 複習內文
	rli 複習裡頭
	ulv 當前等級
	rdrt 上次複習考試時間
	dgit 上次執行GetIncorrectTest的時間
	qtmt  這次考試是標準考還是重點考
	*/	
	
	
	private static class DatabaseHelper extends SQLiteAssetHelper {
		/**
		 * SQLiteAssetHelper looks for a prepackaged database under this name in the app's
		 * assets/databases folder and copies it on first open.
		 */
		private static final String DATABASE_NAME = "MyDb";
		/**
		 * SQLiteAssetHelper compares this number with the installed copy's version when the
		 * database is opened, so the asset and this number change together.
		 */
		private static final int DATABASE_VERSION = 7;
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
	}
	
	/**
	 * Only builds the helper. No database is opened or copied until open is called.
	 */
	public DbA(Context ctx) {
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context);
	}
	
	/**
	 * getWritableDatabase copies the asset database on first use and throws if it cannot be
	 * opened. Returning this lets a caller write new DbA(ctx).open().
	 */
	public DbA open()  {
			db = myDBHelper.getWritableDatabase();
	
		return this;
	}

	/**
	 * Closes the helper's database, but db still points at the closed handle, so open must run
	 * again before any further query.
	 */
	public void close() {
		myDBHelper.close();
	}
	
	/**
	 * Returns the one row whose _id is cardId, or an empty cursor when no card has that id;
	 * moveToFirst then returns false, so callers check getCount. Callers read columns by index in
	 * the listed order.
	 */
	public Cursor getWord(int cardId)  {
		String[] columns = {"cc", "lv", "dph", "py", "mno", "xrv", "xquz", "dlrt", "dlqt",
				"tq","mp", "qrp"};

		String whereClause="_id = "+cardId;
		
		Cursor cu = db.query(true, "mainTable", columns, whereClause,
                null, null, null, null, null);
		
        if (cu != null) {
        	cu.moveToFirst();
        }
		return cu;
	}
	
	/**
	 * theArray is {dph, highest lv}. For {3, 2} the cursor holds _id and cc of every card with dph
	 * exactly 3 and lv at most 2.
	 */
	public Cursor getDepthGrid(int [] theArray){
		
		int qdf = theArray[0];
		int qlf = theArray[1];
		
		String[] columns = {"_id", "cc"};
		
		String whereClause="dph = "+qdf+" and lv <= "+qlf;

		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, null, null);
		
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		
        return mCursor;
	}
	
	/**
	 * Same filter as getDepthGrid, but only rows with qrp = 5 are returned.
	 */
	public Cursor getMarkedDepthGrid(int [] theArray){
		
		int qdf = theArray[0];
		int qlf = theArray[1];
		
		String[] columns = {"_id", "cc"};
		
		//show only the qrp 5 cards with level and dph
		String whereClause="dph = "+qdf+" and lv <= "+qlf+" and qrp = 5 ";

		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, null, null);
		
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		
        return mCursor;
	}
	
	/**
	 * theArray is {code, card id}; the local named qlf holds the id. Code 11 sets the card's qrp
	 * to 1 and code 55 sets it to 5, the value that getMarkedDepthGrid and the qtmt 9 filters
	 * select. Any other code leaves cv empty, and SQLiteDatabase.update throws
	 * IllegalArgumentException for empty values.
	 */
	public void setMark(int [] theArray){
		
		int qdf = theArray[0];
		int qlf = theArray[1];
		
		ContentValues cv = new ContentValues();
		
		
		String where = "_id = "+qlf;
		
		if (qdf == 11){
			cv.put("qrp", 1);
		}else if(qdf == 55){
			cv.put("qrp", 5);
		} 
		
		db.update("mainTable", cv, where, null);
	}

	/**
	 * Reads every quiz and review setting from row 1 in the listed order. rlf comes before rdf,
	 * and _id sits at index 11.
	 */
	public Cursor getSettings()  {
		String[] columns = {"qdf", "qlf","qts", "mpm", "qns", "qli", "rlf", "rdf", "rns", "rli", "ulv",
				"_id", "rdrt", "dgit", "qtmt"};
		
		String whereClause = "_id = '1'";
		
		Cursor mCursor = db.query(true, "tableTwo", columns, whereClause,
                null, null, null, null, null);
		
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
	}
	
	/**
	 * Counts cards at exactly this dph, with no limit on level.
	 */
	public long countDepth(int theDph){
		String sql = "SELECT COUNT(*) FROM mainTable where dph = "+theDph;
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * theArray is {dph, highest lv}, the same order and filter as getDepthGrid, so this equals
	 * that cursor's row count.
	 */
	public long countDepthToLevel(int [] theArray){
		String sql = "SELECT COUNT(*) FROM mainTable where dph = "+theArray[0]+
										" and lv <= "+theArray[1];
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * Counts cards whose qs has moved off 2, the same rows getSessionWords returns.
	 */
	public long countSessionWords(){
		String sql = "SELECT COUNT(*) FROM mainTable where qs != 2";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * Counts the cards the next quiz can draw, using the saved qdf, qlf, qns, qli and qtmt. The
	 * branches must stay in step with the where-clauses in getQuizWord, or the shown count will not
	 * match the pool cards are drawn from. qtmt 0 means all cards and 9 means only qrp = 5 cards.
	 * Any other combination returns 0.
	 */
	public int countQuizWords(){
		
		// These defaults survive only if the query returns null. With qtmt, qns and qli all 0, no
		// pair matches and the method returns 0.
		int qdf = 0;
		int qlf = 0;
		int qns = 0;
		int qli = 0;
		int qtmt = 0;
		String[] columns2 = {"qdf", "qlf", "qns", "qli", "qtmt"};
		String whereClause2 = "_id = '1'";
		Cursor c2 = db.query(true, "tableTwo", columns2, whereClause2,
                null, null, null, null, null);
		
        // If tableTwo has no row 1, moveToFirst returns false and the getInt calls throw
        // CursorIndexOutOfBoundsException.
        if (c2 != null) {
            c2.moveToFirst();
            
            qdf = c2.getInt(0); 
            qlf = c2.getInt(1); 
			qns = c2.getInt(2); 
			qli = c2.getInt(3); 
			qtmt = c2.getInt(4); 
			c2.close();
        }
        
        // Every branch only counts cards with qs = 2, so cards already answered in this session
        // are left out until resetSession resets them.
        if (qtmt == 0){
            // Example for pair 17/11 with qdf 2 and qlf 3: a card counts if qs = 2, lv <= 3, and
            // dph >= 2 or dph = 0. Rows in the third group already meet the first, so that group
            // adds none. The non-short-circuit & still gives the same result as &&.
            if(qns==17&qli==11){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2) or "
						+ "(dph = 0 and lv <= "+qlf+" and qs = 2) or "
    					+ "(dph >= "+qdf+" and xrv = 0 and lv <= "+qlf+" and qs = 2)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==16&qli==11){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and xrv > 0) or "
						+ "(dph = 0 and lv <= "+qlf+" and qs = 2  and xrv > 0)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==17&qli==12){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2) or "
    					+ "(dph >= "+qdf+" and xrv = 0 and lv <= "+qlf+" and qs = 2)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==16&qli==12){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "dph >= "+qdf+" and lv <= "+qlf+" and qs = 2  and xrv > 0";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else{
            
            return 0;
            
            }
        }else if (qtmt == 9){
            // The same four filters as the qtmt 0 branch, with each group narrowed to qrp = 5.
            if(qns==17&qli==11){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and qrp = 5) or "
						+ "(dph = 0 and lv <= "+qlf+" and qs = 2  and qrp = 5) or "
    					+ "(dph >= "+qdf+" and xrv = 0 and lv <= "+qlf+" and qs = 2  and qrp = 5)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==16&qli==11){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and xrv > 0  and qrp = 5) or "
						+ "(dph = 0 and lv <= "+qlf+" and qs = 2  and xrv > 0  and qrp = 5)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==17&qli==12){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and qrp = 5) or "
    					+ "(dph >= "+qdf+" and xrv = 0 and lv <= "+qlf+" and qs = 2 and qrp = 5)";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else  if(qns==16&qli==12){
            	String sql1 = "SELECT COUNT(*) FROM mainTable where "
    					+ "dph >= "+qdf+" and lv <= "+qlf+" and qs = 2  and xrv > 0 and qrp = 5";
    
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
            }else{
            
            return 0;
            
            }
        }
		return 0;
		
	}
	
	
	//get the review count function
	public int countReviewWords(){
		// Same structure as countQuizWords, but driven by the review settings and with no qs or
		// qrp condition, so cards answered this session still count.
		int rdf = 0;
		int rlf = 0;
		int rns = 0;
		int rli = 0;
		
		// rlf is listed first here, so index 0 is the level and index 1 the depth.
		String[] columns2 = {"rlf", "rdf", "rns", "rli"};
		String whereClause2 = "_id = '1'";
		Cursor c2 = db.query(true, "tableTwo", columns2, whereClause2,
                null, null, null, null, null);
		
        if (c2 != null) {
            c2.moveToFirst();
            
            rlf = c2.getInt(0); 
            rdf = c2.getInt(1); 
			rns = c2.getInt(2); 
			rli = c2.getInt(3); 
			c2.close();
        }
        
        
        // Pair 28/21 mirrors quiz pair 17/11, rns 29 adds xrv > 0 like qns 16, and rli 22 drops
        // the dph = 0 group like qli 12. Example: rdf 1, rlf 2 and pair 29/22 count cards with dph
        // >= 1, lv <= 2 and xrv > 0.
        if(rns==28&rli==21){
    		String sql1 = "SELECT COUNT(*) FROM mainTable where "
								+ "(dph >= "+rdf+" and lv <= "+rlf+") or "
								+ "(dph = 0 and lv <= "+rlf+" ) or "
								+ "(dph >= "+rdf+" and xrv = 0 and lv <= "+rlf+" ) ";
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
        }
        
        else if(rli==21&rns==29){
        	String sql1 = "SELECT COUNT(*) FROM mainTable where "
						+"(dph >= "+rdf+" and lv <= "+rlf+" and xrv > 0 ) or "
						+"(dph = 0 and lv <= "+rlf+" and xrv > 0)";
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
        }
        
        else if(rns==28&rli==22){
        	String sql1 = "SELECT COUNT(*) FROM mainTable where "
			+ "(dph >= "+rdf+" and lv <= "+rlf+") or "
			+ "(dph >= "+rdf+" and xrv = 0 and lv <= "+rlf+" ) ";
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
        }
        
        else if(rns==29&rli==22){
        	String sql1 = "SELECT COUNT(*) FROM mainTable where "
				+"dph >= "+rdf+" and xrv > 0 and lv <= "+rlf;
            return (int) DatabaseUtils.longForQuery(db, sql1, null);
        }
		
		
		return 0;
	}
	
	/**
	 * To build getQuizWord's {qdf, qlf, qns, qli, qtmt} array, take indices 0 to 3 and index 13 of
	 * this cursor.
	 */
	public Cursor getQuizSettings(){
		// order in mCursor: qdf, qlf, qns, qli, mpm, qmrt, qwc, qws, qtc, qtn, qzr, qts, ulv, qtmt
		String[] columns = {"qdf", "qlf", "qns", "qli", "mpm", "qmrt", "qwc", "qws", "qtc", "qtn", "qzr", "qts", "ulv", "qtmt"};
		String whereClause = "_id = '1'";
		Cursor mCursor = db.query(true, "tableTwo", columns, whereClause,
                null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		return mCursor;
	}
	
	//get random card by number, level, up to dph
	public Cursor getQuizWord(int[] thetArray)  {
		
		// thetArray must hold at least five values; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		int qdf = thetArray[0];
		int qlf = thetArray[1];
		int qns = thetArray[2];
		int qli = thetArray[3];
		int qtmt = thetArray[4];
		
		String[] columns = {"_id", "cc", "lv", "dph", "py", "mno",
				"nowo", "tq", "xquz", "mp", "dlqt", "xrv", "qrp"};
		
		// Stays empty when qtmt or the qns/qli pair matches no branch. SQLiteDatabase treats an
		// empty selection as no filter, so the draw then covers every card, answered or not.
		String whereClause = "";
		
		if (qtmt == 0){
			if(qns==17 & qli == 11){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2) or "+
				"(dph = 0 and lv <= "+qlf+" and qs = 2) or "+
				"(dph >= "+qdf+" and xrv = 0 and qs = 2 and lv <= "+qlf+" ) ";
			}else if(qns==16 & qli == 11){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and xrv > 0) or "+
							"(dph = 0 and lv <= "+qlf+" and qs = 2 and xrv > 0)";
			}else if(qns==17 & qli == 12){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2) or "+
						"(dph >= "+qdf+" and xrv = 0 and qs = 2 and lv <= "+qlf+" ) ";
			}else if(qns==16 & qli == 12){
				whereClause = "dph >= "+qdf+" and qs = 2 and lv <= "+qlf+" and xrv > 0 ";
			}
				
		}else if(qtmt == 9){
			if(qns==17 & qli == 11){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and qrp = 5) or "+
				"(dph = 0 and lv <= "+qlf+" and qs = 2 and qrp = 5) or "+
				"(dph >= "+qdf+" and xrv = 0 and qs = 2 and lv <= "+qlf+"  and qrp = 5) ";
			}else if(qns==16 & qli == 11){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and xrv > 0 and qrp = 5) or "+
				"(dph = 0 and lv <= "+qlf+" and qs = 2 and xrv > 0 and qrp = 5)";
			}else if(qns==17 & qli == 12){
				whereClause = "(dph >= "+qdf+" and lv <= "+qlf+" and qs = 2 and qrp = 5) or "+
				"(dph >= "+qdf+" and xrv = 0 and qs = 2 and lv <= "+qlf+"  and qrp = 5) ";
			}else if(qns==16 & qli == 12){
				whereClause = "dph >= "+qdf+" and qs = 2 and lv <= "+qlf+" and xrv > 0  and qrp = 5";
			}
				
		}
		
		
        // ORDER BY RANDOM() with limit 1 returns one random matching card, or an empty cursor when
        // none match. Because _id is selected, distinct never merges two cards.
        Cursor cu = db.query(true, "mainTable", columns, whereClause,
                null, null, null, "RANDOM()", "1");
        
        if (cu != null) {
        	cu.moveToFirst();
        }
        return cu ;
        
		
	}
	
	/**
	 * theArray[0] is the current card id as text; a non-numeric value throws
	 * NumberFormatException. Because the query is distinct, it returns up to three different mno
	 * values, fewer when other cards share a value or the table is small.
	 */
	public Cursor getOtherMeanings(String[] theArray){
		
		int theCardId = Integer.parseInt(theArray[0]);
		
		String[] columns = {"mno"};
		String whereClause = "_id != "+theCardId;
		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, "RANDOM()", "3");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		return mCursor;
	}
	
	/**
	 * Counts cards with dph at most 2 and lv exactly 1. Each later variant adds one more level,
	 * and unlike lv <= N they leave out levels below 1.
	 */
	public long countShallowToLevel1(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and lv = 1";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	public long countShallowToLevel2(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and (lv = 1 or lv =2)";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	public long countShallowToLevel3(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and (lv = 1 or lv =2 or lv=3)";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	public long countShallowToLevel4(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and (lv = 1 or lv =2 or lv=3 or lv=4)";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * Example: a card with dph 2 and lv 5 counts here but not in countShallowToLevel4.
	 */
	public long countShallowToLevel5(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and (lv = 1 or lv =2 or lv=3 or lv=4 or lv=5)";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * lv=5 appears twice, so this returns the same count as countShallowToLevel5.
	 */
	public long gettestul(){
		String sql = "SELECT COUNT(*) FROM mainTable where dph <= 2 and (lv = 1 or lv =2 or lv=3 or lv=4 or lv=5 or lv=5)";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	/**
	 * theArray is {card id, nowo} as text. Returns up to three distinct py values from other cards
	 * with the same nowo. A value equal to this card's own py can still appear if another card
	 * shares it.
	 */
	public Cursor getOtherPinyins(String[] theArray){
		
		int theCardId = Integer.parseInt(theArray[0]);
		int theNowo = Integer.parseInt(theArray[1]);
		
		String whereClause = " nowo = " +theNowo+" and _id != "+theCardId;
		String[] columns = {"py"};
		
		
		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, "RANDOM()", "3");
		
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        
            
        
		return mCursor;
	}
	
	
	
	/**
	 * theValues holds {id, xquz, dlqt, dph}. Marks the card with qs = 9, which countSessionQuizzed counts.
	 */
	public void saveWrongAnswer(long [] theValues){
		// The int casts keep only the low 32 bits, so the id, xquz and dph must fit in an int,
		// while dlqt stays long. tq and mp are left unchanged, unlike in saveRightAnswer.
		int theId = (int)theValues[0];
		int theXquz = (int)theValues[1];
		long theDlqt = theValues[2];
		int theDph = (int)theValues[3];
		
		String where = "_id ="+theId;
		
		ContentValues cv = new ContentValues();
		
		cv.put("qs", 9);
		cv.put("xquz", theXquz);
		cv.put("dlqt", theDlqt);
		cv.put("dph", theDph);
		
		db.update("mainTable", cv, where, null);
	}
	
	
	//update card details of current question
	public void saveRightAnswer(long [] theValues){
		// theValues is {id, tq, xquz, dlqt, dph, mp}. Setting qs to 5 counts the card in
		// countSessionRight and countSessionQuizzed and keeps it out of the quiz pool until
		// resetSession.
		int theId = (int)theValues[0];
		int theTq = (int)theValues[1];
		int theXquz = (int)theValues[2];
		long theDlqt = theValues[3];
		int theDph = (int)theValues[4];
		int theMarkState= (int)theValues[5];
		String where = "_id ="+theId;
		
		ContentValues cv = new ContentValues();
		
		cv.put("qs", 5);
		cv.put("tq", theTq);
		cv.put("xquz", theXquz);
		cv.put("dlqt", theDlqt);
		cv.put("dph", theDph);
		cv.put("mp", theMarkState);
		
		db.update("mainTable", cv, where, null);
	}
	
	//update tableTwo: qmrt, qwc, qws, qtc, qtn
	public void saveScores(long [] theValues){
		// qmrt is written as a long and the other four are narrowed to int. saveLastPlayTime
		// writes the same qmrt column, so whichever call runs later wins.
		long qmrt = theValues[0];
		int qwc = (int)theValues[1];
		int qws = (int)theValues[2];
		int qtc = (int)theValues[3];
		int qtn = (int)theValues[4];
		
		ContentValues cv = new ContentValues();
		cv.put("qmrt", qmrt);
		cv.put("qwc", qwc);
		cv.put("qws", qws);
		cv.put("qtc", qtc);
		cv.put("qtn", qtn);
		
		db.update("tableTwo", cv, "_id = 1", null);
		
	}
	
	/**
	 * Resetting every answered card to 2 returns it to the quiz pool and drops countSessionWords,
	 * countSessionRight and countSessionQuizzed to 0.
	 */
	public void resetSession(){
	
		ContentValues cv = new ContentValues();
		
		cv.put("qs", 2); //default qs is 2, tested cards are set to another state
		String where = "qs != 2";
		db.update("mainTable", cv, where, null);
	}
	
	public void saveLastPlayTime(long theTime) {
		ContentValues cv = new ContentValues();
		cv.put("qmrt", theTime);
		db.update("tableTwo", cv, "_id = 1", null);
	}
	
	/**
	 * right is stored as qzr, which getQuizSettings and getResults read back.
	 */
	public void saveDailyRecord(int right) {
		ContentValues cv = new ContentValues();
		cv.put("qzr", right);
		db.update("tableTwo", cv, "_id = 1", null);
	}
	
	// rows whose qs is not 2; column order: _id, cc, dph, py, mno
	public Cursor getSessionWords()  {
		String[] columns = {"_id", "cc", "dph", "py", "mno"};
		
		String whereClause = "qs != '2'";
		
		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, null, null);
		
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		return mCursor;
	}
	
	/**
	 * intArray is {dph, highest lv}, the same filter as getDepthGrid, with dph, py and mno added.
	 * Callers reading by index must follow this column order.
	 */
	public Cursor getDepthList(int[] intArray){
		String whereClause = "(dph = "+intArray[0]+" and lv <= "+intArray[1]+" )";
		String[] columns = {"_id", "cc", "dph", "py", "mno"};
		
		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
               null, null, null, null, null);
		
		
		if (mCursor != null) {
           mCursor.moveToFirst();
       }
		
       return mCursor;
	}
	
	/**
	 * intArray is {rlf, rdf, rns, rli, rtmt}. Level comes first here, the reverse of getQuizWord's
	 * order. rtmt is not used in the query. If no rns/rli pair matches, the empty
	 * clause returns every card.
	 */
	public Cursor getReviewList(int[] intArray){
		
		int rdf = intArray[1];
		int rlf = intArray[0];
		int rns = intArray[2];
		int rli = intArray[3];
		
		String[] columns = {"_id", "cc", "dph", "py", "mno"};
		
		String whereClause = "";
		
		// The four pairs and their filters match countReviewWords, so for these pairs its count
		// equals this cursor's size. Example: {2, 1, 28, 22, ...} takes the 28/22 branch and
		// returns cards with dph >= 1 and lv <= 2, whatever their xrv.
		if(rns ==28&rli ==21){
			whereClause = "(dph >= "+rdf+" and lv <= "+rlf+" ) or "
					   +"(dph = 0 and lv <= "+rlf+" )  or "
					   +"(dph >= "+rdf+" and xrv = 0 and lv <= "+rlf+" )";

		}else if (rli ==21&rns==29){
			whereClause = "(dph >= "+rdf+" and lv <= "+rlf+" and xrv > 0) or "
				+"(dph = 0 and lv <= "+rlf+"  and xrv > 0) ";
			
		}else if(rns ==28&rli ==22){
			whereClause = "(dph >= "+rdf+" and lv <= "+rlf+" ) or (dph >= "+rdf+" and xrv = 0 and lv <= "+rlf+" )";
		
		
		}else if(rli ==22&rns==29){
			whereClause = "dph >= "+rdf+" and lv <= "+rlf+"  and xrv > 0";
		}
		
		Cursor mCursor = db.query(true, "mainTable", columns, whereClause,
                null, null, null, null, null);
		
		
		if (mCursor != null) {
            mCursor.moveToFirst();
        }
		
        return mCursor;
	}
	
	/**
	 * theArray is {id, xrv, dlrt, state}. State 17 also copies dlrt into qrm; any other state
	 * writes only xrv and dlrt. qs is not touched, so saving a revision leaves the quiz session as
	 * it was.
	 */
	public void saveRevision(long[] theArray){
		int id = (int)theArray[0];
		int xrv = (int)theArray[1];
		long dlrt = theArray[2];
		int state = (int)theArray[3];
		
		String whereClause = "_id = "+id;
		
		ContentValues cv = new ContentValues();
		cv.put("xrv", xrv);
		cv.put("dlrt", dlrt);
		
		if(state == 17){
			cv.put("qrm", dlrt);
		}
		
		db.update("mainTable", cv, whereClause, null);
	}
	
	/**
	 * This method will make all magic numbers reset to initial condition 
	 * for easy testing
	 *
	 * @param  code arbitrary code for activation, right now is magicbambino
	 */
	public void resetWords(String code){
		// Only the matching code string runs the reset; any other string does nothing, and a null
		// code throws NullPointerException. The null where-clause updates every row of mainTable.
		// lv, qrp, dlqt and dlrt keep their values.
		if(code.equals("magicbambino")){
			
			ContentValues cv = new ContentValues();
			cv.put("dph", 4);
			cv.put("mp", 0);
			cv.put("xrv", 0);
			cv.put("xquz", 0);
			cv.put("qs", 2);
			cv.put("tq", 0);
			
			db.update("mainTable", cv, null, null);
			
		}
	}
	
	/**
	 * This method will make all fields in tableTwo to be their initial state
	 *
	 * @param  code arbitrary code for activation, right now is candyapple
	 */
	
	public void resetSettings(String code){
		// Runs only for its matching code, like resetWords. The pairs written, 17/12 and 28/22,
		// are ones the quiz and review queries recognise, so the counts still work after a reset.
		// qtmt, qmrt, rdrt and dgit are not touched.
		if(code.equals("candyapple")){
			
			ContentValues cv = new ContentValues();
			//update the tableTwo to be this value
			cv.put("ulv", 1);
			cv.put("mpm", "i");
			cv.put("qlf", 1);
			cv.put("qdf", 1);
			cv.put("qts", 14);
			cv.put("qns", 17);
			
			cv.put("qli", 12);
			
			cv.put("rlf", 1);
			cv.put("rdf", 1);
			cv.put("rns", 28);
			cv.put("rli", 22);
			
			cv.put("qws", 0);
			cv.put("qtn", 0);
			cv.put("qwc", 0);
			cv.put("qtc", 0);
			cv.put("qzr", 0);
			
			db.update("tableTwo", cv, "_id = 1", null);
			
		}
	}
	
	
	/**
	 * Does the same update as resetLockerWord.
	 */
	public void resetWord(int theId){
		String where = "_id = "+theId;
		
		ContentValues cv = new ContentValues();
		
		cv.put("dph", 4);
		cv.put("mp", 0);
		
		
		db.update("mainTable", cv, where, null);
	}
	
	public void resetLockerWord(int id_){
		
		// Sets dph to 4 and mp to 0 for one card, the same two values resetWords gives every card,
		// and leaves qs, xquz, tq and xrv as they are.
		String where = "_id ="+id_;
		
		ContentValues cv = new ContentValues();
		
		cv.put("dph", 4);
		cv.put("mp", 0);
		
		db.update("mainTable", cv, where, null);
	}
	
	
	
	
	// tableTwo row with _id 1
	String settingsTable = "tableTwo";
	/**
	 * The setters below each write one column of this row. If row 1 is missing, update changes
	 * nothing and throws nothing.
	 */
	String settingsRow = "_id = 1";
	
	public void saveStartTime(long time){
		ContentValues cv = new ContentValues();
		cv.put("dgit", time);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * mpm is stored as text; resetSettings writes "i" here.
	 */
	public void setQuizMode(String state){
		ContentValues cv = new ContentValues();
		cv.put("mpm", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * qlf, and qdf from setQuizDepth, become the lv and dph bounds in countQuizWords and
	 * getQuizWord.
	 */
	public void setQuizLevel(int level){
		ContentValues cv = new ContentValues();
		cv.put("qlf", level);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setQuizDepth(int state){
		ContentValues cv = new ContentValues();
		cv.put("qdf", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setQuizTimer(int state){
		ContentValues cv = new ContentValues();
		cv.put("qts", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * qns must be 16 or 17, and qli from setQuizLocker 11 or 12, for countQuizWords to count
	 * anything. Other values leave getQuizWord's clause empty.
	 */
	public void setQuizUnrevised(int state){
		ContentValues cv = new ContentValues();
		cv.put("qns", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setQuizLocker(int state){
		ContentValues cv = new ContentValues();
		cv.put("qli", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * Any value other than 0 or 9 leaves getQuizWord's clause empty, so it draws from every card.
	 */
	public void setQuizMarked(int value){
		ContentValues cv = new ContentValues();
		cv.put("qtmt", value);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setReviewLevel(int state){
		ContentValues cv = new ContentValues();
		cv.put("rlf", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setReviewDepth(int state){
		ContentValues cv = new ContentValues();
		cv.put("rdf", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * countReviewWords and getReviewList recognise only rns 28 or 29 and rli, from
	 * setReviewLocker, 21 or 22.
	 */
	public void setReviewUnrevised(int state){
		ContentValues cv = new ContentValues();
		cv.put("rns", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	public void setReviewLocker(int state){
		ContentValues cv = new ContentValues();
		cv.put("rli", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	/**
	 * ulv is read back by getSettings, getQuizSettings and getResults.
	 */
	public void setUserLevel(int state){
		ContentValues cv = new ContentValues();
		cv.put("ulv", state);
		db.update(settingsTable, cv, settingsRow , null);
	}
	
	
	
	/**
	 * Counts cards saved through saveRightAnswer since the last resetSession.
	 */
	public long countSessionRight(){
		String sql = "SELECT COUNT(*) FROM mainTable where qs = 5";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	
	/**
	 * Counts cards with a right or a wrong answer this session. For example, 6 right and 2 wrong
	 * give 8, against 6 from countSessionRight.
	 */
	public long countSessionQuizzed(){
		String sql = "SELECT COUNT(*) FROM mainTable where qs = 9 or qs = 5";
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	
	//get several details from tableTwo
	public Cursor getResults()  {
		// The column order here, qtc, qtn, qwc, qws, qzr, ulv, dgit, differs from the order
		// saveScores takes.
		String[] columns = {"qtc", "qtn", "qwc", "qws","qzr", "ulv", "dgit"};
		
		String whereClause = "_id = '1'";
		
		Cursor cu = db.query(true, "tableTwo", columns, whereClause,
                null, null, null, null, null);
		
        if (cu != null) {
        	cu.moveToFirst();
        }
		return cu;
	}
	
	//takes in the highest level and a dph, returns how many such cards
	public long countLevelDepth(int[] intArray){
		// intArray is {highest lv, dph}, the reverse of countDepthToLevel's {dph, highest lv}. The
		// two give the same count for the same two values.
		int qlf = intArray[0];
		int qdf = intArray[1];
		String sql = "SELECT COUNT(*) FROM mainTable where lv <= "+ qlf + " and dph = "+qdf;
		
		return DatabaseUtils.longForQuery(db, sql, null);
	}
	

}
