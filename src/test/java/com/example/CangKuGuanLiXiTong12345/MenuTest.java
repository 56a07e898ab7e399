/*
 * Checks that each menu button starts exactly one screen of the expected class, with the right
 * SearchType extra where the target is the shared Search screen. It also checks that going back
 * from the main menu records a close request and finishes, and that the menu finishes itself when
 * no user is logged in.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.Wei.PreferencesOper;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** Job 4: the main menu (Type) and the more-functions menu (Type2) open their screens. */
public class MenuTest extends TestSupport {
	/** Clicks each button in turn; each row is { button id, screen, SearchType extra or null }. */
	private void assertButtonsOpen(Activity menu, Object[][] buttons) {
		for (Object[] button : buttons) {
			int id = (Integer) button[0];
			// The button's resource name labels each assertion, so a failure names the button.
			String name = app.getResources().getResourceEntryName(id);
			click(menu, id);
			Intent started = nextStarted();
			assertNotNull(name + " opened nothing", started);
			assertEquals(name, ((Class<?>) button[1]).getName(), started.getComponent().getClassName());
			// A null entry expects no SearchType extra, since getStringExtra returns null for a
			// missing key.
			assertEquals(name, button[2], started.getStringExtra("SearchType"));
			// A second nextStarted must be empty, so one click opens exactly one screen.
			assertNull(name + " opened more than one screen", nextStarted());
		}
	}

	@Test
	public void typeButtonsOpenTheirScreens() {
		login("menu", "pw");
		Type menu = open(Type.class);
		assertFalse(menu.isFinishing());
		assertButtonsOpen(menu, new Object[][] {
				{ R.id.Button01, ClassList.class, null },
				{ R.id.Button02, Search.class, "Doods" },
				{ R.id.Button03, Search.class, "Storage" },
				{ R.id.Button04, Search.class, "Withdraw" },
				{ R.id.Button05, Statistics.class, null },
				{ R.id.Button06, PasswordEdit.class, null },
				{ R.id.Button07, Type2.class, null },
				{ R.id.Button08, Authorization.class, null } });
	}

	@Test
	public void type2ButtonsOpenTheirScreens() throws Exception {
		login("menu", "pw");
		// Type2 is reached through the main menu's Button07, as a user would reach it.
		click(open(Type.class), R.id.Button07);
		Type2 more = follow(nextStarted());
		assertFalse(more.isFinishing());
		assertButtonsOpen(more, new Object[][] {
				{ R.id.Button01, SupplierClassList.class, null },
				{ R.id.Button02, Search.class, "Supplier" },
				{ R.id.Button03, CustomerAdd.class, null },
				{ R.id.Button04, ClassOption.class, null },
				{ R.id.Button05, NewCustomer.class, null },
				{ R.id.Button06, Search.class, "Customer" } });
	}

	@Test
	public void typeBackAsksToCloseAndFinishes() {
		login("menu", "pw");
		Type menu = open(Type.class);
		menu.onBackPressed();
		// The back press leaves "Close" under the "action" preference before finishing.
		assertEquals("Close", PreferencesOper.GetPreferences(app, "action", ""));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void typeDropsItselfWhenNotLoggedIn() {
		// With no login before opening, the menu finishes at once.
		Type menu = open(Type.class);
		assertTrue(menu.isFinishing());
	}
}
