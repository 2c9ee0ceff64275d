/*
 * pushFragment swaps the given fragment into tab_push_container through getFragmentManager,
 * recording a back-stack entry.
 */
package app.ui.main;

import app.phone.BaseContactFragment;

import app.resources.IdRes;

public class TabPushingFragment extends BaseContactFragment {

    public void pushFragment(BaseContactFragment f){
        getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.tab_push_container, f).commit();

    }
}
