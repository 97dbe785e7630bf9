/*
 * Touch listener for an article lecture: when a finger lifts, the stored lecture orientation is
 * landscape and the action bar background is gone, it asks the fragment to show the title again.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleLandscapeTouchListener implements View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleLandscapeTouchListener(ArticleLectureFragment articleLectureFragment) {
        this.fragment = articleLectureFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The title appears on a release only when it is hidden in landscape.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION,
                Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            fragment.showLandscapeLectureTitle();
        }
        // Returning false leaves the touch unconsumed, so the view still gets its own handling of
        // the event.
        return false;
    }
}
