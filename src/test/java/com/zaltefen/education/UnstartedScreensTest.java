/*
 * Opens each listed screen directly with an explicit intent. It then checks that the screen is
 * still the driver's current activity one second of main-loop time later and has not begun
 * finishing. Each call builds its own AppDriver, so the screens share only the TestBackend session
 * started at the top of the test.
 */
package com.zaltefen.education;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.education.home.intro.IntroActivity;
import com.zaltefen.education.store.coin.CoinItemActivity;
import com.zaltefen.education.store.course.CourseFilterActivity;
import com.zaltefen.education.store.course.PlaylistActivity;
import com.zaltefen.education.store.lesson.LessonDetailsActivity;
import com.zaltefen.education.store.video.ExampleYouTubeActivity;
import com.zaltefen.education.store.video.VideoActivity;
import com.zaltefen.model.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens of the first commit that no code starts open when started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static void opens(Class<? extends Activity> type, Intent extras) {
        AppDriver driver = new AppDriver();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        Activity shown = driver.open(intent, -1);
        // A second of main-loop time lets posted work and backend replies run, so a screen that
        // finishes itself on missing or bad extras fails one of the next two checks.
        driver.run(1000);
        assertSame(shown, driver.current());
        assertFalse(type.getSimpleName(), shown.isFinishing());
    }

    @Test
    public void screensNothingStartsOpen() {
        TestBackend.start();
        opens(IntroActivity.class, new Intent());
        opens(CoinItemActivity.class, new Intent());
        opens(LessonDetailsActivity.class, new Intent());
        opens(ExampleYouTubeActivity.class, new Intent());
        opens(VideoActivity.class, new Intent());
        opens(CourseFilterActivity.class, new Intent().putExtra("EXTRA_ID", "101"));
        // Gson builds the course from JSON with an empty outline list, and Parcels.wrap makes it a
        // Parcelable so it can travel as an intent extra.
        Course course = new Gson().fromJson("{\"id\":\"101\",\"name\":\"Basics\",\"outline_list\":[]}", Course.class);
        opens(PlaylistActivity.class, new Intent().putExtra("EXTRA_COURSE", Parcels.wrap(course))
                .putExtra("EXTRA_VDOOBJ", "{\"id\":1,\"name\":\"Intro\"}"));
    }
}
