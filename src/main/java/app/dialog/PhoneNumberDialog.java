/*
 * Shows a non-cancelable input panel whose state comes from a CallFeedbackViewModel shared with
 * the hosting activity. The phone number given to newInstance travels through the fragment
 * arguments into the view model factory, along with a ProductRepository and the application's
 * preferences. The dialog closes itself once the view model reports that it is submitting. It
 * shows or hides an error notice as the view model's error value changes.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.ErrorModel;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import app.contacts.UserPrefs;
import app.databinding.InputPanelBinding;
import app.repository.ProductRepository;
import app.resources.ResourceIds;
import app.viewmodel.CallFeedbackViewModel;

public class PhoneNumberDialog extends BaseDialogFragment {
    Handler handler = new Handler();

    public static PhoneNumberDialog newInstance(String phoneTo) {
        Bundle args = new Bundle();
        args.putString("ARG_PHONE_TO", phoneTo);
        PhoneNumberDialog fragment = new PhoneNumberDialog();
        // With cancelable off, back presses and taps outside do not close the dialog.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WelvaLiaAPI getApi() {
        // Requires the fragment to be attached, because getActivity() is dereferenced and its
        // application is cast to MMAplication.
        return ((MMAplication) getActivity().getApplication()).getWelvaliaApi();
    }

    @Override
    public UserPrefs getAppRepository() {
        return ((MMAplication) getActivity().getApplication()).getPreferences();
    }

    @Override
    protected void configureWindow(Dialog dialog) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        InputPanelBinding binding = InputPanelBinding.inflate(inflater, container, false);
        binding.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the input gains focus, the keyboard is forced visible and the window
                    // resizes, so the panel is not hidden behind the keyboard.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        // If the argument is absent, this falls back to an empty string rather than null.
        String phoneTo = getArguments().getString("ARG_PHONE_TO", "");
        // The provider is scoped to the activity, so every fragment of that activity gets the same
        // instance. The factory, and the phoneTo passed to it, are used only when the activity has
        // no instance yet.
        CallFeedbackViewModel viewModel = new ViewModelProvider(requireActivity(), new CallFeedbackViewModel.CallFeedbackViewModelFactory(new ProductRepository(getApi(), getContext()), getAppRepository(), phoneTo)).get(CallFeedbackViewModel.class);

        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so they never touch a stale binding.
        viewModel.getSubmitting().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean submitting) {
                if (submitting) {
                    dismiss();
                }
            }
        });
        viewModel.getError().observe(getViewLifecycleOwner(), new Observer<ErrorModel>() {
            @Override
            public void onChanged(ErrorModel errorModel) {
                if (errorModel != null) {
                    // If getErrorText yields null, the notice shows the generic unknown-error
                    // string instead.
                    String error = errorModel.getErrorText(getContext());
                    if (error != null)
                        binding.notice.setError(error);
                    else
                        binding.notice.setError(getString(ResourceIds.error_unknown));
                    binding.notice.setVisibility(View.VISIBLE);
                } else {
                    // A null error hides the notice, so clearing the error in the view model
                    // clears it on screen.
                    binding.notice.setVisibility(View.GONE);
                }
            }
        });

        // The lifecycle owner lets LiveData expressions in the layout update the views; setState
        // exposes the view model to those expressions.
        binding.setLifecycleOwner(this);
        binding.setState(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending callback and message on the handler, so nothing queued runs after
        // the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
