package com.android.launcher3.onlinetheme;

import android.os.Parcel;
import android.os.Parcelable;

class ThemeParcelCreator implements android.os.Parcelable.Creator {
	
	public OnLineTheme createTheme(Parcel in) {
		return new OnLineTheme(in);
	}

	public OnLineTheme[] createArray(int size) {
		return new OnLineTheme[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createTheme(source);
	}
	
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
