/*
 * Shows the local picture whose path arrives in the imgFlag extra, or a toast when none can be
 * decoded, and closes when the image view is tapped.
 */
package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralaren.tiezhong.R;

import java.io.File;

/**
 * 查看照片：显示intent附加值imgFlag（本地图片路径）指向的图片，点击图片关闭
 */
public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		ImageView iv = (ImageView) findViewById(R.id.iv_show_image);
		// A missing extra yields null and ends in the same toast as a missing or undecodable file.
		String path = getIntent().getStringExtra("imgFlag");
		// 文件不存在或不是图片时为null
		Bitmap bitmap = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			Toast.makeText(this, "本地找不到该单号图片", Toast.LENGTH_SHORT).show();
		} else {
			iv.setImageBitmap(bitmap);
		}
		// The tap-to-close listener is set in both cases, with or without a decoded picture.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
