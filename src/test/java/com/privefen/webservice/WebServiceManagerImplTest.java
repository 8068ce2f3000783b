/*
 * Sends a login call through WebServiceManagerImpl while no service answers. It checks that the
 * callback's onFailure gets a ConnectException and that a toast with the connection-failure text
 * is shown.
 */
package com.privefen.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privefen.ServiceRule;
import com.privefen.model.Response;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.HashMap;

/** With the web service down (no stand-in started), a call ends in the connection error path. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceManagerImplTest {

    @Test
    public void aServiceThatIsDownReachesOnFailureWithConnectException() {
        // A one-slot array, so the anonymous callback can store the error where the test can read
        // it afterwards.
        final Exception[] failure = new Exception[1];
        new WebServiceManagerImpl(RuntimeEnvironment.getApplication(), new WebServiceSetting()).invokeMethod("login",
                new HashMap<String, Object>(), new TypeToken<Response>() {
                }.getType(), new WebServiceCallback<Response>() {
                    @Override
                    public void onSuccess(Response data) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        failure[0] = e;
                    }
                });
        // Waits until onFailure has stored an error; without this the assertions could run before
        // the callback does.
        ServiceRule.until(() -> failure[0] != null);

        assertTrue(failure[0] instanceof ConnectException);
        assertEquals("连接服务器失败~~", ShadowToast.getTextOfLatestToast());
    }
}
