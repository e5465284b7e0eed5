// Part of the stand-in of the company server: the basedata body codec, gzip of the UTF-8 text, then
// RFC 4648 Base64 (decoding also accepts line breaks and the URL-safe alphabet).
package com.bralaren.tiezhong.stub.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class Codec {
	private Codec() {
	}

	static String encode(String text) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bo)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bo.toByteArray());
	}

	static String decode(String body) throws Exception {
		// line breaks are dropped; a space is a "+" that went through form decoding unescaped
		String s = body.trim().replaceAll("[\\r\\n\\t]", "").replace(' ', '+');
		byte[] zipped;
		try {
			zipped = Base64.getDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			zipped = Base64.getMimeDecoder().decode(s.replace('-', '+').replace('_', '/'));
		}
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
			return new String(Req.readAll(in), StandardCharsets.UTF_8);
		}
	}
}
