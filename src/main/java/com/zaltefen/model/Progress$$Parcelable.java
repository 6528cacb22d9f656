/*
 * Lets Progress travel through an Android Parcel via Parceler. write sends an identity key, then
 * ten strings and four ints, one of which carries is_complete as 1 or 0, in a fixed order. read
 * consumes them in the same order, so a field added to Progress must be placed in both lists at
 * matching positions. A shared IdentityCollection writes a repeated Progress once and afterwards
 * by key, and read returns the same instance for that key.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Progress$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.Progress>
{

    public Progress$$Parcelable(com.zaltefen.model.Progress progress)
    {
        progress$$0 = progress;
    }

    public static com.zaltefen.model.Progress read(Parcel parcel, IdentityCollection collection)
    {
        boolean isTrue = true;
        int readInt = parcel.readInt();
        com.zaltefen.model.Progress progress;
        // An existing key returns the already-built Progress; a reserved but unfilled key means
        // the object is being read inside itself, so reading stops with an exception.
        if (collection.containsKey(readInt))
        {
            if (collection.isReserved(readInt))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            progress = (com.zaltefen.model.Progress) collection.get(readInt);
        }
        else
        {
            // The reservation marks this Progress as under construction until its fields are read.
            int reservation = collection.reserve();
            progress = new com.zaltefen.model.Progress();
            collection.put(reservation, progress);
            // Fields are set directly, relying on Progress's package-private fields and this
            // shared package.
            progress.status_display = parcel.readString();
            progress.debug = parcel.readString();
            progress.percent = parcel.readInt();
            progress.duration = parcel.readString();
            progress.score = parcel.readString();
            progress.timeupdate = parcel.readString();
            progress.material_complete = parcel.readString();
            progress.progress_status = parcel.readInt();
            // Only 1 decodes to true; any other int reads as false, matching the 1 or 0 that write
            // emits.
            progress.is_complete = parcel.readInt() != 1 ? false : isTrue;
            progress.id = parcel.readString();
            progress.content_complete = parcel.readString();
            progress.content_count = parcel.readString();
            progress.material_count = parcel.readString();
            // status is read last, so it must also stay last in write.
            progress.status = parcel.readInt();
            // Stores the finished object under the written key for later references in the same
            // parcel.
            collection.put(readInt, progress);
        }
        return progress;
    }

    public static void write(com.zaltefen.model.Progress progress, Parcel parcel, int i, IdentityCollection collection)
    {
        // -1 from getKey means not yet written; a known object costs only its key.
        int identity = collection.getKey(progress);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(collection.put(progress));
            parcel.writeString(progress.status_display);
            parcel.writeString(progress.debug);
            parcel.writeInt(progress.percent);
            parcel.writeString(progress.duration);
            parcel.writeString(progress.score);
            parcel.writeString(progress.timeupdate);
            parcel.writeString(progress.material_complete);
            parcel.writeInt(progress.progress_status);
            parcel.writeInt(progress.is_complete ? 1 : 0);
            parcel.writeString(progress.id);
            parcel.writeString(progress.content_complete);
            parcel.writeString(progress.content_count);
            parcel.writeString(progress.material_count);
            parcel.writeInt(progress.status);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.zaltefen.model.Progress getParcel()
    {
        return progress$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh IdentityCollection per top-level write keeps keys local to this parcel.
        write(progress$$0, parcel, i, new IdentityCollection());
    }

    public static final android.os.Parcelable.Creator<Progress$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Progress$$Parcelable>()
    {
        public Progress$$Parcelable createFromParcel(Parcel parcel)
        {
            // Creates the wrapper from a parcel with a new IdentityCollection, the reading side of
            // writeToParcel.
            return new Progress$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Progress$$Parcelable[] newArray(int i)
        {
            return new Progress$$Parcelable[i];
        }
    };
    private com.zaltefen.model.Progress progress$$0;

}
