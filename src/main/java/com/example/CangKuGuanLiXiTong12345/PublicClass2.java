package com.example.CangKuGuanLiXiTong12345;

import android.app.Activity;

/**
 * 普通界面的基类，列表界面的基类为PublicClass
 */
public class PublicClass2 extends Activity {

}
