/*
 * Moves a Likes between an Android Parcel and an object, using Parceler's IdentityCollection to
 * track instances already handled. write emits an int identity and then date, photo, id and user,
 * handing Photo and User to their own parcelable classes with the same collection. read consumes
 * the identity and the fields in exactly that order, so the two methods must always change
 * together. An instance met a second time within one collection is written as its identity alone
 * and read back as the instance already stored.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Likes$$Parcelable
    implements Parcelable, ParcelWrapper<Likes>
{
    private Likes likes;
    /**
     * Each unparcel through CREATOR starts a fresh IdentityCollection, so identities only match
     * within one parcel.
     */
    public static final Parcelable.Creator<Likes$$Parcelable> CREATOR = new Parcelable.Creator<Likes$$Parcelable>() {
        @Override
        public Likes$$Parcelable createFromParcel(Parcel parcel) {
            return new Likes$$Parcelable(Likes$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Likes$$Parcelable[] newArray(int size) {
            return new Likes$$Parcelable[size] ;
        }

    }
    ;

    public Likes$$Parcelable(Likes likes) {
        this.likes = likes;
    }

    public static Likes read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // An identity seen before refers to an instance that was already read.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Likes) identityCollection .get(identity);
        }
        // The empty Likes is registered under a reservation before any field is read, and under
        // the parcel's identity only after all four fields are set.
        int reservation = identityCollection .reserve();
        Likes likes = new Likes();
        identityCollection .put(reservation, likes);
        // A negative marker int means null; otherwise the Long follows, matching the -1 or 1
        // marker that write emits.
        likes .date = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        likes .photo = Photo$$Parcelable.read(parcel, identityCollection);
        likes .id = ((parcel .readInt() < 0) ? null : Long.valueOf(parcel .readLong()));
        likes .user = User$$Parcelable.read(parcel, identityCollection);
        identityCollection .put(identity, likes);
        return likes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Likes$$Parcelable.write(likes, parcel, flags, new IdentityCollection());
    }

    public static void write(Likes likes, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection .getKey(likes);
        // getKey gives -1 for an instance not yet in the collection. It is put in before its
        // fields are written, so a nested Photo whose likes list points back here writes only this
        // identity instead of recursing.
        if (identity == -1) {
            identityCollection .put(likes);
            parcel .writeInt(identityCollection .getKey(likes));
            if (likes .date == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(likes .date);
            }
            Photo$$Parcelable.write(likes .photo, parcel, flags, identityCollection);
            if (likes .id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(likes .id);
            }
            User$$Parcelable.write(likes .user, parcel, flags, identityCollection);
        } else {
            parcel .writeInt(identity);
        }
    }

    @Override
    public Likes getParcel() {
        return likes;
    }

}
