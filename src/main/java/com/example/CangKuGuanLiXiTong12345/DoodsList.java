/*
 * Shows goods records from the local SQLite database, filtered either by a category id or by the
 * user id plus an optional search key, and sorted by a passed ordering clause. onCreate reads the
 * filter values, builds the WHERE clause, and fills a SimpleAdapter with a header row, one row per
 * record and sometimes a trailing extra row. SMSSZ is filled in step with the adapter list and
 * holds a tag for each row, so onItemClick can map a tapped position back to a record id. Tapping
 * a record opens a dialog whose five buttons start other activities through ToClassList, passing
 * the category and the record id as extras.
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

public class DoodsList extends PublicClass implements AdapterView.OnItemClickListener{
	private Button button1;
	private Button button2;
	private ListView listView = null;
	private int ClassID=0;  
	private String UserID;
	/**
	 * Holds one tag per list position. Index 0 is "title" for the header, the following entries
	 * hold record ids, and an optional last entry is "AD1". The size of 600 caps how many records
	 * can be listed.
	 */
	private String[] SMSSZ = new String[600];
	private String Key,Order;
	private RelativeLayout adView;
	private AdView adView2;
    @Override  
    protected void onResume() {  
        super.onResume();  
        StatService.onResume(this);
        // If IfLogin2 reports no login, the activity removes itself through ActivityStack, so
        // coming back here after a logout closes the list.
        if(!PublicClass.IfLogin2(this)) ActivityStack.DelSingle(DoodsList.this);
    }  
     
    @Override   
    protected void onPause() { 
    	super.onPause();  
        StatService.onPause(this);
    }
	public void onBackPressed()
	{
		// Back is routed through ActivityStack.DelSingle rather than the default handling.
		ActivityStack.DelSingle(DoodsList.this);
	}
	@Override
	protected void onDestroy()
	{
		// adView2 is always created in onCreate, and destroy releases that ad view before the
		// activity goes.
		adView2.destroy();
		super.onDestroy();
	}
	@Override  
    protected void onCreate(Bundle savedInstanceState)  
    {  
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        super.onCreate(savedInstanceState);  
		UserID=PreferencesOper.GetPreferences(this,"UserID","0");
		ClassID=StringOper.getListActivityString(this,"ClassID",0);
		Key=StringOper.getListActivityString(this,"Key","");
		// Order is appended verbatim after "order by". By default the list is sorted on Sequence
		// in descending order.
		Order=StringOper.getListActivityString(this,"Order","Sequence desc");
		// Picks one of two layouts with equal chance. Math.random()*2+1 lies in [1,3), so the int
		// cast gives 1 or 2.
		if((int)(Math.random()*2+1)==1) setContentView(R.layout.list3);
		else setContentView(R.layout.list3b);
		// BindingLayout must run after setContentView, because findViewById searches the chosen
		// layout. Both layouts therefore need button1, button2 and adView.
		BindingLayout();
        PublicClass.SetTable(this);
        AppActivity.setActionBarColorTheme( AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME );
        adView2 = new AdView(this, PublicClass.adPlaceId);
        adView2.setListener( new AdViewListener() {
        	@Override
        	public void onAdSwitch(){
        		Log.w("", "onAdSwitch");
        	}

        	@Override
        	public void onAdShow(JSONObject info){
        		Log.w("", "onAdShow "+ info.toString());
        	}

        	@Override
        	public void onAdReady(AdView adView){
        		Log.w("", "onAdReady "+ adView);
        	}

        	@Override
        	public void onAdFailed(String reason){
        		Log.w("", "onAdFailed "+ reason);
        	}

        	@Override
        	public void onAdClick(JSONObject info){
        	}
			@Override
			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}
        });
        // adView is the RelativeLayout container from the layout, and adView2 is the ad view
        // placed inside it.
        adView.addView(adView2);
		ActivityStack.Add(DoodsList.this);
		
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",
	     		R.raw.cangkuguanlixitong12345);
     	String where="where UserID="+UserID;
     	// A positive ClassID replaces the user filter entirely, and the search key is then
     	// ignored. For example, ClassID 5 gives "where ClassID=5". Otherwise the query is limited
     	// to UserID and may add the key filter.
     	if(ClassID>0) where="where ClassID="+ClassID;
     	else {
     		if(!StringOper.equals(Key,"")) {
     			// escape quotes so the search text stays inside the SQL literals
     			String safeKey = Key == null ? null : Key.replace("'", "''");
     			where+=" and (Name like '%"+safeKey+"%' or UpdateTime like '%"+safeKey
     					+"%' or Unit like '%"+safeKey
     					+"%' or Stock like '%"+safeKey
     					+"%' or StorageLocation like '%"+safeKey
     					+"%' or Describe like '%"+safeKey
     					+"%' or PurchasePrice like '%"+safeKey
     					+"%' or SellingPrice like '%"+safeKey+"%')";
     		}
    		// Both buttons are hidden whenever the list is not for a single category.
    		button1.setVisibility(View.GONE);
    		button2.setVisibility(View.GONE);
     	}
     	Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Stock", "tb_Doods", where, 
 				"order by "+Order);
     	List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>(); 
