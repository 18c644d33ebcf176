/*
 * Checks the rules behind the jobs: drawn pools match their counts, and answers move dph and mp.
 * It also covers the session and daily counters, the level threshold, the quiz timer, the quiz
 * controls, the revision wait on Ip, and the move to settings when nothing is in play. Most tests
 * build on answer. It sets every row to qs 2, puts words 1 and 2 at qrp 5 with the given dph and
 * mp, writes mpm and qtmt 9, starts Qp and clicks a right or wrong option. It keeps that Qp in
 * quiz, so word() and later checks read the row that was asked.
 */
package com.solretor.hsklocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The rules that the jobs rest on: the pools, the answers, the daily counts and levels. */
public class RulesTest extends AppTest {

	Qp quiz;

	/** Puts words 1 and 2 alone in a new session's pool, at this depth and stage, and answers. */
	Intent answer(String mode, int depth, int stage, boolean right) {
		// Every row goes back to qs 2, so each call starts a new session even after earlier
		// answers in the same test.
		sql("UPDATE mainTable SET qs = ?", 2);
		sql("UPDATE mainTable SET qrp = ?, dph = ?, mp = ? WHERE _id <= ?", 5, depth, stage, 2);
		// As quizControls shows, qtmt 9 draws only rows at qrp 5, which here are words 1 and 2.
		sql("UPDATE tableTwo SET mpm = ?, qtmt = ?", mode, 9);
		quiz = start(Qp.class, quizIntent());
		return click(quiz, option(quiz, right));
	}

	String word() {
		return str("SELECT dph || ' ' || mp FROM mainTable WHERE _id = ?", quiz.qu);
	}

	String message(Intent next) throws Exception {
		return text(follow(next), R.id.rcq);
	}

	@Test
	public void quizPoolIsWhatTheCountSays() {
		// Rows 1 to 10 sit in the Locker and rows 11 to 20 at dph 2. Every third row gets xrv 1
		// and every even row qrp 5, so each filter changes which rows pass.
		sql("UPDATE mainTable SET dph = ? WHERE _id <= ?", 0, 10);
		sql("UPDATE mainTable SET dph = ? WHERE _id BETWEEN ? AND ?", 2, 11, 20);
		sql("UPDATE mainTable SET xrv = ? WHERE _id % ? = 0", 1, 3);
		sql("UPDATE mainTable SET qrp = ? WHERE _id % ? = 0", 5, 2);
		sql("UPDATE tableTwo SET qdf = ?, qlf = ?, rdf = ?, rlf = ?", 3, 1, 3, 1);
		DbA words = new DbA(app).open();
		Set<Integer> pools = new HashSet<>();
		for (int qtmt : new int[] {0, 9}) {
			for (int qns : new int[] {16, 17}) {
				for (int qli : new int[] {11, 12}) {
					sql("UPDATE mainTable SET qs = ? WHERE _id = ?", 9, 30);
					sql("UPDATE tableTwo SET qtmt = ?, qns = ?, qli = ?", qtmt, qns, qli);
					int count = words.countQuizWords();
					int drawn = 0;
					// The first two settings repeat the qdf 3 and qlf 1 just written.
					int[] settings = {3, 1, qns, qli, qtmt};
					// The drawn <= count bound stops one past the count, so a draw that never runs
					// dry fails the assertion instead of looping for ever.
					for (Cursor c = words.getQuizWord(settings); c.getCount() > 0 && drawn <= count;
							c = words.getQuizWord(settings)) {
						// The loop relies on qs 5 taking a drawn row out of later draws.
						sql("UPDATE mainTable SET qs = ? WHERE _id = ?", 5, c.getInt(0));
						drawn++;
					}
					assertEquals(count, drawn);
					pools.add(count);
					words.resetSession();
				}
			}
		}
		// Eight distinct counts from eight combinations show that each of qtmt, qns and qli
		// changes the pool.
		assertEquals(8, pools.size());
		for (int rns : new int[] {28, 29}) {
			for (int rli : new int[] {21, 22}) {
				sql("UPDATE tableTwo SET rns = ?, rli = ?", rns, rli);
				assertEquals(words.countReviewWords(), words.getReviewList(new int[] {1, 3, rns, rli, 0}).getCount());
				pools.add(words.countReviewWords());
			}
		}
		// The 4 review pools add 4 counts not seen among the quiz pools, which gives 12.
		assertEquals(12, pools.size());
	}

