/*
 * Tests registering, logging in and changing a password by driving the real screens with
 * TestSupport helpers and checking toasts, the tb_User table and saved preferences. Names and
 * passwords are stored lowercased and compared without regard to case, but only as whole values. A
 * successful login saves the name, password and user id, and the next MainActivity then opens the
 * menu at once.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.Wei.PreferencesOper;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2, register; job 3, log in; job 11, change password; and the rule that only the exact name and password log in. */
public class AccountTest extends TestSupport {
	/** The latest message, without the blank lines around it. */
	private static void said(String message) {
		assertEquals(message, toast().trim());
	}

	/** Types a name and a password on the login screen and presses 登录. */
	private static void logIn(MainActivity main, String name, String password) {
		// Clearing the toast record first keeps an earlier message from passing the next check
		// when a click shows nothing new.
		ShadowToast.reset();
		type(main, R.id.NameET, name);
		type(main, R.id.PasswordET, password);
		click(main, R.id.button1);
	}

	/** The next started screen is the main menu, as MainActivity opens it. */
	private void assertMenuOpened() {
		Intent intent = nextStarted();
		assertNotNull("the main menu was not opened", intent);
		assertEquals(Type.class.getName(), intent.getComponent().getClassName());
		// MainActivity opens the menu with CLEAR_TOP and ClassId "1"; both the fresh login and the
		// saved login must do so.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("1", intent.getStringExtra("ClassId"));
	}

	@Test
	public void registerSavesLowercasedUserAndRefusesEmptyMismatchedOrTakenName() {
		Register register = open(Register.class);
		// Each click reports only the first problem, in the order name, password, confirmation,
		// then mismatch, so every field is filled in turn.
		click(register, R.id.button1);
		said("请输入用户名！");
		type(register, R.id.NameET, "Alice");
		click(register, R.id.button1);
		said("请输入密码！");
		type(register, R.id.PasswordET, "Secret1");
		click(register, R.id.button1);
		said("请输入确认密码！");
		type(register, R.id.ConfirmPasswordET, "Secret2");
		click(register, R.id.button1);
		said("确认密码输入错误！");
		// No row is written until every check passes.
		assertEquals(0, count(db(), "tb_User", ""));

		type(register, R.id.ConfirmPasswordET, "Secret1");
		click(register, R.id.button1);
		said("用户注册成功！");
		assertEquals(1, count(db(), "tb_User", ""));
		// Both values are lowercased before storing: "Alice" with "Secret1" becomes name alice and
		// password secret1.
		assertEquals("secret1", value(db(), "Password", "tb_User", "where Name='alice'"));

		// 同名（大小写不同）也算已注册
		type(register, R.id.NameET, "ALICE");
		// The lowercased "alice" already exists, so the name is refused and the count stays at 1.
		click(register, R.id.button1);
		said("这个用户名已经被注册，请更换用户名！");
		assertEquals(1, count(db(), "tb_User", ""));
	}

	@Test
	public void loginOpensMenuRefusesWrongOrEmptyAndSavedLoginReopensMenu() {
		// The user is inserted straight into the table, skipping registration.
		exec(db(), "insert into tb_User(Name,Password) values('carol','pw123')");
		MainActivity main = open(MainActivity.class);
		// With nothing saved yet, opening the login page starts no other screen.
		assertNull("nothing saved yet", nextStarted());

		logIn(main, "", "");
		said("请输入用户名！");
		logIn(main, "carol", "");
		said("请输入密码！");
		logIn(main, "carol", "wrong");
		said("用户名或密码错误！");
		// An unknown name gets the same message as a wrong password.
		logIn(main, "nobody", "pw123");
		said("用户名或密码错误！");
		assertNull(nextStarted());

		// Only a full match reaches the menu; the saved fields are checked by the next open.
		logIn(main, "carol", "pw123");
		said("登录成功！");
		assertMenuOpened();

		// 保存的登录：再次打开时直接进入主菜单
		MainActivity again = open(MainActivity.class);
		// The saved login fills the name field and opens the menu without a click.
		assertEquals("carol", ((EditText) again.findViewById(R.id.NameET)).getText().toString());
		assertMenuOpened();
	}

