/*
 * Shows a pin entry screen for a code sent by email during onboarding, and moves the registration
 * activity on once the code is accepted. onCreateView fetches an AuthViewModel scoped to the
 * activity, binds it to the layout and observes its account, loading and error results. Typing a
 * pin writes it into the view model, and a complete pin starts verifyEmail. A returned account
 * either goes to the login success screen or to registration. onViewCreated then starts a resend
 * countdown that keeps the send button disabled while it runs.
 */
package app.onboarding.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.contacts.AccountStore
import app.databinding.ChatInputBinding3
import app.phone.BaseContactFragment
import app.resources.ResourceIds
import app.util.AuthAction
import app.util.KeyboardUtils
import app.viewmodel.AuthViewModel
import com.welvalia.welvalia.model.OnboardingType
import com.welvalia.welvalia.ui.BaseActivity
import com.welvalia.welvalia.ui.RegistrationActivity
import com.welvalia.welvalia.ui.view.AppPinView
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Expects to be hosted by a RegistrationActivity, which is also a BaseActivity, and to be built
 * through newInstance so that KEY_TYPE is present in its arguments.
 */
class EmailCodeFragment : BaseContactFragment() {
    lateinit var binding: ChatInputBinding3

    private lateinit var viewModel: AuthViewModel

    /**
     * Holds only the latest countdown, so a new countdown can stop the old one before it starts.
     */
    private var countdownDisposable: Disposable? = null

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onResendClicked(view: View) {
        // The old pin is cleared before a new code is requested, so a stale code is not left in
        // the field.
        binding.pinView.setText("")
        viewModel.startEmailLogin()
        startResendCountdown()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun showErrorText(error: String?) {
        binding.hint = error
    }

    // Counts down 30 seconds, keeping the resend button disabled until it completes.
    private fun startResendCountdown() {
        // Without this, a second tap while a countdown runs would leave two timers writing to the
        // same button text.
        countdownDisposable?.dispose()
        // Emits the values 1 to 30, the first one at once and then one per second, which gives 30
        // ticks before onComplete.
        Observable.intervalRange(1L, 30L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The subscription is added to the disposables collection, and the button is
                    // disabled before the first tick arrives.
                    disposables.add(it)
                    binding.sendButton.isEnabled = false
                }
                .subscribe(
                        object : Observer<Long> {
                            override fun onNext(count: Long) {
                                tick(count)
                            }

                            override fun onComplete() {
                                // After the last tick, which shows 00:00, the countdown label is
                                // replaced by the plain resend text and the button becomes usable
                                // again.
                                binding.sendButton.text = getString(ResourceIds.resendCode)
                                binding.sendButton.isEnabled = true
                            }

                            override fun onError(e: Throwable) {}
                            override fun onSubscribe(d: Disposable) {
                                countdownDisposable = d
                                disposables.add(d)
                            }

                            fun tick(count: Long) {
                                // Converts the tick into the seconds left. Count 1 gives 29 and
                                // count 30 gives 0.
                                val time: Long = (30 - count)

                                // The first field is whole minutes and the second is the remaining
                                // seconds. For 29 seconds left, this yields 0*60 + 29/60 = 0 and
                                // 29 % 60 = 29, so the text is "00:29".
                                val timerFormat =
                                        String.format(
                                                "%02d:%02d",
                                                time / 3600 * 60 + time % 3600 / 60,
                                                time % 60
                                        )
                                binding.sendButton.text =
                                        String.format("%s %s", getString(ResourceIds.resendCountdown), timerFormat)
                            }
                        }
                )
    }

    /**
     * Logs the login event before the activity switches to the success screen for LOGIN.
     */
    fun navigateToLogin() {
        tracker.logEvent(AuthAction.LOGIN)
        (activity as RegistrationActivity?)!!.showSuccess(OnboardingType.LOGIN)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ChatInputBinding3.inflate(inflater, container, false)
        // Passes the activity's resendEnabled value into the layout's loading variable. It is null
        // if the activity is not a RegistrationActivity.
        binding.setLoading((activity as RegistrationActivity?)?.resendEnabled)
        return if (getActivity() != null) {
            // Passing the activity as the owner means every fragment in that activity gets the
            // same AuthViewModel, so state such as the entered pin persists past this fragment.
            viewModel =
                    ViewModelProvider(
                            getActivity()!!,
                            AuthViewModel.AuthViewModelFactory(api, settings)
                    )
                            .get(AuthViewModel::class.java)
            if (viewModel != null) {
                binding.setViewModel(viewModel)
                binding.setLifecycleOwner(getViewLifecycleOwner())
                viewModel.accountResult.observe(
                        getViewLifecycleOwner(),
                        { account ->
                            if (account != null) {
                                // The pin is cleared before leaving, so the field is empty if the
                                // user comes back here; unhooked first, so the view model keeps
                                // the code that registration sends.
                                binding.pinView.setOnPinEnteredListener(null)
                                binding.pinView.setText(null)
                                // An account with an alias counts as existing. It is stored and
                                // the screen goes to login. An account without one is sent to the
                                // registration step.
                                if (account.userAlias != null) {
                                    AccountStore.saveAccount(getContext(), account)
                                    navigateToLogin()
                                } else {
                                    (activity as RegistrationActivity?)!!.showRegister()
                                }
                            }
                        }
                )
                // Any value other than true, null included, hides the progress indicator.
                viewModel.loading.observe(
                        getViewLifecycleOwner(),
                        { isLoading ->
                            if (isLoading == true) {
                                showLoading()
                            } else {
                                dismissProgress()
                            }
                        }
                )
                // A null error model sets the hint to null, which clears the shown error.
                viewModel.verifyError.observe(
                        getViewLifecycleOwner(),
                        { errorModel -> showErrorText(errorModel?.getErrorText(getContext(), true)) }
                )
                binding.pinView.setOnPinEnteredListener(
                        object : AppPinView.PinEnteredListener {
                            override fun onPinChanged(pin: String) {
                                // Each edit pushes the pin into the view model and clears the
                                // field's error state.
                                viewModel.pin.value = pin
                                binding.pinView.setError(false)
                            }

                            override fun isValid(pin: String): Boolean {
                                // Reads the type saved by newInstance. If it is missing, the
                                // comparison is false and verification runs as non-login.
                                val ty: OnboardingType? =
                                        getArguments()?.getSerializable("KEY_TYPE") as OnboardingType?
                                viewModel.verifyEmail(ty == OnboardingType.LOGIN)
                                // Returns true as soon as verification has been started. The
                                // outcome comes later through accountResult or verifyError.
                                return true
                            }
                        }
                )
                binding.sendIcon.setOnClickListener { view -> onBackClicked(view) }
                binding.sendButton.setOnClickListener { view -> onResendClicked(view) }
                binding.cancelButton.setOnClickListener { view -> onCancelClicked(view) }
                // Focuses the pin field and opens the keyboard, so the code can be typed straight
                // away.
                binding.pinView.requestFocus()
                KeyboardUtils.showKeyboard(getActivity())
                binding.getRoot()
            } else {
                throw RuntimeException("Invalid Activity")
            }
        } else {
            throw RuntimeException("Invalid Activity")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)!!.getConfigManager().fetchConfig()
        startResendCountdown()
    }

    companion object Factory {
        /**
         * The onboarding type is stored under KEY_TYPE, which isValid reads back when it decides
         * whether verification is for login.
         */
        fun newInstance(onboardingType: OnboardingType): EmailCodeFragment {
            val bundle = Bundle()
            bundle.putSerializable("KEY_TYPE", onboardingType)
            val fragment = EmailCodeFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
