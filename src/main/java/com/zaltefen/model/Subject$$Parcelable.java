/*
 * Moves a Subject across an Android Parcel and back. write sends an identity number and then, only
 * for an object not yet seen, its ten fields in a fixed order. read takes them in that same order
 * to rebuild the Subject. Both sides share an IdentityCollection, so a Subject that appears twice
 * in one parcel is written once and later referenced by its number. CREATOR and writeToParcel each
 * start a fresh collection, while Tutor$$Parcelable passes its own in so that nested subjects
 * share one numbering.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Subject$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.Subject>
{

    private com.zaltefen.model.Subject subject$$0;
    public static final Parcelable.Creator<Subject$$Parcelable> CREATOR = new Creator<Subject$$Parcelable>() {


        @Override
        public Subject$$Parcelable createFromParcel(Parcel parcel) {
            return new Subject$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Subject$$Parcelable[] newArray(int size) {
            return new Subject$$Parcelable[size] ;
        }
    };

    public Subject$$Parcelable(Subject subject$$1) {
        this.subject$$0 = subject$$1;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(subject$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(Subject object$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        // getKey returns -1 when this Subject has not yet been written into this parcel. Any other
        // value means only a back-reference number is written.
        int identity$$2 = identityMap$$2 .getKey(object$$2);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            // put assigns the next identity number. The order of the field writes below is the
            // wire format and must match read line for line.
            parcel$$4.writeInt(identityMap$$2 .put(object$$2));
            parcel$$4.writeString(object$$2 .type_display);
            parcel$$4.writeString(object$$2 .image);
            parcel$$4.writeString(object$$2 .data);
            parcel$$4.writeString(object$$2 .featuredImage);
            parcel$$4.writeString(object$$2 .coverImage);
            parcel$$4.writeString(object$$2 .name);
            parcel$$4.writeString(object$$2 .courseList);
            parcel$$4.writeString(object$$2 .id);
            // type is the only int among these fields and sits between id and practiceList, so
            // moving it would shift every later read.
            parcel$$4.writeInt(object$$2 .type);
            parcel$$4.writeString(object$$2 .practiceList);
        }
    }

    public static com.zaltefen.model.Subject read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        // object$$6 holds the identity number that write put first, and identity$$1 is set only
        // when a new Subject is built.
        int identity$$1, object$$6 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(object$$6)) {
            // A reserved slot means this Subject is still being built further up the call stack,
            // so there is no finished instance to return.
            if (identityMap$$2 .isReserved(object$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Subject) identityMap$$2 .get(object$$6);
        }
        Subject subject$$3 = null;;
        // The new instance is registered before its fields are read, and at the end it is filed
        // again under the identity taken from the parcel.
        identity$$1 = identityMap$$2 .reserve();
        subject$$3 = new Subject();
        identityMap$$2 .put(identity$$1, subject$$3);
        subject$$3 .type_display = parcel$$4 .readString();
        subject$$3 .image = parcel$$4 .readString();
        subject$$3 .data = parcel$$4 .readString();
        subject$$3 .featuredImage = parcel$$4 .readString();
        subject$$3 .coverImage = parcel$$4 .readString();
        subject$$3 .name = parcel$$4 .readString();
        subject$$3 .courseList = parcel$$4 .readString();
        subject$$3 .id = parcel$$4 .readString();
        subject$$3 .type = parcel$$4 .readInt();
        subject$$3 .practiceList = parcel$$4 .readString();
        identityMap$$2 .put(object$$6, subject$$3);
        return subject$$3;
    }

    @Override
    public com.zaltefen.model.Subject getParcel() {
        return subject$$0;
    }
}
