/*
 * Shows a renewal screen for one credit item and, after the user confirms in a dialog, asks the
 * renewal service to unsubscribe that item's subscription. The item arrives through the fragment
 * arguments from newInstance and is read back in onCreate, where the service is also built;
 * onCreateView wires the back and removal links. The unsubscribe result drives the progress
 * indicator, navigation back, and a message or error shown through the hosting MainActivity.
 */
package com.welvalia.welvalia.ui.fragments.renewal;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.ApiConfig;
import com.welvalia.welvalia.data.RenewalService;
import com.welvalia.welvalia.model.RenewalUnsubscribeResponse;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.dialog.ConfirmDialog;
import com.welvalia.welvalia.ui.fragments.account.CreditItem;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment;

import d.a.d_2;
import d.a.g.b_2;

import retrofit.RetrofitError;

public class RenewalFragment extends BaseFragment {

  @BindView(R.id.back) View backText;
  @BindView(R.id.subscription_removal) TextView subscriptionRemoval;

  RenewalService renewalService;
  CreditItem creditItem;
  private ConfirmDialog confirmDialog;

  private void onBackClicked(View view) {
    goBack();
  }

  private void onRemoveClicked(View view) {
    showConfirmDialog();
  }

  public static RenewalFragment newInstance(CreditItem creditItem) {
    
    Bundle args = new Bundle();
    // The key must match the one read in onCreate, which restores the item from the arguments when
    // the fragment is recreated.
    args.putSerializable("credit_item", creditItem);
    RenewalFragment fragment = new RenewalFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showConfirmDialog() {
    confirmDialog = ConfirmDialog.newInstance(
            getString(R.string.CONFIRM),
            getString(R.string.CANCEL_SUBSCRIPTION_CONFIRMATION)
    );
    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
      @Override public void onConfirm() {
        // The subscription id is sent in its String.valueOf form; a numeric id 42, for example, is
        // sent as "42".
        renewalService.unsubscribe(String.valueOf(creditItem.getSubscription().getSubscriptionId()))
                .L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a())
                .c(new d_2<RenewalUnsubscribeResponse>() {
                  // The disposable is handed to the fragment's shared disposables holder before
                  // progress is shown.
                  @Override public void b(b_2 disposable) {
                    disposables.c(disposable);
                    showProgress();
                  }

                  // On success, progress is hidden and the fragment goes back before the host
                  // activity shows the confirmation message, so the host must be a MainActivity.
                  @Override public void e(RenewalUnsubscribeResponse s) {
                    hideProgress();
                    goBack();
                    ((MainActivity) getActivity()).showMessage(R.string.UNSUBSCRIBED);
                  }

                  @Override public void a() {

                  }

                  @Override public void d(Throwable e) {
                    e.printStackTrace();
                    hideProgress();
                    // Only a Retrofit failure of the NETWORK kind gets the dedicated network
                    // error; every other throwable goes to the activity's general error display.
                    if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                      showNetworkError();
                    } else {
                      ((MainActivity) getActivity()).showError(e);
                    }
                  }
                });
      }

      @Override public void onCancel() {

      }
    });
    confirmDialog.show(getFragmentManager(), ConfirmDialog.class.getSimpleName());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    creditItem = (CreditItem) getArguments().getSerializable("credit_item");
    ApiConfig config = new ApiConfig(getContext());
    renewalService = new RenewalService(getApiClient(), getContext(), config);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_renewal, container, false);
    ButterKnife.bind(this, view);
    backText.setOnClickListener(v -> onBackClicked(v));
    // ORing in the underline flag keeps any paint flags already set on the text.
    subscriptionRemoval.setPaintFlags(subscriptionRemoval.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    subscriptionRemoval.setOnClickListener(v -> onRemoveClicked(v));
    return view;
  }
}
