/*
 * pushFragment swaps the given fragment into push_container through getFragmentManager, recording
 * a back-stack entry.
 */
package app.ui.main;

import app.phone.BaseContactFragment;

import app.resources.IdRes;

public class PushingFragment extends BaseContactFragment {
    public void pushFragment(BaseContactFragment f){
        getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.push_container, f).commit();

    }

}
