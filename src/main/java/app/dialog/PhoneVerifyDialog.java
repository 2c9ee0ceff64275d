/*
 * A dialog that, on submit, sends the stored phone number to the repository's cancelVirtualNumber
 * call and reports progress to an optional VerifyListener. newInstance puts the number in the
 * arguments, onCreate builds the repository, and onCreateView wires the submit and cancel buttons.
 * verifyNumber runs the request off the main thread and delivers results on it. Errors appear in
 * the notice strip and keep the dialog open, and onDestroyView disposes the pending request.
 */
package app.dialog;

import android.os.Bundle;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.ui.view.NotificationStrip;

import io.reactivex.Observer;

import app.repository.WelvaliaRepository;
import app.repository.TokenStorage;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import auth.token.ErrorParser;

@SuppressWarnings("WeakerAccess")
public class PhoneVerifyDialog extends BaseDialogFragment {
	View submitButton;
	View cancelButton;
	NotificationStrip noticeStrip;

	/**
	 * Built in onCreate, so verifyNumber must not run before onCreate.
	 */
	private WelvaliaRepository presenter;
	private VerifyListener listener;
	/**
	 * Holds the latest request. Each submit replaces it, and onDestroyView disposes it.
	 */
	private Disposable subscription;

	private void notifyFinished() {
		if (listener != null) {
			listener.onFinished();
		}
	}

	private static final String KEY_NUMBER = "KEY_NUMBER";

	public static PhoneVerifyDialog newInstance(final String number) {
		PhoneVerifyDialog alertDialog = new PhoneVerifyDialog();
		Bundle args = new Bundle();
		args.putString(KEY_NUMBER, number);
		alertDialog.setArguments(args);
		return alertDialog;
	}

	/**
	 * A null error hides the strip. Otherwise the model's own text is shown, falling back to the
	 * generic string when it has none.
	 */
	private void showError(ErrorModel error) {
		if (error != null) {
			String name = error.getErrorText(getContext());
			if (name != null) {
				noticeStrip.setError(name);
			} else {
				noticeStrip.setError(getString(ResourceIds.GENERIC_ERROR));
			}
			noticeStrip.setVisibility(View.VISIBLE);
		} else {
			noticeStrip.setVisibility(View.GONE);
		}
	}

	private void notifyStarted() {
		if (listener != null) {
			listener.onStarted();
		}
	}

	public void verifyNumber() {
		Bundle args = getArguments();
		String number = args.getString(KEY_NUMBER);
		// Callbacks run as follows: onSubscribe calls onStarted, onNext handles success and onError handles failure.
		// Only success dismisses, so the user can retry after an error.
		presenter.cancelVirtualNumber(number)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EmptyResponse>() {
					// On success the order is onSuccess, then onFinished, then dismiss, so
					// listeners run while the dialog is still showing.
					@Override
					public void onNext(EmptyResponse response) {

						if(listener != null) {
							listener.onSuccess();
						}
						notifyFinished();
						dismiss();
					}

					@Override
					public void onError(Throwable throwable) {

						// Only HTTP failures are parsed into an error model. Any other throwable
						// gets a default ErrorModel, which is shown with its own text or the
						// generic one.
						if (throwable instanceof HttpException) {
							showError(ErrorParser.parseError((HttpException) throwable));
						} else {
							showError(new ErrorModel());
						}

						notifyFinished();
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onSubscribe(Disposable disposable) {
						// Saved before the request emits, so that onDestroyView can cancel it and
						// no callback touches a destroyed view.
						subscription = disposable;
						notifyStarted();
					}
				});
	}

	public void setListener(VerifyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TokenStorage storage = new TokenStorage(getActivity());

		presenter = new WelvaliaRepository(getApi(), getDatabase(), getContext(), storage);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.LAYOUT_PHONE_VERIFY, container, false);

		submitButton = view.findViewById(IdRes.CONFIRM_BUTTON);
		cancelButton = view.findViewById(IdRes.CANCEL_BUTTON);
		noticeStrip = view.findViewById(IdRes.NOTICE_STRIP);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				verifyNumber();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		// The subscription is null until the first submit.
		if (subscription != null) {
			subscription.dispose();
		}
		super.onDestroyView();
	}

	/**
	 * onStarted comes from onSubscribe, and onFinished follows both success and failure. onSuccess
	 * fires only on success, before onFinished.
	 */
	public interface VerifyListener {
		void onStarted();
		void onFinished();
		void onSuccess();
	}
}
