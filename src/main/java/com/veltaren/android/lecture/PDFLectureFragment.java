/*
 * The content is a plain View carrying a PdfLandscapeClickListener on this fragment, so clicks on
 * it go to that listener.
 */
package com.veltaren.android.lecture;

import android.view.View;

import unnamed.PdfLandscapeClickListener;

public class PDFLectureFragment extends LectureFragment {

	@Override
	protected View createContentView(String pdfUri) {
		View view = new View(getActivity());
		view.setOnClickListener(new PdfLandscapeClickListener(this));
		return view;
	}
}
