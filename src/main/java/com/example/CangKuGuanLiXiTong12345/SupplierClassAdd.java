/*
 * Screen for creating a supplier category. It picks one of two layouts at random, binds the name
 * and sequence fields, and places a banner ad into the adView container. When the count button
 * passes its checks, add() writes a row into tb_SupplierClass. UserID is read from preferences in
 * onCreate and stored with each row, so onCreate must run before add(). The recommend button and
 * the Options1 menu item both go through ToClassList3, while Options2 opens a web page in UrlShow.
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

public class SupplierClassAdd extends PublicClass2{
	private Button SWGJButton;
	private Button CountButton;
	private EditText NameET;
	private EditText SequenceET;

	private RelativeLayout adView;
	private AdView adView2;

	private String UserID;
	int ig=0;
	@Override
	protected void onResume() {
		super.onResume();StatService.onResume(this);
		// Login is re-checked each time the screen returns to the foreground; if
		// PublicClass.IfLogin2 reports false, the activity is handed to ActivityStack.DelSingle
		// instead of staying open.
		if (!PublicClass.IfLogin2(this)) {ActivityStack.DelSingle(this);}
		}
	@Override
	protected void onPause() {super.onPause();StatService.onPause(this);}

	/**
	 * Back is routed through ActivityStack.DelSingle rather than the default handling, matching
	 * the ActivityStack.Add done in onCreate.
	 */
	public void onBackPressed() {ActivityStack.DelSingle(this);}

	protected void onDestroy() {

		// adView2 is created in onCreate, so it exists here once onCreate has finished; it is
		// destroyed before super.onDestroy runs.
		adView2.destroy();
		super.onDestroy();
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		// 随机选择布局
		int Rand = (int)(Math.random() * 2 + 1);
		// Math.random() is in [0,1), so Rand is 1 or 2: for example 0.73 gives 2.46, which casts
		// to 2 and loads class_add1b. Both layouts must carry the same view ids, since
		// BindingLayout looks them up next.
		if (Rand == 1) {setContentView(R.layout.class_add1);}
		else if (Rand == 2) {setContentView(R.layout.class_add1b);}

		// Must come after setContentView, because findViewById only finds views in a layout that
		// is already set.
		BindingLayout();

		// 设置数据库
		PublicClass.SetTable(SupplierClassAdd.this);

		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// The banner is built in code and then added into the adView container found by
		// BindingLayout; the listener only logs events and does nothing on click.
		adView2 = new AdView(SupplierClassAdd.this, PublicClass.adPlaceId);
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
		ActivityStack.Add(SupplierClassAdd.this);
		setTitle("添加供应商分类-仓库管理系统");

		// Falls back to "0" when no UserID is stored; this value is written into every row that
		// add() inserts.
		UserID=PreferencesOper.GetPreferences(SupplierClassAdd.this, "UserID", "0");

		// 在指定日期内隐藏广告和推荐按钮
		int NowDate = TimeOper.getNowIntDate();
		if (NowDate >= 20170211 && NowDate <= 20170212) {adView.setVisibility(View.GONE);SWGJButton.setVisibility(View.GONE);}

		//下载推荐应用
		SWGJButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v){
				ToClassList3();
			}
		});

		//添加
		CountButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v){
				// Both fields must be non-empty. The name is checked first, so an empty name shows
				// only its own message even when the sequence is also empty; add() runs only when
				// both checks pass.
				if (NameET.getText().toString().length() < 1){MessageOper.LocatableMessage(SupplierClassAdd.this, "\n\n请输入分类名称！\n\n",0,200,1);}
				else if (SequenceET.getText().toString().length() < 1){MessageOper.LocatableMessage(SupplierClassAdd.this, "\n\n请输入排序编号！\n\n",0,200,1);}
				else {
					add();
					finish();System.exit(0);
				}
			}
		});
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	super.onOptionsItemSelected(item);
    	switch (item.getItemId()) {
		case R.id.Options1:ToClassList3();break;
		case R.id.Options2:ToClassList3b();break;
		default:break;}
        return true;
    }
	public void BindingLayout() {
        SWGJButton = (Button) findViewById(R.id.SWGJButton);
    	CountButton = (Button) findViewById(R.id.CountButton);
    	NameET = (EditText) findViewById(R.id.NameET);
    	SequenceET = (EditText) findViewById(R.id.SequenceET);
    	adView = (RelativeLayout) findViewById(R.id.adView);
	}
	//跳转
	public void ToClassList(Class<?> cls) {Intent intent = new Intent();intent.setClass(SupplierClassAdd.this, cls);intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);intent.putExtra("ClassId","1");startActivity(intent);}
	//下载推荐应用
	public void ToClassList3(){
		// The URL is saved under DownloadApkUrl before DownloadService is started, and the start
		// intent itself carries no extras.
		PreferencesOper.SetPreferences(SupplierClassAdd.this, "DownloadApkUrl", "https://www.appvendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();intent.setClass(SupplierClassAdd.this, DownloadService.class);startService(intent);
	}

	//跳转广告网页
	public void ToClassList3b(){ActivityOper.Skip(SupplierClassAdd.this, UrlShow.class, "Url", "http://www.appvendor.example/tuijian.html", "", "");}

	public void add() {
		// Builds UpdateTime as year-month-day hour:minute:second from the Time fields. Time.month
		// counts from 0, hence the +1, and no field is zero-padded, so minute 5 and second 7 come
		// out as ":5:7".
		Time t = new Time();t.setToNow();int year = t.year;int monthly = t.month + 1;int Day = t.monthDay;int hour = t.hour;int minute = t.minute;int second = t.second;String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":" + minute + ":" + second;

        SqliteOper SO = new SqliteOper(SupplierClassAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Single quotes in the name are doubled so the text stays inside its SQL string literal.
		// The sequence is passed through StringOper.ToInt before being quoted, and UserID ties the
		// row to the current user.
		SO.PublicInsert("tb_SupplierClass", "Name,UpdateTime,Sequence,UserID", "'"+NameET.getText().toString().replace("'", "''")+"','" + UpdateTime+"','" +StringOper.ToInt(SequenceET.getText().toString())+"','" +UserID+"'");
		// Each add() opens its own SqliteOper on the same database file and closes it right after
		// the insert.
		SO.closeButDoNotDelete();
	}
}
