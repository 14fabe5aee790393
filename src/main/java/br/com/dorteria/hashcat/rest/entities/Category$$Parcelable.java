/*
 * Lets a Category cross an Android Parcel, using an IdentityCollection so an object met twice in
 * one parcel is written once and rebuilt as a single instance. write and read walk the same field
 * order: identity key, selectable, name, description, id, photoLink. Changing the order on one
 * side alone shifts every later field. Nullable Boolean and Long fields carry a leading marker, -1
 * for null and 1 for present.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Category>
{

  private br.com.dorteria.hashcat.rest.entities.Category category$$0;

  public Category$$Parcelable(br.com.dorteria.hashcat.rest.entities.Category category$$2) {
    category$$0 = category$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new IdentityCollection per call keeps identity keys local to this parcel.
    Category$$Parcelable.write(category$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * An already-registered category writes only its key. For selectable, null writes -1, true
   * writes 1 then 1, and false writes 1 then 0; id writes -1, or 1 then the long.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Category category$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(category$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      identityMap$$0.put(category$$1);
      identity$$0 = identityMap$$0.getKey(category$$1);
      parcel$$3.writeInt(identity$$0);
      if (category$$1.selectable == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeInt((category$$1.selectable)?(1):(0));
      }
      parcel$$3.writeString(category$$1.name);
      parcel$$3.writeString(category$$1.description);
      if (category$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(category$$1.id);
      }
      parcel$$3.writeString(category$$1.photoLink);
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Category getParcel() {
    return category$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Category$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Category$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Category$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new br.com.dorteria.hashcat.rest.entities.Category$$Parcelable(br.com.dorteria.hashcat.rest.entities.Category$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Category$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Category$$Parcelable[size];
    }
  };

  /**
   * Mirrors write: a negative marker gives null, otherwise the next int is compared with 1, so
   * marker 1 then 0 restores false. A reserved but unfilled key throws ParcelerRuntimeException
   * rather than returning a half-built object; the new Category is registered under its
   * reservation before its fields are read, and under the read key after.
   */
  public static br.com.dorteria.hashcat.rest.entities.Category read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Category) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Category category$$4;
      int reservation$$0 = identityMap$$1.reserve();
      category$$4 = new br.com.dorteria.hashcat.rest.entities.Category();
      identityMap$$1.put(reservation$$0, category$$4);
      category$$4.selectable = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readInt() == 1);
      category$$4.name = parcel$$4.readString();
      category$$4.description = parcel$$4.readString();
      category$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      category$$4.photoLink = parcel$$4.readString();
      identityMap$$1.put(identity$$1, category$$4);
      return category$$4;
    }
  }

}
