/*
 * Starts a single AMap location request and hands its result to the given listener.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    /**
     * One fix, handed to the callback; the callback checks its error code.
     */
    public static void startLocation(Context context, AMapLocationListener callback) {
        // Each call creates a new client that is not kept here; setOnceLocation(true) asks for a
        // single result rather than continuous updates.
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(callback);
        client.startLocation();
    }
}
