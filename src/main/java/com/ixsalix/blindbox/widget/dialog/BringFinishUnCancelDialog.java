/*
 * Shows a completion dialog with two action buttons, no close icon, and cancelation turned off.
 * The caller builds it with init and registers an OnDialogActionListener, and each button calls
 * the matching listener method and then dismisses. The style is set in onCreate and the width is
 * reapplied each time the dialog resumes.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class BringFinishUnCancelDialog extends DialogFragment {

    @BindView(R.id.tv_go_home)
    TextView tv_go_home;
    @BindView(R.id.tv_see_order)
    TextView tv_see_order;

    /**
     * It is not kept in the arguments, so it is null after the system recreates the fragment.
     */
    private OnDialogActionListener onDialogActionListener;

    public void setOnDialogActionListener(OnDialogActionListener onDialogActionListener) {
        this.onDialogActionListener = onDialogActionListener;
    }

    public static BringFinishUnCancelDialog init() {
        return new BringFinishUnCancelDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        View view = inflater.inflate(R.layout.dialog_bring_finish_un_cancel, null);
        ButterKnife.bind(this, view);

        // Back press and outside touch are disabled and there is no close icon, so the dialog only
        // closes through a button. A button only dismisses when a listener is set, so set one
        // before showing.
        setCancelable(false);

        tv_go_home.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.onGoHome();
                dismiss();
            }
        });

        tv_see_order.setOnClickListener(v -> {
            if (onDialogActionListener != null) {
                onDialogActionListener.onSeeOrder();
                dismiss();
            }
        });

        return view;
    }

    public interface OnDialogActionListener {
        void onGoHome();

        void onSeeOrder();
    }
}
