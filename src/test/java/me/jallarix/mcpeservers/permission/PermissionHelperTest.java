/*
 * Checks, under Robolectric with a set-up Activity, that permission results reach the storage
 * callback only for the request code the helper issued, and that a mixed result is split by
 * permission into one granted call and one denied call.
 */
package me.jallarix.mcpeservers.permission;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void resultsSplitToTheirCallbackOnlyForIssuedCodes() {
        final List<String> calls = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.requestStoragePermission(activity, new PermissionCallback() {
            @Override
            public void onPermissionGranted(String[] permissions) {
                calls.add("granted " + Arrays.toString(permissions));
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                calls.add("denied " + Arrays.toString(permissions));
            }
        });
        // The request code is read back from what the shadow activity recorded, so the test holds
        // whatever code the helper picks.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] asked = { WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE };

        // The code plus one was never issued, so even an all-granted result must reach neither
        // callback.
        PermissionHelper.onRequestPermissionsResult(code + 1, asked, new int[] { PERMISSION_GRANTED, PERMISSION_GRANTED });
        assertEquals(0, calls.size());
        PermissionHelper.onRequestPermissionsResult(code, asked, new int[] { PERMISSION_GRANTED, PERMISSION_DENIED });
        // List equality also fixes the order: the granted call comes before the denied one, and
        // each call carries only its own permission.
        assertEquals(Arrays.asList("granted [" + WRITE_EXTERNAL_STORAGE + "]", "denied [" + READ_EXTERNAL_STORAGE + "]"), calls);
    }

}
