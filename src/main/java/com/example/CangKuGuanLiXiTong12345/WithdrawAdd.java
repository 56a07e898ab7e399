/*
 * Records an outgoing stock movement for one goods row. onCreate reads the goods id from the
 * launching intent, loads that row's name, unit, stock and both prices from tb_Doods into the form
 * and into fields, and wires the buttons. When the save button's checks pass, add() compares the
 * quantity with the cached Stock and refuses amounts above it. Otherwise it inserts a tb_Withdraw
 * row and lowers tb_Doods.Stock by the same quantity, both on one database connection. Ad banner
 * setup, a login check on resume and the menu's download and web-page actions surround this flow.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class WithdrawAdd extends PublicClass2 {
	private TextView UnitTV;
	private EditText 	NameET,PlaceET,DescribeET,
				 PriceET,QuantityET,PurchasePriceET;
	private String UserID;
	private Button CountButton,SWGJButton;
	private RelativeLayout adView;
	private com.baidu.mobads.AdView adView2;
	int ig=0; 
	private String []SMSSZ = new String[600];
	private ListView  listView = null;
	/**
	 * Name, Unit and Stock are filled from tb_Doods in onCreate and read again by add(), so they
	 * keep their empty or zero start values when no goods row matches.
	 */
	private String Name="",Unit="";
	private int ClassID = 0,GoodsID = 0;
	double Stock = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Each time the screen comes back, PublicClass.IfLogin2 is checked; on false the activity
		// goes to ActivityStack.DelSingle, the same call the back key uses.
		if(PublicClass.IfLogin2(this) == false){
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
	protected void onDestroy()
    {
		// The ad view built in onCreate is destroyed before the superclass teardown runs.
		adView2.destroy();
		super.onDestroy();
    }	
   	@Override
	protected void onCreate(Bundle savedInstanceState) { 
     super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
     super.onCreate(savedInstanceState);
    

     // Math.random()*2+1 lies in [1, 3), so the int cast gives 1 or 2 with about equal odds and
     // picks one of two layouts; both must contain every id BindingLayout looks up.
     int i=(int)(Math.random()*2+1);
     if(i==1)
     setContentView(R.layout.withdraw_add1);
     else
     setContentView(R.layout.withdraw_add1b);
     // Views can only be found after setContentView, and the buttons, fields and ad container are
     // all used further down in onCreate.
     BindingLayout();
     PublicClass.SetTable(this);
     
     AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
     adView2 = new  com.baidu.mobads.AdView(this, PublicClass.adPlaceId);
     adView2.setListener(new com.baidu.mobads.AdViewListener() {
    	 public void onAdReady(com.baidu.mobads.AdView adView) {
             Log.w("", "onAdReady " + adView);
         }
         //络请求广告失败，抛出这个事件
         public void onAdFailed(String reason) {
             Log.w("", "onAdFailed " + reason);
         }
         //广告被关闭的时候，抛出这个事件
         public void onAdClose(JSONObject arg0) {
            Log.w("", "onAdClose");
         }
         //广告条被点击后，抛出这个事件
         public void onAdClick(JSONObject arg0) {
         }
       @Override
       public void onAdShow(JSONObject info) {
        Log.w("", "onAdShow " + info.toString());
       }
       public void onAdSwitch() {
            Log.w("", "onAdSwitch");
        }

     });
     adView.addView(adView2);

     this.setTitle("添加出库-仓库管理系统");

	UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
ClassID = StringOper.getActivityString(this, "ClassID", 0);
	// GoodsID comes from the intent extra "id" with default 0 and selects both the row read here
	// and the row updated in add().
	GoodsID = StringOper.getActivityString(this, "id", 0);
	ActivityStack.Add(this);

	// 根据日期控制广告是否显示
	int NowDate = TimeOper.getNowIntDate();
	if(NowDate>=20170211 && NowDate<=20170212) {
	adView.setVisibility(View.GONE);
	SWGJButton.setVisibility(View.GONE);
	}
	
	SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/",
	"cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	Cursor cursor = null;
	cursor = SO.PublicSelect("Name,Unit,Stock,PurchasePrice,SellingPrice",
	"tb_Doods", "where id="+GoodsID, "order by id desc");
	// Only the first row is read; with no match the form stays blank and Stock stays 0, so add()
	// then rejects any positive quantity as exceeding stock.
	if (cursor.moveToNext()) {
	Unit = cursor.getString(cursor.getColumnIndex("Unit"));
	Stock = StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
	Name = cursor.getString(cursor.getColumnIndex("Name"));
	
	NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
	UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
	PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
	PriceET.setText(cursor.getString(cursor.getColumnIndex("SellingPrice")));
	}
	cursor.close();
	SO.closeButDoNotDelete();
	
	SWGJButton.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	ToClassList3();
	}
	});
	
	CountButton.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	if(StringOper.ToDouble(QuantityET.getText().toString()) == 0) 
	MessageOper.LocatableMessage(WithdrawAdd.this,
	"\n\n请输入物品出库数量！\n\n", 0, 200, 1);
	else
	if((PriceET.getText().toString()).length()<1) 
	MessageOper.LocatableMessage(WithdrawAdd.this,
	"\n\n请输入出货价格！\n\n", 0, 200, 1);
	else
	if(add()) {
	finish();
	System.exit(0);
	}
	}
	});

 	}
	public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.main, menu);
	return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
	super.onOptionsItemSelected(item);
	// Options1 starts the download service, Options2 opens the web page, other items do nothing,
	// and true is returned in every case.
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
		return true;
	}
 	
 	public void BindingLayout()
 	{
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		UnitTV = (TextView)findViewById(R.id.UnitTV);
		NameET = (EditText)findViewById(R.id.NameET);
		QuantityET =  (EditText)findViewById(R.id.QuantityET);
		PurchasePriceET = (EditText)findViewById(R.id.PurchasePriceET);
		PriceET = (EditText)findViewById(R.id.PriceET);
		PlaceET = (EditText)findViewById(R.id.PlaceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
		adView = (RelativeLayout)findViewById(R.id.adView);
 	}
	public void ToClassList(Class<?> cls) {
		Intent in = new Intent();
		in.setClass(WithdrawAdd.this, cls);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("ClassId", "1");
		startActivity(in);
	}
	public void ToClassList3()
	{
		// The download URL is stored in preferences before the service is started, so the value is
		// already in place when DownloadService begins.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.downloads.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(WithdrawAdd.this,DownloadService.class);
		startService(intent);
	}
	public void ToClassList3b(){
		ActivityOper.Skip(this, UrlShow.class,
		"Url", "http://www.downloads.example/tuijian.html", "", "");
		}
	public boolean add() {
	Time t = new Time();t.setToNow(); // 取得系统时间。
	// android.text.format.Time counts months from 0, hence the +1.
	int year = t.year,monthly = t.month+1,Day =  t.monthDay,
	hour = t.hour,minute = t.minute,second = t.second;
	// Parts are not zero-padded, so month 3, day 5 at 09:07:02 becomes "-3-5 9:7:2" after the
	// year.
	String UpdateTime = year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
	int DateInt = TimeOper.getNowIntDate();
	
	boolean TorF = true;
	double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
	// Stock is the value cached in onCreate, not re-read; equal amounts pass, so Stock 5 with
	// Quantity 5 is saved and leaves 0, while Quantity 6 shows the shortage message and returns
	// false.
	if(Stock<Quantity)
	{
		MessageOper.LocatableMessage(this, "库存不足，库存少于"+Quantity+Unit, 0, 200, 1);
		TorF = false;
	}
	else
	{
	double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
	double PurchasePrice = IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(),"#.00");
	// Example: Price 12.5, PurchasePrice 10, Quantity 4 gives TotalPrice 50 and Profit 10; selling
	// below the purchase price gives a negative profit.
	double TotalPrice = Price*Quantity,
	Profit = (Price-PurchasePrice)*Quantity;
	
	// 转义单引号，避免拼接SQL出错
	String Place = PlaceET.getText().toString().replace("'", "''"),
	Describe = DescribeET.getText().toString().replace("'", "''");
	SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", 
	"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	
	// Values match the column list by position, thirteen on each side, each wrapped in single
	// quotes, so adding or moving a column means changing both strings the same way.
	SO.PublicInsert("tb_Withdraw",
	"DateInt,Profit,TotalPrice,PurchasePrice,Unit,GoodsID,Describe,Place,Quantity,Name,UpdateTime,Price,UserID", 
	"'"+DateInt+"','"+Profit+"','"+TotalPrice+"','"+PurchasePrice+"','"+escapeQuotes(Unit)+"','"+GoodsID+
	"','"+Describe+"','"+Place+"','"+Quantity+"','"+escapeQuotes(Name)+"','"+UpdateTime+"','"+Price+"','"+escapeQuotes(UserID)+"'");
	
	// The decrement is done in SQL against the stored Stock, not the cached field, and runs after
	// the insert on the same connection.
	SO.PublicUpdate("tb_Doods", " set Stock = Stock-"+Quantity, "where id="+GoodsID);
	
	SO.closeButDoNotDelete();
	}
	
	// TorF is false only in the stock-shortage branch.
	return TorF;
	}
	/**
	 * Doubles single quotes so the text can sit inside a quoted SQL literal; null passes through
	 * unchanged.
	 */
	private static String escapeQuotes(String s) {
	return s == null ? null : s.replace("'", "''");
	}
}
