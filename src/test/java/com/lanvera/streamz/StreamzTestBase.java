package com.lanvera.streamz;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvera.ext.strom.util.helper.data.local.SharedPref;
import com.lanvera.streamz.helper.data.database.DatabaseUtil;
import com.lanvera.streamz.helper.data.database.StreamzDatabase;
import com.lanvera.streamz.helper.service.retrofit.RetrofitClient;
import com.lanvera.streamz.helper.util.NetworkUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import musicserver.MusicServer;

/**
 * Starts the stand-in music server for the test class and points the app at it before the
 * application starts, so StreamzApplication fetches its user token there. Rx io work runs on the
 * calling thread, and the app's process-wide fields are set anew for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StreamzTestBase {

    protected static MusicServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MusicServer.start();
        System.setProperty(RetrofitClient.SERVER_URL_PROPERTY, server.apiUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(RetrofitClient.SERVER_URL_PROPERTY);
    }

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        setStatic(NetworkUtil.class, "context", app);
        setStatic(DatabaseUtil.class, "sInstance", null);
        setStatic(StreamzDatabase.class, "sInstance", null);
        DatabaseUtil.init(app);
        long end = System.currentTimeMillis() + 10000;
        while (userToken().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    protected String userToken() {
        return SharedPref.getSharedPref(app).read("user_token");
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, for up to five seconds, and asserts it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
