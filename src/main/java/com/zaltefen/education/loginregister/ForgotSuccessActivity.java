/*
 * Confirms that a password reset was requested, names the email it was sent to, and offers a
 * button back to login. start passes the email as the EMAIL extra. onCreate reads it before
 * bindViews, because bindViews appends it to the message, then applies the app font and wires the
 * button to LoginActivity.startLogin.
 */
package com.zaltefen.education.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class ForgotSuccessActivity extends BaseActivity {

    TextView txtMessage, txtLogin;
    FrameLayout frameResetButton;
    String email;

    private void readEmail() {
        Bundle b = getIntent().getExtras();
        // Expects the EMAIL extra that start puts on the intent.
        email = b.getString("EMAIL");
    }

    public static void start(Activity activity, String email){
        Intent intent = new Intent(activity, ForgotSuccessActivity.class);
        intent.putExtra("EMAIL", email);
        activity.startActivity(intent);
    }

    private void bindViews() {
        txtMessage = (TextView) findViewById(R.id.txt);
        txtLogin = (TextView) findViewById(R.id.txt_login);
        frameResetButton = (FrameLayout) findViewById(R.id.frame_reset_btn);
        // Appends the email, after one space, to whatever text the layout already gave this view.
        txtMessage.setText(String.format(txtMessage.getText() + " %s", email));
    }

    private void applyFonts() {
        txtMessage.setTypeface(App.typeface);
        txtLogin.setTypeface(App.typeface);
    }

    private void setupResetButton() {
        frameResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startLogin(ForgotSuccessActivity.this);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_forgot_success);
        setupActionBar("Forgot Password");
        // Must come before bindViews, otherwise email is still null when the message is built.
        readEmail();
        bindViews();
        applyFonts();
        setupResetButton();

    }
}
