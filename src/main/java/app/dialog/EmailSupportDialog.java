/*
 * A dialog offering to email support. It shows a message built from the support address and, when
 * asked, opens a chooser of mail apps with that address filled in. It sets a Holo style and
 * overrides configureWindow empty to keep the default window placement.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

@SuppressWarnings("WeakerAccess")
public class EmailSupportDialog extends BaseDialogFragment  {

	Button emailButton;
	Button closeButton;
	AppTextView messageView;

	public EmailSupportDialog() {
		super();
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	@Override
	protected void configureWindow(Dialog dialog) {}

	private void sendEmail(View source) {

		String[] TO = {getString(ResourceIds.SUPPORT_EMAIL)};

		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		// message/rfc822 limits the chooser to apps that handle mail. EXTRA_EMAIL takes a String
		// array, hence TO.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	private void onCloseClicked(View source) {

		dismiss();
	}

	public static EmailSupportDialog newInstance() {

		Bundle bundle = new Bundle();


		EmailSupportDialog dialog = new EmailSupportDialog();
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

		View view = inflater.inflate(LayoutRes.LAYOUT_EMAIL_SUPPORT, container, false);

		emailButton = view.findViewById(IdRes.EMAIL_BUTTON);
		// The close handler is bound to the view with the cancel id.
		closeButton = view.findViewById(IdRes.CANCEL_BUTTON);

		messageView = view.findViewById(IdRes.EMAIL_MESSAGE_TEXT);

		String email = getString(ResourceIds.SUPPORT_EMAIL);

		// The support address is the format argument for the message string.
		messageView.setText(getString(ResourceIds.SUPPORT_EMAIL_MESSAGE, email));

		emailButton.setOnClickListener(this::sendEmail);
		closeButton.setOnClickListener(this::onCloseClicked);

		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {


		// This only forwards to super; nothing extra runs on dismissal.
		super.onDismiss(dialog);
	}
}
