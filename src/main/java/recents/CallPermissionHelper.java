/*
 * Puts calls from the recent detail screen behind the CALL_PHONE and READ_PHONE_STATE permissions.
 * requestCallPermission starts the call at once when both are held. Otherwise it stores the call
 * in the static pendingCall and asks the system with request code 0. The fragment routes the
 * result back into onPermissionResult, which replays the stored call on a grant or reports the
 * denial.
 */
package recents;

import android.Manifest;

import com.welvalia.welvalia.model.Recent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CallPermissionHelper {
    private static final String[] callPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Shared by every caller, so a second request made before a result arrives replaces the first,
     * and only the latest call is replayed.
     */
    private static GrantableRequest pendingCall;

    static void requestCallPermission(RecentDetailFragment fragment, Recent recent) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), callPermissions)) {
            fragment.startCall(recent);
        } else {
            pendingCall = new CallPendingCall(fragment, recent);
            fragment.requestPermissions(callPermissions, 0);
        }
    }

    static void onPermissionResult(RecentDetailFragment fragment, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored and leave pendingCall untouched.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCall != null) {
                    pendingCall.grant();
                }
            } else {
                // After a denial, a false rationale flag means the system will not show its dialog
                // again, so the user is sent to the settings dialog rather than shown a toast.
                boolean denyWithoutAsk = !PermissionUtils.shouldShowRequestPermissionRationale(fragment, callPermissions);
                if (denyWithoutAsk) {
                    fragment.onPermissionDenied();
                } else {
                    fragment.showToast();
                }
            }
            // Cleared after every result for this code, granted or not, so a later result cannot
            // replay a stale call.
            pendingCall = null;
        }
    }

    private static final class CallPendingCall implements GrantableRequest {
        /**
         * Weak so the static field does not keep a destroyed fragment alive; grant() does nothing once
         * the fragment is gone.
         */
        private final WeakReference<RecentDetailFragment> fragment;
        private final Recent recent;

        private CallPendingCall(RecentDetailFragment fragment, Recent recent) {
            this.fragment = new WeakReference<>(fragment);
            this.recent = recent;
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
            RecentDetailFragment fragment = this.fragment.get();
            if (fragment == null) return;
            fragment.startCall(recent);
        }
    }
}
