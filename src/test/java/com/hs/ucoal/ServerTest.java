package com.hs.ucoal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.manager.UserManager;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.MyListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import marketstub.MarketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the market stand-in, started in-process on a free port
 * and named by the ucoal.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected MarketServer server;

    @Before
    public void startServer() throws IOException {
        server = MarketServer.start(0);
        System.setProperty("ucoal.server", server.getUrl());
        // the app keeps the logged-in user in a singleton, which outlives one test
        UserManager.getInstance().setUserInfo(null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ucoal.server");
    }

    /** Logs the seeded user in through LoginActivity, as a user would. */
    public static void login() {
        assertNull(loginAs("13800138000", "123456"));
    }

    /**
     * Logs in through LoginActivity; null when it closes (logged in), else the last notice shown
     * once every request is answered.
     */
    public static String loginAs(String number, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_sjh)).setText(number);
        ((EditText) login.findViewById(R.id.et_mm)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts
                && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return login.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Points the app at a closed port: every request fails as with no network. */
    public static void offline() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("ucoal.server", "http://127.0.0.1:" + s.getLocalPort());
        }
    }

    /** Points the app at a server that gives every request this reply. */
    public static HttpServer replyToAll(String reply) throws IOException {
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        bare.start();
        System.setProperty("ucoal.server", "http://127.0.0.1:" + bare.getAddress().getPort());
        return bare;
    }

    /** A load-more made while the app points elsewhere ends its load with the notice; then the stand-in answers again. */
    public void failLoadMore(MyListView list, Runnable scrollToEnd, String notice) {
        scrollToEnd.run();
        waitFor(() -> !list.isLoading);
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        System.setProperty("ucoal.server", server.getUrl());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A finger pulls the layout down and lets go. The spinner's animation then calls the listener
     * from View.onAnimationEnd, which only drawing calls: Robolectric does not draw, so it is called here.
     */
    public static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
    }

    /** Idles the main looper, where replies are posted, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity that the app starts, once it has started one. */
    public static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next activity that the app starts, as the system would, checking its class. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
