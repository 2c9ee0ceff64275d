/*
 * Keeps a stack of fragments in root_container of getFragmentManager. On first creation a
 * ChatListFragment is added without a back-stack entry. pushFragment replaces the container's
 * content and records an entry, while replaceRoot first pops every entry and then pushes. Every
 * transaction uses commitAllowingStateLoss, so none throws when issued after state is saved.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.chat.ChatListFragment;
import app.phone.BaseContactFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;

public class RootFragment extends BaseContactFragment {

    @Nullable
    @Override
    public View onCreateView(
                @NonNull LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_root, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the manager restores the fragments already added, so adding again here
        // would put a second ChatListFragment into root_container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(IdRes.root_container, new ChatListFragment())
                            .commitAllowingStateLoss();
        }
    }

    public void replaceRoot(BaseContactFragment f) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Because the new fragment
        // still goes on the back stack, pressing back afterwards returns to the content that was
        // added without an entry.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.root_container, f).commitAllowingStateLoss();
    }

    public void pushFragment(BaseContactFragment f){
        getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.root_container, f).commitAllowingStateLoss();
    }

}
