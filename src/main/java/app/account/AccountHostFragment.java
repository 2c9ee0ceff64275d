/*
 * Holds a single AccountFragment inside this fragment's own fragment_container and lets other code
 * reach it. On a fresh creation it adds that fragment under the tag "Account". The three
 * forwarding methods look it up by the same tag and pass their call through, doing nothing while
 * no fragment has that tag. showFragment swaps another screen into the same container and records
 * the swap on the back stack.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.phone.BaseContactFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;

public class AccountHostFragment extends BaseContactFragment {

    public void saveAccount(String field, String value) {
        // The tag has to match the one used in onViewCreated. A null lookup skips the call and
        // does not fail.
        AccountFragment fragment = (AccountFragment) getFragmentManager().findFragmentByTag("Account");

        if (fragment != null) {
            fragment.openDetailPage(field, value);
        }
    }

    public void refreshAccount() {
        AccountFragment fragment = (AccountFragment) getFragmentManager().findFragmentByTag("Account");

        if (fragment != null) {
            fragment.loadAccount();
        }
    }

    public void updatePhone(String phone) {
        AccountFragment fragment = (AccountFragment) getFragmentManager().findFragmentByTag("Account");

        if (fragment != null) {
            fragment.setPendingNumber(phone);
        }
    }

    public void showFragment(BaseContactFragment fragment) {
        // Because the replace is on the back stack, Back undoes it and brings back the previous
        // content. commitAllowingStateLoss also lets the commit run after the state has been
        // saved, but then the change can be lost on restore.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_account_host, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a first creation adds the fragment. After a restore, the fragment manager recreates
        // the tagged fragment itself, so adding it again would put a duplicate in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(IdRes.fragment_container, new AccountFragment(), "Account")
                    .commitAllowingStateLoss();
        }
    }
}
