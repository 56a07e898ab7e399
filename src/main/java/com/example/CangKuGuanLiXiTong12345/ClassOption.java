/*
 * A screen where the user picks a class, grade and area from three spinners filled from a bundled
 * SQLite database, then opens NewCustomer with the chosen ids. Each Set*Id method reads one table
 * into a display list and a parallel id array, then binds a spinner whose selection writes the
 * matching id into a field and into preferences. ToClassList reads those three fields when
 * building the intent. onCreate must bind the layout before the ad view, buttons and spinners are
 * used. Within a fixed date range, the recommendation button, the ad and the options menu are
 * hidden.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassOption extends PublicClass2 {
	private Button Button01;
	private Button Button02;
	private RelativeLayout adView;
	private AdView adView2;
	
	int ig=0;
	int year2=0;int month2=0;	int day2=0;
	int Hour2=0;	int Minute2=0;
	
	private Spinner ClassIdS;
	private ArrayAdapter<String> ClassIdAA;
	private List<String> ClassIdL = new ArrayList<String>();
	/**
	 * Parallel to ClassIdL: slot i holds the database id of spinner position i. Slot 0 is reserved
	 * for the fixed first entry, whose id is "0".
	 */
	private String[] ClassIdSZ=new String[1000];	//ID
	/**
	 * The id currently chosen in the spinner. It stays "0" until a selection event arrives, and it
	 * is what ToClassList sends as the ClassId extra.
	 */
	private String ClassId="0";
	/**
	 * The id to preselect. Each row's id is compared against it while the spinner is filled; it
	 * starts as "0", so position 0 is chosen unless a row with id "0" exists.
	 */
	private String ClassId2="0";
	
	private Spinner GradeIdS;
	private ArrayAdapter<String> GradeIdAA;
	private List<String> GradeIdL = new ArrayList<String>();
	private String[] GradeIdSZ=new String[1000];	//ID
	private String GradeId="0";
	private String GradeId2="0";
	
	private Spinner AreaIdS;
	private ArrayAdapter<String> AreaIdAA;
	private List<String> AreaIdL = new ArrayList<String>();
	private String[] AreaIdSZ=new String[1000];	//ID
	private String AreaId="0";
	private String AreaId2="0";
	@Override
	protected void onResume() { 
		super.onResume(); 
		StatService.onResume(this); 
	}
	@Override 
	protected void onPause() { 
		super.onPause(); 
		StatService.onPause(this); 
	}
	
	@Override
	public void onBackPressed(){
		// super is not called, so the default back behaviour does not run here; the outcome is
		// left to ActivityStack.DelSingle.
		ActivityStack.DelSingle(this);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad view created in onCreate before the activity itself is torn down.
		adView2.destroy();
		super.onDestroy(); 
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_option);
		
		// Must run before the ad is added and the listeners are set, because those steps use the
		// Button01, Button02 and adView fields it fills.
		BindingLayout();
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(ClassOption.this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {
			public void onAdSwitch() {
				Log.w("","onAdSwitch");
			}
			public void onAdShow(JSONObject info) {
				Log.w("","onAdShow "+info.toString());
			}
			public void onAdReady(AdView adView) {	
				Log.w("","onAdReady "+adView);
			}
			public void onAdFailed(String reason) {
				Log.w("","onAdFailed "+reason);
			}
			public void onAdClick(JSONObject info) {}
			public void onAdClose(JSONObject arg0) {
				Log.w("","onAdClose");
			}
		});
		// The ad view is placed inside the RelativeLayout container taken from the layout.
		adView.addView(adView2);
    	
    	
    	ActivityStack.Add(this);
		this.setTitle("\u5ba2\u6237\u5206\u7c7b\u67e5\u8be2");
		
		// Each call needs setContentView to have run already, since each looks up its spinner with
		// findViewById.
		this.SetClassId();
		this.SetGradeId();
		this.SetAreaId();
		
		
		// Hide the recommendation button and the ad on these dates
		int NowDate=TimeOper.getNowIntDate();
		// The same date window is checked in onCreateOptionsMenu, so the button, the ad and the
		// menu are hidden together.
		if(NowDate>=20160911 && NowDate<=20160912){
			Button02.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.INVISIBLE);
		}
		
		
		this.Button01.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {ToClassList(NewCustomer.class);}});
		
		this.Button02.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {ToClassList3b();}});
		
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int NowDate=TimeOper.getNowIntDate();
		// Outside the window the menu is inflated. Inside it nothing is inflated, but true is
		// still returned, so the menu has no items.
		if(NowDate<20160911 || NowDate>20160912){
        	getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Options1 starts the APK download and Options2 opens the recommendation page, the same
		// action as Button02. Any other item is ignored, yet true is returned for it.
		switch(item.getItemId()){
			case R.id.Options1:ToClassList3();break;
			case R.id.Options2:ToClassList3b();break;
		}
		return true;
	}
	
	public void BindingLayout(){
		this.Button01=(Button)findViewById(R.id.Button01);
		this.Button02=(Button)findViewById(R.id.Button02);
		this.adView=(RelativeLayout)findViewById(R.id.adView);
	}
	
	
	
	public void ToClassList(Class<?> TheClass){
		Intent intent = new Intent();
		intent.setClass(this, TheClass);
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are removed instead of a second copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId",this.ClassId);
		intent.putExtra("GradeId",this.GradeId);
		intent.putExtra("AreaId",this.AreaId);
		startActivity(intent);
	}
	
	/**
	 * The download URL is saved under the DownloadApkUrl preference key before DownloadService is
	 * started.
	 */
	public void ToClassList3(){PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");Intent intent = new Intent();intent.setClass(this, DownloadService.class);startService(intent);}
	public void ToClassList3b(){		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.appsite.example/tuijian.html", "", "");}
	
	public void SetClassId(){
		this.ClassIdL.add("\u4e0d\u9650");
		this.ClassIdSZ[0]="0";
		// ig is the next free slot, starting at 1 because slot 0 holds the fixed entry. ig2
		// remembers the position to preselect.
		int ig=1;		int ig2=0;
		SqliteOper SO =new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor=SO.PublicSelect("id,Name","tb_Class","where 1=1","order by id asc");
		while (cursor.moveToNext()){
			try{
				this.ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				// Example: rows (id "5", Name A) and (id "9", Name B) give the list [fixed, A, B]
				// and ClassIdSZ ["0","5","9"]. A row that throws here is skipped silently.
				this.ClassIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));if(this.ClassIdSZ[ig].equals(this.ClassId2))ig2=ig;
				ig++;
			}catch(Exception ex){}
		}
		// The cursor is closed before the helper is closed, and both are done before the list is
		// handed to the adapter.
		cursor.close();SO.closeButDoNotDelete();
		ClassIdS = (Spinner) findViewById(R.id.ClassIdS);
		ClassIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.ClassIdL);
		ClassIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ClassIdS.setAdapter(ClassIdAA);
		ClassIdS.setSelection(ig2);
		ClassIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The spinner position indexes the parallel id array. In the example above,
				// picking position 2 sets ClassId to "9" and saves "9" under the ClassId key.
				ClassId=ClassIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "ClassId", ClassId);
				arg0.setVisibility(View.VISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		// Forces the spinner visible on every focus change, as the selection callbacks also do.
		ClassIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Same steps as SetClassId, but for tb_Grade. It fills GradeIdL and GradeIdSZ, preselects by
	 * GradeId2, and saves the choice under the GradeId key.
	 */
	public void SetGradeId(){
		this.GradeIdL.add("\u4e0d\u9650");
		this.GradeIdSZ[0]="0";
		int ig=1;		int ig2=0;
		SqliteOper SO =new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor=SO.PublicSelect("id,Name","tb_Grade","where 1=1","order by id asc");
		while (cursor.moveToNext()){
			try{
				this.GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				// Position i in GradeIdL and GradeIdSZ[i] describe the same row, because the name
				// and the id are stored at the same step.
				this.GradeIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));if(this.GradeIdSZ[ig].equals(this.GradeId2))ig2=ig;
				ig++;
			}catch(Exception ex){}
		}
		cursor.close();SO.closeButDoNotDelete();
		GradeIdS = (Spinner) findViewById(R.id.GradeIdS);
		GradeIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.GradeIdL);
		GradeIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		GradeIdS.setAdapter(GradeIdAA);
		GradeIdS.setSelection(ig2);
		GradeIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// GradeId is what ToClassList passes on as the GradeId extra.
				GradeId=GradeIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "GradeId", GradeId);
				arg0.setVisibility(View.VISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		GradeIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Same steps as SetClassId, but for tb_Area. It fills AreaIdL and AreaIdSZ, preselects by
	 * AreaId2, and saves the choice under the AreaId key.
	 */
	public void SetAreaId(){
		this.AreaIdL.add("\u4e0d\u9650");
		this.AreaIdSZ[0]="0";
		int ig=1;		int ig2=0;
		SqliteOper SO =new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		Cursor cursor=SO.PublicSelect("id,Name","tb_Area","where 1=1","order by id asc");
		while (cursor.moveToNext()){
			try{
				this.AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				// The id is compared with AreaId2, which starts as "0", so a row whose id is "0"
				// would become the preselected position.
				this.AreaIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));if(this.AreaIdSZ[ig].equals(this.AreaId2))ig2=ig;
				ig++;
			}catch(Exception ex){}
		}
		cursor.close();SO.closeButDoNotDelete();
		AreaIdS = (Spinner) findViewById(R.id.AreaIdS);
		AreaIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.AreaIdL);
		AreaIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		AreaIdS.setAdapter(AreaIdAA);
		AreaIdS.setSelection(ig2);
		AreaIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Maps the spinner position back to its area id. Position 0 always maps to "0".
				AreaId=AreaIdSZ[arg2];
				PreferencesOper.SetPreferences(ClassOption.this, "AreaId", AreaId);
				arg0.setVisibility(View.VISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
		AreaIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
	
	
	
	
}
