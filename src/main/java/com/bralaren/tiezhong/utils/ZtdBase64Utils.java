package com.bralaren.tiezhong.utils;

import java.util.Base64;

/**
 * basedata 报文的 Base64 (与 ZtdGZIPUtils 配合: UTF-8 JSON 先 gzip, 再 Base64).
 * 变体: 标准 RFC 4648 Base64 (字母表 A-Z a-z 0-9 + /, 带 "=" 填充, 不换行),
 * 即 java.util.Base64.getEncoder()/getDecoder(). 服务端须用同一变体.
 */
public class ZtdBase64Utils {

	public static String encryptBase64Special(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decryptBase64Special(String data) {
		return Base64.getDecoder().decode(data.trim());
	}
}
