/*
 * Edits an existing customer row: on creation it reads the row whose id arrives with the launching
 * activity, fills the text fields, then builds three spinners (status, grade, area) from lookup
 * tables and preselects the stored ids. The stored lookup ids, the fields ending in 2, must be
 * read before the Set methods run, because those methods match against them. A spinner pick writes
 * the chosen id into ClassId, GradeId or AreaId and into preferences. The save button checks name
 * and phone, rejects a phone held by another row, and updates the row in place; other buttons
 * start a download service, open a web page, or dial the entered number.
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
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerEdit extends PublicClass2 {
	private AdView adView2;
	private RelativeLayout adView;
	private Button SWGJButton,CountButton,InstallButton,DialButton;
	private EditText NameET,MobilePhoneET,AddressET,QQET,WeChatET,DescriptionET;
	private TextView DateTimeTV;
	
	/**
	 * Row id of the customer being edited, taken from the activity extras with "0" as default; it
	 * is concatenated unquoted into the where clauses below.
	 */
	private String id;
	int ig=0,year2=0,month2=0,day2=0,Hour2=0,Minute2=0;
	
	/**
	 * Each spinner uses a parallel pair: the list holds display names and the array holds the
	 * matching table id at the same index, with index 0 the prompt mapped to "0". The arrays have
	 * 1000 slots, so a lookup table must stay under 1000 rows.
	 */
	private List<String> ClassIdL = new ArrayList<String>();
	private String[] ClassIdSZ = new String[1000];
	/**
	 * ClassId is the id currently picked in the spinner and is what Add writes; ClassId2 is the
	 * value read from the stored row and is used only to choose the starting selection.
	 */
	private String ClassId="0",ClassId2="0";
	private ArrayAdapter<String> ClassIdAA;
	private Spinner ClassIdS;
	
	private List<String> GradeIdL = new ArrayList<String>();
	private String[] GradeIdSZ = new String[1000];
	private String GradeId="0",GradeId2="0";
	private ArrayAdapter<String> GradeIdAA;
	private Spinner GradeIdS;
	
	private List<String> AreaIdL = new ArrayList<String>();
	private String[] AreaIdSZ = new String[1000];
	private String AreaId="0",AreaId2="0";
	private ArrayAdapter<String> AreaIdAA;
	private Spinner AreaIdS;
	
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
		// Removes this activity through ActivityStack in place of the default back handling.
		ActivityStack.DelSingle(this);
    }
	@Override
	protected void onDestroy() {
		// Releases the ad view created in onCreate, which is where adView2 is assigned.
		adView2.destroy();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature and fullscreen flags are requested before setContentView, because
		// requestWindowFeature throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_edit);
		// Binds the views before anything below touches them; the view fields stay null until this
		// runs.
		BindingLayout();// 绑定控件
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {
           public void onAdSwitch() {
           	Log.w("", "onAdSwitch");
          }
          public void onAdShow(JSONObject info) {
               Log.w("", "onAdShow " + info.toString());
          }
          public void onAdReady(AdView arg0) {
          	Log.w("", "onAdReady " + arg0);
          }
          public void onAdFailed(String arg0) {
          	Log.w("", "onAdFailed " + arg0);
          }
          public void onAdClose(JSONObject arg0) {
          	Log.w("", "onAdClose");
          }
          public void onAdClick(JSONObject arg0) {
          	
          }
      });
		// Places the ad inside the container that BindingLayout found.
		adView.addView(adView2);
		ActivityStack.Add(this);
		this.setTitle("添加客户");
		int NowDate = TimeOper.getNowIntDate();
		// Within a fixed range of integer dates the download and recommendation buttons are
		// removed and the ad container becomes invisible; outside that range they show as laid
		// out.
		if(NowDate >= 20160911 && NowDate <= 20160912){
			SWGJButton.setVisibility(View.GONE);
			InstallButton.setVisibility(View.GONE);
			adView.setVisibility(View.INVISIBLE);
		}
		id = StringOper.getActivityString(this,"id","0");
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		String ColNames = "id,AreaId,ClassId,GradeId,Name,MobilePhone,Address,QQ,WeChat,Year,Month,Day,DateTime,Description";
		// At most one row is expected. If the id matches nothing, the fields stay empty and the
		// three stored ids keep "0", so every spinner starts on its prompt.
		Cursor cursor = SO.PublicSelect(ColNames, "tb_SMS", "where id=" + id, "");
		if( cursor.moveToNext()){
			// A failure while reading any column is swallowed, leaving that field and the ones
			// after it unset.
			try{
				NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
				MobilePhoneET.setText(cursor.getString(cursor.getColumnIndex("MobilePhone")));
				AddressET.setText(cursor.getString(cursor.getColumnIndex("Address")));
				QQET.setText(cursor.getString(cursor.getColumnIndex("QQ")));
				WeChatET.setText(cursor.getString(cursor.getColumnIndex("WeChat")));
				DescriptionET.setText(cursor.getString(cursor.getColumnIndex("Description")));
				DateTimeTV.setText(cursor.getString(cursor.getColumnIndex("DateTime")));
				ClassId2 = cursor.getString(cursor.getColumnIndex("ClassId"));
				GradeId2 = cursor.getString(cursor.getColumnIndex("GradeId"));
				AreaId2 = cursor.getString(cursor.getColumnIndex("AreaId"));
			}catch(Exception e){
			}
		}
		cursor.close();;	
		SO.closeButDoNotDelete();
		
		// These run after the row is read, because each one compares table ids with ClassId2,
		// GradeId2 or AreaId2 to pick its starting item.
		SetClassId();
		SetGradeId();
		SetAreaId();
		
		SWGJButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				ToClassList3();
			}
		});
		
		CountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name is reported first, then a phone shorter than 11 characters; the
				// row is saved only when both checks pass.
				if(NameET.getText().toString().length() < 1){
					MessageOper.LocatableMessage(CustomerEdit.this,"\n\n请输入客户姓名！\n\n", 0, 250, 1);
				}else if(MobilePhoneET.getText().toString().length() < 11){
					MessageOper.LocatableMessage(CustomerEdit.this,"\n\n请输入手机号码！\n\n", 0, 250, 1);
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
		
		DialButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls whatever text is in the phone field, with no check on its content.
				Uri uri = Uri.parse("tel:" + MobilePhoneET.getText().toString());
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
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
		// Both menu entries reuse the button actions: Options1 matches the download button and
		// Options2 the recommendation page.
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
	public void BindingLayout(){
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		InstallButton = (Button) findViewById(R.id.InstallButton);
		DialButton = (Button) findViewById(R.id.DialButton);
		
		NameET = (EditText) findViewById(R.id.NameET);
		MobilePhoneET = (EditText) findViewById(R.id.MobilePhoneET);
		AddressET = (EditText) findViewById(R.id.AddressET);
		QQET = (EditText) findViewById(R.id.QQET);
		WeChatET = (EditText) findViewById(R.id.WeChatET);
		DescriptionET = (EditText) findViewById(R.id.DescriptionET);
		
		DateTimeTV = (TextView) findViewById(R.id.DateTimeTV);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}
	/**
	 * CLEAR_TOP brings an existing instance of the target forward and finishes the activities
	 * above it; the target receives ClassId "1" as an extra.
	 */
	public void ToClassList(Class<?> cls){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}
	public void ToClassList3(){
		// The APK address is stored under the DownloadApkUrl key first, so it is in place when
		// DownloadService starts.
		PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(CustomerEdit.this, DownloadService.class);
		startService(intent);	
	}
	public void ToClassList3b(){
		// Opens UrlShow, passing the page address under the Url extra.
		ActivityOper.Skip(this, UrlShow.class,"Url", "http://apps.example/tuijian.html", "", "");
	}
	
	// 转义单引号，用于拼接 SQL 字符串
	private static String SqlText(String s){
		// Doubles each single quote so the value stays inside its quoted SQL literal, e.g. a'b
		// becomes a''b.
		return s.replace("'", "''");
	}
	public void Add(){
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		
		// Any row with the same phone whose id differs from this one counts as a clash. E.g.
		// editing id 7 while the phone matches rows 7 and 9 sets Exists; matching only row 7 does
		// not.
		Cursor cursor = SO.PublicSelect("id", "tb_SMS", "where MobilePhone='"+SqlText(MobilePhoneET.getText().toString())+"'","order by id asc");
		boolean Exists=false;//手机号是否已被其他客户使用
		while(cursor.moveToNext()){if(!StringOper.equals(cursor.getString(0),id)){Exists=true;}}
		if(Exists){
			MessageOper.LocatableMessage(this,"\n\n用户已存在\n\n", 0, 200, 1);
		}else{
		// Writes every editable column of this row using the current spinner ids, not the stored
		// ones; DateTime is not in the set list, so it keeps its stored value.
		SO.PublicUpdate("tb_SMS", "set AreaId='"+SqlText(AreaId)+"',ClassId='"+SqlText(ClassId)+"',GradeId='"+SqlText(GradeId)+"',Name='"+SqlText(NameET.getText().toString())+"',MobilePhone='"+SqlText(MobilePhoneET.getText().toString())+"',"
				+ "Address='"+SqlText(AddressET.getText().toString())+"',QQ='"+SqlText(QQET.getText().toString())+"',WeChat='"+SqlText(WeChatET.getText().toString())+"',Description='"+SqlText(DescriptionET.getText().toString())+"'", 
				"where id=" + id);
		MessageOper.LocatableMessage(this,"\n\n已修改\n\n", 0, 200, 1);
		}
		// The cursor and database are closed on both branches.
		cursor.close();;
		SO.closeButDoNotDelete();
	}
	/**
	 * Example: tb_Class rows (3,"A") and (5,"B") with ClassId2 "5" give the list [prompt,"A","B"]
	 * and ids ["0","3","5"], so ig2 becomes 2 and "B" is shown.
	 */
	public void SetClassId(){
		ClassIdL.add("请选择客户状态");
		ClassIdSZ[0]="0";
		// ig is the next free slot and starts at 1 because slot 0 holds the prompt; ig2 stays 0
		// when no id matches.
		int ig=1,ig2=0;
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		String ColNames = "id,Name";
		// The where 1=1 clause selects every row, ordered by id so the spinner order is stable.
		Cursor cursor = SO.PublicSelect(ColNames, "tb_Class", "where 1=1", "order by id asc");
		while( cursor.moveToNext()){
			try{
				ClassIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				ClassIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(ClassIdSZ[ig].equals(ClassId2)){
					ig2=ig;
				}
				ig++;
			}catch(Exception e){
			}
		}
		cursor.close();;	
		SO.closeButDoNotDelete();
		
		ClassIdS = (Spinner) findViewById(R.id.ClassIdS);		
		ClassIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ClassIdL);
		ClassIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ClassIdS.setAdapter(ClassIdAA);     
		// The selection is set before the listener is attached; the spinner reports its first
		// selection to the listener after layout, which is what fills ClassId with the stored
		// value.
		ClassIdS.setSelection(ig2);
        ClassIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView arg0,View arg1,int arg2,long arg3) {
        		// The position indexes straight into ClassIdSZ, so the prompt at position 0 yields
        		// "0". The choice is also saved under the ClassId preference key.
        		ClassId=ClassIdSZ[arg2];
        		PreferencesOper.SetPreferences(CustomerEdit.this,"ClassId",ClassId);
				// Forces the spinner visible on every selection and on focus change.
				arg0.setVisibility(View.VISIBLE);
            }
        	public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
        	}
        });
        //  焦点变化时触发事件
        ClassIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Same pattern as SetClassId over tb_Grade, matching GradeId2 for the start item and feeding
	 * GradeId and the GradeId preference key.
	 */
	public void SetGradeId(){
		GradeIdL.add("请选择客户等级");
		GradeIdSZ[0]="0";
		int ig=1,ig2=0;
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		String ColNames = "id,Name";
		Cursor cursor = SO.PublicSelect(ColNames, "tb_Grade", "where 1=1", "order by id asc");
		while( cursor.moveToNext()){
			try{
				GradeIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				GradeIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(GradeIdSZ[ig].equals(GradeId2)){
					ig2=ig;
				}
				ig++;
			}catch(Exception e){
			}
		}
		cursor.close();;	
		SO.closeButDoNotDelete();
		
		GradeIdS = (Spinner) findViewById(R.id.GradeIdS);		
		GradeIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GradeIdL);
		GradeIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		GradeIdS.setAdapter(GradeIdAA);     
		GradeIdS.setSelection(ig2);
        GradeIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView arg0,View arg1,int arg2,long arg3) {
        		// Position 0, the prompt, maps to "0".
        		GradeId=GradeIdSZ[arg2];
        		PreferencesOper.SetPreferences(CustomerEdit.this,"GradeId",GradeId);
				arg0.setVisibility(View.VISIBLE);
            }
        	public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
        	}
        });
        //  焦点变化时触发事件
        GradeIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Same pattern as SetClassId over tb_Area, matching AreaId2 for the start item and feeding
	 * AreaId and the AreaId preference key.
	 */
	public void SetAreaId(){
		AreaIdL.add("请选择所属区域");
		AreaIdSZ[0]="0";
		int ig=1,ig2=0;
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "kehuguanxiguanli921.db", R.raw.kehuguanxiguanli921);
		String ColNames = "id,Name";
		Cursor cursor = SO.PublicSelect(ColNames, "tb_Area", "where 1=1", "order by id asc");
		while( cursor.moveToNext()){
			try{
				AreaIdL.add(cursor.getString(cursor.getColumnIndex("Name")));
				AreaIdSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
				if(AreaIdSZ[ig].equals(AreaId2)){
					ig2=ig;
				}
				ig++;
			}catch(Exception e){
			}
		}
		cursor.close();;	
		SO.closeButDoNotDelete();
		
		AreaIdS = (Spinner) findViewById(R.id.AreaIdS);		
		AreaIdAA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AreaIdL);
		AreaIdAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		AreaIdS.setAdapter(AreaIdAA);     
		AreaIdS.setSelection(ig2);
		AreaIdS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView arg0,View arg1,int arg2,long arg3) {
        		// Position 0, the prompt, maps to "0".
        		AreaId=AreaIdSZ[arg2];
        		PreferencesOper.SetPreferences(CustomerEdit.this,"AreaId",AreaId);
				arg0.setVisibility(View.VISIBLE);
            }
        	public void onNothingSelected(AdapterView arg0) {
				arg0.setVisibility(View.VISIBLE);
        	}
        });
        //  焦点变化时触发事件
		AreaIdS.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				v.setVisibility(View.VISIBLE);
			}
		});
	}
}
