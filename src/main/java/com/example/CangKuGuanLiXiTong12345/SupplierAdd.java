/*
 * Collects supplier details in a form and inserts them as one row into the local SQLite table
 * tb_Supplier. onCreate picks one of two layouts, binds the fields through BindingLayout, reads
 * UserID and ClassID, and wires up the buttons. The save button checks the fields in order, and
 * only when all pass does it call add, then finish and exit the process. Other buttons dial the
 * entered phone number, open the entered website in UrlShow, or start a download service. The
 * options menu offers the download and a recommendation page.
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
import android.net.Uri;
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

public class SupplierAdd extends PublicClass2 {
	//命名含button的为按钮
		private EditText  CompanyET,NameET,AddressET,TelephoneET,WebsiteET,DescribeET,SequenceET;
		private Button CountButton,Button01,SWGJButton, Button03,Button04 ;
		private String UserID;
		private RelativeLayout adView;
		private AdView adView2= null;//百度广告
		int ig=0;
		/**
		 * ClassID defaults to 0, is set in onCreate through StringOper.getActivityString, and is
		 * stored with the new supplier.
		 */
		private int  ClassID=0;
		@Override
		protected void onResume(){
			super.onResume();
			//百度
			StatService.onResume(this);
			//判断用户是否已登陆
			if(!PublicClass.IfLogin2(this))
				{
				// The login check runs on every resume, so this form is removed if the user is no
				// longer logged in.
				ActivityStack.DelSingle(this);//移除Activity	
			}
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			//百度
			StatService.onPause(this);
		}
		
		@Override
		public void onBackPressed() {  
			// The default back handling is not called, so closing the form relies on removing it
			// from the activity stack.
			ActivityStack.DelSingle(this);//移除Activity	    
	    }

		@Override
		protected void onDestroy() {
			// adView2 is assigned in onCreate before onDestroy can run.
			adView2.destroy();
			super.onDestroy();
		}
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
		super.onCreate(savedInstanceState);     
		// randomsel is 1 or 2 with equal chance. Each layout must contain every id looked up in
		// BindingLayout.
		int randomsel = (int) (Math.random() * 2 + 1);//两种布局随机选其一
		if( randomsel ==1 ){			
			setContentView(R.layout.supplier_add1);     		
		}else{
			setContentView(R.layout.supplier_add1b);
		}
		// BindingLayout must run after setContentView, because findViewById searches the layout
		// that was chosen.
		BindingLayout();
		PublicClass.SetTable(this);//给表格一些属性
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		//百度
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
		   
		    public void onAdClick(JSONObject info) {  
		    }  
		   
		    public void onAdClose(JSONObject info) {  
		        Log.w("", "onAdClose");  
		    }  
		});  
		adView.addView(adView2);
		ActivityStack.Add(this);//加入Activity到List栈中，便于销毁
		   setTitle("添加供应商-仓库管理系统");
		UserID=PreferencesOper.GetPreferences(SupplierAdd.this,"UserID","0");
		ClassID=StringOper.getActivityString(SupplierAdd.this,"ClassID",0);
		int NowDate=TimeOper.getNowIntDate();
		if(NowDate>=20170211 && NowDate<=20170212){
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
			}
		// INVISIBLE hides Button01 but keeps its space in the layout, unlike GONE.
		Button01.setVisibility(View.INVISIBLE);
		SWGJButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ToClassList3();
				}
			});
		CountButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The checks stop at the first failing field, so only one message shows at a time.
				// Telephone needs at least 10 characters and the other required fields need at
				// least 1. Website and Describe may be left empty.
				if(CompanyET.getText().toString().length()<1){
					MessageOper.LocatableMessage(SupplierAdd.this,"\n\n请输入公司名称！\n\n",0,200,1);
					}else if(NameET.getText().toString().length()<1){
						MessageOper.LocatableMessage(SupplierAdd.this,"\n\n请输入联系人！\n\n",0,200,1);
						}else if(AddressET.getText().toString().length()<1){
							MessageOper.LocatableMessage(SupplierAdd.this,"\n\n请输入联系地址！\n\n",0,200,1);		    				
							}else if(TelephoneET.getText().toString().length()<10){
								MessageOper.LocatableMessage(SupplierAdd.this,"\n\n请输入联系电话！\n\n",0,200,1);
							}else if(SequenceET.getText().toString().length()<1){
								MessageOper.LocatableMessage(SupplierAdd.this,"\n\n请输排序编号！\n\n",0,200,1);
							}else{
							add();
							// After the insert the activity finishes and System.exit(0) ends the
							// whole process.
							SupplierAdd.this.finish();
							System.exit(0);
						}	
				}
			});
		
		Button03.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// ACTION_CALL dials directly rather than opening the dialer, and it needs the
				// CALL_PHONE permission. The number text is used as typed.
				Uri uri = Uri.parse("tel:" + TelephoneET.getText().toString() );
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
				}
			});
		Button04.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				String Website=WebsiteET.getText().toString().toLowerCase();
				ActivityOper.Skip(SupplierAdd.this,UrlShow.class,"Url",Website.startsWith("https://") ? Website : "http://"+Website.replace("http://",""),"","");
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);   //对应menu文件
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {   //菜单项的点击事件
		// The method always returns true, so the event counts as handled even for ids not in the
		// switch.
		super.onOptionsItemSelected(item);
		switch(item.getItemId()){
		case R.id.Options1:	
			this.ToClassList3();
			break;
		case R.id.Options2:	
			this.ToClassList3b();
			break;
		default:
			break;
		}
		return true;
	}
	 public void BindingLayout(){
			SWGJButton = (Button)this.findViewById(R.id.SWGJButton);
			CountButton = (Button)this.findViewById(R.id.CountButton);
			Button01 = (Button)this.findViewById(R.id.Button01);
			Button03 = (Button)this.findViewById(R.id.Button03);
			Button04 = (Button)this.findViewById(R.id.Button04);
			CompanyET = (EditText)this.findViewById(R.id.CompanyET);
			SequenceET = (EditText)this.findViewById(R.id.SequenceET);
			NameET = (EditText)this.findViewById(R.id.NameET);
			AddressET = (EditText)this.findViewById(R.id.AddressET);
			TelephoneET = (EditText)this.findViewById(R.id.TelephoneET);
			WebsiteET = (EditText)this.findViewById(R.id.WebsiteET);
			DescribeET = (EditText)this.findViewById(R.id.DescribeET);
			adView = (RelativeLayout)this.findViewById(R.id.adView);//取得广告对象
		}
	 
		/** 
	     *Activity页面跳转 
	     */  
	 	public void ToClassList(Class<?> cls)   {
	 		
	 	    //定义要跳转的Activity,通过Intent对象来实现跳转
	 		Intent intent = new Intent();
	 		intent.setClass(this, cls);   //将当前的activity与要跳转的activity封装到Intent中,得到启动入口
	 		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);       //清除目标Activity之上的Activity
	 		// The ClassId extra is always the string "1".
	 		intent.putExtra("ClassId", "1");
	 		
	 		startActivity(intent);
	 	}
	 	public void ToClassList3(){		
			//记录下载地址并启动下载服务
			PreferencesOper.SetPreferences(SupplierAdd.this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");//写入Shared偏好设置
			Intent intent = new Intent();
			intent.setClass(this, DownloadService.class);
			this.startService(intent);
			
		}
		public void ToClassList3b(){		
			//定义要跳转的Activity,通过Intent对象来实现跳转
			ActivityOper.Skip(SupplierAdd.this,UrlShow.class,"Url","http://www.appsite.example/tuijian.html","","");
		}
		/** 
		 *添加数据
		 */
		public void add()
		{
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			// Time.month is 0-based, hence the +1. The hour runs from 0 to 23.
			int year = t.year;	int monthly = t.month+1;	int Day = t.monthDay;	int hour = t.hour; //0-23
			int minute = t.minute;	int second = t.second;	
			// The parts are not zero-padded; hour 9, minute 5 and second 7 give 9:5:7.
			String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
			//转义单引号，防止拼接SQL出错
			String Company=CompanyET.getText().toString().replace("'","''");
			int Sequence=StringOper.ToInt(SequenceET.getText().toString());
			String Name=NameET.getText().toString().replace("'","''");
			String Address=AddressET.getText().toString().replace("'","''");
			String Telephone=TelephoneET.getText().toString().replace("'","''");
			String Website=WebsiteET.getText().toString().replace("'","''");
			String Describe=DescribeET.getText().toString().replace("'","''");
			
			SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
			// The columns and values are listed in the same order. Every value, including ClassID,
			// Sequence and UserID, is written as a quoted literal.
			SO.PublicInsert("tb_Supplier","Describe,Website,Telephone,Address,Name,ClassID,Company,UpdateTime,Sequence,UserID",
					"'"+Describe+"','"+Website+"','"+Telephone+"','"+Address+"','"+Name+"','"+ClassID+"','"+Company+"','"+UpdateTime+"','"+Sequence+"','"+UserID+"'");
			// Closes the connection but keeps the database file.
			SO.closeButDoNotDelete();//不删库
		}
}
