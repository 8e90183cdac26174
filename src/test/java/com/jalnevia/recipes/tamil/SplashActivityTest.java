/*
 * Tests SplashActivity's fetch of ad-id lists from Main/Avts_List. A good answer stores the banner
 * and full-screen lists in SharedPreferences, and the Drawer starts 2000 ms after launch. Three
 * other answers keep lists stored earlier: flag "false", an empty body, or non-JSON. A stopped
 * server keeps them too. An answer carrying only a banner list replaces just that list. The
 * helpers read and write the lists as ObjectSerializer strings, under the same preference names
 * and keys as Utils.
 */
package com.jalnevia.recipes.tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.jalnevia.recipes.tamil.Activity.SplashActivity;
import com.jalnevia.recipes.tamil.utils.Constants;
import com.jalnevia.recipes.tamil.utils.ObjectSerializer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The result is null when the key is absent, since ObjectSerializer.deserialize turns a null
     * string into null.
     */
    private static Object stored(String prefs, String key) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return ObjectSerializer.deserialize(app.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, null));
    }

    /** Stores ad-id lists as the splash does. */
    static void store(List<String> banner, List<String> full) throws Exception {
        // Copying into an ArrayList matters because Utils.storedAdId casts what it reads back to
        // ArrayList. commit writes the values before it returns, so an activity built right after
        // sees them.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("BannerArr", Context.MODE_PRIVATE).edit()
                .putString("UserList_Banner", ObjectSerializer.serialize(new ArrayList<>(banner))).commit();
        app.getSharedPreferences("FullArr", Context.MODE_PRIVATE).edit()
                .putString("UserList_Full", ObjectSerializer.serialize(new ArrayList<>(full))).commit();
    }

    private static void assertDrawerStarted() throws Exception {
        // Each call launches a new splash, waits for its fetch and 2000 ms, and checks that it
        // started the Drawer.
        assertEquals(Drawer.class.getName(), AppStart.runSplash().getComponent().getClassName());
    }

    @Test
    public void storesTheBackendListsAndStartsDrawerAfter2000ms() throws Exception {
        HttpServer backend = AppStart.startBackend();
        // The clock is read before the launch, so the 2000 ms is counted from there.
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = AppStart.launchSplash();
        backend.stop(0);
        assertEquals(Arrays.asList("tamil-recipes-banner-1", "tamil-recipes-banner-2"), stored("BannerArr", "UserList_Banner"));
        assertEquals(Arrays.asList("tamil-recipes-full-1", "tamil-recipes-full-2"), stored("FullArr", "UserList_Full"));

        // Idles to 1 ms short of the 2000 ms mark, whatever time the fetch already took. For
        // example, with launched = 1000 and the clock now at 1000, it idles 1999 ms, to 2999, and
        // no activity has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launched + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Running the remaining tasks lets the delayed start fire.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Drawer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void answersWithoutAListKeepTheStoredOne() throws Exception {
        List<String> oldBanner = Arrays.asList("old-banner"), oldFull = Arrays.asList("old-full");
        store(oldBanner, oldFull);
        TestServer server = new TestServer();
        Constants.MainUrl = server.url("");
        // The three answers are flag "false" with lists, an empty body, and non-JSON text; none
        // may overwrite the stored lists.
        for (String answer : new String[]{"{\"flag\":\"false\",\"banner\":[\"new\"],\"fullscreen\":[\"new\"]}", "", "<html>"}) {
            server.answer = answer;
            assertDrawerStarted();
            assertEquals(oldBanner, stored("BannerArr", "UserList_Banner"));
            assertEquals(oldFull, stored("FullArr", "UserList_Full"));
        }
        // The server keeps only the latest request, and each loop pass sent the same path and
        // body.
        assertEquals("/Main/Avts_List", server.path);
        assertEquals("{\"app_name\":\"Tamil Recipes\"}", server.body);

        // There is no "fullscreen" key, so only the banner list is replaced and the full-screen
        // list stays old.
        server.answer = "{\"flag\":\"true\",\"banner\":[\"new-banner\"]}";
        assertDrawerStarted();
        assertEquals(Arrays.asList("new-banner"), stored("BannerArr", "UserList_Banner"));
        assertEquals(oldFull, stored("FullArr", "UserList_Full"));

        // With the server gone the request fails, yet the Drawer still starts and the stored
        // banner list stays.
        server.server.stop(0);
        assertDrawerStarted();
        assertEquals(Arrays.asList("new-banner"), stored("BannerArr", "UserList_Banner"));
    }
}
