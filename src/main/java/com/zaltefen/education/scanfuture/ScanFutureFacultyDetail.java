/*
 * Shows one faculty result. The faculty arrives as JSON in the "faculty" intent extra and is
 * parsed into a Faculty. bindViews then fills the cover title, the icon, the cover color and four
 * detail texts from it. Tapping the link button opens WebViewActivity with the faculty's link and
 * name.
 */
package com.zaltefen.education.scanfuture;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Faculty;
import com.google.gson.Gson;

public class ScanFutureFacultyDetail extends BaseActivity implements View.OnClickListener{

    Faculty faculty;
    TextView headerOne;
    TextView headerTwo;
    TextView headerThree;
    TextView headerFour;
    TextView detailOne;
    TextView detailTwo;
    TextView detailThree;
    TextView detailFour;
    TextView coverTitle;
    ImageView coverImage;
    LinearLayout coverLayout;
    Button linkButton;

    /**
     * Parsing is not guarded here, unlike on the character screen. The extra must hold Faculty
     * JSON, because bindViews uses faculty straight away.
     */
    private void loadFaculty(){
        Intent i = getIntent();
        faculty = new Gson().fromJson(i.getStringExtra("faculty"), Faculty.class);
    }

    private void bindViews(){
        headerOne = (TextView) findViewById(R.id.header1);
        headerTwo = (TextView) findViewById(R.id.header2);
        headerThree = (TextView) findViewById(R.id.header3);
        headerFour = (TextView) findViewById(R.id.header4);
        detailOne = (TextView) findViewById(R.id.detail1);
        detailTwo = (TextView) findViewById(R.id.detail2);
        detailThree = (TextView) findViewById(R.id.detail3);
        detailFour = (TextView) findViewById(R.id.detail4);
        coverLayout = (LinearLayout) findViewById(R.id.cover);
        coverTitle = (TextView) findViewById(R.id.cover_title);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        linkButton = (Button) findViewById(R.id.link);
        // The activity is its own click listener; onClick tells the button apart by comparing
        // views.
        linkButton.setOnClickListener(this);

        coverTitle.setTypeface(fontApp(),Typeface.BOLD);
        headerOne.setTypeface(fontApp(), Typeface.BOLD);
        headerTwo.setTypeface(fontApp(),Typeface.BOLD);
        headerThree.setTypeface(fontApp(),Typeface.BOLD);
        headerFour.setTypeface(fontApp(), Typeface.BOLD);
        detailOne.setTypeface(fontApp());
        detailTwo.setTypeface(fontApp());
        detailThree.setTypeface(fontApp());
        detailFour.setTypeface(fontApp());
        linkButton.setTypeface(fontApp());

        coverTitle.setText(faculty.getName());
        detailOne.setText(faculty.getDesc());
        detailTwo.setText(faculty.getQualification());
        detailThree.setText(faculty.getCareer());
        detailFour.setText(faculty.getQualifySubject());
        // The icon goes through the shared image loader from getImageLoader, so the cover image
        // fills in asynchronously.
        getImageLoader().displayImage(faculty.getIcon(), coverImage);

        // Color.parseColor accepts strings such as "#RRGGBB" or a color name and throws
        // IllegalArgumentException for anything else, so getColor must return that form.
        coverLayout.setBackgroundColor(Color.parseColor(faculty.getColor()));
    }

    @Override
    public void onClick(View v) {
        // Only linkButton is registered, but the check keeps any other view from opening the page.
        if(v.equals(linkButton)){
            // WebViewActivity gets the address under the key "link" and the screen title under
            // "title".
            Intent i = new Intent(this,WebViewActivity.class);
            i.putExtra("link",faculty.getLink());
            i.putExtra("title",faculty.getName());
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_scan_future_faculty_detail);
        // loadFaculty must come before bindViews, which reads faculty for every text, the icon and
        // the color.
        loadFaculty();
        bindViews();
        setupActionBar();
        sendPage("quiz/result/faculty");
    }
}
