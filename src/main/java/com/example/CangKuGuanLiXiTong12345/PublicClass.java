/*
 * Shared helpers for the app's activities, built around one bundled SQLite database reached
 * through SqliteOper. Each database helper opens its own SqliteOper on the same directory, file
 * and raw resource and closes it before returning, so no connection is shared between calls.
 * IfLogin checks a name and password against tb_User and, on a match, saves the name, password and
 * row id in preferences; IfLogin2 later reads those saved values to sign in again without input.
 * Other helpers set up an ad WebView, derive a registration code from the device id and add
 * columns and tables to the schema.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.Base;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Delete is the only instance method and uses this activity as its Context, so it needs a live
 * subclass instance; everything else is static and takes a Context.
 */
public class PublicClass extends ListActivity { // 继承ListActivity

  public final static String adPlaceId = "3034880";
  public static final String DatabaseFileDirectory = "/" + "CangKuGuanLiXiTong12345/"; //存放数据库的目录
  public final static String DatabaseFileName = "cangkuguanlixitong12345.db"; //数据库名
  public final static String DatabaseFileName2 = "kehuguanxiguanli921.db"; //数据库名	
  
  /**
   * 获取是否要显示通知
   * @return 三个应用都未安装时为true
   */
  public static boolean IfNotification(Context context) {//是否显示通知
    // Returns true only when none of the three packages is reported as available; any exception
    // from the checks yields false, so a failed check shows no notification.
    try {
      String PackageName = "com.src.maker.YiErSanLingLiuWangZhiDaQuan";
      if (!ApkOper.isAvilible(context, PackageName)) {
        PackageName = "com.src.maker.WangZhiDaQuan12345";
        if (!ApkOper.isAvilible(context, PackageName)) {
          PackageName = "com.src.maker.ShouJiWangZhiDaQuan007";
          if (!ApkOper.isAvilible(context, PackageName)) {
            return true;
          }
        }
      }
      return false;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 判断是否登陆成功 
   */
  public static boolean IfLogin(Context context, String Name, String Password) {

    // Both inputs are lowercased first, and these lowercased forms are what gets queried, compared
    // and saved; a null Name or Password throws here.
    String s = Name.toLowerCase();
    String s1 = Password.toLowerCase();
    boolean fh = false;//返回值
    SqliteOper SO = new SqliteOper(context, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);//数据库操作类
    // LIKE '%...%' only narrows the candidates: single quotes are doubled to keep the SQL literal
    // intact, and a name "ab" also pulls rows such as "cab", which is why the loop re-checks each
    // row for exact equality.
    Cursor cursor = SO.PublicSelect("id,Name,Password", "tb_User", "where Name like '%" + s.replace("'", "''") + "%' and Password like '%" + s1.replace("'", "''") + "%'", "order by id desc");

    // Rows arrive highest id first, so the first exact match, the newest, is the one saved, and
    // break stops at it.
    while (cursor.moveToNext()) {
      if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")), s) 
          && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")), s1)) {
        PreferencesOper.SetPreferences(context, "NameET", s);//保存用户名
        PreferencesOper.SetPreferences(context, "PasswordET", s1);//保存密码
        PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));//保存用户ID
        fh = true;
        break;
      }
    }

    cursor.close();
    SO.closeButDoNotDelete();

