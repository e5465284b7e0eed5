// Part of the stand-in of the company server: the basedata body codec, gzip of the UTF-8 text, then
// RFC 4648 Base64 (standard alphabet, "=" padding, no line breaks), the variant of the app's ZtdBase64Utils.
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
		byte[] zipped = Base64.getDecoder().decode(body.trim());
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
			return new String(Req.readAll(in), StandardCharsets.UTF_8);
		}
	}
}
