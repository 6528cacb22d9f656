/*
 * Parcelable wrapper that carries a Choice through an Android Parcel, keeping object identity with
 * Parceler's IdentityCollection. write emits an identity int and, for a first occurrence, the four
 * fields. read consumes the same layout, so their orders must match. Booleans are encoded as ints
 * because the code writes them with writeInt.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Choice$$Parcelable
    implements Parcelable, ParcelWrapper<Choice>
{

    public Choice$$Parcelable(Choice choice)
    {
        choice$$0 = choice;
    }

    public int describeContents()
    {
        return 0;
    }

    public Choice getParcel()
    {
        return choice$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh identity table per top-level write limits reference sharing to this one parcel.
        write(choice$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<Choice$$Parcelable> CREATOR = new Parcelable.Creator<Choice$$Parcelable>() {

            public Choice$$Parcelable createFromParcel(Parcel parcel)
            {
                return new Choice$$Parcelable(read(parcel, new IdentityCollection()));
            }

            public Choice$$Parcelable[] newArray(int size)
            {
                return new Choice$$Parcelable[size];
            }

        };
    private Choice choice$$0;

    /**
     * Reads an identity key. An unseen key builds a new Choice; a completed key returns the
     * earlier instance. A key still only reserved signals a construction loop and throws.
     */
    public static Choice read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        Choice choice;
        if(!identitycollection.containsKey(identity))
        {
            // The reserved slot marks the Choice as under construction so a loop back to it can be
            // detected.
            int reservation = identitycollection.reserve();
            choice = new Choice();
            identitycollection.put(reservation, choice);
            boolean isAnswer;
            boolean isUserAnswer;
            // Only 1 decodes to true; any other int, such as 0 or 2, decodes to false.
            if(parcel.readInt() == 1)
                isAnswer = true;
            else
                isAnswer = false;
            choice.is_answer = isAnswer;
            choice.text = parcel.readString();
            choice.id = parcel.readLong();
            if(parcel.readInt() == 1)
                isUserAnswer = true;
            else
                isUserAnswer = false;
            choice.is_user_answer = isUserAnswer;
            // Registering under the written key lets later references in this parcel resolve to
            // the same instance.
            identitycollection.put(identity, choice);
        } else
        if(identitycollection.isReserved(identity))
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        else
            choice = (Choice)identitycollection.get(identity);
        return choice;
    }

    public static void write(Choice choice, Parcel parcel, int flags, IdentityCollection identitycollection)
    {
        // -1 means this Choice has not yet been written into this parcel.
        int existing = identitycollection.getKey(choice);
        if(existing != -1)
        {
            // A repeat reference writes only its key, which read resolves through the identity
            // table.
            parcel.writeInt(existing);
        } else
        {
            // Field order must match read: is_answer as 1 or 0, text, id as a long, is_user_answer
            // as 1 or 0.
            parcel.writeInt(identitycollection.put(choice));
            int answerValue;
            int userAnswerValue;
            if(choice.is_answer)
                answerValue = 1;
            else
                answerValue = 0;
            parcel.writeInt(answerValue);
            parcel.writeString(choice.text);
            parcel.writeLong(choice.id);
            if(choice.is_user_answer)
                userAnswerValue = 1;
            else
                userAnswerValue = 0;
            parcel.writeInt(userAnswerValue);
        }
    }
}
