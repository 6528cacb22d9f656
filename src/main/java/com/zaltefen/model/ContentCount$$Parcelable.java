/*
 * Parcelable wrapper that carries a ContentCount through an Android Parcel, using Parceler's
 * IdentityCollection to keep object identity. write emits an identity int and, for a first
 * occurrence, three ints. read consumes them in the same order. CREATOR rebuilds the wrapper
 * through read, and getParcel returns the wrapped object.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentCount$$Parcelable
    implements Parcelable, ParcelWrapper<ContentCount>
{

    public ContentCount$$Parcelable(ContentCount contentcount)
    {
        contentCount$$0 = contentcount;
    }

    public int describeContents()
    {
        return 0;
    }

    public ContentCount getParcel()
    {
        return contentCount$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each top-level write uses a new identity table, so repeated references are recognised
        // only within this parcel.
        write(contentCount$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<ContentCount$$Parcelable> CREATOR = new Parcelable.Creator<ContentCount$$Parcelable>() {

            public ContentCount$$Parcelable createFromParcel(Parcel parcel)
            {
                return new ContentCount$$Parcelable(read(parcel, new IdentityCollection()));
            }

            public ContentCount$$Parcelable[] newArray(int size)
            {
                return new ContentCount$$Parcelable[size];
            }

        };
    private ContentCount contentCount$$0;

    /**
     * Reads an identity key. A new key builds a ContentCount, a completed key returns the earlier
     * instance, and a key still reserved means a construction loop and throws.
     */
    public static ContentCount read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        ContentCount contentcount;
        if(!identitycollection.containsKey(identity))
        {
            // Reserving first marks the object as under construction so a loop back to it is
            // caught.
            int reservation = identitycollection.reserve();
            contentcount = new ContentCount();
            identitycollection.put(reservation, contentcount);
            // Parcel order is typeVdo, typeDoc, typeWeb, which differs from the JSON key order but
            // matches write.
            contentcount.typeVdo = parcel.readInt();
            contentcount.typeDoc = parcel.readInt();
            contentcount.typeWeb = parcel.readInt();
            identitycollection.put(identity, contentcount);
        } else
        if(identitycollection.isReserved(identity))
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        else
            contentcount = (ContentCount)identitycollection.get(identity);
        return contentcount;
    }

    public static void write(ContentCount contentcount, Parcel parcel, int flags, IdentityCollection identitycollection)
    {
        // -1 means this object has not yet been written into this parcel; otherwise only its key
        // is written.
        int existing = identitycollection.getKey(contentcount);
        if(existing != -1)
        {
            parcel.writeInt(existing);
        } else
        {
            // The three counts follow the new key in the order read expects: typeVdo, typeDoc,
            // typeWeb.
            parcel.writeInt(identitycollection.put(contentcount));
            parcel.writeInt(contentcount.typeVdo);
            parcel.writeInt(contentcount.typeDoc);
            parcel.writeInt(contentcount.typeWeb);
        }
    }
}
