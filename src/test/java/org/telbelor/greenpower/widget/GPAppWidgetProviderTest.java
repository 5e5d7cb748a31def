/*
 * Hosts two widget instances through Robolectric's widget manager and plays the service's part by
 * hand. The provider's start requests are taken from the app and run in a built service. That
 * service's updates must reach both instances' icons.
 */
package org.telbelor.greenpower.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.gpo.greenpower.GreenPowerService;
import org.junit.After;
import org.telbelor.greenpower.Singletons;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.common.AppResources;
import app.common.ServicePauseStore;

/** The widget as a launcher hosts it: two instances, the service answering them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GPAppWidgetProviderTest.WidgetHost.class)
public class GPAppWidgetProviderTest {

    /** The host's part Robolectric leaves out: an update by provider goes to all its instances. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to its instance ids and hands them to the id-array overload,
            // so an update meant for all instances reaches each one.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's own widget manager, the one the provider updates through WidgetHost.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    @After
    public void resetSingletons() throws Exception {
        Singletons.reset();
    }

    @Test
    public void addingWidgetsAsksTheServiceForItsState() {
        // Paused before any widget exists, so the first state the service reports must be off.
        new ServicePauseStore(app).setPaused(true);
        int[] ids = host.createWidgets(GPAppWidgetProvider.class, AppResources.LayoutRes.greenpower_appwidget, 2);
        // Runs queued main-looper work so the provider's start request gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(GPAppWidgetProvider.initAction, init.getAction());
        Robolectric.buildService(GreenPowerService.class, init).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertIcons(ids, AppResources.DrawableRes.widget_off);
    }

    @Test
    public void tapTogglesPauseOnEveryInstance() {
        int[] ids = host.createWidgets(GPAppWidgetProvider.class, AppResources.LayoutRes.greenpower_appwidget, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the starts made when the widgets were added, so the next one read is the tap's.
        shadowOf(app).clearStartedServices();
        ServiceController<GreenPowerService> service = null;
        int[] icons = {AppResources.DrawableRes.widget_off, AppResources.DrawableRes.widget_on};
        for (int n = 0; n < 2; n++) {
            // n=0 taps the first instance and n=1 the second; both must reach one service.
            host.getViewFor(ids[n]).findViewById(AppResources.IdRes.ImageButton01).performClick();
            Intent tap = shadowOf(app).getNextStartedService();
            assertEquals(GPAppWidgetProvider.togglePauseAction, tap.getAction());
            // The first tap builds the service and the second reuses it, with start ids 1 and 2.
            service = service == null ? Robolectric.buildService(GreenPowerService.class, tap).create() : service.withIntent(tap);
            service.startCommand(0, n + 1);
            shadowOf(Looper.getMainLooper()).idle();
            // n=0: the tap pauses and both instances show widget_off; n=1: it resumes and both
            // show widget_on.
            assertEquals(n == 0, new ServicePauseStore(app).isPaused());
            assertIcons(ids, icons[n]);
        }
    }

    private void assertIcons(int[] ids, int drawable) {
        for (int id : ids) {
            ImageView button = host.getViewFor(id).findViewById(AppResources.IdRes.ImageButton01);
            // Compares the resource the button's drawable was created from, not pixels.
            assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }
}
