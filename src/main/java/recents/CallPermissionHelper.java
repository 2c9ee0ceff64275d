package recents;

import android.Manifest;

import com.welvalia.welvalia.model.Recent;

import java.lang.ref.WeakReference;

/**
 * Runs the call permission flow for RecentDetailFragment with request code 0, which must match in
 * both methods.
 */
final class CallPermissionHelper {
    private static final String[] callPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Holds at most one pending call. A newer request replaces it, and any result for code 0
     * clears it.
     */
    private static ma.a_2 pendingCall;

    static void requestCallPermission(RecentDetailFragment fragment, Recent recent) {
        if (ma.b_2.b(fragment.getActivity(), callPermissions)) {
            fragment.startCall(recent);
        } else {
            // Stored before the request so a grant can resume this call.
            pendingCall = new CallPendingCall(fragment, recent);
            fragment.requestPermissions(callPermissions, 0);
        }
    }

    static void onPermissionResult(RecentDetailFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (ma.b_2.e(grantResults)) {
                if (pendingCall != null) {
                    // A grant with no pending call starts nothing.
                    pendingCall.a();
                }
            } else {
                boolean denyWithoutAsk = !ma.b_2.d(fragment, callPermissions);
                if (denyWithoutAsk) {
                    fragment.onPermissionDenied();
                } else {
                    fragment.showToast();
                }
            }
            // Cleared after every result for this code, whether granted or not.
            pendingCall = null;
        }
    }

    private static final class CallPendingCall implements ma.a_2 {
        /**
         * Weak so the static field does not keep a destroyed fragment alive; a() does nothing once
         * the fragment is gone.
         */
        private final WeakReference<RecentDetailFragment> fragment;
        private final Recent recent;

        private CallPendingCall(RecentDetailFragment fragment, Recent recent) {
            this.fragment = new WeakReference<>(fragment);
            this.recent = recent;
        }

        @Override
        public void a() {
            RecentDetailFragment fragment = this.fragment.get();
            if (fragment == null) return;
            fragment.startCall(recent);
        }
    }
}
