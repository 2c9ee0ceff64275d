package com.welvalia.welvalia.ui.fragments.faq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.FaqRepository;
import com.welvalia.welvalia.util.AnalyticsEvent;
import com.welvalia.welvalia.model.Faq;
import com.welvalia.welvalia.model.FaqItem;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment2;

import d.a.d_2;
import d.a.f.c.a_2;
import d.a.g.b_2;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Lists FAQs fetched from the server and filters them locally as the search text changes.
 */
public class FaqFragment extends BaseFragment2 {

    @BindView EditText search;
    @BindView View back;
    @BindView RecyclerView recyclerView;

    private FaqRepository repository;
    private FaqAdapter adapter;
    private List<Faq> faqs;
    private b_2 searchSubscription;

    /**
     * Typing does nothing until the first fetch has stored the full list.
     */
    private void onSearchTextChanged(c.d.a.d.c_2 event) throws Exception {
        if (faqs != null) {
            filterFaqs(faqs, event.b().toString());
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void loadFaqs() {
        String token = getSession().getToken();
        // The loading indicator shows when the subscription is added to subscriptions and hides on
        // both success and failure.
        repository.fetchFaqs(token).L(d.a.m.a_2.b()).C(a_2.a()).c(new d_2<List<Faq>>() {
            @Override
            public void a() {
            }

            @Override
            public void b(b_2 disposable) {
                subscriptions.c(disposable);
                showLoading();
            }

            @Override
            public void d(Throwable e) {
                e.printStackTrace();
                hideLoading();
                // Only a RetrofitError of kind NETWORK gets the network-error view. Any other
                // failure goes to showError, so the host activity must be a MainActivity.
                if (e instanceof RetrofitError && ((RetrofitError)e).getKind() == RetrofitError.Kind.NETWORK) {
                    showNetworkError();
                } else {
                    ((MainActivity) getActivity()).showError(e);
                }
            }

            @Override
            public void e(List<Faq> faqs) {
                // The unfiltered list is kept so later searches refilter from the full set. The
                // current search text is applied at once, so a term typed during loading still
                // takes effect.
                FaqFragment.this.faqs = faqs;
                filterFaqs(faqs, search.getEditableText().toString());
                hideLoading();
            }
        });
    }

    /**
     * Builds new FaqItems on each call, so every filter collapses all entries. An empty term keeps
     * every FAQ. Otherwise the term is lowercased and split on single spaces, e.g. "top up" keeps
     * FAQs containing "top" or "up".
     */
    private void filterFaqs(List<Faq> faqs, String term) {
        List<FaqItem> filteredItems = new ArrayList<>();
        String[] words = null;
        if (!TextUtils.isEmpty(term)) {
            term = term.toLowerCase();
            // A term of only spaces splits to no words, so nothing matches and the list is empty.
            words = term.split(" ");
            Bundle bundle = new Bundle();
            bundle.putString("search_term", term);
            // The search is logged on every nonempty term, which means on every text change.
            getAnalytics().logEvent(AnalyticsEvent.SERACH_FAQ, bundle);
        }
        // A FAQ matches when any search word occurs in its title or description
        for (Faq faq : faqs) {
            boolean found = false;
            if (words != null) {
                for (String word : words) {
                    if (!TextUtils.isEmpty(word)) {
                        if (faq.getTitle().toLowerCase().contains(word) || faq.getDescription().toLowerCase().contains(word)) {
                            found = true;
                        }
                    }
                }
            } else {
                found = true;
            }
            if (found) {
                FaqItem item = new FaqItem();
                item.setTitle(faq.getTitle());
                item.setDescription(faq.getDescription());
                filteredItems.add(item);
            }
        }
        adapter.setItems(filteredItems);
    }

    private void logFaqListViewed() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "faq");
        getAnalytics().logEvent(AnalyticsEvent.VIEW_ITEM_LIST, bundle);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        loadFaqs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new FaqRepository(getApiClient());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        searchSubscription = c.d.a.d.b_2.a(search).H(this::onSearchTextChanged);
        back.setOnClickListener(this::onBackClicked);
        adapter = new FaqAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        logFaqListViewed();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created empty in onCreateView, so this fetches only when nothing is shown
        // yet.
        if (adapter.getItemCount() == 0) {
            loadFaqs();
        }
    }
}
