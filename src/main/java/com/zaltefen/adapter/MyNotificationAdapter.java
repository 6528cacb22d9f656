/*
 * Shows notifications in a RecyclerView with a single row type. onCreateViewHolder inflates a row
 * and wraps it in MyNotificationItemViewHolder. onBindViewHolder hands the item at that position
 * to the holder's bind, which fills the title, message and timestamp and picks the message icon by
 * read state. Row taps go to the ClickListener given at construction, together with the icon view.
 */
package com.zaltefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.MyNotification;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class MyNotificationAdapter extends RecyclerView.Adapter {

	//Need to implement ClickListener for calling back clicking events to activity
	public interface ClickListener {
		void onItemClick(MyNotification notification, ImageView imageView);
	}

	/**
	 * The list is kept as passed in, so changes the caller makes appear only after the caller
	 * notifies the adapter.
	 */
	private ArrayList<MyNotification> notifications;
	private ClickListener clickListener;

	public MyNotificationAdapter(ArrayList<MyNotification> notifications, ClickListener clickListener) {
		this.notifications = notifications;
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return onCreateItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only ever creates
		// MyNotificationItemViewHolder, whatever the viewType.
		bindItemViewHolder((MyNotificationItemViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return notifications.size();
	}

	public MyNotificationItemViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
		// Inflating with a null parent means the layout params declared on the row's XML root are
		// not applied.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.vh_my_notification, null);
		return new MyNotificationItemViewHolder(itemView);
	}

	public void bindItemViewHolder(MyNotificationItemViewHolder holder, int position) {
		holder.bind(notifications.get(position));
	}

	public class MyNotificationItemViewHolder extends RecyclerView.ViewHolder {

		TextView titleText, messageText, timestampText;
		ImageView messageImage;

		public MyNotificationItemViewHolder(View view) {
			super(view);

			titleText = (TextView) view.findViewById(com.zaltefen.education.R.id.tv_title);
			messageText = (TextView) view.findViewById(com.zaltefen.education.R.id.tv_message);
			timestampText = (TextView) view.findViewById(com.zaltefen.education.R.id.tv_time_stamp);
			messageImage = (ImageView) view.findViewById(com.zaltefen.education.R.id.img_message);


			titleText.setTypeface(App.typeface);
			messageText.setTypeface(App.typeface);
			timestampText.setTypeface(App.typeface);

		}

		public void bind(final MyNotification notification) {
			titleText.setText(notification.getTitle());
			messageText.setText(notification.getMessage());
			timestampText.setText(notification.getTimestamp());

			// Read notifications get the active icon and unread ones the plain icon.
			if (notification.isRead()) {
				messageImage.setImageResource(R.drawable.ic_message_active);
			} else {
				messageImage.setImageResource(R.drawable.ic_message);
			}

			// A new listener is set on every bind so it captures the notification the row now
			// shows, and a null clickListener makes taps do nothing.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onItemClick(notification, messageImage);
					}
				}
			});

		}

	}

}
