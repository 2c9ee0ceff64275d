/*
 * Places a call from PhoneDialFragment only while the CALL_PHONE and READ_PHONE_STATE permissions
 * are held, and asks for them otherwise. When a request is needed, the number is parked in a
 * static pending request. That request is replayed when the fragment forwards the permission
 * result here. The result handler clears the pending request whatever the outcome.
 */
package app.phone;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DialPermissionHelper {

    private static final String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    private static GrantableRequest pendingCall;

    static void callWithPermission(PhoneDialFragment fragment, String number) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.placeCall(number);
        } else {
            pendingCall = new PendingCall(fragment, number);
            // Request code 4 must match the check in onPermissionResult, which ignores any other
            // code.
            fragment.requestPermissions(permissions, 4);
        }
    }

    static void onPermissionResult(PhoneDialFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            // Received result for the call permissions.
            boolean granted = PermissionUtils.verifyPermissions(grantResults);

            if (granted) {
                if (pendingCall != null) {
                    pendingCall.grant();
                }
            } else {
                // Permission was denied or request was cancelled

                boolean rationale = PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions);

                // After a denial, if no rationale should be shown, the help dialog opens; if one
                // should, a short toast asks for the permission instead.
                if (!rationale) {
                    fragment.showPermissionDialog();
                } else {
                    fragment.showPermissionDeniedToast();
                }
            }

            pendingCall = null;
        }
    }

    /**
     * Holds the fragment weakly so a parked call does not keep a destroyed fragment alive. grant
     * does nothing once the fragment has been collected.
     */
    private static final class PendingCall implements GrantableRequest {

        private final WeakReference<PhoneDialFragment> fragmentRef;
        private final String number;

        private PendingCall(PhoneDialFragment fragment, String number) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.number = number;
        }

        // Only grant() is used: the request itself is made by the helper, and a denial goes
        // through onRequestPermissionsResult.
        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            PhoneDialFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.placeCall(number);
        }
    }

}
