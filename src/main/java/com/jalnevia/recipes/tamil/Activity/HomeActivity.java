/*
 * Fragment that lists recipes from DbHelper, either all of them or only favourites, depending on a
 * string flag kept in its arguments, and opens ViewTipsActivity for a tapped row. The flag is read
 * back in onCreateView, sets the title in onViewCreated and picks the query in onResume. onResume
 * rebuilds the adapter each time the fragment returns to the front. The first visible row is saved
 * on each click and restored on resume, so the list keeps its scroll position after the detail
 * screen closes.
 */
package com.jalnevia.recipes.tamil.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Adapter.RecipesListAdapter;
import com.jalnevia.recipes.tamil.Data.DataListView;
import com.jalnevia.recipes.tamil.Data.DbHelper;
import com.jalnevia.recipes.tamil.R;
import com.jalnevia.recipes.tamil.utils.Utils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HomeActivity extends Fragment{
    Context ctx;
    DbHelper myDatabase;
    /**
     * Rows currently bound to the list, replaced on every resume; the click handler indexes into
     * it by list position, so it must match the adapter's data.
     */
    ArrayList<DataListView> DataArrayList ;
    ListView lvRecipes;
    /**
     * Flag string: "0" selects the full list, any other value selects favourites only.
     */
    String isFaourite;
    TextView tvNodata;
    View root;
    /**
     * First visible row recorded at the last click; onResume restores it only if the refreshed
     * list still has more rows than this.
     */
    int index = 0;
    static int ClickCount = 0;
    LinearLayout banner1;

    public HomeActivity() {
    }

    // The flag also goes into the arguments, which the system hands back when it re-creates the
    // fragment through the no-arg constructor.
    public HomeActivity(String isFaouriteMainList){
        isFaourite = isFaouriteMainList;
        Bundle arguments = new Bundle();
        arguments.putString("isFaourite", isFaouriteMainList);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read from the arguments bundle rather than the constructor-set field, so an
        // instance the system re-created through the no-arg constructor still gets it.
        isFaourite = getArguments().getString("isFaourite");
        root = inflater.inflate(R.layout.activity_home, container, false);
        myDatabase = new DbHelper(getContext());
        ctx = getActivity();
        Utils.FullScreenAdLoad(0, ctx);
        lvRecipes = (ListView) root.findViewById(R.id.lvRecipes);
        tvNodata = (TextView)root.findViewById(R.id.tvNodata);
        banner1 = (LinearLayout)root.findViewById(R.id.banner1);
        lvRecipes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Each field of the tapped row travels as a string extra; the id goes through
                // String.valueOf because ViewTipsActivity compares it as text.
                String id = String.valueOf(DataArrayList.get(position).id);
                String ingradients = DataArrayList.get(position).ingradients;
                String SelectTitel = DataArrayList.get(position).title;
                String desc = DataArrayList.get(position).desc;
                String image = DataArrayList.get(position).image;
                // Saved before leaving so onResume can scroll back to this row.
                index = lvRecipes.getFirstVisiblePosition();
                Intent i = new Intent(ctx, ViewTipsActivity.class);
                i.putExtra("id", id);
                i.putExtra("SelectTitel", SelectTitel);
                i.putExtra("ingradients", ingradients);
                i.putExtra("desc", desc);
                i.putExtra("image", image);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(ctx,R.anim.left_animation, R.anim.right_animation).toBundle();
                startActivity(i,bndlanimation);
            }
        });
        Utils.BannerAdLoad(0,banner1,ctx);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFaourite.equals("0")) {
            getActivity().setTitle("Home");
        }else{
            getActivity().setTitle("Favourite");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading here rather than once in onCreateView picks up favourite changes made in
        // ViewTipsActivity before the user comes back.
        recipeFavoriteUnFavorite(isFaourite);
        if(lvRecipes != null)
        {
            // Example: index 12 with only 5 favourites left after unfavouriting gives 5 > 12
            // false, so the list goes to the top instead of a row that no longer exists.
            if(lvRecipes.getCount() > index)
            {
                lvRecipes.setSelectionFromTop(index, 0);
            }
            else
            {
                lvRecipes.setSelectionFromTop(0, 0);
            }
        }
    }
    private void recipeFavoriteUnFavorite(String isFaourite) {
        if (isFaourite.equals("0")) {
            // The all-recipes branch creates a new DbHelper; the favourites branch reuses the one
            // made in onCreateView.
            myDatabase = new DbHelper(ctx);
            DataArrayList = myDatabase.getDataListView();
        }else{
            DataArrayList = myDatabase.getFavData();
            // Only the favourites view toggles the empty-state text; the full list leaves both
            // views' visibility as it was.
            NodataFoundCheck();
        }
        lvRecipes.setAdapter(new RecipesListAdapter(ctx,DataArrayList));
    }
    private void NodataFoundCheck() {
        // Shows exactly one of the empty message and the list.
        if(DataArrayList.size() == 0)
        {
            tvNodata.setVisibility(View.VISIBLE);
            lvRecipes.setVisibility(View.GONE);
        }
        else
        {
            tvNodata.setVisibility(View.GONE);
            lvRecipes.setVisibility(View.VISIBLE);
        }
    }
}
