/*
 * Models one promoted highlight item and turns it into navigation. doAction reads the target
 * string and opens the matching detail screen, web view, program screen or question screen,
 * passing objectId, title, image or url as that screen needs. isDisplay decides whether the
 * highlight should be shown by comparing its timeupdate with the value last saved in
 * SecurePreferences. It also saves the new value as a side effect, so the order and number of
 * calls to it matter.
 */
package com.zaltefen.model;

import android.util.Log;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.institute.InstituteDetailsActivity;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.global.SecurePreferences;
import com.google.gson.annotations.SerializedName;

public class Highlight extends BaseModel {

    private String target;
    /**
     * The JSON key content fills this numeric id; every target in doAction except web and link
     * opens its screen from it.
     */
    @SerializedName("content")
    private long objectId;
    private String url;
    private String image;
    private String timeupdate;
    private String code;

    private String title;
    String desc;

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive. A target of "web" or "link"
     * uses url and title, while the other targets use objectId. Any value not listed, including an
     * empty string, only writes an error log and opens nothing.
     */
    public void doAction(android.app.Activity activity) {
        if (target == null) {
            Log.e("Highlights", "target == null");
            return;
        }
        if (target.equals("category")) {
            // Start subject details
            SubjectDetailsActivity.startWithCover(activity, String.valueOf(objectId), image, MediaGridAdapter.GridContentType.COURSE);
        }else if (target.equals("course")) {
            // Start course details
            CourseDetailsActivity.launchWithId(activity, String.valueOf(objectId));
        } else if (target.equals("tutor")) {
            // Start tutor details
            TutorDetailsActivity.start(activity, objectId);
        } else if (target.equals("provider")) {
            // Start institute details
            InstituteDetailsActivity.start(activity, title, objectId);
        } else if (target.equals("web") || target.equals("link")) {
            // Open url with WebView
            WebViewActivity.open(activity, url, title);
        } else if (target.equals("program")) {
            // Start program details
            ProgramDetailActivity.start(activity, String.valueOf(objectId), " ");
        } else if (target.equals("question")) {
            QuestionDetailActivity.launch(activity, String.valueOf(objectId), " ");
        }else {
            Log.e("Highlights", "target empty");
        }
    }

    private static final String KEY_UPDATE = "com.highlight.timeupdate";

    /**
     * Returns true and stores timeupdate when it differs from the stored value, and returns false
     * when they match. All highlights share one key, so only the last timestamp seen is
     * remembered: with "A" stored, a highlight stamped "B" returns true and stores "B", and a
     * second call on it returns false.
     */
    public boolean isDisplay() {
        boolean isDisplay = true;
        String preTime = SecurePreferences.getString(KEY_UPDATE);
        if (preTime != null && preTime.equals(timeupdate))
            isDisplay = false;
        else
            SecurePreferences.put(KEY_UPDATE, timeupdate);
        return isDisplay;
    }
}
