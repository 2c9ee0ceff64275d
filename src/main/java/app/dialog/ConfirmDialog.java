/*
 * A yes/no dialog showing a title and message passed through its arguments. newInstance stores
 * them under "title" and "text", onCreate reads them back, onCreateView puts them into the views,
 * and onStart binds the buttons. Each button reports to the optional ConfirmListener and then
 * dismisses the dialog.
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
public class ConfirmDialog extends BaseDialogFragment  {

	private String message;
	private String title;

	TextView titleView;

	TextView messageView;

	TextView confirmButton;

	TextView cancelButton;

	private ConfirmListener listener;

	/**
	 * Calls the listener only when one is set, since it is not kept when the dialog is
	 * recreated.
	 */
	private void onConfirmClicked(View source) {

		if (listener != null) {
			listener.onConfirm();
		}

		// This allows dismissal even after the host's state has been saved, at the cost that the
		// dismissal itself may not be restored.
		dismissAllowingStateLoss();
	}

	private void onCancelClicked(View source) {

		if (listener != null) {
			listener.onCancel();
		}

		dismissAllowingStateLoss();
	}

	public static ConfirmDialog newInstance(String title, String message) {

		ConfirmDialog dialog = new ConfirmDialog();

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		// The message goes under "text", which is the key onCreate reads.
		bundle.putString("text", message);

		dialog.setArguments(bundle);

		return dialog;
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments is assumed non-null, so this dialog must be created through newInstance.
		message = getArguments().getString("text");
		title = getArguments().getString("title");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_CONFIRM, container, false);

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

		// Click handlers are attached here, after the dialog exists, by looking the buttons up on
		// the dialog. This replaces the references found in onCreateView.
		confirmButton = getDialog().findViewById(IdRes.CONFIRM_BUTTON);
		confirmButton.setOnClickListener(this::onConfirmClicked);

		cancelButton = getDialog().findViewById(IdRes.CANCEL_BUTTON);
		cancelButton.setOnClickListener(this::onCancelClicked);
	}

	public interface ConfirmListener {
		void onConfirm();
		void onCancel();
	}

}
