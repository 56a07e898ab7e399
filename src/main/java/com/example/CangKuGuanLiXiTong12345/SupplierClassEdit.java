/*
 * Screen for changing or removing one supplier category, reusing the add screen's two layouts.
 * onCreate reads ClassID from the launching intent, loads that row's Name and Sequence from
 * tb_SupplierClass into the fields, and relabels the count button as save. Saving checks both
 * fields and runs Edit(), an UPDATE keyed on ClassID. Button03 asks for confirmation, after which
 * del() marks the row hidden rather than removing it. ClassID ties loading, saving and deleting to
 * the same row, so it must be set in onCreate before any button is used.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class SupplierClassEdit extends PublicClass2{
	private Button SWGJButton;
	private Button CountButton;
	private EditText NameET;
	private EditText SequenceET;
	/**
	 * ClassID starts at 0 and is replaced in onCreate from the intent extra.
	 */
	private Button Button03;private int ClassID=0;

	private RelativeLayout adView;
	private AdView adView2;

	private String UserID;
	int ig=0;
	
	@Override
	protected void onResume() {super.onResume();StatService.onResume(this);if (!PublicClass.IfLogin2(this)) {ActivityStack.DelSingle(this);}}
	@Override
	protected void onPause() {super.onPause();StatService.onPause(this);}

	public void onBackPressed() {ActivityStack.DelSingle(this);}

	/**
	 * adView2 is created in onCreate and destroyed here before super.onDestroy runs.
	 */
	protected void onDestroy() {adView2.destroy();super.onDestroy();}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);
		// 随机选择布局
		int Rand = (int)(Math.random() * 2 + 1);
		// Rand is 1 or 2 (for example, 0.2 gives 1.4, which casts to 1 and loads class_add1). Both
		// layouts need the Button03 id as well, since its click listener is set without a check.
		if (Rand == 1) {setContentView(R.layout.class_add1);}
		else if (Rand == 2) {setContentView(R.layout.class_add1b);}

		BindingLayout();
		// 设置数据库
		PublicClass.SetTable(SupplierClassEdit.this);
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(SupplierClassEdit.this, PublicClass.adPlaceId);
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
		ActivityStack.Add(SupplierClassEdit.this);
		setTitle("修改供应商分类-仓库管理系统");
		UserID=PreferencesOper.GetPreferences(SupplierClassEdit.this, "UserID", "0");
		// Read with 0 as the default; the same value keys the SELECT below, Edit() and the delete
		// dialog.
		ClassID = StringOper.getActivityString(SupplierClassEdit.this, "ClassID", 0);

		// 在指定日期内隐藏广告和推荐按钮
		int NowDate = TimeOper.getNowIntDate();
		if (NowDate >= 20170211 && NowDate <= 20170212) {adView.setVisibility(View.GONE);SWGJButton.setVisibility(View.GONE);}

		String Name = "";String Sequence = "";
		SqliteOper SO = new SqliteOper(SupplierClassEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Only the first row from the cursor is used. If no row has this id, Name and Sequence
		// stay empty and the fields show blank. The cursor is closed before the helper is.
		Cursor cursor = SO.PublicSelect("id,Name,Sequence", "tb_SupplierClass", "where id="+ClassID, "order by id desc");if (cursor.moveToNext()) {Name = cursor.getString(cursor.getColumnIndex("Name"));Sequence = cursor.getString(cursor.getColumnIndex("Sequence"));}cursor.close();
		SO.closeButDoNotDelete();
		// The loaded values are put into the fields after the query, and the button label changes
		// to mark this as the save form.
		CountButton.setText("保存修改");NameET.setText(Name);SequenceET.setText(Sequence);

		//下载推荐应用
		SWGJButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v){
				ToClassList3();
			}
		});

		//修改
		CountButton.setOnClickListener(new View.OnClickListener(){  
			public void onClick(View v){
				// Same checks in the same order as the add screen: name first, then sequence.
				// Edit() runs only when both are non-empty.
				if (NameET.getText().toString().length() < 1){MessageOper.LocatableMessage(SupplierClassEdit.this, "\n\n请输入分类名称！\n\n",0,200,1);}
				else if (SequenceET.getText().toString().length() < 1){MessageOper.LocatableMessage(SupplierClassEdit.this, "\n\n请输入排序编号！\n\n",0,200,1);}
				else {
					Edit();
					finish();System.exit(0);
				}
			}
		});
		//删除
		Button03.setOnClickListener(new View.OnClickListener(){public void onClick(View v){AlertDialog(ClassID + "");}});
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
        // Button03 exists only on this screen; the add screen does not bind it.
        Button03 = (Button) findViewById(R.id.Button03);
    	NameET = (EditText) findViewById(R.id.NameET);
    	SequenceET = (EditText) findViewById(R.id.SequenceET);
    	adView = (RelativeLayout) findViewById(R.id.adView);
	}
	//跳转
	public void ToClassList(Class<?> cls) {Intent intent = new Intent();intent.setClass(SupplierClassEdit.this, cls);intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);intent.putExtra("ClassId","1");startActivity(intent);}
	//下载推荐应用
	public void ToClassList3(){
		PreferencesOper.SetPreferences(SupplierClassEdit.this, "DownloadApkUrl", "https://www.appvendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();intent.setClass(SupplierClassEdit.this, DownloadService.class);startService(intent);
	}
	//跳转广告网页
	public void ToClassList3b(){ActivityOper.Skip(SupplierClassEdit.this, UrlShow.class, "Url", "http://www.appvendor.example/tuijian.html", "", "");}

	public void Edit() {
		// Same unpadded timestamp format as the add screen; for example, Time.month 2 is written
		// as 3.
		Time t = new Time();t.setToNow();int year = t.year;int monthly = t.month + 1;int Day = t.monthDay;int hour = t.hour;int minute = t.minute;int second = t.second;String UpdateTime = year + "-" + monthly + "-" + Day + " " + hour + ":" + minute + ":" + second;

		SqliteOper SO = new SqliteOper(SupplierClassEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Updates Name, Sequence and UpdateTime on the row whose id is ClassID. Single quotes in
		// the name are doubled as in the insert, and UserID is left unchanged.
		SO.PublicUpdate("tb_SupplierClass", " set Name = '" + NameET.getText().toString().replace("'", "''")+"',Sequence = '" + StringOper.ToInt(SequenceET.getText().toString()) +"',UpdateTime = '" +UpdateTime+ "'", "where id="+ClassID);
		SO.closeButDoNotDelete();
	}
	protected void AlertDialog(final String id) {// 删除确认对话框
		// Yes runs del(id) and then closes the screen; No does nothing and leaves the screen open.
		new AlertDialog.Builder(SupplierClassEdit.this).setTitle("是否删除这条记录？").setIcon(android.R.drawable.ic_delete).setPositiveButton("是", new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which) {del(id);finish();System.exit(0);}}).setNegativeButton("否", new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog, int which) {
		}}).show();
	}
	protected void del(String id) {
		// Sets IfHide=1 instead of deleting, so the row stays in the table. Any exception from
		// opening or updating is caught and dropped, and in that case closeButDoNotDelete is
		// skipped.
		try {SqliteOper SO = new SqliteOper(SupplierClassEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);SO.PublicUpdate("tb_SupplierClass", "set IfHide=1", "where id="+id);SO.closeButDoNotDelete();}catch(Exception e){}
	}
}
