/*
 * Wraps a Breed so it can travel in an Android Parcel, with an IdentityCollection tracking which
 * objects are already in the stream. write and read must handle fields in the same order: identity
 * key, name, then id. A nullable id is written as a -1 marker, or as 1 followed by the long, and
 * read treats any negative marker as null. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so identity keys only mean something within one parcel.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Breed$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Breed>
{

  private br.com.dorteria.hashcat.rest.entities.Breed breed$$0;

  public Breed$$Parcelable(br.com.dorteria.hashcat.rest.entities.Breed breed$$2) {
    breed$$0 = breed$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    Breed$$Parcelable.write(breed$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * When the Breed is already in identityMap only its key is written, so a breed reached twice in
   * the same parcel is stored once and read back as one instance. Example: Breed(5, name) writes
   * key, name, 1, 5; a null id writes key, name, -1.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Breed breed$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(breed$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      identityMap$$0.put(breed$$1);
      identity$$0 = identityMap$$0.getKey(breed$$1);
      parcel$$3.writeInt(identity$$0);
      parcel$$3.writeString(breed$$1.name);
      if (breed$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(breed$$1.id);
      }
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Breed getParcel() {
    return breed$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable(br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable[size];
    }
  };

  /**
   * A known key returns the earlier instance, but a key that is only reserved and not yet bound to
   * a finished object throws instead. Otherwise the empty Breed is registered under its
   * reservation before fields are read, then under the read key.
   */
  public static br.com.dorteria.hashcat.rest.entities.Breed read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Breed) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Breed breed$$4;
      int reservation$$0 = identityMap$$1.reserve();
      breed$$4 = new br.com.dorteria.hashcat.rest.entities.Breed();
      identityMap$$1.put(reservation$$0, breed$$4);
      breed$$4.name = parcel$$4.readString();
      breed$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      identityMap$$1.put(identity$$1, breed$$4);
      return breed$$4;
    }
  }

}
