/*
 * Shows the current user's visible supplier classes from the local SQLite database as a list, with
 * a header row and sometimes a trailing row that links to a recommendation page. The parallel
 * array SMSSZ maps each list position to a marker: "title" for the header, a class id for a class
 * row, or "AD1" for the trailing row. onItemClick dispatches on that marker, and a class row opens
 * a dialog to manage that class's suppliers or edit the class. onResume closes the screen when the
 * login check fails, and the ad view built in onCreate is destroyed in onDestroy.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.MessageOper;
import android.Wei.MusicOper;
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

public class SupplierClassList extends PublicClass implements
		AdapterView.OnItemClickListener {
	private AdView adView2;
	private RelativeLayout adView;
	private ListView listView = null;
	private Button button1;
	private Button button2;
	private String UserID;
	/**
	 * Entries are added in the same order as adapter rows, so a list position indexes it directly.
	 * The fetch loop stops after 598 classes, which leaves index 599 free for "AD1".
	 */
	private String[] SMSSZ = new String[600];

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The login is re-checked every time the screen comes back to the foreground, and a failed
		// check removes this activity through the stack helper.
		if (!PublicClass.IfLogin2(this)) {
			ActivityStack.DelSingle(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the stack helper instead of the default back handling.
		ActivityStack.DelSingle(this);
	}

	// 释放广告相关资源
	@Override
	protected void onDestroy() {
		// adView2 is only assigned in onCreate, so this depends on onCreate having reached that
		// assignment.
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

		super.onCreate(savedInstanceState);
		// Math.random()*10+1 truncates to 1..10, so the sound plays on roughly one launch in ten.
		int i = (int) (Math.random() * (10 - 1 + 1) + 1);
		if (i == 7) {
			MusicOper.playMusic2(this, "gg.wav", R.raw.gg);
		}
		// "0" is used when no UserID preference exists, and the value is concatenated into the
		// WHERE clause below.
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");

		// Yields 1 or 2, picking one of two layouts. Both must define button1, button2 and adView
		// for BindingLayout.
		i = (int) (Math.random() * (2 - 1 + 1) + 1);
		if (i == 1) {
			setContentView(R.layout.list3);
		} else {
			setContentView(R.layout.list3b);
		}
		// Must follow setContentView, because findViewById searches the inflated layout.
		BindingLayout();
		PublicClass.SetTable(this);

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);

		// 准备一个ADView实例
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

		adView.addView(adView2);

		ActivityStack.Add(this);
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/",
				"cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		Cursor cursor = SO
				.PublicSelect("id,Name,UpdateTime,Sequence",
						"tb_SupplierClass", "where IfHide=0 and UserID="
								+ UserID, "order by Sequence desc");
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		// Counts the class rows added after the header. After the loop it equals the number of
		// classes shown, and the trailing row, if added, takes the next index.
		int ig = 0;
		SMSSZ[ig] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "分类名称");
		map.put("TextView03", "排序");
		lists.add(map);
		while (cursor.moveToNext()) {
			ig++;
			SMSSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));
			Map<String, Object> map2 = new HashMap<String, Object>();
			// The displayed number equals the row's list position. For example, the third class
			// gets ig=3, shows "3" and stores its id in SMSSZ[3].
			map2.put("TextView01", ig + "");
			map2.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
			map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence")) + "");
			lists.add(map2);
			// ig > 597 first holds at ig=598, so at most 598 classes are listed.
			if (ig > SMSSZ.length - 3) {
				break;
			}
		}
		int NowDate = TimeOper.getNowIntDate();
		// Inside a fixed two-day range of integer dates, the ad container and button2 are hidden
		// and no trailing row is added. Otherwise the trailing row is added only when at least one
		// class exists.
		if (NowDate >= 20170211 && NowDate <= 20170212) {
			adView.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		} else {
			if (ig > 0) {
				ig++;
				SMSSZ[ig] = "AD1";
				Map<String, Object> map4 = new HashMap<String, Object>();
				map4.put("TextView01", "");
				map4.put("TextView02", "其他功能");
				map4.put("TextView03", "");
				lists.add(map4);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this, lists,// 需要绑定的数据
				R.layout.list_row,// 每一行的布局
				new String[] { "TextView01", "TextView02", "TextView03" },// 动态数组中的数据源的键对应到定义布局的View中
				new int[] { R.id.TextView01, R.id.TextView02, R.id.TextView03 });
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
		// Closing is safe here only because SimpleAdapter works on the copied maps, not on the
		// cursor.
		cursor.close();
		SO.closeButDoNotDelete();
		if (ig == 0) {
			MessageOper.LocatableMessage(this, "\n\n请点击添加分类!\n\n", 0, 200,
					1);
		}
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToClassList(SupplierClassAdd.class, "");
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});

	}

	/**
	 * With the clear-top flag, an existing instance of cls in the task is brought forward and the
	 * activities above it are finished. The class id goes in the "ClassID" extra, which is empty
	 * for the add screen.
	 */
	public void ToClassList(Class<?> cls, String ClassIDXC) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);
		intent.putExtra("ClassID", ClassIDXC);
		startActivity(intent);
	}

	/**
	 * The preference is written before the service is started, so it is already stored when
	 * DownloadService runs.
	 */
	public void ToClassList3() {
		PreferencesOper.SetPreferences(this, "DownloadApkUrl",
				"https://www.download-site.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk");
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url", "http://www.download-site.example/tuijian.html", "", "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the header row match "title" and do nothing.
		if(StringOper.equals(SMSSZ[position], "AD1")){
			ToClassList3b();
		}else if(StringOper.equals(SMSSZ[position], "title")){
		} else {
			// Only the text before the first comma is passed on as the class id.
			ShowAlertDialog(SMSSZ[position].split(",")[0]);
		}
	}

	public void BindingLayout() {
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		adView = (RelativeLayout) (findViewById(R.id.adView));

	}

	/**
	 * The content view is set after show(), once the dialog's window exists. Button01 opens the
	 * supplier list for this class, and Button02 opens the class editor.
	 */
	private void ShowAlertDialog(final String ClassIDXC2) {
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog2);
		Button Button01 = (Button) window1.findViewById(R.id.Button01);
		Button01.setText("管理供应商");
		Button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
				ToClassList(SupplierList.class, ClassIDXC2);
			}
		});
		Button button03 = (Button) window1.findViewById(R.id.Button02);
		button03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList(SupplierClassEdit.class, ClassIDXC2);
				AlertDialog1.cancel();
			}
		});
	}

}
