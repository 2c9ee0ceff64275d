/*
 * Shared base for the app's dialogs. It gives subclasses the application's API, database and
 * preferences objects, and it sets up a transparent, untitled window anchored at the bottom
 * without dimming. onCreateDialog builds the window and calls the configureWindow hook, which
 * subclasses may override empty. onActivityCreated then stretches the window to full width.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.room.DatabaseService;

import app.contacts.UserPrefs;

@SuppressWarnings("WeakerAccess")
public class BaseDialogFragment extends DialogFragment {
	
	/**
	 * The three getters cast the Application to MMAplication and need the fragment to be attached,
	 * since they call getActivity.
	 */
	protected WelvaLiaAPI getApi() {
		return ((MMAplication) getActivity().getApplication()).getWelvaliaApi();
	}

	protected DatabaseService getDatabase() {
		return ((MMAplication) getActivity().getApplication()).getDatabase();
	}

	protected UserPrefs getAppRepository() {
		return ((MMAplication) getActivity().getApplication()).getPreferences();
	}

	/**
	 * Clearing FLAG_DIM_BEHIND leaves the content behind the dialog at full brightness.
	 */
	protected void configureWindow(Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.gravity = Gravity.BOTTOM;
		windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(windowParams);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
	   getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	   
    }

    @Override
    @NonNull
	public Dialog onCreateDialog(Bundle bundle) {

		Dialog dialog = super.onCreateDialog(bundle);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestFeature must run before content is set, which is why it is called here, before
		// the dialog is returned.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		configureWindow(dialog);

		return dialog;
	}
}
