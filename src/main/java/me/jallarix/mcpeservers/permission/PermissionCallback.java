/*
 * Receives the granted and denied subsets from PermissionHelper's permission results.
 */
package me.jallarix.mcpeservers.permission;

public interface PermissionCallback {
	void onPermissionGranted(final String[] permissions);

	void onPermissionDenied(final String[] permissions);
}
