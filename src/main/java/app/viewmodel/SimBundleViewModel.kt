/*
 * Holds the screen state for browsing and buying virtual SIM bundles as LiveData that a view
 * observes: busy flags, errors and one-shot events. loadCountries and loadBundles each fetch the
 * bundle list on the io scheduler and reduce it on the main thread. loadCountries reduces it to
 * one entry per country with its best discount, and loadBundles to the bundles of a single
 * country. countryResults is recomputed from selectedCodes and bundleCountries whenever either
 * changes. purchaseBundle fetches the account and then places the order. Every subscription goes
 * into one CompositeDisposable, which onCleared clears.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import auth.token.ErrorParser
import io.reactivex.Observer
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.OrderRequest
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.VirtualSimBundle
import com.welvalia.welvalia.model.VirtualSimOrderResponse

class SimBundleViewModel(
	private val repository: WelvaliaRepository,
	private val orderRepository: OrderApi,
) : ViewModel() {
	/**
	 * Used only by purchaseBundle: it is set true when the account fetch subscribes and false on
	 * every outcome of either request.
	 */
	val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
	/**
	 * Each operation first sets null here, so a stale error is cleared before the new attempt.
	 */
	val errors: SingleLiveEvent<ErrorModel?> = SingleLiveEvent()

	val orderResult: SingleLiveEvent<VirtualSimOrderResponse> = SingleLiveEvent()
	val limitReached: SingleLiveEvent<Boolean> = SingleLiveEvent()
	val bundleCountries = MutableLiveData<List<CallBundleCountry>>()
	/**
	 * Set and cleared by loadCountries and loadBundles, separately from loading.
	 */
	val refreshing = MutableLiveData<Boolean>(false)
	val selectedCountry = SingleLiveEvent<String>()
	val resetEvent = SingleLiveEvent<Void>()
	val filteredBundles = MutableLiveData<List<VirtualSimBundle>>()

	/**
	 * A null value lets every country through filterCountries, while an empty list lets none
	 * through; hasSelectedCodes reports false for both.
	 */
	private val selectedCodes = MutableLiveData<List<String>?>()
	/**
	 * Collects the Disposables of all requests so that onCleared can drop them together.
	 */
	private val disposables = CompositeDisposable()

	// Re-filters the countries whenever the selection or the loaded countries change
	val countryResults: MediatorLiveData<List<CallBundleCountry>?> =
		MediatorLiveData<List<CallBundleCountry>?>()
			.apply {
				// Both sources run the same computation on the current values of both fields, so
				// the result is null until bundleCountries holds a list.
				addSource(selectedCodes) {
					setValue(
						filterCountries(
							selectedCodes,
							bundleCountries
						)
					)
				}
				addSource(bundleCountries) {
					setValue(
						filterCountries(
							selectedCodes,
							bundleCountries
						)
					)
				}
			}

	private fun hideRefreshing() {
		refreshing.setValue(false)
	}

	private fun postError(errorModel: ErrorModel?) {
		errors.setValue(errorModel)
	}

	private fun showRefreshing() {
		refreshing.setValue(true)
	}

	fun purchaseBundle(
		simBundle: VirtualSimBundle,
		coupon: String?
	) {
		errors.setValue(null)
		// The order request is subscribed inside onNext, so it starts only after the account
		// arrives; its Disposable joins the same composite.
		repository.fetchCurrentAccount()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<Account> {
				override fun onSubscribe(d: Disposable) {
					disposables.add(d)
					loading.setValue(true)
				}

				// The account is fetched first for its personal data: a bundle that needs it asks for
				// the personal-data form (resetEvent) instead of starting the order.
				override fun onNext(account: Account) {
					if (simBundle.isPersonalDataRequired && !account.hasPersonalData()) {
						loading.setValue(false)
						resetEvent.clearValue()
						return
					}
					val body = OrderRequest()
					body.bundleId = simBundle.id
					body.coupon = coupon
					orderRepository.newBundleOrder(body, true)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(object : Observer<OrderResponse> {
							override fun onNext(t: OrderResponse) {
								loading.setValue(false)
								// For example, paymentCount 2 sends the response paired with the
								// chosen bundle to orderResult, while 3 or more signals
								// limitReached instead.
								if (t.paymentCount < 3) {
									orderResult.setValue(
										VirtualSimOrderResponse(
											t,
											simBundle
										)
									)
								} else {
									limitReached.clearValue()
								}
							}

							override fun onSubscribe(d: Disposable) {
								disposables.add(d)
							}

							// An HttpException is parsed by ErrorParser for the server's error
							// body, and any other failure gets a default ErrorModel; loading is
							// cleared afterwards.
							override fun onError(e: Throwable) {
								if (e is HttpException) {
									postError(ErrorParser.parseError(e))
								} else {
									postError(ErrorModel())
								}
								loading.setValue(false)
							}

							override fun onComplete() {
							}
						})
				}

				override fun onError(e: Throwable) {
					if (e is HttpException) {
						postError(ErrorParser.parseError(e))
					} else {
						postError(ErrorModel())
					}
					loading.setValue(false)
				}
				override fun onComplete() {
				}

			})
	}


	fun hasSelectedCodes(): Boolean {
		// Returns true only for a non-null, non-empty list.
		return selectedCodes.getValue() != null && selectedCodes.getValue()!!.size > 0
	}

	fun loadCountries(code: String?) {
		errors.setValue(null)
		// Emptying the list first makes countryResults recompute to an empty list while the
		// request runs.
		bundleCountries.setValue(emptyList())
		repository.getVirtualSimBundles(code)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<List<VirtualSimBundle>> {
				override fun onSubscribe(d: Disposable) {
					disposables.add(d)
					showRefreshing()
				}

				override fun onNext(t: List<VirtualSimBundle>) {
					val bundles = ArrayList<CallBundleCountry>()
					// precompute greatest percentage discount
					run {
						// For each bundle, the whole list is scanned for the same country code,
						// ignoring case, to find the highest discountPercents. This costs
						// quadratic time in the list size. For example, [NL 10, nl 25, DE 5]
						// yields NL with 25 and DE with 5.
						t.forEach { x ->
							val greatest: Int = x.discountPercents
							var best: Int = greatest
							for (other in t) {
								if (other.country.code.equals(
										x.country.code,
										ignoreCase = true
									)
								) {
									if (best < other.discountPercents) {
										best = other.discountPercents
									}
								}
							}
							// Only the first bundle met for a code is added, so its code spelling
							// and title are the ones kept.
							var alreadyContains = false
							for (country in bundles) {
								if (country.countryCode.equals(
										x.country.code,
										ignoreCase = true
									)
								) {
									alreadyContains = true
									break
								}
							}
							if (!alreadyContains) {
								bundles.add(
									CallBundleCountry(
										x.country.code,
										x.title,
										best
									)
								)
							}
						}
					}
					bundleCountries.setValue(bundles)
					hideRefreshing()
				}

				override fun onError(e: Throwable) {
					if (e is HttpException) {
						postError(ErrorParser.parseError(e))
					} else {
						postError(ErrorModel())
					}
					hideRefreshing()
				}

				override fun onComplete() {
				}
			})
	}

	fun loadBundles(countryCode: String?, code: String?) {
		errors.setValue(null)
		// Unlike loadCountries, the previous filteredBundles stays in place until the response
		// arrives.
		repository.getVirtualSimBundles(code)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<List<VirtualSimBundle>> {
				override fun onSubscribe(d: Disposable) {
					disposables.add(d)
					showRefreshing()
				}

				override fun onNext(t: List<VirtualSimBundle>) {
					val bundles = ArrayList<VirtualSimBundle>()
					for (item in t) {
						// The match ignores case, so a countryCode of "nl" also keeps "NL"
						// bundles.
						if (item.country.code.equals(countryCode, ignoreCase = true)) {
							bundles.add(item)
						}
					}
					filteredBundles.setValue(bundles)
					hideRefreshing()
				}

				override fun onError(e: Throwable) {
					if (e is HttpException) {
						postError(ErrorParser.parseError(e))
					} else {
						postError(ErrorModel())
					}
					hideRefreshing()
				}

				override fun onComplete() {
				}
			})
	}

	fun setSelectedCodes(input: List<String>?) {
		selectedCodes.setValue(input)
	}

	// Without a selection all countries pass; otherwise only the selected codes are kept
	fun filterCountries(
		input: LiveData<List<String>?>,
		data: LiveData<List<CallBundleCountry>>
	): List<CallBundleCountry>? {
		if (input.getValue() == null) {
			return data.getValue()
		}
		var result: ArrayList<CallBundleCountry>? = null
		val currencies = data.getValue()
		if (currencies != null) {
			result = ArrayList<CallBundleCountry>()
			for (c in currencies) {
				// The match here is exact and case-sensitive, unlike the grouping in
				// loadCountries. For example, the selection ["NL"] keeps "NL" but drops "nl".
				if (input.getValue()!!.contains(c.countryCode)) {
					result.add(c)
				}
			}
		}
		return result
	}

	fun selectCountry(country: String) {
		selectedCountry.setValue(country)
	}


	override fun onCleared() {
		// Disposes every pending request, so no callback writes to the LiveData once the ViewModel
		// is gone.
		disposables.clear()
		super.onCleared()
	}

	/**
	 * Lets a ViewModelProvider build this ViewModel with its two constructor arguments.
	 */
	class VirtualSimViewModelFactory(
		private val repository: WelvaliaRepository,
		private val orderRepository: OrderApi
	) : ViewModelProvider.Factory {

		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
			// isAssignableFrom also accepts a supertype such as ViewModel; any unrelated class
			// throws.
			if (modelClass.isAssignableFrom(SimBundleViewModel::class.java)) {
				return SimBundleViewModel(repository, orderRepository) as T
			}
			throw IllegalArgumentException("Unknown ViewModel class")
		}
	}
}
