/*
 * String keys and a base address for talking to the backend; the column-name keys repeat those in
 * DbHelper and match them by value.
 */
package com.jalnevia.recipes.tamil.utils;

public class Constants {
    public static String MainUrl = "http://backend.example/";

    public static String flag = "flag",
            version = "version",
            message = "message",
            data = "data";

    /**
     * Path relative to MainUrl, appended to it to form a full request address.
     */
    public static String Avts_List = "Main/Avts_List";
    public static String app_name = "app_name",
            banner = "banner",
            fullscreen = "fullscreen",
            recipe_id = "recipe_id",
            recipe_title = "recipe_title",
            recipe_ingradients = "recipe_ingradients",
            recipe_desc = "recipe_desc",
            recipe_img = "recipe_img";
}
