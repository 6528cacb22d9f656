/*
 * Turns a ReviewResponse into a RecyclerView list whose row 0 is a rating summary and whose later
 * rows are the individual reviews, with null list entries drawn as loading spinners.
 * getItemViewType picks the row kind, and onCreateViewHolder inflates the matching layout into one
 * of three holders. onBindViewHolder then fills it: the header from the whole response, and each
 * review row from the list entry one position earlier. The header sizes five horizontal bars, one
 * per star level, from the percentages in the response's weight list.
 */
package com.zaltefen.education.store.course.review;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.ReviewList;
import com.zaltefen.model.WeightList;
import com.zaltefen.response.ReviewResponse;
import com.bumptech.glide.Glide;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The full response feeds the header row; reviews is its review list, used for row counts and
     * view-type lookups.
     */
    private ReviewResponse reviewResponse;
    private ArrayList<ReviewList> reviews;

    /**
     * Row-kind codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than header or item yields a progress row.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_PROGRESS = 2;

    public ReviewAdapter(Context context, ReviewResponse reviews) {
        this.context = context;
        this.reviewResponse = reviews;
        this.reviews = reviews.getReview_list();
    }

    /**
     * For example, 3 reviews give 4 rows, and an empty review list still shows the header.
     */
    @Override
    public int getItemCount() {
        // One extra row for the summary header
        return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are shifted by one for the header, so position 2 looks at reviews.get(1).
        if(position == 0) {
            return VIEW_TYPE_HEADER;
        } else if(reviews.get(position - 1) != null) {
            return VIEW_TYPE_ITEM;
        } else {
            // A null entry stands for a loading row
            return VIEW_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type; a review row reads its
        // entry at position - 1 from the response's list.
        if(holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind(reviewResponse);
        } else if(holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(context, reviewResponse.getReview_list().get(position - 1));
        } else {
            // Anything that is not a header or review row is a loading row, whose bar just spins
            // indeterminately.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false so that the RecyclerView can attach the
        // row itself while the parent's layout params still apply.
        RecyclerView.ViewHolder viewHolder;
        if(viewType == VIEW_TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_review_count, parent, false);
            viewHolder = new HeadViewHolder(itemView);
        } else if(viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_review_comment_item, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new ProgressViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Holds the spinner of a loading row.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(com.zaltefen.education.R.id.progressBar1);
        }
    }

    /**
     * Holds one review's avatar, author name, star bar, numeric rating and message text.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        RatingBar ratingBar;
        TextView ratingText;
        TextView messageText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.avatarImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.imgReviewsComment);
            this.nameText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReviewsCommentName);
            this.ratingBar = (RatingBar) itemView.findViewById(com.zaltefen.education.R.id.ratingBar);
            this.ratingText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReviewRating);
            this.messageText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReviewsCommentMessage);
        }

        /**
         * Applies the shared App.typeface to the text views and loads the avatar image through
         * Glide. It joins first and last name with a space and shows the weight both as stars and
         * as one-decimal text, so a weight of 4 shows as "4.0".
         */
        private void bind(Context context, ReviewList model) {
            nameText.setTypeface(App.typeface);
            ratingText.setTypeface(App.typeface);
            messageText.setTypeface(App.typeface);

            Glide.with(context).load(model.getAccount().getImage()).into(avatarImage);
            nameText.setText(String.format("%s %s", model.getAccount().getFirst_name(), model.getAccount().getLast_name()));
            ratingBar.setRating(model.getWeight());
            ratingText.setText(String.format("%.1f", model.getWeight()));
            messageText.setText(model.getMessage());
        }
    }

    /**
     * Holds the summary row: the average score, the review count, and for each star level a filled
     * bar layout with a matching space layout beside it.
     */
    private static class HeadViewHolder extends RecyclerView.ViewHolder{
        TextView averageText;
        TextView countText;
        TextView reviewLabel;
        TextView rating5Text;
        TextView rating4Text;
        TextView rating3Text;
        TextView rating2Text;
        TextView rating1Text;

        RelativeLayout star5Layout;
        RelativeLayout star4Layout;
        RelativeLayout star3Layout;
        RelativeLayout star2Layout;
        RelativeLayout star1Layout;

        RelativeLayout star5SpaceLayout;
        RelativeLayout star4SpaceLayout;
        RelativeLayout star3SpaceLayout;
        RelativeLayout star2SpaceLayout;
        RelativeLayout star1SpaceLayout;

        RatingBar averageRatingBar;

        public HeadViewHolder(View itemView) {
            super(itemView);
            averageText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReviewsAvg);
            countText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReviewCount);
            reviewLabel = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tvReview);

            star5Layout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star5);
            star4Layout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star4);
            star3Layout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star3);
            star2Layout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star2);
            star1Layout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star1);

            star5SpaceLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star5_space);
            star4SpaceLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star4_space);
            star3SpaceLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star3_space);
            star2SpaceLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star2_space);
            star1SpaceLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.star1_space);

            rating5Text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tv_rating_5);
            rating4Text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tv_rating_4);
            rating3Text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tv_rating_3);
            rating2Text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tv_rating_2);
            rating1Text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.tv_rating_1);

            averageRatingBar = (RatingBar) itemView.findViewById(com.zaltefen.education.R.id.ratingBar);
        }

        // Splits the bar row between the filled part and the remaining space by weight
        private void setStarWidths(float percentage, int ratingType) {
            // Both views get zero width and a layout weight, so a LinearLayout parent splits the
            // row by weight. A percentage of 40 gives the bar weight 40 and the space weight 60,
            // that is 40% and 60% of the width; the two weights always sum to 100.
            LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage);

            LinearLayout.LayoutParams spaceLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100.0f - percentage);

            // ratingType picks which star row to resize; values outside 1 to 5 change nothing.
            switch (ratingType) {
                case 5:
                    setStar5Params(mainLayoutParam, spaceLayoutParam);
                    break;
                case 4:
                    setStar4Params(mainLayoutParam, spaceLayoutParam);
                    break;
                case 3:
                    setStar3Params(mainLayoutParam, spaceLayoutParam);
                    break;
                case 2:
                    setStar2Params(mainLayoutParam, spaceLayoutParam);
                    break;
                case 1:
                    setStar1Params(mainLayoutParam, spaceLayoutParam);
            }
        }

        /**
         * Each of these helpers updates one star level's bar and its space together, so their
         * weights stay complementary.
         */
        private void setStar5Params(LinearLayout.LayoutParams mainLayoutParam, LinearLayout.LayoutParams spaceLayoutParam) {
            star5Layout.setLayoutParams(mainLayoutParam);
            star5SpaceLayout.setLayoutParams(spaceLayoutParam);
        }

        private void setStar4Params(LinearLayout.LayoutParams mainLayoutParam, LinearLayout.LayoutParams spaceLayoutParam) {
            star4Layout.setLayoutParams(mainLayoutParam);
            star4SpaceLayout.setLayoutParams(spaceLayoutParam);
        }

        private void setStar3Params(LinearLayout.LayoutParams mainLayoutParam, LinearLayout.LayoutParams spaceLayoutParam) {
            star3Layout.setLayoutParams(mainLayoutParam);
            star3SpaceLayout.setLayoutParams(spaceLayoutParam);
        }

        private void setStar2Params(LinearLayout.LayoutParams mainLayoutParam, LinearLayout.LayoutParams spaceLayoutParam) {
            star2Layout.setLayoutParams(mainLayoutParam);
            star2SpaceLayout.setLayoutParams(spaceLayoutParam);
        }

        private void setStar1Params(LinearLayout.LayoutParams mainLayoutParam, LinearLayout.LayoutParams spaceLayoutParam) {
            star1Layout.setLayoutParams(mainLayoutParam);
            star1SpaceLayout.setLayoutParams(spaceLayoutParam);
        }

        /**
         * Fills the header from the whole response, then walks the weight list to size each star
         * level's bar.
         */
        public void bind(ReviewResponse reviewResponse) {
            averageText.setTypeface(App.typeface);
            countText.setTypeface(App.typeface);
            reviewLabel.setTypeface(App.typeface);

            rating5Text.setTypeface(App.typeface);
            rating4Text.setTypeface(App.typeface);
            rating3Text.setTypeface(App.typeface);
            rating2Text.setTypeface(App.typeface);
            rating1Text.setTypeface(App.typeface);

            // The average is shown with one decimal and also drives the large star bar.
            averageText.setText(String.format("%.1f", reviewResponse.getWeight()));
            countText.setText(String.valueOf(reviewResponse.getCount()));

            averageRatingBar.setRating(reviewResponse.getWeight());

            // Levels 2 to 5 are resized only when their count is non-zero, so otherwise those bars
            // keep their layout-file widths; level 1 is resized whatever its count. Entries with
            // any other weight are ignored.
            for (int i = 0; i < reviewResponse.getWeight_list().size(); i++) {
                WeightList weightList = reviewResponse.getWeight_list().get(i);
                if (weightList.getWeight() == 5 && weightList.getCount() != 0) {
                    setStarWidths(weightList.getPercen(), 5);
                } else if (weightList.getWeight() == 4 && weightList.getCount() != 0) {
                    setStarWidths(weightList.getPercen(), 4);
                } else if (weightList.getWeight() == 3 && weightList.getCount() != 0) {
                    setStarWidths(weightList.getPercen(), 3);
                } else if(weightList.getWeight() == 2 && weightList.getCount() != 0) {
                    setStarWidths(weightList.getPercen(), 2);
                } else if (weightList.getWeight() == 1) {
                    setStarWidths(weightList.getPercen(), 1);
                }
            }
        }
    }
}
