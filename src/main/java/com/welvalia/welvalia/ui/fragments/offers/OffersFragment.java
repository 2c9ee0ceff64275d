package com.welvalia.welvalia.ui.fragments.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.i.ApiConfig;
import com.welvalia.welvalia.i.OfferRepository;
import com.welvalia.welvalia.k.KeyboardUtil;
import com.welvalia.welvalia.k.OfferUtil;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.u.BaseFragment2;

import d.a.d_2;
import d.a.f.c.a_2;
import d.a.g.b_2;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class OffersFragment extends BaseFragment2 {
    private OffersAdapter adapter;
    @BindView(R.id.back) View back;
    @BindView(R.id.offers_empty) View offersEmpty;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private OfferRepository repository;

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Unlike MoreFragment, this keeps every offer whose isJustPreview() is false, not only new
     * ones. For example, 4 offers with 1 preview give 3 rows.
     */
    private void loadOffers() {
        String cachedPassword = getCallStore().getCachedPassword();
        repository.getOffers(cachedPassword).B(offers -> {
            List<Offer> retOffers = new ArrayList<>();

            for (Offer o : offers) {
                if( o.isJustPreview() == false) {
                    retOffers.add(o);
                }
            }
            return retOffers;
        }).L(d.a.m.a_2.b()).C(a_2.a()).c(new d_2<List<Offer>>() {
            @Override
            public void b(b_2 d) {
                // Registered in disposables, and the loading indicator is shown as soon as the
                // subscription starts.
                disposables.c(d);
                showLoading();
            }

            @Override
            public void e(List<Offer> offers) {
                hideLoading();

                // An empty filtered list shows the offers_empty view in place of rows.
                if (offers.size() > 0) {
                    offersEmpty.setVisibility(View.GONE);
                } else {
                    offersEmpty.setVisibility(View.VISIBLE);
                }

                // The whole list is replaced, so a full rebind is needed.
                adapter.offers = offers;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void d(Throwable e) {
                hideLoading();
                e.printStackTrace();
                // Network failures show the network error. Any other error goes to the host, which
                // must be a MainActivity for this cast.
                if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                    showNetworkError();
                } else {
                    ((MainActivity) getActivity()).handleError(e);
                }
            }

            @Override
            public void a() {

            }
        });
    }

    public static OffersFragment newInstance() {
        Bundle args = new Bundle();
        OffersFragment fragment = new OffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApiConfig config = new ApiConfig(getContext());
        repository = new OfferRepository(getApiClient(), getActivity(), config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers2, container, false);
        ButterKnife.bind(this, view);
        back.setOnClickListener(this::onBackClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OffersAdapter(getCallStore());
        adapter.setListener(new OffersAdapter.OnOfferClickListener() {
            @Override
            public void onOfferClick(Offer offer) {
                // The fragment is built before OfferUtil runs. The transaction replaces frame_more
                // and joins the back stack, so Back returns to this list.
                OfferFragment fragment = OfferFragment.newInstance(offer);
                OfferUtil.onOfferSelected(getCallStore(), getActivity(), adapter.offers);
                getFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.frame_more, fragment)
                        .commit();
            }
        });
        recyclerView.setAdapter(adapter);

        loadOffers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(getActivity());
    }
}
