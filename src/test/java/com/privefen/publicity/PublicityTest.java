/*
 * Checks the publicity tab, where closed goods are listed with their winner, and the per-goods
 * list of bids. Before each test the user and five other accounts bid on g7, and 31 minutes are
 * passed so that it closes. openPublicity builds a new MainActivity, switches to tab 1 and waits
 * for the expected number of rows. openFirst taps the top row and returns the detail screen.
 */
package com.privefen.publicity;

import static com.privefen.Screens.next;
import static com.privefen.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.Screens;
import com.privefen.ServiceRule;
import com.privefen.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Goods 冷轧板 (g7) closes with six bids, the last carrier's lowest one winning. */
@RunWith(RobolectricTestRunner.class)
public class PublicityTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    private MainActivity main;
    private PullToRefreshListView pull;

    @Before
    public void bidAndClose() {
        // The user bids 4800, then accounts 1 to 4 bid 4901 to 4904 and account 5 bids 4500, the
        // lowest of all six.
        service.offer(service.loggedIn().getToken(), "g7", "4800");
        for (int i = 1; i <= 5; i++) {
            service.offer(service.token("1370000000" + i), "g7", i < 5 ? "490" + i : "4500");
        }
        // Moving the server clock 31 minutes is enough to close g7, giving two closed goods in the
        // list.
        service.server.passMinutes(31);
        openPublicity(2);
    }

    private void openPublicity(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabbar_view)).getChildAt(1).performClick();
        pull = (PullToRefreshListView) main.findViewById(R.id.publicity_lv);
        // The row count is the ready signal, because the list fills after the screen is built.
        ServiceRule.until(() -> rows(pull.getRefreshableView()).size() == rows);
    }

    private PublicityDetailActivity openFirst() {
        Screens.tapRow(pull.getRefreshableView(), 0);
        return next(main, PublicityDetailActivity.class);
    }

    @Test
    public void closedGoodsAreListedAndOpenTheirDetail() {
        List<String> rows = rows(pull.getRefreshableView());
        assertTrue(rows.get(0), rows.get(0).startsWith(" 冷轧板 | 华东钢铁贸易有限公司 | 中标企业： | 顺达物流 | 6家 | 20"));
        // Closed goods that had no bids show no winner and a count of 0.
        assertTrue(rows.get(1), rows.get(1).startsWith(" 玻璃 | 西南建材集团 | 中标企业： | 暂无 | 0家 | 20"));

        PublicityDetailActivity detail = openFirst();
        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.trade_detail_elv);
        ServiceRule.until(() -> groups.getExpandableListAdapter() != null);
        // Group 2 of the detail is open by default, and its child 2 is a label and value pair for
        // the opening state.
        assertTrue(groups.isGroupExpanded(2));
        assertEquals("开标状态", ((Pair<?, ?>) groups.getExpandableListAdapter().getChild(2, 2)).first);
        assertEquals("已开标", ((Pair<?, ?>) groups.getExpandableListAdapter().getChild(2, 2)).second);

        detail.findViewById(R.id.trade_trackInfo_btn).performClick();
        // The track-info button dials a phone number instead of opening a screen.
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.trade_offer_btn).performClick();
        Intent bids = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidDetailActivity.class.getName(), bids.getComponent().getClassName());

        // After another 5000 minutes more goods have closed, so a fresh tab shows five rows and a
        // pull-up brings the total to eight.
        service.server.passMinutes(5000);
        openPublicity(5);
        Screens.pullUp(pull);
        ServiceRule.until(() -> rows(pull.getRefreshableView()).size() == 8);
        assertTrue(rows(pull.getRefreshableView()).get(7).startsWith(" 玻璃 |"));
    }

    @Test
    public void theBidsOfOneGoodsPageOnToTheWinnerInRed() {
        PublicityDetailActivity detail = openFirst();
        detail.findViewById(R.id.trade_offer_btn).performClick();
        BidDetailActivity bids = next(detail, BidDetailActivity.class);
        ListView list = ((PullToRefreshListView) bids.findViewById(R.id.bid_detail_lv)).getRefreshableView();
        // Bids come in pages of five, so the sixth appears only after a pull-up.
        ServiceRule.until(() -> rows(list).size() == 5);
        Screens.pullUp((PullToRefreshListView) bids.findViewById(R.id.bid_detail_lv));
        ServiceRule.until(() -> rows(list).size() == 6);

        // Position 0 is the user's 4800 bid and position 5 is the winning 4500 bid; the status
        // color shows gray for lost and red for won.
        View mine = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View other = list.getAdapter().getView(list.getHeaderViewsCount() + 5, null, list);
        assertEquals(" 顺达物流 | 未中标 | 张三 | 4800.0元 |", Screens.text(mine));
        assertEquals(" 顺达物流 | 已中标 | 张三 | 4500.0元 |", Screens.text(other));
        assertEquals(Color.GRAY, ((TextView) mine.findViewById(R.id.bid_status_tv)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) other.findViewById(R.id.bid_status_tv)).getCurrentTextColor());
    }
}
