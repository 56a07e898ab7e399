/*
 * Lets the logged-in user change the password stored in tb_User of a local SQLite database.
 * onCreate binds the views, attaches the ad banner and wires the save button. Its handler
 * validates the three fields in a fixed order, compares the old password with GetPassword, then
 * calls Edit to write the new one and opens Type. The user id comes from the "UserID" preference,
 * and Edit also rewrites the "PasswordET" preference so a saved login keeps matching. onResume
 * closes the screen whenever PublicClass.IfLogin2 reports no login.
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

//修改密码
public class PasswordEdit extends PublicClass2 {
    private Button SWGJButton,CountButton;
    private EditText PasswordET,NewPasswordET,PasswordConfirmationET;
    /**
     * tb_User id read from preferences, "0" if absent; it is placed unquoted into the WHERE
     * clauses of Edit and GetPassword.
     */
    private String UserID;
    
    int ig=0;
    
    private int ClassID = 0; // 传入的类别编号
	
	private RelativeLayout adView;//广告flag
	private AdView adView2; // 广告条接口
    
	//恢复
		@Override
		protected void onResume() {
			// The login check runs on every resume, so the screen is also dropped when the user
			// comes back to it after logging out.
			super.onResume();
			StatService.onResume(this);
			
			//验证登陆,未登录则销毁当前Activity
			if(!PublicClass.IfLogin2(this)){
				ActivityStack.DelSingle(this);
				}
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
		
		// Yields 1 or 2 with roughly equal chance, choosing one of two layouts.
		int Rand=(int) (Math.random() * 2 + 1);
		if(Rand==1){
		  setContentView(R.layout.password_edit1);// 引用布局1a
		  }else{
		  setContentView(R.layout.password_edit1b);// 引用布局1b
		  }
		
		// Must follow setContentView and precede the listeners and adView.addView, since those use
		// the fields it fills.
		BindingLayout();//底层绑定
		//设置布局
		PublicClass.SetTable(PasswordEdit.this);
		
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
		
		setTitle("修改密码-仓库管理系统"); //标题
		
		ClassID=StringOper.getActivityString(this,"ClassID",0);
		UserID=PreferencesOper.GetPreferences(PasswordEdit.this,"UserID","0");
		
		ActivityStack.Add(this);
		
		//关闭活动
		int NowDate=TimeOper.getNowIntDate();
		// Within this inclusive range of TimeOper.getNowIntDate values the banner and the download
		// button are made INVISIBLE, so they still take up their space in the layout.
		if(NowDate>=20170211 && NowDate<=20170212){
		   adView.setVisibility(View.INVISIBLE); 
		   SWGJButton.setVisibility(View.INVISIBLE);
		   }
		
		CountButton.setText("保存修改");
		
		//上网助手的点击事件  
		SWGJButton.setOnClickListener(new  View.OnClickListener(){
				 @Override
				 public void onClick(View v){         
				    ToClassList3();         
				  }     
			 });
        
        //保存事件  
		CountButton.setOnClickListener(new  View.OnClickListener(){
			 @Override
			 public void onClick(View v){         
			    //空值验证
				if(PasswordET.getText().toString().length()<1){
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n请输入原始密码（旧密码）！\n\n",0,200,1);
					}else if( !StringOper.equals(PasswordET.getText().toString().toLowerCase(),GetPassword()) ){
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n原始密码输入错误！\n\n",0,200,1);
					}else if(NewPasswordET.getText().toString().length()<1){
					// The new password and its confirmation are compared exactly as typed, before
					// lowercasing, so "Ab" against "ab" is rejected even though both would be
					// saved as "ab".
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n请输入新的密码！\n\n",0,200,1);
					}else if(PasswordConfirmationET.getText().toString().length()<1){
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n请输入新密码确认！\n\n",0,200,1);
					}else if( !StringOper.equals(NewPasswordET.getText().toString(),PasswordConfirmationET.getText().toString()) ){
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n新密码确认   输入错误！\n\n",0,200,1);
					}else{
					//保存新密码
					Edit();
					//提示密码修改成功
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n密码修改成功！\n\n请记住您的新密码！\n\n",0,200,1);
					MessageOper.LocatableMessage(PasswordEdit.this,"\n\n密码修改成功！\n\n请记住您的新密码！\n\n",0,200,1);
					//跳回商品类别列表
					ToClassList(Type.class);
					}
			  }     
		 });
		}
	
	//生成菜单
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  // 导入菜单文件
	  getMenuInflater().inflate(R.menu.main, menu);
	  return true;
	 }
		   
	//添加对菜单事件的处理（当点击某项菜单时所执行的动作）
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	  // 菜单事件处理
	  super.onOptionsItemSelected(item);
	  
	  // Both menu items are handled here; any other id falls through and still returns true.
	  switch(item.getItemId()) {
	   // 上网助手
	   case R.id.Options1:
		 ToClassList3();
	     break; // 跳出switch语句
	   // 其它功能
	   case R.id.Options2:
		 ToClassList3b();
	     break; // 跳出switch语句
	  }
	  
	  return true;  //处理完成
	 }
	
	//绑定布局
	public void BindingLayout(){
		
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		PasswordET=(EditText)findViewById(R.id.PasswordET);
		NewPasswordET=(EditText)findViewById(R.id.NewPasswordET);
		PasswordConfirmationET=(EditText)findViewById(R.id.PasswordConfirmationET);
		adView=(RelativeLayout)findViewById(R.id.adView);
		}
	
	//跳转到商品类别管理界面
	public void ToClassList(Class<?> ClassBut){
		// Opens the given activity with ClassId extra "1"; no flags are set, so it is pushed on
		// top of this one.
		Intent intent=new Intent();
		intent.setClass(this,ClassBut);
		// 传入参数
		intent.putExtra("ClassId","1");
		startActivity(intent);
		}
	
	//跳转到新的功能
	public void ToClassList3(){
        //保存下载地址
        PreferencesOper.SetPreferences(PasswordEdit.this,"DownloadApkUrl","https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
        // The download link is saved under the DownloadApkUrl preference first, then
        // DownloadService is started with no extras.
        Intent intent;  
        intent = new Intent();    
        intent.setClass(PasswordEdit.this,DownloadService.class);    
        startService(intent);
		}
	
	//跳转到新的功能
	public void ToClassList3b(){
		// Opens UrlShow with the page link passed as the "Url" extra.
		ActivityOper.Skip(this,UrlShow.class, "Url", "http://www.apphost.example/tuijian.html", "", "");
		}
	
	//修改密码
	public void Edit(){
	   //数据库
	   SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	   //转小写，与注册一致；转义单引号
	   SO.PublicUpdate("tb_User"," set Password = '"+NewPasswordET.getText().toString().toLowerCase().replace("'", "''")+"'","where id="+UserID);
	   // The update wrote the new password lowercased with single quotes doubled, e.g. typed
	   // "It's" becomes 'it''s' in the SQL, which SQLite stores as it's. The preference below gets
	   // that same lowercased text, without the doubling.
	   SO.closeButDoNotDelete();
	   //保存的密码随之更新，否则自动登录失败
	   PreferencesOper.SetPreferences(this,"PasswordET",NewPasswordET.getText().toString().toLowerCase());
		}
	
	//获取密码
	public String GetPassword(){
		// Stays empty when no row matches UserID, which the save handler then treats as a wrong
		// old password.
		String Str="";
		//数据库
		SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	    Cursor cursor=SO.PublicSelect("Password","tb_User","where id="+UserID,"order by id desc");
	    // Only the first row of the result is read.
	    if(cursor.moveToNext()) {
			Str=cursor.getString(cursor.getColumnIndex("Password"));
			}
	    cursor.close();
	    SO.closeButDoNotDelete();
		return Str;
		}
	
}
