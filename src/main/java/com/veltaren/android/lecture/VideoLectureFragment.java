/*
 * Plays the lecture video in a VideoView and attaches a MediaController anchored to it, kept in a
 * public field. The click listener comes from an overridable factory method, which
 * VideoMashupLectureFragment overrides.
 */
package com.veltaren.android.lecture;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {

	public MediaController controller;

	@Override
	protected View createContentView(String videoUri) {
		VideoView videoView = new VideoView(getActivity());
		videoView.setVideoURI(Uri.parse(videoUri));
		controller = new MediaController(getActivity());
		controller.setMediaPlayer(videoView);
		controller.setAnchorView(videoView);
		videoView.setOnClickListener(createClickListener());
		return videoView;
	}

	protected View.OnClickListener createClickListener() {
		return new VideoLectureClickListener(this);
	}
}
