/*
 * Gzip compression and decompression of whole byte arrays in memory, with no temporary files.
 */
package com.bralaren.tiezhong.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * basedata 报文的 gzip 压缩/解压 (Base64 见 ZtdBase64Utils)
 */
public class ZtdGZIPUtils {

	public static byte[] gZip(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// close finishes the deflate stream and writes the gzip trailer. Reading bos before this
		// would give truncated data.
		gzip.close();
		return bos.toByteArray();
	}

	public static String uncompress(byte[] data, String charset) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			// read returns -1 at the end of the stream. Corrupt input throws IOException, and
			// finally still closes the stream.
			while ((n = gzip.read(buffer)) >= 0) {
				bos.write(buffer, 0, n);
			}
		} finally {
			gzip.close();
		}
		// The bytes are decoded only after the whole stream has been read, so a multi-byte
		// character split across two 1024-byte reads is still decoded correctly.
		return bos.toString(charset);
	}
}
