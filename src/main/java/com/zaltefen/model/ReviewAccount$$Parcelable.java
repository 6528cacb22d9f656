/*
 * Moves a ReviewAccount across an Android Parcel. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection, and the static write and read walk the same field order, so the two must
 * change together. The identity map lets one instance written twice come back as one object.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a ReviewAccount for Android parcels. Order: identity int, image, first_name, last_name.
 */
public class ReviewAccount$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.ReviewAccount>
{

    public static final Parcelable.Creator<ReviewAccount$$Parcelable> CREATOR = new Parcelable.Creator<ReviewAccount$$Parcelable>()
    {

        public ReviewAccount$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ReviewAccount$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ReviewAccount$$Parcelable[] newArray(int i)
        {
            return new ReviewAccount$$Parcelable[i];
        }
    };

    public ReviewAccount$$Parcelable(com.zaltefen.model.ReviewAccount reviewAccount)
    {
        reviewAccount$$0 = reviewAccount;
    }

    /**
     * The leading int is either a key already seen in this parcel, which returns the stored
     * object, or a new identity that is followed by the three strings.
     */
    public static com.zaltefen.model.ReviewAccount read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        com.zaltefen.model.ReviewAccount account;
        if (collection.containsKey(identity))
        {
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            account = (com.zaltefen.model.ReviewAccount) collection.get(identity);
        }
        else
        {
            // The slot is reserved before the fields are read. A read that reaches this identity
            // again while the object is unfinished hits isReserved and throws instead of looping.
            int reservation = collection.reserve();
            account = new com.zaltefen.model.ReviewAccount();
            collection.put(reservation, account);
            account.image = parcel.readString();
            account.first_name = parcel.readString();
            account.last_name = parcel.readString();
            // Registering the object under the written identity lets later references in the same
            // parcel resolve to it.
            collection.put(identity, account);
        }
        return account;
    }

    public static void write(com.zaltefen.model.ReviewAccount account, Parcel parcel, int i, IdentityCollection collection)
    {
        // A known account writes only its key, so the second write of one account in a parcel is a
        // single int. A key of -1 means unseen, and put() assigns the new key that is written
        // first.
        int key = collection.getKey(account);
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            parcel.writeInt(collection.put(account));
            parcel.writeString(account.image);
            parcel.writeString(account.first_name);
            parcel.writeString(account.last_name);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.ReviewAccount getParcel()
    {
        return reviewAccount$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(reviewAccount$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.ReviewAccount reviewAccount$$0;

}
