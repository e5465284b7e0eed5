/*
 * A WebView that lays a thin horizontal ProgressBar across its top. The bar is driven by the
 * page-load progress reported to its WebChromeClient and is hidden once loading reaches 100.
 */
package com.bralaren.tiezhong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，加载完成后进度条隐藏。
 */
public class ProgressWebView extends WebView {

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Three density-independent pixels converted to pixels, e.g. 3 × 2.0 = 6 px on a screen
		// with density 2.0.
		int height = (int) (3 * getResources().getDisplayMetrics().density);
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