	@Test
	public void answersMoveTheDepth() throws Exception {
		// The expected values read as m adding 1 to mp and p adding 3. When mp reaches 4, a right
		// answer at dph 1 moves the word to 0. So 0 + 1 stays at dph 1, 3 + 1 reaches the Locker,
		// 0 + 3 stays at dph 1, and 1 + 3 reaches the Locker.
		String half = message(answer("m", 1, 0, true));
		assertEquals("1 1", word());
		assertEquals(quiz.qt + " has only been quizzed for meaning. \n Will be inserted into Locker"
				+ " once its pinyin has been quizzed.", half);
		String locker = message(answer("m", 1, 3, true));
		assertEquals("0 4", word());
		assertEquals("Congratulations. " + quiz.qt + " is now in the Locker stage.", locker);
		message(answer("p", 1, 0, true));
		assertEquals("1 3", word());
		message(answer("p", 1, 1, true));
		assertEquals("0 4", word());

		// A wrong answer raises dph by one, leaves mp unchanged and writes the Qp's dtl_p into
		// dlqt.
		String wrong = message(answer("p", 4, 1, false));
		assertEquals("5 1", word());
		assertEquals(quiz.qt + " was actually " + quiz.pn + ".  Depth is now 5", wrong);
		assertEquals(quiz.dtl_p, num("SELECT dlqt FROM mainTable WHERE _id = ?", quiz.qu));
		// At dph 9 a wrong answer leaves both values as they were.
		answer("m", 9, 0, false);
		assertEquals("9 0", word());
	}

	@Test
	public void sessionCountsFeedTheResult() throws Exception {
		Intent right = answer("m", 4, 0, true);
		// Row 3 joins the qrp 5 pool, so after words 1 and 2 are asked the third Qp still has a
		// word to show.
		sql("UPDATE mainTable SET qrp = ? WHERE _id = ?", 5, 3);
		Qp second = (Qp) follow(right);
		Qp third = (Qp) follow(click(second, option(second, false)));
		assertEquals("1 / 2", text(third, R.id.lti));
		Qr result = (Qr) follow(click(third, R.id.qdfb));
		assertEquals("This session : (50.0%)", text(result, R.id.tsc).trim());
	}

	@Test
	public void dailyCountsCarryOnTheSameDayOnly() {
		long now = System.currentTimeMillis();
		sql("UPDATE tableTwo SET qmrt = ?, qtc = ?, qtn = ?, qzr = ?", now, 3, 5, 3);
		answer("m", 4, 0, true);
		// qzr rises to 4 because qtc has passed its old 3. Once qzr is set to 10 it holds while
		// qtc is 5.
		assertEquals("4 6 4", str("SELECT qtc || ' ' || qtn || ' ' || qzr FROM tableTwo"));
		sql("UPDATE tableTwo SET qzr = ?", 10);
		answer("m", 4, 0, true);
		assertEquals("5 7 10", str("SELECT qtc || ' ' || qtn || ' ' || qzr FROM tableTwo"));
		answer("m", 4, 0, false);
		assertEquals("5 8 10", str("SELECT qtc || ' ' || qtn || ' ' || qzr FROM tableTwo"));

		// 2 * 24 * 3600 * 1000 ms is two days, so qmrt falls on an earlier day and qtc and qtn
		// start again at the answer (1 and 1).
		sql("UPDATE tableTwo SET qmrt = ?", now - 2 * 24 * 3600 * 1000L);
		answer("m", 4, 0, true);
		assertEquals("1 1 10", str("SELECT qtc || ' ' || qtn || ' ' || qzr FROM tableTwo"));
		// The previous answer wrote today's time into qmrt, so the date is pushed back again
		// before the wrong answer is checked.
		sql("UPDATE tableTwo SET qmrt = ?", now - 2 * 24 * 3600 * 1000L);
		answer("m", 4, 0, false);
		assertEquals("0 1", str("SELECT qtc || ' ' || qtn FROM tableTwo"));
	}

	@Test
	public void levelUnlocksAtItsThreshold() {
		// With 38 rows at dph 2, ulv, qlf and rlf all stay at 1. Adding row 39 at dph 1 moves all
		// three to 2.
		sql("UPDATE mainTable SET dph = ? WHERE _id <= ?", 2, 38);
		start(Qp.class, quizIntent());
		assertEquals("1 1 1", str("SELECT ulv || ' ' || qlf || ' ' || rlf FROM tableTwo"));
		sql("UPDATE mainTable SET dph = ? WHERE _id = ?", 1, 39);
		Qp quiz = start(Qp.class, quizIntent());
		assertEquals("2 2 2", str("SELECT ulv || ' ' || qlf || ' ' || rlf FROM tableTwo"));
		assertEquals("Level 2 unlocked!", text(quiz, R.id.bos));
	}

	@Test
	public void quizTimerEndsTheQuiz() throws Exception {
		// With qts 12 the quiz has not ended after 4 s but has ended by 5.5 s.
		sql("UPDATE tableTwo SET qts = ?", 12);
		start(Qp.class, quizIntent());
		idle(4000);
		assertNull(next());
		idle(1500);
		Intent end = next();
		assertEquals("uptime", end.getStringExtra("noeq"));
		assertEquals(" Times up.", text(follow(end), R.id.mit));

		ActivityController<Qp> rotated = Robolectric.buildActivity(Qp.class, quizIntent()).setup();
		idle(3000);
		// The recreate at 3 s is followed by another 2.5 s, the 5.5 s that ended the first quiz,
		// and still nothing is started.
		rotated.recreate();
		idle(2500);
		assertNull(next());
	}

