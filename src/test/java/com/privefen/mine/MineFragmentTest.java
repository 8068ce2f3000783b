/*
 * Sets up bids through the backend before MainActivity exists, then checks the Mine tab's counters
 * and profile and the three lists of the user's bids. The user bids 3000 on six goods and a second
 * account underbids on two of them, and the server clock is moved forward so that some goods
 * close. myBids opens one list, checks its title, collects the goods names and confirms that
 * tapping a row opens the publicity detail.
 */
package com.privefen.mine;

import static com.privefen.Screens.next;
import static com.privefen.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.Screens;
import com.privefen.ServiceRule;
import com.privefen.model.BidModel;
import com.privefen.publicity.PublicityDetailActivity;
import com.privefen.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** I win 冷轧板, lose 水泥 and 钢管 to a lower bid, and still bid on three open goods. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    private MainActivity main;

    @Before
    public void bidAndOpenTheMineTab() {
        // Tokens for the logged-in user and for a second account, used to place bids directly
        // through the backend.
        String mine = service.loggedIn().getToken(), other = service.token("13700000000");
        for (String goods : Arrays.asList("g7", "g2", "g5", "g1", "g4", "g3")) {
            service.offer(mine, goods, "3000");
        }
        // The second account's bids of 2000 are lower than the user's 3000 on these two goods, so
        // the user loses them.
        service.offer(other, "g2", "2000");
        service.offer(other, "g5", "2000");
        // Advancing the server clock 400 minutes closes the goods that are no longer open; the tab
        // must be built afterwards so its counts reflect the closing.
        service.server.passMinutes(400);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabbar_view)).getChildAt(2).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsMyProfileAndCounts() {
        // The three counts must add up to the six bids: three open, one won, two lost.
        ServiceRule.until(() -> text(R.id.biding_count_tv).equals("3"));
        assertEquals("1", text(R.id.win_bid_count_tv));
        assertEquals("2", text(R.id.bid_end_count_tv));
        assertEquals("顺达物流", text(R.id.comname_tv));
        assertEquals("张三", text(R.id.nickname_tv));
        assertEquals("5000.0元", text(R.id.guarantee_tv));
    }

    /**
     * The names go into a TreeSet because the list order is not under test; tapping the first row
     * proves each list links to the detail screen.
     */
    private Set<String> myBids(int link, String title) {
        main.findViewById(link).performClick();
        MineBidActivity bids = next(main, MineBidActivity.class);
        assertEquals(title, ((TextView) bids.getTopBarView().findViewById(R.id.title)).getText().toString());
        ListView list = ((PullToRefreshListView) bids.findViewById(R.id.bid_lv)).getRefreshableView();
        // Waits until the list has at least one row, since every state checked has one or more
        // bids.
        ServiceRule.until(() -> !rows(list).isEmpty());
        Set<String> names = new TreeSet<String>();
        for (int i = 0; i < rows(list).size(); i++) {
            names.add(((BidModel) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getGoodsName());
        }
        Screens.tapRow(list, 0);
        next(bids, PublicityDetailActivity.class);
        return names;
    }

    @Test
    public void theThreeLinksListMyBidsInEachState() {
        assertEquals(new TreeSet<String>(List.of("冷轧板")), myBids(R.id.bided_layout, "我中的标"));
        assertEquals(new TreeSet<String>(List.of("螺纹钢", "瓷砖", "热轧卷板")), myBids(R.id.biding_layout, "进行中"));
        assertEquals(new TreeSet<String>(List.of("水泥", "钢管")), myBids(R.id.bid_end_layout, "未中标"));
    }
}
