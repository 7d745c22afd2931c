// Stand-in for Play services' SafeParcelReader that push.notify.BundleCreator calls. Format read here: every field starts with one int header whose low 16 bits are the field
// id and whose high 16 bits are the field's size in bytes; when the high 16 bits are 0xFFFF the
// size is the next int instead. An object is a field with id 0x4F45 whose content is its fields.
// A Bundle field's content is what Parcel.writeBundle wrote.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

public class SafeParcelReader {

    private static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelReader() {
    }

    private static int size(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >>> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * Reads the object header; returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /**
     * Reads a Bundle field; an empty field is a null Bundle.
     */
    public static Bundle createBundle(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return bundle;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Checks that the reading stopped exactly at end.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end + " position=" + parcel.dataPosition());
        }
    }
}
