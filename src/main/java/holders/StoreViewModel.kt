/*
 * Binds one Recent to a data-bound list row. bind first sets the binding's lifecycle owner, recent
 * and presenter, then fills the title, status, icon, date, price and duration views directly, and
 * attaches three click handlers: call back, open history and toggle selection. The factory gives
 * every holder the same phone, callbacks and presenter, preferring the parent view's lifecycle
 * owner over the one it was given. Checking the box calls the presenter's addPending, and
 * unchecking it calls removePending.
 */
package holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.databinding.RecentItemBinding
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.util.DateFormatter
import app.util.PhoneUtils
import app.viewmodel.RecentCallsViewModel
import com.welvalia.welvalia.model.Recent
import com.welvalia.welvalia.model.RecentType

/**
 * One row of the recents list: the other party, the kind of call and the own line it used (shown
 * only when that line is not the user's own phone), the date, price and duration. A tap opens the
 * number's history; the call icon calls it back. The selection box is the presenter's pending list.
 */
class StoreViewModel(
    binding: RecentItemBinding,
    private val myPhone: String?,
    private val onCall: (Recent) -> Unit,
    private val onOpen: (Recent) -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val presenter: RecentCallsViewModel
) : BaseViewHolder<Recent, RecentItemBinding>(binding) {

    override fun bind(model: Recent) {
        val context = itemView.context
        // Data binding needs an owner to observe LiveData in the layout's expressions, so it is
        // set before the recent and presenter are handed over.
        binding.lifecycleOwner = lifecycleOwner
        binding.setRecent(model)
        binding.setPresenter(presenter)

        // The contact name wins; only when getNameToCallTo returns null is the raw number
        // formatted in international form instead.
        binding.titleText.text = model.getNameToCallTo(context)
            ?: PhoneUtils.formatInternational(context, model.phoneToCallTo)

        val ownLine = model.phoneToCallFrom
        // Outgoing and incoming each get their own label; every other type, missed included, falls
        // to the missed label.
        val label = when (model.type) {
            RecentType.OUTGOING -> ResourceIds.outgoingCall
            RecentType.INCOMING -> ResourceIds.incomingCall
            else -> ResourceIds.missedCall
        }
        // The chosen label is formatted with the own line as its argument, so the text names the
        // number the call went through.
        binding.statusText.text = context.getString(label, ownLine)
        // Both numbers are compared after stripFormatting, so the same number written with and
        // without spaces counts as the user's own phone, and the line stays hidden.
        binding.statusText.visibility =
            if (PhoneUtils.stripFormatting(ownLine) != PhoneUtils.stripFormatting(myPhone)) View.VISIBLE else View.GONE
        // Only MISSED gets the missed colour, although the label branch above also puts other
        // non-outgoing, non-incoming types under the missed label.
        binding.statusText.setTextColor(ContextCompat.getColor(context,
            if (model.type == RecentType.MISSED) ColorRes.missedCallText else ColorRes.callText))

        // isDeclined is checked first, so a declined outgoing call shows the declined background
        // and not the outgoing one; a call that is neither declined nor outgoing gets the incoming
        // background.
        binding.iconStart.setBackgroundResource(when {
            model.isDeclined -> DrawableRes.declinedCallBackground
            model.type == RecentType.OUTGOING -> DrawableRes.outgoingCallBackground
            else -> DrawableRes.incomingCallBackground
        })

        binding.subtitleText.text = DateFormatter.formatDate(context, model.date, " ", " ")
        // The text is chosen by isFree, but visibility below depends on price being non-null and
        // the call not declined, so a free call whose price is null stays hidden.
        binding.priceText.text = if (model.isFree) context.getString(ResourceIds.free) else model.price
        binding.priceText.visibility = if (model.price != null && !model.isDeclined) View.VISIBLE else View.GONE
        binding.dateText.text = model.getDuration(context)
        // getDuration is called once for the text and again for visibility; a null duration hides
        // the view.
        binding.dateText.visibility = if (model.getDuration(context) != null) View.VISIBLE else View.GONE

        binding.iconEnd.setImageResource(DrawableRes.answerCallIcon)
        binding.iconEnd.setOnClickListener { onCall(model) }
        itemView.setOnClickListener { onOpen(model) }
        // A CheckBox toggles before its click listener runs, so isChecked here is already the new
        // state and decides add or remove.
        binding.selectBox.setOnClickListener {
            if (binding.selectBox.isChecked) presenter.addPending(model) else presenter.removePending(model)
        }
    }

    class StoreViewModelFactory(
        private val myPhone: String?,
        private val onCall: (Recent) -> Unit,
        private val onOpen: (Recent) -> Unit,
        private val lifecycleOwner: LifecycleOwner,
        private val presenter: RecentCallsViewModel
    ) : BaseViewHolderFactory<StoreViewModel>() {
        override fun create(parent: ViewGroup): StoreViewModel {
            // The list view's owner, so rows of a destroyed list stop observing the presenter.
            return StoreViewModel(
                RecentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                myPhone, onCall, onOpen, parent.findViewTreeLifecycleOwner() ?: lifecycleOwner, presenter
            )
        }
    }
}
