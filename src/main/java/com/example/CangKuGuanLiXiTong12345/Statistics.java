/*
 * Shows a statistics screen that totals outbound sales, inbound purchases and current stock for
 * the logged-in user over a chosen date range. onCreate picks one of two layouts, binds the views,
 * attaches an ad view, fills both date labels with today and runs count once. Clicking a date
 * label opens a shared date-picker dialog, and its callback writes the chosen date back into the
 * label picked by Type. count reads the two labels' text, turns it into yyyyMMdd numbers, queries
 * three tables through SqliteOper and writes each set of totals into its own result TextView.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.DownloadService;
import android.Wei.IntOper;
import android.Wei.MessageOper;
import android.Wei.MusicOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.util.Calendar;

import org.json.JSONObject;

public class Statistics extends PublicClass2 {	
	
	private Button SWGJButton ;
	private Button CountButton ;
	
	//选中的日期
	int ig=0;
	int year2=0;
	int month2=0;
	int day2=0;
	int year3=0;
	int month3=0;
	int day3=0;
	
	private TextView StartDateTV ; //起始日期选择        
	private TextView EndDateTV ; //结束日期选择 
	private TextView TextView04; 	// 利润总额,卖出总价，购入成本
	private TextView TextView05; 	// 入库数量,买入总价
	private TextView TextView06; 	// 库存总数,库存总额
	private Button Button10; 	// 推荐应用
	
	/**
	 * Set by the label click handlers just after showDialog; the picker callback only reads it
	 * once the user confirms a date, so by then it already names the right label.
	 */
	private int Type=1; // 1:起始日 2：结束日
	
	private RelativeLayout adView ;
	
	/**
	 * Refreshed each time a dialog is built, so the picker opens on the date of that build.
	 */
	private Calendar c = null;
	private final static int DATE_DIALOG = 0; 
	private final static int TIME_DIALOG = 1; 
	
	private String UserID;
	
	@Override	// onResume方法在显示界面之前会调用(位于onCreate之后)
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);	//百度统计
		//检查是否登录，防止未登录直接进入主页面。
		if(!PublicClass.IfLogin2(this)){
			// Closes this screen through the shared activity stack when PublicClass.IfLogin2
			// returns false, so statistics are not shown without a login.
			ActivityStack.DelSingle(this);
		}
	}
	
	
	@Override // onPause方法在本界面关闭或者是推到后台时会调用
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);	//百度统计
	}
		
	
	// 点击返回键执行的方法
	@Override
	public void onBackPressed() {
		ActivityStack.DelSingle(this);//把当前界面彻底退出关闭
	}
	
	
	// 界面销毁时释放广告
	@Override
	protected void onDestroy() {
		// Releases the ad view before the superclass tears the activity down; adView2 is only
		// assigned in onCreate.
		adView2.destroy();
		super.onDestroy();
	}
	
	
	//百度广告对象
	private AdView adView2 ;


	//安卓程序生命周期 - 创建界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//全屏代码********************************************
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		//布局模板随机
		int layoutIndex = (int) (Math.random()*2+1);
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 with equal odds; both layouts
		// must define every id that BindingLayout looks up.
		if(layoutIndex==1){ setContentView(R.layout.statistics1);}
		else{ setContentView(R.layout.statistics1b);}
		
		//绑定控件
		BindingLayout();
		//设置表格
		PublicClass.SetTable(this);

		//十分之一的概率播放提示音
		if ((int) (Math.random()*10+1)==7){  MusicOper.playMusic2(this, "gg.wav", R.raw.gg);  }
		
		//百度广告
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// The ad view is built in code and added to the adView container from the layout, so
		// BindingLayout must have run before this point.
		adView2= new AdView(this, PublicClass.adPlaceId); //广告位ID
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
			public void onAdClick(JSONObject info) {
			}
			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
			}
		});
        adView.addView(adView2);
        
		
		//加入堆栈，方便批量关闭
		ActivityStack.Add(this);
		
		//获取用户ID
		UserID=PreferencesOper.GetPreferences(Statistics.this, "UserID", "0");
        
		//设置标题
        this.setTitle("统计财务-财务管理");
        
        // The three result views stay hidden until count fills them and makes each one visible.
        TextView04.setVisibility(View.GONE);
        TextView05.setVisibility(View.GONE);
        TextView06.setVisibility(View.GONE);
        
        MessageOper.LocatableMessage(this, "\n请选择开始日期和结束日期\n\n然后点击执行统计。。。\n", 0, 200, 1);

		Time t=new Time();   
		t.setToNow();   
		int year=t.year;   
		int monthly=t.month+1;  //月份从0开始,必须加1才对  
		int Day=t.monthDay;  
		int hour=t.hour; // 0-23 
		int minute1=t.minute;  
		int second=t.second; 
		StartDateTV.setText(year+"年"+monthly+"月"+Day+"日");	    
   		year2=year;
   		month2=monthly;
   		day2=1;//默认是1
	    EndDateTV.setText(year+"年"+monthly+"月"+Day+"日");	    
   		year3=year;
   		month3=monthly;
   		day3=Day;
	    
	    // Runs once at start-up while both labels show today's date, so the first figures cover
	    // only the current day.
	    count();
	    
	    //在指定日期内隐藏按钮和广告
  		int NowDate=TimeOper.getNowIntDate();
  		// Within a fixed window of integer dates from TimeOper, the recommend button, the download
  		// button and the ad container are hidden but keep their layout space.
  		if (NowDate>=20170211 && NowDate<=20170212 ) {
  			Button10.setVisibility(View.INVISIBLE);
  			SWGJButton.setVisibility(View.INVISIBLE);
  			adView.setVisibility(View.INVISIBLE);
  		}
  		
   		
		//工具栏按钮的点击事件
		SWGJButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList3(); // 下载应用
			}
		});
		
		Button10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ToClassList3b(); // 跳转推荐应用界面
			}
		});
		
		StartDateTV.setOnClickListener(new Button.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {					
					showDialog(DATE_DIALOG); // 显示日期滚动条(覆写本类的onCreateDialog()方法) 
					// Type is assigned after showDialog returns, which still works because the
					// date callback only fires later, when the user confirms.
					Type=1;//起始日期	
			}
		});	 		
		EndDateTV.setOnClickListener(new Button.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {					
					showDialog(DATE_DIALOG); // 显示日期滚动条(覆写本类的onCreateDialog()方法) 
					Type=2;//结束日期		
			}
		});	
		
		
		CountButton.setOnClickListener(new Button.OnClickListener() {
			// 重写方法
			public void onClick(View v) {
				// Refuses to count while either label still shows the placeholder text, since
				// count cannot split that text into year, month and day.
				if(StringOper.equals(StartDateTV.getText().toString(),"点我选择")){
					MessageOper.LocatableMessage(Statistics.this, "\n\n请选择开始日期！\n\n", 0, 200, 1);
				}else if(StringOper.equals(EndDateTV.getText().toString(),"点我选择")){
					MessageOper.LocatableMessage(Statistics.this, "\n\n请选择结束日期！\n\n", 0, 200, 1);
				}
				else{
					count();//执行统计
				}
			} 
		});
		
		
		
	}	
	
	// 把main.xml中的菜单显示到界面上
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//导入 main.xml 中的导航栏到菜单列表中
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
 	
	// 导航条目的单击事件，Overrides改写当前方法
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//调用父类处理
		super.onOptionsItemSelected(item);
		
		// The superclass handler runs first, then this switch adds the two menu actions; true is
		// returned for every item.
		switch (item.getItemId()) {
		    case R.id.Options1:
		    	ToClassList3(); // 下载应用
				break;
		    case R.id.Options2:
		    	ToClassList3b(); // 跳转推荐应用界面
				break;
			default:
				break;
		}
		return true;
	}
	
	// 绑定各个控件
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button10 = (Button) findViewById(R.id.Button10);	
		StartDateTV = (TextView) findViewById(R.id.StartDateTV);         
		EndDateTV = (TextView) findViewById(R.id.EndDateTV);
		TextView04 = (TextView) findViewById(R.id.TextView04);
		TextView05 = (TextView) findViewById(R.id.TextView05);
		TextView06 = (TextView) findViewById(R.id.TextView06);
		
		adView = (RelativeLayout) findViewById(R.id.adView);
	}
	
	
	// 页面跳转触发时执行的方法，Class<?> 表示任意一个class类。
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent(); //定义跳转对象 
		intent.setClass(this, cls); //设置跳转目标
		
		//通过FLAG_ACTIVITY_CLEAR_TOP,
		//如果要打开的Activity在栈里已经存在,那么要打开的这个Activity上面的所有其它Activity将被关闭。
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
		// Every target opened through this method receives ClassId "1".
		intent.putExtra("ClassId", "1"); //传递给目标界面的参数
		
		startActivity(intent); // 激活新的activity，本意是跳转。
	}
	
	
	//启动下载服务下载应用
	public void ToClassList3() { 		
		// The download address is saved to preferences before the service starts, so the value is
		// stored by the time DownloadService runs.
		PreferencesOper.SetPreferences(Statistics.this, "DownloadApkUrl", "https://www.apps.example/download/app.apk");
		
		Intent intent = new Intent(); //定义服务对象 
		intent.setClass(this, DownloadService.class); //设置服务的来源和目标。
		startService(intent); // 启动下载服务
	}	
	
	//跳转到推荐应用网址列表界面
	public void ToClassList3b() { 				
		//跳转到活动显示界面，参数都是网址地址。
		ActivityOper.Skip(this,UrlShow.class,"Url", "http://www.apps.example/tuijian.html","","");
	}		
	
	// 日期显示速定框(及时间对话框时在此添加)
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// With showDialog, Android calls this only once per id and reuses the dialog afterwards,
		// so both labels share one date picker.
		switch (id) {
			case DATE_DIALOG:
	    		// 获取当前的年、月、日
				c = Calendar.getInstance();	
				dialog = new DatePickerDialog(
						this,
						new DatePickerDialog.OnDateSetListener() {
							// DatePicker months are zero-based, so month+1 is both shown and
							// stored, e.g. a picked month 0 appears as 1月.
							public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
								if(Type==1){//起始日
									StartDateTV.setText(year + "年" + (month+1) + "月" + dayOfMonth + "日");
							   		year2=year;
							   		month2=month+1;
							   		day2=dayOfMonth;
								}else{//结束日	
									EndDateTV.setText(year + "年" + (month+1) + "月" + dayOfMonth + "日");
									year3=year;
							   		month3=month+1;
							   		day3=dayOfMonth;
								}
							}
						}, 
						c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				break;
			case TIME_DIALOG:
				c = Calendar.getInstance();
				dialog = new TimePickerDialog(
						this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								
							}
						}, 
						c.get(Calendar.HOUR_OF_DAY),
						c.get(Calendar.MINUTE),
						false);
				break;
		}
		return dialog;
	}
	
	
	/**
	 * Computes three groups of figures in sequence on one database handle: outbound totals and
	 * inbound totals filtered by date, then stock value across all goods. Each group reuses the
	 * accumulators, and its cursor is closed before the next query.
	 */
	public void count(){
		
		//取出时间  example: 2017年1月10日
		String str=StartDateTV.getText().toString();
		String str2=EndDateTV.getText().toString();
		
		//去掉 年月日 字符，只剩数字和分隔符
		str=str.replace("年", "-").replace("月", "-").replace("日", "");
		// For example, "Y年3月5日" becomes "Y-3-5", splits into Y, 3 and 5, and after padding yields
		// Y0305, so the dates compare in calendar order as numbers.
		str2=str2.replace("年", "-").replace("月", "-").replace("日", "");

		//将字符串按指定的分隔符，拆分成数组。      
		String[] arr=str.split("-"); // 日期整数值
		String[] arr2=str2.split("-"); // 日期整数值
		
		//拼接成整数日期 yyyyMMdd，用于数据库比较
		String StartDate=arr[0]+EnsureLength(arr[1])+EnsureLength(arr[2]);
		String EndDate=arr2[0]+EnsureLength(arr2[1])+EnsureLength(arr2[2]);

		//计算出库数据
		
		//自定义计数器，
		int ig=0;
		
		double TotalQuantity=0;
		double TotalProfit=0;
		double TotalTotalPrice=0;		
		double PurchaseTotalPrice=0;
		
		
		SqliteOper SO=new SqliteOper(Statistics.this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// UserID and both dates are joined into the where clause as bare numbers, and both DateInt
		// bounds are inclusive.
		Cursor cursor=SO.PublicSelect("Quantity,Price,TotalPrice,Profit,PurchasePrice", "tb_Withdraw", "where UserID="+UserID+" and DateInt>="+StartDate+" and DateInt<="+EndDate, "order by id desc");
		while(cursor.moveToNext()){
			ig+=1; 
			double Quantity=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Quantity")));
			TotalQuantity=TotalQuantity+Quantity;
			
			double Profit=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Profit")));
			double TotalPrice=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			
			TotalProfit=TotalProfit+Profit;
			TotalTotalPrice=TotalTotalPrice+TotalPrice;
			// Cost is derived as sales minus profit; for instance, total sales of 100 with profit
			// 30 give a cost of 70. It is recomputed on every row, so after the loop it reflects
			// all rows.
			PurchaseTotalPrice=TotalTotalPrice-TotalProfit;	
		}
		
		//保留合理小数位
		TotalProfit=IntOper.DoubleLengthLimit(TotalProfit+"","#.00");
		// Each total is passed as text through the "#.00" pattern and stored back as a double
		// before it is displayed.
		TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"","#.00");
		PurchaseTotalPrice=IntOper.DoubleLengthLimit(PurchaseTotalPrice+"","#.00");
		TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"","#.00");
	
		//设置界面显示
		TextView04.setText("利润总额: "+TotalProfit+"元  \n卖出总价: "+TotalTotalPrice+"元"+"\n购入成本: "+PurchaseTotalPrice+"元"+"\n出库数量："+TotalQuantity+"    "+ig+"条出库记录");		   
		TextView04.setVisibility(View.VISIBLE); 
		// This cursor is closed before the variable is reused for the inbound query.
		cursor.close();
		
		//计算入库数据总额

		TotalQuantity=0;
		// The accumulators and the record counter ig are reset so the inbound figures do not
		// include outbound values.
		TotalTotalPrice=0;

		ig=0;
		
		cursor=SO.PublicSelect("Quantity,Price,TotalPrice", "tb_Storage", "where UserID="+UserID+" and DateInt>="+StartDate+" and DateInt<="+EndDate, "order by id desc");
		while(cursor.moveToNext()){
			ig+=1; 
			double Quantity=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Quantity")));
			TotalQuantity=TotalQuantity+Quantity;
			double TotalPrice=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
			TotalTotalPrice=TotalTotalPrice+TotalPrice;
		}
		
		//保留合理小数位
		TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"","#.00");
		TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"","#.00");
	
		//设置界面显示
		TextView05.setText("入库数量: "+TotalQuantity+"    "+ig+"条入库记录     \n买入总价: "+TotalTotalPrice+"元");		   
		TextView05.setVisibility(View.VISIBLE);
		cursor.close();
		
		//计算库存总额，显示 数量  总额
		
		TotalQuantity=0;
		TotalTotalPrice=0;
		
		// The stock query filters only by user, not by date. Each item adds Stock to the count and
		// Stock*PurchasePrice to the value; for example, 4 units bought at 2.5 add 10.
		cursor=SO.PublicSelect("Stock,PurchasePrice", "tb_Doods", "where UserID="+UserID, "order by id desc");
		while(cursor.moveToNext()){									
			double Stock=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
			TotalQuantity=TotalQuantity+Stock;
			double PurchasePrice=StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
			TotalTotalPrice=TotalTotalPrice+(Stock*PurchasePrice);		
		}  

		//保留合理小数位
		TotalQuantity=IntOper.DoubleLengthLimit(TotalQuantity+"","#.00");
		TotalTotalPrice=IntOper.DoubleLengthLimit(TotalTotalPrice+"","#.00");
	
		//设置界面显示
		TextView06.setText("库存总数:"+TotalQuantity+"   库存总额: "+TotalTotalPrice+"元"+"\n请在物品分类管理中设置买入单价和卖出单价，方可准确计算结果。");		   
		TextView06.setVisibility(View.VISIBLE);
		
		cursor.close();
		// The helper is closed only after all three cursors are finished.
		SO.closeButDoNotDelete();
	}
	
	
	// 不足两位时前面补0
	private String EnsureLength(String number){
		String fh="";//返回值
		// Pads a single digit with a leading zero, so "3" becomes "03" while "12" is returned
		// unchanged, which keeps the joined date eight digits long.
		if (number.length()<2){
			fh="0"+number;
		}else{
			fh=number;
		}
		return fh;
	}
	
	


}
