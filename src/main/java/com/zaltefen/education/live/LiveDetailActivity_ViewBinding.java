/*
 * Connects a LiveDetailActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view under the given root by id and writes it into the matching
 * activity field. unbind nulls those same fields and drops the activity reference, so the two
 * lists must stay in step when a field is added or removed. Binding needs the layout to exist
 * already, and unbind can succeed only once per binding.
 */
package com.zaltefen.education.live;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private LiveDetailActivity target;

  /**
   * source is the root to search. Each lookup throws an exception whose message includes the
   * quoted field description if the id is absent or the view has another class. A layout change
   * therefore surfaces at bind time rather than at first use of the field.
   */
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    target.frameContainerVdo = Utils.findRequiredViewAsType(source, R.id.frame_container_vdo, "field 'frameContainerVdo'", FrameLayout.class);
    target.frameImg = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'frameImg'", FrameLayout.class);
    target.vdoLive = Utils.findRequiredViewAsType(source, R.id.vdo_live, "field 'vdoLive'", VideoView.class);
    target.imgLiveBanner = Utils.findRequiredViewAsType(source, R.id.img_live_banner, "field 'imgLiveBanner'", ImageView.class);
    target.frameOverlay = Utils.findRequiredViewAsType(source, R.id.frame_overlay, "field 'frameOverlay'", FrameLayout.class);
    target.txtOverlay = Utils.findRequiredViewAsType(source, R.id.txt_overlay, "field 'txtOverlay'", TextView.class);
    target.icnPlayVdoOverlay = Utils.findRequiredViewAsType(source, R.id.icn_play_vdo_overlay, "field 'icnPlayVdoOverlay'", ImageView.class);
    target.frameLiveStatus = Utils.findRequiredViewAsType(source, R.id.frame_live_status, "field 'frameLiveStatus'", LinearLayout.class);
    target.txtLiveStatus = Utils.findRequiredViewAsType(source, R.id.txt_live_status, "field 'txtLiveStatus'", TextView.class);
    target.textLiveName = Utils.findRequiredViewAsType(source, R.id.text_live_name, "field 'textLiveName'", TextView.class);
    target.linearSpeaker = Utils.findRequiredViewAsType(source, R.id.linear_speaker, "field 'linearSpeaker'", LinearLayout.class);
    target.speakerList = Utils.findRequiredViewAsType(source, R.id.speaker_list, "field 'speakerList'", FlexboxLayout.class);
    target.imageSpeaker = Utils.findRequiredViewAsType(source, R.id.image_speaker, "field 'imageSpeaker'", CircleImageView.class);
    target.textSpeakerName = Utils.findRequiredViewAsType(source, R.id.text_speaker_name, "field 'textSpeakerName'", TextView.class);
    target.textLivePrice = Utils.findRequiredViewAsType(source, R.id.text_live_price, "field 'textLivePrice'", TextView.class);
    target.textLiveDiscount = Utils.findRequiredViewAsType(source, R.id.text_live_discount, "field 'textLiveDiscount'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.txtTitleAboutLive = Utils.findRequiredViewAsType(source, R.id.txt_title_about_live, "field 'txtTitleAboutLive'", TextView.class);
    target.txtAboutLive = Utils.findRequiredViewAsType(source, R.id.txt_about_live, "field 'txtAboutLive'", TextView.class);
    target.linearAll = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linearAll'", LinearLayout.class);
    // Looked up without a class check, so any view type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The field name and the id differ here, so renaming either side also needs the quoted
    // description updated to keep error messages accurate.
    target.textLiveTime = Utils.findRequiredViewAsType(source, R.id.txt_live_time, "field 'textLiveTime'", TextView.class);
    target.txtLiveStatus2 = Utils.findRequiredViewAsType(source, R.id.txt_live_status2, "field 'txtLiveStatus2'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy is what the following
    // lines write through.
    this.target = null;

    // Nulling each field releases the views, so the activity no longer keeps the old view tree
    // reachable after unbinding.
    target.frameContainerVdo = null;
    target.frameImg = null;
    target.vdoLive = null;
    target.imgLiveBanner = null;
    target.frameOverlay = null;
    target.txtOverlay = null;
    target.icnPlayVdoOverlay = null;
    target.frameLiveStatus = null;
    target.txtLiveStatus = null;
    target.textLiveName = null;
    target.linearSpeaker = null;
    target.speakerList = null;
    target.imageSpeaker = null;
    target.textSpeakerName = null;
    target.textLivePrice = null;
    target.textLiveDiscount = null;
    target.btnBuy = null;
    target.txtTitleAboutLive = null;
    target.txtAboutLive = null;
    target.linearAll = null;
    target.line = null;
    target.textLiveTime = null;
    target.txtLiveStatus2 = null;
  }
}
