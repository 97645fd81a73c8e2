/*
 * Reads one integer setting from this app's manifest meta-data, keyed by a name with an id
 * appended.
 */
package com.renmenex.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class JellyCore {
	/**
	 * The int that the app manifest's meta-data holds under keyName followed by id, else defaultValue.
	 */
	public static int getGameId(Context context, String keyName, int id, int defaultValue) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// An app with no meta-data at all gives a null bundle, hence the check; e.g. keyName
			// "gameId" and id 2 look up "gameId2", and a missing key gives defaultValue.
			return metaData == null ? defaultValue : metaData.getInt(keyName + id, defaultValue);
		} catch (PackageManager.NameNotFoundException ex) {
			// Only reached if the package manager does not know the app's own package name.
			return defaultValue;
		}
	}
}
