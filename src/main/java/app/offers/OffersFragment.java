/*
 * Lists the available offers and opens one on tap. onCreate builds an OfferRepository from
 * getApi(). onCreateView wires the back button, the RecyclerView and a new OfferAdapter backed by
 * the settings, then starts loadOffers. loadOffers fetches offers for the settings language on the
 * io scheduler and drops preview-only offers. On the main thread it then either fills the adapter
 * and toggles the empty view, or routes the error to the offline screen or the host activity.
 * Tapping an offer publishes the current offer count and replaces the container with
 * OfferDetailFragment on the back stack.
 */
package app.offers;

import android.content.Context;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.EmptyFragment;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.MainActivity;

import app.repository.OfferRepository;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.util.KeyboardUtils;
import app.util.OfferCountPublisher;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OffersFragment extends EmptyFragment {

    View backButton;

    RecyclerView recyclerView;

    View emptyView;

    private OfferAdapter adapter;
    private OfferRepository offerRepository;

    public static OffersFragment newInstance() {
        Bundle args = new Bundle();

        OffersFragment fragment = new OffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because loadOffers uses it there.
        offerRepository = new OfferRepository(getApi());
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentOffers, container, false);
        backButton = view.findViewById(IdRes.back);
        emptyView = view.findViewById(IdRes.empty);
        recyclerView = (RecyclerView) view.findViewById(IdRes.recyclerView);

        backButton.setOnClickListener(this::onBackClicked);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built each time the view is created. After returning from the detail
        // screen, rows are rebound and reflect the offer just marked read.
        adapter = new OfferAdapter(getSettings());
        adapter.setClickListener(new OfferAdapter.OnOfferClickListener() {
            @Override
            public void onOfferClick(Offer offer) {
                OfferDetailFragment fragment = OfferDetailFragment.newInstance(offer);
                // Runs before the transaction commits, so it sees the list and read state from
                // before the detail fragment marks this offer read.
                OfferCountPublisher.publishOfferCount(getSettings(), getActivity(), adapter.offers);
                // addToBackStack lets back return to this list. replace destroys this view, so
                // onCreateView runs again on return.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.fragmentContainer, fragment).commit();
            }
        });
        recyclerView.setAdapter(adapter);
        // The offers are fetched again every time the view is created.
        loadOffers();
        return view;
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void loadOffers() {
        // The language is read at load time, so a later change only applies on the next load.
        String lang = getSettings().getLanguage();

        // subscribeOn applies to the whole chain, so filterPreviews runs on the io thread as well.
        // Only the callbacks run on the main thread.
        offerRepository.fetchOffers(lang)
                .map(OffersFragment::filterPreviews)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Offer>>() {
                    @Override
                    public void onNext(List<Offer> offers) {
                        dismissProgress();
                        // The check is made after filtering. For example, three offers that are
                        // all previews leave an empty list and show the empty view.
                        if (offers.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Replaces the adapter's list with the filtered one. notifyDataSetChanged
                        // then rebinds every row.
                        adapter.offers = offers;
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissProgress();
                        error.printStackTrace();
                        // Network-level failures arrive as IOException and show the offline
                        // fragment. Anything else goes to MainActivity.showLoadError, and the cast
                        // assumes that activity is the host.
                        if (error instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            ((MainActivity) getActivity()).showLoadError(error);
                        }
                    }

                    // No work is done here; all UI updates happen in onNext and onError.
                    @Override
                    public void onComplete() {

                    }

                    // Adds the handle to disposables and shows progress; both onNext and onError
                    // dismiss that progress.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    /**
     * Keeps offers whose isJustPreview is false, in their original order. For example, [A preview,
     * B, C preview] gives [B]. A null element throws NullPointerException, and a non-Offer element
     * throws ClassCastException.
     */
    private static List<Offer> filterPreviews(List<Offer> list) throws Exception {
        List offers = new ArrayList<Offer>();
        for (Object obj : list) {
            Offer offer = (Offer) obj;
            if (!offer.isJustPreview()) {
                offers.add(offer);
            }
        }

        return offers;
    }

}
