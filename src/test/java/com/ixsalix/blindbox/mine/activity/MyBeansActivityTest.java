/*
 * Tests of the coin balance screen: the shown balance, the tips dialog, and three ledger tabs of
 * one list fed from state().ledger. As the seeded entries show, tab 0 lists every entry, tab 1
 * only changeType 1 and 3, and tab 2 only changeType 2, each newest first. The second test checks
 * the list's paging: 20 rows per page, a retried load-more, and a refresh back to the first page.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.blindbox.AppTestBase;
import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.widget.dialog.BeansTipsDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;

/** Job 19: my coins, the tips dialog and the ledger tabs with their type filter. */
public class MyBeansActivityTest extends AppTestBase {

    private MyBeansActivity beans;

    private static void ledger(State.User user, int changeType, long amount, long ago) {
        State.Ledger l = new State.Ledger();
        l.id = state().newId();
        l.userId = user.id;
        l.changeType = changeType;
        l.amount = amount;
        // gmtCreate is the clock minus ago, so a larger ago makes an older entry. Amounts are
        // stored without a sign; the list shows + or − according to the change type.
        l.gmtCreate = System.currentTimeMillis() - ago;
        synchronized (state()) {
            state().ledger.add(l);
        }
    }

    private RecyclerView tab(int index) {
        ((TabLayout) beans.findViewById(R.id.tab_items)).getTabAt(index).select();
        ViewPager pager = beans.findViewById(R.id.vp_list);
        // The page fragment comes from the pager's adapter for that index. The wait ends once the
        // page has a view, no load dialog shows, and it has either rows or its empty view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitUntil(() -> page.getView() != null && !beans.getLoadDialog().isShowing()
                && (((RecyclerView) page.getView().findViewById(R.id.rlv_data)).getAdapter().getItemCount() > 0
                || page.getView().findViewById(R.id.ll_no_data).isShown()));
        return page.getView().findViewById(R.id.rlv_data);
    }

    /** "title count" of each shown row. */
    private List<String> rows(int index) {
        RecyclerView rlv = tab(index);
        // Waits until every adapter item is laid out as a child, which holds for the short lists
        // used here; a hidden list reads as empty.
        waitUntil(() -> !rlv.isShown() || rlv.getChildCount() == rlv.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; rlv.isShown() && i < rlv.getChildCount(); i++) {
            View row = rlv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_beans_count)).getText());
        }
        return rows;
    }

    @Test
    public void balanceTipsAndLedgerTabs() {
        State.User user = signIn(150);
        // The entries are 3, 2 and 1 seconds old, so tab 0 lists them as +80, −30, +100.
        ledger(user, 1, 100, 3000);
        ledger(user, 2, 30, 2000);
        ledger(user, 3, 80, 1000);
        beans = launch(MyBeansActivity.class);
        // The balance shown is the signed-in user's 150 coins.
        waitUntil(() -> ((TextView) beans.findViewById(R.id.tv_beans_count)).getText().toString().equals("150"));

        beans.findViewById(R.id.ll_cant_withdrawal_explain).performClick();
        waitUntil(() -> dialog(beans, BeansTipsDialog.class) != null);
        dialog(beans, BeansTipsDialog.class).dismiss();

        assertEquals(List.of("取消订单 +80", "抵扣盲盒 -30", "回收奖品 +100"), rows(0));
        assertEquals(List.of("取消订单 +80", "回收奖品 +100"), rows(1));
        assertEquals(List.of("抵扣盲盒 -30"), rows(2));
    }

    @Test
    public void ledgerPagesLoadMoreAndEmptyTab() {
        State.User user = signIn(0);
        for (int i = 0; i < 25; i++) {
            // Amounts run from 1 to 25 with ages of 100000 − i, so each later entry is newer.
            ledger(user, 1, i + 1, 100000 - i);
        }
        beans = launch(MyBeansActivity.class);
        // There are no changeType 2 entries, so tab 2 shows its empty view.
        assertEquals(List.of(), rows(2)); // no spending: an empty page
        RecyclerView all = tab(0);
        assertEquals(20, all.getAdapter().getItemCount());
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        // a page that failed to load is asked for again
        loadMoreAfterAFailure(refresh);
        waitUntil(() -> {
            // Each check idles 100 ms so the footer can finish and return to None.
            idleFor(100);
            return all.getAdapter().getItemCount() == 25 && refresh.getState() == RefreshState.None;
        });
        // pull to refresh starts again from the first page
        refresh.autoRefresh();
        waitUntil(() -> {
            idleFor(100);
            return all.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None;
        });
    }
}
