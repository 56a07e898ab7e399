/*
 * Drives the supplier-category and supplier screens end to end under Robolectric. Each test seeds
 * rows straight into the warehouse database, logs a user in, and reaches the screens by clicking
 * through the Type2 menu, list rows and row dialogs. It then checks the list adapter rows, the
 * toast shown for each bad field, and the columns a save wrote. The helpers chain: categoryList
 * opens the category list, supplierList goes one dialog further, and fillSupplier types every
 * supplier field before a save click. Saves end in a blocked System.exit, so they run inside
 * expectExit.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;

/** Job 12, the supplier categories, and job 13, the suppliers. */
public class SupplierTest extends TestSupport {
	/**
	 * Id of the logged-in user, read back as a string by login; supplier puts it unquoted into
	 * UserID, so each test must log in before seeding suppliers.
	 */
	private String userId;

	/**
	 * Writes a category row directly. The name is quoted, while the user id and numbers go in
	 * unquoted. hidden is the IfHide flag: 1 marks a deleted category, which the list leaves out.
	 */
	private void category(String user, String name, int sequence, int hidden) {
		exec(db(), "insert into tb_SupplierClass(Name,UpdateTime,Sequence,UserID,IfHide) values('" + name
				+ "','2024-1-1 1:1:1'," + sequence + "," + user + "," + hidden + ")");
	}

	/**
	 * Returns the id of the first row with this name, or null when none matches.
	 */
	private String categoryId(String name) {
		return value(db(), "id", "tb_SupplierClass", "where Name='" + name + "'");
	}

	/**
	 * Writes a supplier with a fixed address, description and update time, filed under category
	 * classId and owned by the current userId.
	 */
	private void supplier(String classId, String company, String name, String telephone, String website, int sequence) {
		exec(db(), "insert into tb_Supplier(Company,Name,Address,Telephone,Website,Describe,UpdateTime,ClassID,Sequence,UserID) values('"
				+ company + "','" + name + "','杭州市西湖区','" + telephone + "','" + website + "','老客户','2024-1-1 1:1:1',"
				+ classId + "," + sequence + "," + userId + ")");
	}

	private String supplierId(String company) {
		return value(db(), "id", "tb_Supplier", "where Company='" + company + "'");
	}

	/**
	 * Fires the list's item click, passing the position as the id too. Adapter position 0 holds
	 * the heading entry, so the first data row is 1.
	 */
	private static void clickRow(ListActivity list, int position) {
		list.getListView().performItemClick(null, position, position);
	}

	/**
	 * Reads what an edit screen put in a field, used to check the values it loaded from the
	 * database.
	 */
	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/** Opens the category list from the Type2 menu, as a person does. */
	private SupplierClassList categoryList() throws ClassNotFoundException {
		// Robolectric only records a started intent and does not create the screen. The intent is
		// checked, then followed to build the list with that same intent.
		click(open(Type2.class), R.id.Button01);
		Intent intent = nextStarted();
		assertEquals(SupplierClassList.class.getName(), intent.getComponent().getClassName());
		return follow(intent);
	}

	/** Opens the supplier list of a category through the category row's dialog. */
	private SupplierList supplierList(int row) throws ClassNotFoundException {
		// Every call builds a fresh list, so its rows reflect the database as it is at that
		// moment.
		SupplierClassList categories = categoryList();
		// The row click opens a dialog instead of a screen; the dialog's Button01 opens that
		// category's suppliers.
		clickRow(categories, row);
		clickInDialog(R.id.Button01);
		Intent intent = nextStarted();
		assertEquals(SupplierList.class.getName(), intent.getComponent().getClassName());
		return follow(intent);
	}

