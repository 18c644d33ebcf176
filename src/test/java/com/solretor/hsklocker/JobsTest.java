/*
 * Runs each activity against the shipped database that AppTest opens before every test. A test
 * seeds rows with sql, starts the activity with the extras its callers send, and then checks three
 * things: the text the activity shows, the rows it writes back, and the intent each click or menu
 * item starts. Most clicks run on a newly started activity, so every intent that next() returns
 * belongs to that one click. The helpers at the end cast views by id. Of these, only tap also
 * checks where a list row leads.
 */
package com.solretor.hsklocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One test for each job of the app, started the way its caller in the code starts it. */
public class JobsTest extends AppTest {

	@Test
	public void frontPage() throws Exception {
		// Row 7 is put at qs 5 so that the later check finding no row off qs 2 shows that starting
		// the front page sets every row back.
		sql("UPDATE mainTable SET qs = ? WHERE _id = ?", 5, 7);
		// The launcher intent is resolved by the package manager and then followed, so the page
		// under test is the one the system would open on launch.
		Activity fp = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals("  1", text(fp, R.id.dprn));
		assertEquals(app.getColor(R.color.black), color(fp, R.id.dprn));
		assertEquals("You have no words in the Locker yet.", text(fp, R.id.hmil));
		// Starting the page writes a positive dgit into tableTwo.
		assertTrue(num("SELECT dgit FROM tableTwo") > 0);
		assertEquals(0, num("SELECT COUNT(*) FROM mainTable WHERE qs != ?", 2));

		// Each button is clicked on its own new Fp, so next() returns exactly the intent that
		// button started.
		assertStarts(Rl.class, click(start(Fp.class), R.id.left));
		assertStarts(Mr.class, click(start(Fp.class), R.id.right));
		// 34 is the qpus sent on this path; the menus of Mr, Qr and Qp send 798 instead.
		assertEquals(34, click(start(Fp.class), R.id.qs).getIntExtra("qpus", 0));
		assertStarts(Rvs.class, click(start(Fp.class), R.id.rs));
		// The quiz button must send the same qpqp array that quizIntent builds.
		assertArrayEquals(quizIntent().getStringArrayExtra("qpqp"),
				click(start(Fp.class), R.id.qb).getStringArrayExtra("qpqp"));
		assertStarts(Rp.class, click(start(Fp.class), R.id.rb));
		assertEquals(Intent.ACTION_VIEW, click(start(Fp.class), R.id.pp_b).getAction());

		// The looper clock does not move between the two presses. The first press only shows the
		// toast, and the second, still at the same instant, finishes the page.
		fp.onBackPressed();
		assertFalse(fp.isFinishing());
		assertEquals("Press again to exit!", ShadowToast.getTextOfLatestToast());
		fp.onBackPressed();
		assertTrue(fp.isFinishing());
	}

	@Test
	public void beginAgain() {
		// Every row is set to dph 0, which gives the all-in-Locker message and the purp colour on
		// tt1.
		sql("UPDATE mainTable SET dph = ?, mp = ?, xrv = ?", 0, 4, 3);
		sql("UPDATE tableTwo SET ulv = ?, qlf = ?, qts = ?, qli = ?, qwc = ?", 6, 6, 12, 11, 40);
		Fp fp = start(Fp.class);
		assertEquals("Congratulations !! ALL words are in the Locker", text(fp, R.id.hmil).trim());
		assertEquals(app.getColor(R.color.purp), color(fp, R.id.tt1));

		fp.findViewById(R.id.uupg).performClick();
		assertEquals(" All the words has been reset to depth 4.", text(fp, R.id.hmil));
		// Every row was at dph 0 before the click, so 4995 is the number of rows that the reset
		// returns to dph 4 with mp and xrv cleared.
		assertEquals(4995, num("SELECT COUNT(*) FROM mainTable WHERE dph = ? AND mp = ? AND xrv = ?",
				4, 0, 0));
		// The tableTwo values set above move back as well: ulv and qlf go from 6 to 1, qts from 12
		// to 14, qli from 11 to 12 and qwc from 40 to 0.
		assertEquals(1, num("SELECT COUNT(*) FROM tableTwo WHERE ulv = ? AND qlf = ? AND qts = ?"
				+ " AND qli = ? AND qwc = ?", 1, 1, 14, 12, 0));
	}

