/*
 * Concrete value type behind TextChangeEvent, holding a required view and an optional editable and
 * comparing, hashing and printing by both.
 */
package ui.textchange;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class TextViewAfterTextChangeEvent extends TextChangeEvent {

  private final TextView view;
  private final Editable editable;

  TextViewAfterTextChangeEvent(TextView view, @Nullable Editable editable) {
    // The view must be non-null, but a null editable is allowed and handled in equals and
    // hashCode.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.editable = editable;
  }

  @Override
  @Nullable
  public Editable getEditable() {
    return editable;
  }

  @Override
  @NonNull
  public TextView getView() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any TextChangeEvent, so equality depends on contents rather
    // than on the exact class.
    if (o instanceof TextChangeEvent) {
      TextChangeEvent that = (TextChangeEvent) o;
      return (this.view.equals(that.getView()))
           && (editable == null ? that.getEditable() == null : editable.equals(that.getEditable()));
    }
    return false;
  }
 
  @Override
  public int hashCode() {
    // Multiplies by 1000003 before XORing in each field's hash, with a null editable contributing
    // 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= view.hashCode();
    h$ *= 1000003;
    h$ ^= (editable == null) ? 0 : editable.hashCode();
    return h$;
  }
 
  @Override
  public String toString() {
    return "TextViewAfterTextChangeEvent{"
         + "view=" + view + ", "
         + "editable=" + editable
        + "}";
  }
}
