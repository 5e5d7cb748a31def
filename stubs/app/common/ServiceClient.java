// Stand-in for the Play services location client's connection (its callbacks, its last fix and its
// location service), handing on to Android's LocationManager: the GPS provider stands for the
// fused location.
package app.common;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

public class ServiceClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onDisconnected();
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed();
    }

    public final Connector connector = new Connector();

    private final LocationManager locationManager;

    ServiceClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    void removeLocationUpdates(PendingIntent intent) {
        locationManager.removeUpdates(intent);
    }

    public class Connector {
        boolean connected;

        public void checkConnected() {
            if (!connected) {
                throw new IllegalStateException("Not connected");
            }
        }

        public Connector getService() {
            return this;
        }

        public void requestLocationUpdates(LocationRequest request, PendingIntent intent) throws android.os.RemoteException {
            // Only the request's interval is passed on; the fused provider also honours its
            // priority and fastest interval.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, intent);
        }
    }
}
