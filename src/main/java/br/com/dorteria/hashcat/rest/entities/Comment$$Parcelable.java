/*
 * Moves a Comment through an Android Parcel and restores it, handing its photo and user to
 * Photo$$Parcelable and User$$Parcelable. The same IdentityCollection goes to those nested calls,
 * so an object reached twice within one parcel, such as one user behind several references, is
 * written once and read back as a single instance. Field order is identity key, date, photo,
 * comment, id, unmaskedComment, user, and write and read must keep it in step, since a Parcel
 * carries no field names.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Comment$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorteria.hashcat.rest.entities.Comment>
{

  private br.com.dorteria.hashcat.rest.entities.Comment comment$$0;

  public Comment$$Parcelable(br.com.dorteria.hashcat.rest.entities.Comment comment$$2) {
    comment$$0 = comment$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each call starts a fresh IdentityCollection, so keys never carry over between parcels.
    Comment$$Parcelable.write(comment$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * If the comment is already registered only its key goes out. Otherwise date and id use a -1
   * marker for null, or 1 followed by the long, so a date of 30 writes 1 then 30, and the two
   * strings sit between the nested photo and user.
   */
  public static void write(br.com.dorteria.hashcat.rest.entities.Comment comment$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(comment$$1);
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      identityMap$$0.put(comment$$1);
      identity$$0 = identityMap$$0.getKey(comment$$1);
      parcel$$3.writeInt(identity$$0);
      if (comment$$1.date == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(comment$$1.date);
      }
      br.com.dorteria.hashcat.rest.entities.Photo$$Parcelable.write(comment$$1.photo, parcel$$3, flags, identityMap$$0);
      parcel$$3.writeString(comment$$1.comment);
      if (comment$$1.id == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(comment$$1.id);
      }
      parcel$$3.writeString(comment$$1.unmaskedComment);
      br.com.dorteria.hashcat.rest.entities.User$$Parcelable.write(comment$$1.user, parcel$$3, flags, identityMap$$0);
    }
  }

  @Override
  public br.com.dorteria.hashcat.rest.entities.Comment getParcel() {
    return comment$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable> CREATOR = new Parcelable.Creator<br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable>() {
        @Override
    public br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable(br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable.read(parcel$$0, new IdentityCollection()));
    }
        @Override
    public br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable[] newArray(int size) {
      return new br.com.dorteria.hashcat.rest.entities.Comment$$Parcelable[size];
    }
  };

  /**
   * A key that is known but only reserved throws, since that object is still being built. A new
   * Comment is placed in its reserved slot before photo and user are read, then bound to the read
   * key once every field is set; a negative marker restores date or id as null.
   */
  public static br.com.dorteria.hashcat.rest.entities.Comment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");}
      return (br.com.dorteria.hashcat.rest.entities.Comment) identityMap$$1.get(identity$$1);
    } else {
      br.com.dorteria.hashcat.rest.entities.Comment comment$$4;
      int reservation$$0 = identityMap$$1.reserve();
      comment$$4 = new br.com.dorteria.hashcat.rest.entities.Comment();
      identityMap$$1.put(reservation$$0, comment$$4);
      comment$$4.date = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      comment$$4.photo = br.com.dorteria.hashcat.rest.entities.Photo$$Parcelable.read(parcel$$4, identityMap$$1);
      comment$$4.comment = parcel$$4.readString();
      comment$$4.id = ((parcel$$4.readInt()) < 0
          ? null
          : parcel$$4.readLong());
      comment$$4.unmaskedComment = parcel$$4.readString();
      comment$$4.user = br.com.dorteria.hashcat.rest.entities.User$$Parcelable.read(parcel$$4, identityMap$$1);
      identityMap$$1.put(identity$$1, comment$$4);
      return comment$$4;
    }
  }

}
