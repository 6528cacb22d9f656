/*
 * Writes and restores a Tutor, together with its subject list and two institute lists, through one
 * Parcel. write sends an identity number, then the scalar fields, and writes each list as its
 * length followed by its elements. Elements are handed to Subject$$Parcelable and
 * Institute$$Parcelable with the same IdentityCollection, and read mirrors that order exactly.
 * Because the collection is shared, a Subject or Institute referenced more than once across the
 * lists is stored once and decoded to a single shared instance.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tutor$$Parcelable
    implements Parcelable, ParcelWrapper<Tutor>
{

    private Tutor tutor$$0;
    public static final Parcelable.Creator<Tutor$$Parcelable> CREATOR = new Creator<Tutor$$Parcelable>() {


        @Override
        public Tutor$$Parcelable createFromParcel(Parcel parcel) {
            return new Tutor$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Tutor$$Parcelable[] newArray(int size) {
            return new Tutor$$Parcelable[size] ;
        }
    };

    public Tutor$$Parcelable(Tutor tutor$$1) {
        this.tutor$$0 = tutor$$1;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(tutor$$0, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(Tutor object$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        int identity$$2 = identityMap$$2 .getKey(object$$2);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            parcel$$4.writeInt(identityMap$$2 .put(object$$2));
            parcel$$4.writeString(object$$2 .cover);
            parcel$$4.writeString(object$$2 .image);
            // A null list is written as length -1 so that read restores null rather than an empty
            // list. An empty list writes 0 and comes back empty.
            if (object$$2 .subjectList == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(object$$2 .subjectList.size());
                for ( Subject subject$$4 : object$$2 .subjectList) {
                    Subject$$Parcelable.write(subject$$4, parcel$$4, flags$$1, identityMap$$2 );
                }
            }
            parcel$$4.writeString(object$$2 .featuredImage);
            parcel$$4.writeString(object$$2 .imageCover);
            parcel$$4.writeString(object$$2 .name);
            if (object$$2 .institute == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(object$$2 .institute.size());
                for ( Institute institute$$3 : object$$2 .institute) {
                    Institute$$Parcelable.write(institute$$3, parcel$$4, flags$$1, identityMap$$2 );
                }
            }
            // id is a long, so it is written with writeLong and read with readLong. Mixing widths
            // would misalign every field after it.
            parcel$$4.writeLong(object$$2 .id);
            parcel$$4.writeString(object$$2 .desc);
            // institute_list comes after institute in the stream. read fills the lists in this
            // same order, so swapping them here alone would put each list's contents into the
            // other field.
            if (object$$2 .institute_list == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(object$$2 .institute_list.size());
                for ( Institute institute$$4 : object$$2 .institute_list) {
                    Institute$$Parcelable.write(institute$$4, parcel$$4, flags$$1, identityMap$$2 );
                }
            }
        }
    }

    public static Tutor read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$1, object$$6 = parcel$$4 .readInt();
        // An identity already in the map returns the earlier Tutor. A reserved one means a Tutor
        // is nested inside itself while decoding, which read cannot resolve.
        if (identityMap$$2 .containsKey(object$$6)) {
            if (identityMap$$2 .isReserved(object$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Tutor) identityMap$$2 .get(object$$6);
        }
        Tutor tutor$$3 = null;;
        identity$$1 = identityMap$$2 .reserve();
        tutor$$3 = new Tutor();
        // The Tutor is registered before its lists are read, so nested Subject and Institute reads
        // share the same collection while it is still incomplete.
        identityMap$$2 .put(identity$$1, tutor$$3);
        tutor$$3 .cover = parcel$$4 .readString();
        tutor$$3 .image = parcel$$4 .readString();
        int size$$1 = parcel$$4 .readInt();
        // A size of -1 gives null and the loop runs zero times. A size of 2 gives an ArrayList
        // sized 2, filled by two Subject$$Parcelable.read calls.
        java.util.ArrayList<Subject> subjectList$$2 = size$$1 < 0 ? null : new java.util.ArrayList<Subject>(size$$1) ;
        for (int i$$2 = 0; i$$2 < size$$1; i$$2++) {
            subjectList$$2 .add(Subject$$Parcelable.read(parcel$$4, identityMap$$2 ));
        }
        tutor$$3 .subjectList = subjectList$$2;
        tutor$$3 .featuredImage = parcel$$4 .readString();
        tutor$$3 .imageCover = parcel$$4 .readString();
        tutor$$3 .name = parcel$$4 .readString();
        int size$$2 = parcel$$4 .readInt();
        // Same length rule as subjectList: -1 restores null, and any other count reads that many
        // Institute entries.
        java.util.ArrayList<Institute> institute$$1 = size$$2 < 0 ? null : new java.util.ArrayList<Institute>(size$$2) ;
        for (int i$$3 = 0; i$$3 < size$$2; i$$3++) {
            institute$$1 .add(Institute$$Parcelable.read(parcel$$4, identityMap$$2 ));
        }
        tutor$$3 .institute = institute$$1;
        tutor$$3 .id = parcel$$4 .readLong();
        tutor$$3 .desc = parcel$$4 .readString();
        int size$$3 = parcel$$4 .readInt();
        java.util.ArrayList<Institute> institute$$2 = size$$3 < 0 ? null : new java.util.ArrayList<Institute>(size$$3) ;
        for (int i$$4 = 0; i$$4 < size$$3; i$$4++) {
            institute$$2 .add(Institute$$Parcelable.read(parcel$$4, identityMap$$2 ));
        }
        tutor$$3 .institute_list = institute$$2;
        // The finished Tutor is stored under the identity number taken from the parcel, so later
        // back-references in this parcel resolve to it.
        identityMap$$2 .put(object$$6, tutor$$3);
        return tutor$$3;
    }

    @Override
    public Tutor getParcel() {
        return tutor$$0;
    }
}
