/*
 * An error dialog showing a message with optional retry, settings and close actions, configured
 * through its arguments. onCreate reads message, retry and close, and onCreateView shows or hides
 * the buttons from those flags and wires them. onDismiss tells the optional RetryListener whenever
 * the dialog goes away. configureWindow is overridden empty, which keeps the default window
 * placement.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

@SuppressWarnings("WeakerAccess")
public class RetryDialog extends BaseDialogFragment  {

	Button retryButton;
	Button settingsButton;
	Button closeButton;
	AppTextView messageView;

	RetryListener listener;
	private String message;
	/**
	 * These defaults apply only when there are no arguments; otherwise onCreate overwrites both.
	 */
	private Boolean retry = true;
	private Boolean close = false;

	public RetryDialog() {
		super();
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	@Override
	protected void configureWindow(Dialog dialog) {}

	private void openSettings(View source) {
		Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
		// Opens the device's main settings screen with request code 0.
		startActivityForResult(myIntent, 0);
	}

	public static RetryDialog newInstance(String message, boolean retry) {
		Bundle bundle = new Bundle();

		bundle.putString("message", message);
		bundle.putBoolean("retry", retry);

		RetryDialog dialog = new RetryDialog();
		dialog.setArguments(bundle);

		return dialog;
	}

	public static RetryDialog newInstance(String message, boolean retry, boolean close) {
		Bundle bundle = new Bundle();

		bundle.putString("message", message);
		bundle.putBoolean("retry", retry);
		bundle.putBoolean("close", close);

		RetryDialog dialog = new RetryDialog();
		dialog.setArguments(bundle);

		return dialog;
	}

	public void setListener(RetryListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getArguments() != null) {

			message = getArguments().getString("message");
			retry = getArguments().getBoolean("retry");
			// getBoolean returns false when the key is missing, as with the two-argument
			// newInstance, which stores no close flag.
			close = getArguments().getBoolean("close");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_RETRY, container, false);

		retryButton = view.findViewById(IdRes.RETRY_BUTTON);
		settingsButton = view.findViewById(IdRes.SETTINGS_BUTTON);
		closeButton = view.findViewById(IdRes.CLOSE_BUTTON);

		messageView = view.findViewById(IdRes.RETRY_MESSAGE_TEXT);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

		if(retry) {
			retryButton.setVisibility(View.VISIBLE);

			retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// This dismisses before calling onRetry, so for this click the listener also
					// receives onDismissed from onDismiss.
					dismiss();

					if(listener != null) {

						listener.onRetry();
					}
				}
			});
		} else {
			retryButton.setVisibility(View.GONE);
		}

		if(message != null) {
			messageView.setText(message);
		}

		// With close true, only the close button shows and settings is hidden. Otherwise close is
		// hidden and settings keeps its layout visibility.
		if(close) {
			closeButton.setVisibility(View.VISIBLE);
			settingsButton.setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.GONE);
		}

		// The settings button is bound even when it is hidden.
		settingsButton.setOnClickListener(this::openSettings);

		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Runs for any dismissal, whether by retry, close or the system.
		if(listener != null) {
			listener.onDismissed();
		}

		super.onDismiss(dialog);
	}

	public interface RetryListener {
		void onDismissed();
		void onRetry();
	}
}
