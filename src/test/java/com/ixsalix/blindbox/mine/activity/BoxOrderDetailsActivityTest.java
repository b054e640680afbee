/*
 * Tests of the box order details screen, opened by tapping an order's row in the first tab of the
 * order list. A paid order shows its payment data, and buying it again opens the order page for
 * the same box. An unpaid order can go to the pay page or be cancelled. The cancel is refused when
 * the stored order was paid in the meantime.
 */
package com.ixsalix.blindbox.mine.activity;

import android.content.Intent;
import android.view.View;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.home.activity.PlaceOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16: the box order details, opened from the order list. */
public class BoxOrderDetailsActivityTest extends OrderTestBase {

    private static BoxOrderDetailsActivity details(String title) {
        MyOrderActivity a = orders(0);
        // The list loads after the activity opens, so the helper waits for the row with the
        // order's title in tab 0 before tapping it.
        waitUntil(() -> row(a, title) != null);
        row(a, title).performClick();
        return follow(BoxOrderDetailsActivity.class);
    }

    @Test
    public void aPaidOrderShowsItsPaymentAndBuyAgainOpensPlaceOrderWithTheBox() {
        State.BoxOrder o = boxOrder("2", 3, 0);
        BoxOrderDetailsActivity d = details(o.title);
        View v = d.getWindow().getDecorView();
        // The totals follow from three boxes at 29.90: 3 × 29.90 = 89.70, shown both with and
        // without the currency sign.
        assertEquals("已完成", text(v, R.id.tv_status));
        assertEquals("×3", text(v, R.id.tv_list_count));
        assertEquals(o.outTradeNo, text(v, R.id.tv_list_order_num));
        assertEquals("微信", text(v, R.id.tv_list_order_pay_type));
        assertEquals("￥89.70", text(v, R.id.tv_list_total_price));
        assertEquals("89.70", text(v, R.id.tv_pay_trust_price));
        // A finished order has no cancel or pay actions.
        assertFalse(shown(v, R.id.ll_cancel_pay_action));

        // Buy-again finishes the details and opens the order page with the box's title, unit price
        // and host-prefixed picture.
        d.findViewById(R.id.tv_buy_new).performClick();
        assertTrue(d.isFinishing());
        PlaceOrderActivity p = follow(PlaceOrderActivity.class);
        View pv = p.getWindow().getDecorView();
        assertEquals(o.title, text(pv, R.id.tv_title));
        assertEquals("29.90", text(pv, R.id.tv_per_price));
        // The picture helper's value is also the failure message, so a wrong URL is printed when
        // the check fails.
        assertTrue(picture(pv, R.id.iv_icon), picture(pv, R.id.iv_icon).contains(System.getProperty("blindbox.host") + "/img/box2.png"));
    }

    @Test
    public void anUnpaidOrderIsPaidOnThePayPageOrCancelledButNotOnceItIsPaid() {
        State.BoxOrder o = boxOrder("1", 1, 600000);
        // A second unpaid order is kept for the refused-cancel case further down.
        State.BoxOrder other = boxOrder("2", 1, 600000);
        BoxOrderDetailsActivity d = details(o.title);
        assertEquals("待支付", text(d.getWindow().getDecorView(), R.id.tv_status));
        assertFalse(shown(d.getWindow().getDecorView(), R.id.ll_finish_tag_2));
        // Pay-now passes the pay URL with the outTradeNo to the browser page and closes the
        // details.
        d.findViewById(R.id.tv_pay_now).performClick();
        Intent pay = started(BrowserActivity.class);
        assertEquals(System.getProperty("blindbox.host") + "/h5/pay/order?outTradeNo=" + o.outTradeNo, pay.getStringExtra("url"));
        assertTrue(d.isFinishing());

        BoxOrderDetailsActivity again = details(o.title);
        // Cancelling finishes the screen once the server has stored status 5.
        again.findViewById(R.id.tv_cancel_order).performClick();
        waitUntil(again::isFinishing);
        assertEquals(5, o.status);

        // paid meanwhile on another device: the shop refuses to cancel it
        BoxOrderDetailsActivity paid = details(other.title);
        // The screen was opened while the order was unpaid, and the stored order is changed only
        // now. The screen still offers cancel, but the server refuses it with a toast and the
        // screen stays open.
        synchronized (state()) {
            other.status = 3;
            other.payType = 2;
            other.payTime = System.currentTimeMillis();
        }
        paid.findViewById(R.id.tv_cancel_order).performClick();
        waitUntil(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paid.isFinishing());
    }
}
