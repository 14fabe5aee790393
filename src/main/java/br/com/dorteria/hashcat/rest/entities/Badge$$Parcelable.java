/*
 * Lets a Badge travel inside an Android Parcel by writing its fields one after another and reading
 * them back in exactly the same order. Nested Country, Breed and Category objects are passed to
 * their own wrappers with the same IdentityCollection. That shared map lets an object reachable
 * twice in one graph be written in full once and then referred to by its integer key. Nullable
 * numbers carry a leading flag, and enums travel by constant name. Any change to the field order
 * in write must be repeated in read, or every later field is misread.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Badge$$Parcelable
    implements Parcelable, ParcelWrapper<Badge>
{

    private Badge badge;
    /**
     * Each unparcel starts a new IdentityCollection, so identity keys only have meaning within the
     * one parcel being read.
     */
    public static final Parcelable.Creator<Badge$$Parcelable> CREATOR = new Parcelable.Creator<Badge$$Parcelable>() {


        @Override
        public Badge$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new Badge$$Parcelable(Badge$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public Badge$$Parcelable[] newArray(int size) {
            return new Badge$$Parcelable[size] ;
        }

    }
    ;

    public Badge$$Parcelable(Badge badge$$2) {
        badge = badge$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new identity map per top-level write means keys are numbered from scratch for each
        // parcel.
        write(badge, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The first visit to an instance registers it, then writes its key followed by all fields. A
     * later visit in the same write writes only the key, so a Badge reached twice through nested
     * objects is stored once.
     */
    public static void write(Badge badge$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(badge$$1);
        if (identity$$1 != -1) {
            parcel$$0 .writeInt(identity$$1);
        } else {
            identityMap$$1 .put(badge$$1);
            parcel$$0 .writeInt(identityMap$$1 .getKey(badge$$1));
            // Nullable Integer encoding: wins == null writes just -1, while wins == 5 writes 1
            // then 5. read depends on this flag to know whether a value follows.
            if (badge$$1 .wins == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .wins);
            }
            Country$$Parcelable.write(badge$$1 .country, parcel$$0, flags$$0, identityMap$$1);
            if (badge$$1 .rankingPosition == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .rankingPosition);
            }
            parcel$$0 .writeString(badge$$1 .description);
            // Enums are stored by name, with null written as a null string, so read can restore
            // null without a flag.
            parcel$$0 .writeString((badge$$1 .trigger == null)?null:badge$$1 .trigger.name());
            parcel$$0 .writeString((badge$$1 .type == null)?null:badge$$1 .type.name());
            Breed$$Parcelable.write(badge$$1 .breed, parcel$$0, flags$$0, identityMap$$1);
            if (badge$$1 .followers == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .followers);
            }
            if (badge$$1 .following == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .following);
            }
            parcel$$0 .writeString((badge$$1 .rankingType == null)?null:badge$$1 .rankingType.name());
            parcel$$0 .writeString(badge$$1 .name);
            if (badge$$1 .id == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeLong(badge$$1 .id);
            }
            Category$$Parcelable.write(badge$$1 .category, parcel$$0, flags$$0, identityMap$$1);
            if (badge$$1 .calculated == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                // The Boolean becomes 1 or 0 after the presence flag, so three ints cover null,
                // false and true.
                parcel$$0 .writeInt(((badge$$1 .calculated)?1 :0));
            }
            if (badge$$1 .age == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .age);
            }
            if (badge$$1 .likes == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(badge$$1 .likes);
            }
        }
    }

    /**
     * Reads the leading key first. A key already in the map means this badge was read earlier in
     * the same parcel, and the existing object is returned with no field data consumed.
     */
    public static Badge read(Parcel parcel$$1, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$1 .readInt();
        if (identityMap$$0 .containsKey(identity$$0)) {
            // A key that is still only reserved points at an object whose construction has not
            // finished, so the read is aborted.
            if (identityMap$$0 .isReserved(identity$$0)) {
                 throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Badge) identityMap$$0 .get(identity$$0));
        }
        // reserve a slot so nested references can resolve while reading
        int reservation$$0 = identityMap$$0 .reserve();
        // The empty Badge is registered before any field is read, so a nested object that refers
        // back to it gets this same instance.
        Badge badge$$0 = new Badge();
        identityMap$$0 .put(reservation$$0, badge$$0);
        // A negative flag means the field was null and no value follows; otherwise the next int is
        // the value.
        int int$$0 = parcel$$1 .readInt();
        badge$$0 .wins = ((int$$0 <0)?null:parcel$$1 .readInt());
        badge$$0 .country = Country$$Parcelable.read(parcel$$1, identityMap$$0);
        int int$$1 = parcel$$1 .readInt();
        badge$$0 .rankingPosition = ((int$$1 <0)?null:parcel$$1 .readInt());
        badge$$0 .description = parcel$$1 .readString();
        String string$$1 = parcel$$1 .readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a constant of
        // BadgeTriggerType.
        badge$$0 .trigger = ((string$$1 == null)?null:Enum.valueOf(BadgeTriggerType.class, string$$1));
        String string$$2 = parcel$$1 .readString();
        badge$$0 .type = ((string$$2 == null)?null:Enum.valueOf(BadgeOwnerType.class, string$$2));
        badge$$0 .breed = Breed$$Parcelable.read(parcel$$1, identityMap$$0);
        int int$$2 = parcel$$1 .readInt();
        badge$$0 .followers = ((int$$2 <0)?null:parcel$$1 .readInt());
        int int$$3 = parcel$$1 .readInt();
        badge$$0 .following = ((int$$3 <0)?null:parcel$$1 .readInt());
        String string$$3 = parcel$$1 .readString();
        badge$$0 .rankingType = ((string$$3 == null)?null:Enum.valueOf(RankingType.class, string$$3));
        badge$$0 .name = parcel$$1 .readString();
        int int$$4 = parcel$$1 .readInt();
        // id is a Long, so its value is read with readLong to match the writeLong in write.
        badge$$0 .id = ((int$$4 <0)?null:parcel$$1 .readLong());
        badge$$0 .category = Category$$Parcelable.read(parcel$$1, identityMap$$0);
        int int$$5 = parcel$$1 .readInt();
        badge$$0 .calculated = ((int$$5 <0)?null:parcel$$1 .readInt() == 1);
        int int$$6 = parcel$$1 .readInt();
        badge$$0 .age = ((int$$6 <0)?null:parcel$$1 .readInt());
        int int$$7 = parcel$$1 .readInt();
        badge$$0 .likes = ((int$$7 <0)?null:parcel$$1 .readInt());
        // Files the finished badge under the key taken from the parcel, so later references to
        // that key resolve to it.
        identityMap$$0 .put(identity$$0, badge$$0);
        return badge$$0;
    }

    @Override
    public Badge getParcel() {
        return badge;
    }

}
