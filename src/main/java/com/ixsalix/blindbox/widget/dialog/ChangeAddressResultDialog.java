/*
 * Shows the result of an address change as a success or failure dialog. init stores the outcome
 * flag and the message in the arguments. onCreateView reads them back and picks the status icon,
 * button background and button text color for that outcome, while the message text is set the same
 * way in both cases. A single confirm button dismisses, with nothing reported back.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class ChangeAddressResultDialog extends DialogFragment {

    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * The values go into the arguments Bundle, not fields, so they survive the fragment being
     * recreated; message is shown in both cases, and a null message leaves the text empty.
     */
    public static ChangeAddressResultDialog init(boolean isSuccess, String message) {
        ChangeAddressResultDialog changeAddressResultDialog = new ChangeAddressResultDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("message", message);
        changeAddressResultDialog.setArguments(bundle);
        return changeAddressResultDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is set to DensityUtil.dip2px of 315 wide with content height, and
        // requireNonNull throws if the fragment has no dialog.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow())
                    .setLayout(DensityUtil.dip2px(getActivity(), 315), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_address_result, null);
        ButterKnife.bind(this, view);

        // getArguments is null unless init supplied it, and then this line throws. An absent
        // isSuccess key reads as false and an absent message as null.
        boolean isSuccess = getArguments().getBoolean("isSuccess");
        String message = getArguments().getString("message");

        // For example, init(false, msg) takes the else branch, so the fail icon and the fail
        // button background are shown with msg as the text.
        if (isSuccess) {
            iv_status.setImageResource(R.drawable.change_address_success);
            tv_content.setText(message);
            tv_sure.setBackgroundResource(R.drawable.change_address_success_btn_bg);
            tv_sure.setTextColor(Color.parseColor("#5A9AFF"));
        } else {
            iv_status.setImageResource(R.drawable.change_address_fail);
            tv_content.setText(message);
            tv_sure.setBackgroundResource(R.drawable.change_address_fail_btn_bg);
            tv_sure.setTextColor(Color.parseColor("#FF970A"));
        }

        tv_sure.setOnClickListener(v -> dismiss());

        return view;
    }
}
