/*
 * Lets a RequireLevel travel in an Android Parcel through Parceler. writeToParcel and CREATOR call
 * the static write and read with a new IdentityCollection, and the two methods must handle the
 * level and then the name in the same order.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RequireLevel$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.RequireLevel>
{

    public static final Parcelable.Creator<RequireLevel$$Parcelable> CREATOR = new Parcelable.Creator<RequireLevel$$Parcelable>()
    {

        public RequireLevel$$Parcelable createFromParcel(Parcel parcel)
        {
            // The new IdentityCollection scopes identity keys to this one parcel.
            return new RequireLevel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RequireLevel$$Parcelable[] newArray(int i)
        {
            return new RequireLevel$$Parcelable[i];
        }
    };

    public RequireLevel$$Parcelable(com.zaltefen.model.RequireLevel requirelevel)
    {
        requireLevel$$0 = requirelevel;
    }

    public static com.zaltefen.model.RequireLevel read(Parcel parcel, IdentityCollection collection)
    {
        // The first int is either a new record's key or a back-reference to one already read.
        int identity = parcel.readInt();
        com.zaltefen.model.RequireLevel level;
        // an instance already read from this parcel is reused by its key
        if (collection.containsKey(identity))
        {
            // A reserved key means the instance is still under construction, so the read throws
            // instead of returning a partly filled object.
            if (collection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            level = (com.zaltefen.model.RequireLevel) collection.get(identity);
        }
        else
        {
            // The empty object is held under a reservation while its fields are read, and it is
            // bound to its real key only afterwards.
            int reservation = collection.reserve();
            level = new com.zaltefen.model.RequireLevel();
            collection.put(reservation, level);
            // The order is level, then name, which mirrors write.
            level.level = parcel.readInt();
            level.name = parcel.readString();
            collection.put(identity, level);
        }
        return level;
    }

    public static void write(com.zaltefen.model.RequireLevel level, Parcel parcel, int i, IdentityCollection collection)
    {
        // A return of -1 means this object has not been written yet, so it is written in full.
        int key = collection.getKey(level);
        // an instance already written to this parcel is referenced by its key
        if (key != -1)
        {
            parcel.writeInt(key);
        }
        else
        {
            // The key returned by put is written ahead of the fields so read can bind it.
            parcel.writeInt(collection.put(level));
            parcel.writeInt(level.level);
            parcel.writeString(level.name);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.RequireLevel getParcel()
    {
        return requireLevel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(requireLevel$$0, parcel, i, new IdentityCollection());
    }

    private com.zaltefen.model.RequireLevel requireLevel$$0;

}
