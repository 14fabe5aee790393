/*
 * Lets a Filter be written into an Android Parcel and rebuilt from one through the Parceler
 * runtime. The static write and read methods share an IdentityCollection, so an instance met twice
 * is stored once and comes back as the same object. writeToParcel and CREATOR each start with an
 * empty collection. After the identity key, the six nullable fields follow in one fixed order:
 * monthsMax, breedId, monthsMin, orderByLikes, categoryId, countryId. read consumes them in
 * exactly that order, so the two lists must change together.
 */
package br.com.dorteria.hashcat.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Filter$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.util.Filter>
{

  /**
   * The wrapped Filter, handed back by getParcel.
   */
  private br.com.dorteria.hashcat.util.Filter filter$$0;

  public Filter$$Parcelable(br.com.dorteria.hashcat.util.Filter filter$$2) {
    filter$$0 = filter$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(filter$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(br.com.dorteria.hashcat.util.Filter filter$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identity$$0) {
    // A key other than -1 means this Filter was already written into this parcel, so only its key
    // is written again.
    int identity$$1 = identity$$0.getKey(filter$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      identity$$1 = identity$$0.put(filter$$1);
      parcel$$3.writeInt(identity$$1);
      // Each nullable field is written as a marker, -1 for null or 1 for present, followed by the
      // value only when present. For example, monthsMax 6 writes 1 and then 6, while a null
      // monthsMax writes only -1.
      if (filter$$1.monthsMax == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(filter$$1.monthsMax);
      }
      if (filter$$1.breedId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(filter$$1.breedId);
      }
      if (filter$$1.monthsMin == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt(filter$$1.monthsMin);
      }
      if (filter$$1.orderByLikes == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        // orderByLikes is stored as an int, 1 for true and 0 for false.
        parcel$$3.writeInt(filter$$1.orderByLikes ? 1 : 0);
      }
      if (filter$$1.categoryId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(filter$$1.categoryId);
      }
      if (filter$$1.countryId == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(filter$$1.countryId);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public br.com.dorteria.hashcat.util.Filter getParcel() {
    return filter$$0;
  }

  public static final Parcelable.Creator<Filter$$Parcelable> CREATOR = new Parcelable.Creator<Filter$$Parcelable>() {
    @Override
    public Filter$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Filter$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }
    @Override
    public Filter$$Parcelable[] newArray(int size) {
      return new Filter$$Parcelable[size];
    }
  };


  public static br.com.dorteria.hashcat.util.Filter read(Parcel parcel$$1, IdentityCollection identity$$1) {
    int identity$$2 = parcel$$1.readInt();
    // A key already in the collection returns the object built earlier. If that key is still only
    // reserved, the Filter is still being built and refers back to itself, so reading stops with
    // an exception.
    if (identity$$1.containsKey(identity$$2)) {
      if (identity$$1.isReserved(identity$$2)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (br.com.dorteria.hashcat.util.Filter) identity$$1.get(identity$$2);
    }
    // The new Filter is registered under a reserved key before its fields are read. Once filled,
    // it is stored again under the key read from the parcel.
    int identity$$3 = identity$$1.reserve();
    br.com.dorteria.hashcat.util.Filter filter$$3;
    filter$$3 = new br.com.dorteria.hashcat.util.Filter();
    identity$$1.put(identity$$3, filter$$3);
    // A negative marker gives null without reading a value. Otherwise the next int or long is the
    // value, so each read type must match the type that write used.
    filter$$3.monthsMax = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readInt();
    filter$$3.breedId = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readLong();
    filter$$3.monthsMin = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readInt();
    // Any stored int other than 1 reads back as false.
    filter$$3.orderByLikes = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readInt() == 1;
    filter$$3.categoryId = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readLong();
    filter$$3.countryId = parcel$$1.readInt() < 0
        ? null
        : parcel$$1.readLong();
    identity$$1.put(identity$$2, filter$$3);
    return filter$$3;
  }
}
