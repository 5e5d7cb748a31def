// Stand-in for the ad network's banner helper: it puts a plain placeholder banner into the ad
// layout and counts the refreshes asked for.
package org.telbelor.greenpower.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdHelper {
    private TextView banner;

    public int refreshCount;

    public void putAdViewOnLayout(Activity activity, RelativeLayout layout) {
        if (banner == null) {
            banner = new TextView(activity);
            banner.setText("Ad");
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
        }
        if (banner.getParent() == null) {
            layout.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        }
    }

    public void removeAdViewFromParentLayout(Activity activity) {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public void destroyAdView() {
        banner = null;
    }

    public void refreshAd(Activity activity) {
        refreshCount++;
    }
}
