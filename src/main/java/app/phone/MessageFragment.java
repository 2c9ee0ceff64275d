/*
 * Shows a message taken from the arguments, with a close button that goes back and an optional
 * report button that opens an email to the support address. The arguments set by newInstance
 * decide the text, whether the report button appears, and which subject and body the email gets.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.ui.font.AppButton;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.PhoneUtils;

public class MessageFragment extends BaseContactFragment {


    public static MessageFragment newInstance(String messageText, boolean showReport, int type) {

        Bundle args = new Bundle();
        args.putString("message", messageText);
        args.putBoolean("report", showReport);
        args.putInt("type", type);

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    View closeButton;
    TextView messageText;
    AppButton reportButton;

    /**
     * Read from the "type" argument in onCreateView; it selects the subject and body of the report
     * email.
     */
    int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onDismissClick(View view) {
        goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_message, container, false);

        closeButton = v.findViewById(IdRes.close_button);
        messageText = (TextView) v.findViewById(IdRes.message_text);
        reportButton = (AppButton) v.findViewById(IdRes.report_button);

        type = getArguments().getInt("type");

        // The button is made visible and given a listener only when "report" is true; otherwise it
        // keeps the visibility set in the layout.
        if (getArguments().getBoolean("report", false)) {
            reportButton.setVisibility(View.VISIBLE);
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String emailAdress = getString(ResourceIds.support_email);
                    String subject = null;
                    String body = null;

                    // Type 0 sends the report subject with no body, and type 1 adds the other
                    // subject and its body. Any other value leaves both null when they are passed
                    // to sendEmail.
                    switch (type) {
                        case 0:
                            subject = getActivity().getString(ResourceIds.report_subject);
                            break;
                        case 1:
                            subject = getActivity().getString(ResourceIds.report_subject_other);
                            body = getActivity().getString(ResourceIds.report_body_other);
                    }
                    PhoneUtils.sendEmail(emailAdress, getActivity(), subject, body);
                }
            });

        }

        messageText.setText(getArguments().getString("message"));

        closeButton.setOnClickListener(this::onDismissClick);

        return v;
    }

}
