/*
 * A flow layout. onMeasure measures each visible child with its margins and starts a new row when
 * the next child would pass the available width. It also records the first row's child count and
 * width. If the first row had to wrap, its leftover width is split into columnSpace. onLayout
 * repeats the wrapping walk and adds columnSpace after every child. This means onLayout relies on
 * the value the last onMeasure stored.
 */
package com.ixsalix.blindbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子View从左到右排列，一行放不下时换到下一行。
 * 第一行放满时，其剩余宽度平均分到列之间，后面各行按相同列距排列（列对齐）。
 */
public class AutoNewLineLayout extends ViewGroup {

    // 列间距（onMeasure中计算）
    private int columnSpace = 0;

    /**
     * Only the XML-style constructor is declared, so the view is built from a layout file or given
     * an AttributeSet in code.
     */
    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width, maxWidth is Integer.MAX_VALUE, so no row ever wraps.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        // 第一行：子View个数、占用宽度、是否放满
        int firstRowCount = 0;
        int firstRowWidth = 0;
        boolean firstRowFull = false;

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used width is passed, so each child is measured against the parent's full width
            // spec, not against the room left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast depends on checkLayoutParams and the generateLayoutParams overrides making
            // every child's params a MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The lineWidth > 0 test puts the first child of each row in place even if it alone is
            // wider than maxWidth, so no row is ever empty.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 换行
                if (row == 0) {
                    // The first row counts as full as soon as any child has to move to a second
                    // row.
                    firstRowFull = true;
                }
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                row++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            // Only row 0 updates these counters, so later rows never change how the column gap is
            // computed.
            if (row == 0) {
                firstRowCount++;
                firstRowWidth = lineWidth;
            }
        }
        // The loop only closes a row when the next one starts, so the last row's width and height
        // are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // Reset on every measure, so a layout that no longer wraps gets no gap.
        columnSpace = 0;
        if (firstRowFull && firstRowCount > 1) {
            // Worked example: maxWidth 1000 with four 220-pixel children gives a first row of 880.
            // The 120 left over divided by 3 gaps gives 40. Integer division drops any remainder.
            columnSpace = (maxWidth - firstRowWidth) / (firstRowCount - 1);
        }

        // EXACTLY uses the given size. Otherwise the width is the widest row plus padding, unless
        // wrapping happened, in which case the full spec size is taken.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (firstRowFull) {
            width = widthSize;
        }
        // resolveSize keeps an EXACTLY height and caps the content height at an AT_MOST limit.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is in the layout's own coordinates, from its left edge to just inside the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same overflow rule as onMeasure, and the left > padding check keeps at
            // least one child in every row.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                // 换行
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the child inside its slot, while the slot width already includes them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // The gap is added after every child, so the next child's overflow test includes it.
            left += childWidth + columnSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other types makes ViewGroup convert those params through
        // generateLayoutParams(LayoutParams) before adding the child.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content and have zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_width, layout_height and layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height come across from the given params; the margins start at 0.
        return new MarginLayoutParams(p);
    }
}
