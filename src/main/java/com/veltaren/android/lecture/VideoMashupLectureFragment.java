package com.veltaren.android.lecture;

import android.view.View;

import unnamed.VideoMashupClickListener;

/** A video lecture shown with its slides; it takes the video's view and controller. */
public class VideoMashupLectureFragment extends VideoLectureFragment {

	@Override
	protected View.OnClickListener createClickListener() {
		// Only the click listener differs; the video view and controller are built by the parent.
		return new VideoMashupClickListener(this);
	}
}
