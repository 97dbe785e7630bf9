/*
 * Shows the lecture's HTML in a WebView loaded without a base URL, with an
 * ArticleLandscapeTouchListener holding this fragment attached to it.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.webkit.WebView;

import unnamed.ArticleLandscapeTouchListener;

public class ArticleLectureFragment extends LectureFragment {

	@Override
	protected View createContentView(String html) {
		WebView webView = new WebView(getActivity());
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		webView.setOnTouchListener(new ArticleLandscapeTouchListener(this));
		return webView;
	}
}
