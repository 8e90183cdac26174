/*
 * Reads and updates the packaged recipe table through SQLiteAssetHelper, which supplies the
 * database bundled with the app. getDataListView loads every row for the list screen, getFavData
 * loads only rows marked favourite, and updateFavStatus writes one row's fav value. All three
 * build their SQL from the shared column-name constants; getDataListView stores its handle in the
 * db field, while the other two use a local handle.
 */
package com.jalnevia.recipes.tamil.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "TamilRecipes";
    private static final String TABLE_NAME = "Recipes_tbl";

    /**
     * Column names of Recipes_tbl, used both in queries and when reading cursors, so each must
     * match the bundled schema exactly.
     */
    public static String row_id = "row_id";
    public static String recipe_id = "recipe_id";
    public static String recipe_title = "recipe_title";
    public static String recipe_ingradients = "recipe_ingradients";
    public static String recipe_desc = "recipe_desc";
    public static String recipe_img = "recipe_img";
    public static String fav = "fav";

    private SQLiteDatabase db;
    private Context context;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Building a helper already opens the database; getDataListView opens it again after
        // updateFavStatus has closed it.
        db = getWritableDatabase();
    }

    /**
     * Returns every row with no filter or ORDER BY, so order is whatever SQLite yields; an empty
     * table gives an empty list.
     */
    public ArrayList<DataListView> getDataListView() {
        // recipe_id is not requested, so recipe.recipe_id stays null in this list.
        String[] columns = {recipe_title, recipe_ingradients, recipe_desc, recipe_img, fav, row_id};
        db = getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        ArrayList<DataListView> recipeList = new ArrayList<>();
        while (cursor.moveToNext()) {
            DataListView recipe = new DataListView();
            // Only the title is trimmed, so list cells show it without surrounding whitespace;
            // getFavData leaves titles as stored.
            recipe.title = cursor.getString(cursor.getColumnIndex(recipe_title)).trim();
            recipe.ingradients = cursor.getString(cursor.getColumnIndex(recipe_ingradients));
            recipe.desc = cursor.getString(cursor.getColumnIndex(recipe_desc));
            recipe.image = cursor.getString(cursor.getColumnIndex(recipe_img));
            recipe.fav = cursor.getString(cursor.getColumnIndex(fav));
            // row_id becomes id, the value updateFavStatus later matches on.
            recipe.id = cursor.getInt(cursor.getColumnIndex(row_id));
            recipeList.add(recipe);
        }
        cursor.close();
        return recipeList;
    }

    /**
     * Sets fav on the row whose row_id equals id; an id with no matching row changes nothing, and
     * any exception is caught and dropped, so the caller gets no result either way.
     */
    public void updateFavStatus(String id, String fav_unfav) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(fav, fav_unfav);
            // The id is bound as a ? argument rather than joined into the SQL text.
            db.update(TABLE_NAME, contentValues, row_id + "= ?", new String[]{id});
            db.close();
        } catch (Exception e) {
        }
    }

    public ArrayList<DataListView> getFavData() {
        ArrayList<DataListView> recipeList = new ArrayList<DataListView>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows with fav = 1 are returned, so a recipe shows here only after
        // updateFavStatus stored "1".
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + fav + " = 1", null);
        // moveToFirst returns false when no row has fav = 1, leaving the list empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DataListView recipe = new DataListView();
                // fav and recipe_id are not copied, so both stay null on these records even though
                // select * returns them.
                recipe.id = cursor.getInt(cursor.getColumnIndex(row_id));
                recipe.title = cursor.getString(cursor.getColumnIndex(recipe_title));
                recipe.ingradients = cursor.getString(cursor.getColumnIndex(recipe_ingradients));
                recipe.desc = cursor.getString(cursor.getColumnIndex(recipe_desc));
                recipe.image = cursor.getString(cursor.getColumnIndex(recipe_img));
                recipeList.add(recipe);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return recipeList;
    }
}
