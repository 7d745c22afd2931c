package push.notify;

import a.b.k.v;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

public final class BundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		Bundle extras = null;
		int end = v.b(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch ((char) header) {
				// Only field 2 fills extras; if it is absent, the message is built with null
				// extras.
				case 2:
					extras = v.a(parcel, header);
					continue;
				default:
					v.m(parcel, header);
			}
		}
		v.f(parcel, end);
		return new RemoteMessage(extras);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new RemoteMessage[size];
	}
}
