package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLandscapeClickListener implements android.view.View.OnClickListener {

    final PDFLectureFragment fragment;

    public PdfLandscapeClickListener(PDFLectureFragment pDFLectureFragment) {
        this.fragment = pDFLectureFragment;
    }

    @Override
    public void onClick(View view) {
        // An orientation that was never stored defaults to 1, portrait, so the title then never
        // shows.
        if (fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.googleEarthForEducat.user.lecture_orientation", 1)
            == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            fragment.showLandscapeLectureTitle();
        }
    }
}
