/*
 * Drives the stock-in and stock-out screens from a goods row's dialog and checks both the record
 * rows and the goods' Stock column. goods() seeds two goods that every test starts from, and
 * fromGoods() opens one dialog action for goods 1. Adding a record moves the stock, editing
 * recomputes the totals, deleting reopens the list, and an issue larger than the stock is refused.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;

/** Jobs 7 and 8: stock in and stock out (add, list, edit, delete), and stock rising and falling through them. */
public class StockTest extends TestSupport {
	/**
	 * Set by goods() and used when checking the UserID written by the screens.
	 */
	private String uid;

	/** Goods 1 螺丝 (stock 10, bought at 2.5, sold at 4) and goods 2 螺母, both in category 1. */
	private void goods() {
		uid = login("a", "1");
		exec(db(), "insert into tb_Class(Name,UserID) values('五金'," + uid + ")");
		exec(db(), "insert into tb_Doods(Name,Unit,Stock,PurchasePrice,SellingPrice,ClassID,Sequence,UserID) values('螺丝','个',10,2.5,4,1,2,"
				+ uid + "),('螺母','只',3,1,2,1,1," + uid + ")");
	}

	/** Clicks goods 1 in its category's list and a button of its dialog; returns the started intent. */
	private Intent fromGoods(int button) {
		// Position 1 is goods 1, since its Sequence of 2 ranks above goods 2's Sequence of 1.
		open(DoodsList.class, "ClassID", "1").getListView().performItemClick(null, 1, 0);
		clickInDialog(button);
		return nextStarted();
	}

	@Test
	public void stockInAddedListedEditedAndDeleted() throws Exception {
		goods();
		// The apostrophe checks that a quote in the name survives the save and the list.
		exec(db(), "update tb_Doods set Name='O''Ring' where id=1");
		StorageAdd add = follow(fromGoods(R.id.Button02));
		click(add, R.id.CountButton);
		assertTrue(toast().contains("请输入物品入库数量"));
		type(add, R.id.QuantityET, "5");
		type(add, R.id.SourceET, "甲厂");
		expectExit(() -> click(add, R.id.CountButton));
		// The stock goes from 10 to 10+5=15.
		assertEquals("15", value(db(), "Stock", "tb_Doods", "where id=1"));
		// The price is the goods' purchase price of 2.5, so the total is 5×2.5=12.5.
		assertEquals("1|5|2.5|12.5|甲厂|" + uid, value(db(), "GoodsID||'|'||Quantity||'|'||Price||'|'||TotalPrice||'|'||Source||'|'||UserID", "tb_Storage", ""));

		exec(db(), "insert into tb_Storage(GoodsID,Name,Unit,Quantity,UpdateTime) values(1,'螺丝','个',3,'2024-3-5 9:0:0'),(2,'螺母','只',9,'2024-3-5 9:0:0')");
		StorageList list = follow(fromGoods(R.id.Button05));
		ListAdapter rows = list.getListAdapter();
		// Goods 2's row is left out; the two records of goods 1 come with two extra rows.
		assertEquals(4, rows.getCount());
		assertEquals("2024-3-5  螺丝入库3个", row(rows, 0, "TextView01"));
		// The row added through the screen shows 1970-1-1 here.
		assertEquals("1970-1-1  O'Ring入库5个", row(rows, 1, "TextView01"));

		list.getListView().performItemClick(null, 1, 0);
		clickInDialog(R.id.Button01);
		StorageEdit edit = follow(nextStarted());
		type(edit, R.id.QuantityET, "4");
		// 2.999 is stored as 3, and the total is 4×3=12, not 4×2.999.
		type(edit, R.id.PriceET, "2.999");
		type(edit, R.id.SourceET, "乙厂");
		type(edit, R.id.DescribeET, "补货");
		expectExit(() -> click(edit, R.id.CountButton));
		assertEquals("4|3|12|乙厂|补货", value(db(), "Quantity||'|'||Price||'|'||TotalPrice||'|'||Source||'|'||Describe", "tb_Storage", "where id=1"));

		// Position 0 is the 2024-3-5 row, inserted second, so it has id 2.
		list.getListView().performItemClick(null, 0, 0);
		clickInDialog(R.id.Button02);
		assertEquals(0, count(db(), "tb_Storage", "where id=2"));
		Intent reopen = nextStarted();
		// The list reopens with FLAG_ACTIVITY_CLEAR_TOP, and the new list has one row fewer.
		assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(3, ((StorageList) follow(reopen)).getListAdapter().getCount());
	}

