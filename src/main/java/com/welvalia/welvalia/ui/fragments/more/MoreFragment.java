package com.welvalia.welvalia.ui.fragments.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.faq.FaqFragment;
import com.welvalia.welvalia.ui.fragments.free.FreeCallsFragment;
import com.welvalia.welvalia.ui.fragments.rates.RatesFragment;

import app.contacts.AccountStore;
import app.offers.OffersFragment;
import app.phone.BaseContactFragment;
import app.phone.MessageFragment;
import app.repository.OfferRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of MoreItem tiles. Each tile replaces the frame_more container, and the offers fetch drives
 * the new-offers indicator.
 */
public class MoreFragment extends BaseContactFragment {

    private MoreAdapter adapter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private OfferRepository repository;
    private Disposable disposable;

    /**
     * Only one offers subscription is held. Any earlier one is disposed here, and the new one is
     * stored in onSubscribe() and also registered in disposables.
     */
    private void loadOffers() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        String language = getSettings().getLanguage();
        repository.fetchOffers(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Offer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                disposables.add(disposable);
            }

            @Override
            public void onNext(List<Offer> offers) {
                // Counts offers the call store reports as new and passes only those on. For
                // example, 5 offers with 2 new give updateOffers(2, [those two]), and the
                // indicator is shown.
                int newOffersCount = 0;
                List<Offer> availableOffers = new ArrayList<Offer>();
                for (Offer offer : offers) {
                    if (getSettings().isOfferUnread(offer)) {
                        newOffersCount ++;
                        availableOffers.add(offer);
                    }
                }

                adapter.updateOffers(newOffersCount, availableOffers);
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is only logged, and the indicator keeps its last state.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds to the back stack so that Back returns to the grid instead of leaving the screen.
     */
    public void replace(Fragment fragment) {
        getFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.frame_more, fragment)
                .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).handleOfferIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository must exist before onCreateView, because loadOffers uses it there.
        repository = new OfferRepository(getApi());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);

        adapter = new MoreAdapter(getActivity());
        adapter.setListener(new MoreAdapter.OnMoreItemClickListener() {
            @Override
            public void onItemClick(MoreItem item) {
                Account account = AccountStore.loadAccount(getContext());
                switch (item) {
                    case Rates:
                        replace(new RatesFragment());
                        break;
                    case FAQ:
                        replace(new FaqFragment());
                        break;
                    case Free_Calls:
                        // getLimited() is a Boolean, so it is null-checked before unboxing. A
                        // missing account or a null flag counts as not limited.
                        if (account != null && account.getLimited() != null && account.getLimited()) {
                            String msg = getString(R.string.LIMITED_USER_WARNING);
                            replace(MessageFragment.newInstance(msg, false, 0));
                        } else {
                            replace(FreeCallsFragment.newInstance(false));
                        }
                        break;
                    case Offers:
                        replace(OffersFragment.newInstance());
                        break;
                }
            }
        });
        // Two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Starts the fetch every time the view is created, including on return from the back
        // stack.
        loadOffers();
        return view;
    }

}
