/*
 * Lets a ReviewList travel in an Android Parcel through Parceler. The static write and read are
 * run by writeToParcel and CREATOR, each with a new IdentityCollection. The nested account goes
 * through ReviewAccount$$Parcelable with the same collection, so its record sits inline after the
 * list's own fields and takes part in the same identity tracking.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReviewList$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.ReviewList>
{

    public static final Parcelable.Creator<ReviewList$$Parcelable> CREATOR = new Parcelable.Creator<ReviewList$$Parcelable>()
    {

        public ReviewList$$Parcelable createFromParcel(Parcel parcel)
        {
            // The fresh collection keeps identity keys local to this parcel.
            return new ReviewList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ReviewList$$Parcelable[] newArray(int i)
        {
            return new ReviewList$$Parcelable[i];
        }
    };

    public ReviewList$$Parcelable(com.zaltefen.model.ReviewList reviewlist)
    {
        reviewList$$0 = reviewlist;
    }

    public static com.zaltefen.model.ReviewList read(Parcel parcel, IdentityCollection collection)
    {
        // The first int is a new key or a back-reference to a ReviewList already read.
        int identity = parcel.readInt();
        com.zaltefen.model.ReviewList list;
        // an instance already read from this parcel is reused by its key
        if (collection.containsKey(identity))
        {
            // A reserved key means the object is mid-construction further up the call stack, so
            // the read throws rather than handing back a partly filled ReviewList.
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            list = (com.zaltefen.model.ReviewList) collection.get(identity);
        }
        else
        {
            // The empty object is parked under a reservation until every field, including the
            // nested account, has been read.
            int reservation = collection.reserve();
            list = new com.zaltefen.model.ReviewList();
            collection.put(reservation, list);
            // The order is time_stamp, weight, id, message, account, and it must match write field
            // for field.
            list.time_stamp = parcel.readString();
            list.weight = parcel.readFloat();
            list.id = parcel.readInt();
            list.message = parcel.readString();
            // The shared collection lets an account that was written earlier in the same parcel
            // resolve to the same instance.
            list.account = ReviewAccount$$Parcelable.read(parcel, collection);
            collection.put(identity, list);
        }
        return list;
    }

    public static void write(com.zaltefen.model.ReviewList list, Parcel parcel, int i, IdentityCollection collection)
    {
        // A result of -1 means this list has not been written yet.
        int key = collection.getKey(list);
        // an instance already written to this parcel is referenced by its key
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            parcel.writeInt(collection.put(list));
            parcel.writeString(list.time_stamp);
            parcel.writeFloat(list.weight);
            parcel.writeInt(list.id);
            parcel.writeString(list.message);
            // The account is written last, matching where read expects it.
            ReviewAccount$$Parcelable.write(list.account, parcel, i, collection);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.ReviewList getParcel()
    {
        return reviewList$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(reviewList$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.ReviewList reviewList$$0;

}
