/*
 * Flattens an Outline section and its materials into an Android Parcel and back. An
 * IdentityCollection turns repeated objects into back-references, which come back as the same
 * instances. Each material goes through Material$$Parcelable with the shared collection, so a
 * material listed in two outlines of one parcel is written once. read and write must keep the same
 * order: list size, materials, section, then id.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Outline$$Parcelable
    implements Parcelable, ParcelWrapper<Outline>
{

    public static Outline read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        Outline outline;
        if (collection.containsKey(identity)) {
            // A reserved id means the object is still being built further up the stack
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            outline = (Outline) collection.get(identity);
        } else {
            // Reserving first lets a nested material read detect a cycle back to this outline.
            int reservation = collection.reserve();
            outline = new Outline();
            collection.put(reservation, outline);
            // A size of -1 marks a null materials list and 0 an empty one. For a size of 3, the
            // next three entries are each a full material or a back-reference.
            int size = parcel.readInt();
            ArrayList<Material> list;
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(Material$$Parcelable.read(parcel, collection));
                }
            }
            outline.materials = list;
            outline.section = parcel.readString();
            outline.id = parcel.readLong();
            // After this put, later identities equal to this one resolve to this outline without
            // reading any fields.
            collection.put(identity, outline);
        }
        return outline;
    }

    public static void write(Outline outline, Parcel parcel, int i, IdentityCollection collection)
    {
        // A key of -1 means not yet written; any other key is written alone as a back-reference.
        int key = collection.getKey(outline);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(collection.put(outline));
            if (outline.materials == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(outline.materials.size());
                for (Material material : outline.materials) {
                    Material$$Parcelable.write(material, parcel, i, collection);
                }
            }
            parcel.writeString(outline.section);
            parcel.writeLong(outline.id);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Outline getParcel()
    {
        return outline;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(outline, parcel, i, new IdentityCollection());
    }

    private Outline outline;
    public static final Parcelable.Creator<Outline$$Parcelable> CREATOR = new Parcelable.Creator<Outline$$Parcelable>() {

        @Override
        public Outline$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Outline$$Parcelable(Outline$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Outline$$Parcelable[] newArray(int i)
        {
            return new Outline$$Parcelable[i];
        }

    };

    public Outline$$Parcelable(Outline outline)
    {
        this.outline = outline;
    }
}
