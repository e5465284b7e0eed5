package com.bralaren.tiezhong.print.global;

/**
 * 打印机连接状态（全局）
 */
public class GlobalContants {
	// 是否已连接打印机
	public static boolean ISCONNECTED;
	// 已连接的打印机名称
	public static String DEVICENAME;
}
