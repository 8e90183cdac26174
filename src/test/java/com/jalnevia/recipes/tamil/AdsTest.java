/*
 * Checks that the ad ids SplashActivity stores from the backend reach the screens. The first
 * banner id goes to the Drawer's banner and to the recipe screen's bottom banner, and the first
 * full-screen id goes to a cover over the recipe screen. With nothing stored, or with empty lists,
 * no ad view is added anywhere.
 */
package com.jalnevia.recipes.tamil;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Activity.ViewTipsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsShowTheFirstIdsThatTheSplashStored() throws Exception {
        // The backend only has to live through the splash's fetch; after that the ads are fed from
        // the stored lists.
        HttpServer backend = AppStart.startBackend();
        // runSplash gives back the intent the splash started, so the Drawer is built the way the
        // splash launches it.
        Drawer drawer = Robolectric.buildActivity(Drawer.class, AppStart.runSplash()).setup().get();
        backend.stop(0);
        LinearLayout banner = drawer.findViewById(R.id.banner1);
        assertEquals("Ad tamil-recipes-banner-1", ((TextView) banner.getChildAt(0)).getText().toString());

        ViewTipsActivity recipe = ViewTipsActivityTest.open(drawer, 0);
        ViewGroup content = recipe.findViewById(android.R.id.content);
        // Child 0 of the content view is the inflated layout, and child 1 is the cover that
        // FullScreenAd.show added; the cover holds the text first and the Close button second.
        ViewGroup cover = (ViewGroup) content.getChildAt(1);
        assertEquals("Ad tamil-recipes-full-1", ((TextView) cover.getChildAt(0)).getText().toString());
        LinearLayout bottom = recipe.findViewById(R.id.llytAddView);
        assertEquals("Ad tamil-recipes-banner-1", ((TextView) bottom.getChildAt(0)).getText().toString());
        ((Button) cover.getChildAt(1)).performClick();
        // Close removes the cover from its parent and leaves the layout alone.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void noAdsWithoutStoredIds() throws Exception {
        // The first pass has nothing stored in this test. The second stores empty lists, and then
        // index 0 is not below size 0, so storedAdId gives null.
        for (boolean emptyLists : new boolean[]{false, true}) {
            if (emptyLists) {
                SplashActivityTest.store(new ArrayList<String>(), new ArrayList<String>());
            }
            Drawer drawer = Robolectric.buildActivity(Drawer.class).setup().get();
            assertEquals(0, ((LinearLayout) drawer.findViewById(R.id.banner1)).getChildCount());
            ViewTipsActivity recipe = ViewTipsActivityTest.open(drawer, 0);
            // A count of 1 means only the layout is there and no cover was added.
            assertEquals(1, ((ViewGroup) recipe.findViewById(android.R.id.content)).getChildCount());
            assertEquals(0, ((LinearLayout) recipe.findViewById(R.id.llytAddView)).getChildCount());
        }
    }
}
