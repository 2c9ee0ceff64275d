/*
 * A Holo-styled dialog with two buttons: one opens the system app-details settings page for this
 * app, the other dismisses the dialog. Because configureWindow is overridden empty, it keeps the
 * default window placement instead of the base class's bottom placement.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;

@SuppressWarnings("WeakerAccess")
public class AppSettingsDialog extends BaseDialogFragment  {

	Button openSettingsButton;
	Button closeButton;

	public AppSettingsDialog() {
		super();
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	/**
	 * Left empty, so the base class's bottom gravity and dim removal are not applied.
	 */
	@Override
	protected void configureWindow(Dialog dialog) {}

	private void onCloseClicked(View source) {

		dismiss();
	}

	public static AppSettingsDialog newInstance() {

		Bundle bundle = new Bundle();


		AppSettingsDialog dialog = new AppSettingsDialog();
		dialog.setArguments(bundle);

		return dialog;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_APP_SETTINGS, container, false);

		openSettingsButton = view.findViewById(IdRes.OPEN_SETTINGS_BUTTON);
		closeButton = view.findViewById(IdRes.CLOSE_BUTTON);

		openSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package: URI points the details screen at this app, and NEW_TASK starts
				// settings in its own task. getPackageName needs the fragment to be attached to an
				// activity.
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getActivity().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		closeButton.setOnClickListener(this::onCloseClicked);

		return view;
	}

}
