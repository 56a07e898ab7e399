/*
 * Tests the UrlShow web screen and PublicClass's web helpers, reading through ShadowWebView what
 * each WebView loaded and which client and download listener it was given. Links are passed
 * straight to the installed WebViewClient's shouldOverrideUrlLoading, and any intent that follows
 * is taken from the application's recorded starts. tel and sms links become ACTION_VIEW intents,
 * while web links from ad views open UrlShow. Those starts carry FLAG_ACTIVITY_NEW_TASK only when
 * the context is the application rather than a screen. Package installs are faked through
 * ShadowPackageManager to drive IfNotification.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.WebViewDownLoadListener;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/** Job 17, the web page UrlShow, and job 21, PublicClass's public calls (IfNotification, AddAds, ToClassList3b). */
public class WebTest extends TestSupport {
	private static final String PAGE = "http://www.site.example/a.html";
	/**
	 * The address AddAds loads into a view.
	 */
	private static final String AD_PAGE = "http://www.apps.example/2345/zdy2/?package=CangKuGuanLiXiTong12345";

	private static WebView webView(Activity page) {
		return (WebView) page.findViewById(R.id.webView1);
	}

	/** Checks that the next started screen is the phone app (ACTION_VIEW) for the link. */
	private void expectView(String link) {
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(link), view.getData());
	}

	/**
	 * Returns the checked intent so a test can follow it into the screen.
	 */
	private static Intent expectUrlShow(Intent intent, String url) {
		assertEquals(UrlShow.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("Url"));
		return intent;
	}

	// ---- job 17: the web page ----

	@Test
	public void typeMenuOpensTheWebPageWhichLoadsTheAddress() throws Exception {
		login("wang", "123");
		Type type = open(Type.class);
		// The menu item is passed straight to onOptionsItemSelected rather than opening the menu.
		type.onOptionsItemSelected(new RoboMenuItem(R.id.Options2));
		Intent intent = expectUrlShow(nextStarted(), "http://www.apphost.example/tuijian.html");

		UrlShow page = follow(intent);
		ShadowWebView web = shadowOf(webView(page));
		assertEquals("http://www.apphost.example/tuijian.html", web.getLastLoadedUrl());
		assertNotNull(web.getWebViewClient());
		assertTrue(web.getDownloadListener() instanceof WebViewDownLoadListener);
	}

	@Test
	public void notPracticalMarkIsStrippedAndLeavesLinksToTheWebView() {
		// The marker suffix is cut off before the page loads.
		UrlShow page = open(UrlShow.class, "Url", PAGE + "*NotPracticalWebView");
		ShadowWebView web = shadowOf(webView(page));
		assertEquals(PAGE, web.getLastLoadedUrl());
		WebViewClient client = web.getWebViewClient();
		// no client of the page's own: a tel: link is not sent to the phone app
		assertTrue(client == null || !client.shouldOverrideUrlLoading(webView(page), "tel:123"));
		// The tel link started nothing.
		assertNull(nextStarted());
	}

	@Test
	public void buttonsGoBackForwardReloadAndSearch() {
		UrlShow page = open(UrlShow.class, "Url", PAGE);
		WebView view = webView(page);
		ShadowWebView web = shadowOf(view);
		// Two history entries let back move to the first page and forward return to the second.
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory("http://www.site.example/b.html");

		click(page, R.id.button1);
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(PAGE, view.getUrl());

		click(page, R.id.button2);
		assertEquals(1, web.getGoForwardInvocations());
		assertEquals("http://www.site.example/b.html", view.getUrl());

		click(page, R.id.button3);
		assertEquals(1, web.getReloadInvocations());

		// button4 loads a search address that starts from a fixed prefix, replacing the current
		// page.
		click(page, R.id.button4);
		String searched = web.getLastLoadedUrl();
		assertNotEquals(PAGE, searched);
		assertTrue(searched, searched.startsWith("http://m.baidu.com/s?word="));
	}

	@Test
	public void telAndSmsLinksGoToThePhoneAppOrdinaryLinksStay() {
		UrlShow page = open(UrlShow.class, "Url", PAGE);
		WebView view = webView(page);
		WebViewClient client = shadowOf(view).getWebViewClient();

		// Returning true keeps the WebView from loading the link; the phone-app intent is started
		// instead.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
		expectView("tel:123");
		assertTrue(client.shouldOverrideUrlLoading(view, "sms:10086"));
		expectView("sms:10086");

		// Returning false leaves an ordinary link to the WebView, and no screen starts.
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.site.example/b.html"));
		assertNull(nextStarted());
	}

	// ---- job 21: PublicClass's public calls ----

	@Test
	public void notificationOnlyWhileNoneOfTheThreeAppsIsInstalled() {
		// With none of the three packages installed, the result is true. Each pass installs one
		// package, checks for false, then removes it again, so the other packages stay absent.
		assertTrue(PublicClass.IfNotification(app));
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		for (String name : new String[] { "com.src.maker.YiErSanLingLiuWangZhiDaQuan",
				"com.src.maker.WangZhiDaQuan12345", "com.src.maker.ShouJiWangZhiDaQuan007" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			packages.installPackage(info);
			assertFalse(name, PublicClass.IfNotification(app));
			packages.removePackage(name);
			assertTrue(name, PublicClass.IfNotification(app));
		}
	}

	@Test
	public void addAdsLoadsTheAdPageAndSendsLinksOnFromTheApplication() {
		// Built on the application context, so the UrlShow starts it makes carry
		// FLAG_ACTIVITY_NEW_TASK.
		WebView view = new WebView(app);
		PublicClass.AddAds(app, view);
		ShadowWebView web = shadowOf(view);
		assertEquals(AD_PAGE, web.getLastLoadedUrl());
		assertTrue(web.getDownloadListener() instanceof WebViewDownLoadListener);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		// Network images stay blocked until onPageFinished.
		assertTrue(view.getSettings().getBlockNetworkImage());
		WebViewClient client = web.getWebViewClient();

		// Returns false, yet still starts UrlShow for the link.
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.apps.example/news.html"));
		Intent show = expectUrlShow(nextStarted(), "http://www.apps.example/news.html");
		assertTrue((show.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A link ending in .apk starts no screen.
		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.apps.example/tool.apk"));
		assertNull(nextStarted());

		// Finishing the page lifts the image block.
		client.onPageFinished(view, AD_PAGE);
		assertFalse(view.getSettings().getBlockNetworkImage());

		// A load error replaces the page with the bundled error asset and hides the view.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", AD_PAGE);
		assertEquals("file:///android_asset/Error.html", web.getLastLoadedUrl());
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void addAdsInAScreenSendsPhoneLinksToThePhoneAppAndOpensOthersWithoutNewTask() {
		// A real screen as the context: tel and sms go to the phone app, and UrlShow starts
		// without the new-task flag.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		WebView view = new WebView(screen);
		PublicClass.AddAds(screen, view);
		assertEquals(AD_PAGE, shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
		expectView("tel:10086");
		assertTrue(client.shouldOverrideUrlLoading(view, "sms:10086"));
		expectView("sms:10086");

		assertFalse(client.shouldOverrideUrlLoading(view, "http://www.apps.example/news.html"));
		Intent show = expectUrlShow(nextStarted(), "http://www.apps.example/news.html");
		assertEquals(0, show.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void toClassList3bOpensTheWebPageWithTheAddress() throws Exception {
		// From the application, the start carries FLAG_ACTIVITY_NEW_TASK; from a screen it does
		// not.
		PublicClass.ToClassList3b(app, PAGE);
		Intent fromApp = expectUrlShow(nextStarted(), PAGE);
		assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		PublicClass.ToClassList3b(screen, PAGE);
		Intent fromScreen = expectUrlShow(nextStarted(), PAGE);
		assertEquals(0, fromScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		// Following the screen's intent loads PAGE unchanged.
		UrlShow page = follow(fromScreen);
		assertEquals(PAGE, shadowOf(webView(page)).getLastLoadedUrl());
	}
}
