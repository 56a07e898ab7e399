/*
 * Drives the category and goods screens through their real click paths and checks the resulting
 * rows in the database. Each screen is reached from the one before through nextStarted and follow,
 * as a user would reach it, and expectExit marks the clicks that save and close a form. The goods
 * test also checks the side rows: adding goods with stock writes one stock-in row, and deleting
 * goods also deletes its stock-in and stock-out rows.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;

/** Jobs 5 and 6: goods categories (list, add, edit, hide) and goods (list, add with stock-in, edit, delete). */
public class GoodsTest extends TestSupport {
	@Test
	public void categoriesListedAddedEditedAndHidden() throws Exception {
		String uid = login("a", "1");
		exec(db(), "insert into tb_Class(Name,Sequence,UserID,IfHide) values('工具',1," + uid + ",0),('五金',3," + uid
				+ ",0),('旧货',9," + uid + ",1),('别人的',5,99,0)");
		// The category list is reached from the main menu's Button01 rather than opened directly.
		click(open(Type.class), R.id.Button01);
		ClassList list = follow(nextStarted());
		ListAdapter rows = list.getListAdapter();
		// Only this user's visible categories are listed, by Sequence descending: 五金 (3) at 1 and
		// 工具 (1) at 2. The hidden row and user 99's row are left out, and rows 0 and 3 are not
		// category rows.
		assertEquals(4, rows.getCount());
		assertEquals("五金", row(rows, 1, "TextView02"));
		assertEquals("3", row(rows, 1, "TextView03"));
		assertEquals("工具", row(rows, 2, "TextView02"));

		click(list, R.id.button1);
		ClassAdd add = follow(nextStarted());
		// With no name, saving is refused with a toast and the form stays open.
		click(add, R.id.CountButton);
		assertTrue(toast().contains("请输入分类名称"));
		type(add, R.id.NameET, "电料");
		type(add, R.id.SequenceET, "2");
		expectExit(() -> click(add, R.id.CountButton));
		// The screen fills in UserID from the login and sets IfHide to 0.
		assertEquals("2|" + uid + "|0", value(db(), "Sequence||'|'||UserID||'|'||IfHide", "tb_Class", "where Name='电料'"));

		// Position 1 is 五金, inserted second, so it has id 2; dialog Button02 opens its edit form.
		list.getListView().performItemClick(null, 1, 0);
		clickInDialog(R.id.Button02);
		ClassEdit edit = follow(nextStarted());
		type(edit, R.id.NameET, "五金件");
		type(edit, R.id.SequenceET, "4");
		expectExit(() -> click(edit, R.id.CountButton));
		assertEquals("五金件|4|0", value(db(), "Name||'|'||Sequence||'|'||IfHide", "tb_Class", "where id=2"));
		// Button03 hides the category after confirmation; the row is kept with IfHide set to 1,
		// not deleted.
		click(edit, R.id.Button03);
		expectExit(() -> confirm());
		assertEquals("1", value(db(), "IfHide", "tb_Class", "where id=2"));
	}

	@Test
	public void goodsListedAddedEditedAndDeletedWithTheirStockRows() throws Exception {
		String uid = login("a", "1");
		exec(db(), "insert into tb_Class(Name,Sequence,UserID) values('五金',1," + uid + ")");
		exec(db(), "insert into tb_Doods(Name,Unit,Stock,PurchasePrice,SellingPrice,ClassID,Sequence,UserID) values('螺丝','个',7,2,3,1,1,"
				+ uid + "),('螺母','个',4,1,2,1,5," + uid + "),('电线','米',9,3,4,2,9," + uid + ")");
		ClassList classes = open(ClassList.class, "", "");
		// The only category sits at position 1, and dialog Button01 lists its goods.
		classes.getListView().performItemClick(null, 1, 0);
		clickInDialog(R.id.Button01);
		DoodsList list = follow(nextStarted());
		ListAdapter rows = list.getListAdapter();
		// 电线 belongs to category 2 and is left out; 螺母 (Sequence 5) comes before 螺丝 (Sequence 1).
		assertEquals(4, rows.getCount());
		assertEquals("螺母", row(rows, 1, "TextView02"));
		assertEquals("螺丝", row(rows, 2, "TextView02"));
		assertEquals("7", row(rows, 2, "TextView03"));

		click(list, R.id.button1);
		Intent toAdd = nextStarted();
		DoodsAdd add = follow(toAdd);
		click(add, R.id.CountButton);
		assertTrue(toast().contains("请输入物品名称"));
		fill(add, "垫片", "5");
		expectExit(() -> click(add, R.id.CountButton));
		// Three goods were seeded, so the new one has id 4; the prices come from fill.
		assertEquals("垫片|5|2.5|4|1|" + uid, value(db(), "Name||'|'||Stock||'|'||PurchasePrice||'|'||SellingPrice||'|'||ClassID||'|'||UserID", "tb_Doods", "where id=4"));
		// The stock-in row takes quantity 5 and price 2.5, giving a total of 5 × 2.5 = 12.5.
		assertEquals("4|5|2.5|12.5", value(db(), "GoodsID||'|'||Quantity||'|'||Price||'|'||TotalPrice", "tb_Storage", ""));
		// Following the same intent again opens a fresh add form.
		DoodsAdd none = follow(toAdd);
		fill(none, "垫圈", "0");
		expectExit(() -> click(none, R.id.CountButton));
		assertEquals(1, count(db(), "tb_Doods", "where Name='垫圈' and Stock=0"));
		// With stock 0 the goods are saved but no stock-in row is written, so the count stays at
		// 1.
		assertEquals(1, count(db(), "tb_Storage", ""));

		// Position 1 is still 螺母 (id 2), since the new goods have Sequence 1.
		list.getListView().performItemClick(null, 1, 0);
		clickInDialog(R.id.Button01);
		DoodsEdit edit = follow(nextStarted());
		type(edit, R.id.NameET, "六角螺母");
		type(edit, R.id.SellingPriceET, "6");
		expectExit(() -> click(edit, R.id.CountButton));
		// Editing leaves the stock of 4 as it was.
		assertEquals("六角螺母|4|6", value(db(), "Name||'|'||Stock||'|'||SellingPrice", "tb_Doods", "where id=2"));

		// Extra stock-in and stock-out rows for goods 2 and goods 1 show that the delete removes
		// only goods 2's rows.
		exec(db(), "insert into tb_Storage(GoodsID,Quantity) values(2,4),(1,7)");
		exec(db(), "insert into tb_Withdraw(GoodsID,Quantity) values(2,1),(1,1)");
		click(edit, R.id.Button01);
		expectExit(() -> confirm());
		assertEquals(0, count(db(), "tb_Doods", "where id=2"));
		// sum(GoodsID=2) counts the matching rows: 3 stock-in rows become 2, none of them for
		// goods 2.
		assertEquals("0|2", value(db(), "sum(GoodsID=2)||'|'||count(*)", "tb_Storage", ""));
		assertEquals("0|1", value(db(), "sum(GoodsID=2)||'|'||count(*)", "tb_Withdraw", ""));
	}

	/**
	 * Every field but the name and the stock is fixed: unit 个, purchase price 2.5, selling price 4
	 * and Sequence 1.
	 */
	private static void fill(Activity activity, String name, String stock) {
		type(activity, R.id.NameET, name);
		type(activity, R.id.UnitET, "个");
		type(activity, R.id.StockET, stock);
		type(activity, R.id.PurchasePriceET, "2.5");
		type(activity, R.id.SellingPriceET, "4");
		type(activity, R.id.SequenceET, "1");
	}
}