int ig=0;
// Row 0 is the column header. Its "title" tag makes onItemClick ignore taps on it.
SMSSZ[ig] = "title";
 Map<String, Object> map = new HashMap<String, Object>();
 map.put("TextView01", "");
 map.put("TextView02", "物品名称");
 map.put("TextView03", "库存");
  lists.add(map);

     	while(cursor.moveToNext())
     	{
// ig is both the list position and the row number shown in TextView01, so records start at
// position 1.
ig++; SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));
 Map<String, Object> map1 = new HashMap<String, Object>();
 map1.put("TextView01", ig+"");
 map1.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
 map1.put("TextView03", cursor.getString(cursor.getColumnIndex("Stock"))+"");
  lists.add(map1);
			// The loop breaks once ig reaches 598, since 600-3 is 597. This leaves index 599 free
			// for the "AD1" tag, so SMSSZ cannot overflow.
			if(ig>SMSSZ.length-3) break; 		
     	}
     	int NowDate=TimeOper.getNowIntDate();
// Within a fixed date range, the ad container and button2 are hidden and no trailing row is added.
// Otherwise the "AD1" row is appended only when at least one record was listed.
if(NowDate>=20170211&&NowDate<=20170212) {
	adView.setVisibility(RelativeLayout.GONE);
	button2.setVisibility(Button.GONE);
}
else if(ig>0) {
ig++; SMSSZ[ig] = "AD1";
 Map<String, Object> map2 = new HashMap<String, Object>();
 map2.put("TextView01", "");
 map2.put("TextView02", "其他功能");
 map2.put("TextView03", "");
 lists.add(map2);
}
 SimpleAdapter adapter = new SimpleAdapter(this, lists, R.layout.list_row,
  new String[] { "TextView01", "TextView02", "TextView03"},
  new int[] { R.id.TextView01, R.id.TextView02, R.id.TextView03 });
    this.setListAdapter(adapter);
    listView = getListView();
    listView.setOnItemClickListener(this); 
     	// The cursor is closed only after the loop has consumed it and the adapter has been built.
     	cursor.close();SO.closeButDoNotDelete();
    button1.setText("添加物品");
        
     	// ig is still 0 only when no records were read, because the AD row needs ig>0. In that
     	// case an empty-result message is shown.
     	if(ig==0) MessageOper.LocatableMessage(this,"\n\n暂无相关物品!\n\n请在物品分类管理中添加物品\n\n"
     			,0,200,2);
 		button1.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 		    	  // ClassID is passed as a string and the id extras are empty, so the target
 		    	  // screen receives only the category.
 		    	  ToClassList(DoodsAdd.class,ClassID+"","");
 			}
 		});
 		button2.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 							ToClassList3();
 			}
 		});
    } 
	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP. It puts idXC under both "id" and "GoodsID", so the
	 * target can read either key.
	 */
	public void ToClassList(Class<?> cls,String ClassIDXC,String idXC)
	{
		    Intent intent = new Intent(); 
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    intent.setClass(this, cls); 
		    intent.putExtra("ClassID", ClassIDXC);
		    intent.putExtra("id", idXC);
		    intent.putExtra("GoodsID", idXC);
		    startActivity(intent); 
	}
	/**
	 * Writes the download address to the "DownloadApkUrl" preference first, so it is already
	 * stored when DownloadService starts.
	 */
	public void ToClassList3()
	{
		PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	public void ToClassList3b()
	{
		ActivityOper.Skip(DoodsList.this,UrlShow.class,"Url",
				"http://www.vendor.example/tuijian.html","","");         
	}
    @Override  
    public boolean onCreateOptionsMenu(Menu menu)   
    {  
        return true;  
    } 
	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
		// position indexes SMSSZ directly because the adapter list and SMSSZ were filled in the
		// same order. split(",")[0] keeps the text before the first comma of the tag.
		if(StringOper.equals(SMSSZ[position],"AD1")) ToClassList3b();
		else if(!StringOper.equals(SMSSZ[position],"title"))
			ShowAlertDialog(ClassID+"",SMSSZ[position].split(",")[0]); 
	}
	public void BindingLayout()
	{
		button1=(Button) findViewById(R.id.button1);
		button2=(Button) findViewById(R.id.button2);
		adView=(RelativeLayout) findViewById(R.id.adView);
	}
	/**
	 * The dialog is shown first and its window content is replaced afterwards. The five buttons
	 * are then looked up on that window, and each calls ToClassList with the same category and
	 * record id.
	 */
	private void ShowAlertDialog(String ClassIDXC,String idXC)
	{
		AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow(); 
		window1.setContentView(R.layout.alert_dialog3); 
		Button Button01=(Button)window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
		    	  ToClassList(DoodsEdit.class,ClassIDXC,idXC);
			}                                                     
		}); 
		Button Button02=(Button)window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
		    	  ToClassList(StorageAdd.class,ClassIDXC,idXC);
			}                                                     
		}); 
		Button Button03=(Button)window1.findViewById(R.id.Button03);
		Button03.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
		    	  ToClassList(WithdrawAdd.class,ClassIDXC,idXC);
			}                                                     
		});    
		Button Button04=(Button)window1.findViewById(R.id.Button04);
		Button04.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
		    	  ToClassList(WithdrawList.class,ClassIDXC,idXC);
			}                                                     
		});  
		Button Button05=(Button)window1.findViewById(R.id.Button05);
		Button05.setOnClickListener(new View.OnClickListener() {       
			public void onClick(View v) {
		    	  ToClassList(StorageList.class,ClassIDXC,idXC);
			}                                                     
		});    
	}
}
