/*
 * Flattens a User into an Android Parcel and rebuilds it, one field at a time in a fixed order
 * that read must mirror exactly. Nested entities go through their own write and read methods, and
 * both directions pass one IdentityCollection through every nested call. An object met again
 * within the same parcel is therefore written only as its key and read back as the same instance.
 * Nullable boxed values and collections are preceded by an int marker, with -1 meaning null.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
        implements Parcelable, ParcelWrapper<User> {
  /**
   * The wrapped entity: CREATOR fills it from read and getParcel hands it back.
   */
  private User user;

  public User$$Parcelable(User user) {
    this.user = user;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // Each top-level write starts a new identity collection, so keys only tie together objects
    // within this one parcel.
    write(user, parcel, flags, new IdentityCollection());
  }

  public static void write(User user, android.os.Parcel parcel, int flags, IdentityCollection identity) {
    // When this user was already written earlier in the same parcel, only its key goes out; read
    // then finds the key and returns the instance it already built.
    int identity1 = identity.getKey(user);
    if (identity1 != -1) {
      parcel.writeInt(identity1);
    } else {
      // The new key is written before the fields so read can register the instance before reading
      // anything nested that may point back to it.
      parcel.writeInt(identity.put(user));
      parcel.writeString(user.lastName);
      // A boxed value is written as a marker followed by the value: null gives just -1, and 5000L
      // gives 1 and then 5000, so read skips the long only when the marker is negative.
      if (user.lastLogin == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(user.lastLogin);
      }
      if (user.reports == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(user.reports);
      }
      // Passing the same identity collection keeps a country shared by several objects in this
      // parcel as one instance after reading.
      Country$$Parcelable.write(user.country, parcel, flags, identity);

Gender gender = user.gender;
      // The enum travels as its constant name, and null as a null string.
      parcel.writeString(gender == null ? null : gender.name());
      parcel.writeString(user.avatarUrl);
      if (user.devices == null) {
        parcel.writeInt(-1);
      } else {
        // A collection is written as its size and then its elements, so an empty list gives 0 and
        // reads back empty, while null gives -1 and reads back null; three devices give 3 and then
        // three device records.
        parcel.writeInt(user.devices.size());
        for (Device t : user.devices) {
          Device$$Parcelable.write(t, parcel, flags, identity);
        }
      }
      parcel.writeString(user.facebookId);
      if (user.profiles == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(user.profiles.size());
        for (Profile t : user.profiles) {
          Profile$$Parcelable.write(t, parcel, flags, identity);
        }
      }
      Photo$$Parcelable.write(user.photo, parcel, flags, identity);
      if (user.active == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // After the presence marker, true is stored as 1 and false as 0.
        parcel.writeInt(user.active ? 1 : 0);
      }
      if (user.badgesAcquired == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(user.badgesAcquired.size());
        for (BadgeAcquired t : user.badgesAcquired) {
          BadgeAcquired$$Parcelable.write(t, parcel, flags, identity);
        }
      }
      // The date uses Java serialization rather than a marker and a long.
      parcel.writeSerializable(user.birth);
      parcel.writeString(user.accessToken);
      // The primitive count can't be null, so it is written with no marker.
      parcel.writeInt(user.followingCount);
      parcel.writeString(user.accessTokenSecret);
      parcel.writeString(user.token);
      parcel.writeString(user.firstName);
      if (user.following == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(user.following.size());
        for (Follow t : user.following) {
          Follow$$Parcelable.write(t, parcel, flags, identity);
        }
      }
      if (user.id == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(user.id);
      }
      parcel.writeString(user.email);
      parcel.writeString(user.username);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public User getParcel() {
    return user;
  }

  public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
    @Override
    public User$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // Reading also starts a new identity collection, mirroring writeToParcel.
      return new User$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }
  };

  public static User read(android.os.Parcel parcel, IdentityCollection identity) {
    // The first int is always the identity key written by write.
    int identity1 = parcel.readInt();
    if (identity.containsKey(identity1)) {
      // A key that is reserved but not yet filled means this user is still being built higher up
      // the same read, which can only be resolved when instances are made before their fields;
      // that case is reported as a loop.
      if (identity.isReserved(identity1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A key that is already filled returns the same instance, so shared references survive the
      // round trip.
      return (User) identity.get(identity1);
    }
    int reservation = identity.reserve();
    User user = new User();
    // The empty user is registered before its fields are read, so a nested object that refers back
    // to it gets this instance instead of starting another read.
    identity.put(reservation, user);
    // Every read below must match the order and encoding of write; reading one field out of order
    // shifts all later fields.
    user.lastName = parcel.readString();
    int aux = parcel.readInt();
    user.lastLogin = aux < 0 ? null : parcel.readLong();
    aux = parcel.readInt();
    user.reports = aux < 0 ? null : parcel.readInt();
    user.country = Country$$Parcelable.read(parcel, identity);
    final String gender = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name is not a Gender constant.
    user.gender = gender == null ? null : Enum.valueOf(Gender.class, gender);
    user.avatarUrl = parcel.readString();
    aux = parcel.readInt();
    if (aux < 0) {
      user.devices = null;
    } else {
      List devices = new ArrayList(aux);
      user.devices = devices;
      for (int i = 0; i < aux; ++i) {
        devices.add(Device$$Parcelable.read(parcel, identity));
      }
    }
    user.facebookId = parcel.readString();
    aux = parcel.readInt();
    if (aux < 0) {
      user.profiles = null;
    } else {
      List profiles = new ArrayList(aux);
      user.profiles = profiles;
      for (int i = 0; i < aux; ++i) {
        profiles.add(Profile$$Parcelable.read(parcel, identity));
      }
    }
    user.photo = Photo$$Parcelable.read(parcel, identity);
    aux = parcel.readInt();
    user.active = aux < 0 ? null : (parcel.readInt() == 1);
    aux = parcel.readInt();
    if (aux < 0) {
      user.badgesAcquired = null;
    } else {
      List badgesAcquired = new ArrayList(aux);
      user.badgesAcquired = badgesAcquired;
      for (int i = 0; i < aux; ++i) {
        badgesAcquired.add(BadgeAcquired$$Parcelable.read(parcel, identity));
      }
    }
    user.birth = (Date) parcel.readSerializable();
    user.accessToken = parcel.readString();
    user.followingCount = parcel.readInt();
    user.accessTokenSecret = parcel.readString();
    user.token = parcel.readString();
    user.firstName = parcel.readString();
    aux = parcel.readInt();
    if (aux < 0) {
      user.following = null;
    } else {
      // The set is built with capacity aux, and Follow objects equal under Follow's equals
      // collapse into one entry.
      Set set = new HashSet(aux);
      for (int i = 0; i < aux; ++i) {
        set.add(Follow$$Parcelable.read(parcel, identity));
      }
      user.following = set;
    }
    aux = parcel.readInt();
    user.id = aux < 0 ? null : parcel.readLong();
    user.email = parcel.readString();
    user.username = parcel.readString();
    // The finished user is stored under the key read from the parcel, so later references to that
    // key resolve to it.
    identity.put(identity1, user);
    return user;
  }

}
