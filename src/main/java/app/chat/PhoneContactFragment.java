/*
 * Contact picker that gates contact loading on READ_CONTACTS through ContactPermissions.
 * loadContacts asks for the permission and then defers to the parent. The permission result is
 * handed to ContactPermissions and, if the permission is now held, loadContacts runs again. A
 * permanent denial opens an app settings dialog, and an ordinary denial shows a short toast.
 */
package app.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welvalia.welvalia.model.PhoneContact;

import app.dialog.AppSettingsDialog;

import app.resources.ResourceIds;

public class PhoneContactFragment extends ContactPickerFragment {

    public static PhoneContactFragment newInstance(PhoneContact phoneContact) {
        Bundle args = new Bundle();
        // The contact goes into the arguments bundle under ARG_PHONE_TO, so it must be
        // Serializable.
        args.putSerializable("ARG_PHONE_TO", phoneContact);
        PhoneContactFragment fragment = new PhoneContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadContacts() {
        ContactPermissions.requestPermission(this);
        // Runs right after the request is made, without waiting for the user's answer.
        super.loadContacts();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactPermissions.handleResult(this, requestCode, grantResults);
        // Rechecks the permission for any request code, because onPermissionGranted does nothing.
        // On a grant, loadContacts finds the permission held and the parent loads again.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    /**
     * Does nothing; loading after a grant is driven by onRequestPermissionsResult instead.
     */
    public void onPermissionGranted() {
    }

    void onPermissionDeniedPermanently() {
        showSettingsDialog();
    }

    void showPermissionDenied() {
        Toast.makeText(getActivity(), getString(ResourceIds.contactsPermissionDenied), Toast.LENGTH_SHORT).show();
    }

    private void showSettingsDialog() {
        String className = AppSettingsDialog.class.getSimpleName();
        AppSettingsDialog.newInstance().show(getFragmentManager(), className);
    }
}
