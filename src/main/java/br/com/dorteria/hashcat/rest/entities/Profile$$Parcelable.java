/*
 * Converts a Profile to and from an Android Parcel, using org.parceler's IdentityCollection so
 * that an object reached twice is written once and afterwards only referenced by its integer
 * identity. writeToParcel and CREATOR each start a fresh collection and call the static write and
 * read, which hand nested entities to their own wrapper classes sharing that same collection. read
 * must consume values in exactly the order write emits them: owner, photosCount, country, gender,
 * description, birth, badges, breed, followers, userAlreadyFavorited, name, id, ageInMonths,
 * followersCount, username, caminhoThumbnail.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Profile$$Parcelable
 implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Profile>
{

  /**
   * Instance handed back by getParcel and serialized by writeToParcel.
   */
  private br.com.dorteria.hashcat.rest.entities.Profile profile;
  /**
   * Each unpack gets its own IdentityCollection, so identities from separate parcels never mix.
   */
  public static final android.os.Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable> CREATOR = new Creator<Profile$$Parcelable>()
  {


    @Override
    public br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      return new br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable(br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable.read(parcel, new IdentityCollection()));
    }


    @Override
    public br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable[] newArray(int size)
    {
      return new br.com.dorteria.hashcat.rest.entities.Profile$$Parcelable[size];
    }

  }
  ;

  public Profile$$Parcelable(br.com.dorteria.hashcat.rest.entities.Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    // A new collection per call keeps identity numbering local to this parcel, matching the empty
    // collection the creator starts with on read.
    write(profile, parcel, flags, new IdentityCollection());
  }


  @Override
  public br.com.dorteria.hashcat.rest.entities.Profile getParcel()
  {
    return profile;
  }

  @Override
  public int describeContents()
  {
    // Nothing special such as a file descriptor is written, so no content flags are reported.
    return 0;
  }

  public static br.com.dorteria.hashcat.rest.entities.Profile read(android.os.Parcel parcel, IdentityCollection identityMap)
  {
    // The leading int is the identity write assigned, either for a new object or for one already
    // emitted earlier in this parcel.
    int identity = parcel.readInt();
    br.com.dorteria.hashcat.rest.entities.Profile profile;
    if (identityMap.containsKey(identity))
    {
            // A reserved identity belongs to an object still being built further up the call
            // stack, so no finished instance exists to return and reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
    profile = (br.com.dorteria.hashcat.rest.entities.Profile) identityMap.get(identity);
    }
    else
    {
    // Registering the empty Profile before its fields are read lets nested objects that refer back
    // to it resolve by identity instead of recursing.
    int reservation = identityMap.reserve();
    profile = new br.com.dorteria.hashcat.rest.entities.Profile();
    identityMap.put(reservation, profile);
    profile.owner = br.com.dorteria.hashcat.rest.entities.User$$Parcelable.read(parcel, identityMap);
    // Nullable numbers carry a marker int: negative means null, otherwise the value follows, so
    // two ints are read when present; 1 then 12 gives 12, -1 alone gives null.
    profile.photosCount = (parcel.readInt() < 0
      ? null
      : parcel.readInt());
    profile.country = br.com.dorteria.hashcat.rest.entities.Country$$Parcelable.read(parcel, identityMap);
    String genderName = parcel.readString();
    // Gender travels as its constant name; a name that is not a ProfileGender constant makes
    // Enum.valueOf throw IllegalArgumentException.
    profile.gender = (genderName == null
      ? null
      : Enum.valueOf(br.com.dorteria.hashcat.rest.entities.ProfileGender.class, genderName));
    profile.description = parcel.readString();
    profile.birth = (parcel.readInt() < 0
      ? null
      : parcel.readLong());
    // Collections are prefixed by their size, with -1 standing for null; a size of 0 yields an
    // empty list, not null.
    int badgeCount = parcel.readInt();
    java.util.List<br.com.dorteria.hashcat.rest.entities.BadgeAcquired> badges;
    if (badgeCount < 0)
    {
    badges = null;
    }
    else
    {
    badges = new java.util.ArrayList<br.com.dorteria.hashcat.rest.entities.BadgeAcquired>(badgeCount);
    for (int i = 0; i < badgeCount; i++)
    {
      br.com.dorteria.hashcat.rest.entities.BadgeAcquired badgeAcquired;
      badgeAcquired = br.com.dorteria.hashcat.rest.entities.BadgeAcquired$$Parcelable.read(parcel, identityMap);
      badges.add(badgeAcquired);
    }
    }
    profile.badgesAcquired = badges;
    profile.breed = br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable.read(parcel, identityMap);
    int followerCount = parcel.readInt();
    java.util.Set<br.com.dorteria.hashcat.rest.entities.Follow> followers;
    if (followerCount < 0)
    {
    followers = null;
    }
    else
    {
    // Elements go into a HashSet, so iteration order after reading can differ from the order they
    // were written.
    followers = new java.util.HashSet<br.com.dorteria.hashcat.rest.entities.Follow>(followerCount);
    for (int i = 0; i < followerCount; i++)
    {
      br.com.dorteria.hashcat.rest.entities.Follow follow;
      follow = br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable.read(parcel, identityMap);
      followers.add(follow);
    }
    }
    profile.followers = followers;
    // Presence marker, then 1 for true and any other value for false.
    profile.userAlreadyFavorited = (parcel.readInt() < 0
      ? null
      : parcel.readInt()==1);
    profile.name = parcel.readString();
    profile.id = (parcel.readInt() < 0
      ? null
      : parcel.readLong());
    profile.ageInMonths = (parcel.readInt() < 0
      ? null
      : parcel.readInt());
    profile.followersCount = (parcel.readInt() < 0
      ? null
      : parcel.readInt());
    profile.username = parcel.readString();
    profile.caminhoThumbnail = parcel.readString();
      // Maps the identity read from the stream to the finished profile so later references in this
      // parcel resolve to it.
      identityMap.put(identity, profile);
    }
    return profile;
  }

  public static void write(br.com.dorteria.hashcat.rest.entities.Profile profile, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // getKey gives -1 for an object not yet written in this parcel; otherwise only its identity is
    // emitted and read looks it up.
    int identity = identityMap.getKey(profile);
    if (identity != -1)
    {
    parcel.writeInt(identity);
    }
    else
    {
    // put assigns and returns a new identity, written ahead of the fields just as read expects.
    parcel.writeInt(identityMap.put(profile));
    br.com.dorteria.hashcat.rest.entities.User$$Parcelable.write(profile.owner, parcel, flags, identityMap);
    // Null is written as -1, a value as 1 followed by the value; read checks only the sign of the
    // marker.
    if (profile.photosCount == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    parcel.writeInt(profile.photosCount);
    }
    br.com.dorteria.hashcat.rest.entities.Country$$Parcelable.write(profile.country, parcel, flags, identityMap);
    // A null gender becomes a null string, which read turns back into null.
    parcel.writeString((profile.gender==null)?null:profile.gender.name());
    parcel.writeString(profile.description);
    if (profile.birth == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    parcel.writeLong(profile.birth);
    }
    if (profile.badgesAcquired == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    // The size comes first, then each badge through its own wrapper with the shared identity map.
    parcel.writeInt(profile.badgesAcquired.size());
    for (br.com.dorteria.hashcat.rest.entities.BadgeAcquired badgeAcquired : profile.badgesAcquired)
    {
    br.com.dorteria.hashcat.rest.entities.BadgeAcquired$$Parcelable.write(badgeAcquired, parcel, flags, identityMap);
    }
    }
    br.com.dorteria.hashcat.rest.entities.Breed$$Parcelable.write(profile.breed, parcel, flags, identityMap);
    if (profile.followers == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(profile.followers.size());
    for (br.com.dorteria.hashcat.rest.entities.Follow follow : profile.followers)
    {
    br.com.dorteria.hashcat.rest.entities.Follow$$Parcelable.write(follow, parcel, flags, identityMap);
    }
    }
    if (profile.userAlreadyFavorited == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    // Written as 1 or 0 after the presence marker.
    parcel.writeInt(profile.userAlreadyFavorited ? 1 : 0);
    }
    parcel.writeString(profile.name);
    if (profile.id == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    parcel.writeLong(profile.id);
    }
    if (profile.ageInMonths == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    parcel.writeInt(profile.ageInMonths);
    }
    if (profile.followersCount == null)
    {
    parcel.writeInt(-1);
    }
    else
    {
    parcel.writeInt(1);
    parcel.writeInt(profile.followersCount);
    }
    parcel.writeString(profile.username);
    parcel.writeString(profile.caminhoThumbnail);
    }
  }
}
