/*
 * Lets a Question travel inside an Android Parcel through the Parceler library's wrapper
 * interface. writeToParcel hands the wrapped object to the static write with a new
 * IdentityCollection, and CREATOR.createFromParcel does the same with the static read. write and
 * read must handle the fields in exactly the same order. Nested Choice objects go through
 * Choice$$Parcelable with the same collection, so one Choice instance shared by several places is
 * written once and comes back as one object.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Question$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.Question>
{

    public static final Parcelable.Creator<Question$$Parcelable> CREATOR = new Parcelable.Creator<Question$$Parcelable>()
    {

        public Question$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level parcel gets its own IdentityCollection, because the identity keys
            // only mean something within the parcel that wrote them.
            return new Question$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Question$$Parcelable[] newArray(int i)
        {
            return new Question$$Parcelable[i];
        }
    };

    public Question$$Parcelable(com.zaltefen.model.Question question)
    {
        question$$0 = question;
    }

    public static com.zaltefen.model.Question read(Parcel parcel, IdentityCollection collection)
    {
        // The first int is the key that write stored, either for a new record or as a
        // back-reference to an earlier one.
        int identity = parcel.readInt();
        com.zaltefen.model.Question question;
        // an instance already read from this parcel is reused by its key
        if (collection.containsKey(identity))
        {
            // A reserved key means this instance is still being built further up the same read, so
            // it cannot be returned half-filled, and the read stops with an exception.
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            question = (com.zaltefen.model.Question) collection.get(identity);
        }
        else
        {
            // The new, empty Question is stored under a reserved slot before any fields are read.
            // The identity key is bound only at the end, once every field is set.
            int reservation = collection.reserve();
            question = new com.zaltefen.model.Question();
            collection.put(reservation, question);
            // Reads follow write's order: type_display, answer, max_select, choices, sort, text,
            // id, type, selected. Reordering either side shifts every later field.
            question.type_display = parcel.readString();
            question.answer = parcel.readString();
            question.max_select = parcel.readInt();
            // A size of -1 restores a null list, and 0 restores an empty one. A size of 3, for
            // example, reads three Choice records in a row from the same parcel.
            int size = parcel.readInt();
            ArrayList<Choice> list;
            if (size < 0)
            {
                list = null;
            }
            else
            {
                list = new ArrayList<>(size);
                for (int index = 0; index < size; index++)
                {
                    list.add(Choice$$Parcelable.read(parcel, collection));
                }
            }
            question.choiceList = list;
            question.sort = parcel.readInt();
            question.text = parcel.readString();
            question.id = parcel.readLong();
            question.type = parcel.readInt();
            question.selected = parcel.readInt();
            // Binding the finished object to its key lets later back-references to the same key in
            // this parcel reuse it.
            collection.put(identity, question);
        }
        return question;
    }

    public static void write(com.zaltefen.model.Question question, Parcel parcel, int i, IdentityCollection collection)
    {
        // getKey returns -1 for an object that has not yet been written to this parcel.
        int key = collection.getKey(question);
        // an instance already written to this parcel is referenced by its key
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            // put registers the object and returns its new key. The key is written first so that
            // read can bind it.
            parcel.writeInt(collection.put(question));
            parcel.writeString(question.type_display);
            parcel.writeString(question.answer);
            parcel.writeInt(question.max_select);
            if (question.choiceList == null)
            {
                // Writing -1 rather than 0 keeps a null list apart from an empty one when the
                // parcel is read back.
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(question.choiceList.size());
                for (Choice choice : question.choiceList)
                {
                    // Passing the same collection down means a Choice that appears twice is
                    // written in full only once and as a bare key after that.
                    Choice$$Parcelable.write(choice, parcel, i, collection);
                }
            }
            parcel.writeInt(question.sort);
            parcel.writeString(question.text);
            parcel.writeLong(question.id);
            parcel.writeInt(question.type);
            parcel.writeInt(question.selected);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.Question getParcel()
    {
        return question$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new collection is created for each call, so keys never carry over between separate
        // parcels.
        write(question$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.Question question$$0;

}
