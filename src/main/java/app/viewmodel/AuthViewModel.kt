/*
 * Drives the email, Google and Facebook sign-in and registration screens by sending asynchronous
 * Retrofit requests and publishing each outcome through LiveData fields that the UI observes. Each
 * public method clears its error field, sets loading to true and enqueues a call. The nested
 * callback classes then reset loading and either store an ErrorModel in the matching error field
 * or save a User through userManager and post the Account to accountResult. The email and pin
 * fields carry state between steps: verifyEmail, register and the account fetches all read them,
 * so they must be filled first. An unknown user is reported by posting an empty Account, not an
 * error.
 */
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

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
     * Lets ViewModelProvider build an AuthViewModel with its two constructor dependencies, which
     * the default no-argument factory cannot supply.
     */
    class AuthViewModelFactory(
        private val api: WelvaLiaAPI,
        private val userManager: UserPrefs
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts AuthViewModel itself or any supertype of it requested as
            // modelClass, so the unchecked cast to T holds in every case that reaches the return.
            if (modelClass.isAssignableFrom(AuthViewModel::class.java)) {
                return AuthViewModel(api, userManager) as T
            }
            // Any other requested class is rejected here rather than returning an instance of the
            // wrong type.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


    /**
     * Handles the account fetch that register() starts after a successful registration; it reports
     * problems in registerError and builds the stored User from the view model's current email and
     * pin.
     */
    private class RegisterAccountCallback(private val viewModel: AuthViewModel)
        : Callback<Account> {

        override fun onFailure(call: Call<Account>, t: Throwable) {
            // loading is cleared on every path through this callback, so the progress state ends
            // whether the failure came from the network or from parsing.
            viewModel.loading.value = false

            // Retrofit reports transport problems as IOException; any other Throwable, including a
            // parse exception passed in from onResponse, becomes a plain ErrorModel.
            if (t is IOException) {
                viewModel.registerError.value = ErrorModel.NoInternet()
            } else {
                viewModel.registerError.value = ErrorModel()
            }
        }

        override fun onResponse(call: Call<Account>, response: Response<Account>) {
            viewModel.loading.value = false

            // isSuccessful covers HTTP 2xx, but the body can still be null: a 204 with no body
            // stores User(null, email, pin, false) and posts null to accountResult.
            if (response.isSuccessful()) {

                val account = response.body()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, viewModel.email.value, viewModel.pin.value, phoneValid)
                // The user is saved and marked confirmed before accountResult fires, so observers
                // that react to the result already find the stored user.
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    // If the error body is not valid JSON, Gson throws and the exception goes to
                    // onFailure, which yields a generic ErrorModel; an empty body makes Gson
                    // return null, leaving registerError null.
                    val err = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                    viewModel.registerError.value = err
                } catch (e: Exception) {
                    onFailure(call, e)
                }
            }
        }
    }

    /**
     * Finishes a Facebook login for a user the backend already knows; email and pin come from the
     * social login response, so the view model's email and pin fields are left untouched on this
     * path.
     */
    private class FacebookAccountCallback(
        private val viewModel: AuthViewModel,
        private val email: String?,
        private val pin: String?
    ) : Callback<Account> {

        override fun onFailure(call: Call<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.loginError.value = ErrorModel.NoInternet()
            } else {
                viewModel.loginError.value = ErrorModel()
            }
        }

        override fun onResponse(call: Call<Account>, response: Response<Account>) {
            viewModel.loading.value = false

            if (response.isSuccessful()) {

                val account = response.body()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, email, pin, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                    viewModel.loginError.value = err
                } catch (e: Exception) {
                    onFailure(call, e)
                }
            }
        }
    }

    /**
     * Google counterpart of FacebookAccountCallback, with the same steps and the same use of
     * loginError.
     */
    private class GoogleAccountCallback(
        private val viewModel: AuthViewModel,
        private val email: String?,
        private val pin: String?
    ) : Callback<Account> {

        override fun onFailure(call: Call<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.loginError.value = ErrorModel.NoInternet()
            } else {
                viewModel.loginError.value = ErrorModel()
            }
        }

        override fun onResponse(call: Call<Account>, response: Response<Account>) {
            viewModel.loading.value = false

            if (response.isSuccessful()) {

                val account = response.body()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                val user = User(alias, email, pin, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                    viewModel.loginError.value = err
                } catch (e: Exception) {
                    onFailure(call, e)
                }
            }
        }
    }

    /**
     * registered decides what happens after the email check passes: fetch the existing account, or
     * end the flow with an empty Account.
     */
    private class VerifyEmailCallback(
        private val registered: Boolean,
        private val viewModel: AuthViewModel
    ) : Callback<EmptyResponse> {

        override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.verifyError.value = ErrorModel.NoInternet()
            } else {
                viewModel.verifyError.value = ErrorModel()
            }
        }

        override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
            // In the registered branch loading is deliberately left true, because a second request
            // is still running and VerifyAccountCallback clears it.
            if (response.isSuccessful()) {

                if (registered) {
                    // Will trigger [VerifyAccountCallback]
                    viewModel.api.getAccountByEmail(viewModel.email.value, viewModel.pin.value)
                            .enqueue(VerifyAccountCallback(viewModel))
                } else {
                    // Return an empty result
                    viewModel.accountResult.value = Account()
                    // Posting an empty Account rather than null is how the not-yet-registered case
                    // is reported after a passed check.
                    viewModel.loading.value = false
                }

            } else {
                // No further request follows a rejected verification, so loading is cleared before
                // the error is parsed.
                viewModel.loading.value = false
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                    viewModel.verifyError.value = err
                } catch (e: Exception) {
                    onFailure(call, e)
                }
            }
        }
    }

    /**
     * Second step of verifyEmail(true): it receives the account fetched by email and pin and
     * reports failures in verifyError rather than loginError.
     */
    private class VerifyAccountCallback(
        private val viewModel: AuthViewModel
    ) : Callback<Account> {

        override fun onFailure(call: Call<Account>, t: Throwable) {
            viewModel.loading.value = false

            if (t is IOException) {
                viewModel.verifyError.value = ErrorModel.NoInternet()
            } else {
                viewModel.verifyError.value = ErrorModel()
            }
        }

        override fun onResponse(call: Call<Account>, response: Response<Account>) {
            viewModel.loading.value = false

            if (response.isSuccessful()) {

                val account = response.body()
                val alias = account?.userAlias
                val phoneValid = account?.isPhoneReal ?: false
                // email and pin are read when the response arrives, not when the request was sent,
                // so edits made in between are what get stored.
                val user = User(alias, viewModel.email.value, viewModel.pin.value, phoneValid)
                viewModel.userManager.setUser(user)
                viewModel.userManager.setUserConfirmed(true)

                viewModel.accountResult.value = account

            } else {
                val gson = Gson()

                try {
                    val err = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                    viewModel.verifyError.value = err
                } catch (e: Exception) {
                    onFailure(call, e)
                }
            }
        }
    }

    // - - - - - - - - - - - - - - -- - - - -
    // PUBLIC VARIABLES
    // - - - - - - - - - - - - - - -- - - - -

    val loading = MutableLiveData<Boolean?>().apply { value = false }

    /**
     * Each flow has its own error field; the social logins and register clear only theirs, while
     * startEmailLogin clears all three.
     */
    val loginError = MutableLiveData<ErrorModel?>()
    val verifyError = MutableLiveData<ErrorModel?>()
    val registerError = MutableLiveData<ErrorModel?>()

    /**
     * Holds isRegistered from the init call on success and null on any failure or error response,
     * so null means unknown rather than unregistered.
     */
    val registeredResult = SingleLiveEvent<Boolean?>()
    val accountResult = SingleLiveEvent<Account?>()

    /**
     * Shared inputs for the multi-step flows, filled by the UI or, for an unregistered social
     * login, by the init response.
     */
    val email = MutableLiveData<String?>()
    val pin = MutableLiveData<String?>()
    val name = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()

    // - - - - - - - - - - - - - - -- - - - -
    // PUBLIC METHODS
    // - - - - - - - - - - - - - - -- - - - -

    fun startEmailLogin() {
        // All three error fields are reset because this call begins both the login and the
        // registration paths.
        loginError.value = null
        verifyError.value = null
        registerError.value = null

        // Validation runs before any request, so an invalid address never touches loading or the
        // network.
        if (!isEmailValid()) {
            loginError.value = ErrorModel.InvalidEmail()
            return
        }

        loading.value = true

        api.initWithEmail(email.value, userManager.language)
            .enqueue(object : Callback<RegistrationInitResponse> {
                override fun onFailure(call: Call<RegistrationInitResponse>, t: Throwable) {
                    loading.value = false
                    registeredResult.value = null

                    if (t is IOException) {
                        loginError.value = ErrorModel.NoInternet()
                    } else {
                        loginError.value = ErrorModel()
                    }
                }

                override fun onResponse(
                    call: Call<RegistrationInitResponse>,
                    response: Response<RegistrationInitResponse>
                ) {
                    // Neither branch clears loading itself; the assignment after the if does it
                    // for both.
                    if (response.isSuccessful()) {
                        // A successful response with a null body or a missing flag still yields
                        // null here.
                        registeredResult.value = response.body()?.isRegistered
                    } else {
                        registeredResult.value = null

                        val gson = Gson()
                        try {
                            loginError.value = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                        } catch (e: Exception) {
                            onFailure(call, e)
                        }
                    }

                    // This runs after both branches, including after onFailure() on a parse failure, where
                    // loading is already false.
                    loading.value = false
                }
            })
    }

    /**
     * Exchanges a Facebook token for the user's email, pin and name, then either fetches the
     * existing account or hands over to registration.
     */
    fun loginWithFacebook(token: String) {
        loginError.value = null
        loading.value = true

        api.initWithFacebook(token, userManager.language)
                .enqueue(object : Callback<SocialLoginInitResponse?> {

                    override fun onFailure(call: Call<SocialLoginInitResponse?>, t: Throwable) {
                        loading.value = false

                        if (t is IOException) {
                            loginError.value = ErrorModel.NoInternet()
                        } else {
                            loginError.value = ErrorModel()
                        }
                    }

                    override fun onResponse(
                        call: Call<SocialLoginInitResponse?>,
                        response: Response<SocialLoginInitResponse?>
                    ) {
                        if (response.isSuccessful()) {
                            val email = response.body()!!.email
                            val pin = response.body()!!.pin
                            val name = response.body()!!.name
                            // A missing isRegistered flag is treated as not registered, which
                            // sends the user down the registration path.
                            val registered = response.body()?.isRegistered ?: false

                            // loading stays true while the account fetch runs;
                            // FacebookAccountCallback clears it.
                            if (registered) {
                                api.getAccountByEmail(email, pin)
                                    .enqueue(FacebookAccountCallback(this@AuthViewModel, email, pin))

                            } else {
                                // The qualified this is needed because the local email, pin and
                                // name shadow the fields; storing them lets verifyEmail and
                                // register reuse the values.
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
                                loginError.value = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                            } catch (e: Exception) {
                                onFailure(call, e)
                            }
                        }
                    }
                })

    }

    /**
     * Same sequence as loginWithFacebook, but with the Google endpoint and GoogleAccountCallback.
     */
    fun loginWithGoogle(token: String) {
        loginError.value = null
        loading.value = true

        api.initWithGoogle(token, userManager.language)
                .enqueue(object : Callback<SocialLoginInitResponse?> {

                    override fun onFailure(call: Call<SocialLoginInitResponse?>, t: Throwable) {
                        loading.value = false

                        if (t is IOException) {
                            loginError.value = ErrorModel.NoInternet()
                        } else {
                            loginError.value = ErrorModel()
                        }
                    }

                    override fun onResponse(
                        call: Call<SocialLoginInitResponse?>,
                        response: Response<SocialLoginInitResponse?>
                    ) {
                        if (response.isSuccessful()) {
                            val email = response.body()!!.email
                            val pin = response.body()!!.pin
                            val name = response.body()!!.name
                            val registered = response.body()?.isRegistered ?: false

                            if (registered) {
                                api.getAccountByEmail(email, pin)
                                    .enqueue(GoogleAccountCallback(this@AuthViewModel, email, pin))

                            } else {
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
                                loginError.value = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                            } catch (e: Exception) {
                                onFailure(call, e)
                            }
                        }
                    }
                })
    }

    /**
     * Only the name is validated here; email, pin and password are sent exactly as the fields hold
     * them.
     */
    fun register() {
        registerError.value = null

        if (!isNameValid()) {
            registerError.value = ErrorModel.InvalidName()
            return
        }

        loading.value = true

        api.registerWithEmail(name.value, email.value, pin.value, password.value, userManager.language)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    loading.value = false

                    if (t is IOException) {
                        registerError.value = ErrorModel.NoInternet()
                    } else {
                        registerError.value = ErrorModel()
                    }
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // A Void success carries no account, so it is fetched separately with the same
                    // email and pin, and loading stays true until RegisterAccountCallback runs.
                    if (response.isSuccessful()) {
                        api.getAccountByEmail(email.value, pin.value)
                                .enqueue(RegisterAccountCallback(this@AuthViewModel))
                    } else {
                        loading.value = false

                        val gson = Gson()
                        try {
                            registerError.value = gson.fromJson(response.errorBody()?.charStream(), ErrorModel::class.java)
                        } catch (e: Exception) {
                            onFailure(call, e)
                        }
                    }
                }
            })
    }

    /**
     * Reports a failure from the social login step itself, so no request is made and loading is
     * not changed.
     */
    fun setFacebookLoginError(msg: String?) {
        loginError.value = ErrorModel.FacebookLogin(msg)
    }

    fun setGoogleLoginError(msg: String?) {
        loginError.value = ErrorModel.GoogleLogin(msg)
    }

    /**
     * The caller states whether the email is already registered, and VerifyEmailCallback uses that
     * to choose its step after a successful check.
     */
    fun verifyEmail(registered: Boolean) {
        verifyError.value = null
        loading.value = true

        api.verifyEmail(email.value, pin.value)
            .enqueue(VerifyEmailCallback(registered, this))
    }

    // - - - - - - - - - - - - - - -- - - - -
    // PRIVATE METHODS
    // - - - - - - - - - - - - - - -- - - - -

    private fun isEmailValid(): Boolean {
        return !email.value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.value).matches()
    }

    /**
     * Only null and empty are rejected, so a name of spaces passes.
     */
    private fun isNameValid() = !name.value.isNullOrEmpty()

}
