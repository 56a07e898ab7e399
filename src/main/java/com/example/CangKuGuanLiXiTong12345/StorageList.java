/*
 * Shows a list of storage-in records read from the local SQLite table tb_Storage and lets the user
 * edit or delete one through a dialog. onCreate reads the user, goods id and search key, builds a
 * WHERE clause, and fills a SimpleAdapter with one text line per row. It also stores each row's id
 * in SMSSZ at the same position as that row's list entry. onItemClick uses the tapped position to
 * look up SMSSZ and choose an action. When records exist, two tagged rows are added at the end;
 * one opens a recommendation page and the other starts a download service.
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
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StorageList extends PublicClass implements AdapterView.OnItemClickListener {
	private ListView listView=null;	
	private Button button1,button2;
	private String UserID,Key;
	private int GoodsID=0;
	/**
	 * The index of each SMSSZ slot must match a list position. The loop bound in onCreate caps how
	 * many rows can be filled.
	 */
	private String[] SMSSZ = new String[500];//用于获取列表中的基础数据，供点击事件使用
	private RelativeLayout adView;
	private AdView adView2= null;//百度广告

	@Override
	protected void onResume(){
		super.onResume();
		//百度
		StatService.onResume(this);
		//判断用户是否已登陆
		if(!PublicClass.IfLogin2(this))
			{
			// The login check runs on every resume, so coming back to this screen after logging
			// out also removes it.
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
		// The default back handling is not called, so leaving the screen relies on removing it
		// from the activity stack.
		ActivityStack.DelSingle(this);//移除Activity	    
    }

	@Override
	protected void onDestroy() {
		// adView2 is created in onCreate, so it is already set by the time onDestroy runs.
		adView2.destroy();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		super.onCreate(savedInstanceState);
		// UserID is kept as a string and is joined unquoted into the WHERE clause below.
		UserID=PreferencesOper.GetPreferences(StorageList.this,"UserID","0");
		GoodsID=StringOper.getListActivityString(StorageList.this,"GoodsID",0);
		Key=StringOper.getListActivityString(StorageList.this,"Key","");//Key是用于列表搜索的关键字
		
		// requestWindowFeature must come before setContentView, which is why the layout is chosen
		// only after the window settings. Math.random() lies in [0,1), so randomsel is 1 or 2 with
		// equal chance.
		int randomsel = (int) (Math.random() * 2 + 1);//两种布局随机选其一
		if( randomsel ==1 ){			
			setContentView(R.layout.list3);     		
		}else{
			setContentView(R.layout.list3b);
		}
		BindingLayout();	
		PublicClass.SetTable(this);   //给表格一些属性
		
		// 设置Actionbar主题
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
		
		// The default filter limits rows to the current user. A positive GoodsID replaces that
		// filter entirely, and the key search is then skipped. Otherwise a non-empty Key adds an
		// OR of LIKE matches over seven columns. Example: Key a'b becomes a''b, so each pattern
		// reads '%a''b%'.
		String where="where UserID="+UserID;
		if(GoodsID>0){
			where="where GoodsID="+GoodsID;
			}else{
				if(!StringOper.equals(Key,"")){
					//转义单引号，防止拼接SQL出错
					String safeKey=Key==null?null:Key.replace("'","''");
					where=where+" and (UpdateTime like '%"+safeKey+"%' or Name like '%"+safeKey+"%' or Quantity like '%"+safeKey+"%' or Source like '%"+safeKey+"%' or Price like '%"+safeKey+"%' or Describe like '%"+safeKey+"%' or Unit like '%"+safeKey+"%')";
				}
			}
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		// Rows come newest first because of order by id desc.
		Cursor cursor=SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID","tb_Storage", where,"order by id desc");
		List<Map<String, Object>> lists=new ArrayList<Map<String, Object>>(); 

		int ig=0;
		// Each row's id goes to SMSSZ[ig] and its text goes to lists at the same index. The loop
		// stops once ig reaches 498, since 498 > 500-3, which leaves slots 498 and 499 for the two
		// extra rows added below.
		while (cursor.moveToNext()) { 
			SMSSZ[ig] = cursor.getString(cursor.getColumnIndex("id")); 
			
			Map<String, Object> map2=new HashMap<String, Object>(); 
			// Only the part of UpdateTime before the first space is shown. For a value "D T", the
			// line starts with D, then two spaces, the name, the storage-in word, the quantity and
			// the unit.
			String[] timeBreak=cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ");
			map2.put("TextView01", timeBreak[0]+"  "+cursor.getString(cursor.getColumnIndex("Name"))+"入库"+cursor.getString(cursor.getColumnIndex("Quantity"))+cursor.getString(cursor.getColumnIndex("Unit"))); 
			lists.add(map2); 
			ig++;
			if(ig>SMSSZ.length-3){
				break;
				}
			}
		int NowDate=TimeOper.getNowIntDate();
		if(NowDate>=20170211 && NowDate<=20170212){
			adView.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			}else{
		// The two extra rows are added only when at least one record was found. Their SMSSZ tags
		// AD1 and AD2 are what onItemClick tests for.
		if(ig>0){
			SMSSZ[ig] ="AD1";   
			Map<String, Object> map3=new HashMap<String, Object>(); 
			map3.put("TextView01", "                  "+"其他功能"); 
			lists.add(map3); 
			ig++;
			SMSSZ[ig] ="AD2";   
			Map<String, Object> map4=new HashMap<String, Object>(); 
			map4.put("TextView01", "                  "+"我的浏览器"); 
			lists.add(map4); 
			ig++;
		}
		}
		// SimpleAdapter maps the single TextView01 key of each map onto the view with the same id
		// in list_row2.
		SimpleAdapter adapter=new SimpleAdapter(this, 
				lists, 
				R.layout.list_row2, 
				new String[]{"TextView01"}, 
				new int[]{R.id.TextView01}); 
		this.setListAdapter(adapter);		
		listView=getListView();
		listView.setOnItemClickListener(this);
		// The cursor and database are closed only after every row has been copied into lists; the
		// adapter holds those maps, not the cursor.
		cursor.close();
		SO.closeButDoNotDelete();
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		// The extra rows are added only when ig is above 0, so ig==0 here means no records
		// matched.
		if(ig==0){
			MessageOper.LocatableMessage(this,"\n\n暂无相关入库记录!\n\n请在物品分类管理中添加入库\n\n",0,200,2);
			}
		
		//添加入库
		button1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ToClassList(StorageAdd.class,"","");
			}
		});
		//下载应用
				button2.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						ToClassList3();
					}
				});
	}
	
	 /** 
     *Activity页面跳转 
     */  
 	public void ToClassList(Class<?> cls,String GoodsIDXC,String StorageIDXC)   {
 		
 	    //定义要跳转的Activity,通过Intent对象来实现跳转
 		Intent intent = new Intent();
 		// With FLAG_ACTIVITY_CLEAR_TOP, if cls is already in the task, the activities above it are
 		// closed instead of a new copy being stacked. Both ids are passed as strings.
 		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);       //清除目标Activity之上的Activity
 		intent.setClass(this, cls);   //将当前的activity与要跳转的activity封装到Intent中,得到启动入口
 		intent.putExtra("GoodsID", GoodsIDXC);
 		intent.putExtra("StorageID", StorageIDXC);
 		startActivity(intent);	         
 	}
 	/**
 	 * The download URL is written to preferences under DownloadApkUrl before the service starts.
 	 * The intent itself carries no extras.
 	 */
 	public void ToClassList3(){		
		//记录下载地址并启动下载服务
		PreferencesOper.SetPreferences(StorageList.this,"DownloadApkUrl","https://www.appsite.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");//写入Shared偏好设置
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		this.startService(intent);		
	}
	public void ToClassList3b(){		
		//定义要跳转的Activity,通过Intent对象来实现跳转
		ActivityOper.Skip(StorageList.this,UrlShow.class,"Url","http://www.appsite.example/tuijian.html","","");
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so no options items are added.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
			// index is the tapped list position, which equals the SMSSZ slot filled in onCreate.
			// Any value other than the two tags or title is a record id, passed to the dialog.
			if(StringOper.equals(SMSSZ[index],"AD1") ){
				this.ToClassList3b();
			}else if(StringOper.equals(SMSSZ[index],"AD2")  ){
				this.ToClassList3();
			}else if(!StringOper.equals(SMSSZ[index],"title") ){
			ShowAlertDialog(SMSSZ[index]);	
			}
	}
	
	
	public void BindingLayout(){
		button1 = (Button)this.findViewById(R.id.button1);
		button2 = (Button)this.findViewById(R.id.button2);
		adView = (RelativeLayout)this.findViewById(R.id.adView);//取得广告对象
	}
	//自定义弹出框  
	private void ShowAlertDialog(final String StorageIDXC){
		// The dialog is shown first and then its window content is replaced with alert_dialog4,
		// whose buttons are looked up below.
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
        AlertDialog1.show();
        Window window1 = AlertDialog1.getWindow();
        window1.setContentView(R.layout.alert_dialog4);
        
        //编辑
        Button Button01 = (Button)window1.findViewById(R.id.Button01);
        Button01.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			AlertDialog1.cancel();
    			ToClassList(StorageEdit.class,GoodsID+"",StorageIDXC);
    		}
    	});
        //删除
        Button Button02 = (Button)window1.findViewById(R.id.Button02);
        Button02.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			AlertDialog1.cancel();
    			//TableItem,ItemID
    			Delete("tb_Storage","where id="+StorageIDXC);
    			ToClassList(StorageList.class,GoodsID+"",StorageIDXC);
    		}
    	});
        
	}
}
