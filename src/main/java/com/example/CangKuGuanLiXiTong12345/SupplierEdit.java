/*
 * Edits one supplier record chosen by the "id" intent extra: onCreate copies its columns from
 * tb_Supplier into text fields, and the save button validates them, writes them back through add()
 * and then ends the process. Other buttons delete the record after a confirmation, dial the
 * telephone number, open the website in UrlShow, or open a recommendation page. The options menu
 * offers the download and recommendation actions. Like the list screen, it registers with
 * ActivityStack, closes itself when the login check fails on resume, and destroys its ad view in
 * onDestroy.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class SupplierEdit extends PublicClass2 {
	private AdView adView2;
	private RelativeLayout adView;
	private EditText CompanyET;
	private EditText NameET;
	private EditText AddressET;
	private EditText TelephoneET;
	private EditText WebsiteET;
	private EditText DescribeET;
	private EditText SequenceET;
	private Button CountButton;
	private Button SWGJButton;
	private Button Button01;
	private Button Button03;
	private Button Button04;
	int ig = 0;
	/**
	 * Set once in onCreate from the intent and then used by the load query, the update in add()
	 * and the delete confirmation.
	 */
	private int id = 0;// ///////////一般的变量

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if(!PublicClass.IfLogin2(this)){
			ActivityStack.DelSingle(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(this);
	}

	// 释放广告相关资源
	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

		super.onCreate(savedInstanceState);
		// Picks one of two layouts at random. Both must contain every view that BindingLayout
		// looks up, or later calls on those fields fail.
		int i = (int) (Math.random() * (2 - 1 + 1) + 1);
		if (i == 1) {
			setContentView(R.layout.supplier_add1);
		} else {
			setContentView(R.layout.supplier_add1b);
		}
		BindingLayout();
		PublicClass.SetTable(this);

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);

		// 准备一个ADView实例
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			@Override
			public void onAdClick(JSONObject info) {
			}

			@Override
			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}
		});

		adView.addView(adView2);

		ActivityStack.Add(this);
		setTitle("编辑供应商-仓库管理系统");

		// Falls back to 0 when the extra is absent. The query then finds a row only if one has id
		// 0; otherwise the fields keep the layout's contents.
		id = StringOper.getActivityString(this, "id", 0);
		int NowDate=TimeOper.getNowIntDate();
		// The first branch is empty, so outside the fixed two-day range nothing changes. Inside
		// it, the ad container and SWGJButton are hidden.
		if (NowDate < 20170211 || NowDate > 20170212) {
			
		}else{
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO
				.PublicSelect(
						"Describe,Website,Telephone,Address,Name,ClassID,Company,UpdateTime,Sequence,UserID",
						"tb_Supplier", "where id=" + id, "order by id desc");

		// Filtering by id gives at most the one row read here. If there is none, saving later
		// updates nothing, because the UPDATE's WHERE matches no row.
		if (cursor.moveToNext()) {
			DescribeET.setText(cursor.getString(cursor
					.getColumnIndex("Describe")));
			WebsiteET
					.setText(cursor.getString(cursor.getColumnIndex("Website")));
			TelephoneET.setText(cursor.getString(cursor
					.getColumnIndex("Telephone")));
			AddressET.setText(cursor.getString(cursor.getColumnIndex("Address")));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			CompanyET.setText(cursor.getString(cursor.getColumnIndex("Company")));
			SequenceET.setText(cursor.getString(cursor.getColumnIndex("Sequence")));
		}

		cursor.close();
		SO.closeButDoNotDelete();

		CountButton.setText("保存修改");

		SWGJButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToClassList3b();
			}
		});

		CountButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order, and only the first failing one shows its prompt. The
				// telephone needs at least 10 characters while the other fields need 1, so "12345"
				// gets the telephone prompt even when every other field is filled.
				if (CompanyET.getText().toString().length() < 1) {
					MessageOper
							.LocatableMessage(SupplierEdit.this,
									"\n\n请输入公司名称！\n\n", 0, 200,
									1);
				} else if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(SupplierEdit.this,
							"\n\n请输入联系人！\n\n", 0, 200,
							1);
				} else if (AddressET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(SupplierEdit.this,
							"\n\n请输入联系地址！\n\n", 0, 200,
							1);
				} else if (TelephoneET.getText().toString().length() < 10) {
					MessageOper.LocatableMessage(SupplierEdit.this,
							"\n\n请输入联系电话！\n\n", 0, 200,
							1);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(SupplierEdit.this,
							"\n\n请输排序编号！\n\n", 0, 200,
							1);
				} else {
					// add() runs before finish(), and System.exit(0) then terminates the whole
					// process, not just this screen.
					add();
					finish();
					System.exit(0);
				}

			}
		});

		Button01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog("" + id);
			}
		});
		Button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly, without the dialer's confirmation step.
				// Without the CALL_PHONE permission, startActivity throws a SecurityException.
				Uri uri = Uri.parse("tel:" + TelephoneET.getText().toString());
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
			}
		});
		Button04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Website = WebsiteET.getText().toString().toLowerCase();
				ActivityOper.Skip(SupplierEdit.this, UrlShow.class, "Url", Website.startsWith("https://") ? Website : "http://"+ Website.replace("http://", ""), "", "");
			}
		});

	}

	// ///////////////////////////////////////////////////////////菜单开始
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		default:
			break;
		}
		// Returns true for every item, including unknown ones, marking the event as handled.
		return true;
	}

	// ///////////////////////////////////////////////////////////菜单结束

	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button01 = (Button) findViewById(R.id.Button01);
		Button03 = (Button) findViewById(R.id.Button03);
		Button04 = (Button) findViewById(R.id.Button04);

		CompanyET = (EditText) findViewById(R.id.CompanyET);
		SequenceET = (EditText) findViewById(R.id.SequenceET);
		NameET = (EditText) findViewById(R.id.NameET);
		AddressET = (EditText) findViewById(R.id.AddressET);
		TelephoneET = (EditText) findViewById(R.id.TelephoneET);
		WebsiteET = (EditText) findViewById(R.id.WebsiteET);
		DescribeET = (EditText) findViewById(R.id.DescribeET);
		adView = (RelativeLayout) (findViewById(R.id.adView));

	}

	/**
	 * The extra uses the key "ClassId" with the fixed value "1", together with the clear-top flag.
	 */
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1"); // 启动到指定的类文件的代码
		startActivity(intent);
	}

	/**
	 * Stores the download address in preferences first, then starts DownloadService, so the value
	 * is written before the service runs.
	 */
	public void ToClassList3() {
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.download-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Opens UrlShow with a fixed page address passed in the "Url" extra.
	 */
	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.download-site.example/tuijian.html", "", "");
	}

	public void add() {

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		// Time.month is 0-based, so 1 is added. No part is zero-padded, so 9 hours, 5 minutes and
		// 3 seconds gives "9:5:3".
		int monthly = t.month + 1;
		int Day = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;

		String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":"
				+ minute + ":" + second;

		// 单引号转义，避免破坏SQL语句
		String Company = CompanyET.getText().toString().replace("'", "''");
		// Sequence goes through StringOper.ToInt, so it becomes a number and is not escaped like
		// the text fields.
		int Sequence = StringOper.ToInt(SequenceET.getText().toString());
		String Name = NameET.getText().toString().replace("'", "''");
		String Address = AddressET.getText().toString().replace("'", "''");
		String Telephone = TelephoneET.getText().toString().replace("'", "''");
		String Website = WebsiteET.getText().toString().replace("'", "''");
		String Describe = DescribeET.getText().toString().replace("'", "''");

		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);

		// Rewrites the editable columns and UpdateTime for this id only. ClassID and UserID are
		// left as they were, so the supplier stays in the same class and account.
		SO.PublicUpdate("tb_Supplier", " set Describe = '" + Describe
				+ "',Website = '" + Website + "',Telephone = '" + Telephone
				+ "',Address = '" + Address + "',Name = '" + Name
				+ "',Company = '" + Company + "',Sequence = '" + Sequence
				+ "',UpdateTime = '" + UpdateTime + "'", "where id=" + id);
		SO.closeButDoNotDelete();
	}

	/**
	 * "是" deletes the record and then ends the process. "否" only closes the dialog.
	 */
	protected void AlertDialog(final String id) {
		new AlertDialog.Builder(this)
				.setTitle("是否删除这条记录？")
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						del(id);
						finish();
						System.exit(0);
					}
				})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	protected void del(String id) {
		// Exceptions from opening the database or deleting are caught and ignored, so the caller's
		// finish and exit run either way.
		try {
			SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);

			SO.PublicDelete("tb_Supplier", "where id=" + id);
			SO.closeButDoNotDelete();
		} catch (Exception e) {
		}
	}
}
