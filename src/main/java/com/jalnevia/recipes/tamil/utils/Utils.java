package com.jalnevia.recipes.tamil.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.jalnevia.recipes.tamil.utils.http.RestClient;

import org.json.JSONException;
import org.json.JSONStringer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adnetwork.BannerView;
import adnetwork.FullScreenAd;

/**
 * Backend calls and the ads, whose ids come from the lists that SplashActivity stores.
 */
public class Utils {
    private static FullScreenAd fullScreenAd;

    /**
     * POSTs the params as one JSON object to Constants.MainUrl + path and returns the response
     * body, "" when the request fails.
     */
    public static String ResponsePostMethod(String path, HashMap<String, String> params) {
        try {
            JSONStringer json = new JSONStringer().object();
            for (Map.Entry<String, String> param : params.entrySet()) {
                json.key(param.getKey()).value(param.getValue());
            }
            return RestClient.getInstance().postRequestToServer(Constants.MainUrl + path, json.endObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void BannerAdLoad(int index, LinearLayout layout, Context ctx) {
        String adId = storedAdId(ctx, "BannerArr", "UserList_Banner", index);
        if (adId != null) {
            layout.removeAllViews();
            layout.addView(new BannerView(ctx, adId));
        }
    }

    /**
     * Loads the full-screen ad that ShowFullscreen shows; with no index'th id none is loaded.
     */
    public static void FullScreenAdLoad(int index, Context ctx) {
        String adId = storedAdId(ctx, "FullArr", "UserList_Full", index);
        fullScreenAd = adId != null ? new FullScreenAd(adId) : null;
    }

    public static void ShowFullscreen(Context ctx) {
        if (fullScreenAd != null) {
            fullScreenAd.show((Activity) ctx);
        }
    }

    /**
     * The index'th id of a stored list, or null when nothing is stored or the list is too short.
     */
    @SuppressWarnings("unchecked")
    private static String storedAdId(Context ctx, String prefsName, String key, int index) {
        try {
            ArrayList<String> ids = (ArrayList<String>) ObjectSerializer.deserialize(
                    ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null));
            return ids != null && index < ids.size() ? ids.get(index) : null;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
