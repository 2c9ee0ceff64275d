/*
 * Holds the state of a screen that rates a call to phoneTo and may then send a written report.
 * submitRating posts the first star rating through the repository. Ratings of 4 or more finish at
 * once. Lower ratings keep the id returned by the server so that submitReport can patch that
 * feedback with the chosen rating and text. Both requests run on the io scheduler and report back
 * on the main thread through observers. Those observers drive loading and error, and they set
 * submitting once the screen may close. logout and beginSubmitting set submitting without any
 * request.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts.UserPrefs
import app.repository.ProductRepository
import auth.token.ErrorParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.Feedback
import io.reactivex.Observer
import retrofit2.Response
import io.reactivex.disposables.Disposable

/**
 * ViewModel that helps managing feedback screen status.
 */
class CallFeedbackViewModel(
    private val repository: ProductRepository,
    private val userManager: UserPrefs,
    private val phoneTo: String
) : ViewModel() {

    /**
     * Set true in each observer's onSubscribe and back to false on either result or error.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the ErrorParser result for an HttpException and a default ErrorModel for any other
     * failure, and is null while a request is running or after it succeeds.
     */
    val error = MutableLiveData<ErrorModel?>()
    /**
     * Null means no post has been sent yet, or the last post failed; submitRating picks its branch
     * from this.
     */
    val selectedRating = MutableLiveData<Int?>()
    val feedbackText = MutableLiveData<String?>()
    /**
     * Only a successful post with a rating below 4 fills this; it is the id later sent to
     * patchFeedback.
     */
    val ratingId = MutableLiveData<String?>()
    /**
     * Only ever set to true in this class.
     */
    val submitting = MutableLiveData<Boolean>()

    /**
     * Starting the text at "" means submitReport sends an empty string rather than null when
     * nothing was typed.
     */
    init {
        loading.value = false
        feedbackText.value = ""
    }

    //send new feedback
    fun submitRating(rating: Int) {
        error.value = null
        // selectedRating is set before the request goes out, so a second call made while the post
        // is in flight also takes the else branch. A failed post clears it, so the next star posts again.
        if (selectedRating.value == null) {
            selectedRating.value = rating
            ratingId.value = null
            // The observer captures this rating, so its branch on success does not depend on later
            // changes to selectedRating.
            repository.postFeedback(rating, phoneTo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPostFeedbackEvent(rating))
        } else {
            // No request here: for example, after 2 was posted, tapping 3 only changes the value
            // that submitReport will send.
            selectedRating.value = rating
        }
    }

    //modify sent feedback
    fun submitReport() {
        // Does nothing when no rating is selected, as after a failed post. ratingId is null until a
        // post for a rating below 4 succeeds, and it is passed on as is.
        error.value = null
        selectedRating.value?.let {
            repository.patchFeedback(ratingId.value, it, feedbackText.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPatchFeedbackEvent())
        }
    }

    private fun showSubmitting() {
        submitting.value = true
    }

    private fun hideLoading() {
        loading.value = false
    }

    private fun postError(errorModel: ErrorModel?) {
        error.value = errorModel
    }

    private fun showLoading() {
        loading.value = true
    }

    /**
     * For example, a successful post of 5 sets submitting, while a post of 2 stores
     * feedback.ratingId and leaves the screen open for a report.
     */
    private fun getPostFeedbackEvent(rating: Int): Observer<Feedback> {
        return object : Observer<Feedback> {
            override fun onSubscribe(disposable: Disposable) {
                postError(null)
                showLoading()
            }

            override fun onError(error: Throwable) {
                if (error is HttpException) {
                    postError(ErrorParser.parseError(error))
                } else {
                    postError(ErrorModel())
                }
                // Clearing the rating lets the next tap take the posting branch again instead of
                // only updating the local value.
                selectedRating.value = null
                hideLoading()
            }

            override fun onComplete() {
            }

            override fun onNext(feedback: Feedback) {
                hideLoading()
                // Ratings 4 and 5 need no report, so the screen can finish right away.
                if (rating >= 4) {
                    showSubmitting()
                } else {
                    //store feedback for id check on further changes
                    ratingId.value = feedback.ratingId
                }
            }
        }
    }

    /**
     * A successful patch finishes the screen; a failed one leaves selectedRating and ratingId as
     * they were, so submitReport can be tried again.
     */
    private fun getPatchFeedbackEvent(): Observer<Response<Void>> {
        return object : Observer<Response<Void>> {
            override fun onSubscribe(disposable: Disposable) {
                postError(null)
                showLoading()
            }

            override fun onError(error: Throwable) {
                if (error is HttpException) {
                    postError(ErrorParser.parseError(error))
                } else {
                    postError(ErrorModel())
                }
                hideLoading()
            }

            override fun onComplete() {
            }

            override fun onNext(response: Response<Void>) {
                hideLoading()
                showSubmitting()
            }
        }
    }

    fun beginSubmitting() {
        showSubmitting()
    }

    /**
     * Stores the don't-ask preference before signalling that the screen may finish.
     */
    fun logout() {
        userManager.markDontAskRateCall()
        showSubmitting()
    }

    class CallFeedbackViewModelFactory(
        private val repository: ProductRepository,
        private val userManager: UserPrefs,
        private val phoneTo: String
    ) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds the view model with the factory's repository, preferences and number; any
            // other requested class is rejected.
            if (modelClass.isAssignableFrom(CallFeedbackViewModel::class.java)) {
                return CallFeedbackViewModel(
                    repository,
                    userManager,
                    phoneTo
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
