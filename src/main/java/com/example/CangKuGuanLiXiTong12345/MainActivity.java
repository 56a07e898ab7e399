/*
 * Provides the login screen. The entered name and password are checked by PublicClass.IfLogin, and
 * a success opens the Type activity. onResume refills the name field from preferences and skips
 * straight to Type when IfLogin2 already reports a login. It also closes the activity when the
 * stored "action" preference equals "Close". The options menu either starts DownloadService or
 * shows a page in UrlShow, and back asks for confirmation through a dialog.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class MainActivity extends PublicClass2 {
	private Button Button01,button1;
	private EditText NameET;
	private EditText PasswordET;
	private RelativeLayout adView;
	private AdView adView2;
	int ig=0; 
	@Override  
    protected void onResume() {  
        super.onResume();  
        StatService.onResume(this);
        NameET.setText(PreferencesOper.GetPreferences(this,"NameET",""));
        // ToClassList sets FLAG_ACTIVITY_CLEAR_TOP, so an existing Type instance is reused with
        // the activities above it cleared.
        if(PublicClass.IfLogin2(this)) ToClassList(Type.class);
        	if(StringOper.equals(PreferencesOper.GetPreferences(this,"action",""),"Close")) {
        		// The flag is cleared before closing, so one "Close" request acts once and a later
        		// launch is not closed again.
        		PreferencesOper.SetPreferences(this,"action","");
    			ActivityStack.DelSingle(MainActivity.this);
    		}
    		
    }  
     
    @Override   
    protected void onPause() { 
    	super.onPause();  
        StatService.onPause(this);
    }
	public void onBackPressed()
	{
		// Back never leaves directly. The dialog decides whether to stay or remove this activity.
		ShowAlertDialog();
	}
	@Override
	protected void onDestroy()
	{
		adView2.destroy();
		super.onDestroy();
	}
	@Override   
    protected void onCreate(Bundle savedInstanceState)  
    {    
   // The full-screen flag is set on the window before super.onCreate and before any content view.
   getWindow().setFlags(   
    WindowManager.LayoutParams.FLAG_FULLSCREEN,    
    WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        super.onCreate(savedInstanceState);
        try{
        setContentView(R.layout.main_activity);  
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
        adView.addView(adView2);
// The welcome message is shown every time onCreate runs.
MessageOper.LocatableMessage(this,MessageOper.WelcomeSpeech(),0,200,1);
		FileOper.CreateShortcut(this,R.string.app_name,R.drawable.ic_launcher,MainActivity.class);
		ActivityStack.Add(this);

		int NowDate=TimeOper.getNowIntDate();
// In the fixed date range the ad container is made INVISIBLE rather than GONE, so it still takes
// its space in the layout.
if(NowDate>=20170211&&NowDate<=20170212) adView.setVisibility(RelativeLayout.INVISIBLE);

Button01.setOnClickListener(new View.OnClickListener() {       
	public void onClick(View v) {
		ToClassList(Register.class);
	}                                                     
});
	button1.setOnClickListener(new View.OnClickListener() {       
	public void onClick(View v) {
    	// The name is checked before the password. Login runs only when both fields hold at least
    	// one character, and otherwise a prompt for the first empty field is shown.
    	if(NameET.getText().toString().length()<1)
    		 MessageOper.LocatableMessage(MainActivity.this,"\n\n请输入用户名！\n\n",0,200,1);
    	else if(PasswordET.getText().toString().length()<1)
    		 MessageOper.LocatableMessage(MainActivity.this,"\n\n请输入密码！\n\n",0,200,1);
    	else Login(NameET.getText().toString(),PasswordET.getText().toString());
                    }                                                     
});}catch(Exception e){}
    } 

	
    @Override  
    public boolean onCreateOptionsMenu(Menu menu)   
    {  
        // Inflate the menu; this adds items to the action bar if it is present.  
        getMenuInflater().inflate(R.menu.main, menu);  
        return true;  
    } 
    @Override  
    public boolean onOptionsItemSelected(MenuItem item)   
    {  
    	// The method returns true for every item, including ids other than the two handled here.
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

public void BindingLayout()
{
	Button01=(Button) findViewById(R.id.Button01);
	button1=(Button) findViewById(R.id.button1);
	NameET=(EditText) findViewById(R.id.NameET);
	PasswordET=(EditText) findViewById(R.id.PasswordET);
	adView=(RelativeLayout) findViewById(R.id.adView);
}
/**
 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP and always passes "1" under the "ClassId" key.
 */
public void ToClassList(Class<?> cls)
{
    Intent intent = new Intent();  
    intent.setClass(this, cls);  
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("ClassId", "1");  
    startActivity(intent);  
}
/**
 * Unlike ToClassList, sets no flags and passes "6" under the "id" key.
 */
public void ToClassList2(Class<?> cls)
{
    Intent intent = new Intent();  
    intent.setClass(this, cls);  
    intent.putExtra("id", "6");  
    startActivity(intent);  
}
public void ToClassList3()
{
	PreferencesOper.SetPreferences(this,"DownloadApkUrl","https://www.vendor.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
	Intent intent = new Intent();
	intent.setClass(this, DownloadService.class);
	startService(intent);
}
public void ToClassList3b()
{
	ActivityOper.Skip(MainActivity.this,UrlShow.class,"Url",
			"http://www.vendor.example/tuijian.html","","");         
}
/**
 * Button01 only cancels the dialog and keeps the screen open. Button02 removes this activity
 * through ActivityStack.
 */
private void ShowAlertDialog()
{
	AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
	AlertDialog1.show();
	Window window1 = AlertDialog1.getWindow(); 
	window1.setContentView(R.layout.alert_dialog); 
	Button Continue=(Button)window1.findViewById(R.id.Button01);
	Continue.setOnClickListener(new View.OnClickListener() {       
		public void onClick(View v) {
			AlertDialog1.cancel();
		}                                                     
	}); 
	Button cancel=(Button)window1.findViewById(R.id.Button02);
	cancel.setOnClickListener(new View.OnClickListener() {       
		public void onClick(View v) {
			ActivityStack.DelSingle(MainActivity.this);
		}                                                     
	});     
}
public void Login(String Name,String Password)
{
	// IfLogin decides the outcome. On success a message is shown and Type is opened, and on
	// failure an error message is shown and the screen stays.
	if(PublicClass.IfLogin(this,Name,Password)==true) {
		 MessageOper.LocatableMessage(MainActivity.this,"\n\n登录成功！\n\n",0,200,1);
           ToClassList(Type.class);
     }
     else 
		 MessageOper.LocatableMessage(MainActivity.this,"\n\n用户名或密码错误！\n\n",0,200,1);
}
}
