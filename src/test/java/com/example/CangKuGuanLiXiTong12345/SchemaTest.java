/*
 * Checks the column layout of the warehouse tables before and after PublicClass.SetTable, checks
 * that repeated upgrades keep both the layout and the data, and checks that the second database is
 * only created on first use. columns() and tables() each open a connection from a fresh db() or
 * the given one, read from it, and close it, so every check sees what is in the file.
 * expectUpgraded() is the shared target state: the exact column order per table, and each table
 * present once.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.Wei.SqliteOper;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 20, the schema upgrade PublicClass.SetTable, and SqliteOper's first-use copy of the shipped databases. */
public class SchemaTest extends TestSupport {
	private static final List<String> CLASS = Arrays.asList("id", "Name", "UpdateTime", "Sequence", "UserID", "IfHide");
	private static final List<String> STORAGE = Arrays.asList("id", "GoodsID", "Name", "Unit", "Quantity", "Price",
			"Source", "Describe", "UpdateTime", "UserID", "TotalPrice", "DateInt");
	private static final List<String> WITHDRAW = Arrays.asList("id", "GoodsID", "Name", "Unit", "Quantity", "Price",
			"Place", "Describe", "UpdateTime", "UserID", "PurchasePrice", "TotalPrice", "Profit", "DateInt");
	private static final List<String> SUPPLIER_CLASS = Arrays.asList("id", "Name", "UpdateTime", "Sequence", "UserID",
			"IfHide");
	private static final List<String> SUPPLIER = Arrays.asList("id", "Company", "Name", "Address", "Telephone",
			"Website", "Describe", "UpdateTime", "ClassID", "Sequence", "UserID");

	private File file(String name) {
		// Both database files live in a subfolder of the app's files directory.
		return new File(app.getFilesDir() + "/CangKuGuanLiXiTong12345/", name);
	}

	/** The column names of a table, read from an empty select (PRAGMA cannot go through PublicSelect). */
	private List<String> columns(String table) {
		SqliteOper SO = db();
		// "limit 0" returns no rows, but the cursor still reports every column name.
		Cursor cursor = SO.PublicSelect("*", table, "limit 0", "");
		List<String> names = Arrays.asList(cursor.getColumnNames());
		cursor.close();
		SO.closeButDoNotDelete();
		return names;
	}

	private List<String> tables(SqliteOper SO) {
		// Lists table names from sqlite_master, sorted by name.
		Cursor cursor = SO.PublicSelect("name", "sqlite_master", "where type='table'", "order by name");
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		SO.closeButDoNotDelete();
		return names;
	}

	private void expectUpgraded() {
		// List equality also checks the order; the upgrade adds its columns after the existing
		// ones.
		assertEquals(CLASS, columns("tb_Class"));
		assertEquals(STORAGE, columns("tb_Storage"));
		assertEquals(WITHDRAW, columns("tb_Withdraw"));
		assertEquals(SUPPLIER_CLASS, columns("tb_SupplierClass"));
		assertEquals(SUPPLIER, columns("tb_Supplier"));
		List<String> tables = tables(db());
		for (String table : new String[] { "tb_User", "tb_Class", "tb_Doods", "tb_Storage", "tb_Withdraw",
				"tb_SupplierClass", "tb_Supplier" }) {
			// Each table must appear exactly once, so the upgrade must not create duplicate
			// tables.
			assertEquals(table, 1, tables.stream().filter(table::equals).count());
		}
	}

