/*
 * Login screen of onboarding, hosted by RegistrationActivity, which it casts to for every
 * navigation step. Email login starts only after the terms checkbox is ticked, and returning OK
 * from the terms screen ticks it. The screen observes AuthViewModel LiveData. It routes to
 * success, registration or verification through the host activity, and it mirrors loading and
 * error state into the UI.
 */
package app.onboarding.login

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.contacts.AccountStore
import app.databinding.ChatComposerBinding
import app.phone.BaseContactFragment
import app.resources.ResourceIds
import app.util.AuthAction
import app.util.KeyboardUtils
import app.viewmodel.AuthViewModel
import com.welvalia.welvalia.model.OnboardingType
import com.welvalia.welvalia.ui.RegistrationActivity
import com.welvalia.welvalia.ui.TermsActivity

class LoginFragment : BaseContactFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatComposerBinding
    private lateinit var viewModel: AuthViewModel

    private fun onLoginClicked(view: View) {
        // Terms must be accepted first; otherwise the error appears in the subtitle and no login
        // call is made.
        if (!binding.checkBox.isChecked) {
            showError(getString(ResourceIds.termsRequired))
            return
        }

        viewModel.startEmailLogin()
    }

    private fun onTermsClicked(view: View) {
        // Request code 3434 must match the check in onActivityResult.
        startActivityForResult(Intent(activity, TermsActivity::class.java), 3434)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Assumes the host is RegistrationActivity; the cast throws for any other host or a detached
     * fragment.
     */
    private fun onPrimaryActionClicked(view: View) {
        (activity as RegistrationActivity).loginWithGoogle()
    }

    private fun onSecondaryActionClicked(view: View) {
        (activity as RegistrationActivity).loginWithFacebook()
    }

    /**
     * Starts number entry in LOGIN mode through the host activity.
     */
    private fun onLoginModeClicked(view: View) {
        (activity as RegistrationActivity?)!!.showNumberEntry(OnboardingType.LOGIN)
    }

    private fun showError(error: String?) {
        binding.setSubtitle(error)
    }

    /**
     * Called from the accountResult observer after the account has been saved.
     */
    fun switchToLogin() {
        // The auth action is logged before the success screen is shown.
        tracker.logEvent(AuthAction.LOGIN)
        (activity as RegistrationActivity).showSuccess(OnboardingType.LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result ticks the box; a cancelled terms screen leaves it as it was and never
        // unticks it.
        if (requestCode == 3434 && resultCode == RESULT_OK) {
            binding.checkBox.isChecked = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatComposerBinding.inflate(inflater, container, false)
        // The nullable cast gives null when detached, so setChatVisible may receive null.
        val auth = activity as RegistrationActivity?
        binding.setChatVisible(auth?.resendEnabled)
        binding.titleText.text = Html.fromHtml(getString(ResourceIds.termsLink))

        // ViewModel
        val activity = activity
        if (activity != null) {
            // Scoped to the activity, so fragments asking the same activity's provider get this
            // same AuthViewModel.
            viewModel = ViewModelProvider(
                activity, AuthViewModel.AuthViewModelFactory(api, settings)
            )[AuthViewModel::class.java]
        } else {
            // A detached fragment cannot build the ViewModel, so view creation fails here.
            throw RuntimeException("Invalid Activity")
        }

        // Binding ViewModel and Lifecycle Owner
        binding.setViewModel(viewModel)
        // The lifecycle owner lets binding expressions observe LiveData and update the views.
        binding.setLifecycleOwner(viewLifecycleOwner)

        viewModel.accountResult.observe(viewLifecycleOwner) { user ->
            if (user != null && user.userAlias != null) {
                AccountStore.saveAccount(context, user)
                switchToLogin()
            } else {
                (this@LoginFragment.activity as RegistrationActivity?)!!.showRegister()
            }
        }

        viewModel.registeredResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // true opens verification in LOGIN mode and false in REGISTRATION mode; a null
                // result is ignored.
                if (result) {
                    (this@LoginFragment.activity as RegistrationActivity?)!!.showVerification(
                        OnboardingType.LOGIN
                    )
                } else {
                    (this@LoginFragment.activity as RegistrationActivity?)!!.showVerification(
                        OnboardingType.REGISTRATION
                    )
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                showLoading()
            } else {
                dismissProgress()
            }
        }

        // A null error passes null to the subtitle; otherwise the error text comes from
        // getErrorText with the current context.
        viewModel.loginError.observe(viewLifecycleOwner) { error ->
            showError(error?.getErrorText(context, true))
        }

        binding.sendButton.setOnClickListener { view: View -> onLoginClicked(view) }
        // The terms text opens TermsActivity for a result.
        binding.titleText.setOnClickListener { view: View -> onTermsClicked(view) }
        binding.imageView.setOnClickListener { view: View -> onBackClicked(view) }
        binding.inputField.requestFocus()

        // Focus goes to the input field before the keyboard is shown, so typing lands there.
        KeyboardUtils.showKeyboard(getActivity())
        // The body, header and footer layouts start Google login, Facebook login and number-entry
        // login, in that order.
        binding.bodyLayout.setOnClickListener { view: View -> onPrimaryActionClicked(view) }
        binding.headerLayout.setOnClickListener { view: View -> onSecondaryActionClicked(view) }
        binding.footerLayout.setOnClickListener { view: View -> onLoginModeClicked(view) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): LoginFragment {
            val args = Bundle()
            val fragment = LoginFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
