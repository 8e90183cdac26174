/*
 * Drives the Drawer under Robolectric. It checks the Home list of five recipes and opens the
 * drawer with the home button. It then chooses Favourite, which closes the drawer and, with no
 * favourites stored, shows tvNodata in place of the list. Finally it recreates the activity, which
 * keeps Favourite, and switches back to Home.
 */
package com.jalnevia.recipes.tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Chooses the drawer's entry: 0 Home, 1 Favourite. */
    static void choose(Drawer drawer, int entry) {
        ((ListView) drawer.findViewById(R.id.lvDrawer)).performItemClick(null, entry, entry);
        // showFragment's commit only queues the transaction on the main looper; idling runs it so
        // the new list and title exist before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end: Robolectric draws nothing, and drawing is what moves it. */
    static void settle(DrawerLayout drawerLayout) {
        // Sixty 16 ms steps add up to 960 ms of simulated time. Each step is followed by
        // computeScroll, which moves DrawerLayout's slide one step on.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerSwitchesBetweenRecipesAndFavourites() {
        ActivityController<Drawer> controller = Robolectric.buildActivity(Drawer.class).setup();
        Drawer drawer = controller.get();
        assertEquals("Home", drawer.getTitle());
        assertEquals(Arrays.asList("1. Sambar", "2. Rasam", "3. Ven Pongal", "4. Rava Kesari", "5. Lemon Rice"),
                AppStart.rows(drawer));

        DrawerLayout drawerLayout = drawer.findViewById(R.id.drawerLayout);
        // ActionBarDrawerToggle takes the android.R.id.home item and opens the drawer, so the
        // Drawer's method returns true without reaching super.
        drawer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(drawer.findViewById(R.id.lvDrawer)));
        // Entry 1 builds HomeActivity("1") and asks the drawer to close; settle then runs that
        // close to its end.
        choose(drawer, 1);
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(drawer.findViewById(R.id.lvDrawer)));
        assertEquals("Favourite", drawer.getTitle());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tvNodata).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.lvRecipes).getVisibility());

        // A rotation restores the list that was shown.
        drawer = controller.recreate().get();
        assertEquals("Favourite", drawer.getTitle());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tvNodata).getVisibility());

        // No settle is needed here: the title and rows only depend on the transaction that choose
        // already ran.
        choose(drawer, 0);
        assertEquals("Home", drawer.getTitle());
        assertEquals(5, AppStart.rows(drawer).size());
    }
}
