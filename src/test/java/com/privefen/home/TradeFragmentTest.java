/*
 * Exercises the home trade list inside MainActivity under Robolectric, with ServiceRule providing
 * a logged-in user and the backend. The test reads the first page of goods in its default order.
 * It then taps the remaining-time sort header and the distance sort header, checking the new order
 * and header text after each tap, and finally pulls up to load a further page. Every order check
 * compares goods names taken from the adapter, not row text.
 */
package com.privefen.home;

import static com.privefen.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.Screens;
import com.privefen.ServiceRule;
import com.privefen.model.Goods;
import com.privefen.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeFragmentTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Counts rows with Screens.rows but reads each Goods from the adapter, whose positions start
     * after the header views, so row i is adapter position getHeaderViewsCount() + i.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows(list).size(); i++) {
            names.add(((Goods) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getName());
        }
        return names;
    }

    @Test
    public void theListLoadsSortsAndPages() {
        service.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.trade_lv);
        ListView list = pull.getRefreshableView();

        List<String> newestFirst = Arrays.asList("冷轧板", "石膏板", "钢管", "瓷砖", "热轧卷板");
        // The default order is newest first; the condition is passed as a lambda so it reads the
        // list afresh each time it is evaluated.
        ServiceRule.until(() -> names(list).equals(newestFirst));
        String row = rows(list).get(0);
        // Only the start and end of the row are fixed, because the rest of the remaining-time
        // column depends on when the check runs.
        assertTrue(row, row.startsWith(" 冷轧板 | 20吨 | 上海 |  →  | 合肥 | 全程470千米 | 剩余0天00:"));
        assertTrue(row, row.endsWith("时 |") && !row.contains("应急标"));

        main.findViewById(R.id.sort_remain_tv).performClick();
        ServiceRule.until(() -> names(list).equals(Arrays.asList("冷轧板", "水泥", "钢管", "瓷砖", "螺纹钢")));
        assertEquals("剩余时间↓", ((TextView) main.findViewById(R.id.sort_remain_tv)).getText().toString());
        // In remaining-time order, position 1 is an emergency goods, so its freshly built view
        // carries the tag.
        View emergency = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertTrue(Screens.text(emergency).contains("应急标"));
        // Rendering position 2 into the same view object checks that a recycled row clears the tag
        // instead of keeping it from the previous goods.
        list.getAdapter().getView(list.getHeaderViewsCount() + 2, emergency, list);
        assertFalse("a reused row drops the tag", Screens.text(emergency).contains("应急标"));

        main.findViewById(R.id.sort_distance_tv).performClick();
        List<String> farthestFirst = Arrays.asList("瓷砖", "冷轧板", "水泥", "螺纹钢", "热轧卷板");
        ServiceRule.until(() -> names(list).equals(farthestFirst));
        assertEquals("货源距离↓", ((TextView) main.findViewById(R.id.sort_distance_tv)).getText().toString());

        Screens.pullUp(pull);
        // Five rows grow to seven, and the two new goods follow the first five rather than being
        // merged into their order.
        ServiceRule.until(() -> names(list).size() == 7);
        assertEquals(Arrays.asList("钢管", "石膏板"), names(list).subList(5, 7));
    }
}
