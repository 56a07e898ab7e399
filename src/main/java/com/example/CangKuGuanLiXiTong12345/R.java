package com.example.CangKuGuanLiXiTong12345;

/* 自动生成的Java文件，请勿修改 */
public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int background=0x7f020000;
		public static final int button=0x7f020001;
		public static final int button2=0x7f020002;
		public static final int button2_default=0x7f020003;
		public static final int button2_pressed=0x7f020004;
		public static final int button_default=0x7f020005;
		public static final int button_pressed=0x7f020006;
		public static final int checkbox_normal=0x7f020007;
		public static final int checkbox_select=0x7f020008;
		public static final int cursor2=0x7f020009;
		public static final int edit_text=0x7f02000a;
		public static final int edit_text_default=0x7f02000b;
		public static final int edit_text_pressed=0x7f02000c;
		public static final int expand=0x7f02000d;
		public static final int home_background=0x7f02000e;
		public static final int ic_launcher=0x7f02000f;
		public static final int jkse5herj=0x7f020010;
		public static final int ku_1=0x7f020011;
		public static final int ku_2=0x7f020012;
		public static final int ku_3=0x7f020013;
		public static final int menu=0x7f020014;
		public static final int menu_default=0x7f020015;
		public static final int menu_pressed=0x7f020016;
		public static final int progress_bar=0x7f020017;
		public static final int radio_button=0x7f020018;
		public static final int text_view=0x7f020019;
		public static final int text_view_default=0x7f02001a;
	}
	public static final class layout {
		public static final int alert_dialog=0x7f030000;
		public static final int alert_dialog2=0x7f030001;
		public static final int alert_dialog3=0x7f030002;
		public static final int alert_dialog4=0x7f030003;
		public static final int alert_dialog5=0x7f030004;
		public static final int authorization1=0x7f030005;
		public static final int authorization1b=0x7f030006;
		public static final int class_add1=0x7f030007;
		public static final int class_add1b=0x7f030008;
		public static final int class_option=0x7f030009;
		public static final int customer_add=0x7f03000a;
		public static final int customer_edit=0x7f03000b;
		public static final int doods_add1=0x7f03000c;
		public static final int doods_add1b=0x7f03000d;
		public static final int list1=0x7f03000e;
		public static final int list1b=0x7f03000f;
		public static final int list3=0x7f030010;
		public static final int list3b=0x7f030011;
		public static final int list_row=0x7f030012;
		public static final int list_row1=0x7f030013;
		public static final int list_row2=0x7f030014;
		public static final int main_activity=0x7f030015;
		public static final int password_edit1=0x7f030016;
		public static final int password_edit1b=0x7f030017;
		public static final int progress=0x7f030018;
		public static final int register=0x7f030019;
		public static final int search=0x7f03001a;
		public static final int statistics1=0x7f03001b;
		public static final int statistics1b=0x7f03001c;
		public static final int storage_add1=0x7f03001d;
		public static final int storage_add1b=0x7f03001e;
		public static final int storage_edit1=0x7f03001f;
		public static final int storage_edit1b=0x7f030020;
		public static final int supplier_add1=0x7f030021;
		public static final int supplier_add1b=0x7f030022;
		public static final int type=0x7f030023;
		public static final int type2=0x7f030024;
		public static final int url_show1=0x7f030025;
		public static final int url_show1b=0x7f030026;
		public static final int withdraw_add1=0x7f030027;
		public static final int withdraw_add1b=0x7f030028;
		public static final int withdraw_edit1=0x7f030029;
		public static final int withdraw_edit1b=0x7f03002a;
	}
	public static final class anim {
		public static final int gif_ku=0x7f040000;
	}
	public static final class color {
		public static final int Button1=0x7f060000;
		public static final int Button2=0x7f060001;
		public static final int EditText1=0x7f060004;
		public static final int TextView1=0x7f060002;
		public static final int TextView2=0x7f060003;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070001;
	}
	public static final class id {
		public static final int AddressET=0x7f0b0024;
		public static final int AreaIdS=0x7f0b001e;
		public static final int Button01=0x7f0b0002;
		public static final int Button02=0x7f0b0003;
		public static final int Button03=0x7f0b0006;
		public static final int Button04=0x7f0b0009;
		public static final int Button05=0x7f0b0008;
		public static final int Button06=0x7f0b0055;
		public static final int Button07=0x7f0b0054;
		public static final int Button08=0x7f0b004e;
		public static final int Button09=0x7f0b004f;
		public static final int Button10=0x7f0b0040;
		public static final int Button11=0x7f0b0050;
		public static final int Button12=0x7f0b004d;
		public static final int Button13=0x7f0b0051;
		public static final int Button14=0x7f0b0052;
		public static final int Button15=0x7f0b0053;
		public static final int ClassIdS=0x7f0b0019;
		public static final int CompanyET=0x7f0b004a;
		public static final int ConfirmPasswordET=0x7f0b003e;
		public static final int CountButton=0x7f0b0012;
		public static final int DateTimeTV=0x7f0b0030;
		public static final int DescribeET=0x7f0b0036;
		public static final int DescriptionET=0x7f0b002b;
		public static final int DeviceIdET=0x7f0b000b;
		public static final int DialButton=0x7f0b002e;
		public static final int EditText01=0x7f0b003f;
		public static final int EndDateTV=0x7f0b0043;
		public static final int GradeIdS=0x7f0b001c;
		public static final int InstallButton=0x7f0b002c;
		public static final int LinearLayout01=0x7f0b0005;
		public static final int LinearLayout02=0x7f0b0007;
		public static final int LinearLayout03=0x7f0b000e;
		public static final int LinearLayout04=0x7f0b0011;
		public static final int LinearLayout05=0x7f0b001f;
		public static final int LinearLayout06=0x7f0b0025;
		public static final int LinearLayout07=0x7f0b0028;
		public static final int LinearLayout08=0x7f0b0017;
		public static final int LinearLayout09=0x7f0b001a;
		public static final int LinearLayout10=0x7f0b001d;
		public static final int LinearLayout11=0x7f0b002f;
		public static final int MobilePhoneET=0x7f0b0022;
		public static final int NameET=0x7f0b0014;
		public static final int NewPasswordET=0x7f0b003b;
		public static final int Options1=0x7f0b005c;
		public static final int Options2=0x7f0b005d;
		public static final int PasswordConfirmationET=0x7f0b003c;
		public static final int PasswordET=0x7f0b003a;
		public static final int PlaceET=0x7f0b0059;
		public static final int PriceET=0x7f0b0046;
		public static final int ProfitET=0x7f0b005b;
		public static final int ProgressBar01=0x7f0b0000;
		public static final int PurchasePriceET=0x7f0b0034;
		public static final int QQET=0x7f0b0027;
		public static final int QuantityET=0x7f0b0044;
		public static final int RegistrationCode2ET=0x7f0b0010;
		public static final int RegistrationCodeET=0x7f0b000d;
		public static final int SWGJButton=0x7f0b0013;
		public static final int ScrollView01=0x7f0b0041;
		public static final int SellingPriceET=0x7f0b0035;
		public static final int SequenceET=0x7f0b0016;
		public static final int SourceET=0x7f0b0047;
		public static final int StartDateTV=0x7f0b0042;
		public static final int StockET=0x7f0b0032;
		public static final int StorageLocationET=0x7f0b0033;
		public static final int TelephoneET=0x7f0b004b;
		public static final int TextView01=0x7f0b0020;
		public static final int TextView02=0x7f0b0021;
		public static final int TextView03=0x7f0b0023;
		public static final int TextView04=0x7f0b0026;
		public static final int TextView05=0x7f0b0029;
		public static final int TextView06=0x7f0b000c;
		public static final int TextView07=0x7f0b000f;
		public static final int TextView08=0x7f0b0018;
		public static final int TextView09=0x7f0b001b;
		public static final int TextView10=0x7f0b005a;
		public static final int TotalPriceET=0x7f0b0048;
		public static final int UnitET=0x7f0b0031;
		public static final int UnitTV=0x7f0b0045;
		public static final int UpdateTimeET=0x7f0b0049;
		public static final int WeChatET=0x7f0b002a;
		public static final int WebsiteET=0x7f0b004c;
		public static final int adView=0x7f0b000a;
		public static final int analogClock1=0x7f0b002d;
		public static final int button1=0x7f0b0037;
		public static final int button2=0x7f0b0038;
		public static final int button3=0x7f0b0058;
		public static final int button4=0x7f0b0057;
		public static final int linearLayout1=0x7f0b0004;
		public static final int ll_listview=0x7f0b0039;
		public static final int progress=0x7f0b003d;
		public static final int textView1=0x7f0b0001;
		public static final int textView6=0x7f0b0015;
		public static final int webView1=0x7f0b0056;
	}
	public static final class menu {
		public static final int main=0x7f0a0000;
	}
	public static final class raw {
		public static final int cangkuguanlixitong12345=0x7f050000;
		public static final int gg=0x7f050001;
		public static final int kehuguanxiguanli921=0x7f050002;
	}
	public static final class string {
		public static final int Options1=0x7f080001;
		public static final int Options2=0x7f080002;
		public static final int app_name=0x7f080000;
	}
	public static final class style {
		public static final int AnimKu=0x7f090004;
    public static final int AppBaseTheme=0x7f090000;
		public static final int AppTheme=0x7f090001;
		public static final int ProgressBarStyle=0x7f090002;
    public static final int ProgressBarStyle2=0x7f090003;
	}
}
