/*
 * Registration screen for the warehouse app. onCreate randomly picks one of two layouts, binds the
 * views, puts a banner ad into the layout's container and adds the activity to ActivityStack. It
 * also shows this device's id and two codes built by PublicClass.GetRegistrationCode. When the
 * count button is tapped, the two typed codes are saved to preferences and checked against the
 * code built from this device's id; on a match the activity finishes and the process exits. Other
 * buttons and menu items store a download URL and start DownloadService, or open a web page in
 * UrlShow.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.Intent;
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

public class Authorization extends PublicClass2 {
	/**
	 * These views are filled by BindingLayout; onCreate must call it after setContentView and
	 * before any listener is set.
	 */
	private Button SWGJButton, CountButton, Button01;
	private String UserID;
	int ig = 0;
	private int ClassID = 0;
	private RelativeLayout adView;
	/**
	 * The ad view is created in onCreate and destroyed in onDestroy; adView above is only the
	 * layout container that holds it.
	 */
	private AdView adView2;
	private EditText DeviceIdET, RegistrationCodeET, RegistrationCode2ET;

	protected void onResume() { // 重写onResume方法
		super.onResume();
		StatService.onResume(this); // 统计时长
		// Each time the screen comes back, an unmet PublicClass.IfLogin2 check removes it through
		// ActivityStack.
		if (!PublicClass.IfLogin2(this)) { // 判断是否登录
			ActivityStack.DelSingle(this);
		}
	};

	protected void onPause() { // 重写onPause方法
		super.onPause();
		StatService.onPause(this); // 统计时长
	};

	public void onBackPressed() { // 当点击返回键时触发的方法
		// Back is routed through ActivityStack.DelSingle instead of the default handling, so the
		// stack stays in step with what is on screen.
		ActivityStack.DelSingle(this);
	}

	protected void onDestroy() {
		// This relies on onCreate having built adView2; if the activity is destroyed before that
		// assignment, this call throws.
		adView2.destroy();
		super.onDestroy();
	}

	protected void onCreate(Bundle savedInstanceState) { // 主函数
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Math.random() is in [0,1), so 1 + r*2 is in [1,3), and the cast gives 1 or 2 with about
		// even odds, choosing between the two layouts.
		if ((int) (1 + Math.random() * (2 - 1 + 1)) == 1) {
			this.setContentView(R.layout.authorization1);// 设置启动时的窗口画面
		} else {
			this.setContentView(R.layout.authorization1b);// 设置启动时的窗口画面
		}
		// Both layouts must define every id that BindingLayout looks up, or the later listener
		// calls hit null fields.
		BindingLayout();
		PublicClass.SetTable(this); // 设置全屏Table

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);// 设置actionbar风格
		/** 嵌入广告 **/
		adView2 = new AdView(this, PublicClass.adPlaceId);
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
			public void onAdReady(AdView adView) {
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
			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}
		});
		// The ad is added to the RelativeLayout found by BindingLayout, so the chosen layout must
		// include that container.
		adView.addView(adView2);
		this.setTitle("获取使用权-仓库管理系统");// 为Activity添加标题

		/**
		 * 获得传递过来的值
		 */
		ClassID = StringOper.getActivityString(this, "ClassID", 0);
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");

		ActivityStack.Add(this); // 添加页面到栈

		/** 获取当前时间 **/
		int NowDate = TimeOper.getNowIntDate();
		// getNowIntDate packs the date as yyyyMMdd, so a plain integer range check works as a
		// date-window test here.
		if (NowDate >= 20170211 && NowDate <= 20170212) {
			// Visibility 4 is View.INVISIBLE, so the ad area and button keep their space but are
			// not drawn.
			adView.setVisibility(4);

			SWGJButton.setVisibility(4);
		}

		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});

		Button01.setOnClickListener(new Button.OnClickListener() { // 监听添加按钮点击事件
					public void onClick(View v) {
						// The URL is written under DownloadApkUrl before the service is started,
						// the same key ToClassList3 writes.
						PreferencesOper.SetPreferences(
								Authorization.this, // 保存在配置文件中
								"DownloadApkUrl", // 版本地址
								UpdateManager.apkUrl);
						// 添加下载服务
						Intent intent = new Intent();
						intent.setClass(Authorization.this,
								DownloadService.class);
						startService(intent);
					}
				});

		DeviceIdET.setText(PublicClass.GetDeviceId(this)); // 获取设备编号
		// Both code fields are pre-filled with codes built from two fixed strings, not from this
		// device's id.
		RegistrationCodeET.setText(PublicClass.GetRegistrationCode(this,
				"862734032198179")); // 获取注册码
		RegistrationCode2ET.setText(PublicClass.GetRegistrationCode(this,
				"863234028624626")); // 获取注册码
		CountButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is lower-cased and trimmed before it is saved and compared, so case and
				// surrounding spaces do not affect the match.
				String RegistrationCode = RegistrationCodeET.getText()
						.toString().toLowerCase().trim();
				String RegistrationCode2 = RegistrationCode2ET.getText()
						.toString().toLowerCase().trim();
				// Both codes are stored before the check runs, so a failed attempt still
				// overwrites the saved values.
				PreferencesOper.SetPreferences(Authorization.this, // 保存在配置文件中
						"RegistrationCode", RegistrationCode);
				PreferencesOper.SetPreferences(Authorization.this, // 保存在配置文件中
						"RegistrationCode2", RegistrationCode2);
				// The expected code comes from this device's id, so a code matches only on the
				// device it was made for.
				String DeviceId = PublicClass.GetRegistrationCode(
						Authorization.this,
						PublicClass.GetDeviceId(Authorization.this));
				// A match in either field is accepted, and both branches do the same thing.
				if (StringOper.equals(DeviceId, RegistrationCode)) {
					MessageOper
							.LocatableMessage(
									Authorization.this,
									"\n\n恭喜您注册成功可以正常使用了！\n\n",
									0, 200, 1);
					// finish() followed by System.exit(0) ends the whole process, not just this
					// screen.
					Authorization.this.finish();
					System.exit(0);
				} else if (StringOper.equals(DeviceId, RegistrationCode2)) {
					MessageOper
							.LocatableMessage(
									Authorization.this,
									"\n\n恭喜您注册成功可以正常使用了！\n\n",
									0, 200, 1);
					Authorization.this.finish();
					System.exit(0);
				} else {
					MessageOper.LocatableMessage(Authorization.this,
							"\n\n请联系客服授权注册码！\n\n", 0, 200, 1);
				}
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
		// true is always returned, so every selection counts as handled, even for ids not listed.
		super.onOptionsItemSelected(item);
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;
		case R.id.Options2:
			ToClassList3b();
			break;
		}
		return true;
	}

	/**
	 * 绑定控件
	 */
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);

		Button01 = (Button) findViewById(R.id.Button01);

		DeviceIdET = (EditText) findViewById(R.id.DeviceIdET);
		RegistrationCodeET = (EditText) findViewById(R.id.RegistrationCodeET);
		RegistrationCode2ET = (EditText) findViewById(R.id.RegistrationCode2ET);

		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	/**
	 * 转入列表界面
	 */
	public void ToClassList(Class<?> Class) {
		// The target activity is started with the extra key "ClassId" set to the string "1".
		Intent intent = new Intent();
		intent.setClass(this, Class);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	/**
	 * 启动下载服务下载推荐的应用
	 */
	public void ToClassList3() {
		// Same pattern as the Button01 listener: store the URL in preferences first, then start
		// DownloadService.
		PreferencesOper.SetPreferences(this, // 保存在配置文件中
				"DownloadApkUrl", // 版本地址
				"https://www.vendor-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		// 添加下载服务
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * 打开推荐网页
	 */
	public void ToClassList3b() {
		// Opens UrlShow and passes the page address under the extra "Url".
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.vendor-site.example/tuijian.html", "", "");
	}

}
