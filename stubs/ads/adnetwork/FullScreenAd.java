/*
 * Stand-in for an ad network's full-screen ad (stubs/): no network, no real ad. Shown, it covers
 * the activity's content with a placeholder naming its ad id and a Close control that removes it.
 */
package adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FullScreenAd {
    private final String adId;

    public FullScreenAd(String adId) {
        this.adId = adId;
    }

    public void show(Activity activity) {
        final LinearLayout cover = new LinearLayout(activity);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(0xFF263238);
        cover.setClickable(true);
        TextView text = new TextView(activity);
        text.setText("Ad " + adId);
        text.setTextColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) cover.getParent()).removeView(cover);
            }
        });
        cover.addView(text);
        cover.addView(close);
        activity.addContentView(cover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
