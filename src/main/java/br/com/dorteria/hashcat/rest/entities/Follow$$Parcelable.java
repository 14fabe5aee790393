/*
 * Writes a Follow into an Android Parcel and rebuilds it, passing its profile and user to
 * Profile$$Parcelable and User$$Parcelable with the shared IdentityCollection, so objects met
 * again in one parcel are stored as keys. Stream order is identity key, date, approved, profile,
 * id, user. approved is a primitive boolean and so has no null marker, unlike the boxed date and
 * id.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Follow$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Follow>
{

  private br.com.dorteria.hashcat.rest.entities.Follow follow$$0;

  public Follow$$Parcelable(br.com.dorteria.hashcat.rest.entities.Follow follow$$2) {
    follow$$0 = follow$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each call starts a fresh IdentityCollection, so keys never carry over between parcels.
    Follow$$Parcelable.write(follow$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * An already-registered follow writes only its key. Otherwise date and id go out as -1 when null
   * or as 1 followed by the long, and approved as 1 for true and 0 for false, so a date of 10 with
   * approved true starts 1, 10, 1 after the key.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Follow follow$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(follow$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      identityMap$$0.put(follow$$1);
      identity$$0 = identityMap$$0.getKey(follow$$1);
      parcel$$3.writeInt(identity$$0);
      if (follow$$1.date == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(follow$$1.date);
      }
      parcel$$3.writeInt((follow$$1.approved)?(1):(0));
      br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable.write(follow$$1.profile, parcel$$3, flags, identityMap$$0);
      if (follow$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(follow$$1.id);
      }
      br.com.dorteria.hashcat.rest.entities.User$$Parcelable.write(follow$$1.user, parcel$$3, flags, identityMap$$0);
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Follow getParcel() {
    return follow$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable(br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable[size];
    }
  };

  /**
   * A reserved but unfilled key throws rather than returning a half-built Follow. A new Follow
   * takes its reserved slot before profile and user are read, and the read key at the end;
   * approved is true only for 1, and a negative date or id marker gives null.
   */
  public static br.com.dorteria.hashcat.rest.entities.Follow read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Follow) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Follow follow$$4;
      int reservation$$0 = identityMap$$1.reserve();
      follow$$4 = new br.com.dorteria.hashcat.rest.entities.Follow();
      identityMap$$1.put(reservation$$0, follow$$4);
      follow$$4.date = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      follow$$4.approved = parcel$$4.readInt() == 1;
      follow$$4.profile = br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable.read(parcel$$4, identityMap$$1);
      follow$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      follow$$4.user = br.com.dorteria.hashcat.rest.entities.User$$Parcelable.read(parcel$$4, identityMap$$1);
      identityMap$$1.put(identity$$1, follow$$4);
      return follow$$4;
    }
  }

}
