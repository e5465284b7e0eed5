// Part of the stand-in of the company server: photo uploads (pic/*.do, multipart/form-data); the first
// file part is stored in TAB_PIC under its name <site>_<empCode>_<bill>.jpg.
package com.bralaren.tiezhong.stub.server;

import java.util.Map;

final class Pic {
	/** <site>_<empCode>_<bill>.<ext> */
	private static final String NAME = "[^/\\\\\\s\"{}:,]+_[^/\\\\\\s\"{}:,]+_[^/\\\\\\s\"{}:,_]+\\.\\w+";

	private Pic() {
	}

	static void register(StubServer s) {
		for (String p : new String[]{"uploadSignPicTwo", "uploadSignPic", "uploadRecPic", "uploadProPic", "uploadOtherPic"})
			s.route(StubServer.BASE + "pic/" + p + ".do", r -> upload(r, p));
	}

	/** {"stauts":0} when stored, {"stauts":1,"msg":…} without a file; a text field holding a file name wins over the part's name */
	static Object upload(Req r, String path) throws Exception {
		if (r.file == null || r.file.length == 0)
			return Req.map("stauts", 1, "msg", "没有上传文件");
		String name = r.fileName, guid = null;
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getValue().matches(NAME))
				name = e.getValue();
			if (e.getKey().equalsIgnoreCase("guid"))
				guid = e.getValue();
		}
		String bill = name.matches(NAME) ? name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.')) : null;
		Db.update(r.db(), "insert into TAB_PIC (PATH, FILE_NAME, BILL_CODE, GUID, FILE_SIZE, FILE_DATA) values (?, ?, ?, ?, ?, ?)",
				path, name, bill, guid, r.file.length, r.file);
		if (guid != null && !guid.isEmpty())
			Db.update(r.db(), "update TAB_PROBLEM set FILE_PATH = ? where GUID = ?", name, guid);
		return Req.map("stauts", 0, "msg", "上传成功");
	}
}
