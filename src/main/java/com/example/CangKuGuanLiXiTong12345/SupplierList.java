/*
 * Lists the current user's suppliers from the local SQLite table tb_Supplier. It lists either
 * every supplier of one class or, with no class, all of the user's rows, optionally filtered by a
 * search key. onCreate reads the ClassID, Key and Order extras and builds a where clause from
 * them. It fills a SimpleAdapter with a header row, one row per supplier and an optional extra row
 * at the end, and records in SMSSZ what each list position stands for. onItemClick reads SMSSZ by
 * position to open SupplierEdit for that row's id, or UrlShow for the extra row.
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

public class SupplierList extends PublicClass implements AdapterView.OnItemClickListener
{	
	private ListView listView=null;
	
	/**
	 * Supplier class from the launching extras; any value above 0 restricts the query to that
	 * class and keeps both buttons visible.
	 */
	private int ClassID=0;
	/**
	 * Maps list positions to meanings: index 0 holds "title" for the header row, 1..n hold
	 * supplier ids in cursor order, and the slot after the last supplier may hold "AD1" for the
	 * extra row.
	 */
	private String[] SMSSZ=new String[600];
	private String UserID;
	private String Key;private String Order;
	
	private Button button1, button2;
	private RelativeLayout adView;private AdView adView2;
	
	@Override
	protected void onResume()
	{
		super.onResume();	StatService.onResume(this);
		// On every resume PublicClass.IfLogin2 is checked again, and on false the screen removes
		// itself through ActivityStack.
		if(PublicClass.IfLogin2(this)==false) ActivityStack.DelSingle(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();	StatService.onPause(this);		
	}
	@Override
	public void onBackPressed()
	{
		// Back goes through ActivityStack.DelSingle instead of the default, matching the
		// ActivityStack.Add made in onCreate.
		ActivityStack.DelSingle(this);
	}	
	protected void onDestroy()
	{
		adView2.destroy();	super.onDestroy();		
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		UserID=PreferencesOper.GetPreferences(this, "UserID", "0");
		ClassID=StringOper.getListActivityString(this, "ClassID", 0);
		Key=StringOper.getListActivityString(this, "Key", "");
		// Order is appended verbatim after "order by", so it must be a sort clause the tb_Supplier
		// query accepts; the default sorts by Sequence, highest first.
		Order=StringOper.getListActivityString(this, "Order", "Sequence desc");
			
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 and each layout is picked
		// with equal chance; both layouts must supply button1, button2 and adView.
		int Rand = (int) (Math.random() * 2 + 1);
		if (Rand == 1) {setContentView(R.layout.list3);}
		else {setContentView(R.layout.list3b);}
		
		// Must run after setContentView and before the buttons and adView are used below, or those
		// fields are still null.
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity
		.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {

			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}

			public void onAdClick(JSONObject info) {
			}
		});
		adView.addView(adView2);	

		ActivityStack.Add(this);
		
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		String where="where UserID="+UserID;
		// A positive ClassID replaces the UserID filter entirely; only without a class does the
		// UserID filter apply, optionally narrowed by Key.
		if(ClassID>0) where="where ClassID="+ClassID;
		else
		{
			// An empty Key leaves the user filter as it is; otherwise the key is matched with LIKE
			// against seven text columns, any one of which may match.
			if(StringOper.equals(Key, "")==false)
			{
				// 转义单引号，防止SQL注入
				String SafeKey=Key.replace("'", "''");
				where+=" and (Company like '%"+SafeKey+"%' or Name like '%"+SafeKey+"%' or Address like '%"+SafeKey
				+"%' or Telephone like '%"+SafeKey+"%' or Website like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%' or UpdateTime like '%"+SafeKey+"%')";
			}
			
			// Without a class both buttons are hidden, so from this screen SupplierAdd is only
			// reached with a positive ClassID.
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		}
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Company,Sequence", "tb_Supplier", where, "order by "+Order);
		List<Map<String,Object>> lists=new ArrayList<Map<String, Object>>();
		// Position 0 is a header row of column captions; SMSSZ[0] is "title", so onItemClick
		// ignores taps on it.
		int ig=0;SMSSZ[ig]="title";	Map<String,Object> map=new HashMap<String, Object>();
		map.put("TextView01", "");map.put("TextView02", "供应商名称");map.put("TextView03", "排序");lists.add(map);
		while (cursor.moveToNext())
		{
			ig++;SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
			Map<String,Object> map2=new HashMap<String, Object>();
			map2.put("TextView01", ig+"");
			map2.put("TextView02", cursor.getString(cursor.getColumnIndex("Company"))+" - "+cursor.getString(cursor.getColumnIndex("Name")));
			map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))+"");
			// With length 600 the loop stops once ig reaches 598, leaving index 599 free for the
			// "AD1" slot; any further suppliers are not listed.
			lists.add(map2);if(ig>SMSSZ.length-3) break;
		}	
		
		int NowDate=TimeOper.getNowIntDate();
		// Inside the hard-coded NowDate range, the ad and button2 are hidden and the extra row is
		// skipped. Outside it, the extra row is added only when at least one supplier was listed.
		if (NowDate>=20170211 && NowDate<=20170212)
		{adView.setVisibility(View.GONE);button2.setVisibility(View.GONE);}
		else
		{
			if(ig>0) {ig++;SMSSZ[ig]="AD1";Map<String,Object> map2=new HashMap<String, Object>();map2.put("TextView01", "");map2.put("TextView02", "其他功能");map2.put("TextView03", "");lists.add(map2);}
		}
		
		SimpleAdapter adapter=new SimpleAdapter(this, lists, R.layout.list_row, new String[]{"TextView01","TextView02","TextView03"}, new int[]{R.id.TextView01,R.id.TextView02,R.id.TextView03});
		setListAdapter(adapter);listView=getListView();listView.setOnItemClickListener(this);
		cursor.close(); SO.closeButDoNotDelete(); // 为了下一次连接数据库
		
		button1.setText("添加供应商");
		
		// ig is still 0 only when the cursor returned no rows, since the extra row is added only
		// for ig>0.
		if(ig==0) MessageOper.LocatableMessage(this, "\n\n暂无相关供应商!\n\n请在供应商分类中添加供应商\n\n", 0, 200, 2);
		
		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	ToClassList(SupplierAdd.class, ClassID+"", "");	}
		});
		
		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	ToClassList3();	}
		});
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of cls and closes the activities
	 * above it; idXC is sent under both "id" and "GoodsID".
	 */
	public void ToClassList(Class<?>cls, String ClassIDXC, String idXC) // ――跳转向局部类
	{
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(SupplierList.this, cls);
		intent.putExtra("ClassID", ClassIDXC);
		intent.putExtra("id", idXC);
		intent.putExtra("GoodsID", idXC);
		startActivity(intent);
	}
	
	public void ToClassList3()
	{
		// The APK URL is written to preferences before startService; the intent itself carries no
		// extras.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);startService(intent);
	}
	
	public void ToClassList3b() // ――跳转向局部类
	{ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apphost.example/tuijian.html", "", "");}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{		return true;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// "AD1" opens the web page, "title" does nothing, and any other entry is a supplier id
		// passed to SupplierEdit; split(",")[0] keeps the text before a first comma, which is the
		// whole id when it has none.
		if(StringOper.equals(SMSSZ[position], "AD1")) ToClassList3b(); else
		if(StringOper.equals(SMSSZ[position], "title")==false)
			ActivityOper.Skip(this, SupplierEdit.class, "ClassID",ClassID+"", "id",SMSSZ[position].split(",")[0]);
	}
	
    public void BindingLayout()
    {
    	button1 = (Button) findViewById(R.id.button1);
    	button2 = (Button) findViewById(R.id.button2);
    	adView = (RelativeLayout) findViewById(R.id.adView);
    }
}
