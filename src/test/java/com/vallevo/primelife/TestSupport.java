package com.vallevo.primelife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.vallevo.primelife.api.ApiRequest;
import com.vallevo.primelife.api.ApiRequestLogin;
import com.vallevo.primelife.database.DatabaseManager;
import com.vallevo.primelife.model.Menu;
import com.vallevo.primelife.sections.mainSection.MainActivity;
import com.vallevo.primelife.utility.AppExecutors;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import standin.StandInServer;

/**
 * Shared test plumbing: the stand-in server, fresh app singletons for each test, and waiting for
 * answers that arrive on OkHttp or background threads and are posted to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server (once per JVM), points the app at it and drops the app's
     * singletons, after ending what an earlier test left running (calls, queued disk work), so no
     * late callback rebuilds them on that test's context.
     */
    public static void setUp() {
        // In touch mode, as on a phone: no view takes the focus on its own when a layout shows.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StandInServer.start();
        endRunningWork();
        clearStatic(DatabaseManager.class, "INSTANCE");
        clearStatic(ApiRequest.class, "apiRequest");
        clearStatic(ApiRequestLogin.class, "apiRequest");
        // Material's static snackbar manager still holds an earlier test's snackbar (its timeout
        // never came on that test's clock), which would hold back this test's first snackbar.
        try {
            clearStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Each test's setUp before it (and before its own @Before) and tearDown after it. */
    public static TestRule app() {
        return new ExternalResource() {
            @Override
            protected void before() {
                setUp();
            }

            @Override
            protected void after() {
                tearDown();
            }
        };
    }

    /**
     * Ends what the test left running and runs what that posted while the test's app is still up:
     * a late post would land in the next test's start, before Robolectric has its application,
     * and fail there.
     */
    private static void tearDown() {
        endRunningWork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void endRunningWork() {
        cancelCalls(ApiRequest.class);
        cancelCalls(ApiRequestLogin.class);
        FutureTask<Void> diskWork = new FutureTask<>(() -> null);
        AppExecutors.getInstance().diskIO().execute(diskWork);
        try {
            diskWork.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens MainActivity on a menu item, as a tap in the grid menu or the drawer does. */
    public static MainActivity openPage(int menuId, String name) {
        return openPageController(menuId, name).get();
    }

    /** The same, with the controller that can take the page through its lifecycle. */
    public static ActivityController<MainActivity> openPageController(int menuId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("SELECTED_GRID_ITEM", new Menu(menuId, name, name, ""));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A base URL on this machine where nothing listens (a port just bound and closed). */
    public static String unreachableServer() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void cancelCalls(Class<?> api) {
        try {
            Field field = api.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client != null) {
                client.dispatcher().cancelAll();
                long end = System.currentTimeMillis() + 10000;
                while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
