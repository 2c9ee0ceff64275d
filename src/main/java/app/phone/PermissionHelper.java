/*
 * Handles runtime permissions for ContactsFragment, using request code 1 for calls and 3 for
 * contacts. Code 2 is also handled when results arrive. When the permissions are already held it
 * calls the fragment directly; otherwise it requests them. The fragment passes the results back to
 * onRequestPermissionsResult, which sends each case to a fragment method: granted, denied with
 * "don't ask again", or simply denied. For calls, the contact waits in a static pending action
 * until the result arrives.
 */
package app.phone;

import android.Manifest;

import com.welvalia.welvalia.model.Contact;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] CALL_PERMISSIONS = {
            android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE};

    private static final String[] PHONE_PERMISSIONS = {
            android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE
    };

    private static final String[] CONTACTS_PERMISSIONS = {
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Static, so only one call can wait at a time: a new request replaces the previous one. It is
     * cleared after every code 1 result, whatever the outcome.
     */
    private static GrantableRequest pendingAction;

    static void requestCallPermission(ContactsFragment fragment, Contact contact) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CALL_PERMISSIONS)) {
            fragment.startCall(contact);
        } else {
            PermissionHelper.pendingAction = new PendingCallAction(fragment, contact);
            fragment.requestPermissions(CALL_PERMISSIONS, 1);
        }
    }

    static void requestContactsPermission(ContactsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CONTACTS_PERMISSIONS)) {
            fragment.loadContacts();
        } else {
            fragment.requestPermissions(CONTACTS_PERMISSIONS, 3);
        }
    }

    static void onRequestPermissionsResult(ContactsFragment fragment,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // True only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingAction != null) {
                        pendingAction.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CALL_PERMISSIONS)) {
                    fragment.showNoPermissionsView();
                } else {
                    fragment.onCallPermissionDenied();
                }
                pendingAction = null;
                break;

            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onCallPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PHONE_PERMISSIONS)) {
                    fragment.showNoPermissionsView();
                } else {
                    fragment.onCallPermissionDenied();
                }
                break;

            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.loadContacts();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CONTACTS_PERMISSIONS)) {
                    fragment.showPermissionRequired();
                } else {
                    fragment.onContactPermissionDenied();
                }
                break;
        }
    }

    private static final class PendingCallAction implements GrantableRequest {

        /**
         * The weak reference keeps the static pending action from holding on to the fragment; if
         * the fragment has been collected, grant does nothing.
         */
        private final WeakReference<ContactsFragment> fragment;
        private final Contact contact;

        private PendingCallAction(ContactsFragment fragment, Contact contact) {
            this.fragment = new WeakReference<>(fragment);
            this.contact = contact;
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
            ContactsFragment fragment = this.fragment.get();
            if (fragment == null) {
                return;
            }
            fragment.startCall(contact);
        }

    }

}
