/*
 * Shows a searchable FAQ list. The FAQs for the current language are fetched off the main thread
 * and kept whole in a field. Each change of the search box filters that kept list into fresh rows
 * for the adapter. Loading starts in onStart while the adapter is empty, and again whenever
 * onFragmentVisible is called. Failures show an offline view for I/O errors and otherwise a load
 * error on the host activity. Views must be bound in onCreateView before onStart, since onStart
 * reads the adapter.
 */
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

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Faq;
import com.welvalia.welvalia.model.FaqItem;
import com.welvalia.welvalia.ui.MainActivity;

import app.phone.BaseContactFragment;
import app.repository.FaqRepository;
import app.util.AuthAction;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java.io.IOException;

public class FaqFragment extends BaseContactFragment {

    @BindView(R.id.search) EditText search;
    @BindView(R.id.back) View back;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private FaqRepository repository;
    private FaqAdapter adapter;
    /**
     * Full, unfiltered result of the last load; it is null until the first success, which is why
     * search input typed before then is ignored.
     */
    private List<Faq> faqs;
    private Disposable searchSubscription;

    private void onSearchTextChanged(TextViewTextChangeEvent event) throws Exception {
        if (faqs != null) {
            filterFaqs(faqs, event.text().toString());
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void loadFaqs() {
        String language = getSettings().getLanguage();
        // The loading indicator shows when the subscription is added to disposables and hides on
        // both success and failure.
        repository.getFaq(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Faq>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissProgress();
                // Only an I/O failure gets the offline view. Any other failure goes to
                // showLoadError, so the host activity must be a MainActivity.
                if (e instanceof IOException) {
                    showOfflineFragment();
                } else {
                    ((MainActivity) getActivity()).showLoadError(e);
                }
            }

            @Override
            public void onNext(List<Faq> faqs) {
                FaqFragment.this.faqs = faqs;
                // The list is filtered against whatever is already typed, so text entered during
                // loading still applies once results arrive.
                filterFaqs(faqs, search.getEditableText().toString());
                dismissProgress();
            }
        });
    }

    /**
     * Builds new FaqItem rows from the kept FAQs on every pass, and an empty term keeps every FAQ.
     * Example: the term "Call Rates" becomes the words "call" and "rates", and a FAQ titled "Rates
     * abroad" matches through "rates".
     */
    private void filterFaqs(List<Faq> faqs, String term) {
        List<FaqItem> filteredItems = new ArrayList<>();
        String[] words = null;
        if (!TextUtils.isEmpty(term)) {
            term = term.toLowerCase();
            // Splitting on single spaces yields empty words where spaces are doubled; those are
            // skipped below, since an empty word would match every FAQ.
            words = term.split(" ");
            Bundle bundle = new Bundle();
            bundle.putString("search_term", term);
            // The tracking event is logged on every filter pass with a non-empty term, including
            // each keystroke and the pass that follows a load.
            getTracker().logEvent(AuthAction.SERACH_FAQ, bundle);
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
        getTracker().logEvent(AuthAction.VIEW_ITEM_LIST, bundle);
    }

    public void onFragmentVisible() {
        loadFaqs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new FaqRepository(getApi());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        // This subscription is held in its own field rather than in disposables. RxTextView emits
        // the current text on subscription, so a first filter pass runs at once and does nothing
        // because faqs is still null.
        searchSubscription = RxTextView.textChangeEvents(search).subscribe(this::onSearchTextChanged);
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
        // An empty adapter means either no load has filled it yet or the last filter matched
        // nothing; in both cases the FAQs are fetched again.
        if (adapter.getItemCount() == 0) {
            loadFaqs();
        }
    }
}
