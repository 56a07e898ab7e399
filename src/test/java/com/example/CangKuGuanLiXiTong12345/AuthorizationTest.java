/*
 * Checks the Authorization screen reached from the menu's Button08. It shows the device id set on
 * the shadowed TelephonyManager, and a wrong pair of codes is refused with a toast while the
 * screen stays open. The codes entered are still saved, trimmed and lowercased, under
 * RegistrationCode and RegistrationCode2.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Test;

/**
 * Job 16, registration: the device id is shown and a wrong code is refused.
 * The check stays in force: no valid code is made or used here. Button01 (download) is job 18's.
 */
public class AuthorizationTest extends TestSupport {
	/** Digit sum 1: not the fixed ids (digit sums 70 and 62) whose codes the screen pre-fills. */
	private static final String DEVICE_ID = "000000000000001";

	@Test
	public void showsDeviceIdAndRefusesWrongCodes() throws Exception {
		// The id is set before the screen opens, so the value shown comes from this shadow.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		login("owner", "pw");
		click(open(Type.class), R.id.Button08);
		Authorization screen = follow(nextStarted());
		assertFalse(screen.isFinishing());
		// The device id field must show exactly the shadowed value.
		assertEquals(DEVICE_ID, ((EditText) screen.findViewById(R.id.DeviceIdET)).getText().toString());

		// Spaces and capitals in the first code show that saving trims and lowercases it.
		type(screen, R.id.RegistrationCodeET, " WrongCode1 ");
		type(screen, R.id.RegistrationCode2ET, "WrongCode2");
		click(screen, R.id.CountButton);
		assertEquals("请联系客服授权注册码！", toast().trim());
		// A refused code leaves the screen open for another try.
		assertFalse(screen.isFinishing());
		assertEquals("wrongcode1", PreferencesOper.GetPreferences(app, "RegistrationCode", ""));
		assertEquals("wrongcode2", PreferencesOper.GetPreferences(app, "RegistrationCode2", ""));
	}
}