    return fh;
  }
  
  /**
   * 判断有无保存账号密码
   */
  public static boolean IfLogin2(Context context) {

    // The saved values are used as they are, without lowercasing, because IfLogin already stored
    // them lowercased.
    String Name = PreferencesOper.GetPreferences(context, "NameET", "");
    String Password = PreferencesOper.GetPreferences(context, "PasswordET", "");
    boolean fh = false;//返回值
    SqliteOper SO = new SqliteOper(context, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);//数据库操作类
    Cursor cursor = SO.PublicSelect("id,Name,Password", "tb_User", "where Name like '%" + Name.replace("'", "''") + "%' and Password like '%" + Password.replace("'", "''") + "%'", "order by id desc");

    while (cursor.moveToNext()) {
      if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")), Name) 
          && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")), Password)) {
        // Rewrites the same name and password and refreshes UserID from the matched row.
        PreferencesOper.SetPreferences(context, "NameET", Name);//保存用户名
        PreferencesOper.SetPreferences(context, "PasswordET", Password);//保存密码
        PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));//保存用户ID
        fh = true;
        break;
      }
    }

    cursor.close();
    SO.closeButDoNotDelete();

    return fh;
  }
  
  
  /**
   * 删除
   */
  public void Delete(String from, String where) {
    // The where text is passed through unchanged, so the caller must supply a complete clause.
    SqliteOper SO = new SqliteOper(PublicClass.this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);//数据库操作类
    SO.PublicDelete(from, where);//删除该条记录
    SO.closeButDoNotDelete();
  }
  
  /**
   * 添加广告
   */
  public static void AddAds(final Context context, final WebView ADContainer) {
    String Url = "http://www.apps.example/2345/zdy2/?package=CangKuGuanLiXiTong12345";
    WebSettings settings = ADContainer.getSettings();
    // Wide viewport plus overview mode fit the page to the view's width.
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    ADContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    ADContainer.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // Network images stay blocked until onPageFinished clears this, so the page text is laid out
    // first.
    ADContainer.getSettings().setBlockNetworkImage(true);
    ADContainer.getSettings().setJavaScriptEnabled(true);

    // The Url constant contains no marker, so replace returns the same string and this branch
    // runs; putting the marker in the URL would skip the custom client and still load the URL with
    // the marker removed.
    if (StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url)) //实用WebView
    {
      ADContainer.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
          try {
            super.onPageFinished(view, url);
            ADContainer.getSettings().setBlockNetworkImage(false);
          } catch (Exception e) {
            // If finishing fails, the view loads the local error page and is hidden.
            view.loadUrl("file:///android_asset/Error.html");
            view.setVisibility(View.GONE);
          }
        }       

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//加载的网址是无效页，还是网络状态不好加载页面提示错误时的回调
          // Any load error hides the ad view behind the local error page.
          view.loadUrl("file:///android_asset/Error.html");
          view.setVisibility(View.GONE);
        }

          @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean fh = false;//返回值
            // tel: and sms: links go to the system through ACTION_VIEW and return true so the
            // WebView does not load them; other non-apk links also open in UrlShow, but return
            // false so the WebView loads them too; apk links go to the download listener.
            if (url.startsWith("tel:") || url.startsWith("sms:")) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
              context.startActivity(intent); 
              fh = true;
            } else if (!url.endsWith(".apk")) {//不是程序文件
              ToClassList3b(context, url);
            }
            return fh;
          }
      });
    }

    ADContainer.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onShowCustomView(View view, CustomViewCallback callback) {

        super.onShowCustomView(view, callback);

      }

    });

    ADContainer.setDownloadListener(new WebViewDownLoadListener(context));

    ADContainer.loadUrl(Url.replace("*NotPracticalWebView", ""));
  }

  /**
   * 转到显示链接
   */
  public static void ToClassList3b(Context context, String Url) {
    // Passes the link under the key "Url", plus an empty second key and value.
    ActivityOper.Skip(context, UrlShow.class, "Url", Url, "", "");
  }

  /**
   * 获得注册码
   */
  public static String GetRegistrationCode(Context context, String DeviceId) {
    // Each character is converted on its own with StringOper.ToInt and the results are summed,
    // e.g. "123" gives 1+2+3 = 6; the sum plus fixed text is encoded by Base, lowercased and
    // trimmed. A null DeviceId throws.
    char[] DeviceIdSZ = DeviceId.toCharArray();//识别码单个字符数组
    int DeviceId2 = 0;
    for (int ig3 = 0; ig3 < DeviceIdSZ.length; ig3++) {//转换为整数加法
      DeviceId2 += StringOper.ToInt(DeviceIdSZ[ig3] + "");//转换整数相加
    }
    return Base.encode(DeviceId2 + "仓库管理").toLowerCase().trim();//小写
  }

  /**
   * 获得设备识别码
   */
  public static String GetDeviceId(Context context) {
    // getDeviceId needs the phone-state permission and can return null when no id is available.
    TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);//操作手机设备类
    return tm.getDeviceId();
  }
  
  public static void SetTable(Context context) {
    SqliteOper SO = new SqliteOper(context, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.cangkuguanlixitong12345);//数据库操作类
    // All statements share one try, so the first one that throws, for example because a column
    // already exists, ends the block and the statements after it do not run.
    try{
      SO.PublicExecSQL("ALTER TABLE tb_Class ADD IfHide INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Storage ADD TotalPrice INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Storage ADD DateInt INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD PurchasePrice INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD TotalPrice INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD Profit INTEGER default 0");//修改表
      SO.PublicExecSQL("ALTER TABLE tb_Withdraw ADD DateInt INTEGER default 0");//修改表
      SO.PublicExecSQL("create table tb_SupplierClass(id INTEGER NOT NULL primary key AUTOINCREMENT,Name TEXT,UpdateTime TEXT,Sequence INTEGER default 0,UserID INTEGER default 0,IfHide INTEGER default 0)");//供货商类别表
      SO.PublicExecSQL("create table tb_Supplier(id INTEGER NOT NULL primary key AUTOINCREMENT,Company TEXT,Name TEXT,Address TEXT,Telephone TEXT,Website TEXT,Describe TEXT,UpdateTime TEXT,ClassID INTEGER default 0,Sequence INTEGER default 0,UserID INTEGER default 0)");//供货商信息表
    }catch(Exception e){

		}
    // Reached whether or not a statement threw, because the catch swallows the exception.
    SO.closeButDoNotDelete();
  }

}
