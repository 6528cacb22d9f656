/*
 * Shows a result screen for the activation flow, and the Mode passed in the intent decides what it
 * says. onCreate binds the views, then reads the mode, then fills the header, body, footer,
 * colours and button label for that mode, and logs a page view named for the mode. The OK button
 * closes the screen in every mode.
 */
package com.zaltefen.education.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class AisActivationMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.text_header)
    TextView textHeader;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_footer)
    TextView textFooter;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Read once in onCreate. It drives both showContent and onClick.
     */
    private Mode mode;

    private void loadMode() {
        // The enum is Serializable, so it travels as a serializable extra and is cast back here.
        // This must run before showContent, which switches on it.
        mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
    }


    private static final String EXTRA_MODE = "EXTRA_MODE";

    /**
     * SUCCESS and SUBMITTED are positive outcomes. The other three are error outcomes.
     */
    public enum Mode {
        SUCCESS,
        SUBMITTED,
        WRONG_OTP,
        USED_NUMBER,
        WRONG_NUMBER
    }

    /**
     * Callers pick the message by passing a Mode. It is the only value this screen receives.
     */
    public static void start(Context context, Mode mode) {
        Intent intent = new Intent(context, AisActivationMessageActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * Applies the app typeface and the click listener before the texts are chosen for the mode.
     */
    private void showContent() {
        Typeface typeface = App.typeface;
        textHeader.setTypeface(typeface);
        textContent.setTypeface(typeface);
        textFooter.setTypeface(typeface);
        buttonOk.setTypeface(typeface);
        buttonOk.setOnClickListener(this);

        // SUCCESS and SUBMITTED share the footer, the green header colour, the gray body colour
        // and the OK label. The three error modes keep the layout's default colours and use a
        // contact footer with a back label.
        switch (mode) {
            case SUCCESS:
                textHeader.setText(getString(com.conicle.cimb.prod.R.string.verify_success_title));
                textContent.setText(getString(com.conicle.cimb.prod.R.string.verify_success_desc));
                textFooter.setText(getString(com.conicle.cimb.prod.R.string.verify_success_footer));
                textHeader.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISGreen));
                textContent.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISWarmGray));
                textFooter.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISWarmGray));
                buttonOk.setText(getString(com.conicle.cimb.prod.R.string.verify_ok));
                // Each mode logs its own page path, such as "activation/message/success" for
                // SUCCESS.
                sendPage("activation/message/success");
                break;

            case SUBMITTED:
                textHeader.setText(getString(com.conicle.cimb.prod.R.string.verify_submit_title));
                textContent.setText(getString(com.conicle.cimb.prod.R.string.verify_submit_desc));
                textFooter.setText(getString(com.conicle.cimb.prod.R.string.verify_success_footer));
                textHeader.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISGreen));
                textContent.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISWarmGray));
                textFooter.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISWarmGray));
                buttonOk.setText(getString(com.conicle.cimb.prod.R.string.verify_ok));
                sendPage("activation/message/submitted");
                break;

            case WRONG_OTP:
                textHeader.setText(getString(com.conicle.cimb.prod.R.string.verify_otp_wrong_title));
                textContent.setText(getString(com.conicle.cimb.prod.R.string.verify_otp_wrong_desc));
                textFooter.setText(getString(com.conicle.cimb.prod.R.string.verify_contact));
                buttonOk.setText(getString(com.conicle.cimb.prod.R.string.verify_back));
                sendPage("activation/message/wrongotp");
                break;

            case USED_NUMBER:
                textHeader.setText(getString(com.conicle.cimb.prod.R.string.verify_used_title));
                textContent.setText(getString(com.conicle.cimb.prod.R.string.verify_used_desc));
                textFooter.setText(getString(com.conicle.cimb.prod.R.string.verify_contact));
                buttonOk.setText(getString(com.conicle.cimb.prod.R.string.verify_back));
                sendPage("activation/message/usednumber");
                break;

            case WRONG_NUMBER:
                textHeader.setText(getString(com.conicle.cimb.prod.R.string.verify_wrong_title));
                textContent.setText(getString(com.conicle.cimb.prod.R.string.verify_wrong_desc));
                textFooter.setText(getString(com.conicle.cimb.prod.R.string.verify_contact));
                buttonOk.setText(getString(com.conicle.cimb.prod.R.string.verify_back));
                sendPage("activation/message/wrongnumber");
                break;
        }
    }

    /**
     * Every mode calls finish(), so the button only closes this screen.
     */
    @Override
    public void onClick(View view) {
        switch (mode) {
            case SUCCESS:
                finish();
                break;
            case SUBMITTED:
                finish();
                break;

            case WRONG_OTP:
                finish();
                break;

            case USED_NUMBER:
                finish();
                break;
            case WRONG_NUMBER:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it. Binding
        // must come before showContent, which uses those views.
        setContentView(com.conicle.cimb.prod.R.layout.activity_ais_activation_message);
        ButterKnife.bind(this);
        loadMode();
        showContent();
        setupActionBar();
    }
}
