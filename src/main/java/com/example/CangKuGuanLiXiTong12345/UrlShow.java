/*
 * Shows a web page in a WebView, with back, forward, reload and fixed-page buttons beneath an ad
 * view. The address arrives in the "Url" extra, and a *NotPracticalWebView marker in it is
 * stripped before loading. When the marker is present, no WebViewClient is installed. With the
 * client installed, page images are held back until the page finishes, the final URL is saved
 * under CurrentURL, and tel: and sms: links are handed to the system. The WebView's own pause and
 * resume follow the activity's.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.Wei.WebViewDownLoadListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class UrlShow extends PublicClass2
{
	private WebView webView1;
	private String Url = "";
	private Button button1, button2, button3, button4;
	private RelativeLayout adView;private AdView adView2;
	
	@Override
	protected void onResume()
	{
		super.onResume();	StatService.onResume(this);
		webView1.onResume();
	}
	@Override
	protected void onPause()
	{
		super.onPause(); 	StatService.onPause(this);
		webView1.onPause();
	}
	/**
	 * Back ends the whole process with System.exit(0), not just this screen.
	 */
	public void onBackPressed()	{finish();System.exit(0);}// 后退
	protected void onDestroy()
	{
		adView2.destroy();	super.onDestroy();		
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState); // ――必须传递参数给父类onCreate
		// Picks url_show1 or url_show1b with equal chance; both must contain the views
		// BindingLayout looks up.
		int Rand=(int)(Math.random()*2 + 1);
		if(Rand==1) {setContentView(R.layout.url_show1);}	else {setContentView(R.layout.url_show1b);}
		BindingLayout();PublicClass.SetTable(this);
		AppActivity
		.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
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

			public void onAdClose(JSONObject arg0) {
				Log.w("", "onAdClose");
			}

			public void onAdClick(JSONObject info) {
			}
		});
		adView.addView(adView2);	
		NetworkOper.GuideTheUser(this, 1, 0, 200);		
		// getExtras() must be non-null and hold "Url", so this screen has to be started with that
		// extra.
		Url = getIntent().getExtras().getString("Url");
		
		int NowDate=TimeOper.getNowIntDate();
		if (NowDate>=20170211 && NowDate<=20170212) adView.setVisibility(View.GONE);
		
		webView1.getSettings().setSupportZoom(true); // 支持变焦
		webView1.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
		webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不用缓冲
		webView1.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		// Images stay blocked until onPageFinished lifts the block; when the WebViewClient below
		// is not installed, nothing in this class lifts it.
		webView1.getSettings().setBlockNetworkImage(true);// 把图片加载放在最后加载渲染
		webView1.getSettings().setJavaScriptEnabled(true);// javascript支持
		
		// 网址不含"*NotPracticalWebView"时才设置WebViewClient
		if(StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url))
		{
			// replace leaves the string unchanged only when the marker is absent, so equality
			// means a plain URL; "a*NotPracticalWebView" becomes "a", fails the test and gets no
			// client.
			webView1.setWebViewClient(new WebViewClient()
			{
				public void onPageFinished(WebView view, String url)
				{
					try
					{
						super.onPageFinished(view, url);
						// Stores the address the WebView actually reached, which can differ from
						// Url after redirects or link taps.
						PreferencesOper.SetPreferences(UrlShow.this, "CurrentURL", webView1.getUrl());
						webView1.getSettings().setBlockNetworkImage(false); // 有可能崩溃的敏感代码
					} catch (Exception e)
					{
						MessageOper.LocatableMessage(UrlShow.this, "手机网络不给力！请更换网络。。。", 0, 200, 1);
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					boolean flag = false;
					// tel: and sms: links go to the activity that handles ACTION_VIEW for them,
					// and returning true keeps the WebView from loading them; every other URL
					// returns false and loads in place.
					if (url.startsWith("tel:") || url.startsWith("sms:"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						flag = true;
					}
					return flag;
				}
			});
		}
		
		webView1.setWebChromeClient(new WebChromeClient()
		{
			public void onShowCustomView(View view, CustomViewCallback callback)
			{
				super.onShowCustomView(view, callback);
			}
		});
		
		webView1.setDownloadListener(new WebViewDownLoadListener(this)); // 无需自己配置下载管理器!!!
		// The marker is removed whether or not it was present, so the address loaded never
		// contains it.
		webView1.loadUrl(Url.replace("*NotPracticalWebView", ""));
		
		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	webView1.goBack();	}
		});

		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	webView1.goForward();	}
		});

		button3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {	webView1.reload();	}
		});

		button4.setOnClickListener(new View.OnClickListener()
		{
			// Loads a fixed search page that does not depend on Url.
			public void onClick(View v) {	webView1.loadUrl("http://m.baidu.com/s?word=怀孕");	}
		});
	}

	public void BindingLayout()
	{ // 绑定控件与控件布局
		webView1 = (WebView) findViewById(R.id.webView1); adView = (RelativeLayout) findViewById(R.id.adView);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
	}
}