	@Test
	public void shippedDatabaseLacksTheNewColumnsUntilSetTable() {
		// Deleting the file together with its journal, WAL and shm files keeps stale side files
		// from attaching to the freshly copied database.
		for (String suffix : new String[] { "", "-journal", "-wal", "-shm" }) {
			file(PublicClass.DatabaseFileName + suffix).delete();
		}
		SqliteOper fresh = db();
		try {
			// Selecting a column that does not exist raises SQLiteException; reaching fail means
			// the column was already there.
			fresh.PublicSelect("IfHide", "tb_Class", "", "").close();
			fail("the shipped tb_Class already has IfHide");
		} catch (SQLiteException expected) {
		}
		fresh.closeButDoNotDelete();
		assertFalse(tables(db()).contains("tb_Supplier"));
		// The unupgraded tb_Storage has ten columns; TotalPrice and DateInt come only from
		// SetTable.
		assertEquals(Arrays.asList("id", "GoodsID", "Name", "Unit", "Quantity", "Price", "Source", "Describe",
				"UpdateTime", "UserID"), columns("tb_Storage"));

		PublicClass.SetTable(app);
		expectUpgraded();
	}

	@Test
	public void setTableAgainChangesNothingAndKeepsTheData() {
		expectUpgraded(); // TestSupport's @Before already ran SetTable once
		// The inserts leave TotalPrice, DateInt and IfHide out, so they take column defaults,
		// checked as "0" here and further down.
		exec(db(), "insert into tb_Storage(Name,Quantity,UserID) values('螺丝',5,1)");
		exec(db(), "insert into tb_Withdraw(Name,Quantity,UserID,Profit) values('螺丝',2,1,30)");
		exec(db(), "insert into tb_SupplierClass(Name,UserID) values('五金',1)");
		exec(db(), "insert into tb_Supplier(Company,ClassID,UserID) values('华联',1,1)");
		assertEquals("0", value(db(), "TotalPrice", "tb_Storage", "where Name='螺丝'"));
		assertEquals("0", value(db(), "DateInt", "tb_Storage", "where Name='螺丝'"));

		// Two more runs after setup's run must change neither the columns nor the rows.
		PublicClass.SetTable(app);
		PublicClass.SetTable(app);

		expectUpgraded();
		assertEquals(1, count(db(), "tb_Storage", ""));
		assertEquals("30", value(db(), "Profit", "tb_Withdraw", "where Name='螺丝'"));
		assertEquals("五金", value(db(), "Name", "tb_SupplierClass", "where UserID=1"));
		assertEquals("华联", value(db(), "Company", "tb_Supplier", "where ClassID=1"));
		assertEquals("0", value(db(), "IfHide", "tb_SupplierClass", "where UserID=1"));
	}

	@Test
	public void firstUseCopiesTheShippedDatabaseAndLaterUsesKeepIt() {
		assertTrue(file(PublicClass.DatabaseFileName).isFile()); // copied by TestSupport's SetTable
		File customers = file(PublicClass.DatabaseFileName2);
		// Setup never touches the customer database, so its file is absent until customerDb is
		// first called.
		assertFalse(customers.exists());

		SqliteOper first = customerDb();
		assertTrue(customers.isFile());
		// The copied file already holds these tables and the seeded grade, class and area rows.
		assertTrue(tables(first).containsAll(Arrays.asList("tb_SMS", "tb_Class", "tb_Grade", "tb_Area")));
		assertEquals("普通", value(customerDb(), "Name", "tb_Grade", "where id=1"));
		assertEquals("VIP", value(customerDb(), "Name", "tb_Grade", "where id=3"));
		assertEquals(3, count(customerDb(), "tb_Class", ""));
		assertEquals(2, count(customerDb(), "tb_Area", ""));

		SqliteOper writer = customerDb();
		writer.PublicInsert("tb_SMS", "Name,MobilePhone", "'张三','13800000000'");
		writer.PublicUpdate("tb_Grade", "set Name='重点'", "where id=2");
		writer.PublicDelete("tb_Area", "where id=2");
		// The writes go through one connection that is then closed, and every read after that
		// opens a new one, so the values come from the file.
		writer.closeButDoNotDelete();

		assertEquals("13800000000", value(customerDb(), "MobilePhone", "tb_SMS", "where Name='张三'"));
		assertEquals("重点", value(customerDb(), "Name", "tb_Grade", "where id=2"));
		assertEquals(1, count(customerDb(), "tb_Area", ""));
	}
}
