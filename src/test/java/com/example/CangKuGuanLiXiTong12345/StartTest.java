/*
 * Starts the app the way the launcher does and checks the welcome toast and the shortcut
 * broadcast. It also checks that the back press dialog either dismisses itself or finishes the
 * app.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, the start, and job 19, the exit dialog. Also the README's start command. */
public class StartTest extends TestSupport {
	private MainActivity launch() {
		// The launcher intent checks the declared entry point, and setup() runs the lifecycle
		// through resume.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void launcherOpensLoginScreenWithWelcomeAndShortcut() {
		MainActivity main = launch();
		assertNotNull(main.findViewById(R.id.NameET));
		assertTrue(toast().contains("好，欢迎使用"));
		// The shortcut install is the first broadcast sent after start.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("仓库管理系统", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void backAsksThenContinuesOrExits() {
		MainActivity main = launch();
		main.onBackPressed();
		// Button01 closes the dialog and the screen stays open.
		clickInDialog(R.id.Button01);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// Button02 finishes the screen.
		clickInDialog(R.id.Button02);
		assertTrue(main.isFinishing());
	}
}
