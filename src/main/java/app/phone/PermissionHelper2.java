package app.phone;

import android.Manifest;

import java.lang.ref.WeakReference;

import ma.b_2;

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
    private static ma.a_2 pendingCall;

    static void callWithPermission(PhoneDialFragment activity, String number) {
        if (b_2.b(activity.getActivity(), permissions)) {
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
            boolean granted = b_2.e(grantResults);

            if (granted) {
                if (pendingCall != null) {
                    pendingCall.a();
                }
            } else {
                // Permission was denied or request was cancelled

                boolean rationale = b_2.d(activity, permissions);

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

    private static final class PendingCall implements ma.a_2 {

        private final WeakReference<PhoneDialFragment> activityRef;
        private final String number;

        private PendingCall(PhoneDialFragment activity, String number) {
            this.activityRef = new WeakReference<>(activity);
            this.number = number;
        }

        @Override
        public void a() {
            PhoneDialFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.placeCall(number);
        }
    }

}
