/*
 * Keeps single-line text that is too long scrolling as a marquee without end, by always reporting
 * the view as focused so the marquee runs without real focus.
 */
package com.ixsalix.blindbox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：单行，文字超长时一直滚动（不需要获取焦点）
 */
public class RollTextView extends AppCompatTextView {

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee with no limit.
        setMarqueeRepeatLimit(-1);
    }

    // 始终视为获得焦点，跑马灯才会滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
