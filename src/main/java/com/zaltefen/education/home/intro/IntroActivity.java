/*
 * Shows a four-slide walkthrough built on the AppIntro library and then hands off to the login
 * screen. onCreate builds each slide from a title string, a detail string, a drawable and the app
 * theme color, then hides the skip button and clears the bar color. onDonePressed closes this
 * screen and starts login.
 */
package com.zaltefen.education.home.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltefen.education.loginregister.LoginActivity;
import com.conicle.cimb.prod.R;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {

    @Override
    public void onDonePressed(Fragment x) {
        super.onDonePressed(x);
        // Finishing before starting login takes the intro off the back stack, so pressing back
        // from login does not reopen the walkthrough.
        finish();
        LoginActivity.startLoginWithOptions(this, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppIntroFragment page1 = AppIntroFragment.newInstance(getString(R.string.walkthrough_title_1), getString(R.string.walkthrough_detail_1), R.drawable.walkthrough_one, getResources().getColor(R.color.app_theme));
        addSlide(page1);
        AppIntroFragment page2 = AppIntroFragment.newInstance(getString(R.string.walkthrough_title_2), getString(R.string.walkthrough_detail_2), R.drawable.walkthrough_1, getResources().getColor(R.color.app_theme));
        addSlide(page2);
        AppIntroFragment page3 = AppIntroFragment.newInstance(getString(R.string.walkthrough_title_3), getString(R.string.walkthrough_detail_3), R.drawable.walkthrough_2, getResources().getColor(R.color.app_theme));
        addSlide(page3);
        AppIntroFragment page4 = AppIntroFragment.newInstance(getString(R.string.walkthrough_title_4), getString(R.string.walkthrough_detail_4), R.drawable.walkthrough_3, getResources().getColor(R.color.app_theme));
        addSlide(page4);

        // With skip hidden, the user pages through all four slides to reach the done button
        // labelled GOT IT.
        showSkipButton(false);
        setDoneText("GOT IT");
        setBarColor(getResources().getColor(android.R.color.transparent));
    }
}
