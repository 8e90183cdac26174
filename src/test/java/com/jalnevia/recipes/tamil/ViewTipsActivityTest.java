/*
 * Tests the recipe screen opened from the Drawer's list. It checks the tapped recipe's title,
 * picture, ingredients and steps, and that Up finishes the screen. It checks that the favourite
 * icon switches on each tap and that the Favourite list gains and loses that recipe. It checks the
 * share chooser's text and picture Uri. The helpers tap a row, build the ViewTipsActivity that the
 * tap started, and read its favourite icon's resource or one of its texts.
 */
package com.jalnevia.recipes.tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Activity.ViewTipsActivity;
import com.jalnevia.recipes.tamil.Data.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewTipsActivityTest {

    /** Taps a row of the Drawer's list and opens the recipe screen that the tap starts. */
    static ViewTipsActivity open(Drawer drawer, int position) {
        ((ListView) drawer.findViewById(R.id.lvRecipes)).performItemClick(null, position, 0);
        // Under Robolectric the tap only records the intent; the test builds the activity from it.
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        return Robolectric.buildActivity(ViewTipsActivity.class, intent).setup().get();
    }

    static int icon(ViewTipsActivity recipe) {
        // This is the resource the icon's drawable was created from, so the test can tell
        // icon_favourite from icon_unfavourite.
        return shadowOf(((ImageView) recipe.findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId();
    }

    static String text(ViewTipsActivity recipe, int id) {
        return ((TextView) recipe.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTappedRecipeAndUpCloses() {
        // Position 2 is the third row of Home, Ven Pongal.
        ViewTipsActivity recipe = open(Robolectric.buildActivity(Drawer.class).setup().get(), 2);
        assertEquals("Ven Pongal", recipe.getTitle());
        assertEquals(R.drawable.ven_pongal, shadowOf(((ImageView) recipe.findViewById(R.id.imgRecipes)).getDrawable()).getCreatedFromResId());
        assertTrue(text(recipe, R.id.tvMethod).startsWith("Raw rice - 1 cup\nMoong dal"));
        assertTrue(text(recipe, R.id.tvBanavaniRit).startsWith("1. Dry roast the moong dal"));
        // A recipe that is not marked yet shows icon_favourite; the next test shows a tap
        // switching it to icon_unfavourite.
        assertEquals(R.mipmap.icon_favourite, icon(recipe));

        recipe.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(recipe.isFinishing());
    }

    @Test
    public void favouriteTogglesAndTheFavouritesListFollows() {
        ActivityController<Drawer> controller = Robolectric.buildActivity(Drawer.class).setup();
        Drawer drawer = controller.get();
        // Row 1 of Home is Rasam; tapping the icon marks it, and the icon switches to
        // icon_unfavourite.
        ViewTipsActivity recipe = open(drawer, 1);
        recipe.findViewById(R.id.imgFavorite).performClick();
        assertEquals(R.mipmap.icon_unfavourite, icon(recipe));

        // The Favourite list now holds only Rasam, numbered 1.
        DrawerTest.choose(drawer, 1);
        assertEquals(Arrays.asList("1. Rasam"), AppStart.rows(drawer));
        // Row 0 of the Favourite list is Rasam, still marked, so the second tap unmarks it.
        recipe = open(drawer, 0);
        assertEquals(R.mipmap.icon_unfavourite, icon(recipe));
        recipe.findViewById(R.id.imgFavorite).performClick();
        assertEquals(R.mipmap.icon_favourite, icon(recipe));
        // After the pause and resume, the Drawer shows the emptied Favourite list as tvNodata with
        // lvRecipes gone.
        controller.pause().resume();
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.tvNodata).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.lvRecipes).getVisibility());

        // A helper that has stored a favourite still lists the recipes.
        DbHelper helper = new DbHelper(drawer);
        // Id "3" and list index 2 name the same recipe, so ids count from 1 while the list index
        // counts from 0.
        helper.updateFavStatus("3", "1");
        assertEquals("1", helper.getDataListView().get(2).fav);
    }

    @Test
    public void shareSendsTheRecipeAndItsPicture() {
        ViewTipsActivity recipe = open(Robolectric.buildActivity(Drawer.class).setup().get(), 0);
        // Sharing starts a chooser that wraps an ACTION_SEND intent with the text and the picture.
        recipe.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(recipe).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with an app line, then the title and the ingredients, each after a blank
        // line; the steps follow after another blank line, and the app's store link comes last.
        assertTrue(text.startsWith("Enjoy the Taste of South indian and north indian dishes with 'Tamil Recipes' app\n\nSambar\n\nToor dal - 1/2 cup"));
        assertTrue(text.contains("\n\n1. Pressure cook the toor dal"));
        assertTrue(text.endsWith("\nApp Link:- https://play.google.com/store/apps/details?id=com.jalnevia.recipes.tamil"));
        // The picture goes out as an android.resource Uri built from the package and the
        // drawable's name.
        assertEquals(Uri.parse("android.resource://com.jalnevia.recipes.tamil/drawable/sambar"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A picture named with capitals is looked up lowercased, and shared the same way.
        Intent intent = new Intent(recipe.getIntent()).putExtra("image", "Sambar");
        // The intent is copied with only "image" changed, so the rebuilt screen shows the same
        // recipe.
        recipe = Robolectric.buildActivity(ViewTipsActivity.class, intent).setup().get();
        recipe.findViewById(R.id.imgShare).performClick();
        send = shadowOf(recipe).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("android.resource://com.jalnevia.recipes.tamil/drawable/sambar"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
