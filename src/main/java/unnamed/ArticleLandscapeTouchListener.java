package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleLandscapeTouchListener implements View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleLandscapeTouchListener(ArticleLectureFragment articleLectureFragment) {
        this.fragment = articleLectureFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is ACTION_UP, orientation 2 is landscape and visibility 8 is GONE, so the title
        // appears on a release only when it is hidden in landscape.
        if (motionevent.getAction() == 1 && fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.googleEarthForEducat.user.lecture_orientation",
                1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8) {
            fragment.showLandscapeLectureTitle();
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }
}
