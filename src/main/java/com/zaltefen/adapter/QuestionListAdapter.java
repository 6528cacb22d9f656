/*
 * Shows practice questions as RecyclerView rows, each with a number label, a status icon and a
 * status text, and reports the question of a tapped row to a QuestionListListener. The mode
 * decides what status means. In PRACTICE mode it is whether the question was answered; in any
 * other mode it is whether the first previous answer matches the first correct answer. The item
 * list and the activity come from BaseRecyclerAdapter, through getItem and activity.
 */
package com.zaltefen.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.education.store.practice.PracticingActivity;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.PracticeQuestion;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseRecyclerAdapter
	implements View.OnClickListener {
	
	private final QuestionListListener listener;
	private final PracticingActivity.PracticeMode mode;
	
	public interface QuestionListListener {
		public void onQuestionSelected(PracticeQuestion question);
	}
	
	/**
	 * The class is inner and non-static so it can use the adapter's activity for the font. It
	 * stores itself as the item view's tag, which onClick relies on.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public PracticeQuestion question;
		public TextView textNumber;
		public TextView textStatus;
		public ImageView iconImage;
		
		public ViewHolder(View view) {
			super(view);
			
			Typeface typeface = activity.fontApp();			
			
			textNumber = (TextView) view.findViewById(com.zaltefen.education.R.id.text_profile);
			textStatus = (TextView) view.findViewById(com.zaltefen.education.R.id.text2);
			iconImage = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_course);
		
			textNumber.setTypeface(typeface);
			textStatus.setTypeface(typeface);
			
			view.setTag(this);
		}
	}

	public QuestionListAdapter(BaseActivity activity, ArrayList<PracticeQuestion> items,
							   PracticingActivity.PracticeMode mode, QuestionListListener listener)
	{
		super(activity, items);
		this.listener = listener;
		this.mode = mode;	
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is passed on but not used, so every row uses the same layout.
		return inflateViewHolder(parent, viewType);
	}

	/**
	 * Stores the question on the holder first, so a tap reaches the question now shown. Label,
	 * icon and text all come from the same position.
	 */
	public void bindViewHolder(ViewHolder holder, int position) 
	{
		holder.question = (PracticeQuestion) getItem(position);
		holder.textNumber.setText(getQuestionNumberLabel(position));
		holder.iconImage.setImageResource(getIconResource(position));
		holder.textStatus.setText(getStatusText(position));
	}
	
	private String getQuestionNumberLabel(int position)
	{
		// Joins a fixed prefix, a space and the one-based number: position 0 gives the prefix
		// followed by " 1".
		return "\u0E02\u0E49\u0E2D" +" " + (position+1);

	}
	
	private String getStatusText(int position)
	{
		// Picks one of four fixed strings: from the first pair by answered state in PRACTICE mode,
		// otherwise from the second pair by correctness.
		return mode == PracticingActivity.PracticeMode.PRACTICE ?
					(isAnswered(position) ? "\u0E17\u0E33\u0E41\u0E25\u0E49\u0E27" : "\u0E22\u0E31\u0E07\u0E44\u0E21\u0E48\u0E17\u0E33") :
					(isCorrect(position) ? "\u0E16\u0E39\u0E01\u0E15\u0E49\u0E2D\u0E07" : "\u0E44\u0E21\u0E48\u0E16\u0E39\u0E01");
	}
	
	private int getIconResource(int position)
	{		
		// Starts from the checked drawable and switches to the plain check drawable when a
		// question is unanswered in PRACTICE mode, or not correct in any other mode.
		int iconRes = R.drawable.abc_btn_check_to_on_mtrl_015;
		
		if(mode == PracticingActivity.PracticeMode.PRACTICE)
		{
			if(!isAnswered(position))
				iconRes = R.drawable.abc_btn_check_material;
		}
		else
		{
			if(!isCorrect(position))
				iconRes = R.drawable.abc_btn_check_material;
		}
		
		return iconRes;				
	}
	
	private boolean isCorrect(int position)
	{
		PracticeQuestion question = (PracticeQuestion) getItem(position);
        // Only the first entry of each list is compared, so a match with the first correct choice
        // alone counts as correct. An empty list on either side counts as incorrect.
        if (question.getCorrectAnswers().size() > 0 && question.getPreviousAnswers().size() > 0) {
            return question.getCorrectAnswers().get(0).getChoiceId()
                    .equals(question.getPreviousAnswers().get(0).getChoiceId());
        } else {
            return false;
        }
	}
	
	private boolean isAnswered(int position)
	{
		PracticeQuestion question = (PracticeQuestion) getItem(position);		
		return question.hasAnswered();
	}
	
	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
	{		
		View view = LayoutInflater.from(activity).inflate(R.layout.item_practicing_question, parent, false);
		// The listener is attached to the item view when it is created. Recycled holders keep it,
		// and onClick reads the current question from the view's tag.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		bindViewHolder((ViewHolder) holder, position);
	}
		
	@Override
	public void onClick(View v)
	{		
		// Taps are ignored when no listener was given.
		if(listener != null)
		{
			ViewHolder holder = (ViewHolder) v.getTag();
			listener.onQuestionSelected(holder.question);
		}	
	}
}