	@Test
	public void changePasswordChecksThenSavesLowercasedAndNewPasswordLogsIn() throws Exception {
		// login returns the user's id as text, which the where clauses below use.
		String id = login("dave", "oldpw");
		// The edit screen is reached through the menu's Button06 listener, so that wiring is
		// tested too.
		click(open(Type.class), R.id.Button06);
		PasswordEdit edit = follow(nextStarted());
		assertFalse(edit.isFinishing());

		// Checks run in order: old password empty, old password wrong, new password empty,
		// confirmation empty, confirmation mismatch.
		click(edit, R.id.CountButton);
		said("请输入原始密码（旧密码）！");
		type(edit, R.id.PasswordET, "nope");
		click(edit, R.id.CountButton);
		said("原始密码输入错误！");
		// "OldPW" matches the stored "oldpw", so the old-password check ignores case.
		type(edit, R.id.PasswordET, "OldPW");
		click(edit, R.id.CountButton);
		said("请输入新的密码！");
		type(edit, R.id.NewPasswordET, "NewPW");
		click(edit, R.id.CountButton);
		said("请输入新密码确认！");
		type(edit, R.id.PasswordConfirmationET, "NewPX");
		click(edit, R.id.CountButton);
		said("新密码确认   输入错误！");
		// After every refusal the stored password is unchanged and no screen has started.
		assertEquals("oldpw", value(db(), "Password", "tb_User", "where id=" + id));
		assertNull(nextStarted());

		type(edit, R.id.PasswordConfirmationET, "NewPW");
		click(edit, R.id.CountButton);
		said("密码修改成功！\n\n请记住您的新密码！");
		// "NewPW" is stored as "newpw", and success returns to the menu with ClassId "1".
		assertEquals("newpw", value(db(), "Password", "tb_User", "where id=" + id));
		Intent menu = nextStarted();
		assertEquals(Type.class.getName(), menu.getComponent().getClassName());
		assertEquals("1", menu.getStringExtra("ClassId"));

		// 保存的登录随新密码更新：菜单留下，登录页直接打开菜单；旧密码不再登录，新密码不分大小写都能登录
		assertFalse(((Type) follow(menu)).isFinishing());
		// The menu stays open after the change, and the login page opens the menu at once because
		// the saved password was updated.
		MainActivity main = open(MainActivity.class);
		assertMenuOpened();
		// The old password no longer works; the new one works in any case, "DAVE" with "NEWPW"
		// included.
		logIn(main, "dave", "oldpw");
		said("用户名或密码错误！");
		assertNull(nextStarted());
		logIn(main, "dave", "newpw");
		said("登录成功！");
		assertMenuOpened();
		logIn(main, "DAVE", "NEWPW");
		said("登录成功！");
		assertMenuOpened();
	}

	@Test
	public void onlyTheExactNameAndPasswordLogIn() {
		// The stored pair is warehouse/secret12; each refused attempt is a part of it or the SQL
		// wildcard "%".
		exec(db(), "insert into tb_User(Name,Password) values('warehouse','secret12')");
		MainActivity main = open(MainActivity.class);
		String[][] refused = {
				{ "ware", "secret12" }, { "house", "secret12" },
				{ "warehouse", "secret" }, { "warehouse", "cret12" },
				{ "ware", "cret" }, { "%", "%" } };
		for (String[] attempt : refused) {
			logIn(main, attempt[0], attempt[1]);
			// The attempt is named in the assertion message, so a failure shows which pair got
			// through.
			assertEquals(attempt[0] + "/" + attempt[1], "用户名或密码错误！", toast().trim());
			assertNull(attempt[0] + "/" + attempt[1], nextStarted());
			// A refused login never stores a UserID.
			assertEquals("", PreferencesOper.GetPreferences(app, "UserID", ""));
		}

		// Uppercase input logs in, and the saved name and password are the lowercase forms.
		logIn(main, "WAREHOUSE", "SECRET12");
		said("登录成功！");
		assertMenuOpened();
		assertEquals("warehouse", PreferencesOper.GetPreferences(app, "NameET", ""));
		assertEquals("secret12", PreferencesOper.GetPreferences(app, "PasswordET", ""));
		// The saved UserID is the id of the matching tb_User row.
		assertEquals(value(db(), "id", "tb_User", "where Name='warehouse'"), PreferencesOper.GetPreferences(app, "UserID", ""));
	}
}
