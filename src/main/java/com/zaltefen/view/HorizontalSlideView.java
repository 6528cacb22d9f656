/*
 * Declares a header view with an icon, title and see-all label bound by ButterKnife, and a nested
 * RecyclerView adapter that inflates the course item layout into a ViewHolder whose eight fields
 * are filled by the generated binding. The adapter's RecyclerView callbacks delegate to typed
 * inflateViewHolder and bindViewHolder methods.
 */
package com.zaltefen.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalSlideView extends LinearLayout {

    @BindView(R.id.image_icon)
    ImageView imageIcon;

    @BindView(R.id.text_header)
    TextView textHeader;

    @BindView(R.id.text_see_all)
    TextView textSeeAll;

    protected HorizontalSlideView() {
        super(null);
    }

    public static class HorizontalSlideAdapter extends BaseRecyclerAdapter {

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_course)
            ImageView mImageProfile;

            @BindView(R.id.text_profile)
            TextView mTextProfile;

            @BindView(R.id.text2)
            TextView mText2;

            @BindView(R.id.text3)
            TextView mText3;

            @BindView(R.id.image_tutor)
            CircleImageView mImage2;

            @BindView(R.id.text4)
            TextView mText4;

            @BindView(R.id.text5)
            TextView mText5;

            @BindView(R.id.tutor_area)
            LinearLayout mTutorArea;

            /**
             * Tagging the row with its holder lets code holding only the row view recover the
             * bound fields through getTag.
             */
            ViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);

                view.setTag(this);
            }
        }

        protected HorizontalSlideAdapter() {
            super(null, null);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

            // Uses the activity field from BaseRecyclerAdapter and no parent, so the row is not
            // attached to the RecyclerView here; parent and viewType are not consulted.
            View row = View.inflate(activity, com.conicle.cimb.prod.R.layout.item_course, null);

            ViewHolder holder = new ViewHolder(row);
            return holder;
        }

        public void bindViewHolder(
                ViewHolder viewHolder,
                int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates this ViewHolder type.
            bindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }
    }
}
