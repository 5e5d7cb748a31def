/*
 * Starts an ACTION_VIEW intent for the set URL from the set activity on each click; onClick uses
 * both fields as they stand, so both setters must run before the first click.
 */
package org.telbelor.greenpower.dialog.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the market page it is given.
 */
public class MarketOnClickListener implements View.OnClickListener {
    private Activity activity;
    private String url;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setURL(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
