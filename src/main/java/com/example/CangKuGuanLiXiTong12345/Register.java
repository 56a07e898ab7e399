/*
 * Registers a new warehouse-system user and offers a download link and a recommendation page.
 * onCreate binds the layout views, puts a banner ad into the adView container and wires the
 * buttons. The register button checks the three text fields before add() looks up tb_User and
 * inserts the name and password. The activity adds itself to ActivityStack on create and hands
 * itself to ActivityStack.DelSingle on back press. Buttons and the options menu share
 * ToClassList3, which stores an APK link under the DownloadApkUrl preference and starts
 * DownloadService, and ToClassList3b, which opens UrlShow on a recommendation page.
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

public class Register extends PublicClass2
{
	private Button button1,Button01,Button02,Button03;
	private EditText NameET,PasswordET,ConfirmPasswordET;
	int ig=0;
	private RelativeLayout adView;
	private AdView adView2;
	@Override
	protected void onResume()
	{
        super.onResume();
        StatService.onResume(this);
        // Every return to the foreground resets the PhoneSoundRecordingService preference to
        // "false".
        PreferencesOper.SetPreferences(Register.this,"PhoneSoundRecordingService","false");
	}
	@Override
	protected void onPause()
	{
        super.onPause();
        StatService.onPause(this);
	}
	@Override
    public void onBackPressed()
    {
		// super is not called, so the default back behaviour is replaced entirely by
		// ActivityStack.DelSingle for this activity.
		ActivityStack.DelSingle(Register.this);
    }
	protected void onDestroy()
    {
        // adView2 is only assigned in onCreate, so this relies on onCreate having run; the ad view
        // is released before the activity is torn down.
        adView2.destroy();
        super.onDestroy();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// This must follow setContentView, because findViewById only finds views in the inflated
		// layout; adView and the buttons used below would otherwise be null.
		BindingLayout();
		PublicClass.SetTable(Register.this);
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		// The listener only logs ad events and changes no state here.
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
		setTitle("注册用户-仓库管理系统");//设置标题文字
		ActivityStack.Add(Register.this);//把当前Activity压入栈里
		//在指定日期内隐藏广告
		int NowDate=TimeOper.getNowIntDate();
		// The ad container is hidden with INVISIBLE, which keeps its layout space, only while
		// TimeOper.getNowIntDate returns a value inside this fixed inclusive two-day range.
		if(NowDate>=20170211 && NowDate<=20170212)
		{
			adView.setVisibility(View.INVISIBLE);
		}
		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The checks run in order and only the first failure is shown: empty name, empty
				// password, empty confirmation, then mismatch. For example, password "x" with
				// confirmation "y" reports the mismatch, and add() runs only when all four checks
				// pass.
				if(NameET.getText().toString().length()<1)
				{
					MessageOper.LocatableMessage(Register.this, "\n\n请输入用户名！\n\n", 0, 200, 1);
				}
				else if(PasswordET.getText().toString().length()<1)
				{
					MessageOper.LocatableMessage(Register.this, "\n\n请输入密码！\n\n", 0, 200, 1);
				}
				else if(ConfirmPasswordET.getText().toString().length()<1)
				{
					MessageOper.LocatableMessage(Register.this, "\n\n请输入确认密码！\n\n", 0, 200, 1);
				}
				else if(!StringOper.equals(PasswordET.getText().toString(), ConfirmPasswordET.getText().toString()))
				{
					MessageOper.LocatableMessage(Register.this, "\n\n确认密码输入错误！\n\n", 0, 200, 1);
				}
				else
				{
					add();
				}
			}
		});
		Button01.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Register.this.finish();//结束这个Activity
				// Calling System.exit after finish ends the whole process, not just this screen.
				System.exit(0);//虚拟机线程退出
			}
		});
		Button02.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ToClassList3();
			}
		});
		Button03.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ToClassList3b();
			}
		});
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	//菜单点击事件响应函数
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// true is returned for every item, including ids that match neither case.
    	super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
		
		case R.id.Options1:
		{
			ToClassList3();
			break;
		}
		
		case R.id.Options2:
		{
			ToClassList3b();
			break;
		}
		
		default:
			break;
		}
		return true;
    }
	public void BindingLayout()
	{
		button1=(Button)findViewById(R.id.button1);
		Button01=(Button)findViewById(R.id.Button01);
		Button02=(Button)findViewById(R.id.Button02);
		Button03=(Button)findViewById(R.id.Button03);
		NameET=(EditText)findViewById(R.id.NameET);
		PasswordET=(EditText)findViewById(R.id.PasswordET);
		ConfirmPasswordET=(EditText)findViewById(R.id.ConfirmPasswordET);
		adView=(RelativeLayout)findViewById(R.id.adView);
	}
	public void ToClassList3()
	{
		// The preference is written before startService, so the value is already stored when the
		// service starts.
		PreferencesOper.SetPreferences(Register.this,"DownloadApkUrl","https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();//实例化Intent对象
		intent.setClass(Register.this, DownloadService.class);//创建Intent对象，用于启动下载Service
		startService(intent);//启动下载Service
	}
	public void ToClassList3b()
	{
		ActivityOper.Skip(Register.this,UrlShow.class,"Url","http://www.apps.example/tuijian.html","","");
	}
	public void add()
	{
		// Both values are lowercased, so "Admin" and "admin" count as the same user name, and the
		// password is stored in lowercase.
		String Name=NameET.getText().toString().toLowerCase();
		String Password=PasswordET.getText().toString().toLowerCase();
		//创建一个SqliteOper对象
		SqliteOper SO=new SqliteOper(Register.this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		//创建Cursor对象
		Cursor cursor=SO.PublicSelect("id","tb_User","where Name='"+Name.replace("'","''")+"'","order by id desc");
		//检查用户名是否已存在
		if(cursor.moveToNext())
		{
			MessageOper.LocatableMessage(Register.this, "\n\n这个用户名已经被注册，请更换用户名！\n\n", 0, 200, 1);
		}
		else
		{
			SO.PublicInsert("tb_User","Name,Password","'"+Name.replace("'","''")+"','"+Password.replace("'","''")+"'");
			MessageOper.LocatableMessage(Register.this, "\n\n用户注册成功！\n\n", 0, 200, 1);
		}
		// The cursor and the database are closed on both branches.
		cursor.close();//关闭数据库查询的Cursor对象
		SO.closeButDoNotDelete();//关闭一个数据库但是不删除
	}
}
