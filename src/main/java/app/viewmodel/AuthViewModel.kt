package app.viewmodel

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts.UserPrefs
import com.google.gson.Gson
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.EmptyResponse
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.RegistrationInitResponse
import com.welvalia.welvalia.model.SocialLoginInitResponse
import com.welvalia.welvalia.model.User
import com.welvalia.welvalia.network.WelvaLiaAPI
import java.io.IOException
import oa.b_2
import oa.d_2
import oa.e0_2

/**
 * Login
 * - [startEmailLogin]: performs the initial call to the backend using the user email
 * - [verifyEmail]: verifies the email with the pin
 * - [loginWithGoogle]/[loginWithFacebook]
 *
 * Registration
 * - [startEmailLogin]: performs the initial call to the backend using the user email
 * - [verifyEmail]: verifies the email with the pin
 * - [register]: registers name, email, pin and password
 *
 * The resulting [Account] is delivered through [accountResult].
 */
class AuthViewModel(
    private val api: WelvaLiaAPI,
    private val userManager: UserPrefs
) : ViewModel() {

    /**
     * The factory supplies the constructor arguments, which a no-argument creation could not
     * provide.
     */
    class AuthViewModelFactory(
        private val api: WelvaLiaAPI,
        private val userManager: UserPrefs
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This check makes the unchecked cast hold. Any other requested class throws.
            if (modelClass.isAssignableFrom(AuthViewModel::class.java)) {
                return AuthViewModel(api, userManager) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


    /**
     * Email and pin are read from the view model when the response arrives, not when register()
     * ran. Changing either field in between changes the stored User.
     */
    private class RegisterAccountCallback(private val viewModel: AuthViewModel)
        : d_2<Account> {

        override fun a(call: b_2<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.registerError.value = ErrorModel.NoInternet()
            } else {
                viewModel.registerError.value = ErrorModel()
            }
        }

        override fun g(call: b_2<Account>, response: e0_2<Account>) {
            viewModel.loading.value = false

            if (response.e()) {

                val account = response.a()
                val alias = account?.userAlias
                // A null body gives a null alias and phoneValid false.
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, viewModel.email.value, viewModel.pin.value, phoneValid)
                // The user is saved and marked confirmed before accountResult is set, so an
                // observer reacting to the account already finds the stored user.
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                    viewModel.registerError.value = err
                } catch (e: Exception) {
                    // If the error body cannot be parsed, it is handled like a thrown error, so
                    // loading is cleared and some error is still shown.
                    a(call, e)
                }
            }
        }
    }

    /**
     * Email and pin are captured at construction because on the social path they are never written
     * to viewModel.email or viewModel.pin. The saved User takes them from here.
     */
    private class FacebookAccountCallback(
        private val viewModel: AuthViewModel,
        private val email: String?,
        private val pin: String?
    ) : d_2<Account> {

        override fun a(call: b_2<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.loginError.value = ErrorModel.NoInternet()
            } else {
                viewModel.loginError.value = ErrorModel()
            }
        }

        override fun g(call: b_2<Account>, response: e0_2<Account>) {
            viewModel.loading.value = false

            if (response.e()) {

                val account = response.a()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, email, pin, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                    viewModel.loginError.value = err
                } catch (e: Exception) {
                    a(call, e)
                }
            }
        }
    }

    private class GoogleAccountCallback(
        private val viewModel: AuthViewModel,
        private val email: String?,
        private val pin: String?
    ) : d_2<Account> {

        override fun a(call: b_2<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.loginError.value = ErrorModel.NoInternet()
            } else {
                viewModel.loginError.value = ErrorModel()
            }
        }

        override fun g(call: b_2<Account>, response: e0_2<Account>) {
            viewModel.loading.value = false

            if (response.e()) {

                val account = response.a()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, email, pin, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                    viewModel.loginError.value = err
                } catch (e: Exception) {
                    a(call, e)
                }
            }
        }
    }

    private class VerifyEmailCallback(
        private val registered: Boolean,
        private val viewModel: AuthViewModel
    ) : d_2<EmptyResponse> {

        override fun a(call: b_2<EmptyResponse>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.verifyError.value = ErrorModel.NoInternet()
            } else {
                viewModel.verifyError.value = ErrorModel()
            }
        }

        override fun g(call: b_2<EmptyResponse>, response: e0_2<EmptyResponse>) {
            if (response.e()) {

                // When registered, loading stays true here and VerifyAccountCallback clears it
                // once the account arrives, so one loading state spans both requests. The other
                // branch clears it itself.
                if (registered) {
                    // Will trigger [VerifyAccountCallback]
                    viewModel.api.getAccountByEmail(viewModel.email.value, viewModel.pin.value)
                            .E(VerifyAccountCallback(viewModel))
                } else {
                    // Return an empty result
                    viewModel.accountResult.value = Account()
                    viewModel.loading.value = false
                }

            } else {
                viewModel.loading.value = false
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                    viewModel.verifyError.value = err
                } catch (e: Exception) {
                    a(call, e)
                }
            }
        }
    }

    /**
     * Like RegisterAccountCallback, this reads email and pin from the view model when the response
     * arrives.
     */
    private class VerifyAccountCallback(
        private val viewModel: AuthViewModel
    ) : d_2<Account> {

        override fun a(call: b_2<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.verifyError.value = ErrorModel.NoInternet()
            } else {
                viewModel.verifyError.value = ErrorModel()
            }
        }

        override fun g(call: b_2<Account>, response: e0_2<Account>) {
            viewModel.loading.value = false

            if (response.e()) {

                val account = response.a()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, viewModel.email.value, viewModel.pin.value, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                    viewModel.verifyError.value = err
                } catch (e: Exception) {
                    a(call, e)
                }
            }
        }
    }

    // - - - - - - - - - - - - - - -- - - - -
    // PUBLIC VARIABLES
    // - - - - - - - - - - - - - - -- - - - -

    val loading = MutableLiveData<Boolean?>().apply { value = false }

    /**
     * Each flow reports through its own field: login for email-init and social, verify for
     * verifyEmail (including the follow-up account fetch), register for register(). Every field
     * here is set through value, which LiveData allows only on the main thread, so the handlers
     * must run there.
     */
    val loginError = MutableLiveData<ErrorModel?>()
    val verifyError = MutableLiveData<ErrorModel?>()
    val registerError = MutableLiveData<ErrorModel?>()

    /**
     * True or false comes from a successful init call. Null follows any failure.
     */
    val registeredResult = SingleLiveEvent<Boolean?>()
    val accountResult = SingleLiveEvent<Account?>()

    val email = MutableLiveData<String?>()
    val pin = MutableLiveData<String?>()
    val name = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()

    // - - - - - - - - - - - - - - -- - - - -
    // PUBLIC METHODS
    // - - - - - - - - - - - - - - -- - - - -

    fun startEmailLogin() {
        // All three errors are reset so that an earlier verify or register error does not linger
        // over a new attempt.
        loginError.value = null
        verifyError.value = null
        registerError.value = null

        // Validation runs before loading is set, so an invalid address never leaves loading true.
        if (!isEmailValid()) {
            loginError.value = ErrorModel.InvalidEmail()
            return
        }

        loading.value = true

        api.initWithEmail(email.value, userManager.language)
            .E(object : d_2<RegistrationInitResponse> {
                override fun a(call: b_2<RegistrationInitResponse>, t: Throwable) {
                    loading.value = false
                    // Null means no answer was obtained. True or false means the server answered.
                    registeredResult.value = null

                    if (t is IOException) {
                        loginError.value = ErrorModel.NoInternet()
                    } else {
                        loginError.value = ErrorModel()
                    }
                }

                override fun g(
                    call: b_2<RegistrationInitResponse>,
                    response: e0_2<RegistrationInitResponse>
                ) {
                    if (response.e()) {
                        registeredResult.value = response.a()?.isRegistered
                    } else {
                        registeredResult.value = null

                        val gson = Gson()
                        try {
                            loginError.value = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                        } catch (e: Exception) {
                            a(call, e)
                        }
                    }

                    // This runs after both branches, including after a() on a parse failure, where
                    // loading is already false.
                    loading.value = false
                }
            })
    }

    fun loginWithFacebook(token: String) {
        loginError.value = null
        loading.value = true

        api.initWithFacebook(token, userManager.language)
                .E(object : d_2<SocialLoginInitResponse?> {

                    override fun a(call: b_2<SocialLoginInitResponse?>, t: Throwable) {
                        loading.value = false

                        if (t is IOException) {
                            loginError.value = ErrorModel.NoInternet()
                        } else {
                            loginError.value = ErrorModel()
                        }
                    }

                    override fun g(
                        call: b_2<SocialLoginInitResponse?>,
                        response: e0_2<SocialLoginInitResponse?>
                    ) {
                        if (response.e()) {
                            val email = response.a()!!.email
                            val pin = response.a()!!.pin
                            val name = response.a()!!.name
                            val registered = response.a()?.isRegistered ?: false

                            // For an existing account, the email and pin from this response go
                            // directly into the callback. The view model fields stay as they were.
                            if (registered) {
                                api.getAccountByEmail(email, pin)
                                    .E(FacebookAccountCallback(this@AuthViewModel, email, pin))

                            } else {
                                // The fields are filled before accountResult fires, so an observer
                                // moving on to registration reads the provider's email, pin and
                                // name. The empty Account() marks "not registered".
                                this@AuthViewModel.email.value = email
                                this@AuthViewModel.pin.value = pin
                                this@AuthViewModel.name.value = name

                                accountResult.value = Account()
                                loading.value = false
                            }

                        } else {
                            loading.value = false

                            val gson = Gson()
                            try {
                                loginError.value = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                            } catch (e: Exception) {
                                a(call, e)
                            }
                        }
                    }
                })

    }

    fun loginWithGoogle(token: String) {
        loginError.value = null
        loading.value = true

        api.initWithGoogle(token, userManager.language)
                .E(object : d_2<SocialLoginInitResponse?> {

                    override fun a(call: b_2<SocialLoginInitResponse?>, t: Throwable) {
                        loading.value = false

                        if (t is IOException) {
                            loginError.value = ErrorModel.NoInternet()
                        } else {
                            loginError.value = ErrorModel()
                        }
                    }

                    override fun g(
                        call: b_2<SocialLoginInitResponse?>,
                        response: e0_2<SocialLoginInitResponse?>
                    ) {
                        if (response.e()) {
                            val email = response.a()!!.email
                            val pin = response.a()!!.pin
                            val name = response.a()!!.name
                            val registered = response.a()?.isRegistered ?: false

                            if (registered) {
                                api.getAccountByEmail(email, pin)
                                    .E(GoogleAccountCallback(this@AuthViewModel, email, pin))

                            } else {
                                // Same order as the Facebook flow: fields first, then the empty
                                // Account().
                                this@AuthViewModel.email.value = email
                                this@AuthViewModel.pin.value = pin
                                this@AuthViewModel.name.value = name

                                accountResult.value = Account()
                                loading.value = false
                            }

                        } else {
                            loading.value = false

                            val gson = Gson()
                            try {
                                loginError.value = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                            } catch (e: Exception) {
                                a(call, e)
                            }
                        }
                    }
                })
    }

    fun register() {
        registerError.value = null

        // Only the name is checked here. Email, pin and password are sent as they are.
        if (!isNameValid()) {
            registerError.value = ErrorModel.InvalidName()
            return
        }

        loading.value = true

        api.registerWithEmail(name.value, email.value, pin.value, password.value, userManager.language)
            .E(object : d_2<Void> {
                override fun a(call: b_2<Void>, t: Throwable) {
                    loading.value = false

                    if (t is IOException) {
                        registerError.value = ErrorModel.NoInternet()
                    } else {
                        registerError.value = ErrorModel()
                    }
                }

                override fun g(call: b_2<Void>, response: e0_2<Void>) {
                    // Loading stays true on success. RegisterAccountCallback clears it after the
                    // account fetch, so one loading state covers both requests.
                    if (response.e()) {
                        api.getAccountByEmail(email.value, pin.value)
                                .E(RegisterAccountCallback(this@AuthViewModel))
                    } else {
                        loading.value = false

                        val gson = Gson()
                        try {
                            registerError.value = gson.fromJson(response.d()?.charStream(), ErrorModel::class.java)
                        } catch (e: Exception) {
                            a(call, e)
                        }
                    }
                }
            })
    }

    /**
     * These errors come from outside this view model's requests. Loading is left untouched.
     */
    fun setFacebookLoginError(msg: String?) {
        loginError.value = ErrorModel.FacebookLogin(msg)
    }

    fun setGoogleLoginError(msg: String?) {
        loginError.value = ErrorModel.GoogleLogin(msg)
    }

    /**
     * The registered flag decides what a successful verification does: fetch the account, or emit
     * an empty Account().
     */
    fun verifyEmail(registered: Boolean) {
        verifyError.value = null
        loading.value = true

        api.verifyEmail(email.value, pin.value)
            .E(VerifyEmailCallback(registered, this))
    }

    // - - - - - - - - - - - - - - -- - - - -
    // PRIVATE METHODS
    // - - - - - - - - - - - - - - -- - - - -

    private fun isEmailValid(): Boolean {
        // Null and empty values are rejected before the matcher sees them.
        return !email.value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.value).matches()
    }

    /**
     * A name made only of spaces passes this check.
     */
    private fun isNameValid() = !name.value.isNullOrEmpty()

}
