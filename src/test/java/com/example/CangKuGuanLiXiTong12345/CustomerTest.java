/*
 * Tests the customer screens reached from Type2: adding, the newest-first list, editing through
 * the list's dialog, dialing, and the status, grade and area filter. Customers go straight into
 * tb_SMS in the customer database through customer(), and results are read back from list
 * adapters, spinners and that table. A list holds a header row, the matching customers newest
 * first, and then two more rows, so three customers give 6 rows; when nothing matches only one row
 * is left and a "no records" toast appears.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;

/** Job 14, the customers, and job 15, the customer filter. */
public class CustomerTest extends TestSupport {
	/**
	 * Month 3 and day 7 store Month 3 and Day 7, and a DateTime text with a fixed year and time;
	 * QQ is always 10001, WeChat is "wx_" plus the mobile, and the text is spliced into the SQL
	 * unescaped.
	 */
	private void customer(String name, String mobile, String address, int classId, int gradeId, int areaId, int month, int day) {
		exec(customerDb(), "insert into tb_SMS(Name,MobilePhone,Address,QQ,WeChat,Description,ClassId,GradeId,AreaId,Year,Month,Day,DateTime) values('"
				+ name + "','" + mobile + "','" + address + "','10001','wx_" + mobile + "','备注'," + classId + "," + gradeId + ","
				+ areaId + ",2024," + month + "," + day + ",'2024-" + month + "-" + day + " 9:30:0')");
	}

	private String customerId(String mobile) {
		// The id comes back as text, ready for where clauses and intent extras.
		return value(customerDb(), "id", "tb_SMS", "where MobilePhone='" + mobile + "'");
	}

	private static Spinner spinner(Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	/** Picks a spinner entry and lets its listener run. */
	private static void choose(Activity activity, int id, int position) {
		spinner(activity, id).setSelection(position);
		// setSelection only queues the selection callback, so the main looper is idled to run it
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void clickRow(ListActivity list, int position) {
		// Clicks by position with no row view and uses the position as the id, which is enough to
		// fire the list's click handler.
		list.getListView().performItemClick(null, position, position);
	}

	/** Opens a screen from a Type2 button and returns the intent it was started with. */
	private Intent fromType2(int button, Class<?> expected) {
		// The new screen is not launched here; the caller follows the intent when it needs the
		// screen.
		click(open(Type2.class), button);
		Intent intent = nextStarted();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// ---- job 14: customers

	@Test
	public void addCustomerChecksNameAndMobileThenSaves() throws ClassNotFoundException {
		login("clerk", "pw1");
		CustomerAdd add = follow(fromType2(R.id.Button03, CustomerAdd.class));
		// Position 0 of each spinner is a prompt, and there are three real choices after it.
		assertEquals("请选择客户状态", spinner(add, R.id.ClassIdS).getItemAtPosition(0));
		assertEquals(4, spinner(add, R.id.ClassIdS).getCount());
		assertEquals(4, spinner(add, R.id.GradeIdS).getCount());

		type(add, R.id.MobilePhoneET, "13812345678");
		click(add, R.id.CountButton);
		// A missing name is reported even when the mobile number is valid.
		assertTrue(toast(), toast().contains("请输入客户姓名"));
		// The mistake: a mobile number one digit short
		type(add, R.id.NameET, "陈大文");
		// Ten digits are refused; the eleven digits used below are accepted, and no row is written
		// for either mistake.
		type(add, R.id.MobilePhoneET, "1381234567");
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入手机号码"));
		assertEquals(0, count(customerDb(), "tb_SMS", ""));

		type(add, R.id.MobilePhoneET, "13812345678");
		type(add, R.id.AddressET, "深圳南山");
		type(add, R.id.QQET, "123456");
		type(add, R.id.WeChatET, "chendw");
		type(add, R.id.DescriptionET, "要发票");
		// Spinner positions are stored as the ids, so positions 2, 3 and 1 become ClassId "2",
		// GradeId "3" and AreaId "1".
		choose(add, R.id.ClassIdS, 2);
		choose(add, R.id.GradeIdS, 3);
		choose(add, R.id.AreaIdS, 1);
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("已添加"));

		String where = "where MobilePhone='13812345678'";
		assertEquals(1, count(customerDb(), "tb_SMS", ""));
		assertEquals("陈大文", value(customerDb(), "Name", "tb_SMS", where));
		assertEquals("深圳南山", value(customerDb(), "Address", "tb_SMS", where));
		assertEquals("123456", value(customerDb(), "QQ", "tb_SMS", where));
		assertEquals("chendw", value(customerDb(), "WeChat", "tb_SMS", where));
		assertEquals("要发票", value(customerDb(), "Description", "tb_SMS", where));
		assertEquals("2", value(customerDb(), "ClassId", "tb_SMS", where));
		assertEquals("3", value(customerDb(), "GradeId", "tb_SMS", where));
		assertEquals("1", value(customerDb(), "AreaId", "tb_SMS", where));
		Time now = new Time();
		now.setToNow();
		// Month and Day come from the clock when the customer is added; Time.month counts from 0,
		// hence the +1.
		assertEquals(String.valueOf(now.month + 1), value(customerDb(), "Month", "tb_SMS", where));
		assertEquals(String.valueOf(now.monthDay), value(customerDb(), "Day", "tb_SMS", where));
	}

	@Test
	public void duplicateMobileIsRefused() throws ClassNotFoundException {
		login("clerk", "pw1");
		customer("林小红", "13900001111", "广州", 1, 1, 1, 3, 7);
		CustomerAdd add = follow(fromType2(R.id.Button03, CustomerAdd.class));
		type(add, R.id.NameET, "另一个人");
		type(add, R.id.MobilePhoneET, "13900001111");
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("用户已存在"));
		assertEquals(1, count(customerDb(), "tb_SMS", ""));
		assertEquals("林小红", value(customerDb(), "Name", "tb_SMS", "where MobilePhone='13900001111'"));

		// Changing only the number makes the same form acceptable, which gives two rows.
		type(add, R.id.MobilePhoneET, "13900002222");
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("已添加"));
		assertEquals(2, count(customerDb(), "tb_SMS", ""));
	}

