/*
 * Checks the open-box record list: 25 seeded prizes come back in pages of 20, newest first, and
 * the last 5 appear once a page load that failed is asked for again.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.depository.DepositoryTestBase;

import org.junit.Test;

import stub.server.State;

import static org.junit.Assert.assertEquals;

/** Job 20: the open-box records, paged. */
public class OpenBoxRecordsActivityTest extends DepositoryTestBase {

    @Test
    public void listsEveryDrawnPrizePageByPage() {
        // Prizes alternate between two states; all 24 are listed along with the newest, 25 in all.
        for (int i = 0; i < 24; i++) {
            prize(4, i % 2 == 0 ? 1 : 7);
        }
        // Made last, so it is the first row, whose box name, goods title and reference price are
        // checked.
        State.Prize newest = prize(0, 3);
        View root = launch(OpenBoxRecordsActivity.class).getWindow().getDecorView();
        waitUntil(() -> rows(root) == 20);
        assertEquals("潮玩手办盲盒", ((TextView) row(root, 0, R.id.tv_name)).getText().toString());
        assertEquals(newest.boxGoodsTitle, ((TextView) row(root, 0, R.id.tv_get_name)).getText().toString());
        assertEquals("商品参考价：¥ 299.00", ((TextView) row(root, 0, R.id.tv_reference_price)).getText().toString());

        // a page that failed to load is asked for again
        loadMoreAfterAFailure(root.findViewById(R.id.srl_refresh));
        waitUntil(() -> {
            idleFor(100);
            return rows(root) == 25;
        });
    }
}
