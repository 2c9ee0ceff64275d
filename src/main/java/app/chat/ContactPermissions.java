/*
 * Checks and requests READ_CONTACTS for a PhoneContactFragment and routes the outcome to one of
 * its three callbacks: granted, permanently denied, or denied with a rationale still possible.
 */
package app.chat;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class ContactPermissions {

    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS};

    static void requestPermission(PhoneContactFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
            fragment.onPermissionGranted();
        } else {
            // Request code 5 must match the check in handleResult, or the result is ignored there.
            fragment.requestPermissions(PERMISSIONS, 5);
        }
    }

    static void handleResult(PhoneContactFragment fragment,
                             int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                fragment.onPermissionDeniedPermanently();
            } else {
                fragment.showPermissionDenied();
            }
        }
    }
}
