/*
 * Shows a fixed alert from the dialog_send_alert layout whose only interaction is a button that
 * dismisses it. init creates a bare instance with no arguments. onCreate applies the untitled
 * MyDialog style, and onResume sets the window width from 315 through DensityUtil.dip2px with a
 * content-wrapping height.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class SendAlertDialog extends DialogFragment {

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    public static SendAlertDialog init() {
        return new SendAlertDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the fragment has no activity or the dialog has no window, the method returns early
        // and the window keeps its default size.
        if (getActivity() == null || Objects.requireNonNull(getDialog()).getWindow() == null) {
            return;
        }
        Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 315), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_send_alert, null);
        ButterKnife.bind(this, view);
        // No listener is exposed; the button only closes the dialog.
        tv_sure.setOnClickListener(v -> dismiss());
        return view;
    }
}
