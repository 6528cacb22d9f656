/*
 * Lets ProgramItem travel through an Android Parcel via Parceler. write sends an identity key,
 * then ten strings and two ints in a fixed order, and read pulls them back in the same order.
 * Adding or reordering a ProgramItem field therefore means editing both lists together. The
 * IdentityCollection tracks objects within one parcel, so a repeated reference is written as a key
 * only and read back as the same instance.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProgramItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.ProgramItem>
{

    public ProgramItem$$Parcelable(com.zaltefen.model.ProgramItem programitem)
    {
        programItem$$0 = programitem;
    }

    public static com.zaltefen.model.ProgramItem read(Parcel parcel, IdentityCollection collection)
    {
        boolean isTrue = true;
        int readInt = parcel.readInt();
        com.zaltefen.model.ProgramItem item;
        // A known key returns the earlier instance; a key that is only reserved means that object
        // is still being built, so a loop is reported.
        if (collection.containsKey(readInt))
        {
            if (collection.isReserved(readInt))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            item = (com.zaltefen.model.ProgramItem) collection.get(readInt);
        }
        else
        {
            // Reserves the slot before reading fields, so a nested reference back to this item is
            // detected rather than recursed into.
            int reservation = collection.reserve();
            item = new com.zaltefen.model.ProgramItem();
            collection.put(reservation, item);
            // Fields are assigned directly, so this class must stay in ProgramItem's package to
            // reach its package-private fields.
            item.expired_remain_date = parcel.readString();
            item.add_method = parcel.readString();
            item.credit_remain_hour = parcel.readString();
            item.start = parcel.readString();
            item.material_complete = parcel.readString();
            item.end = parcel.readString();
            item.content_complete = parcel.readString();
            // Only 1 decodes to true; write produces 1 or 0, and any other value reads as false.
            item.is_complete = parcel.readInt() != 1 ? false : isTrue;
            item.id = parcel.readString();
            item.content_count = parcel.readString();
            item.percent = parcel.readInt();
            item.material_count = parcel.readString();
            // Registers under the written key so later references in this parcel return the same
            // object.
            collection.put(readInt, item);
        }
        return item;
    }

    public static void write(com.zaltefen.model.ProgramItem item, Parcel parcel, int i, IdentityCollection collection)
    {
        // getKey gives -1 for an unseen item, which is then written in full after a newly assigned
        // key.
        int identity = collection.getKey(item);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(collection.put(item));
            parcel.writeString(item.expired_remain_date);
            parcel.writeString(item.add_method);
            parcel.writeString(item.credit_remain_hour);
            parcel.writeString(item.start);
            parcel.writeString(item.material_complete);
            parcel.writeString(item.end);
            parcel.writeString(item.content_complete);
            parcel.writeInt(item.is_complete ? 1 : 0);
            parcel.writeString(item.id);
            parcel.writeString(item.content_count);
            parcel.writeInt(item.percent);
            parcel.writeString(item.material_count);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.ProgramItem getParcel()
    {
        return programItem$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh IdentityCollection per top-level write keeps keys local to this parcel.
        write(programItem$$0, parcel, i, new IdentityCollection());
    }

    public static final android.os.Parcelable.Creator<ProgramItem$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ProgramItem$$Parcelable>()
    {
        public ProgramItem$$Parcelable createFromParcel(Parcel parcel)
        {
            // Rebuilds the wrapper from a parcel with a fresh IdentityCollection, the counterpart
            // of writeToParcel.
            return new ProgramItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ProgramItem$$Parcelable[] newArray(int i)
        {
            return new ProgramItem$$Parcelable[i];
        }
    };
    private com.zaltefen.model.ProgramItem programItem$$0;

}
