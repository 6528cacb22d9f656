package com.zaltefen.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaltefen.education.R;

/**
 * Asks where a new image comes from: camera, gallery, or cancel. Each choice runs the listener
 * given to show(); the listeners close the dialog themselves through dismiss().
 */
public class DialogSelectImageCustom {

    private final Dialog dialog;

    public DialogSelectImageCustom(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.conicle.cimb.prod.R.layout.dialog_select_image);
    }

    public void show(View.OnClickListener cancel, View.OnClickListener gallery, View.OnClickListener camera) {
        dialog.findViewById(R.id.tvCancel).setOnClickListener(cancel);
        dialog.findViewById(R.id.tvGallery).setOnClickListener(gallery);
        dialog.findViewById(R.id.tvTakePhoto).setOnClickListener(camera);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
