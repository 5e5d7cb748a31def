/*
 * Runs one startup under Robolectric, from the launcher intent to a PNG. The activity's service
 * start is only recorded, so the test replays it into a built service. It then prints title,
 * visible texts and menu items, and draws a frame.
 */
package org.telbelor.greenpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric, its host here: launches the manifest's launcher activity
 * as a user would, runs the service start it asks for, prints what the screen shows and writes
 * a screenshot. Not part of the test run: `mvn -B -q test -Dtest=StartGreenPower`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGreenPower {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start and resume; visible attaches the window so the decor view
        // read below holds the content.
        GreenPowerActivity activity = Robolectric.buildActivity(GreenPowerActivity.class, launch).setup().visible().get();
        // Takes the first start the activity requested; if it asked for none this is null and the
        // print below fails.
        Intent serviceStart = shadowOf(app).getNextStartedService();
        Robolectric.buildService(org.gpo.greenpower.GreenPowerService.class, serviceStart).create().startCommand(0, 1);
        // Runs main-looper work the service posted, so the receiver count includes what that work
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launch.getComponent().getClassName() + "; service " + serviceStart.getComponent().getClassName()
                + " running, " + shadowOf(app).getRegisteredReceivers().size() + " receivers registered");

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View root = activity.getWindow().getDecorView().getRootView();
        printTexts(root);
        // The Sherlock menu is filled through the activity's own callbacks, create then prepare,
        // so items that prepare hides are left out below.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("Menu: " + menu.getItem(i).getTitle());
            }
        }

        Bitmap screenshot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // A fixed 480 by 800 frame: measured EXACTLY and laid out before drawing, so this size
        // decides what is drawn into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory; under Maven that is the project folder,
        // where target exists.
        try (FileOutputStream out = new FileOutputStream("target/greenpower-start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/greenpower-start.png");
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE ends the walk for itself and its
     * whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
