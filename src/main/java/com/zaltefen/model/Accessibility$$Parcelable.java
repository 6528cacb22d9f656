/*
 * Parcelable wrapper that carries an Accessibility through an Android Parcel, using Parceler's
 * IdentityCollection to keep object identity. write emits an identity int and, on a first
 * occurrence, the seven fields in a fixed order. read consumes the same layout, so the two field
 * sequences must stay in step. CREATOR rebuilds the wrapper through read, and getParcel returns
 * the wrapped object.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Accessibility$$Parcelable
    implements Parcelable, ParcelWrapper<Accessibility>
{

    public Accessibility$$Parcelable(Accessibility accessibility)
    {
        accessibility$$0 = accessibility;
    }

    public int describeContents()
    {
        return 0;
    }

    public Accessibility getParcel()
    {
        return accessibility$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each top-level write starts a fresh identity table, so shared references are recognised
        // only within this one parcel.
        write(accessibility$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Android uses this to recreate the wrapper. Each read starts its own identity table, matching
     * writeToParcel.
     */
    public static final Parcelable.Creator<Accessibility$$Parcelable> CREATOR = new Parcelable.Creator<Accessibility$$Parcelable>() {

            public Accessibility$$Parcelable createFromParcel(Parcel parcel)
            {
                return new Accessibility$$Parcelable(read(parcel, new IdentityCollection()));
            }

            public Accessibility$$Parcelable[] newArray(int size)
            {
                return new Accessibility$$Parcelable[size];
            }

        };
    private Accessibility accessibility$$0;

    /**
     * Reads an identity key. An unseen key builds a new Accessibility; a completed key returns the
     * earlier instance. A key that is only reserved means a reference loop during construction,
     * and it throws.
     */
    public static Accessibility read(Parcel parcel, IdentityCollection identitycollection)
    {
        int identity = parcel.readInt();
        Accessibility accessibility;
        if(!identitycollection.containsKey(identity))
        {
            // Reserving a slot before reading fields marks the object as under construction, so a
            // loop back to it is detected.
            int reservation = identitycollection.reserve();
            accessibility = new Accessibility();
            identitycollection.put(reservation, accessibility);
            accessibility.msg = parcel.readString();
            // device_list comes back through Java serialization as an untyped ArrayList and is
            // cast.
            accessibility.device_list = (ArrayList)parcel.readSerializable();
            accessibility.code = parcel.readString();
            accessibility.credit_use = parcel.readString();
            accessibility.expired = parcel.readString();
            accessibility.credit_remain = parcel.readString();
            accessibility.progress = parcel.readString();
            // Registering under the written identity lets later references in the same parcel
            // resolve to this instance.
            identitycollection.put(identity, accessibility);
        } else
        if(identitycollection.isReserved(identity))
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        else
            accessibility = (Accessibility)identitycollection.get(identity);
        return accessibility;
    }

    public static void write(Accessibility accessibility, Parcel parcel, int flags, IdentityCollection identitycollection)
    {
        // -1 means this object has not yet been written into this parcel.
        int existing = identitycollection.getKey(accessibility);
        if(existing != -1)
        {
            // A repeat reference writes only its key, which read resolves through the identity
            // table.
            parcel.writeInt(existing);
        } else
        {
            // put assigns the key that read consumes first. The fields below must match read's
            // order exactly: msg, device_list, code, credit_use, expired, credit_remain, progress.
            parcel.writeInt(identitycollection.put(accessibility));
            parcel.writeString(accessibility.msg);
            parcel.writeSerializable(accessibility.device_list);
            parcel.writeString(accessibility.code);
            parcel.writeString(accessibility.credit_use);
            parcel.writeString(accessibility.expired);
            parcel.writeString(accessibility.credit_remain);
            parcel.writeString(accessibility.progress);
        }
    }
}
