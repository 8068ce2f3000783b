/*
 * Robolectric tests of the goods detail screen against the test web service. openFirstGoods logs a
 * user in, waits for five rows on the main trade list and taps the first. It returns the detail's
 * controller before creation, so each test picks its own lifecycle steps. The tests cover the
 * three expanded groups and dialing the publisher, an offer that is saved and then shown, and
 * offers the server refuses for bad input or a closed bid.
 */
package com.privefen.home;

import static com.privefen.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.Screens;
import com.privefen.ServiceRule;
import com.privefen.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    /** Logs in, opens the trade list and taps its first goods (冷轧板, newest): the detail, not yet created. */
    private ActivityController<TradeDetailActivity> openFirstGoods() {
        // Puts the logged-in user into shared preferences before MainActivity is built, so the
        // main screen starts signed in.
        service.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.trade_lv)).getRefreshableView();
        // The list fills from the server asynchronously; waiting for all five data rows avoids
        // tapping an empty list.
        ServiceRule.until(() -> Screens.rows(list).size() == 5);
        Screens.tapRow(list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TradeDetailActivity.class, intent);
    }

    private static String row(ExpandableListView groups, int group, int child) {
        @SuppressWarnings("unchecked")
        Pair<String, String> row = (Pair<String, String>) groups.getExpandableListAdapter().getChild(group, child);
        return row.first + " " + row.second;
    }

    private static ExpandableListView loaded(TradeDetailActivity detail) {
        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.trade_detail_elv);
        // Waits until any adapter is set, taken as the sign that the detail has loaded.
        ServiceRule.until(() -> groups.getExpandableListAdapter() != null);
        return groups;
    }

    @Test
    public void theDetailShowsThreeExpandedGroupsAndCallsThePublisher() {
        ActivityController<TradeDetailActivity> controller = openFirstGoods().create().start();
        TradeDetailActivity detail = controller.get();
        // Tapped after only create and start, this click gives the failure toast rather than a
        // dial Intent.
        detail.findViewById(R.id.call_mobile_btn).performClick();
        ServiceRule.until(() -> "获取货主信息失败".equals(ShadowToast.getTextOfLatestToast()));

        // Finishing the lifecycle lets the detail load, after which the same button dials.
        controller.resume().visible();
        ExpandableListView groups = loaded(detail);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(groups.isGroupExpanded(i));
        }
        assertEquals("货主信息", ((Pair<?, ?>) adapter.getGroup(0)).first);
        assertEquals("发布人 王经理", row(groups, 0, 0));
        assertEquals("名称 冷轧板", row(groups, 1, 0));
        assertEquals("开标状态 竞标中", row(groups, 2, 2));

        detail.findViewById(R.id.call_mobile_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the publisher's number; no call is placed.
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void anOfferIsRecordedAndThenShown() {
        ActivityController<TradeDetailActivity> controller = openFirstGoods().setup();
        TradeDetailActivity detail = controller.get();
        loaded(detail);
        detail.findViewById(R.id.apply_offer_btn).performClick();
        OfferMaintainActivity offer = next(detail, OfferMaintainActivity.class);
        ((EditText) offer.findViewById(R.id.offer_cet)).setText("4800");
        offer.findViewById(R.id.submit_offer_btn).performClick();
        ServiceRule.until(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(offer.isFinishing());

        // After pause and resume the test waits for group 2 to reach four rows, the fourth being
        // the user's offer.
        controller.pause().resume();
        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.trade_detail_elv);
        ServiceRule.until(() -> groups.getExpandableListAdapter().getChildrenCount(2) == 4);
        // The offer comes back as a decimal, so 4800 reads "4800.0"; row 0 now counts one bidding
        // company.
        assertEquals("我的报价 4800.0", row(groups, 2, 3));
        assertEquals("竞标企业 1家", row(groups, 2, 0));

        detail.findViewById(R.id.apply_offer_btn).performClick();
        // With an offer on record, the same button opens the offer info screen instead of the edit
        // screen.
        OfferInfoActivity info = next(detail, OfferInfoActivity.class);
        assertEquals("4800.0元", ((TextView) info.findViewById(R.id.offer_tv)).getText().toString());
    }

    @Test
    public void refusedOffersShowTheServersReason() {
        TradeDetailActivity detail = openFirstGoods().setup().get();
        detail.findViewById(R.id.apply_offer_btn).performClick();
        OfferMaintainActivity offer = next(detail, OfferMaintainActivity.class);
        ((EditText) offer.findViewById(R.id.offer_cet)).setText("abc");
        offer.findViewById(R.id.submit_offer_btn).performClick();
        ServiceRule.until(() -> "请输入有效的报价".equals(ShadowToast.getTextOfLatestToast()));

        // Moves the server's clock on 31 minutes, past the end of bidding, so a valid price is now
        // refused as closed.
        service.server.passMinutes(31);
        detail.findViewById(R.id.apply_offer_btn).performClick();
        offer = next(detail, OfferMaintainActivity.class);
        ((EditText) offer.findViewById(R.id.offer_cet)).setText("4800");
        offer.findViewById(R.id.submit_offer_btn).performClick();
        ServiceRule.until(() -> "该货源竞标已结束".equals(ShadowToast.getTextOfLatestToast()));
    }
}
