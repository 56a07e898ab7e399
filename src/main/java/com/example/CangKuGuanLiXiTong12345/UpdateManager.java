/*
 * Holds the address of the newest install package as a public static string that other code can
 * read.
 */
package com.example.CangKuGuanLiXiTong12345;

/**
 * 版本更新
 */
public class UpdateManager {
	public static String apkUrl = "https://www.apps.example/CangKuGuanLiXiTong12345/CangKuGuanLiXiTong12345.apk"; // 最新版安装包地址
}