	@Test
	public void newCustomerListsNewestFirst() throws ClassNotFoundException {
		login("clerk", "pw1");
		customer("林小红", "13900001111", "广州", 1, 1, 1, 3, 7);
		customer("王大明", "13900002222", "北京", 2, 2, 2, 11, 23);
		customer("赵小芳", "13900003333", "上海", 3, 3, 1, 12, 1);

		ListActivity list = follow(fromType2(R.id.Button05, NewCustomer.class));
		ListAdapter rows = list.getListAdapter();
		assertEquals(6, rows.getCount());
		assertEquals("客户姓名", row(rows, 0, "TextView01"));
		assertEquals("联系电话", row(rows, 0, "TextView02"));
		assertEquals("赵小芳", row(rows, 1, "TextView01"));
		assertEquals("13900003333", row(rows, 1, "TextView02"));
		// TextView03 shows month and day without padding, as "12-1".
		assertEquals("12-1", row(rows, 1, "TextView03"));
		assertEquals("王大明", row(rows, 2, "TextView01"));
		assertEquals("11-23", row(rows, 2, "TextView03"));
		assertEquals("林小红", row(rows, 3, "TextView01"));
		assertEquals("3-7", row(rows, 3, "TextView03"));
	}

	@Test
	public void editCustomerFromTheListDialog() throws ClassNotFoundException {
		login("clerk", "pw1");
		customer("林小红", "13900001111", "广州", 1, 1, 1, 3, 7);
		customer("王大明", "13900002222", "北京", 2, 3, 2, 11, 23);
		String id = customerId("13900002222");

		ListActivity list = follow(fromType2(R.id.Button05, NewCustomer.class));
		clickRow(list, 1);
		// The row click opens a dialog whose Button01 starts CustomerEdit with the row's id.
		clickInDialog(R.id.Button01);
		Intent intent = nextStarted();
		assertEquals(CustomerEdit.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("id"));
		CustomerEdit edit = follow(intent);
		assertEquals("王大明", text(edit, R.id.NameET));
		assertEquals("13900002222", text(edit, R.id.MobilePhoneET));
		assertEquals("北京", text(edit, R.id.AddressET));
		// The edit spinners select the stored ids as positions: ClassId 2, GradeId 3, AreaId 2.
		assertEquals(2, spinner(edit, R.id.ClassIdS).getSelectedItemPosition());
		assertEquals(3, spinner(edit, R.id.GradeIdS).getSelectedItemPosition());
		assertEquals(2, spinner(edit, R.id.AreaIdS).getSelectedItemPosition());

		// The mistake: the mobile number is cut short
		type(edit, R.id.MobilePhoneET, "139000");
		// A short number is refused and the stored number is unchanged.
		click(edit, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入手机号码"));
		assertEquals("13900002222", value(customerDb(), "MobilePhone", "tb_SMS", "where id=" + id));

		type(edit, R.id.NameET, "王明");
		type(edit, R.id.MobilePhoneET, "13900009999");
		type(edit, R.id.AddressET, "天津");
		// Only the status spinner is changed, to position 3, which is saved as ClassId "3".
		choose(edit, R.id.ClassIdS, 3);
		click(edit, R.id.CountButton);
		assertTrue(toast(), toast().contains("已修改"));

		String where = "where id=" + id;
		assertEquals("王明", value(customerDb(), "Name", "tb_SMS", where));
		assertEquals("13900009999", value(customerDb(), "MobilePhone", "tb_SMS", where));
		assertEquals("天津", value(customerDb(), "Address", "tb_SMS", where));
		assertEquals("3", value(customerDb(), "ClassId", "tb_SMS", where));
		// the choices left alone keep their stored values
		assertEquals("3", value(customerDb(), "GradeId", "tb_SMS", where));
		assertEquals("2", value(customerDb(), "AreaId", "tb_SMS", where));
		// The other customer's row is untouched, and the table still has exactly two rows.
		assertEquals("林小红", value(customerDb(), "Name", "tb_SMS", "where MobilePhone='13900001111'"));
		assertEquals(2, count(customerDb(), "tb_SMS", ""));
	}

	@Test
	public void dialButtonCallsTheCustomer() {
		login("clerk", "pw1");
		customer("林小红", "13900001111", "广州", 1, 1, 1, 3, 7);
		customer("王大明", "13900002222", "北京", 2, 3, 2, 11, 23);
		// CustomerEdit is opened directly with the "id" extra, without going through the list.
		CustomerEdit edit = open(CustomerEdit.class, "id", customerId("13900002222"));
		click(edit, R.id.DialButton);
		Intent call = nextStarted();
		// The dial button starts ACTION_CALL with a tel: URI of the stored number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900002222", call.getData().toString());
	}

	// ---- job 15: the customer filter

	/** Picks status, grade and area in ClassOption (from Type2) and lists NewCustomer with the intent it starts. */
	private ListAdapter filter(int classId, int gradeId, int areaId) throws ClassNotFoundException {
		// The filter screen is reached through Type2's Button04.
		ClassOption option = follow(fromType2(R.id.Button04, ClassOption.class));
		// Position 0 reads 不限, so choosing 0 passes id "0" for that field.
		assertEquals("不限", spinner(option, R.id.ClassIdS).getItemAtPosition(0));
		choose(option, R.id.ClassIdS, classId);
		choose(option, R.id.GradeIdS, gradeId);
		choose(option, R.id.AreaIdS, areaId);
		click(option, R.id.Button01);
		Intent intent = nextStarted();
		assertEquals(NewCustomer.class.getName(), intent.getComponent().getClassName());
		// The three choices travel as string extras equal to the positions, for example "2,3,1".
		assertEquals(classId + "," + gradeId + "," + areaId, intent.getStringExtra("ClassId") + ","
				+ intent.getStringExtra("GradeId") + "," + intent.getStringExtra("AreaId"));
		return ((ListActivity) follow(intent)).getListAdapter();
	}

	@Test
	public void filterListsOnlyTheChosenStatusGradeAndArea() throws ClassNotFoundException {
		login("clerk", "pw1");
		// Only 林小红 and 赵小芳 have status 2, grade 3 and area 1; each other customer differs in
		// exactly one field.
		customer("林小红", "13900001111", "广州", 2, 3, 1, 3, 7);
		customer("王大明", "13900002222", "北京", 2, 1, 1, 4, 8);
		customer("赵小芳", "13900003333", "上海", 2, 3, 1, 5, 9);
		customer("孙一", "13900004444", "成都", 1, 3, 1, 6, 10);
		customer("周二", "13900005555", "重庆", 2, 3, 2, 7, 11);

		// 意向客户, VIP, 本地: header, two matches newest first, two shortcut rows
		ListAdapter rows = filter(2, 3, 1);
		// Two matches plus header and trailing rows give 5, newest first: 赵小芳 (5-9), then 林小红
		// (3-7); with 不限 everywhere, five customers plus the same three extra rows give 8.
		assertEquals(5, rows.getCount());
		assertEquals("赵小芳", row(rows, 1, "TextView01"));
		assertEquals("林小红", row(rows, 2, "TextView01"));

		// 不限 everywhere lists everyone
		assertEquals(8, filter(0, 0, 0).getCount());

		// A keyword that every customer matches, with the filter: still only the two
		rows = open(NewCustomer.class, "Key", "1390000", "ClassId", "2", "GradeId", "3", "AreaId", "1").getListAdapter();
		// The Key extra "1390000" matches every stored mobile, yet the class, grade and area
		// extras still limit the list to the same two customers.
		assertEquals(5, rows.getCount());
		assertEquals("林小红", row(rows, 2, "TextView01"));

		// The mistake: a combination no customer has
		rows = filter(3, 0, 2);
		// With no match only a single row is left, and the toast reports that there are no
		// customer records.
		assertEquals(1, rows.getCount());
		assertTrue(toast(), toast().contains("暂无相关客户记录"));
	}
}
