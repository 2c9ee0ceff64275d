/*
 * Shows one contact's name and phone numbers and starts a call on the number the user picks.
 * newInstance puts the contact and a warned flag in the arguments and keeps the action callback in
 * a field. onCreate builds a CallDialogCallbacks presenter from the app's API, config prefix and
 * attempt count. onViewCreated fills a CallAdapter whose taps come back to onNumberSelected. There
 * the dialog closes and either records a recent entry and calls, or hands off to a
 * CallNumberDialog warning.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.call.CallDialogCallbacks;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.dialog.BaseDialog;

import java.util.List;

public class CallDialog extends BaseDialog implements CallAdapter.NumberSelectListener {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    Button cancelButton;
    private CallAdapter adapter;
    private CallDialogCallbacks.ActionCallback callback;
    CallDialogCallbacks presenter;

    /**
     * Reads the contact from the arguments on each call; they must hold a PhoneContact under
     * contact, as newInstance stores it.
     */
    private String getContactName() {
        return ((PhoneContact) getArguments().getParcelable("contact")).getName();
    }

    private List<String> getContactPhones() {
        return ((PhoneContact) getArguments().getParcelable("contact")).getPhones();
    }

    /**
     * A missing warned key reads as false, which sends a selection to the warning.
     */
    private boolean isWarned() {
        return getArguments().getBoolean("warned");
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * The public no-argument constructor lets the framework re-create the fragment, with its state
     * coming from the arguments bundle.
     */
    public CallDialog() {
    }

    public static CallDialog newInstance(PhoneContact contact, boolean warned, CallDialogCallbacks.ActionCallback callback) {
        Bundle args = new Bundle();
        args.putParcelable("contact", contact);
        args.putBoolean("warned", warned);
        CallDialog fragment = new CallDialog();
        // The callback is kept only in a field, not in the arguments, so it must be set here
        // before onCreate copies it into the presenter.
        fragment.setCallback(callback);
        fragment.setArguments(args);

        return fragment;
    }

    public void showWarning(String name, String phone) {
        dismiss();
        CallNumberDialog.newInstance(name, phone, callback).show(getFragmentManager(), CallNumberDialog.class.getSimpleName());
    }

    @Override
    public void onNumberSelected(String phone) {

        dismiss();
        // Call right away only if the user was already warned, otherwise show the warning first
        if (isWarned()) {
            // Stores the number with the contact's name in the app's recent store, then asks the
            // presenter to place the call.
            Recent recent = new Recent(phone);
            recent.name = getContactName();
            ((MMAplication) getActivity().getApplication()).getRecentStore()
                    .addRecent(recent);
            presenter.call(getActivity(), phone);
        } else {
            showWarning(getContactName(), phone);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the hosting activity to be a MainActivity and its application an MMAplication;
        // other hosts fail these casts.
        MMConfig config = ((MMAplication) getActivity().getApplication())
                .getConfigStore().getConfig();

        MMConfig.Prefix prefix = ((MainActivity) getActivity())
                .getPrefixProvider().getPrefix(config);

        int attempt = ((MainActivity) getActivity())
                .getPrefixProvider().getAttempt();
        WelvaLiaAPI api = ((MMAplication) getActivity().getApplication()).getApi();
        // The presenter is built here, before the view, so it exists by the time any number row
        // can be tapped.
        presenter = new CallDialogCallbacks(api, prefix, attempt);
        presenter.setCallback(callback);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));

        adapter = new CallAdapter();
        adapter.setListener(this);
        // Items are set before the adapter is attached, so the first layout already holds every
        // number.
        adapter.setItems(getContactPhones());
        name.setText(getContactName());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    public void setCallback(CallDialogCallbacks.ActionCallback callback) {
        this.callback = callback;
    }
}
