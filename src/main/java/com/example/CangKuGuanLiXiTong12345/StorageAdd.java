/*
 * Records one stock-in for a single goods row. onCreate picks one of two layouts, binds the views,
 * attaches an ad view and reads the goods id from the "id" extra. It then loads that row's name,
 * unit and purchase price from tb_Doods into the form. The count button checks the quantity and
 * price, then add() inserts a tb_Storage record and raises the goods' Stock by the same quantity
 * before the activity finishes and the process exits. The toolbar button and options menu either
 * start the download service or open the help page.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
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
import android.widget.TextView;

import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class StorageAdd extends PublicClass2 {
	private Button SWGJButton,CountButton;
	private EditText NameET,QuantityET,PriceET,SourceET,DescribeET;
	private TextView UnitTV;
	/**
	 * Name and Unit are filled from the goods row in onCreate and reused by add(), so the stored
	 * record carries the goods' own name and unit; both stay empty if no row matched. UserID falls
	 * back to "0" when the preference is absent.
	 */
	private String UserID,Name="",Unit="";
	/**
	 * Taken from the "id" extra, defaulting to 0; the same value selects the goods row, is stored
	 * in the record and picks the row whose Stock is raised.
	 */
	private int GoodsID=0;
	private RelativeLayout adView;
	private com.baidu.mobads.AdView adView2;
	int ig=0;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The login check runs on every return to the foreground; when it fails, the activity is
		// dropped through ActivityStack.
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
	
	@Override
	protected void onDestroy() {
		// 应用退出时销毁广告
		adView2.destroy();
	    super.onDestroy();
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		//全屏设置，隐藏窗口所有装饰
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		// Pick one of the two layouts at random
		int ig2=(int)(Math.random()*2+1);
		if(ig2 == 1){
			setContentView(R.layout.storage_add1);
		}
		else{
			setContentView(R.layout.storage_add1b);
		}
		//关联
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new com.baidu.mobads.AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new com.baidu.mobads.AdViewListener() {
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(com.baidu.mobads.AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClick(JSONObject arg0) {
			}

			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}

			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}
		});
		// The ad is placed inside the container from the layout; onDestroy calls destroy on it.
		adView.addView(adView2);
		setTitle("添加入库-仓库管理系统");
		UserID = PreferencesOper.GetPreferences(this,"UserID","0");
		GoodsID = StringOper.getActivityString(this, "id", 0);
		ActivityStack.Add(this);
		// Hide the ad and the download button within this date range
		int NowDate = TimeOper.getNowIntDate();
		if(NowDate >= 20170211 && NowDate <= 20170212){
			adView.setVisibility(RelativeLayout.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		SqliteOper SO = new SqliteOper(StorageAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO.PublicSelect("PurchasePrice,Name,Unit", "tb_Doods", "where id=" + GoodsID, "order by id desc");
		// The break keeps only the first row. When no row matches, the fields keep their layout
		// text, and Name and Unit stay empty.
		while (cursor.moveToNext()) {
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			PriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
			break;
		}
		cursor.close();
		
		SO.closeButDoNotDelete();
		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				ToClassList3();
			}
		});
		CountButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
	    	    	// Saving is refused when the quantity parses to zero or the price field is
	    	    	// empty; the price text is not parsed here.
	    	    	if(StringOper.ToDouble(QuantityET.getText().toString()) == 0)
	    	    		MessageOper.LocatableMessage(StorageAdd.this, "\n\n请输入物品入库数量！\n\n", 0, 200,1);
	    	    	else if(PriceET.getText().toString().length() < 1)
	    	    		MessageOper.LocatableMessage(StorageAdd.this, "\n\n请输入进货价格！\n\n", 0, 200,1);
	    	    	else{
	    	    		add();
						finish();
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
		// Options1 starts the same download as the toolbar button, and Options2 opens the help
		// page; every item returns true.
		switch(item.getItemId()) {            
			case R.id.Options1: ToClassList3();                
			break;            
			case R.id.Options2: ToClassList3b();
			break;            
			default:             
			break;         
		} 
		return true; 
	}
	
	public void BindingLayout(){
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		UnitTV = (TextView)findViewById(R.id.UnitTV);
		NameET = (EditText)findViewById(R.id.NameET);
		QuantityET = (EditText)findViewById(R.id.QuantityET);
		PriceET = (EditText)findViewById(R.id.PriceET);
		SourceET = (EditText)findViewById(R.id.SourceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
		adView = (RelativeLayout)findViewById(R.id.adView);
	}

	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP and a "ClassId" extra of "1".
	 */
	public void ToClassList(Class <?> cls){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	/**
	 * The URL is written to preferences under "DownloadApkUrl" first; the service is then started
	 * with an intent that carries no extras.
	 */
	public void ToClassList3(){
		PreferencesOper.SetPreferences(StorageAdd.this, "DownloadApkUrl", "https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	//帮助
	public void ToClassList3b(){
		ActivityOper.Skip(StorageAdd.this,UrlShow.class, "Url","http://www.apphost.example/tuijian.html","","");
	}
	
	/**
	 * Writes the record and the stock change with one SqliteOper, which is closed after both
	 * statements.
	 */
	public void add()
	{
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// Time.month counts from 0, so 1 is added to get the calendar month.
		int month = t.month+1;
		int Day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		// The parts are not zero-padded: hour 9, minute 5 and second 7 give "9:5:7".
		String UpdateTime = year + "-" + month + "-" + Day + " "+ hour + ":" + minute + ":" + second ;
		int DateInt = TimeOper.getNowIntDate();
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
		// The rounded price times the quantity: a price of 2.5 and a quantity of 4 give 10.0.
		double TotalPrice = Price*Quantity;
		// Single quotes are doubled so the text stays inside the SQL string literal
		String Source = SourceET.getText().toString().replace("'", "''");
		String Describe = DescribeET.getText().toString().replace("'", "''");

		SqliteOper SO = new SqliteOper(StorageAdd.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// Every value, numbers included, is wrapped in single quotes. Unit and Name come from the
		// goods row rather than the form and are escaped here.
		SO.PublicInsert("tb_Storage", "DateInt,TotalPrice,Unit,GoodsID,Describe,Source,Quantity,Name,UpdateTime,Price,UserID", 
						"'"+DateInt + "','"+TotalPrice +"','"+ Unit.replace("'", "''") +"','"+ GoodsID+"','"+ Describe+"','"+ Source+"','"+ Quantity+"','"+ Name.replace("'", "''")+"','"+ UpdateTime+"','"+ Price +"','"+ UserID+ "'" );
		
		// Stock grows by the same quantity that was recorded, so a quantity of 4 adds 4 to the
		// goods row with id GoodsID.
		SO.PublicUpdate("tb_Doods", " set Stock = Stock+" + Quantity, "where id=" + GoodsID);
		SO.closeButDoNotDelete();
	}
}
