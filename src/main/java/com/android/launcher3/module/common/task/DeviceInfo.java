package com.android.launcher3.module.common.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device and app facts sent as the common request parameters. Values that cannot be read come
 * back as "" (0 for the version code).
 */
public class DeviceInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** Screen height in pixels. */
	public static String getScreenHeight(Context context) {
		return String.valueOf(getMetrics(context).heightPixels);
	}

	/** Screen width in pixels. */
	public static String getScreenWidth(Context context) {
		return String.valueOf(getMetrics(context).widthPixels);
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getVendor(Context context) {
		return Build.MANUFACTURER;
	}

	/**
	 * The device id; "" without READ_PHONE_STATE or where the system no longer hands it out.
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = getTelephony(context);
		try {
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** Package name of the app store that installed this app, "" when unknown. */
	public static String getInstallSource(Context context) {
		try {
			String installer = context.getPackageManager().getInstallerPackageName(
					context.getPackageName());
			return installer == null ? "" : installer;
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** MCC+MNC of the registered network operator, "" when there is none. */
	public static String getOperator(Context context) {
		TelephonyManager tm = getTelephony(context);
		String operator = tm == null ? null : tm.getNetworkOperator();
		return operator == null ? "" : operator;
	}

	public static String getLanguageCode(Context context) {
		return getLocaleOf(context).getLanguage();
	}

	public static String getSdkVersion(Context context) {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getDensityDpi(Context context) {
		return String.valueOf(getMetrics(context).densityDpi);
	}

	/** Language and country, such as "zh_CN". */
	public static String getLocale(Context context) {
		return getLocaleOf(context).toString();
	}

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	private static Locale getLocaleOf(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale == null ? Locale.getDefault() : locale;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
