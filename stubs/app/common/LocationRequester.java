// Stand-in for the Play services location client: it connects when Play services is installed
// (PlayServicesUtil) and hands the location requests on to Android's LocationManager.
package app.common;

import android.app.PendingIntent;
import android.content.Context;

public class LocationRequester {
    public final LocationClient locationClient;

    public LocationRequester(Context context, ServiceClient.ConnectionCallbacks callbacks,
            ServiceClient.ConnectionFailedListener failedListener) {
        locationClient = new LocationClient(context, callbacks, failedListener);
    }

    public void removeLocationUpdates(PendingIntent intent) {
        locationClient.serviceClient.removeLocationUpdates(intent);
    }

    public static class LocationClient {
        /** Null while not connected. */
        public ServiceClient.Connector connection;

        public final ServiceClient serviceClient;

        private final Context context;
        private final ServiceClient.ConnectionCallbacks callbacks;
        private final ServiceClient.ConnectionFailedListener failedListener;

        LocationClient(Context context, ServiceClient.ConnectionCallbacks callbacks,
                ServiceClient.ConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
            serviceClient = new ServiceClient(context);
        }

        /**
         * connect reports before returning, unlike Play services' location client, which connects
         * in the background and calls onConnected later.
         */
        public void connect() {
            if (PlayServicesUtil.getErrorCode(context) != 0) {
                failedListener.onConnectionFailed();
                return;
            }
            serviceClient.connector.connected = true;
            connection = serviceClient.connector;
            callbacks.onConnected();
        }

        public void disconnect() {
            serviceClient.connector.connected = false;
            connection = null;
            callbacks.onDisconnected();
        }
    }
}
