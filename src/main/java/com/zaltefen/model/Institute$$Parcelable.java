/*
 * Writes an Institute and its subject list into an Android Parcel and rebuilds it from one.
 * Parceler's IdentityCollection makes an object reached twice in one graph get written once and
 * read back as the same instance. The parcel carries no field names, so write and read must visit
 * the fields in exactly the same order with the same types; adding or moving a field means
 * changing both. CREATOR gives Android a fresh collection per parcel, and subjects go through
 * Subject$$Parcelable with that same collection.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Institute$$Parcelable
    implements Parcelable, ParcelWrapper<Institute>
{

    public Institute$$Parcelable(Institute institute)
    {
        this.institute = institute;
    }

    /**
     * The leading int is either a fresh identity or one already seen. A seen identity returns the
     * earlier instance without reading anything more from the parcel.
     */
    public static Institute read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        Institute institute;
        if (collection.containsKey(identity)) {
            // A reserved id means the object is still being built further up the stack
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            institute = (Institute) collection.get(identity);
        } else {
            // Reserving before the fields are read marks the object as in progress. A nested
            // Subject that refers back to it is then caught by the reserved check instead of
            // recursing forever.
            int reservation = collection.reserve();
            institute = new Institute();
            collection.put(reservation, institute);
            institute.image = parcel.readString();
            institute.image_cover = parcel.readString();
            institute.image_featured = parcel.readString();
            // A size of -1 means the list was null, while 0 gives an empty list, so null and empty
            // survive the round trip as different values.
            int size = parcel.readInt();
            ArrayList<Subject> list;
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(Subject$$Parcelable.read(parcel, collection));
                }
            }
            institute.subjectList = list;
            institute.name = parcel.readString();
            institute.logo = parcel.readString();
            institute.id = parcel.readLong();
            institute.slug = parcel.readString();
            institute.desc = parcel.readString();
            // Registering under the identity read from the parcel lets later back-references in
            // the same parcel resolve to this instance.
            collection.put(identity, institute);
        }
        return institute;
    }

    public static void write(Institute institute, Parcel parcel, int i, IdentityCollection collection)
    {
        // getKey gives -1 for an institute not yet written with this collection. Otherwise only
        // the key is written, and read turns it back into the shared instance.
        int key = collection.getKey(institute);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(collection.put(institute));
            parcel.writeString(institute.image);
            parcel.writeString(institute.image_cover);
            parcel.writeString(institute.image_featured);
            if (institute.subjectList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(institute.subjectList.size());
                for (Subject subject : institute.subjectList) {
                    Subject$$Parcelable.write(subject, parcel, i, collection);
                }
            }
            parcel.writeString(institute.name);
            parcel.writeString(institute.logo);
            parcel.writeLong(institute.id);
            parcel.writeString(institute.slug);
            parcel.writeString(institute.desc);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Institute getParcel()
    {
        return institute;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A new collection per call means identities are shared only within this one parcel write.
        write(institute, parcel, i, new IdentityCollection());
    }

    private Institute institute;
    public static final Parcelable.Creator<Institute$$Parcelable> CREATOR = new Parcelable.Creator<Institute$$Parcelable>() {

        @Override
        public Institute$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Institute$$Parcelable(Institute$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Institute$$Parcelable[] newArray(int i)
        {
            return new Institute$$Parcelable[i];
        }

    };


}
