/*
 * Tests the prize order details screen as reached by tapping a row on the order list. details(z)
 * opens tab 0, clicks the prize's row and waits until the order's address is shown. Each test
 * seeds one prize in a shipping state, checks the shown fields, then triggers that state's actions
 * and checks the stub's prize and freight order, which the server's replies change. The address
 * and freight pay flows pass through ChangeAddressActivity and BrowserActivity.
 */
package com.ixsalix.blindbox.mine.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.BrowserActivity;
import com.ixsalix.blindbox.widget.dialog.ChangeAddressResultDialog;
import com.ixsalix.blindbox.widget.dialog.ComfirmPrizeDialog;
import com.ixsalix.blindbox.widget.dialog.LogisticsDetailsDialog;
import com.ixsalix.blindbox.widget.dialog.SendAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the prize (shipping) order details, opened from the order list. */
public class PrizeOrderDetailsActivityTest extends OrderTestBase {

    /**
     * The address text is empty until the order has been read, so a non-empty address marks the
     * details as loaded.
     */
    private static PrizeOrderDetailsActivity details(State.Prize z) {
        MyOrderActivity a = orders(0);
        waitUntil(() -> row(a, z.boxGoodsTitle) != null);
        row(a, z.boxGoodsTitle).performClick();
        PrizeOrderDetailsActivity d = follow(PrizeOrderDetailsActivity.class);
        waitUntil(() -> !"".equals(text(d.getWindow().getDecorView(), R.id.tv_address)));
        return d;
    }

    @Test
    public void aWaitingOrderShowsItsTrackAndChangesAddressAndReminds() {
        State.Prize z = prize(1, 3);
        PrizeOrderDetailsActivity d = details(z);
        View v = d.getWindow().getDecorView();
        assertEquals("进行中", text(v, R.id.tv_status));
        // A waiting prize shows the detail icon; the unpaid one in the next test does not.
        assertTrue(shown(v, R.id.ll_icon_show_detail));
        assertEquals(home.name, text(v, R.id.tv_addres_name));
        assertEquals(home.address, text(v, R.id.tv_address));
        // The freight comes from state().freight, shown with the currency sign.
        assertEquals("¥ 10.00", text(v, R.id.tv_freight_price));
        assertEquals("请尽快发货", text(v, R.id.tv_remarks));
        assertFalse(shown(v, R.id.ll_see_logistics));

        d.findViewById(R.id.tv_change_addr).performClick();
        ChangeAddressActivity c = follow(ChangeAddressActivity.class);
        RecyclerView list = c.findViewById(R.id.rlv_data);
        // Two rows: the home and office addresses the base adds at sign-in.
        waitUntil(() -> list.getChildCount() == 2);
        // Rows are matched by address text, since their order in the list is not assumed.
        for (int i = 0; i < 2; i++) {
            if (office.address.equals(text(list.getChildAt(i), R.id.tv_address))) {
                list.getChildAt(i).findViewById(R.id.iv_check).performClick();
            }
        }
        c.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> dialog(c, ChangeAddressResultDialog.class) != null);
        assertEquals("修改成功", text(dialog(c, ChangeAddressResultDialog.class).getView(), R.id.tv_content));
        // The server records both the new address id and the recipient's name.
        assertEquals(office.id, z.addressId);
        assertEquals(office.name, z.deliveryName);
        // shipped meanwhile: the change is refused and the dialog tells why
        dialog(c, ChangeAddressResultDialog.class).dismiss();
        // Changed under the state's lock, as the base does when it adds objects.
        synchronized (state()) {
            // Status 4 (shipped) makes the server refuse the same save.
            z.status = 4;
        }
        c.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> dialog(c, ChangeAddressResultDialog.class) != null);
        assertEquals("订单已发货，不能修改地址", text(dialog(c, ChangeAddressResultDialog.class).getView(), R.id.tv_content));
        synchronized (state()) {
            // Back to waiting, so the reminder below is offered and accepted.
            z.status = 3;
        }

        // back on the details from the address screen
        c.finish();
        // Pausing and resuming the details is how the test returns to it; the resume reads the
        // order again and shows the office address.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        waitUntil(() -> office.address.equals(text(v, R.id.tv_address)));
        d.findViewById(R.id.tv_alert).performClick();
        waitUntil(() -> dialog(d, SendAlertDialog.class) != null);
        assertTrue(z.remindAt > 0);
    }

    @Test
    public void anUnpaidFreightIsPaidOnThePayPageOrCancelled() {
        State.Prize z = prize(0, 2);
        // with no network the order can't be read, and its address row does nothing
        MyOrderActivity a = orders(0);
        waitUntil(() -> row(a, z.boxGoodsTitle) != null);
        // The network goes off only after the list has loaded, so just the details request fails.
        offline();
        row(a, z.boxGoodsTitle).performClick();
        PrizeOrderDetailsActivity unread = follow(PrizeOrderDetailsActivity.class);
        waitUntil(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        unread.findViewById(R.id.ll_address).performClick();
        // peekNextStartedActivity returns null when no start has been recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        online();

        // Online again, status 2 reads as unpaid, with pay and cancel offered.
        PrizeOrderDetailsActivity d = details(z);
        View v = d.getWindow().getDecorView();
        assertEquals("待支付", text(v, R.id.tv_status));
        assertFalse(shown(v, R.id.ll_icon_show_detail));
        assertTrue(shown(v, R.id.ll_cancel_pay_action));
        d.findViewById(R.id.tv_pay_now).performClick();
        Intent pay = started(BrowserActivity.class);
        State.FreightOrder f = state().freightOrders.get(0);
        // The freight pay path carries the freight order's trade number (F plus its id), not the
        // prize's.
        assertEquals(System.getProperty("blindbox.host") + "/h5/pay/freight?outTradeNo=" + f.outTradeNo, pay.getStringExtra("url"));
        // Paying also closes the details screen.
        assertTrue(d.isFinishing());

        // Reopened: the pay page was never completed, so the prize is still unpaid.
        PrizeOrderDetailsActivity again = details(z);
        again.findViewById(R.id.tv_cancel).performClick();
        waitUntil(again::isFinishing);
        // Cancelling puts the prize back to status 1 and marks its freight order 5.
        assertEquals(1, z.status);
        assertEquals(5, f.status);
    }

    @Test
    public void aShippedOrderShowsLogisticsAndConfirmsReceipt() {
        State.Prize z = prize(2, 4);
        PrizeOrderDetailsActivity d = details(z);
        View v = d.getWindow().getDecorView();
        // A shipped prize offers the receipt confirmation.
        assertTrue(shown(v, R.id.ll_sure_action));
        d.findViewById(R.id.ll_see_logistics).performClick();
        waitUntil(() -> dialog(d, LogisticsDetailsDialog.class) != null);
        View logistics = dialog(d, LogisticsDetailsDialog.class).getView();
        assertEquals("SF1234567890", text(logistics, R.id.tv_type_num));
        waitUntil(() -> shownTexts().contains("快件已到达上海转运中心")); // the track's rows are laid out
        logistics.findViewById(R.id.v_close).performClick();

        // Confirming sets the prize to 6 and closes the details.
        d.findViewById(R.id.tv_sure_received).performClick();
        waitUntil(() -> dialog(d, ComfirmPrizeDialog.class) != null);
        dialog(d, ComfirmPrizeDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        waitUntil(d::isFinishing);
        assertEquals(6, z.status);
    }
}
