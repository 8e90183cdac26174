/*
 * Stand-in for an ad network's banner (stubs/): no network, no real ad. It shows its ad id on a
 * solid placeholder so that the screens that carry a banner can be seen and tested.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context, String adId) {
        super(context);
        setText("Ad " + adId);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
    }
}
