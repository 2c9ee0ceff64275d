/*
 * Shows a dialog with an optional title and message and two actions. Close just dismisses it;
 * contact dismisses it and opens an email composer addressed to the help address with a fixed
 * subject. newInstance stores the texts in the arguments, onCreate copies them to fields, and
 * onCreateView applies them after binding the views.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import app.dialog.BaseDialogFragment;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RenewalAlreadyDialog extends BaseDialogFragment {
    @BindView(R.id.contact)
    Button contactButton;
    @BindView(R.id.close)
    Button close;
    @BindView(R.id.title)
    AppTextView titleText;
    @BindView(R.id.message)
    AppTextView messageText;
    private String message;
    private String title;

    /**
     * Uses dismissAllowingStateLoss, so closing also works after the host's state has been saved.
     */
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Sets a Holo no-action-bar dialog theme at construction, so it applies before the dialog is
     * created.
     */
    public RenewalAlreadyDialog() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    public static RenewalAlreadyDialog newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        RenewalAlreadyDialog dialog = new RenewalAlreadyDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both texts stay null, and the layout's own text is left showing.
        if (getArguments() != null) {
            message = getArguments().getString("message");
            title = getArguments().getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_renewal_already, container, false);

        ButterKnife.bind(this, v);

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                dismiss();
                String to = getString(R.string.help_email);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type, with an EXTRA_EMAIL array, asks the chooser for apps
                // that handle email.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
                intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.RENEWAL_QUESTION_EMAIL_SUBJECT));

                try {
                    // An ActivityNotFoundException from starting the chooser is turned into a
                    // short toast.
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if(title!=null)
            titleText.setText(title);
        if(message!=null)
            messageText.setText(message);
        close.setOnClickListener((view) -> onCloseClicked(view));

        return v;
    }

    /**
     * Overrides the base window hook without changing the window.
     */
    @Override
    protected void configureWindow(Dialog dialog) {

    }
}
