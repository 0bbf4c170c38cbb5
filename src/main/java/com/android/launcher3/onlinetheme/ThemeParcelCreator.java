/*
 * Parcelable creator that rebuilds OnLineTheme objects from a parcel, as when the detail activity
 * reads its intent extra.
 */
package com.android.launcher3.onlinetheme;

import android.os.Parcel;
import android.os.Parcelable;

class ThemeParcelCreator implements Parcelable.Creator<OnLineTheme> {
	
	public OnLineTheme createFromParcel(Parcel in) {
		return new OnLineTheme(in);
	}

	public OnLineTheme[] newArray(int size) {
		return new OnLineTheme[size];
	}
}