	/**
	 * Overwrites all seven supplier fields. The description is always the same text, so a test can
	 * check the saved Describe column against it.
	 */
	private void fillSupplier(Activity screen, String company, String name, String address, String telephone,
			String website, String sequence) {
		type(screen, R.id.CompanyET, company);
		type(screen, R.id.NameET, name);
		type(screen, R.id.AddressET, address);
		type(screen, R.id.TelephoneET, telephone);
		type(screen, R.id.WebsiteET, website);
		type(screen, R.id.DescribeET, "按月结算");
		type(screen, R.id.SequenceET, sequence);
	}

	// ---- job 12: categories

	@Test
	public void categoryListShowsTheUsersVisibleCategoriesBySequence() throws ClassNotFoundException {
		// Another user's visible category with a high sequence is seeded first, showing that the
		// list keeps only the current user's rows.
		String other = login("other", "pw2");
		category(other, "别人的分类", 50, 0);
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		category(userId, "建材", 5, 0);
		category(userId, "已删分类", 9, 1);
		category(userId, "电器", 3, 0);

		// Five rows: the heading, the three visible categories by descending sequence (5, 3, 1),
		// and the fixed trailing row. The hidden sequence-9 category and the other user's category
		// are absent.
		ListAdapter rows = categoryList().getListAdapter();
		assertEquals(5, rows.getCount());
		assertEquals("分类名称", row(rows, 0, "TextView02"));
		assertEquals("建材", row(rows, 1, "TextView02"));
		// TextView03 shows the sequence number.
		assertEquals("5", row(rows, 1, "TextView03"));
		assertEquals("电器", row(rows, 2, "TextView02"));
		assertEquals("五金", row(rows, 3, "TextView02"));
		assertEquals("其他功能", row(rows, 4, "TextView02"));
	}

	@Test
	public void addCategoryChecksItsFieldsThenSavesForTheUser() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		// button1 on the category list starts the add screen.
		click(categoryList(), R.id.button1);
		Intent intent = nextStarted();
		assertEquals(SupplierClassAdd.class.getName(), intent.getComponent().getClassName());
		SupplierClassAdd add = follow(intent);

		// The sequence is filled but the name is empty, so the name check is the one that fires.
		type(add, R.id.SequenceET, "4");
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入分类名称"));
		// The mistake: the sequence number is left out
		type(add, R.id.NameET, "劳保用品");
		type(add, R.id.SequenceET, "");
		click(add, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入排序编号"));
		// Neither rejected save wrote a row; only the seeded category exists.
		assertEquals(1, count(db(), "tb_SupplierClass", ""));

		type(add, R.id.SequenceET, "4");
		// A valid save ends in the blocked exit. The new row is stamped with the current user and
		// IfHide 0.
		expectExit(() -> click(add, R.id.CountButton));
		assertEquals("4", value(db(), "Sequence", "tb_SupplierClass", "where Name='劳保用品'"));
		assertEquals(userId, value(db(), "UserID", "tb_SupplierClass", "where Name='劳保用品'"));
		assertEquals("0", value(db(), "IfHide", "tb_SupplierClass", "where Name='劳保用品'"));

		// Sequence 4 sorts above 1, so the new category becomes the first data row.
		ListAdapter rows = categoryList().getListAdapter();
		assertEquals("劳保用品", row(rows, 1, "TextView02"));
		assertEquals("五金", row(rows, 2, "TextView02"));
	}

	@Test
	public void editCategoryFromTheRowDialog() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		category(userId, "建材", 5, 0);
		String id = categoryId("五金");

		SupplierClassList list = categoryList();
		// Row 1 holds the sequence-5 category, so row 2 is the sequence-1 one, the category whose
		// id was looked up.
		clickRow(list, 2);
		// Button02 in the row dialog starts the edit screen, passing the category id in the
		// ClassID extra.
		clickInDialog(R.id.Button02);
		Intent intent = nextStarted();
		assertEquals(SupplierClassEdit.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("ClassID"));
		SupplierClassEdit edit = follow(intent);
		assertEquals("五金", text(edit, R.id.NameET));
		assertEquals("1", text(edit, R.id.SequenceET));

