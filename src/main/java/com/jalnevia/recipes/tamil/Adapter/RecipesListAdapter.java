/*
 * Feeds a list of recipe records to an Android list view, one row per record, showing each
 * record's title and a 1-based row number. getView looks rows up in the caller's list by position,
 * reusing a recycled row view when one is passed in and inflating the cell layout otherwise.
 */
package com.jalnevia.recipes.tamil.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalnevia.recipes.tamil.Data.DataListView;
import com.jalnevia.recipes.tamil.R;

import java.util.List;

public class RecipesListAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Held by reference and read on every call, so getCount and getView reflect the caller's list
     * as it stands at that moment.
     */
    private List<DataListView> recipes;
    private Context context;

    public RecipesListAdapter(Context context, List<DataListView> recipes) {
        this.recipes = recipes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row already holds the inflated layout, so only new rows are inflated; both
        // text views are overwritten below either way.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cell_recipes_list, null);
        }
        TextView tvRecipesTitle = (TextView) view.findViewById(R.id.tvRecipesTitle);
        TextView tvRowId = (TextView) view.findViewById(R.id.tvRowId);

        String title = recipes.get(position).title;
        tvRecipesTitle.setText(title);
        // Shows position + 1, so the first row reads 1, whatever the record's database row id is.
        tvRowId.setText(String.valueOf(position + 1));
        return view;
    }
}
