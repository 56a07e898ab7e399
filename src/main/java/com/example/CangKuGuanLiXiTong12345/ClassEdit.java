/*
 * Screen for editing one category row of tb_Class in the local SQLite database, picked by the
 * ClassID extra. onCreate binds a randomly chosen layout, attaches a banner ad, loads the row's
 * Name and Sequence into the two text fields and wires three buttons. The save button checks that
 * both fields are filled, writes them with a fresh update time through Edit, then ends the screen
 * and the process. The delete button asks for confirmation and calls del, which hides the row by
 * setting IfHide rather than removing it. Each database use opens its own SqliteOper and closes it
 * before returning.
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
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class ClassEdit extends PublicClass2 {

	private Button SWGJButton;
	private Button CountButton;
	private Button Button03;

	private EditText NameET;
	private EditText SequenceET;

	private String UserID;
	int ig = 0;
	/**
	 * Stays 0 until onCreate reads the extra; the select, the update and the delete all filter on
	 * this id.
	 */
	private int ClassID = 0;

	private RelativeLayout adView;

	@Override
	protected void onResume() {
		super.onResume();
		// 百度移动统计代码
		StatService.onResume(this);

		// On every resume, if PublicClass.IfLogin2 reports false, the activity is handed to
		// ActivityStack.DelSingle instead of staying on screen.
		if (PublicClass.IfLogin2(ClassEdit.this) == false) {
			ActivityStack.DelSingle(ClassEdit.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度移动统计代码
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes through ActivityStack.DelSingle instead of the default handling, so the stack
		// kept by ActivityStack is updated along with the screen.
		ActivityStack.DelSingle(ClassEdit.this);
	}

	@Override
	protected void onDestroy() {
		// adView2 is assigned in onCreate, so it is set by the time this runs; the banner is
		// destroyed before the superclass teardown.
		adView2.destroy();
		super.onDestroy();
	}

	private AdView adView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉状态栏
		getWindow().setFlags(
		// 后面的为去掉状态栏代码，注释掉即为显示状态栏
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		// Math.random()*2+1 lies in [1,3), so the cast gives 1 or 2 and each layout is used about
		// half the time; both layouts must contain every id BindingLayout looks up.
		int Rand = (int) (Math.random() * 2 + 1);
		if (Rand == 1) {
			setContentView(R.layout.class_add1);
		} else {
			setContentView(R.layout.class_add1b);
		}
		// Must follow setContentView, because findViewById searches only the layout that has been
		// set.
		BindingLayout();
		PublicClass.SetTable(ClassEdit.this);

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {

			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				// 表示广告内容已经在界面上展示
				// 开发者可以在这里加入一些统计事件
				// info是广告内容
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adWidget) {
				Log.w("", "onAdReady " + adWidget);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
			}

			public void onAdClick(JSONObject info) {

				// 表示广告内容被点击
				// 开发者可以在这里加入一些统计事件
				// info是广告内容
			}
		});
		adView.addView(adView2);

		ActivityStack.Add(ClassEdit.this);

		setTitle("修改物品分类-仓库管理系统");

		// 获取传过来的UserID
		UserID = PreferencesOper.GetPreferences(ClassEdit.this, "UserID", "0");

		// ClassList puts ClassID as a string extra; StringOper.getActivityString reads it here
		// with 0 as the default.
		ClassID = StringOper.getActivityString(ClassEdit.this, "ClassID", 0);

		// 去广告
		int NowDate = TimeOper.getNowIntDate();
		// While the integer from TimeOper.getNowIntDate lies in this inclusive range, the ad
		// container and SWGJButton are hidden.
		if (NowDate >= 20170211
				&& NowDate <= 20170212) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		SqliteOper SO;
		Cursor cursor;

		String Name = "";
		String Sequence = "";
		SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",
				R.raw.cangkuguanlixitong12345);

		cursor = SO
				.PublicSelect("id,Name,Sequence", "tb_Class", "where id="
						+ ClassID, "order by id desc");

		// Only the first matching row is read; if none matches, Name and Sequence stay empty and
		// both fields open blank.
		if (cursor.moveToNext()) {

			Name = cursor.getString(cursor.getColumnIndex("Name"));
			Sequence = cursor.getString(cursor.getColumnIndex("Sequence"));

		}
		// The cursor is closed before the helper closes the database it reads from.
		cursor.close();
		SO.closeButDoNotDelete();
		CountButton.setText("保存修改");
		NameET.setText(Name);
		SequenceET.setText(Sequence);

		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ToClassList3();
			}
		});

		CountButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// 控制
				if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassEdit.this,
							"\n\n请输入分类名称！\n\n", 0, 200, 1);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassEdit.this,
							"\n\n请输入排序编号！\n\n", 0, 200, 1);
				} else {
					// Edit writes synchronously, so the update is stored before finish and
					// System.exit(0) end the screen and the process.
					Edit();
					finish();
					System.exit(0);

				}

			}

		});

		Button03.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// 控制
				AlertDialog(ClassID + "");
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		super.onOptionsItemSelected(item);
		// Options1 starts the download service and Options2 opens the recommendation page; any
		// other item does nothing, and true is still returned.
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		}
		return true;
	}

	// Layout
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button03 = (Button) findViewById(R.id.Button03);

		NameET = (EditText) findViewById(R.id.NameET);
		SequenceET = (EditText) findViewById(R.id.SequenceET);

		adView = (RelativeLayout) findViewById(R.id.adView);

	}

	// 跳转
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();

		intent.setClass(ClassEdit.this, cls);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of cls forward and finishes the
		// activities above it; the extra key here is ClassId, with the fixed value "1".
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		String ClassId = "1";
		intent.putExtra("ClassId", ClassId);

		startActivity(intent);
	}

	public void ToClassList3() {
		String Url = "";
		Url = "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk";
		// The intent carries no data, so the address reaches the download service only through
		// this DownloadApkUrl preference.
		PreferencesOper.SetPreferences(ClassEdit.this, "DownloadApkUrl", Url);

		Intent intent = new Intent();
		intent.setClass(ClassEdit.this, DownloadService.class);
		startService(intent);
	}

	public void ToClassList3b() {
		ActivityOper.Skip(ClassEdit.this, UrlShow.class, "Url",
				"http://www.apps.example/tuijian.html", "", "");
	}

	public void Edit() {
		Time t;
		t = new Time();
		t.setToNow();

		int year = t.year;// 年
		// Time.month counts from 0, so one is added to get the calendar month.
		int month = t.month + 1;// 月
		int monthDay = t.monthDay; // 日
		int hour = t.hour;// 小时
		int minute = t.minute;// 分
		int second = t.second;// 秒
		// 最新更新时间
		String UpdateTime = year + "-" + month + "-" + monthDay + " " + hour
				+ ":" + minute + ":" + second;

		// 更新数据库

		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",
				R.raw.cangkuguanlixitong12345);
		// Single quotes in the name are doubled so the SQL literal stays closed, for example
		// O'Neil is written as O''Neil; the sequence text is converted by StringOper.ToInt before
		// it is written.
		SO.PublicUpdate("tb_Class", " set Name = '"
				+ NameET.getText().toString().replace("'", "''") + "'," + "Sequence = '"
				+ StringOper.ToInt(SequenceET.getText().toString()) + "',"
				+ "UpdateTime = '" + UpdateTime + "'", "where id=" + ClassID);
		SO.closeButDoNotDelete();

	}

	protected void AlertDialog(final String id) {
		new AlertDialog.Builder(this) // 括号里填写context
				.setTitle("是否删除这条记录？")// 标题
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 你点了确定的处理内容

						del(id);
						// Runs after del returns, so the screen and the process end whether or not
						// the update succeeded.
						finish();
						System.exit(0);

					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 你点了取消的处理内容
					}
				}).show();
	}

	protected void del(String id) {
		// Any exception from opening or updating is caught and dropped, so the caller's finish
		// still runs.
		try {
			SqliteOper SO;
			SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",
					R.raw.cangkuguanlixitong12345);
			// The row is kept and only marked hidden; ClassList selects only rows with IfHide=0,
			// so it no longer appears there.
			SO.PublicUpdate("tb_Class", "set IfHide=1", "where id=" + id);
			SO.closeButDoNotDelete();
		} catch (Exception e) {

		}

	}

}
