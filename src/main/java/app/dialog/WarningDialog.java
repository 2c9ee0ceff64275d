/*
 * A two-button warning that shows a title and message given to newInstance. The strings travel in
 * the arguments under "title" and "text", are read in onCreate and shown in onCreateView, and the
 * buttons are bound in onStart. Confirming or cancelling calls the optional WarningListener and
 * then dismisses the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.IdRes;
import app.resources.LayoutRes;

@SuppressWarnings("WeakerAccess")
public class WarningDialog extends BaseDialogFragment  {

	private String message;
	private String title;

	TextView titleView;

	TextView messageView;

	TextView confirmButton;

	TextView cancelButton;

	private WarningListener listener;

	/**
	 * Calls the listener only when one is set, since it is not kept when the dialog is
	 * recreated.
	 */
	private void onConfirmClicked(View source) {
		
		if (listener != null) {
			listener.onConfirm();
		}
		
		// dismissAllowingStateLoss avoids an exception when the click arrives after the host has
		// saved its state.
		dismissAllowingStateLoss();
	}

	private void onCancelClicked(View source) {

		if (listener != null) {
			listener.onCancel();
		}

		dismissAllowingStateLoss();
	}
	
	/**
	 * Only strings go in the bundle; the listener has to be set again with setListener.
	 */
	public static WarningDialog newInstance(String title, String message) {

		WarningDialog dialog = new WarningDialog();

		Bundle bundle = new Bundle();

		bundle.putString("title", title);
		bundle.putString("text", message);

		dialog.setArguments(bundle);

		return dialog;
	}

	public void setListener(WarningListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The message is read from "text" and the title from "title", matching newInstance.
		// Arguments must exist.
		message = getArguments().getString("text");
		title = getArguments().getString("title");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_WARNING, container, false);

		titleView = view.findViewById(IdRes.TITLE_TEXT);
		messageView = view.findViewById(IdRes.MESSAGE_TEXT);

		confirmButton = view.findViewById(IdRes.CONFIRM_BUTTON);
		cancelButton = view.findViewById(IdRes.CANCEL_BUTTON);

		messageView.setText(message);
		titleView.setText(title);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Wiring waits until onStart, when getDialog() holds the inflated content, and repeats on
		// each start.
		confirmButton = getDialog().findViewById(IdRes.CONFIRM_BUTTON);
		confirmButton.setOnClickListener(this::onConfirmClicked);

		cancelButton = getDialog().findViewById(IdRes.CANCEL_BUTTON);
		cancelButton.setOnClickListener(this::onCancelClicked);
	}

	public interface WarningListener {
		void onConfirm();
		void onCancel();
	}

}
