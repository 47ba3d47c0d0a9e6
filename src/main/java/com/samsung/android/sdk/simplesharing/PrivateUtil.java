/*
 * Chooses which installed sharing package, service component and content authority a client should
 * use. supportQuickShare reads a boolean from PackageName.QUICK_SHARE's application meta-data
 * through PackageManager. Each getter calls supportQuickShare afresh and picks either the
 * QUICK_SHARE or the LINK_SHARE constants from the nested name interfaces. Because the check
 * repeats on every call, two getters can disagree if the package is installed, removed or updated
 * in between.
 */
package com.samsung.android.sdk.simplesharing;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public interface PrivateUtil {
	interface Authority {
		String LINK_SHARE = "com.samsung.android.app.simplesharing.sdk";
		String QUICK_SHARE = "com.samsung.android.app.sharelive.linkshare.sdk";
	}

	interface PackageName {
		String LINK_SHARE = "com.samsung.android.app.simplesharing";
		String QUICK_SHARE = "com.samsung.android.app.sharelive";
	}

	interface ServiceName {
		String LINK_SHARE =
				"com.samsung.android.app.sharelive.linkexportservice.SimpleSharingExportService";
		String OLD_LINK_SHARE =
				"com.samsung.android.app.simplesharing" + ".exportservice.SimpleSharingExportService";
		String QUICK_SHARE = "com.samsung.android.app.sharelive.linkexportservice.QuickShareExportService";
	}

	interface MetaKey {
		String QUICK_SHARE_SDK = "com.samsung.android.app.sharelive.supportLinkShareSDK";
	}

	/**
	 * True only when PackageName.QUICK_SHARE is installed and its meta-data has
	 * MetaKey.QUICK_SHARE_SDK set to true. Any exception is logged and yields false, including
	 * NameNotFoundException for a missing package or a NullPointerException when metaData is null.
	 */
	static boolean supportQuickShare(Context context) {
		try {
			final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					PackageName.QUICK_SHARE, PackageManager.GET_META_DATA);
			boolean quickShareSupport =
					info.metaData.getBoolean(MetaKey.QUICK_SHARE_SDK, false);
			Log.d("SdkCommonConstants", "quick share support ? " + quickShareSupport);
			return quickShareSupport;
		} catch (Exception e) {
			Log.e("SdkCommonConstants", "can't found quick share " + e.getMessage());
		}
		return false;
	}

	/**
	 * When supported, this pairs the QUICK_SHARE package with ServiceName.LINK_SHARE. Otherwise it
	 * falls back to the LINK_SHARE package with ServiceName.OLD_LINK_SHARE.
	 */
	static ComponentName getComponent(Context context) {
		if(supportQuickShare(context)) {
			return new ComponentName(PackageName.QUICK_SHARE, ServiceName.LINK_SHARE);
		}
		return new ComponentName(PackageName.LINK_SHARE, ServiceName.OLD_LINK_SHARE);
	}

	static String getPackageName(Context context) {
		if(supportQuickShare(context)) {
			return PackageName.QUICK_SHARE;
		}
		return PackageName.LINK_SHARE;
	}

	static String getAuthority(Context context) {
		if(supportQuickShare(context)) {
			return Authority.QUICK_SHARE;
		}
		return Authority.LINK_SHARE;
	}

	/** The content URI of the sharing app's provider: its authority, as getAuthority chooses it. */
	static Uri getUri(Context context) {
		return Uri.parse("content://" + getAuthority(context));
	}

	/**
	 * Unlike the other getters this has no fallback and throws IllegalStateException when
	 * supportQuickShare is false.
	 */
	static ComponentName getQuickShareComponent(Context context) {
		if(supportQuickShare(context)) {
			return new ComponentName(PackageName.QUICK_SHARE, ServiceName.QUICK_SHARE);
		}
		throw new IllegalStateException("Quickshare is not supported");
	}
}
