/*
 * Checks the recycle record list: of 42 seeded prizes only the 21 made with 7 as the second
 * argument are listed, latest recycle first, 20 on the first page and the 21st after a failed page
 * load is asked for again.
 */
package com.ixsalix.blindbox.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.ixsalix.blindbox.R;
import com.ixsalix.blindbox.depository.DepositoryTestBase;

import org.junit.Test;

import stub.server.State;

import static org.junit.Assert.assertEquals;

/** Job 21: the recycle records, paged. */
public class RecyclingRecordsActivityTest extends DepositoryTestBase {

    @Test
    public void listsTheRecycledPrizesPageByPage() {
        for (int i = 0; i < 21; i++) {
            State.Prize z = prize(3, 7);
            // Coins and end time grow with i, so the last one made comes first and shows 5020
            // coins, which is 5020 / 1000 = ¥5.02.
            z.boxGoodsCoin = 5000 + i;
            z.endTime = z.gmtCreate + i * 60000L;
            prize(3, 1);
        }
        View root = launch(RecyclingRecordsActivity.class).getWindow().getDecorView();
        waitUntil(() -> rows(root) == 20);
        // latest recycled first
        assertEquals("5020个 ≈ ¥5.02", ((TextView) row(root, 0, R.id.tv_recycle_beans_money)).getText().toString());
        assertEquals("卡通钥匙扣", ((TextView) row(root, 0, R.id.tv_title)).getText().toString());

        // a page that failed to load is asked for again
        loadMoreAfterAFailure(root.findViewById(R.id.srl_refresh));
        waitUntil(() -> {
            idleFor(100);
            return rows(root) == 21;
        });
    }
}
