/*
 * Robolectric tests of app start, each with a fresh test web service from ServiceRule. One test
 * runs the splash screen for one second with no stored user. It checks that the splash closes and
 * opens login, with the main screen named as the target. The other walks a new user through the
 * register form, back to login and on into the main screen. Each screen's visible text is printed
 * so a run shows what a person would see.
 */
package com.privefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.privefen.Screens.describe;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privefen.login.LoginActivity;
import com.privefen.login.RegistActivity;
import com.privefen.ui.MainActivity;
import com.privefen.ui.SplashActivity;
import com.privefen.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (the README's start command runs this), with the web service stand-in up: the
 * launcher screen, its 1 s timer and the screen it leads to; then a new user registers, logs in and
 * lands on the main screen. Each screen is printed as a person would see it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Started before and stopped after each test, so no registered user carries over between
     * tests.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    @Test
    public void splashOpensLoginForMainWhenNoUserIsStored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started: " + describe(splash));
        // Moves the main looper's clock on by one second, far enough for the splash timer to fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is named in an extra on the login Intent rather than being started
        // directly.
        assertEquals(MainActivity.class.getName(), next.getStringExtra(Constants.TARGET_ACTIVITY_KEY));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        String screen = describe(login);
        System.out.println("After 1 s: " + screen);
        assertTrue(screen, screen.contains("返回 | 登录 |") && screen.contains("手机号") && screen.contains("注册"));
    }

    @Test
    public void aNewUserRegistersLogsInAndLandsOnTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.regist_btn).performClick();
        // A click only records the Intent; each next screen here is built by hand from it.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Values line up index by index with ids below. The two passwords match, the mobile fits
        // isMobile's pattern and the guarantee fits isNumber's.
        String[] form = {"顺达物流", "张三", "13900001111", "8000", "pw1234", "pw1234"};
        int[] ids = {R.id.comname_tv, R.id.nickname_tv, R.id.mobile_tv, R.id.guarantee_tv, R.id.password_tv, R.id.repassword_tv};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) regist.findViewById(ids[i])).setText(form[i]);
        }
        ((CheckBox) regist.findViewById(R.id.agree_protocol_cb)).setChecked(true);
        System.out.println("Filled in: " + describe(regist));
        regist.findViewById(R.id.verified_btn).performClick();
        // Registration reaches the server from worker threads, so the test pumps the main looper
        // until the form closes.
        ServiceRule.until(regist::isFinishing);

        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(regist).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.mobile_et)).setText("13900001111");
        ((TextView) login.findViewById(R.id.password_et)).setText("pw1234");
        login.findViewById(R.id.login_btn).performClick();
        ServiceRule.until(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Logged in: " + describe(main));
    }
}
