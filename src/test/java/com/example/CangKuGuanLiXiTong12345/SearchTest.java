/*
 * Drives the shared Search screen from each menu button and checks the list it opens. Each list
 * must show only the logged-in user's records that match the keyword, in the expected order,
 * framed by its extra rows. searchFrom() clicks a menu button and returns the Search intent,
 * search() types a keyword and returns what was started, and listOf() opens that intent as a list.
 * The seed rows always include a matching record of another user or a non-matching record of this
 * user, so the filters on user and keyword are both exercised.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.Wei.PreferencesOper;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;

/** Job 9: the search screen, the remembered keyword, and the lists it opens with a Key. */
public class SearchTest extends TestSupport {
	/**
	 * Set by each test from login and used as the UserID of the seeded rows.
	 */
	private String userId;

	/** Logs in and opens Search the way a menu button does; returns the intent it was opened with. */
	private Intent searchFrom(Class<? extends PublicClass2> menu, int button) {
		// No login happens here; every caller logs in first.
		PublicClass2 screen = open(menu);
		click(screen, button);
		Intent intent = nextStarted();
		assertEquals(Search.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Types a keyword in Search, presses search, and returns what it started. */
	private Intent search(Intent searchIntent, String keyword) throws ClassNotFoundException {
		Search search = follow(searchIntent);
		type(search, R.id.EditText01, keyword);
		click(search, R.id.Button01);
		// Returns null when the search is refused and nothing is started.
		return nextStarted();
	}

	private ListAdapter listOf(Intent intent) throws ClassNotFoundException {
		ListActivity list = follow(intent);
		return list.getListAdapter();
	}

	private void goods(String user, String name, String unit, int stock, String location) {
		// The stock also serves as Sequence, so a list ordered by Sequence descending comes out by
		// stock descending.
		exec(db(), "insert into tb_Doods(Name,Unit,Stock,StorageLocation,Describe,UpdateTime,ClassID,Sequence,UserID) values('"
				+ name + "','" + unit + "'," + stock + ",'" + location + "','','2024-5-6 10:0:0',1," + stock + "," + user + ")");
	}

	@Test
	public void keywordIsRememberedAndAnEmptyOneIsRefused() throws ClassNotFoundException {
		login("searcher", "pw1");
		Intent searchIntent = searchFrom(Type.class, R.id.Button02);
		assertNotNull(search(searchIntent, "螺丝"));
		assertEquals("螺丝", PreferencesOper.GetPreferences(app, "Key", ""));

		// Reopening Search shows the last keyword
		Search again = follow(searchIntent);
		assertEquals("螺丝", ((EditText) again.findViewById(R.id.EditText01)).getText().toString());

		// The mistake: the keyword is cleared before searching
		type(again, R.id.EditText01, "");
		click(again, R.id.Button01);
		assertTrue(toast(), toast().contains("请输入搜索关键词"));
		// Nothing is started and the stored keyword stays at its last value.
		assertNull(nextStarted());
		assertEquals("螺丝", PreferencesOper.GetPreferences(app, "Key", ""));
	}

	@Test
	public void goodsSearchListsOnlyTheUsersMatchingGoods() throws ClassNotFoundException {
		// The other user is created first and also owns a 十字螺丝刀, which must not appear in the
		// results.
		String other = login("other", "pw2");
		goods(other, "十字螺丝刀", "把", 9, "A1");
		userId = login("searcher", "pw1");
		goods(userId, "一字螺丝刀", "把", 5, "B2");
		goods(userId, "活动扳手", "个", 7, "C3");
		goods(userId, "十字螺丝刀", "把", 3, "D4");

		Intent listIntent = search(searchFrom(Type.class, R.id.Button02), "螺丝刀");
		// A goods search opens DoodsList.
		assertEquals(DoodsList.class.getName(), listIntent.getComponent().getClassName());
		ListAdapter rows = listOf(listIntent);
		// header, the two matches by Sequence desc, then the 其他功能 row
		assertEquals(4, rows.getCount());
		assertEquals("物品名称", row(rows, 0, "TextView02"));
		assertEquals("一字螺丝刀", row(rows, 1, "TextView02"));
		// 一字螺丝刀 (stock 5, so Sequence 5) comes before this user's 十字螺丝刀 (3); 活动扳手 does not match
		// the keyword.
		assertEquals("5", row(rows, 1, "TextView03"));
		assertEquals("十字螺丝刀", row(rows, 2, "TextView02"));
		assertEquals("3", row(rows, 2, "TextView03"));
		assertEquals("其他功能", row(rows, 3, "TextView02"));
	}

	@Test
	public void storageSearchListsOnlyTheUsersMatchingRecords() throws ClassNotFoundException {
		String other = login("other", "pw2");
		userId = login("searcher", "pw1");
		String sql = "insert into tb_Storage(GoodsID,Name,Unit,Quantity,Price,Source,Describe,UpdateTime,UserID) values";
		exec(db(), sql + "(1,'水泥','袋',20,30,'华东建材','','2024-5-6 9:0:0'," + userId + ")");
		exec(db(), sql + "(2,'钢筋','吨',2,4000,'北方钢厂','','2024-5-7 9:0:0'," + userId + ")");
		exec(db(), sql + "(1,'水泥','袋',50,30,'南方建材','','2024-5-8 9:0:0'," + userId + ")");
		// The other user's row is both the newest and the largest, yet it must not show.
		exec(db(), sql + "(1,'水泥','袋',99,30,'华东建材','','2024-5-9 9:0:0'," + other + ")");

		ListAdapter rows = listOf(search(searchFrom(Type.class, R.id.Button03), "水泥"));
		// newest first, then the two shortcut rows
		assertEquals(4, rows.getCount());
		// Each row is the date part of UpdateTime, two spaces, then the name, the action, the
		// quantity and the unit; this list has no header, so the records start at row 0.
		assertEquals("2024-5-8  水泥入库50袋", row(rows, 0, "TextView01"));
		assertEquals("2024-5-6  水泥入库20袋", row(rows, 1, "TextView01"));
		assertTrue(row(rows, 2, "TextView01").toString().contains("其他功能"));
	}

	@Test
	public void withdrawSearchListsOnlyTheUsersMatchingRecords() throws ClassNotFoundException {
		String other = login("other", "pw2");
		userId = login("searcher", "pw1");
		String sql = "insert into tb_Withdraw(GoodsID,Name,Unit,Quantity,Price,Place,Describe,UpdateTime,UserID) values";
		exec(db(), sql + "(1,'油漆','桶',4,80,'三号工地','','2024-6-1 8:0:0'," + userId + ")");
		exec(db(), sql + "(2,'木板','块',10,15,'一号工地','','2024-6-2 8:0:0'," + userId + ")");
		exec(db(), sql + "(3,'胶水','瓶',6,12,'三号工地','','2024-6-3 8:0:0'," + userId + ")");
		exec(db(), sql + "(1,'油漆','桶',1,80,'三号工地','','2024-6-4 8:0:0'," + other + ")");

		// matches the Place column of two of the user's records
		ListAdapter rows = listOf(search(searchFrom(Type.class, R.id.Button04), "三号"));
		assertEquals(4, rows.getCount());
		assertEquals("2024-6-3  胶水出库6瓶", row(rows, 0, "TextView01"));
		assertEquals("2024-6-1  油漆出库4桶", row(rows, 1, "TextView01"));
	}

	@Test
	public void supplierSearchListsOnlyTheUsersMatchingSuppliers() throws ClassNotFoundException {
		String other = login("other", "pw2");
		userId = login("searcher", "pw1");
		String sql = "insert into tb_Supplier(Company,Name,Address,Telephone,Website,Describe,UpdateTime,ClassID,Sequence,UserID) values";
		exec(db(), sql + "('宏达五金','张三','杭州市','0571-8888888','','','2024-1-1 1:1:1',1,2," + userId + ")");
		exec(db(), sql + "('远航物流','李四','宁波市','0574-6666666','','','2024-1-1 1:1:1',1,9," + userId + ")");
		exec(db(), sql + "('宏达建材','王五','杭州市','0571-7777777','','','2024-1-1 1:1:1',2,5," + userId + ")");
		exec(db(), sql + "('宏达电器','赵六','杭州市','0571-5555555','','','2024-1-1 1:1:1',1,7," + other + ")");

		// The supplier search is reached from Type2's Button02.
		ListAdapter rows = listOf(search(searchFrom(Type2.class, R.id.Button02), "宏达"));
		assertEquals(4, rows.getCount());
		// Sequence 5 comes before Sequence 2; the two rows have different ClassIDs, yet both are
		// listed.
		assertEquals("宏达建材 - 王五", row(rows, 1, "TextView02"));
		assertEquals("宏达五金 - 张三", row(rows, 2, "TextView02"));
		assertEquals("其他功能", row(rows, 3, "TextView02"));
	}

	@Test
	public void customerSearchListsOnlyMatchingCustomers() throws ClassNotFoundException {
		login("searcher", "pw1");
		String sql = "insert into tb_SMS(Name,MobilePhone,Address,QQ,WeChat,Description,ClassId,GradeId,AreaId,Year,Month,Day,DateTime) values";
		// Customers go into the customer database, and these rows carry no UserID.
		exec(customerDb(), sql + "('陈一','13800000001','上海','','','',1,1,1,2024,3,7,'2024-3-7 1:1:1')");
		exec(customerDb(), sql + "('林二','13900000002','北京','','','',1,1,1,2024,3,8,'2024-3-8 1:1:1')");
		exec(customerDb(), sql + "('陈三','13700000003','广州','','','',1,1,1,2024,3,9,'2024-3-9 1:1:1')");

		ListAdapter rows = listOf(search(searchFrom(Type2.class, R.id.Button06), "陈"));
		// header, two matches newest first, two shortcut rows
		assertEquals(5, rows.getCount());
		// 陈三 (2024-3-9) comes before 陈一 (2024-3-7), and 林二 does not match.
		assertEquals("陈三", row(rows, 1, "TextView01"));
		assertEquals("陈一", row(rows, 2, "TextView01"));
	}
}
