/*
 * Reports whether the device has a Wi-Fi or cellular connection. On API 23 and later it checks the
 * active network's capabilities, and on older versions it scans all network entries.
 */
package example.downloader.Ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Objects;

public class NetworkUtils {

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context){

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the active network is checked; when there is none its capabilities are null,
            // which gives false. A network with neither transport, such as Ethernet alone, also
            // gives false.
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(Objects.requireNonNull(cm).getActiveNetwork());

            return (networkCapabilities != null) && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        else {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;

            // Any connected entry whose type name is WIFI or MOBILE, ignoring case, is enough; an
            // empty list gives false.
            for (NetworkInfo ni : Objects.requireNonNull(cm).getAllNetworkInfo()) {

                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;

                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }

            return haveConnectedWifi || haveConnectedMobile;
        }
    }

}
