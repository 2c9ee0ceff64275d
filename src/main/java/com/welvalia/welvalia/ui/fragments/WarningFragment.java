/*
 * Shows a warning message taken from the fragment arguments, with a back control and an optional
 * report button. When the arguments enable reporting, the button builds an email to the help
 * address and hands it to EmailSender. The numeric `type` argument chooses the subject and body.
 * The back control calls `goBack` from BaseFragment.
 */
package com.welvalia.welvalia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.util.EmailSender;
import com.welvalia.welvalia.ui.font.AppButton;

public class WarningFragment extends BaseFragment {

    @BindView(R.id.back)
    View back;

    @BindView(R.id.report_button)
    AppButton reportButton;

    @BindView(R.id.message)
    TextView message;

    /**
     * Copied from the arguments in `onCreateView`, and read later when the report button is
     * clicked.
     */
    int type;

    /**
     * The keys `"message"`, `"report"` and `"type"` must match the reads in `onCreateView`.
     */
    public static WarningFragment newInstance(String msg, boolean showReportButton, int type) {
        Bundle args = new Bundle();
        args.putString("message", msg);
        args.putBoolean("report", showReportButton);
        args.putInt("type", type);
        WarningFragment fragment = new WarningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning, container, false);
        ButterKnife.bind(this, view);
        type = getArguments().getInt("type");

        // A missing `"report"` flag defaults to false, which leaves the report button without a
        // listener and without a change to its visibility.
        if (getArguments().getBoolean("report", false)) {
            reportButton.setVisibility(View.VISIBLE);
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String to = getString(R.string.help_email);

                    String subject = null;
                    String text = null;
                    // Type 0 sends the technical-issues subject with a null body. Type 1 sends the
                    // blocked-account subject with the phone-number text as the body. Any other
                    // value passes null for both.
                    switch (type) {
                        case 0:
                            subject = getActivity().getString(R.string.TECHNICAL_ISSUES_ANDROID);
                            break;
                        case 1:
                            subject = getActivity().getString(R.string.BLOCKED_ACCOUNT);
                            text = getActivity().getString(R.string.MY_PHONE_NUMBER);
                            break;
                    }

                    EmailSender.send(to, getActivity(), subject, text);
                }
            });
        }

        message.setText(getArguments().getString("message"));
        back.setOnClickListener(this::onBackClicked);

        return view;
    }

    private void onBackClicked(View view) {
        goBack();
    }
}
