/*
 * Measures an image view to fill the width the parent offers, with a height that keeps the
 * drawable's aspect ratio, so long images show whole; without a drawable of known size it falls
 * back to normal measuring.
 */
package com.ixsalix.blindbox.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度铺满，高度按图片比例计算的ImageView（用于长图）
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size reports -1, and 0 would divide by zero, so both cases
        // use the default measure.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds up so no pixel row is cut: a 1080x3000 drawable at width 361 gives
            // 361*3000/1080 = 1002.8, measured as 1003.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
