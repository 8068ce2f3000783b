/*
 * Shows two fragments inside the framework's TabScreen and checks the rows their adapters build.
 * show adds a fragment to the screen's content container and runs the pending transaction so its
 * views exist at once. The grid test checks the cell count it was given, and the message test
 * checks that rows alternate between two layouts.
 */
package com.privefen.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.trans.TransFragment;
import com.zenlanex.base.view.ViewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GridFragment and TransFragment in a screen of the framework. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private static Fragment show(Fragment fragment) {
        ViewsTest.TabScreen screen = Robolectric.buildActivity(ViewsTest.TabScreen.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.uui_content_container, fragment).commit();
        // Without executing pending transactions the commit would not yet be applied, and the
        // fragment's views would be null when read.
        screen.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void theGridShowsTheGivenNumberOfCells() {
        // The grid is built with the menu item layout and a count of six, and that count becomes
        // the adapter's size.
        GridFragment fragment = (GridFragment) show(new GridFragment().initItemLayout(R.layout.item_menu, 6));
        GridView grid = (GridView) fragment.getContentView().getChildAt(0);
        assertEquals(6, grid.getAdapter().getCount());
        // The last cell, at position 5, is inflated from the given layout, whose root view carries
        // the menu id.
        assertEquals(R.id.menu_tv, grid.getAdapter().getView(5, null, grid).getId());
    }

    @Test
    public void theMessagesAlternateBetweenTheTwoKindsOfRow() {
        TransFragment fragment = (TransFragment) show(new TransFragment());
        ListView list = (ListView) fragment.getView().findViewById(R.id.trans_lv);
        ListAdapter adapter = list.getAdapter();
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < 10; i++) {
            // Even positions use type 0 and lie on the left, odd ones use type 1 and lie on the
            // right.
            assertEquals(i % 2, adapter.getItemViewType(i));
            LinearLayout row = (LinearLayout) adapter.getView(i, null, list);
            // Only the horizontal bits of the gravity are compared, so any vertical gravity on the
            // row does not matter.
            assertEquals(i % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals("2015-12-06", ((TextView) row.findViewById(R.id.msg_date_tv)).getText().toString());
        }
    }
}
