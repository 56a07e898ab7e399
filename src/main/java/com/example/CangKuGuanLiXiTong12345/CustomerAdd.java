/*
 * Runs a full-screen Android screen for adding a customer record to a local SQLite database, with
 * a banner ad and usage statistics. onCreate binds the widgets, attaches the ad, fills three
 * spinners (status, grade, area) from lookup tables, and wires the buttons. Each spinner's
 * listener keeps the chosen row id in a field (ClassId, GradeId, AreaId) and mirrors it into
 * preferences. Add reads those fields together with the text inputs and inserts a row, unless a
 * row with the same mobile number already exists. Two promotion buttons, and the matching menu
 * items, start a download service or open a web page.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerAdd extends PublicClass2 {
	int ig=0,year2=0,month2=0,day2=0,Hour2=0,Minute2=0; 
	private Button SWGJButton;
	private Button CountButton; 
	private Button InstallButton; 
	private EditText NameET;
	private EditText MobilePhoneET;
	private EditText AddressET;
	private EditText QQET;
	private EditText WeChatET;
	private EditText DescriptionET;
	private RelativeLayout adView;
	//嵌入“百度移动联盟”
	private AdView adView2; 
	
	private String id;
	
	@Override 
    protected void onResume() { 
        super.onResume(); 
        // Page statistics are recorded per resume/pause pair, so onPause must make the matching
        // StatService call.
        StatService.onResume(this);
    } 
 
    @Override 
    protected void onPause() {  
        super.onPause(); 
        StatService.onPause(this); 
    }
    
    @Override  
    public void onBackPressed() { 
    	// super.onBackPressed is not called, so the default finish does not run here; closing is
    	// handed to ActivityStack.DelSingle instead.
    	ActivityStack.DelSingle(CustomerAdd.this);  
    } 
    
    @Override
    protected void onDestroy() {
    	// adView2 is only created in onCreate, so this relies on onCreate having completed.
    	adView2.destroy();
        super.onDestroy();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and full-screen flags are requested before setContentView, because
		// Android only accepts feature requests before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_add);
		 
		
		// Must run before adView.addView and the button listeners below, which use the fields
		// assigned here.
		BindingLayout();
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2=new AdView(this, PublicClass.adPlaceId);
		 adView2.setListener(new AdViewListener(){

			@Override
			public void onAdClick(JSONObject arg0) {
			} 

			@Override
			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose"); 
			}

			@Override
			public void onAdFailed(String arg0) {
				Log.w("", "onAdFailed " + arg0);
			}

			@Override
			public void onAdReady(AdView arg0) {
				Log.w("", "onAdReady " + arg0);
			}

			@Override
			public void onAdShow(JSONObject arg0) {
				Log.w("", "onAdShow " + arg0.toString());
			}

			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}
			
		}); 
		// The ad view is placed inside the RelativeLayout container from the layout, so hiding
		// that container below hides the ad as well.
		adView.addView(adView2); 
        
		
		// Registering with ActivityStack pairs with the ActivityStack.DelSingle call made on back
		// press.
		ActivityStack.Add(this);
		setTitle("添加客户");
	 
		// Each call opens and closes its own database connection and replaces its spinner's
		// adapter, so they depend only on setContentView having run.
		SetClassId();
		SetGradeId();
		SetAreaId();
		
	 
		// hide the promotion buttons and the ad on these dates
		int NowDate=TimeOper.getNowIntDate();
		// The bounds are compared as yyyymmdd integers, inclusive at both ends. Inside that range
		// both promotion buttons are removed from the layout and the ad container is made
		// invisible while keeping its space.
		if(NowDate>=20160911&&NowDate<=20160912){
			SWGJButton.setVisibility(View.GONE);
			InstallButton.setVisibility(View.GONE);
			adView.setVisibility(View.INVISIBLE);
		}
		
		 
		
		SWGJButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 ToClassList3(); 
				}
		      });
		
		 
		
		CountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 
				 // A missing name is checked first, so only one message is shown even when both
				 // inputs are invalid.
				 if(NameET.getText().toString().length()<1){
					 MessageOper.LocatableMessage(CustomerAdd.this, "\n\n请输入客户姓名！\n\n", 0, 250, 1); 
				 }else
				 if(MobilePhoneET.getText().toString().length()<11){
					 MessageOper.LocatableMessage(CustomerAdd.this, "\n\n请输入手机号码！\n\n", 0, 250, 1); 
				 }else{
					 Add();
				 }
	     
				
			}
	      });
		
		 
		
		InstallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3b(); 
				
			}
	      });
		 

	}
	/**------------------------ToolsBar-----------------------*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The two menu items mirror the SWGJButton and InstallButton actions.
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3(); 
			break;
		case R.id.Options2:
			ToClassList3b(); 
			break;
		}
	    return true;  
	}
	  
	 
	 
	public void BindingLayout(){
		SWGJButton=(Button) findViewById(R.id.SWGJButton);
		CountButton=(Button) findViewById(R.id.CountButton); 
		InstallButton=(Button) findViewById(R.id.InstallButton); 
		NameET=(EditText) findViewById(R.id.NameET);
		MobilePhoneET=(EditText) findViewById(R.id.MobilePhoneET);
		AddressET=(EditText) findViewById(R.id.AddressET);
		QQET=(EditText) findViewById(R.id.QQET);
		WeChatET=(EditText) findViewById(R.id.WeChatET);
		DescriptionET=(EditText) findViewById(R.id.DescriptionET);
		 
		adView=(RelativeLayout) findViewById(R.id.adView);
		
	}
	  
	
	
	/**
	 * Clears activities above the target if it is already in the task, and always passes ClassId
	 * "1" as an extra.
	 */
	public void ToClassList(Class<?> cls) {
		   
		Intent intent=new Intent();
    	intent.setClass(CustomerAdd.this,cls);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
    	intent.putExtra("ClassId", "1");
	    startActivity(intent); 
	}
    
   
    
    public void ToClassList3(){ 
		// The URL is written to preferences before the service is started, so it is in place by
		// the time the service runs.
		PreferencesOper.SetPreferences(CustomerAdd.this, "DownloadApkUrl","https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent=new Intent();
	    intent.setClass(CustomerAdd.this,DownloadService.class);
	    startService(intent);
    }
    
    public void ToClassList3b(){
    	ActivityOper.Skip(CustomerAdd.this,UrlShow.class, "Url", "http://www.vendor.example/tuijian.html", "", "");
    	
    }
 
	// escapes single quotes for use inside an SQL string literal
	private String Sql(String s){
		// Doubling single quotes keeps values inside the quoted SQL literals built in Add. For
		// example, O'Neil becomes O''Neil.
		return s.replace("'", "''");
	}
	
	public void Add() {
		Time t = new Time();
		t.setToNow(); 
		int Year= t.year;  
		// Time.month counts from 0, so one is added. March is stored as 3, not 2.
		int  Month =(t.month+1);  
		int Day= t.monthDay;  
		// Parts are not zero-padded. For example, 9:05:07 on 3 March 2024 gives "2024-3-3 9:5:7",
		// so these strings do not sort chronologically as text.
		String DateTime=Year+"-"+Month+"-"+Day+" "+t.hour+":"+t.minute+":"+t.second;
		
		SqliteOper SO=new SqliteOper(CustomerAdd.this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921); 
		// Duplicate detection uses the mobile number alone. Two customers with the same name but
		// different numbers are both accepted.
		Cursor cursor=SO.PublicSelect("id", "tb_SMS", "where MobilePhone='"+Sql(MobilePhoneET.getText().toString())+"'", "order by id asc");
		
		if(cursor.moveToNext()){

			MessageOper.LocatableMessage(CustomerAdd.this, "\n\n用户已存在\n\n", 0, 200, 1);
		}else{
			// Every value, including the numeric date parts and the spinner ids, is written as a
			// quoted string. A spinner left on its placeholder contributes "0".
			SO.PublicInsert("tb_SMS", "GradeId,ClassId,AreaId,DateTime,Day,Month,Year,Name,MobilePhone,Address,QQ,WeChat,Description", 
					       "'"+GradeId+"','"+ClassId+"','"+AreaId+"','"+DateTime+"','"+Day+"','"+Month+"','"+Year+"','"+Sql(NameET.getText().toString())+"','"+Sql(MobilePhoneET.getText().toString())+"','"+Sql(AddressET.getText().toString())+"','"+Sql(QQET.getText().toString())+"','"+Sql(WeChatET.getText().toString())+"','"+Sql(DescriptionET.getText().toString())+"'");
			MessageOper.LocatableMessage(CustomerAdd.this, "\n\n已添加\n\n", 0, 200, 1);
			
			 
		}	
		// Both the cursor and the connection are closed on either branch, after the message has
		// been shown.
		cursor.close(); 
		SO.closeButDoNotDelete();
		
		 
	}
	    
	 //全局控件均放这里
	   
	 private Spinner ClassIdS;
	 private ArrayAdapter<String> ClassIdAA;
	 private List<String> ClassIdL = new ArrayList<String>(); 
	 /**
	  * Parallel to ClassIdL: position i in the spinner maps to ClassIdSZ[i], with index 0 reserved
	  * for the placeholder id "0".
	  */
	 private String[] ClassIdSZ = new String[1000];
	 /**
	  * ClassId holds the current selection used by Add. ClassId2 is the id to preselect when the
	  * spinner is built.
	  */
	 private String ClassId="0",ClassId2="0";
		
	 public void SetClassId(){
		 
		  // The placeholder is added first, so database rows start at spinner index 1, matching ig
		  // starting at 1.
		  ClassIdL.add("请选择客户状态");  
		 ClassIdSZ[0]="0";
		 
		 int ig=1,ig2=0;  
		 SqliteOper SO=new SqliteOper(CustomerAdd.this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);  
		 Cursor cursor=SO.PublicSelect("id,Name", "tb_Class", "where 1=1", "order by id asc"); 
	 
		 while(cursor.moveToNext()){ 
			 try{
				ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name"))); 
				ClassIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				// Finds the row whose id equals ClassId2 so it can be preselected. If none
				// matches, ig2 stays 0 and the placeholder is shown.
				if(ClassIdSZ[ig].equals(ClassId2)){
					ig2=ig;
				}
				// ig is advanced only after both the name and the id have been stored, keeping the
				// list and the array aligned for that row.
				ig++;
			 } catch(Exception e) {}
			   
		 }
		 cursor.close(); 
		 SO.closeButDoNotDelete();   
		 
		 ClassIdS = (Spinner) findViewById(R.id.ClassIdS);  
		 ClassIdAA = new ArrayAdapter<String>(CustomerAdd.this,android.R.layout.simple_spinner_item,ClassIdL);  
		 ClassIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		 ClassIdS.setAdapter(ClassIdAA);  
		 ClassIdS.setSelection(ig2);
		
		 ClassIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
	   	       public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {        
	   	    	// arg2 is the spinner position, which indexes ClassIdSZ directly thanks to the
	   	    	// alignment kept in the loop above.
	   	    	ClassId=ClassIdSZ[arg2]; 
	   	    	// The choice is also saved under the "ClassId" preference key, so it outlives this
	   	    	// screen.
	   	    	PreferencesOper.SetPreferences(CustomerAdd.this, "ClassId", ClassId);
	   	    	arg0.setVisibility(View.VISIBLE);       
	   	       }  
	   	       public void onNothingSelected(AdapterView<?> arg0) {  
	   	    	 arg0.setVisibility(View.VISIBLE);        
	   	       }});
	   	    
	 
		 ClassIdS.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener(){
	   	    @Override
	   	    public void onFocusChange(View v, boolean hasFocus) {
	   	    	v.setVisibility(View.VISIBLE); 
	   	    }});
	}
	
	
	 private Spinner GradeIdS;
	 private ArrayAdapter<String> GradeIdAA;
	 private List<String> GradeIdL = new ArrayList<String>(); 
	 private String[] GradeIdSZ = new String[1000];
	 private String GradeId="0",GradeId2="0";
		
	 /**
	  * Same pattern as SetClassId, but reading tb_Grade. It fills GradeIdL and GradeIdSZ, keeps
	  * GradeId current for Add, and stores the choice under the "GradeId" preference key.
	  */
	 public void SetGradeId(){
		 
		  GradeIdL.add("请选择客户等级");  
		 GradeIdSZ[0]="0";
		 
		 int ig=1,ig2=0;  
		 SqliteOper SO=new SqliteOper(CustomerAdd.this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);  
		 Cursor cursor=SO.PublicSelect("id,Name", "tb_Grade", "where 1=1", "order by id asc"); 
	 
		 while(cursor.moveToNext()){ 
			 try{
				GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name"))); 
				GradeIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(GradeIdSZ[ig].equals(GradeId2)){
					ig2=ig;
				}
				ig++;
			 } catch(Exception e) {}
			   
		 }
		 cursor.close(); 
		 SO.closeButDoNotDelete();   
		 
		 GradeIdS = (Spinner) findViewById(R.id.GradeIdS);  
		 GradeIdAA = new ArrayAdapter<String>(CustomerAdd.this,android.R.layout.simple_spinner_item,GradeIdL);  
		 GradeIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		 GradeIdS.setAdapter(GradeIdAA);  
		 GradeIdS.setSelection(ig2);
		
		 GradeIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
	   	       public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {        
	   	    	// Maps the spinner position to the grade row id. Position 0 gives "0".
	   	    	GradeId=GradeIdSZ[arg2]; 
	   	    	PreferencesOper.SetPreferences(CustomerAdd.this, "GradeId", GradeId);
	   	    	arg0.setVisibility(View.VISIBLE);       
	   	       }  
	   	       public void onNothingSelected(AdapterView<?> arg0) {  
	   	    	 arg0.setVisibility(View.VISIBLE);        
	   	       }});
	   	    
	 
		 GradeIdS.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener(){
	   	    @Override
	   	    public void onFocusChange(View v, boolean hasFocus) {
	   	    	v.setVisibility(View.VISIBLE); 
	   	    }});
	}
	
	
	 private Spinner AreaIdS;
	 private ArrayAdapter<String> AreaIdAA;
	 private List<String> AreaIdL = new ArrayList<String>(); 
	 private String[] AreaIdSZ = new String[1000];
	 private String AreaId="0",AreaId2="0";
	 
	 /**
	  * Same pattern as SetClassId, but reading tb_Area. It fills AreaIdL and AreaIdSZ, keeps
	  * AreaId current for Add, and stores the choice under the "AreaId" preference key.
	  */
	 public void SetAreaId(){
		 
		 AreaIdL.add("请选择所属区域");  
		 AreaIdSZ[0]="0";
		 
		 int ig=1,ig2=0;  
		 SqliteOper SO=new SqliteOper(CustomerAdd.this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);  
		 Cursor cursor=SO.PublicSelect("id,Name", "tb_Area", "where 1=1", "order by id asc"); 
	 
		 while(cursor.moveToNext()){ 
			 try{
				AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name"))); 
				AreaIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				// AreaId2 is "0" when the field is initialised, so a row is preselected only if
				// its id is literally "0"; otherwise the placeholder stays selected.
				if(AreaIdSZ[ig].equals(AreaId2)){
					ig2=ig;
				}
				ig++;
			 } catch(Exception e) {}
			   
		 }
		 cursor.close(); 
		 SO.closeButDoNotDelete();   
		 
		 AreaIdS = (Spinner) findViewById(R.id.AreaIdS);  
		 AreaIdAA = new ArrayAdapter<String>(CustomerAdd.this,android.R.layout.simple_spinner_item,AreaIdL);  
		 AreaIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		 AreaIdS.setAdapter(AreaIdAA);  
		 AreaIdS.setSelection(ig2);
		
		 AreaIdS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
	   	       public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {        
	   	    	// Maps the spinner position to the area row id. Position 0 gives "0".
	   	    	AreaId=AreaIdSZ[arg2]; 
	   	    	PreferencesOper.SetPreferences(CustomerAdd.this, "AreaId", AreaId);
	   	    	arg0.setVisibility(View.VISIBLE);       
	   	       }  
	   	       public void onNothingSelected(AdapterView<?> arg0) {  
	   	    	 arg0.setVisibility(View.VISIBLE);        
	   	       }});
	   	    
	 
		 AreaIdS.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener(){
	   	    @Override
	   	    public void onFocusChange(View v, boolean hasFocus) {
	   	    	v.setVisibility(View.VISIBLE); 
	   	    }});
	}
	  
}
