/*
 * Shows one Offer as an inflated card with an image, a title and a short description, and reports
 * taps through an OfferViewListener. A tap on the offer item counts as accepted; a tap on the
 * close image counts as dismissed. The only constructor calls populate, so the offer is rendered
 * as soon as the view is built.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.font.AppTextView;

public class OfferView extends FrameLayout {
    public OfferView(@NonNull Context context, Offer offer) {
        super(context);
        // offer must be assigned before populate runs, because populate reads it for the texts,
        // the image and both click handlers.
        this.offer = offer;
        populate();
    }


    @BindView(R.id.image)
    SimpleDraweeView image;

    @BindView(R.id.title)
    AppTextView title;

    @BindView(R.id.description)
    AppTextView description;

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.offer_item)
    View offerItem;

    private final Offer offer;
    private OfferViewListener listener;

    public void populate() {
        View view = inflate(getContext(), R.layout.offer_view, null);
        addView(view);
        ButterKnife.bind(this, view);
        title.setText(offer.getTitle());
        description.setText(offer.getShortDescription());
        offerItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener comes from setOfferViewListener and is called with no null check, so it
                // must be set before the user can tap either view.
                listener.onAccepted(offer);
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismissed(offer);
            }
        });
        image.setImageURI(offer.getImage());
    }

    public void setOfferViewListener(OfferViewListener listener) {
        this.listener = listener;
    }

    public interface OfferViewListener {
        void onAccepted(Offer offer);

        void onDismissed(Offer offer);
    }
}