	@Test
	public void stockOutAddedListedEditedAndDeleted() throws Exception {
		goods();
		WithdrawAdd add = follow(fromGoods(R.id.Button03));
		type(add, R.id.QuantityET, "2");
		type(add, R.id.PlaceET, "工地");
		expectExit(() -> click(add, R.id.CountButton));
		assertEquals("8", value(db(), "Stock", "tb_Doods", "where id=1"));
		// The sale uses the selling price 4 and the purchase price 2.5: total 2×4=8 and profit
		// (4−2.5)×2=3; the stock falls from 10 to 8.
		assertEquals("1|2|4|2.5|8|3|工地", value(db(), "GoodsID||'|'||Quantity||'|'||Price||'|'||PurchasePrice||'|'||TotalPrice||'|'||Profit||'|'||Place", "tb_Withdraw", ""));

		exec(db(), "insert into tb_Withdraw(GoodsID,Name,Unit,Quantity,UpdateTime) values(1,'螺丝','个',3,'2024-3-5 9:0:0'),(2,'螺母','只',1,'2024-3-5 9:0:0')");
		WithdrawList list = follow(fromGoods(R.id.Button04));
		ListAdapter rows = list.getListAdapter();
		assertEquals(4, rows.getCount());
		assertEquals("2024-3-5  螺丝出库3个", row(rows, 0, "TextView01"));
		assertEquals("1970-1-1  螺丝出库2个", row(rows, 1, "TextView01"));

		list.getListView().performItemClick(null, 1, 0);
		clickInDialog(R.id.Button01);
		WithdrawEdit edit = follow(nextStarted());
		type(edit, R.id.QuantityET, "3");
		type(edit, R.id.PriceET, "6");
		type(edit, R.id.PurchasePriceET, "3");
		expectExit(() -> click(edit, R.id.CountButton));
		// Total 3×6=18 and profit (6−3)×3=9.
		assertEquals("3|6|3|18|9", value(db(), "Quantity||'|'||Price||'|'||PurchasePrice||'|'||TotalPrice||'|'||Profit", "tb_Withdraw", "where id=1"));

		list.getListView().performItemClick(null, 0, 0);
		clickInDialog(R.id.Button02);
		assertEquals(0, count(db(), "tb_Withdraw", "where id=2"));
		assertEquals(3, ((WithdrawList) follow(nextStarted())).getListAdapter().getCount());
	}

	@Test
	public void stockRisesWithIntakeAndFallsWithIssueNeverBelowZero() throws Exception {
		goods();
		StorageAdd in = follow(fromGoods(R.id.Button02));
		type(in, R.id.QuantityET, "3");
		expectExit(() -> click(in, R.id.CountButton));
		WithdrawAdd out = follow(fromGoods(R.id.Button03));
		type(out, R.id.QuantityET, "14");
		click(out, R.id.CountButton);
		// Issuing 14 against a stock of 13 (10 plus 3 received) is refused.
		assertTrue(toast().startsWith("库存不足"));
		assertEquals(0, count(db(), "tb_Withdraw", ""));
		assertEquals("13", value(db(), "Stock", "tb_Doods", "where id=1"));
		type(out, R.id.QuantityET, "13");
		expectExit(() -> click(out, R.id.CountButton));
		// Issuing exactly the whole stock is allowed and leaves 0.
		assertEquals("0", value(db(), "Stock", "tb_Doods", "where id=1"));
		assertEquals("13", value(db(), "Quantity", "tb_Withdraw", ""));
	}
}
