/*
 * Plain record holding one recipe row's fields as read from the database.
 */
package com.jalnevia.recipes.tamil.Data;

public class DataListView {
    public int id;
    public String title, ingradients, desc, image,fav, recipe_id;
}
