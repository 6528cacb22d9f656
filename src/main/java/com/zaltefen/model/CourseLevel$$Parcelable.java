/*
 * Parcels a CourseLevel as an identity id followed by its name and long id, and rebuilds it in
 * that order. It shares the caller's IdentityCollection, so a level repeated within one parcel is
 * written once and read back as one object.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CourseLevel$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.CourseLevel>
{

    private com.zaltefen.model.CourseLevel courseLevel$$0;
    /**
     * Each unparcel starts with a new identity map.
     */
    public static final android.os.Parcelable.Creator<CourseLevel$$Parcelable> CREATOR = new Creator<CourseLevel$$Parcelable>() {


        @Override
        public CourseLevel$$Parcelable createFromParcel(Parcel parcel) {
            return new CourseLevel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CourseLevel$$Parcelable[] newArray(int size) {
            return new CourseLevel$$Parcelable[size] ;
        }

    }
    ;

    public CourseLevel$$Parcelable(com.zaltefen.model.CourseLevel courseLevel) {
        courseLevel$$0 = courseLevel;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(courseLevel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A level already written in this parcel costs one int, its id. Otherwise the new id is
     * written, followed by the name and the long id.
     */
    public static void write(com.zaltefen.model.CourseLevel courseLevel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(courseLevel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(courseLevel));
            parcel.writeString(courseLevel.name);
            parcel.writeLong(courseLevel.id);
        }
    }

    public static com.zaltefen.model.CourseLevel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        CourseLevel courseLevel;
        // An id seen before returns the cached level, unless it is still reserved, in which case
        // the read aborts with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                courseLevel = ((CourseLevel) identityMap.get(identity));
            }
        } else {
            // The level is placed in its reserved slot first and stored under the parcel id only
            // after its name and id are read.
            int reservedIdentity = identityMap.reserve();
            courseLevel = new CourseLevel();
            identityMap.put(reservedIdentity, courseLevel);
            // Fields are read in write order: name through readString, then id through readLong.
            courseLevel.name = parcel.readString();
            courseLevel.id = parcel.readLong();
            identityMap.put(identity, courseLevel);
        }
        return courseLevel;
    }

    @Override
    public com.zaltefen.model.CourseLevel getParcel() {
        return courseLevel$$0;
    }

}
