/*
 * Shows a five-star rating dialog. After the layout is inflated and bound, each star gets a click
 * listener. The listener fills stars one up to the chosen number and closes the dialog a second
 * later. The stars list is rebuilt in star order on each onCreateView, and setRating depends on
 * that order to map a rating to its stars. The shared Handler carries the delayed dismiss, and
 * onDestroyView removes anything still queued on it.
 */
package com.welvalia.welvalia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;

import app.dialog.BaseDialogFragment;

import java.util.LinkedList;

public class RateCallDialog extends BaseDialogFragment {
    Handler handler = new Handler();
    /**
     * Holds the five stars in order, index 0 for one star; onCreateView fills it.
     */
    LinkedList<ImageView> stars = new LinkedList<>();
    @BindView(R.id.one_star)
    ImageView oneStar;
    @BindView(R.id.two_star)
    ImageView twoStar;
    @BindView(R.id.three_star)
    ImageView threeStar;
    @BindView(R.id.four_star)
    ImageView fourStar;
    @BindView(R.id.five_star)
    ImageView fiveStar;
    @BindView(R.id.cancel)
    View notNow;

    private void onFourStarClicked(View view) {
        setRating(4);
    }

    private void onFiveStarClicked(View view) {
        setRating(5);
    }

    private void onNotNowClicked(View view) {
        dismiss();
    }

    /**
     * With i = 3, k runs from 1 to 5, and the stars at indexes 0, 1 and 2 get the full image;
     * stars above i keep their current image. Any i above the list size fills every star.
     */
    private void setRating(int i) {
        // Disables every star first; only then are the chosen ones filled.
        clearStars();
        for (int k = 1; k <= stars.size(); k++) {
            if (k <= i) {
                ImageView imageView = stars.get(k - 1);
                imageView.setImageResource(R.drawable.ic_start_full);
            }
        }

        // Leave the chosen rating visible for a moment before closing
        handler.postDelayed(this::dismiss, 1000);
    }

    private void clearStars() {
        for (ImageView imageView : stars) {
            imageView.setEnabled(false);
        }
    }

    private void onOneStarClicked(View view) {
        setRating(1);
    }

    private void onTwoStarClicked(View view) {
        setRating(2);
    }

    private void onThreeStarClicked(View view) {
        setRating(3);
    }

    @Override
    protected void configureWindow(Dialog dialog) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_call, container, false);
        ButterKnife.bind(this, view);
        oneStar.setOnClickListener(view1 -> onOneStarClicked(view1));

        twoStar.setOnClickListener(view1 -> onTwoStarClicked(view1));

        threeStar.setOnClickListener(view1 -> onThreeStarClicked(view1));

        fourStar.setOnClickListener(view1 -> onFourStarClicked(view1));

        fiveStar.setOnClickListener(view1 -> onFiveStarClicked(view1));
        // Cleared before adding, so a second onCreateView on the same fragment does not leave ten
        // stars, which would make setRating index the old views.
        stars.clear();
        stars.add(oneStar);
        stars.add(twoStar);
        stars.add(threeStar);
        stars.add(fourStar);
        stars.add(fiveStar);

        notNow.setOnClickListener(view1 -> onNotNowClicked(view1));
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending delayed dismiss so it does not run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
