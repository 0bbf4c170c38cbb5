package com.android.launcher3.onlinetheme;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One theme of the online catalogue, passed to the detail screen as a Parcelable.
 */
public class OnLineTheme implements Parcelable {
	public static final Parcelable.Creator<OnLineTheme> CREATOR = new ThemeParcelCreator();

	/** Placeholder for previews that are not loaded yet. */
	public static Bitmap defaultBitmap;

	public String title;
	public String packageName;
	public String previewUrl;
	public String downloadUrl;
	public String url;

	public OnLineTheme() {
	}

	public OnLineTheme(Parcel in) {
		title = in.readString();
		packageName = in.readString();
		previewUrl = in.readString();
		downloadUrl = in.readString();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(packageName);
		dest.writeString(previewUrl);
		dest.writeString(downloadUrl);
		dest.writeString(url);
	}
}
