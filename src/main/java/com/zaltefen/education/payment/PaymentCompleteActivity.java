/*
 * Shows the result of a payment, chosen by the boolean extra that start stores under "issuccess".
 * onCreate binds the views, registers on the event bus, reads the flag in initViews and then fills
 * the texts and icon in updateViews. Tapping done posts a LiveDetailRefreshPageEvent carrying the
 * outcome and closes the screen. The bus registration is released in onDestroy.
 */
package com.zaltefen.education.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.event.LiveDetailRefreshPageEvent;
import com.zaltefen.global.baseclass.BaseActivity;

public class PaymentCompleteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.frame_reset_btn) FrameLayout btnDone;

    @BindView(R.id.txt_detail)TextView txtDetail;
    @BindView(R.id.thank_you)TextView txtdesc;
    @BindView(R.id.txt_done)TextView txtbtn;
    @BindView(R.id.img_status)ImageView imgStatus;

    /**
     * False unless the intent carries true, so a missing extra shows the failure screen.
     */
    private boolean isSuccess;

    public static void start( Context context, boolean success ){
        Intent intent = new Intent(context, PaymentCompleteActivity.class);
        intent.putExtra("issuccess",success);
        context.startActivity(intent);
    }
    /**
     * The failure branch uses the same failure message for both the detail text and the
     * description.
     */
    private void updateViews(){
        if (isSuccess){
            txtDetail.setText(getString(com.conicle.cimb.prod.R.string.alert_payment_success));
            txtdesc.setText(getString(com.conicle.cimb.prod.R.string.txt_thank));
            txtbtn.setText(getString(com.conicle.cimb.prod.R.string.btn_done));
            imgStatus.setImageResource(com.conicle.cimb.prod.R.drawable.marker_check_lg);
        }else{
            txtDetail.setText(getString(com.conicle.cimb.prod.R.string.alert_payment_fail));
            txtdesc.setText(getString(com.conicle.cimb.prod.R.string.alert_payment_fail));
            txtbtn.setText(getString(com.conicle.cimb.prod.R.string.btn_done));
            imgStatus.setImageResource(com.conicle.cimb.prod.R.drawable.marker_warning_lg);
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views, and before updateViews,
     * which depends on isSuccess.
     */
    void initViews(){
        Intent intent = getIntent();
        if (intent != null){
            isSuccess = intent.getBooleanExtra("issuccess",false);
        }

        txtDetail.setTypeface(App.typeface);
        txtbtn.setTypeface(App.typeface);
        txtdesc.setTypeface(App.typeface);
        btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDone){
            if (isSuccess){
                // The event's flag equals isSuccess, so listeners learn whether the payment
                // succeeded.
                getBus().post(new LiveDetailRefreshPageEvent(true));
            }else{
                getBus().post(new LiveDetailRefreshPageEvent(false));
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.payment_complete);
        ButterKnife.bind(this);
        getBus().register(this);
        initViews();
        updateViews();
        setupActionBar();
        sendPage("payment.complete");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already set isSuccess from the intent before restore runs, so redrawing
        // shows the same result.
        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