	@Test
	public void quizControls() throws Exception {
		Qp skipped = (Qp) follow(click(start(Qp.class, quizIntent()), R.id.gtq));
		assertEquals("Question skipped.", text(skipped, R.id.rcq));
		// Skipping leaves every row at qs 2.
		assertEquals(0, num("SELECT COUNT(*) FROM mainTable WHERE qs != ?", 2));
		assertEquals("malnor", click(skipped, R.id.qdfb).getStringExtra("noeq"));
		start(Qp.class, quizIntent()).onBackPressed();
		assertEquals("malnor", next().getStringExtra("noeq"));
		assertEquals(798, menu(start(Qp.class, quizIntent()), R.id.q_setg).getIntExtra("qpus", 0));

		Qp starred = start(Qp.class, quizIntent());
		starred.findViewById(R.id.rti).performClick();
		// The star button puts the asked row at qrp 5.
		assertEquals(5, num("SELECT qrp FROM mainTable WHERE _id = ?", starred.qu));
		assertArrayEquals(new String[] {String.valueOf(starred.qu), "btq"},
				click(starred, R.id.mcw).getStringArrayExtra("noet"));
		// Under qtmt 9 only the starred row is drawn. After a wrong answer on it nothing is left,
		// and the next start finishes at once.
		sql("UPDATE tableTwo SET qtmt = ?", 9);
		Qp last = start(Qp.class, quizIntent());
		assertEquals(starred.qu, last.qu);
		assertEquals("nomore", click(last, option(last, false)).getStringExtra("noeq"));
		Qp none = start(Qp.class, quizIntent());
		assertEquals("nomore", next().getStringExtra("noeq"));
		assertTrue(none.isFinishing());
	}

	@Test
	public void wordPageRevisionAndReset() {
		Ip left = start(Ip.class, new Intent(app, Ip.class).putExtra("noet", new String[] {"7", "nor"}));
		// Leaving with gtq at 2 s means that the further 1 s, 3 s in all, writes no xrv.
		idle(2000);
		click(left, R.id.gtq);
		idle(1000);
		assertEquals(0, num("SELECT xrv FROM mainTable WHERE _id = ?", 7));
		click(start(Ip.class, new Intent(app, Ip.class).putExtra("noet", new String[] {"7", "btq"})),
				R.id.kjqs);
		menu(start(Ip.class, new Intent(app, Ip.class).putExtra("noet", new String[] {"7", "nor"})),
				android.R.id.home);
		ActivityController<Ip> paused = Robolectric.buildActivity(Ip.class,
				new Intent(app, Ip.class).putExtra("noet", new String[] {"7", "nor"})).setup().pause();
		// This 2.5 s also outlasts the pages left through kjqs and home, so the 0 read after it
		// shows that none of them wrote xrv either.
		idle(2500);
		assertEquals(0, num("SELECT xrv FROM mainTable WHERE _id = ?", 7));
		paused.resume();
		// Time spent paused does not trigger the write. It comes once 2.5 s pass after resume.
		idle(2500);
		assertEquals(1, num("SELECT xrv FROM mainTable WHERE _id = ?", 7));

		sql("UPDATE mainTable SET dph = ?, mp = ? WHERE _id = ?", 0, 4, 8);
		Ip locker = start(Ip.class, new Intent(app, Ip.class).putExtra("noet", new String[] {"8", "nor"}));
		// For a Locker row, kju opens Gvc, and b_res returns the row to dph 4.
		assertStarts(Gvc.class, click(locker, R.id.kju));
		locker.findViewById(R.id.b_res).performClick();
		assertEquals(4, num("SELECT dph FROM mainTable WHERE _id = ?", 8));
		assertEquals("The word has been reset to depth 4.", text(locker, R.id.mpz));
	}

	@Test
	public void withNothingInPlayTheButtonsOpenTheSettings() throws Exception {
		// qtmt 9 with no row at qrp 5 empties the quiz pool, and rns 29 is paired with it. So the
		// quiz buttons send qpus 34 to the settings page, and the review buttons open Rvs instead
		// of Rp.
		sql("UPDATE tableTwo SET qtmt = ?, rns = ?", 9, 29);
		Intent settings = click(start(Mr.class), R.id.tqes);
		assertEquals(34, settings.getIntExtra("qpus", 0));
		assertEquals("Zero words in play.", text(follow(settings), R.id.wds));
		assertEquals(34, click(start(Fp.class), R.id.qb).getIntExtra("qpus", 0));
		assertEquals(34, click(start(Rl.class), R.id.bq).getIntExtra("qpus", 0));
		assertStarts(Rvs.class, click(start(Fp.class), R.id.rb));
		assertStarts(Rvs.class, click(start(Mr.class), R.id.terv));
		assertStarts(Rvs.class,
				click(start(Qr.class, new Intent(app, Qr.class).putExtra("noeq", "malnor")), R.id.trv));
	}
}
