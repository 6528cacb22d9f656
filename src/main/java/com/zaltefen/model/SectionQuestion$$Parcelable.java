/*
 * Lets a SectionQuestion travel in an Android Parcel through Parceler. writeToParcel and CREATOR
 * call the static write and read, each with a new IdentityCollection. The nested question list
 * goes through Question$$Parcelable with the same collection, which in turn handles each
 * question's Choice objects, so the whole tree is written in one pass and shared instances come
 * back shared. write and read must keep the same field order.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SectionQuestion$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.SectionQuestion>
{

    public static final Parcelable.Creator<SectionQuestion$$Parcelable> CREATOR = new Parcelable.Creator<SectionQuestion$$Parcelable>()
    {

        public SectionQuestion$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection per parcel keeps keys from leaking between parcels.
            return new SectionQuestion$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SectionQuestion$$Parcelable[] newArray(int i)
        {
            return new SectionQuestion$$Parcelable[i];
        }
    };

    public SectionQuestion$$Parcelable(com.zaltefen.model.SectionQuestion sectionquestion)
    {
        sectionQuestion$$0 = sectionquestion;
    }

    public static com.zaltefen.model.SectionQuestion read(Parcel parcel, IdentityCollection collection)
    {
        // The first int is either a new record's key or a back-reference to a SectionQuestion
        // already read.
        int identity = parcel.readInt();
        com.zaltefen.model.SectionQuestion question;
        // an instance already read from this parcel is reused by its key
        if (collection.containsKey(identity))
        {
            // A reserved key marks an object whose read has started but not finished, so the read
            // throws rather than return it.
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            question = (com.zaltefen.model.SectionQuestion) collection.get(identity);
        }
        else
        {
            // The empty SectionQuestion is stored under a reservation before the nested questions
            // are read, and its real key is bound only after the last field.
            int reservation = collection.reserve();
            question = new com.zaltefen.model.SectionQuestion();
            collection.put(reservation, question);
            // A size of -1 gives a null list and 0 gives an empty one. A size of 2, for example,
            // reads two full Question records, each with its own choices, before the image field.
            int size = parcel.readInt();
            ArrayList<Question> list;
            if (size < 0)
            {
                list = null;
            }
            else
            {
                list = new ArrayList<>(size);
                for (int index = 0; index < size; index++)
                {
                    list.add(Question$$Parcelable.read(parcel, collection));
                }
            }
            question.QuestionList = list;
            question.image = parcel.readString();
            // The boolean is carried as an int, where 1 means true and any other value reads as
            // false.
            question.is_score_available = parcel.readInt() == 1;
            question.video = parcel.readString();
            question.type = parcel.readInt();
            question.video_thumb = parcel.readString();
            question.type_display = parcel.readString();
            question.content_2 = parcel.readString();
            question.question_count = parcel.readString();
            question.score = parcel.readInt();
            question.content_1 = parcel.readString();
            question.max_score = parcel.readInt();
            question.name = parcel.readString();
            question.id = parcel.readLong();
            // Binding the finished object here makes later back-references to this key return it.
            collection.put(identity, question);
        }
        return question;
    }

    public static void write(com.zaltefen.model.SectionQuestion question, Parcel parcel, int i, IdentityCollection collection)
    {
        // A result of -1 means this object has not been written to the current parcel.
        int key = collection.getKey(question);
        // an instance already written to this parcel is referenced by its key
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            parcel.writeInt(collection.put(question));
            if (question.QuestionList == null)
            {
                // Writing -1 keeps a null question list apart from an empty one.
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(question.QuestionList.size());
                for (Question item : question.QuestionList)
                {
                    // Each question is written with the same collection, so a Question or Choice
                    // that appears more than once is written in full only once.
                    Question$$Parcelable.write(item, parcel, i, collection);
                }
            }
            parcel.writeString(question.image);
            // true is written as 1 and false as 0, matching the check in read.
            parcel.writeInt(question.is_score_available ? 1 : 0);
            parcel.writeString(question.video);
            parcel.writeInt(question.type);
            parcel.writeString(question.video_thumb);
            parcel.writeString(question.type_display);
            parcel.writeString(question.content_2);
            parcel.writeString(question.question_count);
            parcel.writeInt(question.score);
            parcel.writeString(question.content_1);
            parcel.writeInt(question.max_score);
            parcel.writeString(question.name);
            // id is written last, so read must take it last as a long.
            parcel.writeLong(question.id);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.SectionQuestion getParcel()
    {
        return sectionQuestion$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(sectionQuestion$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.SectionQuestion sectionQuestion$$0;

}
