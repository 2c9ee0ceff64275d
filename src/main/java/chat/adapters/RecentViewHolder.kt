package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.RecentItemBinding3
import app.resources.ColorRes2
import app.resources.DrawableRes
import app.resources.StringRes2
import app.util.DateFormatter
import com.welvalia.welvalia.model.Recent
import com.welvalia.welvalia.model.RecentType
import common.adapters.BaseViewHolder

class RecentViewHolder(b: RecentItemBinding3): BaseViewHolder<Recent, RecentItemBinding3>(b) {
    override fun bind(model: Recent) {

        b.recent = model

        // Every branch sets both rows' visibility, since a recycled view may keep the state of a
        // different call type.
        when (model.type) {

            RecentType.OUTGOING -> {

                if (model.isDeclined) {
                    b.countText.text = b.root.context.getString(StringRes2.declinedCall)
            } else {
                    // Outgoing calls show model.from; incoming and missed calls show model.to.
                    b.countText.text = b.root.context.getString(StringRes2.outgoingCall, model.from)
                }

                b.countText.setTextColor(ContextCompat.getColor(b.root.context, ColorRes2.callText))
                b.avatarImage.setBackgroundResource(if (model.isDeclined){
                    DrawableRes.declinedCallBackground
                } else {
                    DrawableRes.outgoingCallBackground
                })

                // A null duration hides the top row instead of leaving stale text from a previous
                // bind.
                model.getDuration(b.root.context)?.let {
                    b.topRow.visibility = View.VISIBLE
                    b.timeText.text = it
                } ?: run {
                    b.topRow.visibility = View.GONE
                }

                if (model.price != null){
                    b.middleRow.visibility = View.VISIBLE
                    // The row needs a non-null price; isFree then replaces the amount with the
                    // free label.
                    b.messageText.text = if (model.isFree) {
                        b.root.context.getString(StringRes2.free)
                    } else {
                        model.price
                    }
                } else {
                    b.middleRow.visibility = View.GONE
                }

                // Declined calls never show the price row. This must stay after the price block,
                // which may have made it visible.
                if (model.isDeclined){
                    b.middleRow.visibility = View.GONE
                }

            }
            RecentType.INCOMING ->{

                b.countText.text = b.root.context.getString(StringRes2.incomingCall, model.to)
                b.countText.setTextColor(ContextCompat.getColor(b.root.context, ColorRes2.callText))
                b.avatarImage.setBackgroundResource(DrawableRes.incomingCallBackground)

                model.getDuration(b.root.context)?.let {
                    b.topRow.visibility = View.VISIBLE
                    b.timeText.text = it
                } ?: run {
                    b.topRow.visibility = View.GONE
                }

                if (model.price != null){
                    b.middleRow.visibility = View.VISIBLE
                    b.messageText.text = if (model.isFree) {
                        b.root.context.getString(StringRes2.free)
                    } else {
                        model.price
                    }
                } else {
                    b.middleRow.visibility = View.GONE
                }
            }
            RecentType.MISSED->{
                b.countText.text = b.root.context.getString(StringRes2.missedCall, model.to)
                b.countText.setTextColor(ContextCompat.getColor(b.root.context, ColorRes2.missedCallText))

                // Resource id 0 removes the background; the icon is tinted with the missed-call
                // colour instead.
                b.avatarImage.setBackgroundResource(0)
                b.avatarImage.setColorFilter(ContextCompat.getColor(b.root.context,
                    ColorRes2.missedCallText),
                    android.graphics.PorterDuff.Mode.SRC_IN)

                b.middleRow.visibility = View.GONE
                b.topRow.visibility = View.GONE

            }
        }

        // Written for every call type, after the branch.
        b.nameText.text = DateFormatter.formatDate(b.root.context, model.date, " ", " ")
    }

    class Factory() : BaseViewHolderFactory<RecentViewHolder>() {
        override fun create(parent: ViewGroup): RecentViewHolder {
            return RecentViewHolder(
                 RecentItemBinding3.inflate(LayoutInflater.from(parent.context),
                    parent, false))
        }

    }

}
