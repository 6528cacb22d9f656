/*
 * Shows one personality result. onCreate reads a Personality as JSON from the "character" intent
 * extra, copies its fields into this activity, then fills the views from those fields in the app
 * font. loadCharacter must run before bindViews, because bindViews reads charField, ability,
 * career and number rather than the Personality itself. It then sets up the action bar and passes
 * "quiz/result/character" to sendPage.
 */
package com.zaltefen.education.scanfuture;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Personality;
import com.google.gson.Gson;

public class ScanFutureCharacterDetail extends BaseActivity {

    Personality personality;
    String charField;
    String ability;
    String career;
    int number;
    ImageView characterImage;
    TextView headerOne;
    TextView headerTwo;
    TextView headerThree;
    TextView detailOne;
    TextView detailTwo;
    TextView detailThree;

    private void loadCharacter(){
        // Any exception while reading the extra is logged and swallowed. The fields keep their
        // defaults (null texts, number 0), and the screen is still built from them.
        try{
            Intent i = getIntent();
            personality = new Gson().fromJson(i.getStringExtra("character"), Personality.class);
            charField = personality.getCharfield();
            ability = personality.getAbility();
            career = personality.getCareer();
            number = personality.getNumber();
        }catch (Exception e){
            // Only exceptions that carry a message are logged; others leave no trace.
            if(e.getMessage()!=null)
                Log.e("Exception",e.getMessage());
        }
    }

    private void bindViews(){

        characterImage = (ImageView) findViewById(R.id.character_image);
        headerOne = (TextView) findViewById(R.id.header1);
        headerTwo = (TextView) findViewById(R.id.header2);
        headerThree = (TextView) findViewById(R.id.header3);
        detailOne = (TextView) findViewById(R.id.detail1);
        detailTwo = (TextView) findViewById(R.id.detail2);
        detailThree = (TextView) findViewById(R.id.detail3);

        headerOne.setTypeface(fontApp(), Typeface.BOLD);
        headerTwo.setTypeface(fontApp(), Typeface.BOLD);
        headerThree.setTypeface(fontApp(), Typeface.BOLD);
        detailOne.setTypeface(fontApp());
        detailTwo.setTypeface(fontApp());
        detailThree.setTypeface(fontApp());

        // Util.getCharacterImage picks the picture from the personality number. The headers keep
        // their layout text, and only the three detail views receive data.
        characterImage.setImageDrawable(Util.getCharacterImage(this,number));
        detailOne.setText(charField);
        detailTwo.setText(ability);
        detailThree.setText(career);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_scan_future_character_detail);
        // Order matters: the layout must be set before bindViews looks up views, and the fields
        // must be loaded before bindViews reads them.
        loadCharacter();
        bindViews();
        setupActionBar();
        sendPage("quiz/result/character");
    }
}
