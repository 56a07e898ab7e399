/*
 * Shows one saved outgoing-stock record and lets its amounts and notes be changed. onCreate reads
 * the record id from the intent extra WithdrawID, fills the form from that tb_Withdraw row, and
 * wires the buttons. The save button checks quantity and price, then Edit() works out the total
 * and profit again from the quantity and the two prices and updates the same row in place. Ad
 * banner setup, the login check on resume and the menu's download and web-page actions work as on
 * the add screen.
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

public class WithdrawEdit extends PublicClass2 {

	private Button CountButton,SWGJButton;
	private RelativeLayout adView;
	private com.baidu.mobads.AdView adView2;
	int ig=0;
 
	private String []SMSSZ = new String[600];
	private ListView  listView = null;
	/**
	 * Name and Unit are cached from the loaded record and stay empty when no row matches
	 * WithdrawID.
	 */
	private String Name="",Unit="";
	private int ClassID = 0,WithdrawID = 0;
	
	private TextView UnitTV;
	private EditText 	NameET,QuantityET,PriceET,
	PurchasePriceET,TotalPriceET,ProfitET,PlaceET,
	DescribeET,UpdateTimeET;
	
	private String UserID;
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// On every resume, a false result from PublicClass.IfLogin2 hands this activity to
		// ActivityStack.DelSingle, as the back key does.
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
		// The ad view created in onCreate is destroyed before the superclass teardown.
		adView2.destroy();
		super.onDestroy();
    }	
   	@Override
	protected void onCreate(Bundle savedInstanceState) { 
     super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
     super.onCreate(savedInstanceState);
    

     // The cast yields 1 or 2 with about equal odds, choosing withdraw_edit1 or withdraw_edit1b;
     // both must provide every id that BindingLayout looks up.
     int i=(int)(Math.random()*2+1);
     if(i==1)
     setContentView(R.layout.withdraw_edit1);
     else
     setContentView(R.layout.withdraw_edit1b);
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

     this.setTitle("查看出库-仓库管理系统");

	UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
ClassID = StringOper.getActivityString(this, "ClassID", 0);
	// WithdrawID defaults to 0 when the extra is missing; the same value selects the row here and
	// targets the UPDATE in Edit().
	WithdrawID = StringOper.getActivityString(this, "WithdrawID", 0);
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
	
	cursor = SO.PublicSelect("Profit,TotalPrice,PurchasePrice,Name,Unit,UpdateTime,Quantity,Place,Describe,Price",
	"tb_Withdraw", "where id="+WithdrawID, "order by id desc");
	// Only the first matching row fills the form; with none, every box stays empty and the save
	// button still writes against the same id.
	if (cursor.moveToNext()) {
	Unit = cursor.getString(cursor.getColumnIndex("Unit"));
	Name = cursor.getString(cursor.getColumnIndex("Name"));
	
	NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
	UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
	QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));
	PlaceET.setText(cursor.getString(cursor.getColumnIndex("Place")));
	DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
	PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
	PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
	// TotalPrice and Profit are shown as stored, but Edit() ignores these two boxes and works both
	// values out again, so typing into them does not change what is saved.
	TotalPriceET.setText(cursor.getString(cursor.getColumnIndex("TotalPrice")));
	ProfitET.setText(cursor.getString(cursor.getColumnIndex("Profit")));
	UpdateTimeET.setText(cursor.getString(cursor.getColumnIndex("UpdateTime")));
	}
	cursor.close();
	SO.closeButDoNotDelete();
	
	// The button text is replaced so the shared button reads as a save action on this screen.
	CountButton.setText("保存修改");
	SWGJButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	ToClassList3();
	}
	});
	CountButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	// Quantity must be nonzero; Edit() saves it with the totals computed from it.
	if(StringOper.ToDouble(QuantityET.getText().toString()) == 0) 
	MessageOper.LocatableMessage(WithdrawEdit.this,"\n\n请输入物品入库数量！\n\n", 0, 200, 1);
	else
	if((PriceET.getText().toString()).length()<1) 
	MessageOper.LocatableMessage(WithdrawEdit.this,"\n\n请输入进货价格！\n\n", 0, 200, 1);
	else {
	// Reached only when the quantity is nonzero and the price box is non-empty; the purchase price
	// is not checked, and Edit() returns nothing, so the screen closes whatever the update did.
	Edit();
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
	// Options1 starts the download service, Options2 opens the web page, and any other item just
	// returns true.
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
		QuantityET = (EditText)findViewById(R.id.QuantityET);
		PriceET = (EditText)findViewById(R.id.PriceET);
		PurchasePriceET = (EditText)findViewById(R.id.PurchasePriceET);
		TotalPriceET = (EditText)findViewById(R.id.TotalPriceET);
		ProfitET = (EditText)findViewById(R.id.ProfitET);
		PlaceET = (EditText)findViewById(R.id.PlaceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
		UpdateTimeET = (EditText)findViewById(R.id.UpdateTimeET);
		
		adView = (RelativeLayout)findViewById(R.id.adView);
 	}
	public void ToClassList(Class<?> cls) {
		Intent in = new Intent();
		in.setClass(WithdrawEdit.this, cls);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("ClassId", "1");
		startActivity(in);
	}
	public void ToClassList3()
	{
		// The URL goes into preferences before the service starts, so it is already stored when
		// DownloadService runs.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.downloads.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(WithdrawEdit.this,DownloadService.class);
		startService(intent);
	}
	public void ToClassList3b(){
		ActivityOper.Skip(this, UrlShow.class,
		"Url", "http://www.downloads.example/tuijian.html", "", "");
		}
	/**
	 * Writes Profit, TotalPrice, PurchasePrice, Quantity, Describe, Price and Place. Name, Unit
	 * and UpdateTime are not written, and Stock in tb_Doods is left as it was.
	 */
	public void Edit() {
	
	// 转义单引号，避免拼接SQL出错
	String Describe = DescribeET.getText().toString().replace("'", "''");
	double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
	double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
	double PurchasePrice = IntOper.DoubleLengthLimit(PurchasePriceET.getText().toString(),"#.00");
	// Example: Quantity 3, Price 20, PurchasePrice 15 gives TotalPrice 60 and Profit 15, the same
	// formulas add() uses when the record is first created.
	double TotalPrice = Price*Quantity,Profit = (Price-PurchasePrice)*Quantity;
	String Place = PlaceET.getText().toString().replace("'", "''");
	
	SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/",
	"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
	// Each value becomes a quoted literal; Describe and Place had their quotes doubled above, and
	// the numbers use Java's double-to-string form, so a total of 60 is stored as 60.0.
	SO.PublicUpdate("tb_Withdraw",
	"set Profit = '"+Profit+"',TotalPrice = '"+TotalPrice+
	"',PurchasePrice = '"+PurchasePrice+"',Quantity = '"+Quantity+"',Describe = '"+Describe+
	"',Price = '"+Price+
	"',Place = '"+Place+"'",
	"where id="+WithdrawID);
	
	SO.closeButDoNotDelete();
	}
}
