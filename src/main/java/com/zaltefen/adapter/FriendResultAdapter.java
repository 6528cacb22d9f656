/*
 * Lists friends with a summary of their scan result. Each row shows the friend's avatar and name,
 * a personality title tinted with a color from the quiz, and a count of matched faculties. A
 * friend without a quiz gets fixed fallback labels instead. Tapping a row whose friend has a quiz
 * serializes that quiz to JSON with Gson and opens the result screen, and rows without a quiz
 * ignore taps.
 */
package com.zaltefen.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltefen.education.scanfuture.ScanFutureResultActivity;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Friend;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

// inflate the layout, provide a view holder

public class FriendResultAdapter extends BaseListAdapter<Friend> implements
		View.OnClickListener {

	public FriendResultAdapter(BaseActivity activity, ArrayList<Friend> list) {
		super(activity, list);
	}

	/**
	 * Holds the row's views plus the Friend last bound to it, so onClick can read the data from
	 * the tapped view's tag.
	 */
	private class ViewHolder {

		Friend friend;

		CircleImageView image;

		TextView nameText;

		TextView quizTitleText;

		TextView quizCountText;

	}

	/**
	 * Looks up the row views once, applies the font and registers this adapter as the click
	 * listener. getView calls it only when there is no view to recycle.
	 */
	private View inflateItemView() {

		View view = View.inflate(getActivity(), R.layout.item_friend_result, null);

		ViewHolder holder = new ViewHolder();

		holder.image = (CircleImageView) view.findViewById(com.zaltefen.education.R.id.image_course);
		holder.nameText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_profile);
		holder.quizTitleText = (TextView) view.findViewById(com.zaltefen.education.R.id.text2);
		holder.quizCountText = (TextView) view.findViewById(com.zaltefen.education.R.id.text3);

		holder.nameText.setTypeface(getFont());
		holder.quizTitleText.setTypeface(getFont());
		holder.quizCountText.setTypeface(getFont());

		view.setTag(holder);
		view.setOnClickListener(this);

		return view;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflateItemView();
		}

		Friend item = getItem(position);

		ViewHolder holder = (ViewHolder) convertView.getTag();

		// Rebinding the friend on every call keeps a recycled row's tap pointing at the item it
		// now shows.
		holder.friend = item;

		getImageLoader().displayImage(item.getImage(), holder.image);

		holder.nameText.setText(item.getFullName());

		if (item.getQuiz() != null) {
			holder.quizTitleText.setText(item.getQuiz().getPersonality()
					.getTitle());
			// getFeature must return a color string that Color.parseColor accepts, such as a
			// #RRGGBB hex value.
			holder.quizTitleText.setTextColor(Color.parseColor(item.getQuiz()
					.getPersonality().getFeature()));

			// The faculty list size is formatted into a fixed label through %d.
			final String countText = String.format("%d \u0e04\u0e13\u0e30\u0e17\u0e35\u0e48\u0e40\u0e2b\u0e21\u0e32\u0e30\u0e2a\u0e21",
					item.getQuiz().getFacultyList().size());
			holder.quizCountText.setText(countText);
		} else {
			holder.quizTitleText.setText("\u0e44\u0e21\u0e48\u0e21\u0e35\u0e1c\u0e25 Scan future");
			holder.quizCountText.setText("\u0e44\u0e21\u0e48\u0e21\u0e35\u0e04\u0e13\u0e30\u0e17\u0e35\u0e48\u0e40\u0e2b\u0e21\u0e32\u0e30\u0e2a\u0e21");
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();

		final Friend friend = holder.friend;
		
		if (friend.getQuiz() != null) {
			ScanFutureResultActivity.start(getActivity(), new Gson()
					.toJson(friend.getQuiz()), friend.getImage(), false, false);
		}
	}

}
