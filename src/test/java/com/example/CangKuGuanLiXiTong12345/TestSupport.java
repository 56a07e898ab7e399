/*
 * Base class for the screen tests, run under Robolectric. Before each test it fetches the
 * application, lets PublicClass.SetTable prepare it, and installs a security manager that turns
 * System.exit into a SecurityException; the manager is removed after each test. The database
 * helpers open a new SqliteOper on every call and close it with closeButDoNotDelete after a single
 * statement or query. The screen helpers start activities from intents, take the next recorded
 * start, type, click, and read toasts and dialogs. expectExit treats the blocked exit as success.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.security.Permission;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the screen tests: the shipped databases, login, clicks and the blocked exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
	/**
	 * Set in openApp before each test; the database helpers and nextStarted all rely on it.
	 */
	protected Application app;

	/** Blocks System.exit, which several screens call after a save: the call throws instead. */
	private static final SecurityManager EXIT_BLOCKER = new SecurityManager() {
		// Every permission check passes, so the installed manager affects nothing except exits.
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		// Throwing here stops System.exit before the JVM ends; the message carries the exit
		// status.
		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	};

	@Before
	public void openApp() {
		app = RuntimeEnvironment.getApplication();
		PublicClass.SetTable(app);
		// Installed after SetTable and kept for the whole test.
		System.setSecurityManager(EXIT_BLOCKER);
	}

	@After
	public void allowExit() {
		// Removed after each test so later code can exit normally.
		System.setSecurityManager(null);
	}

	/** The warehouse database, as the screens open it. */
	protected SqliteOper db() {
		// A new helper over the shipped raw database on each call; the helper it is passed to
		// closes it.
		return new SqliteOper(app, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);
	}

	/** The customer database, as the screens open it. */
	protected SqliteOper customerDb() {
		return new SqliteOper(app, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName2, R.raw.kehuguanxiguanli921);
	}

	protected void exec(SqliteOper SO, String sql) {
		SO.PublicExecSQL(sql);
		SO.closeButDoNotDelete();
	}

	/** The first column of the first row, or null when there is none. */
	protected String value(SqliteOper SO, String column, String table, String where) {
		Cursor cursor = SO.PublicSelect(column, table, where, "");
		// Only the first column of the first row is read; an empty result gives null.
		String value = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		SO.closeButDoNotDelete();
		return value;
	}

	protected int count(SqliteOper SO, String table, String where) {
		// A count(*) query returns one row, so parseInt gets a number here.
		return Integer.parseInt(value(SO, "count(*)", table, where));
	}

	/** Adds a user and logs in through the program's own check; returns the user id. */
	protected String login(String name, String password) {
		// The user row must exist before IfLogin checks the name and password; the generated id is
		// read back afterwards.
		exec(db(), "insert into tb_User(Name,Password) values('" + name + "','" + password + "')");
		PublicClass.IfLogin(app, name, password);
		return value(db(), "id", "tb_User", "where Name='" + name + "'");
	}

	/** Starts a screen with string extras given as key, value pairs. */
	protected <T extends Activity> T open(Class<T> cls, String... extras) {
		// extras must come in key, value pairs, so its length has to be even.
		Intent intent = new Intent(app, cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() takes the screen through create, start and resume, so its views and adapters are
		// ready.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the screen that an intent names, with that intent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the component name the intent carries, which is why the cast to
		// T is unchecked.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected Intent nextStarted() {
		// Removes and returns the oldest recorded start, or null when none is left, which the
		// tests use to show that nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A list row's text under the adapter key. */
	protected static Object row(ListAdapter adapter, int position, String key) {
		// Each adapter item is a map from the row layout's key to the shown value.
		return ((Map<?, ?>) adapter.getItem(position)).get(key);
	}

	/** Clicks a button of the latest custom dialog. */
	protected static void clickInDialog(int id) {
		// Looks in the window of the most recent dialog, so the click that opens that dialog must
		// come first.
		ShadowDialog.getLatestDialog().getWindow().findViewById(id).performClick();
	}

	/** Answers yes in the latest confirmation dialog. */
	protected static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the button posted, such as the delete and exit.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs an action that ends the process with System.exit; the exit is blocked. */
	protected static void expectExit(Runnable action) {
		try {
			action.run();
			// The looper is idled in case the exit is posted rather than made inside the click.
			// fail throws an AssertionError, which the catch does not swallow, so a screen that
			// never exits fails the test.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the screen did not exit");
		} catch (SecurityException expected) {
		}
	}
}