	@Test
	public void rules() throws Exception {
		Rl rl = start(Rl.class);
		assertEquals("The end goal is get all the words to the depth 0 or the LOCKER depth.",
				text(rl, R.id.fo));
		assertEquals("Start at level 1 (of 6) where each word's depths' begins at the 4th depth.",
				text(rl, R.id.on));
		assertEquals("For each word correctly answered, the word's depth reduces by one "
				+ "(e.g. depth 4 to 3)", text(rl, R.id.tw));
		assertEquals("For every incorrect answer, its depth increases by one (e.g. depth 4 to 5)",
				text(rl, R.id.th));

		// The start button sends qpus 34, the same value as the front page's qs button.
		assertEquals(34, click(rl, R.id.stt).getIntExtra("qpus", 0));
		assertStarts(Qp.class, click(start(Rl.class), R.id.bq));
		// The menu item starts a chooser, and the ACTION_SEND mail intent is the one wrapped in
		// its EXTRA_INTENT.
		Intent mail = menu(start(Rl.class), R.id.rlmem).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"contact@mail.example"},
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Both the home item and the back press lead to Fp.
		assertStarts(Fp.class, menu(start(Rl.class), android.R.id.home));
		start(Rl.class).onBackPressed();
		assertStarts(Fp.class, next());
	}

	@Test
	public void records() {
		// Row 1 goes to dph 0, rows 2 and 3 to dph 9 and row 4 to dph 2. That leaves 144 of the
		// 148 rows counted elsewhere at dph 4, and 144 + 2 + 1 gives the 147 in play, with row 1
		// counted in the Locker instead.
		sql("UPDATE mainTable SET dph = ? WHERE _id = ?", 0, 1);
		sql("UPDATE mainTable SET dph = ? WHERE _id IN (?, ?)", 9, 2, 3);
		sql("UPDATE mainTable SET dph = ? WHERE _id = ?", 2, 4);
		// qwc 3 and qws 4 become the totals shown below and the 75.0 average (3 / 4). qzr 2
		// becomes the daily record.
		sql("UPDATE tableTwo SET qwc = ?, qws = ?, qzr = ?", 3, 4, 2);
		Mr mr = start(Mr.class);
		assertEquals("User Level : 1", text(mr, R.id.dgmi));
		assertEquals("Total of 147/153 words in play.", text(mr, R.id.qmto));
		assertEquals("Record of 2 words correctly answered/day. ", text(mr, R.id.yong));
		assertEquals("Total of 3 words correctly answered so far. ", text(mr, R.id.tcae));
		assertEquals("Total of 4 words quizzed.", text(mr, R.id.haod));
		assertEquals("Average of 75.0 %", text(mr, R.id.yrng));
		assertEquals("Words in Locker : 1 word.", text(mr, R.id.lofg));
		// The percentages are whole numbers of 153 written with ".0": 2 / 153 is 1.3 %, shown as
		// 1.0, and 144 / 153 is 94.1 %, shown as 94.0.
		assertEquals("Depth 9 : 2 words ( 1.0 %)", text(mr, R.id.wisa));
		assertEquals("Depth 4 : 144 words ( 94.0 %)", text(mr, R.id.wien));

		// jjko carries the dph of that line (9) followed by 1.
		assertArrayEquals(new int[] {9, 1}, click(mr, R.id.wisa_b).getIntArrayExtra("jjko"));
		// This button starts nothing.
		assertNull(click(mr, R.id.witu_b));
		// segr 2 matches the dph 2 given to row 4.
		assertEquals(2, click(mr, R.id.wila_b).getIntExtra("segr", 0));
		assertStarts(Gvc.class, click(mr, R.id.lofg_b));
		assertStarts(Rp.class, click(mr, R.id.terv));
		assertStarts(Qp.class, click(mr, R.id.tqes));
		assertEquals(798, menu(mr, R.id.niko).getIntExtra("qpus", 0));
	}

	@Test
	public void quizSettings() {
		// With qpus 34 the page opens on its default settings, and 148 words are in play.
		Qus qus = start(Qus.class, new Intent(app, Qus.class).putExtra("qpus", 34));
		assertEquals(2, spinner(qus, R.id.toq).getSelectedItemPosition());
		assertEquals("one", spinner(qus, R.id.lvlts).getSelectedItem().toString());
		assertEquals("1", spinner(qus, R.id.dpz).getSelectedItem().toString());
		assertEquals("off", spinner(qus, R.id.tmrs).getSelectedItem().toString());
		assertTrue(((CheckBox) qus.findViewById(R.id.unrt)).isChecked());
		assertFalse(((CheckBox) qus.findViewById(R.id.lwt)).isChecked());
		assertEquals("148 words in play", text(qus, R.id.wds));

		// slb writes qtmt 9. No row is at qrp 5 yet, so nothing is in play and gtq starts nothing.
		qus.findViewById(R.id.slb).performClick();
		assertEquals(9, num("SELECT qtmt FROM tableTwo"));
		assertEquals("Zero words in play.", text(qus, R.id.wds));
		assertNull(click(qus, R.id.gtq));
		// A spinner's selection reaches its listener through the main looper, so idle(0) has to
		// run before qdf and qts are read. Positions 2 and 1 give qdf 3 and qts 12.
		spinner(qus, R.id.dpz).setSelection(2);
		spinner(qus, R.id.tmrs).setSelection(1);
		idle(0);
		assertEquals("3 12", str("SELECT qdf || ' ' || qts FROM tableTwo"));

		// qdfb puts qdf, qts and qtmt back to 1, 14 and 0, which brings the 148 words back into
		// play.
		qus.findViewById(R.id.qdfb).performClick();
		idle(0);
		assertEquals("1 14 0", str("SELECT qdf || ' ' || qts || ' ' || qtmt FROM tableTwo"));
		assertEquals("148 words in play", text(qus, R.id.wds));
		assertStarts(Qp.class, click(qus, R.id.gtq));

		// Row 3 is put at qs 9. Opening the page with qpus 798 must bring it back to qs 2 with all
		// the rest.
		sql("UPDATE mainTable SET qs = ? WHERE _id = ?", 9, 3);
		start(Qus.class, new Intent(app, Qus.class).putExtra("qpus", 798));
		assertEquals(0, num("SELECT COUNT(*) FROM mainTable WHERE qs != ?", 2));
	}

	@Test
	public void quiz() throws Exception {
		// mpm "m" sets the mode in which the asked word is checked against quiz.mn, the answer
		// that the option helper picks.
		sql("UPDATE tableTwo SET mpm = ?", "m");
		Qp qp = start(Qp.class, quizIntent());
		assertEquals(1, num("SELECT lv FROM mainTable WHERE _id = ?", qp.qu));
		assertEquals(str("SELECT cc FROM mainTable WHERE _id = ?", qp.qu), text(qp, R.id.mcw));

		Qp next = (Qp) follow(click(qp, option(qp, true)));
		// The word started at dph 4 and qs 2. One right answer in mode "m" leaves it at dph 3, qs
		// 5 and mp 1.
		assertEquals("3 5 1", str("SELECT dph || ' ' || qs || ' ' || mp FROM mainTable WHERE _id = ?",
				qp.qu));
		// The next Qp reports on the word the previous Qp asked.
		assertEquals("Depth for " + qp.qt + ", " + qp.mn + ", is now 3", text(next, R.id.rcq));
		assertEquals("1 / 1", text(next, R.id.lti));
		// The first right answer raises qwc, qtc and qtn from 0 to 1.
		assertEquals("1 1 1", str("SELECT qwc || ' ' || qtc || ' ' || qtn FROM tableTwo"));
	}

	@Test
	public void quizResult() throws Exception {
		// Rows 1 to 3 at qs 5 and row 4 at qs 9 make the session line read 3 right of 4, which is
		// 75.0 %.
		sql("UPDATE mainTable SET qs = ? WHERE _id <= ?", 5, 3);
		sql("UPDATE mainTable SET qs = ? WHERE _id = ?", 9, 4);
		// Today's line is qtc / qtn = 3 / 4 = 75.0 %, and the all-time line is qwc / qws = 10 / 20
		// = 50.0 %.
		sql("UPDATE tableTwo SET qtc = ?, qtn = ?, qwc = ?, qws = ?", 3, 4, 10, 20);
		Qr qr = start(Qr.class, new Intent(app, Qr.class).putExtra("noeq", "nomore"));
		assertEquals(" There are no words left to quiz in this session.", text(qr, R.id.mit));
		assertEquals("This session : (75.0%)", text(qr, R.id.tsc).trim());
		assertEquals("   3 answered correctly. \n   4 words quizzed.", text(qr, R.id.tsce));
		assertEquals("Today's hits : (75.0%)", text(qr, R.id.tsd).trim());
		assertEquals("Hits so far : (50.0%)", text(qr, R.id.tst).trim());
		assertEquals("   10 answered correctly. \n   20 words quizzed.", text(qr, R.id.tste));

		Intent share = menu(qr, R.id.qrshr);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text may give either the 75 or the 50 figure, so the pattern accepts both.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("I've.* (50|75)\\.0% on my .*"));
		assertEquals(798, menu(qr, R.id.qrres).getIntExtra("qpus", 0));
		assertStarts(Rp.class, click(qr, R.id.trv));
		// Opening the review through trv first puts every row back at qs 2.
		assertEquals(0, num("SELECT COUNT(*) FROM mainTable WHERE qs != ?", 2));
		assertStarts(Mr.class, click(qr, R.id.tqs));
		qr.onBackPressed();
		assertStarts(Fp.class, next());

		// With qtn 0 the shared percentage must still read 0.0. The check repeats over eight
		// shares.
		sql("UPDATE tableTwo SET qtn = ?", 0);
		Qr none = start(Qr.class, new Intent(app, Qr.class).putExtra("noeq", "malnor"));
		for (int i = 0; i < 8; i++) {
			assertTrue(menu(none, R.id.qrshr).getStringExtra(Intent.EXTRA_TEXT).contains(" 0.0% "));
		}
	}

	@Test
	public void reviewSettings() {
		// Rows 1 and 2 go into the Locker at dph 0. Locker words are excluded by default, so 146
		// of the 148 are in play.
		sql("UPDATE mainTable SET dph = ? WHERE _id <= ?", 0, 2);
		Rvs rvs = start(Rvs.class);
		assertEquals("one", spinner(rvs, R.id.lvlvs).getSelectedItem().toString());
		assertEquals("1", spinner(rvs, R.id.dpv).getSelectedItem().toString());
		assertTrue(((CheckBox) rvs.findViewById(R.id.icnb)).isChecked());
		assertFalse(((CheckBox) rvs.findViewById(R.id.iclb)).isChecked());
		assertEquals("146 words in play", text(rvs, R.id.wdv));

		// Position 4 writes rdf 5, which leaves nothing in play, so gtq starts nothing.
		spinner(rvs, R.id.dpv).setSelection(4);
		idle(0);
		assertEquals(5, num("SELECT rdf FROM tableTwo"));
		assertEquals("Zero words in play.", text(rvs, R.id.wdv));
		assertNull(click(rvs, R.id.gtv));
		// Ticking iclb writes rli 21 and brings the 2 Locker rows into play.
		rvs.findViewById(R.id.iclb).performClick();
		assertEquals(21, num("SELECT rli FROM tableTwo"));
		assertEquals("2 words in play", text(rvs, R.id.wdv));

		// vdfb puts rdf and rli back to 1 and 22.
		rvs.findViewById(R.id.vdfb).performClick();
		idle(0);
		assertEquals("1 22", str("SELECT rdf || ' ' || rli FROM tableTwo"));
		assertEquals("146 words in play", text(rvs, R.id.wdv));
		assertStarts(Rp.class, click(rvs, R.id.gtv));
	}

	@Test
	public void reviewList() {
		Rp rp = start(Rp.class);
		assertEquals("Depths from stage 1 | Words up to level 1 | 148 words",
				text(rp, R.id.dgmi).replaceAll("\\s+", " ").trim());
		assertEquals("Locker words are excluded | Unrevised words are selected",
				text(rp, R.id.dgdi).replaceAll("\\s+", " ").trim());
		assertEquals(148, list(rp, R.id.lvm).getCount());
		// The row at position 4 opens word 5, so the list runs by _id from 1.
		assertArrayEquals(new String[] {"5", "nor"}, tap(rp, R.id.lvm, 4));
		assertStarts(Rvs.class, menu(rp, R.id.resrt));
	}

	@Test
	public void wordPage() {
		// Row 5 gets xquz 4 and tq 3, which show as 4 quizzes and 75.0 % (3 / 4).
		sql("UPDATE mainTable SET xquz = ?, tq = ? WHERE _id = ?", 4, 3, 5);
		Ip ip = start(Ip.class, new Intent(app, Ip.class).putExtra("noet", new String[] {"5", "nor"}));
		assertEquals(str("SELECT cc FROM mainTable WHERE _id = ?", 5), text(ip, R.id.icq));
		assertEquals(str("SELECT py FROM mainTable WHERE _id = ?", 5), text(ip, R.id.icw));
		assertEquals(str("SELECT mno FROM mainTable WHERE _id = ?", 5), text(ip, R.id.iyw));
		assertEquals("Level : 1", text(ip, R.id.iti));
		assertEquals("Depth :4", text(ip, R.id.kju));
		assertEquals("No. times quizzed : 4", text(ip, R.id.iju));
		assertEquals("Accuracy : 75.0 %", text(ip, R.id.pio));
		// bckk shows the cc of word 4, the word before this one.
		assertEquals(str("SELECT cc FROM mainTable WHERE _id = ?", 4), text(ip, R.id.bckk));

		// ipu toggles qrp between 5 and 1.
		ip.findViewById(R.id.ipu).performClick();
		assertEquals(5, num("SELECT qrp FROM mainTable WHERE _id = ?", 5));
		ip.findViewById(R.id.ipu).performClick();
		assertEquals(1, num("SELECT qrp FROM mainTable WHERE _id = ?", 5));
		// After 2.5 s on the page, row 5 gets xrv 1 and a positive dlrt.
		idle(2500);
		assertEquals(1, num("SELECT xrv FROM mainTable WHERE _id = ? AND dlrt > ?", 5, 0));

		// qdfb and gtq open the previous and the next word, 4 and 6, keeping "nor".
		assertArrayEquals(new String[] {"4", "nor"}, click(ip, R.id.qdfb).getStringArrayExtra("noet"));
		assertArrayEquals(new String[] {"6", "nor"}, click(ip, R.id.gtq).getStringArrayExtra("noet"));
		assertArrayEquals(new int[] {4, 1}, click(ip, R.id.kju).getIntArrayExtra("jjko"));
		assertStarts(Rp.class, click(ip, R.id.kjqs));
		Ip fromQuiz = start(Ip.class,
				new Intent(app, Ip.class).putExtra("noet", new String[] {"5", "btq"}));
		assertArrayEquals(new String[] {"nil", "nil", "88", "o", "nil", "33"},
				click(fromQuiz, R.id.kjqs).getStringArrayExtra("qpqp"));
	}

	@Test
	public void wordsAtDepth() {
		// Rows 3, 9 and 200 go to dph 6, but only 2 are listed, so row 200 falls outside what jjko
		// {6, 1} selects.
		sql("UPDATE mainTable SET dph = ? WHERE _id IN (?, ?, ?)", 6, 3, 9, 200);
		Rps rps = start(Rps.class, new Intent(app, Rps.class).putExtra("jjko", new int[] {6, 1}));
		assertEquals("Words at depth 6 | 2 words.", text(rps, R.id.dgri).replaceAll("\\s+", " ").trim());
		assertEquals(2, list(rps, R.id.lvm).getCount());
		// Position 1 is row 9, the second of the rows listed by _id.
		assertArrayEquals(new String[] {"9", "nor"}, tap(rps, R.id.lvm, 1));
	}

	@Test
	public void depthGrid() {
		sql("UPDATE mainTable SET dph = ? WHERE _id IN (?, ?, ?)", 2, 8, 12, 13);
		Gvl gvl = start(Gvl.class, new Intent(app, Gvl.class).putExtra("segr", 2));
		assertEquals("Words at depth 2 | 3 words.", text(gvl, R.id.gvhj).replaceAll("\\s+", " ").trim());
		assertEquals(3, list(gvl, R.id.gvdt).getCount());
		// The three rows are 8, 12 and 13, and position 1 opens row 12.
		assertArrayEquals(new String[] {"12", "nor"}, tap(gvl, R.id.gvdt, 1));
	}

	@Test
	public void lockerGrid() {
		sql("UPDATE mainTable SET dph = ? WHERE _id IN (?, ?)", 0, 20, 30);
		Gvc gvc = start(Gvc.class);
		assertEquals("Words at Locker depth | 2 words.",
				text(gvc, R.id.gvht).replaceAll("\\s+", " ").trim());
		assertEquals(2, list(gvc, R.id.gvqt).getCount());
		// The Locker rows are 20 and 30, and position 1 opens row 30.
		assertArrayEquals(new String[] {"30", "nor"}, tap(gvc, R.id.gvqt, 1));
	}

	static int color(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	static Spinner spinner(Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	static AdapterView<?> list(Activity activity, int id) {
		return (AdapterView<?>) activity.findViewById(id);
	}

	/** Taps the row at the position and returns the "noet" that it sends to Ip. */
	String[] tap(Activity activity, int id, int position) {
		AdapterView<?> list = list(activity, id);
		// The row view is passed as null, and the listener gets the adapter's own id for that
		// position.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		Intent word = next();
		assertStarts(Ip.class, word);
		return word.getStringArrayExtra("noet");
	}
}
