/*
 * Wraps a ProgramDetailResponse so it can pass through an Android Parcel, using Parceler's
 * IdentityCollection to give each instance a number. Writing puts only that number into the
 * parcel. Reading turns the number back into an instance, and builds a fresh ProgramDetailResponse
 * with its no-argument constructor when the number has not been seen. No field of the response is
 * written or restored, so an instance that is read back holds only what its constructor sets.
 */
package com.zaltefen.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProgramDetailResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.response.ProgramDetailResponse>
{

  private com.zaltefen.response.ProgramDetailResponse programDetailResponse$$0;

  public ProgramDetailResponse$$Parcelable(com.zaltefen.response.ProgramDetailResponse programDetailResponse$$2) {
    programDetailResponse$$0 = programDetailResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each call starts with an empty IdentityCollection, so numbering begins anew for every
    // writeToParcel.
    ProgramDetailResponse$$Parcelable.write(programDetailResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If getKey finds a number already held for this instance, that number is written. Otherwise the
   * instance is registered with put and the number put returns is written. A second write of the
   * same object through one collection therefore repeats its first number instead of registering
   * it again.
   */
  public static void write(com.zaltefen.response.ProgramDetailResponse programDetailResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(programDetailResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(programDetailResponse$$1));
    }
  }

  @Override
  public com.zaltefen.response.ProgramDetailResponse getParcel() {
    return programDetailResponse$$0;
  }

  public static final Parcelable.Creator<ProgramDetailResponse$$Parcelable> CREATOR = new Parcelable.Creator<ProgramDetailResponse$$Parcelable>()
  {


    @Override
    public ProgramDetailResponse$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each createFromParcel starts a new IdentityCollection, so numbers are matched only within
      // that one read.
      return new ProgramDetailResponse$$Parcelable(ProgramDetailResponse$$Parcelable.read(parcel$$1, new IdentityCollection()));
    }


    @Override
    public ProgramDetailResponse$$Parcelable[] newArray(int size$$0) {
      return new ProgramDetailResponse$$Parcelable[size$$0];
    }

  }
;

  /**
   * Reads one int. If the collection already holds it, the matching instance is returned, so
   * repeated numbers in one parcel resolve to one shared object. A number still marked reserved
   * belongs to an instance that is being built, and reading it again throws
   * ParcelerRuntimeException.
   */
  public static com.zaltefen.response.ProgramDetailResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zaltefen.response.ProgramDetailResponse) identityMap$$1.get(identity$$1));
    }
    // Reserves a slot, then stores the new object under both the reservation and the number read.
    // Later reads of that number then return this same instance.
    int reservation$$0 = identityMap$$1.reserve();
    com.zaltefen.response.ProgramDetailResponse programDetailResponse$$3 = new com.zaltefen.response.ProgramDetailResponse();
    identityMap$$1.put(reservation$$0, programDetailResponse$$3);
    identityMap$$1.put(identity$$1, programDetailResponse$$3);
    return programDetailResponse$$3;
  }



  @Override
  public int describeContents() {
    return 0;
  }

}