		// The mistake: the name is emptied
		type(edit, R.id.NameET, "");
		click(edit, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入分类名称"));
		// The rejected save left the stored name untouched.
		assertEquals("五金", value(db(), "Name", "tb_SupplierClass", "where id=" + id));

		type(edit, R.id.NameET, "五金工具");
		type(edit, R.id.SequenceET, "8");
		expectExit(() -> click(edit, R.id.CountButton));
		assertEquals("五金工具", value(db(), "Name", "tb_SupplierClass", "where id=" + id));
		assertEquals("8", value(db(), "Sequence", "tb_SupplierClass", "where id=" + id));
		// The other category still has its sequence-5 row, so the update changed only the edited
		// id.
		assertEquals("建材", value(db(), "Name", "tb_SupplierClass", "where Sequence=5"));
	}

	@Test
	public void deleteCategoryHidesIt() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		category(userId, "建材", 5, 0);
		String id = categoryId("建材");

		// Opened directly with the ClassID extra, without going through the list.
		SupplierClassEdit edit = open(SupplierClassEdit.class, "ClassID", id);
		// Button03 asks for confirmation. Answering yes ends the screen through the blocked exit.
		click(edit, R.id.Button03);
		expectExit(() -> confirm());
		assertEquals("1", value(db(), "IfHide", "tb_SupplierClass", "where id=" + id));
		// Both rows remain: deleting only sets IfHide to 1.
		assertEquals(2, count(db(), "tb_SupplierClass", ""));

