/*
 * Shows a purchase-success screen whose continue button clears the fragment back stack to return
 * to the first screen. While the fragment is attached it keeps MainActivity's success-screen flag
 * on: `onAttach` sets it true and `onDetach` sets it false. `onCreateView` inflates the layout,
 * binds the button, and shows the `PURCHASE_SUCCESS` message through MainActivity.
 */
package com.welvalia.welvalia.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.MainActivity;

public class SuccessFragment extends BaseFragment {

    public static final String TAG = SuccessFragment.class.getSimpleName();

    @BindView(R.id.continue_button)
    Button continueButton;

    /**
     * The arguments bundle is empty, because the screen needs no input.
     */
    public static SuccessFragment newInstance() {
        Bundle args = new Bundle();
        SuccessFragment pinFragment = new SuccessFragment();
        pinFragment.setArguments(args);
        return pinFragment;
    }

    /**
     * This casts the host to MainActivity, so the fragment can only be attached to that activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).setSuccessScreenVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).showMessage(R.string.PURCHASE_SUCCESS);
        // The button is bound by `ButterKnife.bind` on the line above, so the listener must be set
        // after that call.
        continueButton.setOnClickListener(this::popToRoot);
        return view;
    }

    @Override
    public void onDetach() {
        ((MainActivity) getActivity()).setSuccessScreenVisible(false);
        // The flag is cleared before `super.onDetach`, while the fragment still has its activity.
        super.onDetach();
    }

    // Pops every back stack entry (inclusive) to return to the first screen.
    private void popToRoot(View view){
        Log.d(TAG, "test");
        // The count is read once, before the loop. Popping the entry at index 0 with
        // `POP_BACK_STACK_INCLUSIVE` removes that entry and every entry added after it.
        int count = getFragmentManager().getBackStackEntryCount();
        for(int i = 0; i < count; ++i) {
            int id = getFragmentManager().getBackStackEntryAt(i).getId();
            getFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }
}
