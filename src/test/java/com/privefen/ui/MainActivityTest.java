/*
 * Checks the main screen's pager and tab bar for a logged-in user. The first test maps the three
 * tabs to the trade, publicity and mine fragments and checks that tapping a tab moves the pager
 * and the selection together. It also checks that the update agent logged something. The second
 * test changes the orientation through the ActivityController and checks that the chosen tab
 * survives.
 */
package com.privefen.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.privefen.R;
import com.privefen.ServiceRule;
import com.privefen.home.TradeFragment;
import com.privefen.mine.MineFragment;
import com.privefen.publicity.PublicityFragment;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void tabsShowTheirPagesAndTheUpdateCheckRuns() {
        service.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_view);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();

        assertTrue(pages.getItem(0) instanceof TradeFragment);
        assertTrue(pages.getItem(1) instanceof PublicityFragment);
        assertTrue(pages.getItem(2) instanceof MineFragment);
        assertEquals(0, pager.getCurrentItem());
        // At start the pager shows page 0 and only the first tab is selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        // Tapping the third tab must move the pager, move the selection and attach the mine
        // fragment.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(pages.getItem(2).isAdded());

        // A log line under the update agent's tag is the sign that the update check ran while the
        // screen was starting.
        assertFalse(ShadowLog.getLogsForTag(UmengUpdateAgent.TAG).isEmpty());
    }

    @Test
    public void turningThePhoneKeepsTheChosenTab() {
        service.loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.tabbar_view)).getChildAt(1).performClick();

        // Switching the qualifiers to landscape and passing the new configuration to the
        // controller applies the orientation change to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));

        // The view is read again through controller.get() because the change can replace the
        // activity instance; page 1 must still be current.
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());
    }
}
