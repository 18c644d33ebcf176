package com.solretor.hsklocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts activities as their callers do, on the shipped database, and reads that database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application app;
	SQLiteDatabase db;

	@Before
	public void openDatabase() {
		app = RuntimeEnvironment.getApplication();
		new DbA(app).open(); // copies MyDb from the assets
		// A second connection to the same file: rows changed through sql() are what the activities
		// read, and their writes show in num() and str().
		db = SQLiteDatabase.openDatabase(app.getDatabasePath("MyDb").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	void sql(String statement, Object... values) {
		db.execSQL(statement, values);
	}

	long num(String query, Object... values) {
		// Throws NumberFormatException when the first column of the first row is not a whole
		// number.
		return Long.parseLong(str(query, values));
	}

	String str(String query, Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// Every value is bound as text, so comparing it with a number depends on the column's
			// affinity.
			args[i] = String.valueOf(values[i]);
		}
		return DatabaseUtils.stringForQuery(db, query, args);
	}

	<T extends Activity> T start(Class<T> activity, Intent intent) {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		// Runs the work posted during startup before the caller asserts anything.
		idle(0);
		return started;
	}

	<T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(app, activity));
	}

	/** Starts the activity that the intent names, as the system would. */
	Activity follow(Intent intent) throws ClassNotFoundException {
		// Throws NullPointerException for an intent with no component.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent);
	}

	/** The quiz as Fp, Rl, Mr and Qus start it. */
	Intent quizIntent() {
		return new Intent(app, Qp.class).putExtra("qpqp",
				new String[] {"nil", "nil", "88", "r", "nil", "77"});
	}

	/** The option button that answers the question rightly, or a wrong one. */
	static int option(Qp quiz, boolean right) {
		String answer = quiz.iCat.equals("m") ? quiz.mn : quiz.pn;
		for (int id : new int[] {R.id.ops, R.id.opd, R.id.opt, R.id.ope}) {
			if (text(quiz, id).equals(answer) == right) {
				return id;
			}
		}
		throw new AssertionError("no such option");
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the activity that it starts. */
	Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next();
	}

	Intent menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		return next();
	}

	Intent next() {
		// Null when nothing was started. Each call removes one intent from the queue, so a start
		// left unread is returned by the next call.
		return shadowOf(app).getNextStartedActivity();
	}

	static void assertStarts(Class<?> activity, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	static void idle(long millis) {
		// With 0 only what is already due runs; a positive delay moves the clock, so timers that
		// fall due in it run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
