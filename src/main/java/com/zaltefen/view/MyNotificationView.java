/*
 * A collapsible notification row. Setters fill its title, date and description, store the
 * MyNotification on the header as a tag, and show or hide the unread marker. HeadClickListener
 * toggles the description, flips the chevron and records the notification as read, and it calls
 * markAsRead when the hosting context is MyNotificationActivity. The view also keeps its own
 * visibility across state saves through SavedState.
 */
package com.zaltefen.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltefen.education.R;
import com.zaltefen.education.onboarding.MyNotificationActivity;
import com.zaltefen.model.MyNotification;

public class MyNotificationView extends RelativeLayout {

    Context context;
    /**
     * expanded tracks whether frameDesc is shown. read holds the last value passed to
     * setAnnouncementRead or set by a click.
     */
    boolean expanded;
    boolean read;

    @BindView(R.id.frame_desc)
    FrameLayout frameDesc;
    @BindView(R.id.txt_title)
    TextView titleText;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.descText)
    TextView descText;
    @BindView(R.id.image_read)
    ImageView imgRead;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;
    @BindView(R.id.relative_frame_head)
    RelativeLayout relativeFrameHead;

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState goes straight to the parent, so visibility is restored
        // only when this class saved it.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setVisibility(ss.visibility);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.visibility = getVisibility();
        return ss;
    }

    /**
     * Holds the parent state plus the view's visibility in parcel form.
     */
    private static class SavedState extends BaseSavedState {
        int visibility;

        /**
         * Constructor used when saving the view's state
         */
        SavedState(Parcelable state) {
            super(state);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order that writeToParcel writes: parent state first, then
            // visibility.
            this.visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.visibility);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }


    public void setAnnouncemenDesc(String content) {
        descText.setText(content);
    }

    /**
     * Stores the notification on the header, so a click can read its id from the tag.
     */
    public void setAnnouncemenTag(MyNotification annoncement) {
        relativeFrameHead.setTag(annoncement);
    }

    public void setAnnouncemenTimeStamp(String content) {
        txtDate.setText(content);
    }

    public void setAnnouncemenTitile(String content) {
        titleText.setText(content);
    }


    /**
     * INVISIBLE hides the unread marker but keeps its space in the layout.
     */
    public void setAnnouncementRead(boolean isRead) {
        read = isRead;
        if (isRead)
            imgRead.setVisibility(View.INVISIBLE);
        else
            imgRead.setVisibility(View.VISIBLE);
    }

    protected MyNotificationView() {
        super(null);
    }

    // Toggles the notification description and marks the notification as read
    class HeadClickListener implements View.OnClickListener {
        MyNotificationView notificationView = MyNotificationView.this;

        @Override
        public void onClick(View view) {
            // Each click flips between collapsed (description gone, chevron down) and expanded
            // (description shown, chevron up).
            if (notificationView.expanded) {
                notificationView.frameDesc.setVisibility(View.GONE);
                notificationView.imageArrow.setImageResource(com.conicle.cimb.prod.R.drawable.icn_chevron_down);
                notificationView.expanded = false;
            } else {
                notificationView.frameDesc.setVisibility(View.VISIBLE);
                notificationView.imageArrow.setImageResource(com.conicle.cimb.prod.R.drawable.icn_chevron_up);
                notificationView.expanded = true;
            }
            if (!notificationView.read) {
                notificationView.read = true;
            }
            // Runs on every click, even when the notification is already read. The clicked view's
            // tag must be a MyNotification, as setAnnouncemenTag places on the header, or the cast
            // fails.
            if (notificationView.context instanceof MyNotificationActivity) {
                ((MyNotificationActivity) notificationView.context).markAsRead(((MyNotification) view.getTag()).getId());
            }
            // Hides the unread marker now that read is true.
            notificationView.setAnnouncementRead(notificationView.read);
        }
    }

}
