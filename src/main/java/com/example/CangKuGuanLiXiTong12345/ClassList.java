/*
 * Lists the current user's visible categories from tb_Class, highest Sequence first, and sends a
 * tap on a row to the goods list or the edit screen. onCreate fills a SimpleAdapter with a header
 * row, one numbered row per category and, outside a fixed date range, a trailing extra row. At the
 * same time it fills SMSSZ so that each list position holds "title", a category id or "AD1".
 * onItemClick reads SMSSZ at the tapped position to pick the action, so the adapter rows and SMSSZ
 * must stay in step.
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

public class ClassList extends PublicClass implements AdapterView.OnItemClickListener {
	private ListView listView = null;
	/**
	 * Indexed by list position: slot 0 is the header, the next slots hold category ids, and the
	 * slot after them may hold "AD1"; 600 slots bound how many rows can be listed.
	 */
	private String[] SMSSZ = new String[600];

	// Layout
	private Button button1;
	private Button button2;

	private String UserID;

	private RelativeLayout adView;

	@Override
	protected void onResume() {
		super.onResume();
		// 百度移动统计代码
		StatService.onResume(this);

		// If PublicClass.IfLogin2 reports false on resume, the activity is handed to
		// ActivityStack.DelSingle.
		if (PublicClass.IfLogin2(ClassList.this) == false) {
			ActivityStack.DelSingle(ClassList.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度移动统计代码
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(ClassList.this);
	}

	@Override
	protected void onDestroy() {
		// adView2 is always assigned in onCreate before this can run.
		adView2.destroy();
		super.onDestroy();
	}

	private AdView adView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉状态栏
		getWindow().setFlags(
		// 后面的为去掉状态栏代码，注释掉即为显示状态栏
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// 随机播放声音
		int ig = (int) (Math.random() * 10 + 1);
		if (ig == 7) {
			MusicOper.playMusic2(this, "gg.wav", R.raw.gg);
		}

		// 获取传过来的UserID
		UserID = PreferencesOper.GetPreferences(ClassList.this, "UserID", "0");

		// Gives 1 or 2, choosing either layout about half the time; both must contain button1,
		// button2 and adView.
		int Rand = (int) (Math.random() * 2 + 1);
		if (Rand == 1) {
			setContentView(R.layout.list3);
		} else {
			setContentView(R.layout.list3b);

		}

		BindingLayout();
		PublicClass.SetTable(ClassList.this);

		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
		adView2.setListener(new AdViewListener() {

			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				// 表示广告内容已经在界面上展示
				// 开发者可以在这里加入一些统计事件
				// info是广告内容
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adWidget) {
				Log.w("", "onAdReady " + adWidget);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
			}

			public void onAdClick(JSONObject info) {

				// 表示广告内容被点击
				// 开发者可以在这里加入一些统计事件
				// info是广告内容
			}
		});
		adView.addView(adView2);

		ActivityStack.Add(ClassList.this);

		SqliteOper SO;
		Cursor cursor;

		int i = 0;

		// 数据库设置
		SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",
				R.raw.cangkuguanlixitong12345);

		// Only rows of this UserID with IfHide=0 are listed, so categories hidden by ClassEdit.del
		// drop out.
		cursor = SO
				.PublicSelect("id,Name,UpdateTime,Sequence", "tb_Class", "where IfHide=0 and UserID=" + UserID, "order by Sequence desc");

		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		// 填充值
		SMSSZ[i] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "分类名称");
		map.put("TextView03", "排序");
		lists.add(map);

		while (cursor.moveToNext()) {

			// i is at once the SMSSZ index, the number shown in the row and its list position,
			// which keeps SMSSZ[position] matched to the adapter row.
			i = i + 1;

			SMSSZ[i] = cursor.getString(cursor.getColumnIndex("id"));

			Map<String, Object> map2 = new HashMap<String, Object>();

			map2.put("TextView01", i + "");

			map2.put("TextView02",
					cursor.getString(cursor.getColumnIndex("Name")));
			map2.put("TextView03",
					cursor.getString(cursor.getColumnIndex("Sequence")) + "");

			lists.add(map2);
			// With 600 slots the limit is 597: the loop stops after writing i = 598, which leaves
			// index 599 free for "AD1".
			if (i > SMSSZ.length - 3) {
				break;
			}

		}

		int NowDate = TimeOper.getNowIntDate();
		// Inside this inclusive date range the ad container and button2 are hidden and no extra
		// row is added.
		if (NowDate >= 20170211
				&& NowDate <= 20170212) {
			adView.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		} else {

			// The extra row is added only after at least one category, so an empty list shows just
			// the header.
			if (i > 0) {
				i = i + 1;

				SMSSZ[i] = "AD1";

				Map<String, Object> map3 = new HashMap<String, Object>();
				map3.put("TextView01", "");
				map3.put("TextView02", "其他功能");
				map3.put("TextView03", "");
				lists.add(map3);
			}
		}

		SimpleAdapter adapter = new SimpleAdapter(
				// 当前所在的窗口
				ClassList.this, lists, R.layout.list_row,
				new String[] { "TextView01", "TextView02", "TextView03" },
				new int[] { R.id.TextView01, R.id.TextView02, R.id.TextView03 });
		// 注意这个listAdapter,而不是simpleAdapter
		setListAdapter(adapter);

		listView = getListView();
		listView.setOnItemClickListener(this);
		cursor.close();
		SO.closeButDoNotDelete();
		// 如果没有分类，则提示
		if (i == 0) {
			MessageOper.LocatableMessage(ClassList.this, "\n\n请点击添加分类!\n\n",
					0, 200, 1);
		}

		button1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				ToClassList(ClassAdd.class, "");
			}
		});
		button2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ToClassList3();
			}
		});
	}

	// 跳转
	public void ToClassList(Class<?> cls, String ClassIDXC) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(ClassList.this, cls);
		// The id goes out as a string extra under ClassID, the key ClassEdit reads;
		// FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task.
		intent.putExtra("ClassID", ClassIDXC);

		startActivity(intent);
	}

	public void ToClassList3() {
		String Url = "";
		Url = "https://www.apps.example/YiErSanLingLiuWangZhiDaQuan/YiErSanLingLiuWangZhiDaQuan.apk";
		PreferencesOper.SetPreferences(ClassList.this, "DownloadApkUrl", Url);

		Intent intent = new Intent();
		intent.setClass(ClassList.this, DownloadService.class);
		startService(intent);
	}

	public void ToClassList3b() {
		ActivityOper.Skip(ClassList.this, UrlShow.class, "Url",
				"http://www.apps.example/tuijian.html", "", "");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void onItemClick(AdapterView<?> parent, // The AdapterView where the
													// click happened.
			View view, // The view within the AdapterView that was clicked
			int position, // The position of the view in the adapter.
			long id // The row id of the item that was clicked.
	) {
		// "AD1" opens the recommendation page, "title" is ignored, and any other value is a
		// category id for the choice dialog.
		if (StringOper.equals(SMSSZ[position], "AD1")) {

			ToClassList3b();
		} else {
			if (StringOper.equals(SMSSZ[position], "title")) {
			} else {
				// split keeps the text before the first comma, or the whole value if there is
				// none.
				ShowAlertDialog(SMSSZ[position].split(",")[0]);
			}
		}
	}

	// Layout
	public void BindingLayout() {
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	private void ShowAlertDialog(final String ClassIDXC2) {
		// The dialog is shown first and its window content then replaced with alert_dialog2, whose
		// two buttons are looked up on that window.
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(ClassList.this)
				.create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();

		window1.setContentView(R.layout.alert_dialog2);

		Button Continue = (Button) window1.findViewById(R.id.Button01);

		Continue.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				AlertDialog1.cancel();

				// Button01 opens DoodsList for the chosen category and Button02 opens ClassEdit;
				// both pass the same id under ClassID.
				ToClassList(DoodsList.class, ClassIDXC2);

			}
		});
		Button cancel = (Button) window1.findViewById(R.id.Button02);
		cancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				ToClassList(ClassEdit.class, ClassIDXC2);

				AlertDialog1.cancel();

			}
		});

	}

}
