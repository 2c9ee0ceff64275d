/*
 * Turns call-product responses from the rates repository into LiveData for a bundle screen: a list
 * of destination countries, the packs and virtual SIB bundles for one country, and order results.
 * Each request runs on the IO scheduler and is observed on the main thread, with its Disposable
 * kept in one container that is cleared when the ViewModel is cleared. filteredCountries is
 * derived from countries and countryCodes. loadProducts records the active bundle, and
 * purchaseBundle reads it, so calling loadProducts first changes what a purchase does.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts.UserPrefs
import app.repository.FreeCodeRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import auth.token.ErrorParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.CallProducts
import com.welvalia.welvalia.model.CallProductsResponse
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.OrderRequest
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.RateBundle
import com.welvalia.welvalia.model.RateBundlePack
import com.welvalia.welvalia.model.VirtualSimBundle

class CallBundleViewModel(
  private val systemCountry: String,
  private val account: Account,
  private val userManager: UserPrefs,
  private val repository: WelvaliaRepository,
  private val orderRepository: OrderApi,
  private val ratesRepository: ProductRepository,
  private val codeRepository: FreeCodeRepository
) : ViewModel() {

  val countries = MutableLiveData<List<CallBundleCountry>>()
  val loading = MutableLiveData<Boolean>().apply { value = false }
  val submitting = MutableLiveData<Boolean>().apply { value = false }
  val error = MutableLiveData<ErrorModel>()
  val limitReached = SingleLiveEvent<Boolean>()
  val paymentOrder = SingleLiveEvent<OrderResponse>()
  val freeOrder = SingleLiveEvent<OrderResponse>()
  private val emptyEvent = SingleLiveEvent<Void>()
  val products = MutableLiveData<CallProducts>()
  private val selectedBundle = SingleLiveEvent<RateBundle>()
  /**
   * Set by loadProducts to the last bundle in the response flagged active, looked up across all
   * destinations rather than just the requested country; while non-null, purchaseBundle places no
   * order.
   */
  private var activeBundle: RateBundle? = null
  private val countryCodes = MutableLiveData<List<String>>()
  val filteredCountries = MediatorLiveData<List<CallBundleCountry>>()
  val selectedCountry = SingleLiveEvent<String>()
  private val disposables = CompositeDisposable()


  init {
    // Both sources run the same recomputation, so a change to either the code filter or the
    // country list refreshes filteredCountries; MediatorLiveData observes these sources only while
    // it has active observers.
    filteredCountries.addSource(countryCodes) {
      filteredCountries.value =
          filterCountries(countryCodes, countries)
    }
    filteredCountries.addSource(countries) {
      filteredCountries.value =
          filterCountries(countryCodes, countries)
    }
  }

  private fun currentLanguage(): String {
    return userManager.language
  }

  private fun hideProgress() {
    loading.value = false
  }

  private fun postError(errorModel: ErrorModel?) {
    error.value = errorModel
  }

  private fun showProgress() {
    loading.value = true
  }

  /**
   * Three paths: an active bundle only emits selectedBundle; a free bundle redeems the code
   * through codeRepository and emits freeOrder; any other bundle starts an order carrying the
   * coupon and emits paymentOrder. submitting is true from subscription until a result or an error
   * arrives.
   */
  fun purchaseBundle(rateBundle: RateBundle, code: String?) {
    error.value = null
    val activeBundle = this.activeBundle
    if (activeBundle != null) {
      selectedBundle.value = activeBundle
    } else if (rateBundle.isFree) {
      codeRepository.applyFreeCode(rateBundle.id, code)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object :
              Observer<OrderResponse> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
              disposables.add(d)
              submitting.value = true
            }

            override fun onNext(`object`: OrderResponse) {
              freeOrder.value = `object`
              submitting.value = false
            }

            // An HttpException is turned into a model by ErrorParser; any other failure gets a
            // default ErrorModel, so observers of error always receive a non-null value on
            // failure.
            override fun onError(throwable: Throwable) {
              if (throwable is HttpException) {
                postError(ErrorParser.parseError(throwable))
              } else {
                postError(ErrorModel())
              }
              submitting.value = false
            }
          })
    } else {
      val request = OrderRequest()
      request.bundleId = rateBundle.id
      request.coupon = code
      orderRepository.startOrder(request)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object :
              Observer<OrderResponse> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
              disposables.add(d)
              submitting.value = true
            }

            override fun onNext(`object`: OrderResponse) {
              submitting.value = false
              // paymentCount of 0, 1 or 2 emits the order with the chosen bundle attached; at 3 or
              // more no payment order is emitted.
              if (`object`.paymentCount < 3) {
                `object`.rateBundle = rateBundle
                paymentOrder.value = `object`
              } else {
                limitReached.clearValue()
              }
            }

            override fun onError(throwable: Throwable) {
              if (throwable is HttpException) {
                postError(ErrorParser.parseError(throwable))
              } else {
                postError(ErrorModel())
              }
              submitting.value = false
            }
          })
    }
  }

  /**
   * Checks the country-code filter list, not the loaded countries; it is false both when no filter
   * was set and when it is empty.
   */
  fun hasCountries(): Boolean {
    return if (countryCodes.value != null) {
      countryCodes.value!!.size > 0
    } else false
  }

  /**
   * Shares its request with loadProducts but collapses every bundle into one entry per destination
   * country.
   */
  fun loadCountries(code: String?) {
    error.value = null
    // Clearing the list first makes filteredCountries emit an empty result while the request is
    // pending.
    countries.value = emptyList()
    ratesRepository.getCallProducts(
      userManager.getAccountCountry(account),
      null,
      currentLanguage(),
      code
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object :
            Observer<CallProductsResponse> {
          override fun onComplete() {
          }

          override fun onSubscribe(d: Disposable) {
            disposables.add(d)
            showProgress()
          }

          override fun onNext(`object`: CallProductsResponse) {
            val countries = ArrayList<CallBundleCountry>()
            val all = `object`.rateBundles
            // Quadratic over the bundles: each bundle scans the whole list for matches on its
            // destination. For example, FR annual "Year" at 10% followed by FR regular "Month" at
            // 25% gives one entry, FR "Month" 25; when the second FR bundle is reached, FR is
            // already present and it is skipped.
            for (child in all) {
              val countryCode = child.destinationCountry
              var annual: String? = null
              var name: String? = null
              if (child.isAnnual) {
                annual = child.title
              } else {
                name = child.title
              }
              // One entry per destination: highest discount, first annual and regular titles
              var discount = child.discountPercents
              for (other in all) {
                if (other.destinationCountry.equals(child.destinationCountry, ignoreCase = true)) {
                  if (discount < other.discountPercents) {
                    discount = other.discountPercents
                  }
                  // Annual bundles only fill annual; name takes the first non-annual title.
                  if (other.isAnnual) {
                    if (annual == null) annual = other.title
                    continue
                  }
                  if (name == null) {
                    name = other.title
                  }
                }
              }
              // Countries match ignoring case, so "fr" and "FR" merge, and the stored code is
              // taken from whichever appears first.
              var countryAdded = false
              for (added in countries) {
                if (added.countryCode.equals(child.destinationCountry, ignoreCase = true)) {
                  countryAdded = true
                  break
                }
              }

              if (!countryAdded) {
                countries.add(
                  CallBundleCountry(
                    countryCode,
                    name ?: if (annual == null) "" else annual,
                    discount
                  )
                )
              }
            }

            this@CallBundleViewModel.countries.value = countries
            hideProgress()
          }

          override fun onError(throwable: Throwable) {
            if (throwable is HttpException) {
              postError(ErrorParser.parseError(throwable))
            } else {
              postError(ErrorModel())
            }
            hideProgress()
          }
        })
  }

  /**
   * Requests the same products as loadCountries, then keeps only the bundles for the given
   * country. Products are reset to null first, so observers can tell that a load is in progress.
   */
  fun loadProducts(country: String, code: String?) {
    error.value = null
    products.value = null
    ratesRepository.getCallProducts(
      userManager.getAccountCountry(account),
      null,
      currentLanguage(),
      code
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object :
            Observer<CallProductsResponse> {
          override fun onComplete() {
          }

          override fun onSubscribe(d: Disposable) {
            disposables.add(d)
            showProgress()
          }

          override fun onNext(`object`: CallProductsResponse) {
            val packs = ArrayList<RateBundlePack>()
            val numberBundles = ArrayList<VirtualSimBundle>()
            val bundles = ArrayList<RateBundle>()
            // Reset on every response, so a bundle that is no longer flagged active does not keep
            // blocking purchases.
            activeBundle = null
            for (child in `object`.rateBundles) {
              if (child.destinationCountry.equals(country, ignoreCase = true)) {
                bundles.add(child)
              }
              if (child.isActiveBundle) {
                activeBundle = child
              }
            }
            // Bundles are grouped into packs by RateBundlePack.isBundleFitsPack. When several
            // packs fit, the last one checked wins. Each pack has one annual and one regular slot,
            // and a later bundle for the same slot replaces the earlier one.
            for (child in bundles) {
              var pack: RateBundlePack? = null
              for (rateBundlePack in packs) {
                if (rateBundlePack.isBundleFitsPack(child)) {
                  pack = rateBundlePack
                }
              }
              if (pack == null) {
                pack = RateBundlePack()
                packs.add(pack)
              }
              if (child.isAnnual) {
                pack.annualBundle = child
              } else {
                pack.bundle = child
              }
            }
            // virtualSimBundles may be absent from the response; numberBundles then stays empty
            // rather than failing.
            if (`object`.virtualSimBundles != null) {
              for (child in `object`.virtualSimBundles) {
                if (country.equals(child.country.code, ignoreCase = true)) {
                  numberBundles.add(child)
                }
              }
            }
            products.value = CallProducts(packs, numberBundles)
            hideProgress()
          }

          override fun onError(throwable: Throwable) {
            if (throwable is HttpException) {
              postError(ErrorParser.parseError(throwable))
            } else {
              postError(ErrorModel())
            }
            hideProgress()
          }
        })
  }

  fun setCountryCodes(input: List<String>?) {
    countryCodes.value = input
  }

  /**
   * With no code list, all countries pass through unfiltered. With codes but no countries, the
   * result is null. Otherwise only countries whose code is in the list are kept, using exact
   * case-sensitive matching. For example, codes ["DE"] with countries DE, FR gives [DE], while
   * codes ["de"] gives [].
   */
  fun filterCountries(
    input: LiveData<List<String>>,
    data: LiveData<List<CallBundleCountry>>
  ): List<CallBundleCountry>? {
    return if (input.value != null) {
      if (data.value != null) {
        val filtered = ArrayList<CallBundleCountry>()
        for (child in data.value!!) {
          if (input.value!!.contains(child.countryCode)) {
            filtered.add(child)
          }
        }

        filtered
      } else {
        null
      }
    } else {
      data.value
    }
  }

  fun selectCountry(country: String) {
    selectedCountry.value = country
  }

  /**
   * Clearing disposes every subscription still pending, so no callback writes LiveData after the
   * ViewModel is gone.
   */
  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

  class Factory(
    private val systemCountry: String,
    private val account: Account,
    private val userManager: UserPrefs,
    private val repository: WelvaliaRepository,
    private val orderRepository: OrderApi,
    private val ratesRepository: ProductRepository,
    private val codeRepository: FreeCodeRepository
  ) :
      ViewModelProvider.Factory {

    /**
     * The same dependencies are passed straight through; the cast is unchecked but holds because
     * the class was checked with isAssignableFrom, and any other class is rejected.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return if (modelClass.isAssignableFrom(CallBundleViewModel::class.java)) {
        CallBundleViewModel(
          systemCountry,
          account, userManager, repository, orderRepository, ratesRepository, codeRepository
        )
            as T
      } else {
        throw IllegalArgumentException("Unknown ViewModel class")
      }
    }
  }
}
