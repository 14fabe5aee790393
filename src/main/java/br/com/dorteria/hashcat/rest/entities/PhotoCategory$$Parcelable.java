/*
 * Moves a PhotoCategory between an Android Parcel and an object with the same identity scheme as
 * the other parcelable classes here. write emits an identity and then date, ratingCategory, photo,
 * id, category, mashsCategory and winsCategory, and read must take them in that exact order. The
 * photo and category go through Photo$$Parcelable and Category$$Parcelable with the shared
 * IdentityCollection, so an instance already handled in the same parcel is written as its identity
 * rather than copied again.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhotoCategory$$Parcelable
    implements Parcelable, ParcelWrapper<PhotoCategory>
{
    private PhotoCategory photoCategory;
    /**
     * Each unparcel through CREATOR starts a new IdentityCollection, so identities are shared only
     * within one parcel.
     */
    public static final Parcelable.Creator<PhotoCategory$$Parcelable> CREATOR = new Parcelable.Creator<PhotoCategory$$Parcelable>() {
        @Override
        public PhotoCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new PhotoCategory$$Parcelable(PhotoCategory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PhotoCategory$$Parcelable[] newArray(int size) {
            return new PhotoCategory$$Parcelable[size] ;
        }

    }
    ;

    public PhotoCategory$$Parcelable(PhotoCategory photoCategory) {
        this.photoCategory = photoCategory;
    }

    public static PhotoCategory read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity seen before refers to an instance that was already read.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PhotoCategory) identityCollection .get(identity);
        }
        int reservation = identityCollection .reserve();
        PhotoCategory photocategory = new PhotoCategory();
        identityCollection .put(reservation, photocategory);
        // The Date goes through Java serialization instead of a null marker, so this read must
        // stay aligned with writeSerializable in write.
        photocategory.date = ((Date) parcel .readSerializable());
        // A negative marker means null; otherwise the double follows.
        photocategory.ratingCategory = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        photocategory.photo = Photo$$Parcelable.read(parcel, identityCollection);
        photocategory.id = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        photocategory.category = Category$$Parcelable.read(parcel, identityCollection);
        photocategory.mashsCategory = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        photocategory.winsCategory = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        // The row is stored under the parcel's identity only after every field is set.
        identityCollection .put(identity, photocategory);
        return photocategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PhotoCategory$$Parcelable.write(photoCategory, parcel, flags, new IdentityCollection());
    }

    public static void write(PhotoCategory photoCategory, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(photoCategory);
        // The row is put in the collection before its fields are written, so later writes in the
        // same parcel that reach it again emit only its key.
        if (identity == -1) {
            identityCollection .put(photoCategory);
            parcel .writeInt(identityCollection .getKey(photoCategory));
            parcel .writeSerializable(photoCategory .date);
            if (photoCategory .ratingCategory == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photoCategory .ratingCategory);
            }
            // When this row is written from inside its own photo's categories list, that photo is
            // already registered, so only its identity goes out here instead of recursing back
            // into the photo.
            Photo$$Parcelable.write(photoCategory .photo, parcel, flags, identityCollection);
            if (photoCategory .id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(photoCategory .id);
            }
            Category$$Parcelable.write(photoCategory .category, parcel, flags, identityCollection);
            if (photoCategory .mashsCategory == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photoCategory .mashsCategory);
            }
            if (photoCategory .winsCategory == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photoCategory .winsCategory);
            }
        } else {
            // Seen before: only the key is written.
            parcel .writeInt(identity);
        }
    }

    @Override
    public PhotoCategory getParcel() {
        return photoCategory;
    }

}
