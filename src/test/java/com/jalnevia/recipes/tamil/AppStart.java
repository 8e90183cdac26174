package com.jalnevia.recipes.tamil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Activity.SplashActivity;
import com.jalnevia.recipes.tamil.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * The README's start: the backend stand-in on 127.0.0.1, the launcher SplashActivity, then the
 * Drawer that it starts, printed as text. Not part of the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the backend stand-in on 127.0.0.1 and points Constants.MainUrl at it. */
    public static HttpServer startBackend() throws Exception {
        HttpServer backend = BackendStub.start();
        Constants.MainUrl = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
        return backend;
    }

    /** Launches SplashActivity and waits until the answer of its ad-id fetch has been handled. */
    public static SplashActivity launchSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Runs the splash through its fetch and its 2000 ms, and returns the intent that it started. */
    public static Intent runSplash() throws InterruptedException {
        SplashActivity splash = launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The rows of the screen's recipe list as they show: "1. Sambar". */
    public static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lvRecipes);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvRowId)).getText() + ". "
                    + ((TextView) row.findViewById(R.id.tvRecipesTitle)).getText());
        }
        return rows;
    }

    @Test
    public void start() throws Exception {
        HttpServer backend = startBackend();
        Intent next = runSplash();
        Drawer drawer = Robolectric.buildActivity(Drawer.class, next).setup().get();
        System.out.println("== " + drawer.getTitle());
        for (String row : rows(drawer)) {
            System.out.println(row);
        }
        LinearLayout banner = drawer.findViewById(R.id.banner1);
        for (int i = 0; i < banner.getChildCount(); i++) {
            System.out.println("[" + ((TextView) banner.getChildAt(i)).getText() + "]");
        }
        backend.stop(0);
    }
}
