/*
 * Lists customer records from the tb_SMS table of a local SQLite database as a tappable list, with
 * a header row first and, outside a fixed range of TimeOper.getNowIntDate values, two ad rows
 * last. onCreate reads the search key and the ClassId/GradeId/AreaId filters passed in, builds a
 * WHERE clause, and fills both the adapter rows and the parallel SMSSZ array, so a list position
 * is also an SMSSZ index. onItemClick reads SMSSZ to choose between opening a promo page, starting
 * the download service, or showing ShowAlertDialog, which offers editing the customer or calling
 * the stored phone number. An ad banner is attached in onCreate and destroyed in onDestroy.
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
import android.net.Uri;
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

//最新客户
public class NewCustomer extends PublicClass implements AdapterView.OnItemClickListener {
	
	private ListView listView = null;
	
	/**
	 * Search text; "0", the default when no key is passed in, means no text search is applied.
	 */
	private String Key="";
	/**
	 * For this and the next two filter ids, 0 means that column is not filtered.
	 */
	private int ClassId;
	private int GradeId;
	private int AreaId;
	
	private RelativeLayout adView;//广告flag
	
	private AdView adView2; // 广告条接口
	
	/**
	 * One entry per list row at the same index: "title" at 0, "id,MobilePhone" for each customer,
	 * then "AD1" and "AD2". The 200 slots cap the list at 197 customers plus the two ad rows.
	 */
	private String[] SMSSZ=new String[200];//相关客户
	
	//恢复
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		}
	
	//暂停
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		}
	
	//返回键监听事件  
	public void onBackPressed(){
		//关闭当前页面
		ActivityStack.DelSingle(this);
		}
	
	//销毁之前
	@Override
	protected void onDestroy() {
         // Releases the ad banner view before the activity itself is torn down.
         adView2.destroy();
         super.onDestroy();
		}
	
	//创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.
			 		FLAG_FULLSCREEN, WindowManager.LayoutParams.
			 		FLAG_FULLSCREEN); 		
		super.onCreate(savedInstanceState);
		//取界面参数
		Key=StringOper.getListActivityString(this,"Key","0");
		ClassId=StringOper.getListActivityString(this,"ClassId",0);
		GradeId=StringOper.getListActivityString(this,"GradeId",0);
		AreaId=StringOper.getListActivityString(this,"AreaId",0);
		
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 with roughly equal chance,
		// picking one of two layouts.
		int Rand=(int) (Math.random() * 2 + 1);
		if(Rand==1){
		  setContentView(R.layout.list1);// 引用布局1a
		  }else{
		  setContentView(R.layout.list1b);// 引用布局1b
		  }
		
		// Must run after setContentView, because it looks up the adView container that the banner
		// is added to below.
		BindingLayout();//底层绑定
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);//设置广告条标题栏颜色
		
		adView2 = new AdView(this, PublicClass.adPlaceId); //媒介Id
		adView2.setListener(new AdViewListener() {     
		@Override
		public void onAdSwitch() {
				Log.w("", "onAdSwitch");         
		}         
		@Override
		public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());         
		}         
		@Override
		public void onAdReady(com.baidu.mobads.AdView adView) {
				Log.w("", "onAdReady " + adView);         
		}         
		@Override
		public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);         
		}         
		@Override
		public void onAdClick(JSONObject info) {         
		}         
		@Override
		public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
		}     
		});         
		adView.addView(adView2); //广告条
		
		ActivityStack.Add(this);
		setTitle("最新客户");
		
		// "1=1" is a placeholder so the id filters below can always be appended with " and ...",
		// whether or not a search key was given.
		String where="where 1=1";
		//搜客户列表
		if(!StringOper.equals(Key,"0")){
		  //转义单引号
		  String KeySql = Key == null ? null : Key.replace("'", "''");
		  where="where (Name like '%"+KeySql+"%' or MobilePhone like '%"+KeySql+"%' or Address like '%"+KeySql+"%' or QQ like '%"+KeySql+"%' or WeChat like '%"+KeySql+"%')";
		  }
		// Each non-zero id adds one equality test, e.g. Key "0", ClassId 3 and AreaId 5 give
		// "where 1=1 and ClassId=3 and AreaId=5".
		if(ClassId!=0 || GradeId!=0 || AreaId!=0){
		  if(ClassId!=0){where=where+" and ClassId="+ClassId;}
		  if(GradeId!=0){where=where+" and GradeId="+GradeId;}
		  if(AreaId!=0){where=where+" and AreaId="+AreaId;}
		  }
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","kehuguanxiguanli921.db",R.raw.kehuguanxiguanli921);
		// Newest records come first by descending id; only the five selected columns can be read
		// from the cursor.
		Cursor cursor = SO.PublicSelect("id,Name,MobilePhone,Month,Day","tb_SMS",where,"order by id desc");
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int ig = 0;
		// Row 0 is the column header, so SMSSZ[0] is marked "title" and tapping it does nothing.
		SMSSZ[ig]="title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "客户姓名");
		map.put("TextView02", "联系电话");
		map.put("TextView03", "日期");
		lists.add(map);
		// Worked limit: after the customer at index 197 is stored, ig>=197 ends the loop, leaving
		// indexes 198 and 199 for AD1 and AD2.
		while(cursor.moveToNext()) {
          ig++;
          // Stores id and phone joined by a comma; onItemClick splits this back into the two
          // arguments of ShowAlertDialog.
          SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"))+","+cursor.getString(cursor.getColumnIndex("MobilePhone"));
          map = new HashMap<String, Object>();
          map.put("TextView01", cursor.getString(cursor.getColumnIndex("Name")));
          map.put("TextView02", cursor.getString(cursor.getColumnIndex("MobilePhone")));
          map.put("TextView03", cursor.getString(cursor.getColumnIndex("Month")) + "-" + cursor.getString(cursor.getColumnIndex("Day")));
          lists.add(map);
          //留出两个广告位
          if(ig>=(SMSSZ.length-3)){break;}
          }
		
		//关闭活动
		int NowDate=TimeOper.getNowIntDate();
		// Within this inclusive range of TimeOper.getNowIntDate values the banner is hidden; the
		// ad-row condition below is its exact complement, so the ad rows are skipped in the same
		// range.
		if(NowDate>=20160911 && NowDate<=20160912){
		   adView.setVisibility(View.GONE); 
		   }
		//客户广告
		if((NowDate<20160911 || NowDate>20160912) && ig>0){
			   // Reached only when at least one customer row exists; each ad row sets only
			   // TextView02, so its other two columns stay blank.
			   ig++;
			   SMSSZ[ig]="AD1";
	           map = new HashMap<String, Object>();
	           map.put("TextView02", "其它功能");
	           lists.add(map);
	           ig++;
			   SMSSZ[ig]="AD2";
	           map = new HashMap<String, Object>();
	           map.put("TextView02", "上网助手");
	           lists.add(map);
			   }
		// Each map key is bound to the TextView with the same id in list_row1; a key missing from
		// a map leaves that view empty.
		SimpleAdapter adapter = new SimpleAdapter(NewCustomer.this, lists, R.layout.list_row1,
				new String[] {"TextView01","TextView02","TextView03" },
				new int[] { R.id.TextView01,R.id.TextView02,R.id.TextView03});
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
		// The rows were already copied into maps, so the cursor and database can be closed once
		// the adapter is set.
		cursor.close();
		SO.closeButDoNotDelete();
		// ig is 0 only when no customer was found, since the ad rows are skipped in that case; the
		// notice then appears over the lone header row.
		if(ig == 0){
		   MessageOper.LocatableMessage(this,"\n\n暂无相关客户记录!\n\n请添加客户信息\n\n",0,200,2);
		   }
		}
	
	//跳转到新的Activity
	//ClassBut-跳转的Activity关联类名
	//GoodsIDXC-第一个参数
	//WithdrawIDXC-第二个参数
	public void ToClassList(Class<?> ClassBut,String GoodsIDXC,String WithdrawIDXC){
		// With CLEAR_TOP, if the target activity is already in the task it is brought forward and
		// the activities above it are finished; GoodsID and WithdrawID travel as string extras.
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除上一个顶层的Activity
		intent.setClass(this,ClassBut);
		// 传入参数
		intent.putExtra("GoodsID",GoodsIDXC);
		intent.putExtra("WithdrawID",WithdrawIDXC);
		startActivity(intent);
		}
	
	//跳转到新的Activity
	public void ToClassList2(Class<?> ClassBut,String idXC){
		// Same as ToClassList but with a single "id" extra; ShowAlertDialog uses it to open
		// CustomerEdit for the tapped record.
		Intent intent=new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除上一个顶层的Activity
		intent.setClass(this,ClassBut);
		// 传入参数
		intent.putExtra("id",idXC);
		startActivity(intent);
		}
	
	//跳转到新的功能
	public void ToClassList3(){
		//保存下载地址
		PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		// The download link is saved under the DownloadApkUrl preference first, then
		// DownloadService is started with no extras.
		Intent intent;  
        intent = new Intent();    
        intent.setClass(this,DownloadService.class);    
        startService(intent);
		}
	
	//跳转到新的功能
	public void ToClassList3b(){
		// Opens UrlShow with the page link passed as the "Url" extra.
		ActivityOper.Skip(this,UrlShow.class, "Url", "http://www.apphost.example/tuijian.html", "", "");
		}
	
	//生成菜单
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  // Returns true without inflating a menu, so the options menu has no items.
	  return true;
	 }
	
	//点击列表
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position equals the SMSSZ index because header, customer and ad rows went into the list
		// and SMSSZ in the same order. A customer entry is split with limit -1, which keeps an
		// empty trailing phone, so index 1 always exists.
		if( StringOper.equals(SMSSZ[position],"AD1") ){
        	ToClassList3b();
			}else if( StringOper.equals(SMSSZ[position],"AD2") ){
        	ToClassList3();
			}else if(!StringOper.equals(SMSSZ[position],"title") ){
			//显示提示框
			ShowAlertDialog(SMSSZ[position].split(",", -1)[0],SMSSZ[position].split(",", -1)[1]);
			}
		}
	
	//绑定布局
	public void BindingLayout(){

		// adView is the RelativeLayout slot in either layout that receives the banner view.
		adView=(RelativeLayout)findViewById(R.id.adView);
		}
	
	//提示对话框
	private void ShowAlertDialog(final String idXC2,final String MobilePhone) {
			// The custom layout is set on the window after show(), replacing the default dialog
			// content; the four buttons are looked up from that layout.
			final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
			AlertDialog1.show();
			Window window1 = AlertDialog1.getWindow();
		    window1.setContentView(R.layout.alert_dialog5);
			//继续
			Button Continue=(Button) window1.findViewById(R.id.Button01);
	        Continue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToClassList2(CustomerEdit.class,idXC2); //跳转到客户详情
					AlertDialog1.cancel();
				}
			});
	        //拨打电话
	        Button cancel= (Button) window1.findViewById(R.id.Button02);
	        cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly with the stored number instead of
					// opening the dialer.
					Uri uri = Uri.parse("tel:"+MobilePhone);  //联系人的号码  
	                Intent it = new Intent(Intent.ACTION_CALL, uri);  
	                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                NewCustomer.this.startActivity(it);
					AlertDialog1.cancel();
				}
			});
	        //上网助手
	        Button Button03= (Button) window1.findViewById(R.id.Button03);
	        Button03.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToClassList3();
					AlertDialog1.cancel();
				}
			});
	        //其它功能
	        Button Button04= (Button) window1.findViewById(R.id.Button04);
	        Button04.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToClassList3b();
					AlertDialog1.cancel();
				}
			});
	        //关闭活动
			int NowDate=TimeOper.getNowIntDate();
			// Same TimeOper range as in onCreate: while it holds, the two extra buttons are hidden
			// together with the banner.
			if(NowDate>=20160911 && NowDate<=20160912){
				Button03.setVisibility(View.GONE); 
				Button04.setVisibility(View.GONE);
				}
			}
	
}
