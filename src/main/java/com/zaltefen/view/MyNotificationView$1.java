package com.zaltefen.view;

import android.view.View;

import com.zaltefen.education.onboarding.MyNotificationActivity;
import com.zaltefen.model.MyNotification;
import com.conicle.cimb.prod.R;

// Toggles the notification description and marks the notification as read
class MyNotificationView$1 implements View.OnClickListener {
  MyNotificationView notificationView;

  @Override
  public void onClick(View view) {
    if (notificationView.expanded) {
      notificationView.frameDesc.setVisibility(View.GONE);
      notificationView.imageArrow.setImageResource(R.drawable.icn_chevron_down);
      notificationView.expanded = false;
    } else {
      notificationView.frameDesc.setVisibility(View.VISIBLE);
      notificationView.imageArrow.setImageResource(R.drawable.icn_chevron_up);
      notificationView.expanded = true;
    }
    // Every click marks the row read, including a click that collapses it.
    if (!notificationView.read) {
      notificationView.read = true;
    }
    // Only MyNotificationActivity is told; in any other context the read state changes only in
    // this view. The tag must be a MyNotification, or the cast throws.
    if (notificationView.context instanceof MyNotificationActivity) {
      ((MyNotificationActivity) notificationView.context).markAsRead(((MyNotification) view.getTag()).getId());
    }
    notificationView.setAnnouncementRead(notificationView.read);
  }
}
