/*
 * Copies a Photo and the objects it refers to into an Android Parcel and back, sharing one
 * Parceler IdentityCollection across nested writes and reads so each instance is written once.
 * write emits an identity int followed by nineteen fields in a fixed order, and read consumes them
 * in that same order; reordering, adding or removing a field on one side alone misaligns every
 * later read. Comments, categories and likes go element by element through their own parcelable
 * classes, and the profile through Profile$$Parcelable, all with the same collection.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Photo$$Parcelable
    implements Parcelable, ParcelWrapper<Photo>
{
    private Photo photo;
    /**
     * Each unparcel through CREATOR starts a new IdentityCollection, so identities resolve only
     * within one parcel.
     */
    public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Parcelable.Creator<Photo$$Parcelable>() {
        @Override
        public Photo$$Parcelable createFromParcel(Parcel parcel) {
            return new Photo$$Parcelable(Photo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Photo$$Parcelable[] newArray(int size) {
            return new Photo$$Parcelable[size] ;
        }

    }
    ;

    public Photo$$Parcelable(Photo photo) {
        this.photo = photo;
    }

    public static Photo read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity seen before refers to an instance that was already read.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Photo) identityCollection .get(identity);
        }
        int reservation = identityCollection .reserve();
        // new Photo() fills defaults such as an empty categories list and zero counters, but every
        // field below is overwritten, so a written null comes back as null, not as the default.
        Photo photo = new Photo();
        identityCollection .put(reservation, photo);
        // Boxed fields use a marker int: negative means null, otherwise the value follows; write
        // only ever emits -1 or 1 as the marker.
        photo.wins = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        photo.date = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        photo.reports = ((parcel .readInt() < 0) ? null : parcel .readInt());
        // Lists carry their size, -1 for null; a size of 0 gives an empty list, so null and empty
        // stay distinct, and each element is read through its own class with the shared
        // collection.
        int commentsSize = parcel .readInt();
        ArrayList<Comment> comments = null;
        if (commentsSize >= 0) {
            comments = new ArrayList<Comment>(commentsSize);
            for (int index = 0; index < commentsSize; index++) {
                comments .add(Comment$$Parcelable.read(parcel, identityCollection));
            }
        }
        photo.comments = comments;
        // Strings use readString directly, which returns null for a null that was written, so they
        // need no marker.
        photo.unmaskedDescription = parcel .readString();
        photo.profile = Profile$$Parcelable.read(parcel, identityCollection);
        photo.mashs = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        photo.link = parcel .readString();
        photo.rating = ((parcel .readInt() < 0) ? null : parcel .readDouble());
        photo.description = parcel .readString();
        String mediaTypeName = parcel.readString();
        // The enum travels by name; a name with no matching MediaType constant makes valueOf throw
        // IllegalArgumentException.
        photo.mediaType = mediaTypeName == null ? null : MediaType.valueOf(mediaTypeName);
        photo.likesCount = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        // Booleans are a marker followed by 1 for true; any other value reads as false.
        photo.profilePhoto = ((parcel .readInt() < 0) ? null : (parcel .readInt() == 1));
        photo.userAlreadyLikes = ((parcel .readInt() < 0) ? null : (parcel .readInt() == 1));
        photo.commentsCount = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        photo.rankingType = parcel .readString();
        photo.id = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        int categoriesSize = parcel .readInt();
        ArrayList<PhotoCategory> categories = null;
        if (categoriesSize >= 0) {
            categories = new ArrayList<PhotoCategory>(categoriesSize);
            for (int index = 0; index < categoriesSize; index++) {
                categories .add(PhotoCategory$$Parcelable.read(parcel, identityCollection));
            }
        }
        photo.categories = categories;
        int likesSize = parcel .readInt();
        ArrayList<Likes> likes = null;
        if (likesSize >= 0) {
            likes = new ArrayList<Likes>(likesSize);
            for (int index = 0; index < likesSize; index++) {
                likes .add(Likes$$Parcelable.read(parcel, identityCollection));
            }
        }
        photo.likes = likes;
        // Only now, with every field set, is the photo stored under the identity the parcel
        // carried.
        identityCollection .put(identity, photo);
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Photo$$Parcelable.write(photo, parcel, flags, new IdentityCollection());
    }

    public static void write(Photo photo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(photo);
        // The photo is registered before any field is written because a PhotoCategory in
        // categories or a Likes in likes may point back at it; that nested write then finds its
        // key and emits only the identity.
        if (identity == -1) {
            identityCollection .put(photo);
            parcel .writeInt(identityCollection .getKey(photo));
            if (photo .wins == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photo .wins);
            }
            if (photo .date == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(photo .date);
            }
            if (photo .reports == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(photo .reports);
            }
            // Example: two comments write 2 and then each Comment, an empty list writes 0, and
            // null writes -1.
            if (photo .comments == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(photo .comments.size());
                for (Comment comment : photo .comments) {
                    Comment$$Parcelable.write(comment, parcel, flags, identityCollection);
                }
            }
            parcel .writeString(photo .unmaskedDescription);
            Profile$$Parcelable.write(photo .profile, parcel, flags, identityCollection);
            if (photo .mashs == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photo .mashs);
            }
            parcel .writeString(photo .link);
            if (photo .rating == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeDouble(photo .rating);
            }
            parcel .writeString(photo .description);
            // Writes the constant name, such as VIDEO, or a null string when mediaType is null.
            parcel.writeString((photo .mediaType == null)?null:photo .mediaType.name());
            if (photo .likesCount == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(photo .likesCount);
            }
            if (photo .profilePhoto == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // After the presence marker, true is written as 1 and false as 0.
                parcel .writeInt(photo .profilePhoto.booleanValue()?1:0);
            }
            if (photo .userAlreadyLikes == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(photo .userAlreadyLikes.booleanValue()?1:0);
            }
            if (photo .commentsCount == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(photo .commentsCount);
            }
            parcel .writeString(photo .rankingType);
            if (photo .id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(photo .id);
            }
            // categories and likes come last here and must keep this position to line up with
            // read.
            if (photo .categories == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(photo .categories.size());
                for (PhotoCategory photoCategory : photo .categories) {
                    PhotoCategory$$Parcelable.write(photoCategory, parcel, flags, identityCollection);
                }
            }
            if (photo .likes == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(photo .likes.size());
                for (Likes like : photo .likes) {
                    Likes$$Parcelable.write(like, parcel, flags, identityCollection);
                }
            }
        } else {
            // Already seen in this collection: only the key is written, and read resolves it to
            // the same instance.
            parcel .writeInt(identity);
        }
    }

    @Override
    public Photo getParcel() {
        return photo;
    }

}
