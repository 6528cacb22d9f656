/*
 * Header of the library screen that shows the user's picture, name and position, an edit-profile
 * button and two tab buttons. LibraryHeaderView_ViewBinding fills its view fields from the
 * matching ids. Every click first restyles the tabs through setButtonStatus. After that, the edit
 * button opens AddressActivity and the profile image starts an image pick through Crop, with both
 * hosted by the activity field.
 */
package com.zaltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Profile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

public class LibraryHeaderView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.image_course)
    CircleImageView imgProfile;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_position)
    TextView textSchool;
    @BindView(R.id.image_tab_course)
    FrameLayout imageCourseTab;
    @BindView(R.id.image_tab_buffet)
    FrameLayout imageTestTab;
    @BindView(R.id.edit_profile_btn)
    TextView textEditProfile;
    @BindView(R.id.txt_image_tab_course)
    TextView textCourseTab;
    @BindView(R.id.txt_image_tab_buffet)
    TextView textBuffetTab;
    @BindView(R.id.linear_edit_profile_btn)
    LinearLayout linearEditProfileBtn;
    /**
     * Host for AddressActivity.start and Crop.pickImage; it must be non-null before the edit
     * button or the picture is clicked.
     */
    BaseActivity activity;

    @Override
    public void onClick(View v) {
        // Runs for every clicked view; setButtonStatus ignores any view that is not one of the two
        // tabs.
        setButtonStatus(v);
        if (v == linearEditProfileBtn) {
            AddressActivity.start(activity);
        } else if (v == imageCourseTab) {
        } else if (v == imageTestTab) {
        } else if (v == imgProfile) {
            Crop.pickImage(activity);
        }
    }


    /**
     * The tapped tab gets the green fill and white text, and the other tab returns to the menu
     * background with gray text. Passing any other view changes nothing.
     */
    public void setButtonStatus(View v) {

        if (v == imageCourseTab) {
            imageCourseTab.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_fill_green);
            textCourseTab.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.white));
            imageTestTab.setBackgroundResource(com.conicle.cimb.prod.R.drawable.button_menu_library_page);
            textBuffetTab.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.gray));
        } else if (v == imageTestTab) {
            imageCourseTab.setBackgroundResource(com.conicle.cimb.prod.R.drawable.button_menu_library_page);
            textCourseTab.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.gray));
            imageTestTab.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_fill_green);
            textBuffetTab.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.white));
        }
    }

    /**
     * A null profile leaves the header as it was. Otherwise the picture loads with
     * App.defaultImageOptions and is made visible.
     */
    public void setDataToView(Profile profile) {
        if (profile != null) {
            ImageLoader.getInstance().displayImage(profile.getImage(), imgProfile, App.defaultImageOptions);
            textName.setText(profile.getFullName());
            textSchool.setText(profile.getPosition());
            imgProfile.setVisibility(VISIBLE);
        }
    }

    protected LibraryHeaderView() {
        super(null);
    }

    public LibraryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
