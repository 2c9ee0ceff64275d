/*
 * Fills one call-history row from a Recent, styled by its RecentType. Outgoing and incoming calls
 * show a caption, a type-specific avatar background, an optional duration row and an optional
 * price row. Missed calls show only a caption in the missed colour and a tinted avatar. Each
 * branch sets the visibility, background and tint of the views it touches, because holders are
 * recycled across rows of different types. The formatted date is written last, for every type.
 */
package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.RecentItemBinding3
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.util.DateFormatter
import com.welvalia.welvalia.model.Recent
import com.welvalia.welvalia.model.RecentType
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory

class RecentViewHolder(b: RecentItemBinding3): BaseViewHolder<Recent, RecentItemBinding3>(b) {
    override fun bind(model: Recent) {

        binding.setRecent(model)

        // Each branch sets the avatar's background and tint and both rows' visibility, so nothing
        // carries over from the row type this holder showed before.
        when (model.type) {

            RecentType.OUTGOING -> {

                // A declined outgoing call gets a fixed caption. Otherwise the caption is
                // formatted with model.from.
                if (model.isDeclined) {
                    binding.countText.text = binding.root.context.getString(ResourceIds.declinedCall)
            } else {
                    binding.countText.text = binding.root.context.getString(ResourceIds.outgoingCall, model.from)
                }

                binding.countText.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.callText))
                // The background resource depends on isDeclined, so a declined call uses its own
                // drawable instead of the outgoing one.
                binding.avatarImage.setBackgroundResource(if (model.isDeclined){
                    DrawableRes.declinedCallBackground
                } else {
                    DrawableRes.outgoingCallBackground
                })
                // Clears any SRC_IN tint left on the avatar by a missed-call row bound earlier to
                // this holder.
                binding.avatarImage.clearColorFilter()

                // A non-null duration string is shown in timeText. Null hides the whole top row.
                model.getDuration(binding.root.context)?.let {
                    binding.topRow.visibility = View.VISIBLE
                    binding.timeText.text = it
                } ?: run {
                    binding.topRow.visibility = View.GONE
                }

                // A non-null price shows the middle row. When isFree is set, it displays the free
                // string instead of the price text.
                if (model.price != null){
                    binding.middleRow.visibility = View.VISIBLE
                    binding.messageText.text = if (model.isFree) {
                        binding.root.context.getString(ResourceIds.free)
                    } else {
                        model.price
                    }
                } else {
                    binding.middleRow.visibility = View.GONE
                }

                // This overrides the price handling above: a declined call never shows the middle
                // row, even when a price is present.
                if (model.isDeclined){
                    binding.middleRow.visibility = View.GONE
                }

            }
            RecentType.INCOMING ->{

                // Unlike the outgoing caption, the incoming one is formatted with model.to and has
                // no declined variant.
                binding.countText.text = binding.root.context.getString(ResourceIds.incomingCall, model.to)
                binding.countText.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.callText))
                binding.avatarImage.setBackgroundResource(DrawableRes.incomingCallBackground)
                binding.avatarImage.clearColorFilter()

                // As for outgoing calls, a null duration collapses the top row.
                model.getDuration(binding.root.context)?.let {
                    binding.topRow.visibility = View.VISIBLE
                    binding.timeText.text = it
                } ?: run {
                    binding.topRow.visibility = View.GONE
                }

                // Same price rule as outgoing calls: no price hides the row, and isFree shows the
                // free string.
                if (model.price != null){
                    binding.middleRow.visibility = View.VISIBLE
                    binding.messageText.text = if (model.isFree) {
                        binding.root.context.getString(ResourceIds.free)
                    } else {
                        model.price
                    }
                } else {
                    binding.middleRow.visibility = View.GONE
                }
            }
            RecentType.MISSED->{
                // The caption uses model.to and the missed-call colour instead of the shared call
                // text colour.
                binding.countText.text = binding.root.context.getString(ResourceIds.missedCall, model.to)
                binding.countText.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.missedCallText))

                // Resource id 0 removes the background, so only the tinted image remains.
                binding.avatarImage.setBackgroundResource(0)
                // SRC_IN paints the image's opaque pixels in the missed-call colour while keeping
                // its shape.
                binding.avatarImage.setColorFilter(ContextCompat.getColor(binding.root.context,
                    ColorRes.missedCallText),
                    android.graphics.PorterDuff.Mode.SRC_IN)

                // Missed calls never show duration or price, so both rows are hidden whatever the
                // model holds.
                binding.middleRow.visibility = View.GONE
                binding.topRow.visibility = View.GONE

            }
        }

        // Runs after the when for every call type, placing the formatted call date in nameText.
        binding.nameText.text = DateFormatter.formatDate(binding.root.context, model.date, " ", " ")
    }

    class Factory() : BaseViewHolderFactory<RecentViewHolder>() {
        override fun create(parent: ViewGroup): RecentViewHolder {
            return RecentViewHolder(
                 RecentItemBinding3.inflate(LayoutInflater.from(parent.context),
                    parent, false))
        }

    }

}
