/*
 * Shows a tip dialog whose only control is a close icon, and it reports nothing back to the
 * caller. The style is set in onCreate, ButterKnife binds the icon when the view is inflated, and
 * the window width is reapplied on each resume.
 */
package com.ixsalix.blindbox.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.utils.DensityUtil;

import java.util.Objects;

public class BeansTipsDialog extends DialogFragment {

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    public static BeansTipsDialog init() {
        return new BeansTipsDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireNonNull throws if the fragment has no dialog. Otherwise the width becomes
        // DensityUtil.dip2px of 315 and the height wraps the content.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow())
                    .setLayout(DensityUtil.dip2px(getActivity(), 315), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_beans_tips, null);
        ButterKnife.bind(this, view);

        iv_cancel.setOnClickListener(v -> dismiss());
        return view;
    }
}
