/*
 * Splash screen that starts a background request for banner and fullscreen lists and,
 * independently, switches to Drawer after two seconds. GetKeyOperation posts the app name to
 * Constants.Avts_List. If the JSON reply's flag is "true", it serialises the banner and fullscreen
 * string arrays into two separate SharedPreferences files. The timer does not wait for the
 * request, so the lists may be saved after Drawer has opened. A failed reply, or one whose flag is
 * not "true", leaves any lists stored earlier untouched.
 */
package com.jalnevia.recipes.tamil.Activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jalnevia.recipes.tamil.Drawer;
import com.jalnevia.recipes.tamil.R;
import com.jalnevia.recipes.tamil.utils.Constants;
import com.jalnevia.recipes.tamil.utils.ObjectSerializer;
import com.jalnevia.recipes.tamil.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs off the main thread; its outcome has no effect on when navigation happens.
        new GetKeyOperation().execute();

        // Fires once after 2000 ms on the main thread; finish() drops the splash so Back from
        // Drawer does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, Drawer.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(SplashActivity.this,R.anim.left_animation, R.anim.right_animation).toBundle();
                startActivity(i,bndlanimation);
                // close this activity
                finish();
            }
        }, 2000L);
    }



    private class GetKeyOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = "";
            HashMap<String, String> KeyParams = new HashMap<String, String>();
            KeyParams.put(Constants.app_name, getString(R.string.app_name));
            // Whatever this returns is handed unchanged to onPostExecute.
            result = Utils.ResponsePostMethod(Constants.Avts_List, KeyParams);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The catch blocks below log and drop any parse failure, so nothing is written.
                JSONObject Response = new JSONObject(result);
                // getString throws if the flag key is missing; the match on "true" is exact and
                // case-sensitive.
                if(Response.getString(Constants.flag).equals("true")){
                    if(Response.has(Constants.banner)){
                        JSONArray bannerArr = Response.getJSONArray(Constants.banner);
                        // Elements are read with getString, so non-string entries are stored as
                        // their text form.
                        ArrayList<String> banner_list = new ArrayList<String>();
                        for (int i = 0; i < bannerArr.length(); i++)
                        {
                            banner_list.add(bannerArr.getString(i));
                        }

                        // Banner list goes to its own prefs file under key UserList_Banner; any
                        // reader must use the same file name and key.
                        SharedPreferences prefs = getSharedPreferences("BannerArr", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        try {
                            // If serialisation fails the key keeps its previous value, yet commit
                            // still runs for the empty edit.
                            editor.putString("UserList_Banner", ObjectSerializer.serialize(banner_list));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // commit writes synchronously on the main thread and its boolean result is
                        // ignored.
                        editor.commit();

                    }
                    if(Response.has(Constants.fullscreen)){
                        JSONArray fullArr = Response.getJSONArray(Constants.fullscreen);
                        ArrayList<String> Full_list = new ArrayList<String>();
                        for (int i = 0; i < fullArr.length(); i++)
                        {
                            Full_list.add(fullArr.getString(i));
                        }

                        // Same pattern as the banner list, but in file FullArr under key
                        // UserList_Full.
                        SharedPreferences prefs = getSharedPreferences("FullArr", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        try {
                            editor.putString("UserList_Full", ObjectSerializer.serialize(Full_list));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        editor.commit();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }
}
