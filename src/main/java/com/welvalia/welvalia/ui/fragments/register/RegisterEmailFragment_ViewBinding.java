/*
 * Binds the views of RegisterEmailFragment. The constructor looks up each id in the inflated
 * layout and writes the view straight into the fragment's package-private fields, which therefore
 * cannot be private. unbind is empty, so it clears nothing afterwards.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

public class RegisterEmailFragment_ViewBinding implements Unbinder {
    @UiThread
    public RegisterEmailFragment_ViewBinding(RegisterEmailFragment target, View source) {
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // nextButton is declared as a plain View, so it is looked up without a type argument,
        // unlike the other fields.
        target.nextButton = Utils.findRequiredView(source, R.id.next, "field 'nextButton'");
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
        target.backText = Utils.findRequiredViewAsType(source, R.id.back, "field 'backText'", BackText.class);
    }

    @Override
    public void unbind() {
    }
}
