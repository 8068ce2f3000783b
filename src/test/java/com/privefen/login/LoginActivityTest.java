/*
 * Checks the login screen against the ServiceRule backend. logIn opens a fresh LoginActivity,
 * fills the mobile and password fields and taps the button, and each test then waits for the
 * result toast. A correct password must finish the screen, start MainActivity and save the user as
 * JSON containing a token. A wrong password must leave the screen open, start nothing and save
 * nothing.
 */
package com.privefen.login;

import static com.privefen.ServiceRule.MOBILE;
import static com.privefen.ServiceRule.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.privefen.R;
import com.privefen.ServiceRule;
import com.privefen.ui.MainActivity;
import com.privefen.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServiceRule service = new ServiceRule();

    private LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_et)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /**
     * Reads the preference file and key under which the user is stored; null means no user has
     * been saved.
     */
    private static String storedUser() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("common_pref_name", Context.MODE_PRIVATE)
                .getString(Constants.USER_KEY, null);
    }

    @Test
    public void registeredUserIsStoredWithTokenAndMainOpens() {
        service.register(MOBILE, PASSWORD);
        LoginActivity login = logIn(PASSWORD);
        ServiceRule.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored value is JSON text, so the test looks for a token field and the mobile number
        // instead of parsing it.
        assertTrue(storedUser(), storedUser().contains("\"token\":\"") && storedUser().contains(MOBILE));
    }

    @Test
    public void wrongPasswordKeepsTheScreenAndShowsTheReason() {
        service.register(MOBILE, PASSWORD);
        LoginActivity login = logIn("wrong");
        ServiceRule.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Null shows that the failed attempt wrote nothing to the user key, which holds nothing at
        // the start of the test.
        assertNull(storedUser());
    }
}
