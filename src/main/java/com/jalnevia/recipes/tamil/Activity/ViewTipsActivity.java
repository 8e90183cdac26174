/*
 * Detail screen for one recipe, built from the string extras HomeActivity puts on the intent plus
 * a drawable looked up by the image name. On creation it scans DbHelper's favourite rows to decide
 * whether this id is already a favourite. The isFavourite field then drives both the icon and what
 * a tap on the favourite button does. The share button sends the recipe text with an
 * android.resource URI for the same drawable through a chooser. Favourite changes go straight to
 * the database, which is why HomeActivity reloads its list in onResume.
 */
package com.jalnevia.recipes.tamil.Activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Data.DataListView;
import com.jalnevia.recipes.tamil.Data.DbHelper;
import com.jalnevia.recipes.tamil.R;
import com.jalnevia.recipes.tamil.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class ViewTipsActivity extends AppCompatActivity implements View.OnClickListener{

    String id, SelectTitel, ingradients, desc, image;
    Context ctx;
    private DbHelper dbHelper;
    ImageView imgFavorite, imgShare;
    /**
     * Starts false and becomes true only if the id is found among the favourite rows;
     * favoriteUnfavorite keeps it in step with the database afterwards.
     */
    private Boolean isFavourite = false;
    ImageView imgRecipes;
    TextView tvMethod, tvBanavaniRit;
    LinearLayout llytBottomAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tips);

        dbHelper = new DbHelper(this);
        ctx = ViewTipsActivity.this;
        Utils.ShowFullscreen(ctx);
        // Must run before the icon, image and text calls below, which use the views it looks up.
        init();
        Bundle extras = getIntent().getExtras();
        // Keys match the ones HomeActivity writes.
        id = extras.getString("id");
        SelectTitel = extras.getString("SelectTitel");
        ingradients = extras.getString("ingradients");
        desc = extras.getString("desc");
        image = extras.getString("image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(SelectTitel);
        ArrayList<DataListView> favouriteIdList = dbHelper.getFavData();
        for (int i = 0; i < favouriteIdList.size(); i++) {
            // Ids are compared as text, ignoring case, against String.valueOf of each stored id.
            if (id.equalsIgnoreCase(String.valueOf(favouriteIdList.get(i).id))) {
                isFavourite = true;
                break;
            }
        }
        // A favourite recipe gets icon_unfavourite and a non-favourite gets icon_favourite;
        // favoriteUnfavorite keeps the same pairing.
        if (isFavourite) {
            imgFavorite.setImageResource(R.mipmap.icon_unfavourite);
        } else {
            imgFavorite.setImageResource(R.mipmap.icon_favourite);
        }
        // The image extra is lowercased and resolved as a drawable name in this package;
        // getIdentifier returns 0 when no drawable matches.
        int resourceId = getResources().getIdentifier(image.toLowerCase(), "drawable", getPackageName());
        imgRecipes.setImageResource(resourceId);
        tvMethod.setText(ingradients);
        tvBanavaniRit.setText(desc);
        Utils.BannerAdLoad(0, llytBottomAdView, getApplicationContext());
        init_action();
    }
    public void init() {
        imgRecipes = (ImageView) findViewById(R.id.imgRecipes);
        imgFavorite = (ImageView) findViewById(R.id.imgFavorite);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        tvMethod = (TextView) findViewById(R.id.tvMethod);
        tvBanavaniRit = (TextView) findViewById(R.id.tvBanavaniRit);
        llytBottomAdView = (LinearLayout) findViewById(R.id.llytAddView);
    }

    /**
     * Both buttons route to onClick, which dispatches on the view id.
     */
    public void init_action() {
        imgFavorite.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFavorite:
                // Passes the current state; the method flips it.
                favoriteUnfavorite(isFavourite);
                break;
            case R.id.imgShare:
                ShareImageAndRecipes();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate just finishes, returning to the previous
                // screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ShareImageAndRecipes() {
        final String ShareMsg="Enjoy the Taste of South indian and north indian dishes with 'Tamil Recipes' app";
        final String ShareDetail= SelectTitel + "\n\n" + ingradients + "\n\n" + desc;
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The android.resource URI points at the drawable with the same lowercased name.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            Uri share_image = null;
            try {
                share_image = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ctx.getPackageName() + "/drawable/" + image.toLowerCase());
                // Opening and closing the stream probes that the resource exists; on IOException
                // the URI built above is still attached below.
                getContentResolver().openInputStream(share_image).close();
            }catch (NullPointerException e){
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            shareIntent.setType("image/*");
            // Text is the promo line, then title, ingredients and description separated by blank
            // lines, then a store link built from this package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, ShareMsg + "\n\n" + ShareDetail + "\nApp Link:- https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, share_image);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the target app; ActivityNotFoundException is
            // swallowed so a device with no handler just does nothing.
            startActivity(Intent.createChooser(shareIntent, "share via"));
        }
        catch(ActivityNotFoundException ignored){
        }
    }

    private void favoriteUnfavorite(Boolean isFavouriteCheck){
        // Only the unfavourite branch consults this list: "0" is written only if the id is still
        // among the favourite rows, while the favourite branch writes "1" unconditionally.
        ArrayList<DataListView> favoriteIdList = dbHelper.getFavData();
        if (isFavouriteCheck) {
            for (int i = 0; i < favoriteIdList.size(); i++) {
                if (id.equalsIgnoreCase(String.valueOf(favoriteIdList.get(i).id))) {
                    dbHelper.updateFavStatus(id, "0");
                    break;
                }
            }
            // State and icon flip even when no matching row was found.
            isFavourite = false;
            imgFavorite.setImageResource(R.mipmap.icon_favourite);
        }else {
            dbHelper.updateFavStatus(id, "1");
            isFavourite = true;
            imgFavorite.setImageResource(R.mipmap.icon_unfavourite);
        }
    }
}
