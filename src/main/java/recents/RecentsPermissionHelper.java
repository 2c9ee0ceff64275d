/*
 * Applies the same permission check as the detail screen, but for the recents list and with
 * request code 6. A call goes ahead at once when CALL_PHONE and READ_PHONE_STATE are held.
 * Otherwise it is stored in pendingCall and replayed from onPermissionResult after a grant.
 */
package recents;

import android.Manifest;

import com.welvalia.welvalia.model.Recent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RecentsPermissionHelper {

	private static final String[] callPermissions = {
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_PHONE_STATE,
	};

	/**
	 * Static and shared, so only the most recent request is remembered until a result arrives.
	 */
	private static GrantableRequest pendingCall;

	static void requestCallPermission(RecentsFragment fragment, Recent recent) {
		if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), callPermissions)) {
			fragment.onCallPermissionGranted(recent);
		} else {
			pendingCall = new RecentsPendingCall(fragment, recent);
			fragment.requestPermissions(callPermissions, 6);
		}
	}

	static void onPermissionResult(RecentsFragment fragment, int requestCode, int[] grantResults) {
		if (requestCode == 6) {
			if (PermissionUtils.verifyPermissions(grantResults)) {
				if (pendingCall != null) {
					pendingCall.grant();
				}
			} else {
				// A false rationale after a denial means the system will not prompt again, so the
				// settings dialog is shown; otherwise a toast is shown.
				boolean denyWithoutAsk = !PermissionUtils.shouldShowRequestPermissionRationale(fragment, callPermissions);
				if (denyWithoutAsk) {
					fragment.onPermissionDenied();
				} else {
					fragment.showToast();
				}
			}
			// Cleared after each result for code 6, whatever the outcome.
			pendingCall = null;
		}
	}

	private static final class RecentsPendingCall implements GrantableRequest {
		/**
		 * Weak so the static field does not keep a destroyed fragment alive; grant() then does
		 * nothing.
		 */
		private final WeakReference<RecentsFragment> fragment;
		private final Recent recent;

		private RecentsPendingCall(RecentsFragment fragment, Recent recent) {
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
			RecentsFragment fragment = this.fragment.get();
			if (fragment == null) return;
			fragment.onCallPermissionGranted(recent);
		}
	}
}
