/*
 * Shows an onboarding screen with a tutorial pager that moves forward on its own, plus buttons
 * that open a language dialog or lead to email entry or rates on the hosting RegistrationActivity.
 * A Timer thread fires every five seconds and posts the slide step to a main-looper handler, so
 * the pager is only touched on the UI thread. Auto-sliding starts in onViewCreated and is
 * cancelled in onDestroyView. It also stops as soon as the user drags the pager. The page
 * indicators follow each selected page.
 */
package app.onboarding.login

import tutorial.TutorialPagerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.databinding.LanguageChatBinding
import app.dialog.LanguageDialogFragment
import app.phone.BaseContactFragment
import app.resources.DrawableRes
import app.resources.StringRes
import com.welvalia.welvalia.model.Language
import com.welvalia.welvalia.ui.RegistrationActivity
import java.util.Timer
import java.util.TimerTask

class OnboardingSliderFragment : BaseContactFragment() {

    // region UI

    lateinit var binding: LanguageChatBinding

    // endregion

    // region Data

    // slider
    private var timer = Timer()

    // endregion

    // region Helper

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Moves forward one page with animation. With count 3 and current page 2, next is 3, which is
     * not below count, so it wraps to page 0. If there is no adapter, count is 0, so any position
     * wraps to 0.
     */
    private val slideRunnable = Runnable {
        val position = binding.mPager.currentItem
        val count = binding.mPager.adapter?.count ?: 0
        val next = position + 1

        if (next >= count) {
            binding.mPager.setCurrentItem(0, true)
        } else {
            binding.mPager.setCurrentItem(next, true)
        }
    }

    // endregion

    // region Init

    private fun getSavedLanguage(): Language {
        // Maps the stored language code to the Language shown on the language button. Any code not
        // listed here, including null, falls back to English.
        val language = when (settings.language) {
            "de" -> Language("de", DrawableRes.flag_de, getString(StringRes.language_de), true)
            "ee" -> Language("ee", DrawableRes.flag_ee, getString(StringRes.language_ee), true)
            "lt" -> Language("lt", DrawableRes.flag_lt, getString(StringRes.language_lt), true)
            "lv" -> Language("lv", DrawableRes.flag_lv, getString(StringRes.language_lv), true)
            "pl" -> Language("pl", DrawableRes.flag_pl, getString(StringRes.language_pl), true)
            "ro" -> Language("ro", DrawableRes.flag_ro, getString(StringRes.language_ro), true)
            "ru" -> Language("ru", DrawableRes.flag_ru, getString(StringRes.language_ru), true)
            "ua" -> Language("ua", DrawableRes.flag_ua, getString(StringRes.language_ua), true)
            else -> Language("en", DrawableRes.flag_en, getString(StringRes.language_en), true)
        }
        return language
    }

    // endregion

    // region Life Cycle

    private fun startAutoSlide() {
        // A cancelled Timer cannot schedule again, so each start creates a fresh one. The first
        // tick comes 5000 ms after start and then repeats every 5000 ms.
        timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                handler.post(slideRunnable)
            }
        }, 5000, 5000)
    }

    private fun stopAutoSlide() {
        // Nothing in this class restarts the timer after a drag, so the pager stays manual until
        // the view is created again.
        timer.cancel()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LanguageChatBinding.inflate(inflater, container, false)
        val activity = activity as RegistrationActivity?
        binding.chatEnabled = activity?.getResendEnabled()

        // language button
        binding.mButtonsLayout.setOnClickListener {
            // The dialog is shown on the activity's fragment manager, tagged with its class's
            // simple name.
            LanguageDialogFragment.newInstance().show(requireActivity().supportFragmentManager, LanguageDialogFragment::class.java.simpleName)
        }

        binding.language = getSavedLanguage()

        // registration button
        binding.mButtonPrimary.setOnClickListener { (requireActivity() as RegistrationActivity).showEmailEntry() }

        binding.mButtonSecondary.setOnClickListener { (requireActivity() as RegistrationActivity).showRates() }

        // pager
        binding.mPager.setOffscreenPageLimit(5)

        binding.mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.mPageIndicators.setSelectedIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Only a user drag stops auto-sliding. The timer's own animated setCurrentItem
                // moves pass through the settling state, not dragging, so they leave it running.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoSlide()
                }
            }
        })

        val adapter = TutorialPagerAdapter(inflater)
        binding.mPager.setAdapter(adapter)
        // The indicator count is set to 3 directly rather than read from the adapter's count.
        binding.mPageIndicators.setIndicatorCount(3)
        binding.mPageIndicators.setSelectedIndex(binding.mPager.currentItem)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the start in onViewCreated, so each created view runs at most one live timer.
        stopAutoSlide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startAutoSlide()
    }

    // endregion

    companion object{
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): OnboardingSliderFragment {
            val args = Bundle()
            val fragment = OnboardingSliderFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
