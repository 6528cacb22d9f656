/*
 * Flattens a ContentPermission into an Android Parcel and rebuilds it, using the Parceler
 * IdentityCollection so that an instance reached twice in one parcel is written once and read back
 * as the same object. The static write and read methods do the actual encoding, and enclosing
 * codecs such as the Course one call them directly with their own shared map. writeToParcel and
 * CREATOR only start a fresh identity map for a top-level parcel. read must consume fields in
 * exactly the order write emits them: the access level list first, then require_level.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentPermission$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.ContentPermission>
{

    /**
     * Wrapped instance that getParcel returns and writeToParcel serializes.
     */
    private com.zaltefen.model.ContentPermission contentPermission$$0;
    /**
     * Android's unparcelling entry; each call starts its own identity map, so ids from one parcel
     * never resolve against another.
     */
    public static final android.os.Parcelable.Creator<ContentPermission$$Parcelable> CREATOR = new Creator<ContentPermission$$Parcelable>() {


        @Override
        public ContentPermission$$Parcelable createFromParcel(Parcel parcel) {
            return new ContentPermission$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ContentPermission$$Parcelable[] newArray(int size) {
            return new ContentPermission$$Parcelable[size] ;
        }

    }
    ;

    public ContentPermission$$Parcelable(com.zaltefen.model.ContentPermission contentPermission) {
        contentPermission$$0 = contentPermission;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(contentPermission$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already in identityMap is written as its id alone. getKey returning -1 means this
     * is the first sighting, so the new id from put is written, followed by the fields.
     */
    public static void write(com.zaltefen.model.ContentPermission contentPermission, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(contentPermission);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(contentPermission));
            // A null list is encoded as -1 and an empty one as 0, which read turns back into null
            // and an empty list.
            if (contentPermission.accessLevelList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contentPermission.accessLevelList.size());
                java.util.Iterator iterator = contentPermission.accessLevelList.iterator();
                while (iterator.hasNext()) {
                    RequireLevel requireLevel = (RequireLevel)iterator.next();
                    RequireLevel$$Parcelable.write(requireLevel, parcel, flags, identityMap);
                }
            }
            // require_level goes after every list element, matching the read order.
            RequireLevel$$Parcelable.write(contentPermission.require_level, parcel, flags, identityMap);
        }
    }

    public static com.zaltefen.model.ContentPermission read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        ContentPermission contentPermission;
        // A known id returns the cached instance. An id still marked reserved means that object is
        // mid-construction, so the call fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                contentPermission = ((ContentPermission) identityMap.get(identity));
            }
        } else {
            // The new instance sits in the slot reserved for it while its fields are read, and is
            // stored under the id from the parcel once they are set.
            int reservedIdentity = identityMap.reserve();
            contentPermission = new ContentPermission();
            identityMap.put(reservedIdentity, contentPermission);
            ArrayList<RequireLevel> levelList;
            int levelCount = parcel.readInt();
            // Any negative count, not only -1, yields a null list.
            if (levelCount < 0) {
                levelList = null;
            } else {
                levelList = new ArrayList<RequireLevel>(levelCount);
                for (int index = 0;
                    (index < levelCount)
                    ; index++ )
                {
                    levelList.add(RequireLevel$$Parcelable.read(parcel, identityMap));
                }
            }
            contentPermission.accessLevelList = levelList;
            contentPermission.require_level = RequireLevel$$Parcelable.read(parcel, identityMap);
            identityMap.put(identity, contentPermission);
        }
        return contentPermission;
    }

    @Override
    public com.zaltefen.model.ContentPermission getParcel() {
        return contentPermission$$0;
    }

}
