/*
 * Opens an SQLite database file under the app's files directory, seeding it from a raw resource
 * the first time, and runs SQL built by joining caller strings. Callers pass whole clauses with
 * their keywords: PublicSelect("*", "tb_User", "where Name='a'", "") runs "select * from tb_User
 * where Name='a' ". The handle opened in the constructor serves every call until
 * closeButDoNotDelete.
 */
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 此类为SQLite数据库操作，数据库文件第一次使用时从资源复制到应用目录
 */
public class SqliteOper {
	private SQLiteDatabase db;

	/**
	 * 打开数据库，Folder为应用文件目录下的目录，RawId为存放数据库的资源ID
	 */
	public SqliteOper(Context context, String Folder, String FileName, int RawId) {
		// Folder is appended to the path text as is, so it needs its own leading separator, for
		// example "/db".
		File file = new File(context.getFilesDir() + Folder, FileName);
		// Seeding happens only when the file is missing, so changes written later are kept on the
		// next open.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				FileOper.Copy(context.getResources().openRawResource(RawId), new FileOutputStream(file));
			} catch (Exception e) {
				// After a failed copy, openOrCreateDatabase below creates a new empty database
				// instead.
				file.delete();// 复制失败时不留半个文件
			}
		}
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	/**
	 * 查询
	 */
	public Cursor PublicSelect(String Columns, String Table, String Where, String Order) {
		// An empty Where or Order only leaves extra spaces in the statement.
		return db.rawQuery("select " + Columns + " from " + Table + " " + Where + " " + Order, null);
	}

	/**
	 * 添加
	 */
	public void PublicInsert(String Table, String Columns, String Values) {
		db.execSQL("insert into " + Table + "(" + Columns + ") values(" + Values + ")");
	}

	/**
	 * 修改，Set含set关键字
	 */
	public void PublicUpdate(String Table, String Set, String Where) {
		db.execSQL("update " + Table + " " + Set + " " + Where);
	}

	/**
	 * 删除
	 */
	public void PublicDelete(String Table, String Where) {
		db.execSQL("delete from " + Table + " " + Where);
	}

	/**
	 * 执行SQL语句
	 */
	public void PublicExecSQL(String Sql) {
		db.execSQL(Sql);
	}

	/**
	 * 关闭数据库但是不删除
	 */
	public void closeButDoNotDelete() {
		db.close();
	}
}
