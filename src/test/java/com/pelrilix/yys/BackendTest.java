package com.pelrilix.yys;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.pelrilix.yys.activity.home.LoginActivity;
import com.pelrilix.yys.commonhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in-process on a free
 * localhost port; the app's base-URL settings point at it before any app class reads them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /** The seed user of the stand-in's data.json. */
    protected static final String PHONE = "13800000001", PASSWORD = "123456";
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("yys.baseUrl", server.baseUrl());
            System.setProperty("yys.h5Url", server.h5Url());
        }
    }

    /** Each test gets new storage folders; FileProvider keeps the first test's roots in a static cache. */
    @Before
    public void resetServer() {
        server.reset();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs what the test left queued: ButterKnife's click debounce re-enables itself (a static flag) by a post. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        if (plainClient != null) ReflectionHelpers.setField(OkHttpUtils.getInstance(), "mOkHttpClient", plainClient);
        plainClient = null;
    }

    private static OkHttpClient plainClient;

    /**
     * Runs the app's later requests through the given interceptor until the test ends, e.g. one
     * that throws IOException("Failed to connect") for a lost connection, or one that swaps the
     * reply's body for a malformed one.
     */
    protected static void intercept(Interceptor interceptor) {
        OkHttpClient client = ReflectionHelpers.getField(OkHttpUtils.getInstance(), "mOkHttpClient");
        if (plainClient == null) plainClient = client;
        ReflectionHelpers.setField(OkHttpUtils.getInstance(), "mOkHttpClient", plainClient.newBuilder().addInterceptor(interceptor).build());
    }

    /** Runs the main looper until cond holds: replies arrive on OkHttp's threads, then post to it. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets every pending request land: idles until no call is running and the looper stays quiet for 300 ms. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        boolean calls = true;
        while ((System.currentTimeMillis() - quietSince < 300 || calls) && System.currentTimeMillis() < end) {
            // read before the idle check: a call posts its reply before it stops counting as running
            calls = running() > 0;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Calls in flight on the app's OkHttp client (a cold first call can take longer than 300 ms). */
    private static int running() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            return ((OkHttpClient) f.get(OkHttpUtils.getInstance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        settle();
    }

    /** Logs the seed user in through the login screen, as a user would. */
    protected static void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pwd, PASSWORD);
        click(a, R.id.btn_login);
        waitFor(() -> com.pelrilix.yys.util.CommonUtils.getWinUserData() != null);
    }
}
