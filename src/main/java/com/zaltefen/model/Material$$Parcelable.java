/*
 * Flattens a Material into an Android Parcel and rebuilds it. Identities are tracked in an
 * IdentityCollection, so a material met twice in one graph is written once and read back as the
 * same object. The parcel holds only values in order, so the field sequence in write must match
 * read exactly. Progress is handed to Progress$$Parcelable with the same collection, and
 * Outline$$Parcelable calls read and write for each material in its list, sharing its own
 * collection.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Material$$Parcelable
    implements Parcelable, ParcelWrapper<Material>
{

    /**
     * Only an identity seen before skips field reading; in that case the parcel continues right
     * after that single int.
     */
    public static Material read(Parcel parcel, IdentityCollection collection)
    {
        int identity = parcel.readInt();
        Material material;
        if (collection.containsKey(identity)) {
            // A reserved id means the object is still being built further up the stack
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            material = (Material) collection.get(identity);
        } else {
            // The placeholder is registered before any field is read. Progress, read with the same
            // collection, can then detect a cycle back to this material.
            int reservation = collection.reserve();
            material = new Material();
            collection.put(reservation, material);
            material.image = parcel.readString();
            material.typeVdo = parcel.readInt();
            material.statusDisplay = parcel.readString();
            material.content_id = parcel.readString();
            material.index_video = parcel.readInt();
            material.link = parcel.readString();
            material.index = parcel.readInt();
            material.description = parcel.readString();
            material.type = parcel.readInt();
            material.duration = parcel.readString();
            material.pdf = parcel.readString();
            material.typeDisplay = parcel.readString();
            material.name = parcel.readString();
            // Only the value 1 reads as true, matching the 1 or 0 that write stores for
            // is_dependency; any other int gives false.
            material.is_dependency = parcel.readInt() == 1;
            // Progress sits in the middle of the sequence, between is_dependency and id, so its
            // data must be written at exactly that point.
            material.progress = Progress$$Parcelable.read(parcel, collection);
            material.id = parcel.readLong();
            material.status = parcel.readInt();
            collection.put(identity, material);
        }
        return material;
    }

    public static void write(Material material, Parcel parcel, int i, IdentityCollection collection)
    {
        // A key of -1 means this material is new to the collection. put then assigns its identity,
        // which is written before the fields.
        int key = collection.getKey(material);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(collection.put(material));
            parcel.writeString(material.image);
            parcel.writeInt(material.typeVdo);
            parcel.writeString(material.statusDisplay);
            parcel.writeString(material.content_id);
            parcel.writeInt(material.index_video);
            parcel.writeString(material.link);
            parcel.writeInt(material.index);
            parcel.writeString(material.description);
            parcel.writeInt(material.type);
            parcel.writeString(material.duration);
            parcel.writeString(material.pdf);
            parcel.writeString(material.typeDisplay);
            parcel.writeString(material.name);
            parcel.writeInt(material.is_dependency ? 1 : 0);
            Progress$$Parcelable.write(material.progress, parcel, i, collection);
            parcel.writeLong(material.id);
            parcel.writeInt(material.status);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Material getParcel()
    {
        return material;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a fresh collection, so identities never carry over between
        // parcels.
        write(material, parcel, i, new IdentityCollection());
    }

    private Material material;
    public static final Parcelable.Creator<Material$$Parcelable> CREATOR = new Parcelable.Creator<Material$$Parcelable>() {

        @Override
        public Material$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Material$$Parcelable(Material$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Material$$Parcelable[] newArray(int i)
        {
            return new Material$$Parcelable[i];
        }

    };

    public Material$$Parcelable(Material material)
    {
        this.material = material;
    }
}