		ListAdapter rows = categoryList().getListAdapter();
		// The rows are the heading, the one remaining category and the trailing row.
		assertEquals(3, rows.getCount());
		assertEquals("五金", row(rows, 1, "TextView02"));
	}

	// ---- job 13: suppliers

	@Test
	public void supplierListShowsTheCategorysSuppliers() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		category(userId, "建材", 5, 0);
		String hardware = categoryId("五金");
		// Two suppliers share this category, with sequences 2 and 6. A third, with sequence 9,
		// sits in the other category.
		supplier(hardware, "宏达五金", "张三", "0571-88888888", "", 2);
		supplier(hardware, "永固工具", "李四", "0571-66666666", "", 6);
		supplier(categoryId("建材"), "海螺水泥", "王五", "0551-77777777", "", 9);

		// Row 2 of the category list is the sequence-1 category, because the sequence-5 category
		// sorts first.
		SupplierList list = supplierList(2);
		assertEquals(hardware, list.getIntent().getStringExtra("ClassID"));
		ListAdapter rows = list.getListAdapter();
		// The rows are the heading, this category's two suppliers by descending sequence (6, then
		// 2), and the trailing row. The supplier in the other category is absent.
		assertEquals(4, rows.getCount());
		// Each row shows the company and the contact joined by " - ".
		assertEquals("永固工具 - 李四", row(rows, 1, "TextView02"));
		assertEquals("6", row(rows, 1, "TextView03"));
		assertEquals("宏达五金 - 张三", row(rows, 2, "TextView02"));
		assertEquals("其他功能", row(rows, 3, "TextView02"));
	}

	@Test
	public void addSupplierChecksEachFieldThenSavesInTheCategory() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		String hardware = categoryId("五金");
		supplier(hardware, "宏达五金", "张三", "0571-88888888", "", 2);

		// The add screen gets the list's ClassID, so the new supplier is filed under the category
		// being viewed.
		click(supplierList(1), R.id.button1);
		Intent intent = nextStarted();
		assertEquals(SupplierAdd.class.getName(), intent.getComponent().getClassName());
		assertEquals(hardware, intent.getStringExtra("ClassID"));
		SupplierAdd add = follow(intent);

		// Each case leaves exactly one field bad and gives the toast expected for it. The
		// nine-character telephone is rejected, while the ten-character one in the final save is
		// accepted.
		String[][] missing = {
				{ "", "李四", "宁波市", "0574-6666666", "5", "请输入公司名称" },
				{ "永固工具", "", "宁波市", "0574-6666666", "5", "请输入联系人" },
				{ "永固工具", "李四", "", "0574-6666666", "5", "请输入联系地址" },
				// The mistake: a telephone number one digit short of ten characters
				{ "永固工具", "李四", "宁波市", "057466666", "5", "请输入联系电话" },
				{ "永固工具", "李四", "宁波市", "0574666666", "", "请输排序编号" },
		};
		// One add screen is reused for every case. fillSupplier rewrites every field on each pass,
		// so one case's values never carry into the next.
		for (String[] m : missing) {
			fillSupplier(add, m[0], m[1], m[2], m[3], "www.yonggu.example", m[4]);
			click(add, R.id.CountButton);
			assertTrue(m[5] + " / " + toast(), toast().contains(m[5]));
		}
		// The five rejected saves wrote nothing; only the seeded supplier is stored.
		assertEquals(1, count(db(), "tb_Supplier", ""));

		fillSupplier(add, "永固工具", "李四", "宁波市", "0574666666", "www.yonggu.example", "5");
		expectExit(() -> click(add, R.id.CountButton));
		String where = "where Company='永固工具'";
		assertEquals("李四", value(db(), "Name", "tb_Supplier", where));
		assertEquals("宁波市", value(db(), "Address", "tb_Supplier", where));
		assertEquals("0574666666", value(db(), "Telephone", "tb_Supplier", where));
		assertEquals("www.yonggu.example", value(db(), "Website", "tb_Supplier", where));
		assertEquals("按月结算", value(db(), "Describe", "tb_Supplier", where));
		assertEquals("5", value(db(), "Sequence", "tb_Supplier", where));
		assertEquals(hardware, value(db(), "ClassID", "tb_Supplier", where));
		assertEquals(userId, value(db(), "UserID", "tb_Supplier", where));

		// The new supplier, with sequence 5, sorts above the seeded one, which has sequence 2.
		ListAdapter rows = supplierList(1).getListAdapter();
		assertEquals("永固工具 - 李四", row(rows, 1, "TextView02"));
		assertEquals("宏达五金 - 张三", row(rows, 2, "TextView02"));
	}

	@Test
	public void editSupplierFromTheList() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		String hardware = categoryId("五金");
		supplier(hardware, "宏达五金", "张三", "0571-88888888", "www.hongda.example", 2);
		supplier(hardware, "永固工具", "李四", "0574-66666666", "", 6);
		String id = supplierId("宏达五金");

		SupplierList list = supplierList(1);
		// A supplier row click starts the edit screen at once, with no dialog. It carries both the
		// category id and the supplier id.
		clickRow(list, 2);
		Intent intent = nextStarted();
		assertEquals(SupplierEdit.class.getName(), intent.getComponent().getClassName());
		assertEquals(hardware, intent.getStringExtra("ClassID"));
		assertEquals(id, intent.getStringExtra("id"));
		SupplierEdit edit = follow(intent);
		assertEquals("宏达五金", text(edit, R.id.CompanyET));
		assertEquals("张三", text(edit, R.id.NameET));
		assertEquals("0571-88888888", text(edit, R.id.TelephoneET));
		assertEquals("www.hongda.example", text(edit, R.id.WebsiteET));
		assertEquals("2", text(edit, R.id.SequenceET));

		// The mistake: the telephone is cut to under ten characters
		type(edit, R.id.TelephoneET, "88888888");
		click(edit, R.id.CountButton);
		assertTrue(toast(), toast().contains("请输入联系电话"));
		// The rejected save kept the stored telephone.
		assertEquals("0571-88888888", value(db(), "Telephone", "tb_Supplier", "where id=" + id));

		fillSupplier(edit, "宏达五金批发", "张小三", "杭州市拱墅区", "0571-99999999", "www.hongda.example", "7");
		expectExit(() -> click(edit, R.id.CountButton));
		String where = "where id=" + id;
		assertEquals("宏达五金批发", value(db(), "Company", "tb_Supplier", where));
		assertEquals("张小三", value(db(), "Name", "tb_Supplier", where));
		assertEquals("杭州市拱墅区", value(db(), "Address", "tb_Supplier", where));
		assertEquals("0571-99999999", value(db(), "Telephone", "tb_Supplier", where));
		assertEquals("7", value(db(), "Sequence", "tb_Supplier", where));
		assertEquals(hardware, value(db(), "ClassID", "tb_Supplier", where));
		// The other supplier in the category is unchanged.
		assertEquals("李四", value(db(), "Name", "tb_Supplier", "where Company='永固工具'"));
	}

	@Test
	public void deleteSupplierAfterConfirming() throws ClassNotFoundException {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		String hardware = categoryId("五金");
		supplier(hardware, "宏达五金", "张三", "0571-88888888", "", 2);
		supplier(hardware, "永固工具", "李四", "0574-66666666", "", 6);
		String id = supplierId("宏达五金");

		// Here Button01 deletes. After confirming, the row is removed outright rather than hidden
		// as a category is.
		SupplierEdit edit = open(SupplierEdit.class, "ClassID", hardware, "id", id);
		click(edit, R.id.Button01);
		expectExit(() -> confirm());
		assertEquals(0, count(db(), "tb_Supplier", "where id=" + id));
		assertEquals(1, count(db(), "tb_Supplier", ""));

		ListAdapter rows = supplierList(1).getListAdapter();
		// The rows are the heading, the one remaining supplier and the trailing row.
		assertEquals(3, rows.getCount());
		assertEquals("永固工具 - 李四", row(rows, 1, "TextView02"));
	}

	@Test
	public void callAndWebsiteButtons() {
		userId = login("buyer", "pw1");
		category(userId, "五金", 1, 0);
		String hardware = categoryId("五金");
		supplier(hardware, "宏达五金", "张三", "0571-88888888", "HTTP://WWW.HongDa.Example/Shop", 2);
		supplier(hardware, "永固工具", "李四", "0574-66666666", "YongGu.Example", 6);

		// Button03 starts ACTION_CALL with a tel: URI built from the telephone exactly as stored.
		SupplierEdit edit = open(SupplierEdit.class, "ClassID", hardware, "id", supplierId("宏达五金"));
		click(edit, R.id.Button03);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88888888", call.getData().toString());

		// Button04 opens UrlShow with the whole address lowercased; an address that already starts
		// with a scheme keeps it.
		click(edit, R.id.Button04);
		Intent site = nextStarted();
		assertEquals(UrlShow.class.getName(), site.getComponent().getClassName());
		assertEquals("http://www.hongda.example/shop", site.getStringExtra("Url"));

		SupplierEdit second = open(SupplierEdit.class, "ClassID", hardware, "id", supplierId("永固工具"));
		click(second, R.id.Button04);
		assertEquals("http://yonggu.example", nextStarted().getStringExtra("Url"));
		click(second, R.id.Button03);
		assertEquals("tel:0574-66666666", nextStarted().getData().toString());

		// 以 https:// 开头的网址原样打开
		type(second, R.id.WebsiteET, "HTTPS://YongGu.Example/Shop");
		click(second, R.id.Button04);
		assertEquals("https://yonggu.example/shop", nextStarted().getStringExtra("Url"));
		// The add screen's Button04 follows the same address rules.
		SupplierAdd add = open(SupplierAdd.class, "ClassID", hardware);
		type(add, R.id.WebsiteET, "https://HongDa.Example");
		click(add, R.id.Button04);
		assertEquals("https://hongda.example", nextStarted().getStringExtra("Url"));
	}
}
