/*
 * Shows a two-button screen that records the user's answer on the hosting MainActivity, true for
 * confirm and false for cancel, and then navigates back. The buttons come from the
 * fragment_renewal_confirm layout and are wired in onCreateView.
 */
package com.welvalia.welvalia.ui.fragments.renewal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment;

public class RenewalStopConfirmationFragment extends BaseFragment {

  @BindView(R.id.confirm) AppButton confirm;
  @BindView(R.id.cancel) AppButton cancel;

  public static RenewalStopConfirmationFragment newInstance() {

    // The arguments bundle stays empty, since this screen needs no input values.
    Bundle args = new Bundle();
    RenewalStopConfirmationFragment fragment = new RenewalStopConfirmationFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_renewal_confirm, container, false);
    ButterKnife.bind(this, v);
    // The flag is set before goBack, so the activity holds the answer before this fragment leaves.
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ((MainActivity) getActivity()).setRenewalStopped(true);
        goBack();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ((MainActivity) getActivity()).setRenewalStopped(false);
        goBack();
      }
    });
    return v;
  }
}
