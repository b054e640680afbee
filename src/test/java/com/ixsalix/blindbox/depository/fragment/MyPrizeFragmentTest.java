/*
 * Tests the depository tab's "My prizes" page: recycling a prize into coins, how each card shows
 * its cost, deadline or expiry, and paging. Prizes are seeded from box 1's goods with prize and
 * the page is opened through depository. RecycleDialog is looked up on the main screen, since the
 * page fragment lives there.
 */
package com.ixsalix.blindbox.depository.fragment;

import android.content.Intent;
import android.view.View;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.depository.DepositoryTestBase;
import com.ixsalix.blindbox.depository.activity.RecycleFinishActivity;
import com.ixsalix.blindbox.widget.dialog.RecycleDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the depository tab's "My prizes" page and recycling. */
public class MyPrizeFragmentTest extends DepositoryTestBase {

    @Test
    public void recyclesAPrizeIntoCoinsOnceTheAgreementIsTicked() {
        // Goods index 2 in status 1; the user signed in with 0 coins, so after recycling user.coin
        // equals exactly the coins granted.
        State.Prize doll = prize(2, 1);
        MyPrizeFragment page = depository(R.id.tv_my_prize, MyPrizeFragment.class);
        View root = page.getView();
        waitUntil(() -> rows(root) == 1);

        row(root, 0, R.id.tv_recycle).performClick();
        waitUntil(() -> dialog(mainController.get(), RecycleDialog.class) != null);
        View recycle = dialog(mainController.get(), RecycleDialog.class).getView();
        // goods price 39.00: 50% to 90% of it in coins
        assertEquals("19500 ~ 35100", text(recycle, R.id.tv_recycle_beans));

        // Without ll_agreement ticked, confirming only shows the agreement toast and starts
        // nothing.
        recycle.findViewById(R.id.tv_sure).performClick();
        assertEquals("请认真阅读《用户协议》并同意", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        recycle.findViewById(R.id.ll_agreement).performClick();
        recycle.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Recycling moves the prize from status 1 to 7.
        assertEquals(7, doll.status);
        assertEquals(doll.boxGoodsCoin, user.coin);
        // The granted amount may be anywhere in the range shown: 39.00 × 0.5 × 1000 = 19500 up to
        // 39.00 × 0.9 × 1000 = 35100.
        assertTrue(doll.boxGoodsCoin >= 19500 && doll.boxGoodsCoin <= 35100);

        RecycleFinishActivity finish = follow(RecycleFinishActivity.class);
        assertEquals(String.valueOf(doll.boxGoodsCoin), text(finish.getWindow().getDecorView(), R.id.tv_recycle_beans));
        // The balance total is loaded after the page opens, hence the wait.
        waitUntil(() -> text(finish.getWindow().getDecorView(), R.id.tv_now_beans_total).equals(String.valueOf(user.coin)));

        // back home: the running main screen (singleTask) gets the intent and shows the home tab
        finish.findViewById(R.id.tv_back_home).performClick();
        Intent home = started(MainActivity.class);
        assertTrue(finish.isFinishing());
        // The started intent is handed to the running main screen through its controller as a new
        // intent, between pause and resume.
        mainController.pause().newIntent(home).resume();
        waitUntil(() -> page.getParentFragment().isHidden());
        assertEquals(0, MainActivity.pointPosition);
    }

    @Test
    public void cardsShowCostDeadlineOrExpiry() {
        // Status 5 makes this card use the overdue layout.
        State.Prize expired = prize(0, 5);
        State.Prize both = prize(1, 1);
        // Setting a coin cost gives the card the money-plus-coins layout; prizes without one show
        // money only.
        both.costCoin = "9900";
        State.Prize money = prize(3, 1);
        View root = depository(R.id.tv_my_prize, MyPrizeFragment.class).getView();
        waitUntil(() -> rows(root) == 3);

        // newest (highest id) first: money, both, expired
        View m = row(root, 0, R.id.ll_no_overdue);
        assertTrue(m.isShown());
        assertTrue(m.findViewById(R.id.ll_only_money).isShown());
        // The price comes from the costPrice 9.90 set by prize, and the title from goods index 3.
        assertEquals("￥9.90", text(m, R.id.tv_only_price));
        assertEquals("卡通钥匙扣", text(m, R.id.tv_title));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Expected deadline: creation time cut to whole seconds plus expireTime, in Shanghai time;
        // e.g. gmtCreate 5123 becomes 5000, plus 2592000000 for 30 days gives 2592005000.
        assertEquals("注：请在" + f.format(new Date(money.gmtCreate / 1000 * 1000 + money.expireTime)) + "前提取奖品，过期将不能提取。",
                text(m, R.id.tv_remarks));

        View b = row(root, 1, R.id.ll_no_overdue);
        assertTrue(b.findViewById(R.id.ll_money_add_beans).isShown());
        assertEquals("9900", text(b, R.id.tv_beans_price));

        // The expired card shows ll_overdue and hides ll_no_overdue.
        View e = row(root, 2, R.id.ll_overdue);
        assertTrue(e.isShown());
        assertFalse(row(root, 2, R.id.ll_no_overdue).isShown());
        assertEquals("限定隐藏款手办", text(e, R.id.tv_overdue_title));
        // An expired prize can still be recycled from its card.
        e.findViewById(R.id.tv_overdue_recycle).performClick();
        waitUntil(() -> dialog(mainController.get(), RecycleDialog.class) != null);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // 21 prizes, one beyond a 20-row first page.
        for (int i = 0; i < 21; i++) {
            prize(4, 1);
        }
        View root = depository(R.id.tv_my_prize, MyPrizeFragment.class).getView();
        waitUntil(() -> rows(root) == 20);
        loadMoreAfterAFailure(root.findViewById(R.id.srl_refresh));
        waitUntil(() -> {
            idleFor(100);
            return rows(root) == 21;
        });
    }
}
