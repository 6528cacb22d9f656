/*
 * Lets a QuestionResponse travel through an Android Parcel by recording only an identity number
 * from Parceler's IdentityCollection. write emits the number for the instance. read maps a number
 * back to the object already built in the same pass, or else creates a new QuestionResponse
 * through its no-argument constructor. No response field crosses the parcel, so the name, codes
 * and section list of a restored instance are whatever the constructor leaves.
 */
package com.zaltefen.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QuestionResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.response.QuestionResponse>
{

  private com.zaltefen.response.QuestionResponse questionResponse$$0;

  public QuestionResponse$$Parcelable(com.zaltefen.response.QuestionResponse questionResponse$$2) {
    questionResponse$$0 = questionResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection per call means numbers are only shared between objects written in
    // this one writeToParcel.
    QuestionResponse$$Parcelable.write(questionResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the existing number when getKey finds the instance; getKey returning -1 means the
   * instance is unseen, so it is added with put and the returned number is written.
   */
  public static void write(com.zaltefen.response.QuestionResponse questionResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(questionResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(questionResponse$$1));
    }
  }

  @Override
  public com.zaltefen.response.QuestionResponse getParcel() {
    return questionResponse$$0;
  }

  public static final Parcelable.Creator<QuestionResponse$$Parcelable> CREATOR = new Parcelable.Creator<QuestionResponse$$Parcelable>()
  {


    @Override
    public QuestionResponse$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Reading with a new IdentityCollection keeps numbers from an earlier read from resolving to
      // stale objects.
      return new QuestionResponse$$Parcelable(QuestionResponse$$Parcelable.read(parcel$$1, new IdentityCollection()));
    }


    @Override
    public QuestionResponse$$Parcelable[] newArray(int size$$0) {
      return new QuestionResponse$$Parcelable[size$$0];
    }

  }
;

  /**
   * Takes one int from the parcel. A number already present returns its stored QuestionResponse. A
   * number that is present but still reserved marks an instance under construction, and reading it
   * again throws ParcelerRuntimeException.
   */
  public static com.zaltefen.response.QuestionResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zaltefen.response.QuestionResponse) identityMap$$1.get(identity$$1));
    }
    // The new object is stored under both the reserved slot and the number read, so any later
    // occurrence of that number in the same read yields this instance.
    int reservation$$0 = identityMap$$1.reserve();
    com.zaltefen.response.QuestionResponse questionResponse$$3 = new com.zaltefen.response.QuestionResponse();
    identityMap$$1.put(reservation$$0, questionResponse$$3);
    identityMap$$1.put(identity$$1, questionResponse$$3);
    return questionResponse$$3;
  }



  @Override
  public int describeContents() {
    return 0;
  }
}
