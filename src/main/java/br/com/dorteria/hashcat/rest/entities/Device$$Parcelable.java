/*
 * Carries a Device across an Android Parcel, writing its owner through User$$Parcelable with the
 * shared IdentityCollection, so an owner already written in the same parcel is stored only as a
 * key. The stream order is identity key, owner, pushId, model, id, and read consumes exactly that
 * order. pushId and model are both strings, so swapping them on one side would not fail but would
 * silently exchange their values.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Device$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Device>
{

  private br.com.dorteria.hashcat.rest.entities.Device device$$0;

  public Device$$Parcelable(br.com.dorteria.hashcat.rest.entities.Device device$$2) {
    device$$0 = device$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh IdentityCollection per call keeps identity keys local to this parcel.
    Device$$Parcelable.write(device$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A registered device writes only its key; otherwise the key, the nested owner, the two strings
   * and the id follow, the id as -1 when null or as 1 then the long.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Device device$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(device$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      identityMap$$0.put(device$$1);
      identity$$0 = identityMap$$0.getKey(device$$1);
      parcel$$3.writeInt(identity$$0);
      br.com.dorteria.hashcat.rest.entities.User$$Parcelable.write(device$$1.owner, parcel$$3, flags, identityMap$$0);
      parcel$$3.writeString(device$$1.pushId);
      parcel$$3.writeString(device$$1.model);
      if (device$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(device$$1.id);
      }
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Device getParcel() {
    return device$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Device$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Device$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Device$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new br.com.dorteria.hashcat.rest.entities.Device$$Parcelable(br.com.dorteria.hashcat.rest.entities.Device$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Device$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Device$$Parcelable[size];
    }
  };

  /**
   * Known keys return the earlier Device, or throw if the key is only reserved. A fresh Device
   * fills its reserved slot before the owner is read, then is bound to the read key; an id marker
   * below 0 yields null.
   */
  public static br.com.dorteria.hashcat.rest.entities.Device read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Device) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Device device$$4;
      int reservation$$0 = identityMap$$1.reserve();
      device$$4 = new br.com.dorteria.hashcat.rest.entities.Device();
      identityMap$$1.put(reservation$$0, device$$4);
      device$$4.owner = br.com.dorteria.hashcat.rest.entities.User$$Parcelable.read(parcel$$4, identityMap$$1);
      device$$4.pushId = parcel$$4.readString();
      device$$4.model = parcel$$4.readString();
      device$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      identityMap$$1.put(identity$$1, device$$4);
      return device$$4;
    }
  }

}
