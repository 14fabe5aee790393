/*
 * Lets a BadgeAcquired travel inside an Android Parcel by writing its date, badge, profile, id and
 * user in a fixed order and reading them back in that order. The nested Badge, Profile and User go
 * through their own wrappers with the same IdentityCollection, so an object shared between them is
 * written once and restored as one instance.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BadgeAcquired$$Parcelable
    implements Parcelable, ParcelWrapper<BadgeAcquired>
{

    private BadgeAcquired badgeAcquired;
    public static final Parcelable.Creator<BadgeAcquired$$Parcelable> CREATOR = new Parcelable.Creator<BadgeAcquired$$Parcelable>() {


        @Override
        public BadgeAcquired$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new BadgeAcquired$$Parcelable(BadgeAcquired$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public BadgeAcquired$$Parcelable[] newArray(int size) {
            return new BadgeAcquired$$Parcelable[size] ;
        }

    }
    ;

    public BadgeAcquired$$Parcelable(BadgeAcquired badgeAcquired$$2) {
        badgeAcquired = badgeAcquired$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write gets a new identity map, so keys are numbered from scratch per
        // parcel.
        write(badgeAcquired, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Already-registered instances write only their key. New ones register, write their key, then
     * every field in the order read expects.
     */
    public static void write(BadgeAcquired badgeAcquired$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(badgeAcquired$$1);
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            identityMap$$1 .put(badgeAcquired$$1);
            parcel$$0 .writeInt(identityMap$$1 .getKey(badgeAcquired$$1));
            // The Date goes through Java serialization, and read casts the result back to Date.
            parcel$$0 .writeSerializable(badgeAcquired$$1 .date);
            // Passing the same identity map means a Badge also reachable from the profile or user
            // is written in full only once.
            Badge$$Parcelable.write(badgeAcquired$$1 .badge, parcel$$0, flags$$0, identityMap$$1);
            Profile$$Parcelable.write(badgeAcquired$$1 .profile, parcel$$0, flags$$0, identityMap$$1);
            if (badgeAcquired$$1 .id == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeLong(badgeAcquired$$1 .id);
            }
            User$$Parcelable.write(badgeAcquired$$1 .user, parcel$$0, flags$$0, identityMap$$1);
        }
    }

    /**
     * Reads the key first and returns the earlier instance if this record was already read in the
     * same parcel. A key that is still only reserved means a loop was found while the object was
     * being built, so the read aborts.
     */
    public static BadgeAcquired read(Parcel parcel$$1, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$1 .readInt();
        if (identityMap$$0 .containsKey(identity$$0)) {
            if (identityMap$$0 .isReserved(identity$$0)) {
                 throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BadgeAcquired) identityMap$$0 .get(identity$$0));
        }
        // reserve a slot so nested references can resolve while reading
        int reservation$$0 = identityMap$$0 .reserve();
        // Registered before its fields are read so that nested objects referring back to it get
        // this same instance.
        BadgeAcquired badgeAcquired$$0 = new BadgeAcquired();
        identityMap$$0 .put(reservation$$0, badgeAcquired$$0);
        badgeAcquired$$0 .date = ((Date) parcel$$1 .readSerializable());
        badgeAcquired$$0 .badge = Badge$$Parcelable.read(parcel$$1, identityMap$$0);
        badgeAcquired$$0 .profile = Profile$$Parcelable.read(parcel$$1, identityMap$$0);
        int int$$0 = parcel$$1 .readInt();
        // A negative flag means id was null; otherwise a long follows.
        badgeAcquired$$0 .id = ((int$$0 <0)?null:parcel$$1 .readLong());
        badgeAcquired$$0 .user = User$$Parcelable.read(parcel$$1, identityMap$$0);
        identityMap$$0 .put(identity$$0, badgeAcquired$$0);
        return badgeAcquired$$0;
    }

    @Override
    public BadgeAcquired getParcel() {
        return badgeAcquired;
    }

}
