/*
 * Shows freight remarks from the dialog_show_freight_remarks layout in an untitled dialog that its
 * confirm button closes. The content view is bound but never written here, so the dialog shows
 * whatever text the layout supplies. init takes no arguments. onCreate applies the style before
 * the dialog exists, and onResume resizes the window each time the fragment resumes.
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

public class ShowFreightRemarksDialog extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    public static ShowFreightRemarksDialog init() {
        return new ShowFreightRemarksDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || Objects.requireNonNull(getDialog()).getWindow() == null) {
            return;
        }
        // DensityUtil.dip2px is passed the activity and 315, and its result becomes the window
        // width in pixels; the height wraps the content.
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
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_show_freight_remarks, null);
        ButterKnife.bind(this, view);
        // The only behaviour wired up is closing the dialog.
        tv_sure.setOnClickListener(v -> dismiss());
        return view;
    }
}
