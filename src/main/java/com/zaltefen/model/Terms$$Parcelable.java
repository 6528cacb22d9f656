/*
 * Parcels a Terms object using the same scheme as the other wrappers here. It writes an identity
 * number first, then term and id as strings, but only when the object is new to the shared
 * IdentityCollection. read restores them in that order, reuses an instance already decoded under
 * the same number, and refuses one still under construction.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Terms$$Parcelable
    implements Parcelable, ParcelWrapper<Terms>
{

    private Terms terms$$0;
    public static final Parcelable.Creator<Terms$$Parcelable> CREATOR = new Creator<Terms$$Parcelable>() {


        @Override
        public Terms$$Parcelable createFromParcel(Parcel parcel) {
            return new Terms$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Terms$$Parcelable[] newArray(int size) {
            return new Terms$$Parcelable[size] ;
        }
    };

    public Terms$$Parcelable(Terms terms$$1) {
        this.terms$$0 = terms$$1;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(terms$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(Terms object$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        // A result other than -1 means this Terms was already written into this parcel, so only
        // its identity number goes out.
        int identity$$2 = identityMap$$2 .getKey(object$$2);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            parcel$$4.writeInt(identityMap$$2 .put(object$$2));
            parcel$$4.writeString(object$$2 .term);
            parcel$$4.writeString(object$$2 .id);
        }
    }

    /**
     * For example, if identity 3 is seen a second time, read returns the Terms stored under 3
     * without reading any strings.
     */
    public static Terms read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$1, object$$6 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(object$$6)) {
            if (identityMap$$2 .isReserved(object$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Terms) identityMap$$2 .get(object$$6);
        }
        Terms terms$$3 = null;;
        // The reserved slot holds the new object while its strings are read, and the final put
        // files it under the parcel's identity.
        identity$$1 = identityMap$$2 .reserve();
        terms$$3 = new Terms();
        identityMap$$2 .put(identity$$1, terms$$3);
        terms$$3 .term = parcel$$4 .readString();
        terms$$3 .id = parcel$$4 .readString();
        identityMap$$2 .put(object$$6, terms$$3);
        return terms$$3;
    }

    @Override
    public Terms getParcel() {
        return terms$$0;
    }
}
