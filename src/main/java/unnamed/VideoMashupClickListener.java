package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.VideoMashupLectureFragment;

public class VideoMashupClickListener implements View.OnClickListener {

    final VideoMashupLectureFragment fragment;

    public VideoMashupClickListener(VideoMashupLectureFragment videoMashupLectureFragment) {
        this.fragment = videoMashupLectureFragment;
    }

    @Override
    public void onClick(View view) {
        // With no stored orientation the default is portrait, so only a stored landscape value
        // with a hidden bar shows the title.
        if (fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT)
                == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            fragment.showLandscapeLectureTitle();
        }
        // The controls are shown on every click whatever the orientation, but only once a
        // controller exists.
        if (fragment.controller != null) {
            fragment.controller.show();
        }
    }
}
