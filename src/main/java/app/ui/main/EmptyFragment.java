/*
 * A BaseContactFragment subclass adding no members; all behaviour is inherited.
 */
package app.ui.main;

import app.phone.BaseContactFragment;

public class EmptyFragment extends BaseContactFragment {
}
