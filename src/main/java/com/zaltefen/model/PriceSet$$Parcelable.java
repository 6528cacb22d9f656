/*
 * Lets PriceSet travel through an Android Parcel via the Parceler runtime. write emits an identity
 * key, then price, discount, id and store, and read consumes them in exactly that order, so the
 * two lists must change together. One IdentityCollection is shared across each read or write. A
 * PriceSet reached twice is therefore written in full once and afterwards by key only, and read
 * back as the same instance.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PriceSet$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.PriceSet>
{

    public PriceSet$$Parcelable(com.zaltefen.model.PriceSet priceset)
    {
        priceSet$$0 = priceset;
    }

    public static com.zaltefen.model.PriceSet read(Parcel parcel, IdentityCollection collection)
    {
        int readInt = parcel.readInt();
        com.zaltefen.model.PriceSet set;
        // A known key returns the instance built earlier, unless its slot is still only reserved,
        // which means construction has reached itself.
        if (collection.containsKey(readInt))
        {
            if (collection.isReserved(readInt))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            set = (com.zaltefen.model.PriceSet) collection.get(readInt);
        }
        else
        {
            // Reserves a slot before reading fields so that a nested reference back to this object
            // is caught as a loop instead of recursing.
            int reservation = collection.reserve();
            set = new com.zaltefen.model.PriceSet();
            collection.put(reservation, set);
            // Fields are assigned directly, which needs PriceSet's package-private fields and this
            // class to share a package.
            set.price = parcel.readFloat();
            set.discount = parcel.readFloat();
            set.id = parcel.readLong();
            set.store = parcel.readInt();
            // Registers the instance under the written key so later references in the same parcel
            // resolve to it.
            collection.put(readInt, set);
        }
        return set;
    }

    public static void write(com.zaltefen.model.PriceSet set, Parcel parcel, int i, IdentityCollection collection)
    {
        // getKey gives -1 for an object not yet written; otherwise only its key goes out.
        int identity = collection.getKey(set);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(collection.put(set));
            parcel.writeFloat(set.price);
            parcel.writeFloat(set.discount);
            parcel.writeLong(set.id);
            parcel.writeInt(set.store);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.PriceSet getParcel()
    {
        return priceSet$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a fresh IdentityCollection, so keys only mean something
        // within one parcel.
        write(priceSet$$0, parcel, i, new IdentityCollection());
    }

    public static final android.os.Parcelable.Creator<PriceSet$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PriceSet$$Parcelable>()
    {
        public PriceSet$$Parcelable createFromParcel(Parcel parcel)
        {
            // Rebuilds the wrapper from a parcel with a fresh IdentityCollection, mirroring
            // writeToParcel.
            return new PriceSet$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PriceSet$$Parcelable[] newArray(int i)
        {
            return new PriceSet$$Parcelable[i];
        }
    };
    private com.zaltefen.model.PriceSet priceSet$$0;

}
