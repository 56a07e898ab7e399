/*
 * Provides the screen for editing or deleting one existing warehouse item, reusing the add
 * screen's two layouts. onCreate reads the item id from the intent and loads that tb_Doods row
 * into the form. On save, add() overwrites the row's editable columns; Button01 asks for
 * confirmation and then deletes the item together with its tb_Storage and tb_Withdraw rows. Both
 * paths end by exiting the process.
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

public class DoodsEdit extends PublicClass2 {
	
	 /**
	  * Ad view created in onCreate and placed in adView; it is destroyed in onDestroy.
	  */
	 private AdView adView2;//百度广告
     private RelativeLayout adView;
	

	  private EditText NameET;
	  private EditText SequenceET;//排序
	  private EditText UnitET;//单位
	  private EditText StockET;//物品数量
	  private EditText StorageLocationET;//物品存放地点
	  private EditText PurchasePriceET;//物品进价
	  private EditText SellingPriceET;//物品零售价
	  private EditText DescribeET;//物品说明
	  
	  
	  private Button Button01;//删除
	  private Button SWGJButton;
	  private Button CountButton;//保存
	  
	  /**
	   * Item id read from the intent, defaulting to 0. It is the key for the load query, the
	   * update and the delete.
	   */
	  private int id=0;
	  int ig=0;
	  
	/**
	 * A failed PublicClass.IfLogin2 check hands the activity to ActivityStack.DelSingle on each
	 * resume.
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
	@Override
	public void onBackPressed() {
  	  	ActivityStack.DelSingle(this);
   }
	
	 /**
	  * adView2 is created unconditionally in onCreate, so it exists when this runs.
	  */
	 @Override
	  protected void onDestroy() {
	    /* An activity is being destroyed, cleanup AdView */
		 adView2.destroy();
	    super.onDestroy();
	  }
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	        super.onCreate(savedInstanceState);
	        //随机选择两种布局之一
	        int n=(int)(Math.random() * 2 + 1);
	        // n is 1 or 2 (for example, 0.2 gives 1.4, which truncates to 1 and selects
	        // doods_add1), using the same two layouts as the add screen.
	        if(n==1){
	        	setContentView(R.layout.doods_add1);  
	        }
	        else{
	        	setContentView(R.layout.doods_add1b);
	        }
	        // Binding has to follow setContentView; the fields filled below and the buttons wired
	        // below all come from here.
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
			
			adView.addView(adView2);
			//==============================================================
		  ActivityStack.Add(this);//加到退出队列里面
		  this.setTitle("编辑物品"+"-仓库管理系统");


		// Read before the query below, which needs it; with the default 0, a lookup that finds no
		// row leaves the form empty.
		id=StringOper.getActivityString(this, "id", 0);//读取物品id
		
			int NowDate=TimeOper.getNowIntDate();
			//该日期段内隐藏广告和推荐按钮
			if(NowDate>=20170211 && NowDate<=20170212){
				adView.setVisibility(View.GONE);
	    		SWGJButton.setVisibility(View.GONE);
	        }
		
			//------------读取物品数据------------
			SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345 );
			// ClassID, UpdateTime and UserID are selected but not shown; only the eight editable
			// fields are copied into the form.
			Cursor cursor=SO.PublicSelect("Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", 
					"tb_Doods", "where id="+id+"","order by id desc");
			// At most one row is expected for one id; only the first row is used.
			if (cursor.moveToNext()) {
				DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));//物品说明
				SellingPriceET.setText(cursor.getString(cursor.getColumnIndex("SellingPrice")));//卖出价格
				PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));//买入价格
				StorageLocationET.setText(cursor.getString(cursor.getColumnIndex("StorageLocation")));//储库位置
				StockET.setText(cursor.getString(cursor.getColumnIndex("Stock")));//库存数量
				UnitET.setText(cursor.getString(cursor.getColumnIndex("Unit")));//物品单位
				NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));//物品名称
				SequenceET.setText(cursor.getString(cursor.getColumnIndex("Sequence")));//排序编号
			}
			// Cursor and database helper are closed right after loading, and add() and del() each
			// open their own.
			cursor.close();
			SO.closeButDoNotDelete();
			
			// Same button as the add screen's save; only its label changes here.
			CountButton.setText("保存修改");;
			SWGJButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// On this screen the button opens the recommendation page, while the add
	            	// screen uses it to start the download service.
	            	ToClassList3b();
	            }
	        });
			//===============================±========================================
			//====保存==========================
			CountButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// Same checks as the add screen, in the same order: name, unit, stock,
	            	// purchase price, selling price, sequence. The first empty field shows its
	            	// message and blocks the save.
	            	if (NameET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入物品名称！\n\n", 0, 200, 1);
	            	}
	            	else if(UnitET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入物品单位！\n\n", 0, 200, 1);
	            	}
	            	else if(StockET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入库存数量！\n\n", 0, 200, 1);
	            	}
	            	else if(PurchasePriceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入买入价格！\n\n", 0, 200, 1);
	            	}
	            	else if(SellingPriceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输入卖出价格！\n\n", 0, 200, 1);
	            	}
	            	else if(SequenceET.getText().toString().length() < 1) {
	            		MessageOper.LocatableMessage(DoodsEdit.this, "\n\n请输排序编号！\n\n", 0, 200, 1);
	            	}
	            	else{
	            		// add() here performs an update, not an insert, and finishes before the
	            		// process exits.
	            		add();
		            	finish();
		            	System.exit(0);
	            	}
	            	
	            }
	        });
			//===============================±========================================
			//==================删除按钮==============
			Button01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is passed as a string and goes straight into the delete statements'
					// WHERE clauses.
					AlertDialog(id+"");
					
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
		// Options1 starts the download service and Options2 opens the recommendation page; it
		// always returns true.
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
		
		NameET=(EditText)findViewById(R.id.NameET);
		SequenceET=(EditText)findViewById(R.id.SequenceET);//排序
		UnitET=(EditText)findViewById(R.id.UnitET);//单位
		StockET=(EditText)findViewById(R.id.StockET);//物品数量
		StorageLocationET=(EditText)findViewById(R.id.StorageLocationET);//物品存放地点
		PurchasePriceET=(EditText)findViewById(R.id.PurchasePriceET);//物品进价
		SellingPriceET=(EditText)findViewById(R.id.SellingPriceET);//物品零售价
		DescribeET=(EditText)findViewById(R.id.DescribeET);//物品说明
		//=======绑定布局===============================================================================
			adView=(RelativeLayout)findViewById(R.id.adView);
		
	}
	//==============================================================================================
	//------跳转public修改版
	public void ToClassList(Class<?> cls){
		//====================
		Intent intent = new Intent();  
    	// CLEAR_TOP brings an existing instance of cls to the front and closes the activities
    	// above it; the extra "ClassId" is always "1".
    	intent.setClass(this, cls);//次处为需要跳转到的Activity  
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	    intent.putExtra("ClassId", "1");
	    startActivity(intent);  
    	//====================
	}
	//---------------------
	// 跳转下载软件
	public void ToClassList3(){
	    // Writes the download address to preferences before starting DownloadService, which runs
	    // separately from this screen.
	    PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
	    //=========================================================
	    Intent intent = new Intent();  
      	intent.setClass(this, DownloadService.class);
  	    startService(intent);  
		//=========================================================
	}
	//---------------------
	public void ToClassList3b(){
	    // Opens UrlShow with the page address under the extra key "Url".
	    ActivityOper.Skip(this,UrlShow.class,"Url","http://www.appsite.example/tuijian.html","","");
	}
	//转义SQL字符串中的单引号
	private static String EscapeSql(String s){
		// Doubles single quotes for the quoted literals in the update: it's becomes it''s.
		return s.replace("'", "''");
	}
	/**
     * 保存修改
     */
	public void add(){
		Time t=new Time();
	    t.setToNow();
	    int year=t.year;
	    // Time.month counts from 0, so adding 1 gives the calendar month; the parts are not
	    // zero-padded.
	    int monthly=t.month+1;
	    int Day=t.monthDay;
	    int hour=t.hour; // 0-23
	    int minute=t.minute;
	    int second=t.second;
	    String UpdateTime=(year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second)+"";
		//-----------------------------------------------------------
		String Name=NameET.getText().toString();//名称
		int Sequence=StringOper.ToInt(SequenceET.getText().toString());//排序
		String Unit=UnitET.getText().toString();//单位
		double Stock=StringOper.ToDouble(StockET.getText().toString());//库存数量
		String StorageLocation=StorageLocationET.getText().toString();//储库位置
		double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());//买入价格
		double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());//卖出价格
		String Describe=DescribeET.getText().toString();//说明

		//==========================================
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345 );
		// Rewrites nine columns of the one row matching id, leaving ClassID and UserID as they
		// are. No tb_Storage row is added or changed, so an edited stock does not show up in the
		// storage records.
		SO.PublicUpdate("tb_Doods", " set Describe = '"+EscapeSql(Describe)
				+"',SellingPrice = '"+SellingPrice
				+"',PurchasePrice = '"+PurchasePrice
				+"',StorageLocation = '"+EscapeSql(StorageLocation)
				+"',Stock = '"+Stock
				+"',Unit = '"+EscapeSql(Unit)
				+"',Name = '"+EscapeSql(Name)
				+"',Sequence = '"+Sequence
				+"',UpdateTime = '"+UpdateTime+"'","where id="+id);
		SO.closeButDoNotDelete();
		
	}
	//============================
    protected void AlertDialog(String id) {//这部分是显示对话框，提示是否删除
 	   // The dialog is modeless and returns at once; nothing is deleted until the positive button
 	   // is pressed.
 	   new AlertDialog.Builder(this).setTitle("是否删除这条记录？").setIcon(
		   android.R.drawable.ic_delete).setPositiveButton("是",
		   new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The delete completes before finish() and System.exit, so the process
						// ends after the rows are gone.
						del(id);
						finish();
		            	System.exit(0);
					}
		    }).setNegativeButton("否", new DialogInterface.OnClickListener(){

				// Leaves everything unchanged; the platform dismisses the dialog after the click.
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
				}).show();
		
	}
	//---删除物品及其入库、出库数据------
		protected void del(String id) {
			// Any exception is silently discarded, so a failure partway through can leave some of
			// the three deletes done and the rest not done.
			try{
				SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345 );
				// Removes the item row first and then its storage and withdraw rows, which are all
				// matched on GoodsID equal to the same id.
				SO.PublicDelete("tb_Doods","where id="+id);//删除物品表
				SO.PublicDelete("tb_Storage","where GoodsID="+id);//删除物品入库表
				SO.PublicDelete("tb_Withdraw","where GoodsID="+id);//删除物品出库表
				SO.closeButDoNotDelete();
				}catch(Exception e){}
		}
	
	
}
