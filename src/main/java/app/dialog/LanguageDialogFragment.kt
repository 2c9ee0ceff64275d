/*
 * Presents a full-screen list of app languages and applies the chosen one by saving its code and
 * recreating the host activity. onCreateView inflates the binding, onViewCreated then fills the
 * RecyclerView through setupLanguageList, and onActivityCreated stretches the dialog window over
 * the whole screen. A row is marked current when its code matches the stored language. Tapping a
 * row calls back into selectLanguage through the view holder factory.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import app.databinding.ListCardBinding
import app.onboarding.login.LanguageViewHolder
import app.resources.DrawableRes
import app.resources.ResourceIds
import com.welvalia.welvalia.model.Language

class LanguageDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView. setupLanguageList reads it, so the list can only be built after
     * the view is inflated.
     */
    private lateinit var binding: ListCardBinding
    private lateinit var adapter: ItemAdapter

    /**
     * The comparison ignores case, so a stored "EN" still marks the "en" row as current.
     */
    private fun isCurrentLanguage(lang : String) : Boolean {
        return (lang.equals(appRepository.language, ignoreCase = true))
    }

    /**
     * Dismisses first, then saves the code and recreates the activity so its resources reload in
     * the new language. The recreate is skipped when activity is null.
     */
    fun selectLanguage(lang : Language) {
        dismiss()
        appRepository.setLanguage(activity, lang.code)

        val activity = activity

        activity?.recreate()
    }

    fun setupLanguageList() {
        adapter = ItemAdapter(
            LanguageViewHolder.Factory(
                ::selectLanguage
            )
        )
        // Rows appear in this order. Each row's current flag is computed once here, so it changes
        // only when the list is rebuilt.
        adapter.setItems(arrayListOf(
            Language("en", DrawableRes.flagEn, getString(ResourceIds.languageEn),
                isCurrentLanguage("en")),
            Language("ee", DrawableRes.flagEe, getString(ResourceIds.languageEe),
                isCurrentLanguage("ee")),
            Language("de", DrawableRes.flagDe, getString(ResourceIds.languageDe),
                isCurrentLanguage("de")),
            Language("pl", DrawableRes.flagPl, getString(ResourceIds.languagePl),
                isCurrentLanguage("pl")),
            Language("ro", DrawableRes.flagRo, getString(ResourceIds.languageRo),
                isCurrentLanguage("ro")),
            Language("ru", DrawableRes.flagRu, getString(ResourceIds.languageRu),
                isCurrentLanguage("ru")),
            Language("lv", DrawableRes.flagLv, getString(ResourceIds.languageLv),
                isCurrentLanguage("lv")),
            Language("lt", DrawableRes.flagLt, getString(ResourceIds.languageLt),
                isCurrentLanguage("lt")),
            Language("ua", DrawableRes.flagUa, getString(ResourceIds.languageUa),
                isCurrentLanguage("ua"))
        ))
        val ofOrItemsLC = binding.recyclerView
        val linearLayoutManager = LinearLayoutManager(requireContext())
        ofOrItemsLC.layoutManager = linearLayoutManager
        // Takes the layout manager's orientation, vertical by default, so the dividers fall
        // between rows.
        val dividerItemDecoration =
            DividerItemDecoration(
                ofOrItemsLC.context,
                linearLayoutManager.orientation
            )

        // Throws if the divider drawable cannot be resolved.
        val divider = ContextCompat.getDrawable(ofOrItemsLC.context, DrawableRes.divider)!!
        dividerItemDecoration.setDrawable(divider)
        ofOrItemsLC.addItemDecoration(dividerItemDecoration)
        ofOrItemsLC.adapter = adapter
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(): LanguageDialogFragment {
            return LanguageDialogFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog and its window exist by this point. Both are force-unwrapped, so this throws
        // if either is missing.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListCardBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        binding.lifecycleOwner = this
        // The icon acts as the close button.
        binding.icon.setOnClickListener { dismiss() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLanguageList()
    }
}
