/*
 * A two-button notice showing a title and message supplied through its arguments under "title" and
 * "text". onCreate copies them to fields, onCreateView fills the text views, and onStart wires the
 * buttons. Each button calls the optional NoticeListener before dismissing the dialog.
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
public class NoticeDialog extends BaseDialogFragment  {

	private String message;
	private String title;

	TextView titleView;

	TextView messageView;


	TextView confirmButton;

	TextView cancelButton;

	private NoticeListener listener;

	/**
	 * Calls the listener only when one is set, since it is not kept when the dialog is
	 * recreated.
	 */
	private void onConfirmClicked(View source) {
		
		if (listener != null) {
			listener.onConfirm();
		}
		
		// The state-loss variant lets the dismissal go through after onSaveInstanceState instead
		// of throwing.
		dismissAllowingStateLoss();
	}

	private void onCancelClicked(View source) {

		if (listener != null) {
			listener.onCancel();
		}

		dismissAllowingStateLoss();
	}
	
	/**
	 * No listener goes into the bundle; callers set it separately with setListener after creation.
	 */
	public static NoticeDialog newInstance(String title, String message) {

		NoticeDialog dialog = new NoticeDialog();

		Bundle bundle = new Bundle();

		bundle.putString("title", title);
		bundle.putString("text", message);

		dialog.setArguments(bundle);

		return dialog;
	}

	public void setListener(NoticeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This throws if arguments were never set, so newInstance is the required way to create
		// this dialog.
		message = getArguments().getString("text");
		title = getArguments().getString("title");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_NOTICE, container, false);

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

		// The buttons are looked up again on the dialog and bound here, so handlers are reattached
		// on every start.
		confirmButton = getDialog().findViewById(IdRes.CONFIRM_BUTTON);
		confirmButton.setOnClickListener(this::onConfirmClicked);

		cancelButton = getDialog().findViewById(IdRes.CANCEL_BUTTON);
		cancelButton.setOnClickListener(this::onCancelClicked);
	}

	/**
	 * onConfirm or onCancel fires once per button press, just before the dialog is dismissed.
	 */
	public interface NoticeListener {
		void onConfirm();
		void onCancel();
	}

}
