package com.privefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.privefen.model.User;
import com.privefen.util.Constants;
import com.privefen.webservice.WebServiceSetting;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.FreightService;

/**
 * Runs the web service stand-in, fresh for each test, on the address that the app's setting
 * names; waits for the app's calls to it; logs a user in as the app stores one.
 */
public class ServiceRule extends ExternalResource {
    public static final String MOBILE = "13912345678", PASSWORD = "secret1";

    public FreightService server;

    @Override
    protected void before() throws Throwable {
        WebServiceSetting setting = new WebServiceSetting();
        server = new FreightService(setting.getWsdl(), setting.getNamespace()).start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, while the app's worker threads talk to the server. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public String call(String method, String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return server.call(method, params);
    }

    public void register(String mobile, String password) {
        call("regist", "comname", "顺达物流", "person", "张三", "mobile", mobile, "guarantee", "5000.0",
                "password", password, "repassword", password);
    }

    private Map<?, ?> registeredAndLoggedIn(String mobile) {
        register(mobile, PASSWORD);
        Map<?, ?> answer = new Gson().fromJson(call("login", "mobile", mobile, "password", PASSWORD), Map.class);
        assertEquals(1.0, answer.get("status"));
        return (Map<?, ?>) answer.get("model");
    }

    /** Registers and logs in another carrier, returns its token. */
    public String token(String mobile) {
        return (String) registeredAndLoggedIn(mobile).get("token");
    }

    /** Registers and logs in a carrier, stores it where BaseActivity reads the user, returns it. */
    public User loggedIn() {
        String json = new Gson().toJson(registeredAndLoggedIn(MOBILE));
        RuntimeEnvironment.getApplication().getSharedPreferences("common_pref_name", Context.MODE_PRIVATE)
                .edit().putString(Constants.USER_KEY, json).commit();
        return new Gson().fromJson(json, User.class);
    }

    public void offer(String token, String goodsId, String price) {
        assertEquals(1.0, new Gson().fromJson(call("offer", "token", token, "goodsId", goodsId, "price", price), Map.class).get("status"));
    }
}
