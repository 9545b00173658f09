package com.DalteNo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity change broadcasts and passes the new state to the registered listener.
 * isConnected() checks the current state on demand.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Set by whoever wants to hear about changes; static, so only one listener is told at a time.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = isConnected(context);
        // With no listener registered, the change is dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    /**
     * True when there is an active network that is connected, using the application's context.
     */
    public static boolean isConnected() {
        // Needs Controller.onCreate to have run, because getInstance() returns the instance stored
        // there.
        return isConnected(Controller.getInstance().getApplicationContext());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network at all also counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
