/*
 * Lets a Country travel inside an Android Parcel. The wrapper holds one instance; writeToParcel
 * and CREATOR call the static write and read with a fresh identity map, and read rebuilds the
 * fields in the order write put them.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Country$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Country>
{

  /**
   * The wrapped country; getParcel hands back this same instance.
   */
  private br.com.dorteria.hashcat.rest.entities.Country country$$0;

  public Country$$Parcelable(br.com.dorteria.hashcat.rest.entities.Country country$$2) {
    country$$0 = country$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    Country$$Parcelable.write(country$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Fields are written in a fixed order that read must mirror: identity, a null flag and the id,
   * name, then code. A country already seen in this identity map is written as its index only.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Country country$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    // -1 means the map has not seen this country yet.
    int identity$$0 = identityMap$$0.getKey(country$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      // put registers the country and returns its new key, which is written ahead of the fields.
      parcel$$3.writeInt(identityMap$$0.put(country$$1));
      if (country$$1.id == null) {
        // -1 flags a null id; a 1 is followed by the long value.
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(country$$1.id);
      }
      parcel$$3.writeString(country$$1.name);
      parcel$$3.writeString(country$$1.code);
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Country getParcel() {
    return country$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Country$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Country$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Country$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each parcel is read with its own empty identity map.
      return new br.com.dorteria.hashcat.rest.entities.Country$$Parcelable(br.com.dorteria.hashcat.rest.entities.Country$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Country$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Country$$Parcelable[size];
    }
  };

  public static br.com.dorteria.hashcat.rest.entities.Country read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    // An identity already in the map refers to an instance read earlier from this parcel.
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved identity is still being built, so returning it would create a loop.
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Country) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Country country$$4;
      // The slot is reserved before any field is read.
      int reservation$$0 = identityMap$$1.reserve();
      country$$4 = new br.com.dorteria.hashcat.rest.entities.Country();
      identityMap$$1.put(reservation$$0, country$$4);
      // Any negative flag reads as a null id; otherwise the long follows.
      country$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      country$$4.name = parcel$$4.readString();
      country$$4.code = parcel$$4.readString();
      // Registered under the identity read from the parcel, so later references to it return this
      // object.
      identityMap$$1.put(identity$$1, country$$4);
      return country$$4;
    }
  }

}
