/*
 * Rebuilds a RemoteMessage from a safe-parcel encoded Parcel. It reads fields up to the object's
 * end marker, keeps field 2 as the extras Bundle and skips every other field.
 */
package push.notify;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.messaging.RemoteMessage;

public final class BundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		Bundle extras = null;
		// Reads the object header and returns the end position that bounds the field loop.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch ((char) header) {
				// Field 2 holds the message's extras bundle; if it is absent, extras stays null.
				case 2:
					extras = SafeParcelReader.createBundle(parcel, header);
					continue;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		// Checks that reading stopped exactly at the object's end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new RemoteMessage(extras);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new RemoteMessage[size];
	}
}
