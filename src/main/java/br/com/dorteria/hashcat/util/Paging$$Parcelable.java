/*
 * Lets a Paging travel in an Android Parcel through the Parceler runtime. An IdentityCollection
 * makes each instance be written once and come back as the same object when read. writeToParcel
 * and CREATOR start a fresh collection, while the static write and read can share one when a
 * Paging sits inside a larger parcel. The fields go in the fixed order beforeId, sinceId, ended,
 * up, each behind a presence marker, and read must follow that same order.
 */
package br.com.dorteria.hashcat.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Paging$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.util.Paging>
{

  private br.com.dorteria.hashcat.util.Paging paging$$0;

  public Paging$$Parcelable(br.com.dorteria.hashcat.util.Paging paging$$2) {
    paging$$0 = paging$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(paging$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(br.com.dorteria.hashcat.util.Paging paging$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identity$$0) {
    // getKey returns -1 for an instance not yet written. An instance already written gets only its
    // key, so the reader can reuse the earlier object.
    int identity$$1 = identity$$0.getKey(paging$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      identity$$1 = identity$$0.put(paging$$1);
      parcel$$3.writeInt(identity$$1);
      // Marker -1 means null and 1 means a value follows; for example, a beforeId of 42 writes 1
      // and then the long 42.
      if (paging$$1.beforeId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(paging$$1.beforeId);
      }
      if (paging$$1.sinceId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(paging$$1.sinceId);
      }
      if (paging$$1.ended == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel$$3.writeInt(paging$$1.ended ? 1 : 0);
      }
      if (paging$$1.up == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(paging$$1.up ? 1 : 0);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public br.com.dorteria.hashcat.util.Paging getParcel() {
    return paging$$0;
  }

  public static final Parcelable.Creator<Paging$$Parcelable> CREATOR = new Parcelable.Creator<Paging$$Parcelable>() {
    @Override
    public Paging$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Paging$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
    @Override
    public Paging$$Parcelable[] newArray(int size) {
      return new Paging$$Parcelable[size];
    }
  };


  public static br.com.dorteria.hashcat.util.Paging read(Parcel parcel$$1, IdentityCollection identity$$1) {
    int identity$$2 = parcel$$1.readInt();
    // A known key returns the finished object. A key that is still only reserved means this Paging
    // is mid-build and refers back to itself, which stops reading with an exception.
    if (identity$$1.containsKey(identity$$2)) {
      if (identity$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.dorteria.hashcat.util.Paging) identity$$1.get(identity$$2);
    }
    // The object is registered under a reserved key before its fields are read, then stored again
    // under the key from the parcel.
    int identity$$3 = identity$$1.reserve();
    br.com.dorteria.hashcat.util.Paging paging$$3;
    paging$$3 = new br.com.dorteria.hashcat.util.Paging();
    identity$$1.put(identity$$3, paging$$3);
    // The marker is read first; only a non-negative marker consumes a value, which mirrors write.
    paging$$3.beforeId = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readLong();
    paging$$3.sinceId = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readLong();
    // Any stored int other than 1 reads back as false.
    paging$$3.ended = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readInt() == 1;
    paging$$3.up = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readInt() == 1;
    identity$$1.put(identity$$2, paging$$3);
    return paging$$3;
  }
}
