package com.privefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privefen.login.LoginActivity;
import com.privefen.ui.MainActivity;
import com.privefen.ui.SplashActivity;
import com.privefen.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (the README's start command runs this): the launcher screen, its 1 s timer, and
 * the screen it leads to, printed as a person would see it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensLoginForMainWhenNoUserIsStored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started: " + describe(splash));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next.getStringExtra(Constants.TARGET_ACTIVITY_KEY));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        String screen = describe(login);
        System.out.println("After 1 s: " + screen);
        assertTrue(screen, screen.contains("返回 | 登录 |") && screen.contains("手机号") && screen.contains("注册"));
    }

    /** The screen's class and the text of every visible text view, hints for empty fields. */
    static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                text.append(' ').append(shown).append(" |");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
