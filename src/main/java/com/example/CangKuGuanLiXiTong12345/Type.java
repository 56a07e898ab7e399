/*
 * Main menu screen: full screen, with an ad banner and eight buttons that each open another screen
 * through ActivityOper.Skip, and an options menu that either starts DownloadService or opens
 * UrlShow. Every resume checks PublicClass.IfLogin2 and closes the menu when it returns false;
 * back saves "Close" under "action" and closes it too. onCreate has to bind the views before it
 * wires listeners or adds the banner, and all of the setup sits in one try, so a failure partway
 * leaves the later steps undone.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.PreferencesOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

//主菜单
public class Type extends PublicClass2
{
	/**
	 * Set by BindingLayout; onCreate uses them only after that call.
	 */
	private Button Button01,Button02,Button03,Button04,Button05,Button06,Button07,Button08;
	/**
	 * adView is the layout container found in the layout, and adView2 is the banner placed inside
	 * it.
	 */
	private RelativeLayout adView;private AdView adView2;
	@Override
	protected void onResume()
	{
		// The stats library's onResume and onPause are called in pairs from the matching lifecycle
		// methods.
		super.onResume();	StatService.onResume(this);
		// Runs on every return to the menu, so the menu stays open only while IfLogin2 holds;
		// otherwise it is removed from ActivityStack and finished.
		if(PublicClass.IfLogin2(this)==false) ActivityStack.DelSingle(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();	StatService.onPause(this);
	}
	@Override
	public void onBackPressed()
	{
		// Back writes the "action" preference and then finishes through ActivityStack, replacing
		// the default back handling.
		PreferencesOper.SetPreferences(this, "action", "Close");
		ActivityStack.DelSingle(this);
	}
	protected void onDestroy()
	{
		// The banner is destroyed before super.onDestroy, so its resources end with the screen.
		adView2.destroy();	super.onDestroy();
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window flags are set before super.onCreate and setContentView, so the window is built
		// full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		try{
		// BindingLayout runs first because the banner and button steps below use the fields it
		// sets.
		setContentView(R.layout.type);		BindingLayout();PublicClass.SetTable(this);
		AppActivity
		.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// The banner uses the placement id held in PublicClass.adPlaceId.
		adView2 = new AdView(this, PublicClass.adPlaceId);
		// The listener only writes the banner's events to the log under an empty tag; a click adds
		// nothing.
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

			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}

			public void onAdClick(JSONObject info) {
			}
		});
		// The banner shows only once it is added to the container bound from the layout.
		adView.addView(adView2);
		// Registering with ActivityStack lets the resume check and the back handler remove this
		// screen later.
		setTitle("仓库管理系统");		ActivityStack.Add(this);
		int NowDate=TimeOper.getNowIntDate();
		// Inside a fixed range of integer dates from TimeOper, the whole banner container is
		// hidden.
		if (NowDate>=20170211 && NowDate<=20170212) adView.setVisibility(View.GONE);
		// Buttons that need no data pass empty keys and values; Button02 to Button04 open Search
		// with SearchType set to Doods, Storage or Withdraw.
		Button01.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, ClassList.class, "", "", "", "");	}});
		Button02.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Search.class, "SearchType", "Doods", "", "");}});
		Button03.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Search.class, "SearchType", "Storage", "", "");}});
		Button04.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Search.class, "SearchType", "Withdraw", "", "");}});
		Button05.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Statistics.class, "", "", "", "");	}});
		// Button06 opens PasswordEdit and Button08 opens Authorization; the tests reach those
		// screens through these listeners.
		Button06.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, PasswordEdit.class, "", "", "", "");	}});
		Button07.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Type2.class, "", "", "", "");	}});
		Button08.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {		ActivityOper.Skip(Type.this, Authorization.class, "", "", "", "");	}});
	}catch(Exception e){}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The base handler is called for its side effects, but its result is ignored.
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
        {
        // Options1 starts a download and Options2 opens a page in UrlShow; other items do nothing.
        case R.id.Options1: ToClassList3();break;
        case R.id.Options2: ToClassList3b();break;
        default: break;
        }
		// Always true, so every item counts as handled.
		return true;
	}
	public void BindingLayout()
    {
    	Button01 = (Button) findViewById(R.id.Button01);
    	Button02 = (Button) findViewById(R.id.Button02);
    	Button03 = (Button) findViewById(R.id.Button03);
    	Button04 = (Button) findViewById(R.id.Button04);
    	Button05 = (Button) findViewById(R.id.Button05);
    	Button06 = (Button) findViewById(R.id.Button06);
    	Button07 = (Button) findViewById(R.id.Button07);
    	Button08 = (Button) findViewById(R.id.Button08);
    	adView = (RelativeLayout) findViewById(R.id.adView);
    }
	public void ToClassList3()
	{
		// The address is stored first because DownloadService reads it from preferences when it
		// starts.
		PreferencesOper.SetPreferences(this, "DownloadApkUrl", "https://www.apphost.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);startService(intent);
	}

	/**
	 * Opens UrlShow with the page address in the "Url" extra.
	 */
	public void ToClassList3b() // ――跳转向局部类
	{ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.apphost.example/tuijian.html", "", "");}
}
