/*
 * Each fragment inflates the lecture layout and fills the title from its arguments, which must be
 * set before the view is created. It then adds the subclass's content view into the content
 * container. The current orientation is written to the user preferences each time the view is
 * created. showLandscapeLectureTitle reveals the bar and schedules a main-looper task that hides
 * it again 3000 ms later.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.Constants;

/**
 * A lecture screen: the lecture action bar with the title over the content view. In landscape the
 * bar stays hidden until the content is tapped.
 */
public abstract class LectureFragment extends Fragment {

	public static final String ARG_TITLE = "title";
	public static final String ARG_CONTENT = "content";
	public static final long LANDSCAPE_TITLE_TIME_OUT = 3000;

	public View mLectureActionBarBg;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The same Runnable instance is posted every time, so removeCallbacks can find and cancel the
	 * pending hide.
	 */
	private final Runnable hideLandscapeTitle = () -> mLectureActionBarBg.setVisibility(View.GONE);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lecture, container, false);
		mLectureActionBarBg = view.findViewById(R.id.lecture_action_bar);
		((TextView) view.findViewById(R.id.lecture_title)).setText(getArguments().getString(ARG_TITLE));
		((ViewGroup) view.findViewById(R.id.lecture_content)).addView(createContentView(getArguments().getString(ARG_CONTENT)));
		int orientation = getResources().getConfiguration().orientation;
		getUserSharedPreferences().edit().putInt(Constants.LECTURE_ORIENTATION, orientation).apply();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mLectureActionBarBg.setVisibility(View.GONE);
		}
		return view;
	}

	/** The lecture's own view, with its tap listener registered. */
	protected abstract View createContentView(String content);

	public SharedPreferences getUserSharedPreferences() {
		return UdemyApplication.getInstance().getUserSharedPreferences();
	}

	public void showLandscapeLectureTitle() {
		mLectureActionBarBg.setVisibility(View.VISIBLE);
		// Cancelling first restarts the time-out. With two taps one second apart, the bar hides
		// 3000 ms after the second tap rather than after the first.
		handler.removeCallbacks(hideLandscapeTitle);
		handler.postDelayed(hideLandscapeTitle, LANDSCAPE_TITLE_TIME_OUT);
	}
}
