/*
 * Form for adding an item category to the warehouse database. onCreate randomly picks one of two
 * layouts, binds the name and sequence fields, attaches a banner ad and adds the activity to
 * ActivityStack. When the count button is tapped, both fields must be non-empty; add then inserts
 * one tb_Class row into the SQLite file opened by SqliteOper, and the process exits. onResume ends
 * the screen through ActivityStack whenever PublicClass.IfLogin2 fails, and the menu and
 * SWGJButton start DownloadService or open UrlShow.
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
import android.content.Intent;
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

/**
 * 功能说明： 仓库管理系统添加物品分类
 */
public class ClassAdd extends PublicClass2 {
	private Button SWGJButton, CountButton;
	private EditText NameET, SequenceET;
	/**
	 * UserID comes from the preferences value saved at login, with "0" when none is stored, and is
	 * written into every inserted row.
	 */
	private String UserID;
	int ig = 0;
	private RelativeLayout adView;
	private AdView adView2;

	protected void onResume() { // 重写onResume方法
		super.onResume();
		StatService.onResume(this); // 统计时长
		if (!PublicClass.IfLogin2(this)) { // 判断是否登录
			ActivityStack.DelSingle(this);
		}
	};

	protected void onPause() { // 重写onPause方法
		super.onPause();
		StatService.onPause(this); // 统计时长
	};

	public void onBackPressed() { // 当点击返回键时触发的方法
		ActivityStack.DelSingle(this);
	}

	protected void onDestroy() {
		// adView2 is assigned only in onCreate, so this call depends on creation having reached
		// that point.
		adView2.destroy();
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) { // 主函数
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The cast gives 1 or 2 with about even odds, choosing class_add1 or class_add1b; both
		// must define the ids BindingLayout reads.
		if ((int) (1 + Math.random() * (2 - 1 + 1)) == 1) {
			this.setContentView(R.layout.class_add1);// 设置启动时的窗口画面
		} else {
			this.setContentView(R.layout.class_add1b);// 设置启动时的窗口画面
		}
		BindingLayout();
		PublicClass.SetTable(this); // 设置全屏Table

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);// 设置actionbar风格
		/** 嵌入广告 **/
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

		ActivityStack.Add(this); // 添加页面到栈
		this.setTitle("添加物品分类-仓库管理系统");// 为Activity添加标题

		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");

		/** 获取当前时间 **/
		int NowDate = TimeOper.getNowIntDate();
		if (NowDate >= 20170211 && NowDate <= 20170212) {
			// Visibility 8 is View.GONE, so, unlike the INVISIBLE used on the authorization
			// screen, the hidden views also give up their layout space.
			adView.setVisibility(8);

			SWGJButton.setVisibility(8);
		}

		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});

		CountButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty text is rejected. A sequence with no digits still passes here and is
				// turned into a number by StringOper.ToInt inside add.
				if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassAdd.this,
							"\n\n请输入分类名称！\n\n", 0, 200, 1);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassAdd.this,
							"\n\n请输入排序编号！\n\n", 0, 200, 1);
				} else {
					// The row is written before the exit, because System.exit(0) stops the process
					// at once.
					add();

					ClassAdd.this.finish();
					System.exit(0);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Handle item selection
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

	/**
	 * 绑定控件
	 */
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);

		NameET = (EditText) findViewById(R.id.NameET);
		SequenceET = (EditText) findViewById(R.id.SequenceET);

		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	/**
	 * 转入列表界面
	 */
	public void ToClassList(Class<?> Class) {
		Intent intent = new Intent();
		intent.setClass(this, Class);
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the target,
		// so it comes back to the top.
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	/**
	 * 启动下载服务下载推荐的应用
	 */
	public void ToClassList3() {
		PreferencesOper.SetPreferences(this, // 保存在配置文件中
				"DownloadApkUrl", // 版本地址
				"https://www.vendor-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		// 添加下载服务
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * 打开推荐网页
	 */
	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.vendor-site.example/tuijian.html", "", "");
	}

	/**
	 * 添加
	 */
	public void add() {
		int year, monthly, Day, hour, minute, second;

		/** 获取当前日期和时间 **/
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		year = t.year;
		monthly = t.month + 1;
		Day = t.monthDay;

		hour = t.hour;
		minute = t.minute;
		second = t.second;

		// The parts are not zero-padded here, so 9:05:03 is stored as "9:5:3", unlike the padded
		// text TimeOper.getNowDateTime builds.
		String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":"
				+ minute + ":" + second;

		// SqliteOper gets a storage folder, a database file name and the raw resource that holds
		// the bundled database.
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", // android存储位置
				"cangkuguanlixitong12345.db", // 数据库名称
				R.raw.cangkuguanlixitong12345);// 存放数据库的资源ID
		SO.PublicInsert("tb_Class", // 分类表
				"Name,UpdateTime,Sequence,UserID", // 名称，更新时间,排序,用户ID
				"'"
						// 单引号转义，防止SQL注入
						+ NameET.getText().toString().replace("'", "''")
						+ "'"
						+ ","
						+ "'"
						+ UpdateTime
						+ "'"
						+ ","
						+ "'"
						+ StringOper.ToInt(SequenceET.getText().toString())
						+ "'" + "," + "'" + UserID + "'");
		// The connection is closed once the single insert is done, and the database file stays on
		// disk.
		SO.closeButDoNotDelete();
	}
}
