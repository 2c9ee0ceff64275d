package app.phone;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Places a call only after CALL_PHONE and READ_PHONE_STATE are granted. It keeps at most one
 * pending call across the request.
 */
final class PermissionHelper2 {

    private static final String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Static, so a newer request replaces an unfinished older one.
     */
    private static GrantableRequest pendingCall;

    static void callWithPermission(PhoneDialFragment activity, String number) {
        if (PermissionUtils.hasSelfPermissions(activity.getActivity(), permissions)) {
            activity.placeCall(number);
        } else {
            // Held through a WeakReference so the pending call never keeps the fragment alive.
            pendingCall = new PendingCall(activity, number);
            activity.requestPermissions(permissions, 4);
        }
    }

    static void onPermissionResult(PhoneDialFragment activity, int requestCode, int[] grantResults) {
        // 4 must match the request code used in callWithPermission.
        if (requestCode == 4) {
            // Received result for the call permissions.
            boolean granted = PermissionUtils.verifyPermissions(grantResults);

            if (granted) {
                if (pendingCall != null) {
                    pendingCall.grant();
                }
            } else {
                // Permission was denied or request was cancelled

                boolean rationale = PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions);

                if (!rationale) {
                    activity.showPermissionDialog();
                } else {
                    activity.showPermissionDeniedToast();
                }
            }

            // Cleared after every result for code 4, granted or not.
            pendingCall = null;
        }
    }

    private static final class PendingCall implements GrantableRequest {

        private final WeakReference<PhoneDialFragment> activityRef;
        private final String number;

        private PendingCall(PhoneDialFragment activity, String number) {
            this.activityRef = new WeakReference<>(activity);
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
            PhoneDialFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.placeCall(number);
        }
    }

}
