/*
 * Tests the depository tab's "My boxes" page: listing the unopened boxes from the stub server,
 * pull to refresh, paging and the empty state. Boxes are seeded with repo, the page is reached
 * through depository, and results are checked both on the list and in the server state.
 */
package com.ixsalix.blindbox.depository.fragment;

import android.view.View;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.activity.MainActivity;
import com.ixsalix.blindbox.depository.DepositoryTestBase;
import com.ixsalix.blindbox.home.activity.OpenBoxActivity;
import com.ixsalix.blindbox.mine.activity.OpenBoxRecordsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the depository tab's "My boxes" page. */
public class MyBoxFragmentTest extends DepositoryTestBase {

    @Test
    public void listsTheUnopenedBoxesRefreshesAndOpensOne() {
        // Three boxes of box 1, listed as its title followed by ×3.
        State.Repo three = repo(3);
        MyBoxFragment page = depository(R.id.tv_my_box, MyBoxFragment.class);
        View root = page.getView();
        waitUntil(() -> rows(root) == 1);
        assertTrue(shownTexts().contains("潮玩手办盲盒×3"));

        // a box bought meanwhile shows after a pull
        repo(1);
        ((SmartRefreshLayout) root.findViewById(R.id.srl_refresh)).autoRefresh();
        // idleFor inside the poll lets the refresh layout's timed steps run between checks.
        waitUntil(() -> {
            idleFor(100);
            return rows(root) == 2;
        });
        assertTrue(shownTexts().contains("潮玩手办盲盒×1"));

        root.findViewById(R.id.ll_open_box_record).performClick();
        follow(OpenBoxRecordsActivity.class);

        // Row 1 holds the older repo, three, as the newer box is listed first.
        row(root, 1, R.id.tv_go_open_box).performClick();
        OpenBoxActivity open = follow(OpenBoxActivity.class);
        open.findViewById(R.id.tv_open_now).performClick();
        // Opening marks the repo with boxStatus 2 and yields one prize per box, so three prizes
        // for num 3.
        waitUntil(() -> three.boxStatus == 2);
        synchronized (state()) {
            assertEquals(3, state().prizes.size());
        }
    }

    @Test
    public void withNoBoxesItOffersTheHomeTab() {
        MyBoxFragment page = depository(R.id.tv_my_box, MyBoxFragment.class);
        View noData = page.getView().findViewById(R.id.ll_no_data);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        page.getView().findViewById(R.id.tv_open_box).performClick();
        // The open-box button switches the main screen back to Home, which hides the depository
        // fragment and sets pointPosition to 0.
        waitUntil(() -> page.getParentFragment().isHidden());
        assertEquals(0, MainActivity.pointPosition);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // 21 boxes, one more than the 20 rows of the first page, so a second page must load.
        for (int i = 0; i < 21; i++) {
            repo(1);
        }
        View root = depository(R.id.tv_my_box, MyBoxFragment.class).getView();
        waitUntil(() -> rows(root) == 20);
        loadMoreAfterAFailure(root.findViewById(R.id.srl_refresh));
        waitUntil(() -> {
            idleFor(100);
            return rows(root) == 21;
        });
    }
}
