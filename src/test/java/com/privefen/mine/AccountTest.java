/*
 * Covers the screens reached from the Mine tab: viewing and editing company data, changing the
 * password, and the settings page. Each test starts logged in on tab index 2. Successful edits
 * finish every open screen, clear the stored user and open login. Refused edits keep the screens
 * and the stored user. The login helper calls the backend directly, so the tests can check which
 * password it accepts without going through the UI.
 */
package com.privefen.mine;

import static com.privefen.ServiceRule.MOBILE;
import static com.privefen.ServiceRule.PASSWORD;
import static com.privefen.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.ServiceRule;
import com.privefen.login.LoginActivity;
import com.privefen.ui.MainActivity;
import com.privefen.util.Constants;
import com.umeng.update.UmengUpdateAgent;
import com.zenlanex.base.component.WebViewBaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** My data, my password and the settings, each reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    private MainActivity main;

    /**
     * Every test starts from a logged-in user with the Mine tab, child 2 of the tab bar, already
     * tapped.
     */
    @Before
    public void openTheMineTab() {
        service.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabbar_view)).getChildAt(2).performClick();
    }

    /**
     * Sets the text of any TextView by id on the given screen, which covers the EditText fields.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The key from which the user's JSON is read; null means logged out.
     */
    private static String storedUser() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("common_pref_name", Context.MODE_PRIVATE)
                .getString(Constants.USER_KEY, null);
    }

    /**
     * Returns the raw JSON of a backend login, whose status field is 1 on success and 0 on
     * refusal.
     */
    private String login(String password) {
        return service.call("login", "mobile", MOBILE, "password", password);
    }

    @Test
    public void changedDataIsSavedAndComesBackAfterLoggingInAgain() {
        main.findViewById(R.id.material_layout).performClick();
        MineMaterialActivity material = next(main, MineMaterialActivity.class);
        assertEquals("顺达物流", ((TextView) material.findViewById(R.id.material_comname_tv)).getText().toString());
        // The registered deposit of 5000 appears as a decimal with the currency suffix.
        assertEquals("5000.0元", ((TextView) material.findViewById(R.id.material_bail_tv)).getText().toString());

        // The editor is opened from the right-hand text of the top bar, not from a button in the
        // layout.
        material.getTopBarView().getRightText().performClick();
        ModifyMaterialActivity modify = next(material, ModifyMaterialActivity.class);
        assertEquals("张三", ((TextView) modify.findViewById(R.id.material_person_cet)).getText().toString());
        type(modify, R.id.material_comname_cet, "新名物流");
        type(modify, R.id.material_bail_cet, "6000");
        modify.findViewById(R.id.modify_material_submit).performClick();
        ServiceRule.until(() -> "资料修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful change all three screens finish and the stored user is removed, so
        // stale data cannot stay on screen.
        assertTrue(material.isFinishing() && modify.isFinishing() && main.isFinishing());
        assertNull(storedUser());

        // The login screen is started from the edit screen, the last one open.
        LoginActivity login = next(modify, LoginActivity.class);
        type(login, R.id.mobile_et, MOBILE);
        type(login, R.id.password_et, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        ServiceRule.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again brings back the edited data, with the typed 6000 stored as the number
        // 6000.0.
        assertTrue(storedUser(), storedUser().contains("\"comname\":\"新名物流\"") && storedUser().contains("\"guarantee\":6000.0"));
    }

    @Test
    public void refusedDataIsNotSavedAndKeepsTheUserLoggedIn() {
        // Another account now owns this number, so changing the user's mobile to it must be
        // refused by the backend.
        service.register("13700000000", "other1");
        main.findViewById(R.id.material_layout).performClick();
        MineMaterialActivity material = next(main, MineMaterialActivity.class);
        material.getTopBarView().getRightText().performClick();
        ModifyMaterialActivity modify = next(material, ModifyMaterialActivity.class);
        // An empty company name is caught on the device before any request, with the same message
        // as registration.
        type(modify, R.id.material_comname_cet, "");
        modify.findViewById(R.id.modify_material_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the edited fields are checked", "公司名称不能为空", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.material_comname_cet, "新名物流");
        type(modify, R.id.material_mobile_cet, "13700000000");
        modify.findViewById(R.id.modify_material_submit).performClick();
        ServiceRule.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused edit keeps both screens open and leaves the stored user with its old company
        // name.
        assertFalse(modify.isFinishing() || main.isFinishing());
        assertTrue(storedUser(), storedUser().contains("\"comname\":\"顺达物流\""));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        main.findViewById(R.id.modify_pwd_layout).performClick();
        ModifyPwdActivity modify = next(main, ModifyPwdActivity.class);
        type(modify, R.id.old_pwd_et, PASSWORD);
        type(modify, R.id.new_pwd_tv, "newpw1");
        // Two different new passwords are refused locally before the old one is sent.
        type(modify, R.id.repassword_tv, "newpw2");
        modify.findViewById(R.id.modify_pwd_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the new passwords are checked", "两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // The new passwords now match, so the request goes out and the backend rejects the wrong
        // old password.
        type(modify, R.id.old_pwd_et, "wrong1");
        type(modify, R.id.repassword_tv, "newpw1");
        modify.findViewById(R.id.modify_pwd_btn).performClick();
        ServiceRule.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        type(modify, R.id.old_pwd_et, PASSWORD);
        modify.findViewById(R.id.modify_pwd_btn).performClick();
        ServiceRule.until(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(modify.isFinishing() && main.isFinishing());
        next(modify, LoginActivity.class);
        // The backend now accepts only the new password and returns status 0 for the old one.
        assertTrue(login("newpw1").contains("\"status\":1"));
        assertTrue(login(PASSWORD).contains("\"status\":0"));
    }

    @Test
    public void settingsCheckForUpdatesShowAboutAndLogOut() {
        main.findViewById(R.id.setting_layout).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        // Counts the update agent's log lines before the tap so that exactly one more line shows
        // that one check ran.
        int checks = ShadowLog.getLogsForTag(UmengUpdateAgent.TAG).size();
        settings.findViewById(R.id.btn_check_update).performClick();
        assertEquals(checks + 1, ShadowLog.getLogsForTag(UmengUpdateAgent.TAG).size());

        settings.findViewById(R.id.btn_about_us).performClick();
        WebViewBaseActivity about = next(settings, WebViewBaseActivity.class);
        assertEquals("关于我们", ((TextView) about.getTopBarView().findViewById(R.id.title)).getText().toString());
        // The About page loads a remote URL, unlike the agreement, which is a local asset.
        assertEquals("http://company.example/", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        // Logging out clears the stored user, finishes both settings and main, and opens login
        // from settings.
        settings.findViewById(R.id.btn_out_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(storedUser());
        assertTrue(settings.isFinishing() && main.isFinishing());
        next(settings, LoginActivity.class);
    }
}
