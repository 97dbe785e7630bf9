/*
 * Click listener for a PDF lecture that brings the lecture title back when the stored lecture
 * orientation is landscape and the action bar background is gone.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLandscapeClickListener implements View.OnClickListener {

    final PDFLectureFragment fragment;

    public PdfLandscapeClickListener(PDFLectureFragment pdfLectureFragment) {
        this.fragment = pdfLectureFragment;
    }

    @Override
    public void onClick(View view) {
        // An orientation that was never stored defaults to portrait, so the title then never
        // shows.
        if (fragment.getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT)
            == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
            // Any other click does nothing here.
            fragment.showLandscapeLectureTitle();
        }
    }
}
