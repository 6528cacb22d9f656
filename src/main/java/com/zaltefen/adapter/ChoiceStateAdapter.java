/*
 * Shows multiple-choice buttons in a RecyclerView and draws each with one of four icon sets
 * (normal, selected, right, wrong), picked by the choice's state and its position. In PRACTICE
 * mode each button is clickable: a tap sets the previously tapped choice back to NORMAL, marks the
 * new one SELECTED, updates both icons in place and reports the new index to the listener. In
 * SOLUTION mode no click handler is attached, so the rows only show the stored states.
 */
package com.zaltefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.PracticeChoice;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

/**
 * Extends the raw base type, so getItem returns Object and bindHolder casts the result to
 * PracticeChoice.
 */
public class ChoiceStateAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    private final ChoiceMode mode;
    private final ChoiceListener listener;
    /**
     * The button of the last tapped choice. Its tag holds the ViewHolder used to clear that
     * selection on the next tap.
     */
    private ImageView selectedView;

    public enum ChoiceMode {
        PRACTICE,
        SOLUTION
    }

    public interface ChoiceListener {
        void onChoiceSelected(int selectedIndex, PracticeChoice choice);
    }

    public ChoiceStateAdapter(BaseActivity activity, ArrayList<PracticeChoice> items, ChoiceMode mode, ChoiceListener listener) {
        super(activity, items);

        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Positions 0 to 5 each map to a numbered icon, and any other position falls back to the first
     * choice's icon. The three icon methods below follow the same rule.
     */
    private int getNormalIcon(int index) {
        int icon = R.drawable.ch1n;

        switch (index) {
            case 0:
                icon = R.drawable.ch1n;
                break;

            case 1:
                icon = R.drawable.ch2n;
                break;

            case 2:
                icon = R.drawable.ch3n;
                break;

            case 3:
                icon = R.drawable.ch4n;
                break;

            case 4:
                icon = R.drawable.ch5n;
                break;

            case 5:
                icon = R.drawable.ch6n;
                break;
        }
        return icon;
    }

    private int getSelectedIcon(int index) {
        int icon = R.drawable.ch1s;

        switch (index) {
            case 0:      icon = R.drawable.ch1s;                                     break;
            case 1:      icon = R.drawable.ch2s;                                     break;
            case 2:      icon = R.drawable.ch3s;                                     break;
            case 3:      icon = R.drawable.ch4s;                                     break;
            case 4:      icon = R.drawable.ch5s;                                     break;
            case 5:      icon = R.drawable.ch6s;                                     break;
        }
        return icon;
    }

    private int getRightIcon(int index) {
        int icon = R.drawable.ch1r;

        switch (index) {
            case 0:  icon = R.drawable.ch1r; break;
            case 1:  icon = R.drawable.ch2r; break;
            case 2:  icon = R.drawable.ch3r; break;
            case 3:  icon = R.drawable.ch4r; break;
            case 4:  icon = R.drawable.ch5r; break;
            case 5:  icon = R.drawable.ch6r; break;
        }
        return icon;
    }

    private int getWrongIcon(int index) {
        int icon = R.drawable.ch1w;

        switch (index) {
            case 0:  icon = R.drawable.ch1w; break;
            case 1:  icon = R.drawable.ch2w; break;
            case 2:  icon = R.drawable.ch3w; break;
            case 3:  icon = R.drawable.ch4w; break;
            case 4:  icon = R.drawable.ch5w; break;
            case 5:  icon = R.drawable.ch6w; break;
        }
        return icon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_practicing_choice, parent, false);

        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.choice = (PracticeChoice) getItem(position);

        // The icon depends on both state and position, so a SELECTED choice at position 2 gets
        // ch3s. A state outside these four leaves the image as it was.
        switch (holder.choice.getChoiceState()) {
            case NORMAL : holder.image.setImageResource(getNormalIcon(position)); break;

            case SELECTED :
                holder.image.setImageResource(getSelectedIcon(position));
                break;

            case RIGHT:
                holder.image.setImageResource(getRightIcon(position));
                break;

            case WRONG :
                holder.image.setImageResource(getWrongIcon(position));
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public PracticeChoice choice;

        /**
         * An inner class rather than a static one, because it reads mode and registers the
         * enclosing adapter as the click listener.
         */
        public ViewHolder(View view) {
            super(view);

            this.image = (ImageView) view.findViewById(com.zaltefen.education.R.id.button1);

            // The tag is set only in PRACTICE mode, where onClick needs it to get from the tapped
            // view back to this holder.
            if (mode == ChoiceMode.PRACTICE) {
                this.image.setOnClickListener(ChoiceStateAdapter.this);
                this.image.setTag(this);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The earlier selection is reset first, so taps leave only the most recently tapped choice
        // SELECTED.
        if (selectedView != null) {
            ViewHolder oldHolder = (ViewHolder) selectedView.getTag();
            oldHolder.choice.setChoiceState(PracticeChoice.ChoiceState.NORMAL);

            // The index comes from indexOf on the current list, which finds the first element
            // equal to the choice, not from the adapter position.
            int selectedIndex = items.indexOf(oldHolder.choice);
            oldHolder.image.setImageResource(getNormalIcon(selectedIndex));
        }

        ViewHolder newHolder = (ViewHolder) v.getTag();
        newHolder.choice.setChoiceState(PracticeChoice.ChoiceState.SELECTED);

        int selectedIndex = items.indexOf(newHolder.choice);
        newHolder.image.setImageResource(getSelectedIcon(selectedIndex));

        // The listener is called before selectedView is updated. Tapping the same button again
        // resets it to NORMAL, marks it SELECTED once more and reports it again.
        listener.onChoiceSelected(selectedIndex, newHolder.choice);
        selectedView = (ImageView) v;
    }
}
