/*
 * Shows a screen with an info message and one button that clears the fragment back stack. While
 * the fragment is attached, it asks the hosting MainActivity to block back navigation. The block
 * is switched on in onAttach and off in onDetach, so the two calls come in pairs for each
 * attachment.
 */
package app.phone;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.welvalia.welvalia.ui.MainActivity;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class BackStackFragment extends BaseContactFragment {

    public static final String TAG = "t";

    /**
     * Counts the back-stack entries once, then, for each index, pops back to that entry's id with
     * POP_BACK_STACK_INCLUSIVE, which removes that entry and everything above it. It takes a View
     * only so it can serve as a click listener.
     */
    private void popAllBackStack(View v) {
        Log.d(TAG, "test");
        final int count = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            final int id = getFragmentManager().getBackStackEntryAt(i).getId();
            getFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    Button backButton;

    public static BackStackFragment newInstance() {

        Bundle args = new Bundle();

        BackStackFragment fragment = new BackStackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).setBackBlocked(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_back_stack, container, false);

        backButton = (Button) v.findViewById(IdRes.back_button);

        ((MainActivity) getActivity()).showInfoRes(ResourceIds.back_stack_info);

        backButton.setOnClickListener(this::popAllBackStack);

        return v;
    }

    @Override
    public void onDetach() {
        ((MainActivity) getActivity()).setBackBlocked(false);
        super.onDetach();
    }
}
