/*
 * Lets a Review travel in an Android Parcel through Parceler. writeToParcel and CREATOR go through
 * the static write and read with a new IdentityCollection each. Both methods handle count, a
 * String, and then weight, a float, and must keep that order.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Review$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.Review>
{

    public static final Parcelable.Creator<Review$$Parcelable> CREATOR = new Parcelable.Creator<Review$$Parcelable>()
    {

        public Review$$Parcelable createFromParcel(Parcel parcel)
        {
            // Identity keys live only as long as this collection, which means one parcel.
            return new Review$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Review$$Parcelable[] newArray(int i)
        {
            return new Review$$Parcelable[i];
        }
    };

    public Review$$Parcelable(com.zaltefen.model.Review review)
    {
        review$$0 = review;
    }

    public static com.zaltefen.model.Review read(Parcel parcel, IdentityCollection collection)
    {
        // The first int is the record key, or a reference to a Review already read from this
        // parcel.
        int identity = parcel.readInt();
        com.zaltefen.model.Review review;
        // an instance already read from this parcel is reused by its key
        if (collection.containsKey(identity))
        {
            // A reserved key is one whose object is still being filled, so returning it would
            // expose a partial Review, and the read throws instead.
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            review = (com.zaltefen.model.Review) collection.get(identity);
        }
        else
        {
            // A placeholder slot holds the empty Review until both fields are read, and then the
            // real key is bound.
            int reservation = collection.reserve();
            review = new com.zaltefen.model.Review();
            collection.put(reservation, review);
            review.count = parcel.readString();
            review.weight = parcel.readFloat();
            collection.put(identity, review);
        }
        return review;
    }

    public static void write(com.zaltefen.model.Review review, Parcel parcel, int i, IdentityCollection collection)
    {
        // A key other than -1 means this Review is already in the parcel, so only the key is
        // written.
        int key = collection.getKey(review);
        // an instance already written to this parcel is referenced by its key
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            // The fields follow the key in the same order read expects.
            parcel.writeInt(collection.put(review));
            parcel.writeString(review.count);
            parcel.writeFloat(review.weight);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.Review getParcel()
    {
        return review$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(review$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.Review review$$0;

}
