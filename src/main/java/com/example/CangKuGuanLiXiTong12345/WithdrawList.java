/*
 * Lists withdraw records from the local SQLite table tb_Withdraw, newest first, filtered by goods,
 * by user or by a search key read when the screen is created. onCreate builds the WHERE clause and
 * fills two parallel structures: the adapter rows and the SMSSZ array, whose index matches each
 * list position. onItemClick maps a tapped position back through SMSSZ to either a record id,
 * which opens an edit/delete dialog, or one of two marker rows that start a download service or
 * open a web page. Edits and deletes navigate through ToClassList with CLEAR_TOP, so a delete
 * reopens this list and it is rebuilt.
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
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawList extends PublicClass implements AdapterView.OnItemClickListener{
	private ListView listView=null;
	private Button button1,button2;
	private int GoodsID=0;
	private String UserID,Key;
	/**
	 * Record id per list position, kept parallel to the adapter rows; its 500 slots cap the list,
	 * with two slots left for the marker rows.
	 */
	private String[] SMSSZ=new String[500];
	private AdView adView2;
	private RelativeLayout adView;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if(PublicClass.IfLogin2(this)==false){ActivityStack.DelSingle(this);}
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

	@Override
	protected void onDestroy() {
		// The ad view created in onCreate is destroyed before the superclass teardown runs.
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams. FLAG_FULLSCREEN);//去掉标题栏,全屏
		super.onCreate(savedInstanceState);
		UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		GoodsID=StringOper.getListActivityString(this,"GoodsID",0);
		Key=StringOper.getListActivityString(this,"Key", "");
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 and picks one of two layouts;
		// both must hold button1, button2 and adView, because BindingLayout looks them up next.
		int SJS=(int)(Math.random()*2+1);
		if(SJS==1){setContentView(R.layout.list3);}else{setContentView(R.layout.list3b);}
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2=new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener(){
			@Override
			public void onAdClick(JSONObject info) {}
			@Override
			public void onAdClose(JSONObject info) {Log.w("","onAdClose");}
			public void onAdFailed(String reason) {Log.w("","onAdFailed "+reason);}
			public void onAdReady(AdView readyAdView) {Log.w("","onAdReady "+readyAdView);}
			public void onAdShow(JSONObject info) {Log.w("","onAdShow "+info.toString());}
			public void onAdSwitch(){Log.w("","onAdSwitch");}
		});
		// adView is the container found by BindingLayout, so this call must come after it.
		adView.addView(adView2);
		ActivityStack.Add(this);
		// A positive GoodsID replaces the user filter entirely and the search key is ignored, e.g.
		// GoodsID=5 gives "where GoodsID=5"; otherwise a non-empty key is ANDed onto the user
		// filter.
		String where="where UserID="+UserID;
		if(GoodsID>0){where="where GoodsID="+GoodsID;
		}else if(StringOper.equals(Key, "")!=true){
			// escape single quotes so the search text stays inside the SQL literals
			String SafeKey=String.valueOf(Key).replace("'", "''");
			where=where+" and (UpdateTime like '%"+SafeKey+"%' "
					+"or Name like '%"+SafeKey+"%' "
					+"or Quantity like '%"+SafeKey+"%' "
					+"or Place like '%"+SafeKey+"%' "
					+"or Price like '%"+SafeKey+"%' "
					+"or Describe like '%"+SafeKey+"%' "
					+"or Unit like '%"+SafeKey+"%')";
		}
		int ig=0;
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID", "tb_Withdraw", where,"order by id desc");
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		while (cursor.moveToNext()){
			SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			map=new HashMap<String, Object>();
			// Row text is the part of UpdateTime before the first space, then Name, the withdraw
			// label, Quantity and Unit.
			map.put("TextView01",(cursor.getString(cursor.getColumnIndex("UpdateTime"))).split(" ")[0]+"  "
					+cursor.getString(cursor.getColumnIndex("Name"))+"出库"
					+cursor.getString(cursor.getColumnIndex("Quantity"))
					+cursor.getString(cursor.getColumnIndex("Unit")));
			lists.add(map);
			ig++;
			// With 500 slots the loop stops once ig reaches 498 (498 > 497), so at most 498
			// records are shown and indices 498 and 499 stay free for AD1 and AD2.
			if(ig>(SMSSZ.length-3)){break;}
		}
		int NowDate=TimeOper.getNowIntDate();
		// Inside a fixed date range the ad container and button2 are hidden and no marker rows are
		// added.
		if(NowDate>=20170211&&NowDate<=20170212){
			adView.setVisibility(View.GONE); button2.setVisibility(View.GONE);
		}else{
			// Marker rows are added only when at least one record was read, so ig stays 0 for an
			// empty result and the empty-list message below still shows.
			if(ig>0){
				SMSSZ[ig]="AD1";
				map=new HashMap<String, Object>();
				map.put("TextView01","                  其他功能");
				lists.add(map);
				ig++;
				SMSSZ[ig]="AD2";
				map=new HashMap<String, Object>();
				map.put("TextView01","                  上网必备");
				lists.add(map);
				ig++;
			}
		}
		SimpleAdapter adapter=new SimpleAdapter(this,lists,R.layout.list_row2,
				new String[]{"TextView01"},
				new int[]{R.id.TextView01});
		setListAdapter(adapter);
		listView=getListView();
		listView.setOnItemClickListener(this);
		// The cursor can be closed here because every value was already copied into the row maps.
		cursor.close();
		SO.closeButDoNotDelete();
		button1.setVisibility(View.GONE);button2.setVisibility(View.GONE);
		if(ig==0){MessageOper.LocatableMessage(this,"\n\n暂无相关出库记录!\n\n请在物品分类管理中添加出库\n\n",0,200,2);}
		button1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ToClassList(WithdrawAdd.class,"","");
			}
		});
		button2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});
	}

	public void ToClassList(Class<?> cls,String GoodsIDXC,String WithdrawIDXC) {
		Intent intent=new Intent();
		//清除了于该Activity之上Task中所有的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);
		intent.putExtra("GoodsID", GoodsIDXC);
		intent.putExtra("WithdrawID", WithdrawIDXC);
		startActivity(intent);
	}

	public void ToClassList3() {
		// The download URL is written to preferences under DownloadApkUrl before the service
		// starts; the intent itself carries no extra.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl","https://www.app-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent=new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void ToClassList3b() {
		ActivityOper.Skip(this,UrlShow.class,"Url","http://www.app-site.example/tuijian.html","","");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes SMSSZ directly, which holds only because rows and SMSSZ entries are
		// appended in the same order.
		if(StringOper.equals(SMSSZ[position],"AD1")){
			ToClassList3b();
		}else if(StringOper.equals(SMSSZ[position],"AD2")){
			ToClassList3();
		}else if(StringOper.equals(SMSSZ[position],"title")!=true){
			ShowAlertDialog(SMSSZ[position]);
		}
	}

	public void BindingLayout() {
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}

	private void ShowAlertDialog(final String WithdrawIDXC) {
		final AlertDialog AlertDialog1=new AlertDialog.Builder(this).create();
		AlertDialog1.show();
		Window window1=AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog4);
		Button Button01=(Button)window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new  View.OnClickListener(){
			public void onClick(View v) {
				AlertDialog1.cancel();
				// GoodsID is sent as a string and is "0" when this list was opened without a goods
				// filter.
				ToClassList(WithdrawEdit.class,GoodsID+"",WithdrawIDXC);
			}
		});
		Button Button02=(Button)window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new  View.OnClickListener(){
			public void onClick(View v) {
				AlertDialog1.cancel();
				// The record is deleted first and the list is then reopened, so the rebuilt list
				// no longer shows the deleted row.
				Delete("tb_Withdraw", "where id="+WithdrawIDXC);
				ToClassList(WithdrawList.class,GoodsID+"",WithdrawIDXC);
			}
		});
	}
}
