/*
 * Checks the registration screen: the filled form creates an account and opens login, invalid
 * forms are refused one rule at a time with a toast, and the agreement link opens a local web
 * page. fill builds a new RegistActivity with valid defaults except the company name, mobile
 * number and agreement box, then taps the submit button. The accepted account is confirmed by
 * calling the backend's login directly through service.call.
 */
package com.privefen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.ServiceRule;
import com.zenlanex.base.component.WebViewBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * The password and its repeat always match and the deposit is always filled, so only the three
     * given arguments can make validation fail.
     */
    private RegistActivity fill(String comname, String mobile, boolean agree) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((TextView) regist.findViewById(R.id.comname_tv)).setText(comname);
        ((TextView) regist.findViewById(R.id.nickname_tv)).setText("张三");
        ((TextView) regist.findViewById(R.id.mobile_tv)).setText(mobile);
        ((TextView) regist.findViewById(R.id.guarantee_tv)).setText("5000");
        ((TextView) regist.findViewById(R.id.password_tv)).setText("pw1234");
        ((TextView) regist.findViewById(R.id.repassword_tv)).setText("pw1234");
        ((CheckBox) regist.findViewById(R.id.agree_protocol_cb)).setChecked(agree);
        regist.findViewById(R.id.verified_btn).performClick();
        return regist;
    }

    @Test
    public void registeringCreatesTheAccountAndOpensLogin() {
        RegistActivity regist = fill("顺达物流", "13911112222", true);
        // A finishing screen is the sign of success; the next started activity shows where it
        // went.
        ServiceRule.until(regist::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        // A login call with the new mobile and password returning status 1 proves the account was
        // really created on the backend.
        assertTrue(service.call("login", "mobile", "13911112222", "password", "pw1234").contains("\"status\":1"));
    }

    @Test
    public void refusedFormsSayWhy() {
        RegistActivity regist = fill("", "13911112222", true);
        // Idling the main looper runs posted work so the validation toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) regist.findViewById(R.id.comname_tv)).setText("顺达物流");
        ((TextView) regist.findViewById(R.id.guarantee_tv)).setText("");
        regist.findViewById(R.id.verified_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保证金不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) regist.findViewById(R.id.guarantee_tv)).setText("5000.0");
        ((TextView) regist.findViewById(R.id.mobile_tv)).setText("12345");
        regist.findViewById(R.id.verified_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown, which the test takes as the sign that no request was started.
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        // A second screen with every field valid but the agreement unchecked must still be refused
        // locally.
        fill("顺达物流", "13911112222", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先查看用户协议并同意后再注册", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        // Registering the same number first makes the backend refuse the form, and that refusal
        // reaches the user as a toast.
        service.register("13911112222", "other1");
        fill("顺达物流", "13911112222", true);
        ServiceRule.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAgreementOpensInTheWebPage() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.findViewById(R.id.protocol_tv).performClick();
        // The intent from the tapped link is reused to build the web page, just as it would be
        // started for real.
        Intent intent = shadowOf(regist).getNextStartedActivity();

        WebViewBaseActivity page = Robolectric.buildActivity(WebViewBaseActivity.class, intent).setup().get();
        assertEquals("用户注册协议", ((TextView) page.getTopBarView().findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // read() returns -1 for an empty file, so a positive first byte shows the asset exists and
        // has content.
        assertTrue(page.getAssets().open("protocol.html").read() > 0);
    }
}
