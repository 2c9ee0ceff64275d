/*
 * Inflates the tariffs binding and, once the view exists, loads tariffs through ProductRepository
 * on the io scheduler, handing the result to the binding on the main thread. The request uses the
 * stored account's country code, or null when no account is stored, together with the settings'
 * language; the second argument is always null. The subscription joins the base fragment's
 * disposables. An IOException shows the offline screen, and onRetry runs the same load again. Any
 * other error goes to MainActivity when it hosts the fragment; otherwise nothing is shown.
 */
package tariffs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.MainActivity;

import java.io.IOException;

import app.contacts.AccountStore;
import app.databinding.TariffsItemBinding;
import app.phone.BaseContactFragment;
import app.repository.ProductRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The tariffs screen of the More tab: call, credit, eSIM, number and SMS prices from the user's
 * country, in the app's language.
 */
public class TariffsFragment extends BaseContactFragment {

    private TariffsItemBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TariffsItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTariffs();
    }

    private void loadTariffs() {
        Account account = AccountStore.loadAccount(requireContext());
        String country = account != null ? account.getCountryCode() : null;
        // binding is set in onCreateView, which runs before onViewCreated, so it already exists
        // when the result arrives.
        disposables.add(new ProductRepository(getApi(), requireContext())
                .getTariffs(country, null, getSettings().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tariffs -> binding.setTariff(tariffs), this::onLoadError));
    }

    private void onLoadError(Throwable e) {
        // Network failures surface as IOException, so only they get the offline screen with its
        // retry.
        if (e instanceof IOException) {
            showOfflineFragment();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showLoadError(e);
        }
    }

    @Override
    public void onRetry() {
        loadTariffs();
    }
}
