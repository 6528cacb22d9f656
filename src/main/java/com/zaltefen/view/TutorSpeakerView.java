/*
 * Shows the tutors of an item: exactly one tutor gets a round photo and a name in a row, while any
 * other count gets a flexbox of LiveSpeakerView chips, one per tutor. Each constructor inflates
 * the layout, binds the children and sets the name typeface, and setDatatoView then picks which of
 * the two areas is visible. Tapping the single tutor's photo opens TutorDetailsActivity with the
 * id of the Tutor stored in the photo's tag. Only the visibility is saved across state changes.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.model.Tutor;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TutorSpeakerView extends RelativeLayout implements View.OnClickListener
{
    @BindView(R.id.linear_speaker)          LinearLayout linearSpeaker;
    @BindView(R.id.speaker_list)            FlexboxLayout speakerList;
    @BindView(R.id.image_speaker)           CircleImageView imageSpeaker;
    @BindView(R.id.text_speaker_name)       TextView textSpeakerName;
    /**
     * Set only by the single-argument constructor; the other constructors leave it null.
     */
    Context context;

    public TutorSpeakerView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }
    public TutorSpeakerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    public TutorSpeakerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }
    @TargetApi(21)
    public TutorSpeakerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // The children attach directly to this view, and binding must follow so their ids can be
        // found.
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_tutorspeaker, this);
        ButterKnife.bind(this);
        textSpeakerName.setTypeface(App.typeface);
    }

    @Override
    public void onClick(View v)
    {
        // The photo gets this listener only in the single-tutor case, where its tag is set to that
        // Tutor.
        if (v == imageSpeaker)
        {
            TutorDetailsActivity.start(getContext(), ((Tutor)v.getTag()).getId());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // State not produced by this view's onSaveInstanceState goes straight to the parent.
        if(!(state instanceof SavedState))
            super.onRestoreInstanceState(state);
        else
        {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            setVisibility(savedState.visibility);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the visibility is saved; the tutor data must be set again through setDatatoView.
        ss.visibility = getVisibility();
        return ss;
    }

    /**
     * Parcelable state that appends the visibility after the parent's saved state, read back in
     * the same order.
     */
    private static class SavedState extends BaseSavedState
    {
        int visibility;
        private SavedState(Parcel source)
        {
            super(source);
            this.visibility = source.readInt();
        }

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(visibility);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel source)
            {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

    /**
     * A null list leaves the view as it was. A size of 1 takes the single-tutor branch, and any
     * other size, including 0, takes the flexbox branch, so an empty list shows an empty flexbox
     * and hides the single-tutor row.
     */
    public void setDatatoView(ArrayList<Tutor> tutorList)
    {
        if(tutorList != null)
        {
            if (tutorList.size() == 1)
            {
                speakerList.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(tutorList.get(0).getImage(),imageSpeaker);
                textSpeakerName.setText(tutorList.get(0).getName());
                linearSpeaker.setVisibility(View.VISIBLE);
                // The Tutor is stored as the tag so onClick can read its id.
                imageSpeaker.setTag(tutorList.get(0));
                imageSpeaker.setOnClickListener(this);
            }
            else
            {
                linearSpeaker.setVisibility(View.GONE);
                speakerList.setVisibility(View.VISIBLE);
                // Clears the chips from earlier calls so repeated calls do not stack them.
                speakerList.removeAllViewsInLayout();
                for (int i=0; i< tutorList.size(); i++)
                {
                    LiveSpeakerView[] liveSpeakerView = new LiveSpeakerView[tutorList.size()];
                    liveSpeakerView[i] = new LiveSpeakerView(getContext());
                    // Each chip gets its Tutor as a tag and that tutor's image.
                    liveSpeakerView[i].setLiveTag(tutorList.get(i));
                    liveSpeakerView[i].setLiveImage(tutorList.get(i).getImage());


                    if (liveSpeakerView[i] != null && speakerList != null)
                    {
                        speakerList.addView(liveSpeakerView[i]);
                    }
                }
            }
        }

    }
}
