/*
 * Parcels a WeightList as an identity number followed by count, weight and percen, and reads them
 * back in that order. Like the other wrappers here, it writes an object's fields only the first
 * time its identity appears in the shared IdentityCollection. After that it writes just the
 * identity number.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WeightList$$Parcelable
    implements Parcelable, ParcelWrapper<WeightList>
{

    private WeightList weightList$$0;
    public static final Parcelable.Creator<WeightList$$Parcelable> CREATOR = new Creator<WeightList$$Parcelable>() {


        @Override
        public WeightList$$Parcelable createFromParcel(Parcel parcel) {
            return new WeightList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public WeightList$$Parcelable[] newArray(int size) {
            return new WeightList$$Parcelable[size] ;
        }
    };

    public WeightList$$Parcelable(WeightList weightList$$1) {
        this.weightList$$0 = weightList$$1;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(weightList$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(WeightList object$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        // A result other than -1 means this WeightList is already in the parcel, so only its
        // identity number is written.
        int identity$$2 = identityMap$$2 .getKey(object$$2);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            parcel$$4.writeInt(identityMap$$2 .put(object$$2));
            // count is written before weight even though WeightList declares weight first. read
            // follows this parcel order, so the two methods must change together.
            parcel$$4.writeInt(object$$2 .count);
            parcel$$4.writeInt(object$$2 .weight);
            // percen is a float and must be read back with readFloat in this same position.
            parcel$$4.writeFloat(object$$2 .percen);
        }
    }

    public static WeightList read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$1, object$$6 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(object$$6)) {
            // A reserved identity means this WeightList is still being decoded further up the
            // stack, so read stops with an exception.
            if (identityMap$$2 .isReserved(object$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WeightList) identityMap$$2 .get(object$$6);
        }
        WeightList weightList$$3 = null;;
        // The reserved slot holds the new instance while its three values are read, and the final
        // put files it under the identity taken from the parcel.
        identity$$1 = identityMap$$2 .reserve();
        weightList$$3 = new WeightList();
        identityMap$$2 .put(identity$$1, weightList$$3);
        weightList$$3 .count = parcel$$4 .readInt();
        weightList$$3 .weight = parcel$$4 .readInt();
        weightList$$3 .percen = parcel$$4 .readFloat();
        identityMap$$2 .put(object$$6, weightList$$3);
        return weightList$$3;
    }

    @Override
    public WeightList getParcel() {
        return weightList$$0;
    }
}
