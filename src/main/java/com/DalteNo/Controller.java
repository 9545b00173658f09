/*
 * Application class that records itself for getInstance, starts Firebase, installs a Picasso
 * instance whose image URLs pass through serverUrl, and registers a ConnectivityReceiver for the
 * process. Activities send their Volley requests through addToRequestQueue, and the queue's
 * HurlStack rewrites each URL with serverUrl as well.
 */
package com.DalteNo;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

/**
 * The application: holds the app-wide Volley queue and sets up Firebase and Picasso.
 */
public class Controller extends Application {

    private static Controller mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseApp.initializeApp(this);
        try {
            // Picasso.with elsewhere returns this instance, so shop images follow the same server
            // setting as Volley requests.
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                            // Requests with no uri pass through unchanged.
                            if (request.uri == null) {
                                return request;
                            }
                            return request.buildUpon().setUri(Uri.parse(serverUrl(request.uri.toString()))).build();
                        }
                    }).build());
        } catch (IllegalStateException e) {
            // Picasso keeps one instance for the process; it was set by an earlier start.
        }
        // Registered for the process lifetime; each broadcast reaches whichever listener
        // setConnectivityListener set last.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Replaces the previous listener; passing null stops notifications.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * Null until onCreate has stored the instance.
     */
    public static synchronized Controller getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use and reused for every later request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return serverUrl(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Points an http(s) URL of the shop at the server given by the "shop.server" setting
     * (e.g. -Dshop.server=http://127.0.0.1:8080); without the setting the URL stays as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("shop.server");
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        // Only the leading scheme and host, up to the first slash after them, are replaced; the
        // path and query stay, so a viewcart URL keeps /webservice/viewcart.aspx? after the new
        // server.
        return url.replaceFirst("^https?://[^/]+", server);
    }
}
