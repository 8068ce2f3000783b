/*
 * Opens LoginActivity as a host screen and checks the framework's UAlert and UDialog helpers. The
 * menu dialog and the anchored drop-down menu must list their items and pass the tapped position
 * to the listener. The pop dialog must show its message, hide or show its cancel button and close
 * as its buttons dictate. The loading dialog must show its text.
 */
package com.zenlanex.base.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.Screens;
import com.privefen.home.model.Menu;
import com.privefen.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The framework's dialogs and menus, shown over a plain screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private LoginActivity screen;
    /**
     * Holds what a listener last received; it starts at -1 so an assertion can tell that a call
     * happened, and JUnit builds a new instance for each test, which resets it.
     */
    private final int[] tapped = {-1};

    @Before
    public void openAScreen() {
        // setup() takes the activity through create, start and resume, so it has a window that
        // dialogs and popups can be shown over.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theMenuDialogShowsTheStringsAndHandsBackTheTappedRow() {
        UAlert.showMenuWindow(screen, null, Arrays.asList("拍照", "相册"), position -> tapped[0] = position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.menu_lv);
        assertEquals(Arrays.asList(" 拍照 |", " 相册 |"), Screens.rows(list));

        Screens.tapRow(list, 1);
        assertEquals(1, tapped[0]);
        // Tapping a row is expected to close the menu dialog as well as report the row.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDropDownMenuShowsTheMenusAndHandsBackTheTappedRow() {
        View anchor = screen.findViewById(R.id.login_btn);
        // This is the UAlert of the com.privefen package, not the one in this test's package;
        // given an anchor and Menu items, it is expected to show a PopupWindow rather than a
        // Dialog.
        com.privefen.base.component.UAlert.showMenuWindow(screen, anchor,
                Arrays.asList(new Menu("全部"), new Menu("竞标中")), position -> tapped[0] = position);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.menu_lv);
        assertEquals(Arrays.asList(" 全部 |", " 竞标中 |"), Screens.rows(list));

        Screens.tapRow(list, 1);
        assertEquals(1, tapped[0]);
    }

    @Test
    public void thePopDialogShowsItsMessageAndItsButtonsWork() {
        // With the cancel button GONE and no listener, OK is expected to close the dialog.
        Dialog closing = UAlert.createPopDialog(screen, "确定删除？", View.GONE, null);
        closing.show();
        assertEquals("确定删除？", ((TextView) closing.findViewById(R.id.tip_tv)).getText().toString());
        assertEquals(View.GONE, closing.findViewById(R.id.cancel_btn).getVisibility());
        closing.findViewById(R.id.ok_btn).performClick();
        assertFalse(closing.isShowing());

        Dialog asking = UAlert.createPopDialog(screen, "确定退出？", View.VISIBLE, v -> tapped[0] = 0);
        asking.show();
        assertEquals(View.VISIBLE, asking.findViewById(R.id.cancel_btn).getVisibility());
        asking.findViewById(R.id.ok_btn).performClick();
        assertEquals(0, tapped[0]);
        // With a listener, OK runs it and the dialog stays open; here only cancel closes it.
        assertTrue(asking.isShowing());
        asking.findViewById(R.id.cancel_btn).performClick();
        assertFalse(asking.isShowing());
    }

    @Test
    public void theLoadingDialogShowsItsMessage() {
        Dialog loading = UDialog.createLoadingDialog(screen, "正在加载");
        loading.show();
        assertEquals("正在加载", ((TextView) loading.findViewById(R.id.loading_tv)).getText().toString());
    }
}
