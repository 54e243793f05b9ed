package me.jallarix.mcpeservers.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionHelper {

	/**
	 * Keyed by the request code passed to requestPermissions. Results are matched back to their
	 * callback through this code.
	 */
	private static HashMap<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();

	/**
	 * keep counting request codes to index callbacks
	 */
	private static Integer nextRequestCode = 0;

	/**
	 * @param context Context to check the permission against
	 * @return if storage permission is granted
	 */
	public static boolean hasStoragePermission(final Context context) {
		/*
		 * Just return if the WRITE_EXTERNAL_STORAGE permission is granted,
		 * READ_EXTERNAL_STORAGE is asked for at the same time so we only need
		 * one check
		 */
		return ContextCompat.checkSelfPermission(
				context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Ask for storage permission and return result to callback
	 *
	 * @param activity Current activity
	 * @param callback Receives result
	 */
	public static void requestStoragePermission(
			final Context activity, final PermissionCallback callback) {
		// Store callback for later
		callbacks.put(nextRequestCode, callback);
		// The cast needs an Activity; any other Context throws ClassCastException. The code passed
		// here must equal the key stored above, so the counter only moves on afterwards.
		ActivityCompat.requestPermissions(
				(Activity) activity,
				new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE },
				nextRequestCode);
		nextRequestCode++;
	}

	/**
	 * Takes the result of asked permissions and returns it to original caller
	 *
	 * @param requestCode Code of request
	 * @param permissions Asked for permissions
	 * @param grantResults Results for each permission
	 */
	public static void onRequestPermissionsResult(
			final int requestCode,
			final String[] permissions,
			final int[] grantResults) {
		// Codes this class did not issue, or whose result came already, find no callback and are
		// ignored.
		final PermissionCallback callback = callbacks.remove(requestCode);
		if (callback != null) {
			/*
			 * Separate permissions granted and denied to return result in callback
			 */
			final ArrayList<String> granted = new ArrayList<String>();
			final ArrayList<String> denied = new ArrayList<String>();
			// grantResults lines up index by index with permissions. An empty result, as Android
			// returns for an interrupted request, calls neither callback.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					granted.add(permissions[i]);
				} else {
					denied.add(permissions[i]);
				}
			}

			// One request can call both methods, granted first and then denied.
			if (granted.size() > 0) {
				callback.onPermissionGranted(granted
						.toArray(new String[granted.size()]));
			}
			if (denied.size() > 0) {
				callback.onPermissionDenied(denied
						.toArray(new String[denied.size()]));
			}
		}
	}
}
