package recents;

import android.Manifest;

import com.welvalia.welvalia.model.Recent;

import java.lang.ref.WeakReference;

/**
 * Same flow as CallPermissionHelper but for RecentsFragment, with request code 6, which must match
 * in both methods.
 */
final class RecentsPermissionHelper {

	private static final String[] callPermissions = {
			Manifest.permission.CALL_PHONE,
			Manifest.permission.READ_PHONE_STATE,
	};

	/**
	 * Separate from CallPermissionHelper's slot. It holds one pending call at a time and is
	 * cleared after any result for code 6.
	 */
	private static ma.a_2 pendingCall;

	static void requestCallPermission(RecentsFragment fragment, Recent recent) {
		if (ma.b_2.b(fragment.getActivity(), callPermissions)) {
			fragment.onCallPermissionGranted(recent);
		} else {
			pendingCall = new RecentsPendingCall(fragment, recent);
			fragment.requestPermissions(callPermissions, 6);
		}
	}

	static void onPermissionResult(RecentsFragment fragment, int requestCode, int[] grantResults) {
		if (requestCode == 6) {
			if (ma.b_2.e(grantResults)) {
				if (pendingCall != null) {
					pendingCall.a();
				}
			} else {
				// This check decides whether the fragment shows the settings dialog or a toast.
				boolean denyWithoutAsk = !ma.b_2.d(fragment, callPermissions);
				if (denyWithoutAsk) {
					fragment.onPermissionDenied();
				} else {
					fragment.showToast();
				}
			}
			pendingCall = null;
		}
	}

	private static final class RecentsPendingCall implements ma.a_2 {
		/**
		 * Weak so the static field does not keep a destroyed fragment alive; a() then does
		 * nothing.
		 */
		private final WeakReference<RecentsFragment> fragment;
		private final Recent recent;

		private RecentsPendingCall(RecentsFragment fragment, Recent recent) {
			this.fragment = new WeakReference<>(fragment);
			this.recent = recent;
		}

		@Override
		public void a() {
			RecentsFragment fragment = this.fragment.get();
			if (fragment == null) return;
			fragment.onCallPermissionGranted(recent);
		}
	}
}
