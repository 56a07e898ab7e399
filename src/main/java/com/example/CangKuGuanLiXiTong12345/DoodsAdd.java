/*
 * Provides the screen for adding one new warehouse item, showing a banner ad and a form of text
 * fields. onCreate picks one of two layouts at random, binds the views, sets up the ad, reads the
 * user and category ids, and wires the buttons. When every required field is filled, the save
 * button calls add(). add() writes a row to tb_Doods and, when the stock is above zero, also
 * writes a matching opening row to tb_Storage. The app process then exits.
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

public class DoodsAdd extends PublicClass2 {
	
	
     /**
      * Container found in the layout by BindingLayout; onCreate places adView2 inside it, so
      * binding must happen before the ad is added.
      */
     private RelativeLayout adView;
     private AdView adView2;//百度广告

	  private EditText NameET;//物品名称
	  private EditText SequenceET;//排序编号
	  private EditText UnitET;//物品单位
	  private EditText StockET;//库存数量
	  private EditText StorageLocationET;//储库位置
	  private EditText PurchasePriceET;//买入价格
	  private EditText SellingPriceET;//卖出价格
	  private EditText DescribeET;//物品说明
	  private Button Button01;
	  private Button SWGJButton;
	  private Button CountButton;//保存
	  private String UserID;
	  
	  /**
	   * Category id read from the launching intent in onCreate (0 when absent). It is stored on
	   * the new tb_Doods row and used again to find that row's id.
	   */
	  private int ClassID=0;
	  int ig=0;
	  
	/**
	 * When PublicClass.IfLogin2 reports no login, this activity is handed to
	 * ActivityStack.DelSingle on every resume, not only on first start.
	 */
	@Override
	protected void onResume() {
    	super.onResume();
        StatService.onResume(this);
    	if(PublicClass.IfLogin2(this))
    	{
    		
    	}
    	else
    	{
    		ActivityStack.DelSingle(this);
    	}
    	
    }
	@Override
	protected void onPause() {
		super.onPause();
        StatService.onPause(this);
	}
	/**
	 * Replaces the default back behaviour: the activity goes to ActivityStack.DelSingle instead of
	 * super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
  	  	ActivityStack.DelSingle(this);
   }
	
	 /**
	  * Releases the ad view before the activity is torn down; adView2 is always created in
	  * onCreate, so it is set by this point.
	  */
	 @Override
	  protected void onDestroy() {
	    /* An activity is being destroyed, cleanup AdView */
		 adView2.destroy();
	    super.onDestroy();
	  }
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView, so the window is
		// created without a status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	        super.onCreate(savedInstanceState);
	        //随机选择两种布局之一
	        int n=(int)(Math.random() * 2 + 1);
	        // Math.random() is in [0,1), so n is 1 or 2. For example, 0.7 gives 0.7*2+1 = 2.4,
	        // which truncates to 2 and selects doods_add1b. Both layouts must define the same view
	        // ids, because BindingLayout looks them up without checking for null.
	        if(n==1){
	        	setContentView(R.layout.doods_add1);  
	        }
	        else{
	        	setContentView(R.layout.doods_add1b);
	        }
	        // Must run after setContentView, because findViewById only finds views in the layout
	        // that is already inflated.
	        BindingLayout();//绑定布局
			PublicClass.SetTable(this);
		  //=============百度广告SDK============================
		    AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
			adView2=new AdView(this, PublicClass.adPlaceId);
			adView2.setListener(new AdViewListener() {
				public void onAdSwitch() {
					Log.w("", "onAdSwitch");
				}
						
				public void onAdShow(JSONObject info) {
					// SDK 接收到广告返回， 开始展示的回调
					Log.w("", "onAdShow " + info.toString());
						
				}
						
				public void onAdReady(AdView adView) {
					Log.w("", "onAdReady " + adView);
						
				}
						
				public void onAdFailed(String reason) {
					Log.w("", "onAdFailed " + reason);
						
				}
						
				public void onAdClick(JSONObject info) {
				}

				@Override
				public void onAdClose(JSONObject arg0) {
					Log.w("", "onAdClose");
				}
			});
			
			// adView comes from BindingLayout; its listener only writes the ad callbacks to the
			// log.
			adView.addView(adView2);
			//==============================================================
			ActivityStack.Add(this);//加到退出队列里面
			this.setTitle("添加物品"+"-仓库管理系统");
			
			// UserID is kept as a string, defaulting to "0", and is written into both tables as
			// text.
			UserID=PreferencesOper.GetPreferences(this,"UserID", "0");//读取用户id
			ClassID=StringOper.getActivityString(this, "ClassID", 0);//读取分类id
			int NowDate=TimeOper.getNowIntDate();
			//该日期段内隐藏广告和推荐按钮
			if(NowDate>=20170211 && NowDate<=20170212){
				// For an int date from TimeOper.getNowIntDate that falls inside this fixed window,
				// both ends inclusive, the ad container and the SWGJButton are removed from the
				// layout.
				adView.setVisibility(View.GONE);
	    		SWGJButton.setVisibility(View.GONE);
	        }
			
			// The layouts are shared with the edit screen, which uses Button01 for delete; here it
			// is hidden but still takes up its space.
			Button01.setVisibility(View.INVISIBLE);//让列表功能按钮消失
			
			//===============================±========================================
			SWGJButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	ToClassList3();
	            }
	        });
			//===============================±========================================
			//====保存==========================
			CountButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// Only emptiness is checked, in this order: name, unit, stock, purchase price,
	            	// selling price, sequence. The first empty field shows its message and stops.
	            	// Storage location and description may be left blank.
	            	if (NameET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入物品名称！\n\n", 0, 200, 1);
	            	}
	            	else if(UnitET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入物品单位！\n\n", 0, 200, 1);
	            	}
	            	else if(StockET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入库存数量！\n\n", 0, 200, 1);
	            	}
	            	else if(PurchasePriceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入买入价格！\n\n", 0, 200, 1);
	            	}
	            	else if(SellingPriceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输入卖出价格！\n\n", 0, 200, 1);
	            	}
	            	else if(SequenceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsAdd.this, "\n\n请输排序编号！\n\n", 0, 200, 1);
	            	}
	            	else{
	            		// add() runs synchronously before finish(), so the database writes are
	            		// complete before System.exit ends the process.
	            		add();
		            	finish();
		            	System.exit(0);
	            	}
	            	
	            }
	        });
			//===============================±========================================
	}
	
	
	//===============================±========================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Options1 starts the download service and Options2 opens the recommendation page; any
		// other item is ignored but still reports true.
		super.onOptionsItemSelected(item);
		    switch(item.getItemId())
		    {
		    case R.id.Options1:
		    	ToClassList3();
		    break;
		    case R.id.Options2:
		    	ToClassList3b();
		    break;
		    }
			return true;
	}
	
	
	//==============================================================================================
	/**
     * 绑定布局
     */
	public void BindingLayout(){
		//=======绑定布局===============================================================================
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		
		
		Button01=(Button)findViewById(R.id.Button01);
		
		NameET=(EditText)findViewById(R.id.NameET);//物品名称
		SequenceET=(EditText)findViewById(R.id.SequenceET);//排序编号
		UnitET=(EditText)findViewById(R.id.UnitET);//物品单位
		StockET=(EditText)findViewById(R.id.StockET);//库存数量
		StorageLocationET=(EditText)findViewById(R.id.StorageLocationET);//储库位置
		PurchasePriceET=(EditText)findViewById(R.id.PurchasePriceET);//买入价格
		SellingPriceET=(EditText)findViewById(R.id.SellingPriceET);//卖出价格
		DescribeET=(EditText)findViewById(R.id.DescribeET);//物品说明
		//=======绑定布局===============================================================================
			adView=(RelativeLayout)findViewById(R.id.adView);
		
	}
	//==============================================================================================
	//------跳转public修改版
	public void ToClassList(Class<?> cls){
		//====================
		Intent intent = new Intent();  
    	// CLEAR_TOP removes activities above an existing instance of cls, and the extra "ClassId"
    	// is always the string "1".
    	intent.setClass(this, cls);//次处为需要跳转到的Activity  
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	    intent.putExtra("ClassId", "1");
	    startActivity(intent);  
    	//====================
	}
	//---------------------
	// 跳转下载软件
	public void ToClassList3(){
	    // The URL is stored under "DownloadApkUrl" before the service starts, so the service can
	    // read it from preferences when it begins.
	    PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
	    //=========================================================
	    Intent intent = new Intent();  
      	intent.setClass(this, DownloadService.class);
  	    startService(intent);  
		//=========================================================
	}
	//---------------------
	public void ToClassList3b(){
	    // Opens UrlShow with the page address passed under the extra key "Url".
	    ActivityOper.Skip(this,UrlShow.class,"Url","http://www.appsite.example/tuijian.html","","");
	}
	//转义SQL字符串中的单引号
	private static String EscapeSql(String s){
		// Doubles each single quote so the text stays inside the quoted SQL literals built in
		// add(); for example, it's becomes it''s.
		return s.replace("'", "''");
	}
	/**
     * 添加
     */
	public void add(){
		// Time.setToNow fills the fields in the device's current time zone.
		Time t=new Time();
	    t.setToNow();
	    int year=t.year;
	    // Time.month is zero-based (0 to 11), so 1 is added to get the calendar month.
	    int monthly=t.month+1;
	    int Day=t.monthDay;
	    int hour=t.hour; // 0-23
	    int minute=t.minute;
	    int second=t.second;
	    // The parts are not zero-padded; for example, hour 9, minute 7 and second 3 give "9:7:3",
	    // so these strings do not sort as text in time order.
	    String UpdateTime=(year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second)+"";
	    int DateInt=TimeOper.getNowIntDate();
		//-----------------------------------------------------------
		String Name=NameET.getText().toString();//名称
		int Sequence=StringOper.ToInt(SequenceET.getText().toString());//排序
		String Unit=UnitET.getText().toString();//单位
		double Stock=StringOper.ToDouble(StockET.getText().toString());//库存数量
		String StorageLocation=StorageLocationET.getText().toString();//储库位置
		double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());//买入价格
		double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());//卖出价格
		String Describe=DescribeET.getText().toString();//说明

		//---------------------
		double TotalPrice=(Stock*PurchasePrice);//总价
		//==========================================
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345 );
		// TotalPrice above is stock times purchase price (5 units at 2.5 gives 12.5) and is used
		// only for the tb_Storage row. The column list and the value list must stay in the same
		// order, and every value, numbers included, is sent as a quoted literal.
		SO.PublicInsert("tb_Doods", "Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", 
				"'"+EscapeSql(Describe)+
				"','"+SellingPrice+
				"','"+PurchasePrice+
				"','"+EscapeSql(StorageLocation)+
				"','"+Stock+
				"','"+EscapeSql(Unit)+
				"','"+ClassID+
				"','"+EscapeSql(Name)+
				"','"+UpdateTime+
				"','"+Sequence+
				"','"+EscapeSql(UserID)+"'");
		
		//------------下面这部分是用来同步物品表和物品入库表的------------------------------------------------------------
		//------------取本分类下最新插入的物品ID
		if(Stock>0){
			// The new row's id is not returned by the insert, so it is taken as the highest id for
			// this category and user. This relies on ids increasing with each insert.
			Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods", "where ClassID="+ClassID+" and UserID="+UserID,"order by id desc");
		    // Only the first row, the highest id, is read; if no row matches, no tb_Storage row is
		    // written.
		    if (cursor.moveToNext()) {
		    	// The tb_Storage row records the opening stock as the quantity, with the purchase
		    	// price and the total computed earlier, and an empty Source.
		    	String GoodsID=cursor.getString(cursor.getColumnIndex("id"));
		    	//------------保存到入库表------------------------------------------------------------
				SO.PublicInsert("tb_Storage", "DateInt,TotalPrice,Unit,GoodsID,Describe,Source,Quantity,Name,UpdateTime,Price,UserID", 
						"'"+DateInt+
						"','"+TotalPrice+
						"','"+EscapeSql(Unit)+
						"','"+GoodsID+
						"','"+EscapeSql(Describe)+
						"','"+
						"','"+Stock+
						"','"+EscapeSql(Name)+
						"','"+UpdateTime+
						"','"+PurchasePrice+
						"','"+EscapeSql(UserID)+"'");
		    }
		    // The cursor is closed before the database helper, and only on the stock > 0 path,
		    // where it was opened.
		    cursor.close();
		}
		//------------------------------------------------------------------------
		SO.closeButDoNotDelete();
		
	}
	
}
