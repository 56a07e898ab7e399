/*
 * Takes a search keyword and opens the list screen chosen by the SearchType value read through
 * StringOper.getActivityString. onCreate hides the title and status bars, binds views, sometimes
 * plays a sound, attaches a banner ad, adds itself to ActivityStack and refills the text field
 * with the last keyword saved under the Key preference. The search button rejects an empty keyword
 * and opens StorageList, WithdrawList, DoodsList, SupplierList or NewCustomer with the keyword as
 * the Key extra. It then saves the keyword back under Key. The other two buttons reuse the same
 * download and recommendation helpers as the registration screen.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.MusicOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import org.json.JSONObject;

public class Search extends PublicClass2
{
	private Button Button01,Button02,Button03;
	private EditText EditText01;
	private RelativeLayout adView;
	private AdView adView2;
	@Override
	protected void onResume()
	{
        super.onResume();
	}
	@Override
	protected void onPause()
	{
        super.onPause();
	}
	@Override
    public void onBackPressed()
    {
		// super is not called, so back only triggers ActivityStack.DelSingle for this activity.
		ActivityStack.DelSingle(Search.this);
    }
	protected void onDestroy()
    {
        // adView2 is assigned only in onCreate, so this depends on onCreate having completed.
        adView2.destroy();
        super.onDestroy();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		BindingLayout();
		PublicClass.SetTable(Search.this);
		//10%的概率
		int rand=(int)(Math.random()*10+1);//产生1到10的随机整数，注意不是0到10
		if(rand==7)
		{
			MusicOper.playMusic2(Search.this,"gg.wav",R.raw.gg);
		}
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener()
	    {
	        public void onAdSwitch() { Log.w("", "onAdSwitch"); }
	        public void onAdShow(JSONObject info) { Log.w("", "onAdShow " + info.toString()); }
	        public void onAdReady(AdView adView) { Log.w("", "onAdReady " + adView); }
	        public void onAdFailed(String reason) { Log.w("", "onAdFailed " + reason); }
	        public void onAdClick(JSONObject info) {}
	        public void onAdClose(JSONObject arg0) { Log.w("", "onAdClose"); }
	    });
		adView.addView(adView2);
		ActivityStack.Add(Search.this);//把当前Activity压入栈里
		//在指定日期内隐藏推荐按钮和广告
		int NowDate=TimeOper.getNowIntDate();
		// Inside this fixed inclusive two-day range, both link buttons and the ad are hidden but
		// keep their layout space.
		if(NowDate>=20170211 && NowDate<=20170212)
		{
			Button02.setVisibility(View.INVISIBLE);
			Button03.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.INVISIBLE);
		}
		// If nothing has been saved yet, the field starts empty.
		EditText01.setText(PreferencesOper.GetPreferences(Search.this,"Key",""));//获取偏好设置中关键字的值
		Button01.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String Str1=EditText01.getText().toString();
				// Only an exactly empty string is rejected; a keyword of spaces passes through.
				if(StringOper.equals(Str1, ""))
				{
					MessageOper.LocatableMessage(Search.this, "\n\n请输入搜索关键词！\n\n", 0, 200, 1);
					return;
				}
				// The default "0" matches none of the branches, so no screen opens in that case.
				String SearchType=StringOper.getActivityString(Search.this,"SearchType","0");
				if(StringOper.equals(SearchType, "Storage"))
				{
					ActivityOper.Skip(Search.this,StorageList.class,"Key",Str1,"","");
				}
				else if(StringOper.equals(SearchType, "Withdraw"))
				{
					ActivityOper.Skip(Search.this,WithdrawList.class,"Key",Str1,"","");
				}
				else if(StringOper.equals(SearchType, "Doods"))
				{
					ActivityOper.Skip(Search.this,DoodsList.class,"Key",Str1,"","");
				}
				else if(StringOper.equals(SearchType, "Supplier"))
				{
					ActivityOper.Skip(Search.this,SupplierList.class,"Key",Str1,"","");
				}
				else if(StringOper.equals(SearchType, "Customer"))
				{
					ActivityOper.Skip(Search.this,NewCustomer.class,"Key",Str1,"","");
				}
				// The keyword is saved even when no branch matched, so it reappears the next time
				// this screen opens.
				PreferencesOper.SetPreferences(Search.this,"Key",Str1);
			}
		});
		Button02.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ToClassList3b();
			}
		});
		Button03.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ToClassList3();
			}
		});
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	public void BindingLayout()
	{
		Button01=(Button)findViewById(R.id.Button01);
		Button02=(Button)findViewById(R.id.Button02);
		Button03=(Button)findViewById(R.id.Button03);
		EditText01=(EditText)findViewById(R.id.EditText01);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	public void ToClassList(Class<?> ClassList)
	{
		Intent intent = new Intent();//实例化Intent对象
		intent.setClass(Search.this, ClassList);//创建Intent对象，用于打开另一个Activity
		startActivity(intent);//开始运行另外一个Activity
	}
	public void ToClassList3()
	{
		PreferencesOper.SetPreferences(Search.this,"DownloadApkUrl","https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();//实例化Intent对象
		intent.setClass(Search.this, DownloadService.class);//创建Intent对象，用于启动下载Service
		startService(intent);//启动下载Service
	}
	public void ToClassList3b()
	{
		ActivityOper.Skip(Search.this,UrlShow.class,"Url","http://www.apps.example/tuijian.html","","");
	}
}
