/*
 * Shows one stock-in record and lets its quantity, price, source and description be changed.
 * onCreate reads the record id from the "StorageID" extra and fills every field from that
 * tb_Storage row. The count button is relabelled as a save button; after the same checks as on the
 * add screen, Edit() rewrites five columns of the row, then the activity finishes and the process
 * exits. Unlike adding, saving never touches the Stock column of tb_Doods.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class StorageEdit extends PublicClass2 {
	private Button SWGJButton,CountButton;
	private EditText NameET,QuantityET,PriceET,TotalPriceET,SourceET,DescribeET,UpdateTimeET;
	private TextView UnitTV; 
	/**
	 * These are filled from the record but never written back; Edit() does not change name or
	 * unit.
	 */
	private String Name="",Unit="";
	/**
	 * Read from the "StorageID" extra with default 0; it selects the record loaded in onCreate and
	 * the row that Edit() updates.
	 */
	private int StorageID=0;
	private RelativeLayout adView;
	private com.baidu.mobads.AdView adView2;
	int ig=0;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// When the login check fails on resume, the activity is dropped through ActivityStack.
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
			setContentView(R.layout.storage_edit1);
		}
		else{
			setContentView(R.layout.storage_edit1b);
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
		adView.addView(adView2);
		setTitle("查看入库-仓库管理系统");
		StorageID = StringOper.getActivityString(this, "StorageID", 0);
		ActivityStack.Add(this);
		// Hide the ad and the download button within this date range
		int NowDate = TimeOper.getNowIntDate();
		if(NowDate >= 20170211 && NowDate <= 20170212){
			adView.setVisibility(RelativeLayout.GONE);
			SWGJButton.setVisibility(View.GONE);
		}
		SqliteOper SO = new SqliteOper(StorageEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO.PublicSelect("TotalPrice,Name,Unit,UpdateTime,Quantity,Source,Describe,Price", "tb_Storage", "where id=" + StorageID, "order by id desc");
		// Only the first matching row is shown; with no match the fields keep their layout text.
		while (cursor.moveToNext()) {
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
			QuantityET.setText(cursor.getString(cursor.getColumnIndex("Quantity")));
			SourceET.setText(cursor.getString(cursor.getColumnIndex("Source")));
			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
			PriceET.setText(cursor.getString(cursor.getColumnIndex("Price")));
			TotalPriceET.setText(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			// The stored UpdateTime is shown as is; Edit() neither reads nor changes it, nor the
			// total shown here.
			UpdateTimeET.setText(cursor.getString(cursor.getColumnIndex("UpdateTime")));
			break;
		}
		cursor.close();
		
		SO.closeButDoNotDelete();
		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				ToClassList3();
			}
		});

		// The shared layout's button is relabelled so that the same control saves instead of
		// adding.
		CountButton.setText("保存修改");
		CountButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
	    	    	// These are the same checks as on the add screen: a quantity that parses to
	    	    	// zero or an empty price blocks the save.
	    	    	if(StringOper.ToDouble(QuantityET.getText().toString()) == 0)
	    	    		MessageOper.LocatableMessage(StorageEdit.this, "\n\n请输入物品入库数量！\n\n", 0, 200,1);
	    	    	else if(PriceET.getText().toString().length() < 1)
	    	    		MessageOper.LocatableMessage(StorageEdit.this, "\n\n请输入进货价格！\n\n", 0, 200,1);
	    	    	else{
	    	    		Edit();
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
		switch(item.getItemId()) {            
			// Options1 starts the download, and Options2 opens the help page.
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
		TotalPriceET = (EditText)findViewById(R.id.TotalPriceET);
		SourceET = (EditText)findViewById(R.id.SourceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
		UpdateTimeET = (EditText)findViewById(R.id.UpdateTimeET);
		adView = (RelativeLayout)findViewById(R.id.adView);
	}

	public void ToClassList(Class <?> cls){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	
	public void ToClassList3(){
		// The download URL is stored in preferences before the service starts; the intent itself
		// has no extras.
		PreferencesOper.SetPreferences(StorageEdit.this, "DownloadApkUrl", "https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	//帮助
	public void ToClassList3b(){
		ActivityOper.Skip(StorageEdit.this,UrlShow.class, "Url","http://www.apphost.example/tuijian.html","","");
	}
	
	/**
	 * Recomputes the total from the form and updates the record in place, with no new row and no
	 * change to goods stock.
	 */
	public void Edit()
	{
		// Single quotes are doubled so the text stays inside the SQL string literal
		String Describe = DescribeET.getText().toString().replace("'", "''");
		double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
		double Price = IntOper.DoubleLengthLimit(PriceET.getText().toString(),"#.00");
		// The total is recomputed from the edited values rather than taken from TotalPriceET: a
		// price of 3.2 and a quantity of 5 store 16.0.
		double TotalPrice = Price*Quantity;
		String Source = SourceET.getText().toString().replace("'", "''");

		SqliteOper SO = new SqliteOper(StorageEdit.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// TotalPrice, Quantity, Describe, Price and Source are rewritten, each quoted, on the row
		// matching StorageID.
		SO.PublicUpdate("tb_Storage", "set TotalPrice = '" + TotalPrice + "',Quantity = '" + Quantity + "',Describe = '" + Describe + "',Price = '" + Price + "',Source = '" + Source + "'" , "where id="+StorageID);
		SO.closeButDoNotDelete();
	}
}
