/*
 * Shows a question's choices as a horizontal row of image buttons, one inflated item per choice,
 * and reports which one the user picks. showQuestion records whether picking is allowed, clears
 * the old rows and holders, then setQuestion inflates an item per choice. Each item's ViewHolder
 * is kept in the holders list and also set as the view's tag, so one shared click listener can
 * find it. Each button's icon depends on both the choice's state and its position. A click, when
 * selectable, resets every choice to NORMAL, marks the clicked one SELECTED and tells the
 * ChoiceListener.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.model.PracticeChoice;
import com.zaltefen.model.PracticeQuestion;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class PracticeChoiceSelectorView extends LinearLayout {

    /**
     * Called on every click while selectable, with no null check, so it has to be set before such
     * a click.
     */
    private ChoiceListener choiceListener;
    /**
     * One holder per shown choice, in position order, so each holder's index matches its place
     * here and among the child views.
     */
    private ArrayList<ViewHolder> holders;

    private PracticeQuestion question;

    /**
     * Gates onHolderClicked; it is set only through showQuestion, so setQuestion alone keeps the
     * previous value.
     */
    private boolean selectable;


    /**
     * Shared by every choice view; the holder comes back from the view tag that the ViewHolder
     * constructor set.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            onHolderClicked(holder);
        }
    };

    public PracticeChoiceSelectorView(Context context) {
        super(context);
        init();
    }

    public PracticeChoiceSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PracticeChoiceSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PracticeChoiceSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor runs this, so holders exists before any question is shown.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.DKGRAY);

        setGravity(Gravity.CENTER);

        holders = new ArrayList<>();
    }

    private View createChoiceView() {
        ViewGroup parent = this;
        // Passing the parent supplies layout params, while attachToRoot false leaves adding the
        // view to addChoice.
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.item_practicing_choice, parent, false);
        v.setOnClickListener(clickListener);
        // The holder attaches itself to the view as its tag
        new ViewHolder(v);
        return v;
    }

    /**
     * Picks the icon from the choice's state and position, e.g. position 2 in state RIGHT gets
     * ch3r, and adds the holder before the view so both lists stay in step.
     */
    private void addChoice(int position, PracticeChoice choice) {
        View v = createChoiceView();

        ViewHolder holder = (ViewHolder) v.getTag();
        holder.choice = choice;
        holder.index = position;

        holders.add(holder);

        switch (choice.getChoiceState()) {
            case NORMAL: {
                holder.button1.setImageResource(getNormalIcon(position));
                break;
            }
            case RIGHT: {
                holder.button1.setImageResource(getRightIcon(position));
                break;
            }
            case SELECTED: {
                holder.button1.setImageResource(getSelectedIcon(position));
                break;
            }
            case WRONG: {
                holder.button1.setImageResource(getWrongIcon(position));
                break;
            }
        }

        addView(v);
    }

    /**
     * Positions 0 to 5 map to the six icons of a set; any other position falls back to the first
     * one, so position 6 looks the same as position 0. The other three icon methods follow the
     * same pattern.
     */
    private int getNormalIcon(int position) {
        switch (position) {
            case 0: {
                return R.drawable.ch1n;
            }
            case 1: {
                return R.drawable.ch2n;
            }
            case 2: {
                return R.drawable.ch3n;
            }
            case 3: {
                return R.drawable.ch4n;
            }
            case 4: {
                return R.drawable.ch5n;
            }
            case 5: {
                return R.drawable.ch6n;
            }
            default:{
                return R.drawable.ch1n;
            }
        }
    }

    /**
     * Icon set for a choice in the RIGHT state.
     */
    private  int getRightIcon(int position) {
        switch (position) {
            case 0: {
                return R.drawable.ch1r;
            }
            case 1: {
                return R.drawable.ch2r;
            }
            case 2: {
                return R.drawable.ch3r;
            }
            case 3: {
                return R.drawable.ch4r;
            }
            case 4: {
                return R.drawable.ch5r;
            }
            case 5: {
                return R.drawable.ch6r;
            }
            default:{
                return R.drawable.ch1r;
            }
        }
    }

    /**
     * Icon set for a choice in the WRONG state.
     */
    private  int getWrongIcon(int position) {
        switch (position) {
            case 0: {
                return R.drawable.ch1w;
            }
            case 1: {
                return R.drawable.ch2w;
            }
            case 2: {
                return R.drawable.ch3w;
            }
            case 3: {
                return R.drawable.ch4w;
            }
            case 4: {
                return R.drawable.ch5w;
            }
            case 5: {
                return R.drawable.ch6w;
            }
            default:{
                return R.drawable.ch1w;
            }
        }
    }

    /**
     * Icon set for a choice in the SELECTED state, also used when a click marks a choice.
     */
    private int getSelectedIcon(int position) {
        switch (position) {
            case 0: {
                return R.drawable.ch1s;
            }
            case 1: {
                return R.drawable.ch2s;
            }
            case 2: {
                return R.drawable.ch3s;
            }
            case 3: {
                return R.drawable.ch4s;
            }
            case 4: {
                return R.drawable.ch5s;
            }
            case 5: {
                return R.drawable.ch6s;
            }
            default:{
                return R.drawable.ch1s;
            }
        }
    }

    /**
     * Every holder is reset to NORMAL before the clicked one is marked, so at most one choice ends
     * up SELECTED. When selectable is false, a click changes nothing and the listener is not
     * called.
     */
    private void onHolderClicked(ViewHolder holder) {
        if(selectable) {
            for(ViewHolder ho : holders) {
                ho.button1.setImageResource(getNormalIcon(ho.index));
                ho.choice.setChoiceState(PracticeChoice.ChoiceState.NORMAL);
            }

            holder.button1.setImageResource(getSelectedIcon(holder.index));
            holder.choice.setChoiceState(PracticeChoice.ChoiceState.SELECTED);

            // The position passed on is the zero-based index given in addChoice.
            choiceListener.onChoiceSelected(holder.index, holder.choice);
        }
    }

    /**
     * Clearing holders together with the child views keeps the reset loop in onHolderClicked
     * limited to the new choices.
     */
    public void showQuestion(PracticeQuestion question, boolean selectable) {
        this.selectable = selectable;
        this.removeAllViewsInLayout();
        holders.clear();
        setQuestion(question);
    }

    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /**
     * Appends one item per choice without removing existing ones, so replacing a shown question
     * goes through showQuestion. The closing invalidate asks for a redraw.
     */
    public void setQuestion(PracticeQuestion question) {
        this.question = question;
        for(int i=0; i<question.getChoices().size(); i++) {
            addChoice(i, question.getChoices().get(i));
        }
        invalidate();
    }


    /**
     * The generated binding fills button1, then the holder stores itself as the tag. addChoice
     * sets index and choice afterwards.
     */
    static class ViewHolder {
        @BindView(com.zaltefen.education.R.id.button1)
        ImageView button1;

        int index;
        PracticeChoice choice;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }

    /**
     * Receives the zero-based position and the choice object whose state was just set to SELECTED.
     */
    public interface ChoiceListener {
        void onChoiceSelected(int position, PracticeChoice choice);
    }
}
