/*
 * Hosts each of the four lecture fragments in a bare activity under a chosen orientation, then
 * taps its content view. In landscape the bar starts hidden, shows after a tap and hides again
 * after the title time-out. In portrait it stays visible. On both video fragments a click shows
 * the media controller in either orientation.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LectureFragmentTest {

    private static final List<Class<? extends LectureFragment>> FRAGMENTS = List.of(ArticleLectureFragment.class,
            PDFLectureFragment.class, VideoLectureFragment.class, VideoMashupLectureFragment.class);

    private static <T extends LectureFragment> T host(Class<T> type, String orientation) throws Exception {
        // The "+" adds the orientation qualifier to the current configuration, so onCreateView
        // reads this orientation.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        T fragment = type.getDeclaredConstructor().newInstance();
        Bundle arguments = new Bundle();
        arguments.putString(LectureFragment.ARG_TITLE, "Lecture 3: " + type.getSimpleName());
        // The article gets HTML; every other kind, the PDF fragment included, gets a media URL.
        arguments.putString(LectureFragment.ARG_CONTENT, type == ArticleLectureFragment.class
                ? "<h1>Loops</h1>" : "https://media.example.com/lecture-3.mp4");
        fragment.setArguments(arguments);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // commitNow creates the fragment's view synchronously, so getView is ready when this
        // method returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static View content(LectureFragment fragment) {
        return ((ViewGroup) fragment.getView().findViewById(R.id.lecture_content)).getChildAt(0);
    }

    // A tap as a user makes it: the article takes a released touch, the others a click
    private static void tap(LectureFragment fragment) {
        if (fragment instanceof ArticleLectureFragment) {
            // obtain with down time 0, event time 0, ACTION_UP at point (0,0) and meta state 0
            // builds a lone release with no press before it.
            content(fragment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        } else {
            content(fragment).performClick();
        }
    }

    @Test
    public void tapInLandscapeShowsTheTitleForAFewSeconds() throws Exception {
        for (Class<? extends LectureFragment> type : FRAGMENTS) {
            LectureFragment fragment = host(type, "land");
            // The simple name labels each assertion, so a failure names the fragment class that
            // broke.
            assertEquals(type.getSimpleName(), View.GONE, fragment.mLectureActionBarBg.getVisibility());

            tap(fragment);
            assertEquals(type.getSimpleName(), View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
            assertEquals("Lecture 3: " + type.getSimpleName(),
                    ((TextView) fragment.getView().findViewById(R.id.lecture_title)).getText().toString());

            // Advancing the looper by exactly the time-out runs the pending hide task.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LectureFragment.LANDSCAPE_TITLE_TIME_OUT));
            assertEquals(type.getSimpleName(), View.GONE, fragment.mLectureActionBarBg.getVisibility());
        }
    }

    @Test
    public void tapInPortraitLeavesTheBarAsItIs() throws Exception {
        for (Class<? extends LectureFragment> type : FRAGMENTS) {
            LectureFragment fragment = host(type, "port");
            tap(fragment);
            // In portrait the bar was never hidden, and after a tap and a full time-out it is
            // still expected to be visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LectureFragment.LANDSCAPE_TITLE_TIME_OUT));
            assertEquals(type.getSimpleName(), View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
        }
    }

    @Test
    public void clickOnVideoShowsItsControllerInEitherOrientation() throws Exception {
        for (String orientation : List.of("land", "port")) {
            for (Class<? extends VideoLectureFragment> type : List.of(VideoLectureFragment.class, VideoMashupLectureFragment.class)) {
                VideoLectureFragment fragment = host(type, orientation);
                tap(fragment);
                // controller is set in createContentView for both classes, and isShowing is
                // expected to be true right after the click, in landscape or portrait.
                assertTrue(type.getSimpleName() + " " + orientation, fragment.controller.isShowing());
            }
        }
    }
}
