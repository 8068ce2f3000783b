/*
 * Builds framework views by hand on a minimal UTabBarActivity and checks how they behave.
 * TabBarView must switch which of its fragments is shown and which tab is selected. DotListView
 * must give the current dot its own background. SettingItem must read its title, description,
 * accessory and divider from XML attributes and toggle its switch.
 */
package com.zenlanex.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privefen.R;
import com.zenlanex.base.UTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /** A tab screen as a caller of the framework writes one. */
    public static class TabScreen extends UTabBarActivity {
        @Override
        public int getLayoutId() {
            return R.layout.fragment_main;
        }
    }

    /**
     * Builds one tab as a LinearLayout holding a single TextView with the given title, the shape
     * every tab in the test has.
     */
    private static LinearLayout tab(TabScreen screen, String title) {
        LinearLayout tab = new LinearLayout(screen);
        TextView text = new TextView(screen);
        text.setText(title);
        tab.addView(text);
        return tab;
    }

    @Test
    public void theTabBarShowsTheFirstFragmentThenTheTappedOne() {
        TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        // setFragment takes the id of the view that holds the fragments, so the container needs
        // one; generateViewId keeps it from clashing with layout ids.
        container.setId(View.generateViewId());
        TabBarView bar = new TabBarView(screen);
        bar.addView(tab(screen, "首页"));
        bar.addView(tab(screen, "消息"));
        ViewGroup content = (ViewGroup) screen.findViewById(R.id.uui_content_container);
        content.addView(container);
        content.addView(bar);
        Fragment first = new Fragment(), second = new Fragment();
        // The fragments are passed in tab order; the first is expected to show and the rest to be
        // added hidden, with tab 0 selected.
        bar.setFragment(container.getId(), new Fragment[]{first, second});
        // Fragment transactions commit asynchronously, so they are run now, before checking which
        // fragment is hidden.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(!first.isHidden() && second.isHidden());
        assertTrue(bar.getChildAt(0).isSelected());

        // Clicking the second tab is expected to hide the first fragment, show the second and move
        // the selected state to that tab.
        bar.getChildAt(1).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(first.isHidden() && !second.isHidden());
        assertTrue(bar.getChildAt(1).isSelected() && !bar.getChildAt(0).isSelected());
    }

    @Test
    public void theCurrentDotStandsApart() {
        TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
        DotListView dots = new DotListView(screen);
        dots.setCount(4);
        dots.setCurrent(2);
        for (int i = 0; i < 4; i++) {
            // The current dot gets dot_normal and every other dot gets dot_focused; with 4 dots
            // and current 2, dots 0, 1 and 3 show dot_focused.
            int expected = i == 2 ? R.drawable.dot_normal : R.drawable.dot_focused;
            assertEquals(expected, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void aSettingItemTakesItsAttributesAndItsSwitchToggles() {
        TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
        // Attributes are given as strings; with accessory type 2 the test expects a visible right
        // arrow and a working switch, and showDivider false hides the bottom divider.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingTitle, "消息提醒")
                .addAttribute(R.attr.settingDesc, "已开启")
                .addAttribute(R.attr.settingAccessoryType, "2")
                .addAttribute(R.attr.settingShowDivider, "false")
                .build();
        SettingItem item = new SettingItem(screen, attrs);
        assertEquals("消息提醒", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("已开启", item.getDescText());
        assertEquals(View.GONE, item.findViewById(R.id.item_bottom_divider).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_right_arrow).getVisibility());
        assertFalse(item.isChecked());
        item.toggle();
        assertTrue(item.isChecked());

        // With no attributes there is no switch, so setChecked has no effect, and the bottom
        // divider shows by default.
        SettingItem plain = new SettingItem(screen, Robolectric.buildAttributeSet().build());
        plain.setChecked(false);
        assertTrue("without the switch a row counts as on", plain.isChecked());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.item_bottom_divider).getVisibility());
    }
}
