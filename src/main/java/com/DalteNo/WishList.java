/*
 * Shows the signed-in user's wish list and lets them remove items or move them to the cart, one at
 * a time or all at once; it also opens a chat page in a full-screen dialog. Each server action
 * first posts to Latestorderno, whose reply stores OrderId and currencyid in the default
 * SharedPreferences. The follow-up request to viewwishlist or updatewishlist then reads those
 * values back in its getParams. Replies update mArraylistWishList, which WishAdapter holds by
 * reference, and also rewrite entries in the static ProductItems list and the wishcount and
 * cartcount preference strings. Volley delivers replies on the main thread, so handlers change
 * views directly.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back navigation depends on a "classname" string extra in the launching intent, which
 * onBackPressed reads. Login state comes only from the "loginid" preference, which almost every
 * request sends as a parameter.
 */
public class WishList extends AppCompatActivity
{

    /**
     * Face loaded once from the bundled font asset in onCreate. It is applied to the header text,
     * one continue button and the text views of every adapter row.
     */
    Typeface typeface;
    /**
     * Shows WishAdapter rows. A new adapter is set on it after each wish list reply.
     */
    ListView addtocartlistview;
    /**
     * The single key-value store shared by every callback here. "loginid" is only read. "OrderId",
     * "currencyid", "wishcount" and "cartcount" are written as strings, and the two counts are
     * parsed back with Integer.parseInt whenever they change by one.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * productdata wraps the list and its buttons, and norecordfound is the empty-state layout.
     * Each reply handler sets one of them to VISIBLE and the other to GONE.
     */
    LinearLayout productdata, norecordfound;
    /**
     * emptycartbutton clears the whole wish list and movetocart moves all of it to the cart. Both
     * continue-shopping buttons go back to the home tab of MainActivity.
     */
    Button emptycartbutton, movetocart, continueshoppingbuttonanother, continueshoopingbutton;

    /**
     * Items from the latest viewwishlist reply. It is null until that reply arrives and is
     * replaced by a new list on every reply. The adapter keeps the same list object, so a removal
     * through either reference changes both.
     */
    ArrayList<WishListModel> mArraylistWishList;
    /**
     * Comma-joined barcodes built by the move-all button. It is a field because the request's
     * getParams and its reply handler read it after onClick has returned.
     */
    String barcode;

    /**
     * Header that reports the count, for example "YOU HAVE 3 ITEM(S) IN YOUR WISHLIST" after a
     * three-item reply.
     */
    TextView mTextViewtxtlog;
    /**
     * Null until the first non-HTML viewwishlist reply that contains "[", and rebuilt on each such
     * reply.
     */
    WishAdapter adapter;

    /**
     * Bound to the view with id filter. Clicking it opens the chat dialog built in the listener
     * below.
     */
    ImageView relativechat;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.wishlist);

        // Replaces the action bar content with a custom layout. This needs the support action bar
        // that AppCompatActivity provides for this theme.
        customtoolbarmain();

        relativechat = (ImageView) findViewById(R.id.filter);

        // createFromAsset reads the font file from the APK's assets folder. The same Typeface
        // object is then reused for every row.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        mTextViewtxtlog = (TextView) findViewById(R.id.txtlog);

        productdata = (LinearLayout) findViewById(R.id.productdata);
        norecordfound = (LinearLayout) findViewById(R.id.noproductfound);

        preferences = PreferenceManager.getDefaultSharedPreferences(WishList.this);

        addtocartlistview = (ListView) findViewById(R.id.addtocartlistview);
        emptycartbutton = (Button) findViewById(R.id.emptycartbutton);
        movetocart = (Button) findViewById(R.id.movetocart);
        continueshoppingbuttonanother = (Button) findViewById(R.id.continueshoppingbuttonanother);
        continueshoopingbutton = (Button) findViewById(R.id.continueshoopingbutton);

        // A single editor is reused by every handler. Each commit() writes synchronously on the
        // calling thread, which is the main thread for Volley replies.
        editor = preferences.edit();

        mTextViewtxtlog.setTypeface(typeface);
        continueshoppingbuttonanother.setTypeface(typeface);

        // The fields of this listener object persist across clicks. ringProgressDialog is shared
        // by the WebViewClient callbacks and the ten-second timer thread, so a later click sees
        // the dialog left by an earlier one.
        relativechat.setOnClickListener(new View.OnClickListener() {

            // The loading dialog for the most recently followed link. Each new link dismisses it
            // and replaces it.
            Dialog ringProgressDialog;
            ProgressDialog barProgressDialog;
            RelativeLayout daaaaa;

            Handler updateBarHandler;
            WebView wv;
            Toolbar bardialog;
            ImageButton mImageviewback;
            LinearLayout noproductfound;

            @Override
            public void onClick(View v) {

                // Each click builds a new translucent full-screen dialog. Its views are looked up
                // through the dialog, not the activity, because they live in the
                // activity_chat_call layout.
                final Dialog dialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_chat_call);

                // The dialog has its own toolbar. It is hidden while the chat page shows and
                // visible only in the offline state.
                bardialog = (Toolbar) dialog.findViewById(R.id.toolbar);

                wv = (WebView) dialog.findViewById(R.id.webview1);
                // The back button sits inside the dialog's toolbar, so it is looked up through
                // bardialog rather than through the dialog root.
                mImageviewback = (ImageButton) bardialog.findViewById(R.id.action_bar_back);
                ImageView close = (ImageView) dialog.findViewById(R.id.close);
                daaaaa = (RelativeLayout) dialog.findViewById(R.id.dataaaaa);
                noproductfound = (LinearLayout) dialog.findViewById(R.id.noproductfound);

                mImageviewback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Keeps navigation inside wv instead of handing links to another app, and shows a
                // loading indicator for each followed link.
                wv.setWebViewClient(new WebViewClient() {

                    // Loads each clicked link in this same WebView and returns true, so the system
                    // takes no further action on it. Before it shows a new centred loading dialog
                    // it dismisses the previous one, so repeated clicks don't pile dialogs up.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        view.loadUrl(url);
                        if (ringProgressDialog != null) {
                            ringProgressDialog.dismiss();
                        }
                        ringProgressDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                        ringProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ringProgressDialog.setContentView(R.layout.customprogressbarex);

                        // The window attributes are changed on a copy and written back with
                        // setAttributes, because editing the returned object alone does not update
                        // the window.
                        Window window = ringProgressDialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.CENTER;
                        // AND with the inverted flag clears only the blur-behind bit and leaves
                        // the other window flags as they were.
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);

                        ringProgressDialog.show();

                        // The GIF view exists only after setContentView, and it is assigned its
                        // drawable after show().
                        GifImageView customgif = (GifImageView) ringProgressDialog.findViewById(R.id.GifImageView);
                        customgif.setGifImageResource(R.drawable.f);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The loading dialog of a followed link closes once its page has loaded.
                        if (ringProgressDialog != null) {
                            ringProgressDialog.dismiss();
                        }
                    }
                });

                // When connected, the page container is shown and the empty layout and toolbar are
                // hidden, so the chat page fills the dialog.
                if (hasConnection()) {

                    // Loading starts here. JavaScript is switched on a few lines further down,
                    // before the dialog is shown.
                    wv.loadUrl("https://tawk.to/chat/YOUR_TAWK_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_TAWK_SK&$_tawk_tk=YOUR_TAWK_TK&v=573");
                    daaaaa.setVisibility(View.VISIBLE);
                    noproductfound.setVisibility(View.GONE);
                    bardialog.setVisibility(View.GONE);
                    updateBarHandler = new Handler();

                    // Waits ten seconds on a separate thread, then dismisses whatever link-loading
                    // dialog is currently stored in ringProgressDialog. An interrupt during the
                    // sleep is ignored and the dismiss still runs.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(10000);
                            } catch (Exception ex) {
                            }
                            if (ringProgressDialog != null) {
                                ringProgressDialog.dismiss();
                            }
                        }
                    }).start();

                    // The chat page needs scripts. This setting applies to every page loaded
                    // afterwards in this WebView.
                    wv.getSettings().setJavaScriptEnabled(true);

                    // The close button gets its listener only in the connected branch. The toolbar
                    // back button set above works in both branches.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // With cancelable false, neither the back key nor a touch outside closes the
                    // dialog. Only the close button or the toolbar back button dismisses it.
                    dialog.setCancelable(false);

                    dialog.show();

                } else {
                    // Offline: a toast is shown and the dialog's views are switched to the empty
                    // state. dialog.show() is only called in the connected branch above.
                    Toast.makeText(WishList.this, "No internet connection", Toast.LENGTH_LONG).show();
                    noproductfound.setVisibility(View.VISIBLE);
                    bardialog.setVisibility(View.VISIBLE);
                    daaaaa.setVisibility(View.GONE);

                }
            }
        });

        // Both calls post to Latestorderno and both store OrderId and currencyid. They are queued
        // together, so their replies can arrive in either order. Offline, neither is sent and
        // mArraylistWishList stays null.
        if (hasConnection()) {
            chkcurrency();
            getwishlistitem();
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }

        // Opens MainActivity on home position 0. FLAG_ACTIVITY_CLEAR_TOP drops activities above an
        // existing MainActivity, and finishAffinity closes this activity and those below it with
        // the same affinity.
        continueshoppingbuttonanother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(WishList.this, MainActivity.class);
                i.putExtra("homeposition", 0);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishAffinity();
            }
        });

        // Same behaviour as the other continue-shopping button; both exist because each sits in a
        // different layout section.
        continueshoopingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(WishList.this, MainActivity.class);
                i.putExtra("homeposition", 0);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finishAffinity();
            }
        });

        // Move-all flow: connection check, then Latestorderno. For each element of that reply the
        // handler stores OrderId and currencyid, shows a progress dialog and posts updatewishlist
        // with action movetocart for every barcode. On Response "1" it raises cartcount, empties
        // the list and updates ProductItems.
        movetocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasConnection()) {
                    // barcode starts at null and each pass prepends one barcode. With items A then
                    // B it becomes "A,null" and then "B,A,null". The list is therefore reversed
                    // and always ends in ",null".
                    barcode = null;
                    // Reads mArraylistWishList at click time, so it uses whatever the latest
                    // viewwishlist reply produced.
                    for (int i = 0; i < mArraylistWishList.size(); i++) {
                        barcode = mArraylistWishList.get(i).getBarcode() + "," + barcode;
                    }
                    // drop the trailing ",null" left by the initial null value
                    barcode = barcode.substring(0, barcode.length() - 5);

//             LATEST ORDER API
                    final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                        // The Latestorderno reply is expected as a JSON array. A reply containing
                        // the HTML doctype text is skipped without a message, and a JSONException
                        // is only printed.
                        @Override
                        public void onResponse(String response)
                        {
                            if (response != null)
                            {
                                Log.d("response:::::::::", response);

//                                    TRY CATCH
                                try
                                {

//                                        JSON OBJECT AND ARRAY
                                    if (!response.contains("<!DOCTYPE html>"))
                                    {

                                        // One progress dialog and one updatewishlist request are
                                        // issued per array element. An array with two elements
                                        // sends two move requests.
                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++)
                                        {
                                            JSONObject jsonobject = jsonArray.getJSONObject(i);

                                            // Stored before the next request is queued, because
                                            // its getParams reads OrderId and currencyid back from
                                            // preferences when Volley builds the body.
                                            editor.putString("OrderId", jsonobject.getString("orderid"));
                                            editor.putString("currencyid", jsonobject.getString("currencyid"));
                                            editor.commit();

//                                          PROGRESS BAR
                                            final Dialog pDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                                            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            pDialog.setContentView(R.layout.customprogressbarex);

                                            // Top gravity combined with the MATCH_PARENT layout
                                            // below makes the translucent progress dialog cover
                                            // the whole screen while the update runs.
                                            Window window = pDialog.getWindow();
                                            WindowManager.LayoutParams wlp = window.getAttributes();
                                            wlp.gravity = Gravity.TOP;
                                            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                            window.setAttributes(wlp);
                                            pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                            pDialog.show();

                                            GifImageView customgif = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                            customgif.setGifImageResource(R.drawable.f);

                                            // The same updatewishlist endpoint serves every wish
                                            // list action here. The "action" parameter in
                                            // getParams selects movetocart, deleteall or
                                            // deletemultiple.
                                            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/updatewishlist.aspx?", new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {

                                                    // Dismissed before parsing, so the progress dialog
                                                    // closes even if the body is not JSON. The second
                                                    // dismiss further down has no further effect.
                                                    pDialog.dismiss();

                                                    Log.e("response", response.toString());

                                                    try {
                                                        // The reply is expected as an object with a
                                                        // "Response" field and, on success, an "OrderId"
                                                        // field.
                                                        final JSONObject jsonobject = new JSONObject(response);

                                                        // Only "1" counts as success, compared
                                                        // case-insensitively. Any other value goes to the
                                                        // retry toast.
                                                        if (jsonobject.getString("Response").equalsIgnoreCase("1")) {

                                                            // Adds one to cartcount for each moved item. With
                                                            // cartcount "3" and two items it ends at "5". This
                                                            // loop must run before the clear below, because it
                                                            // uses the list size as its count.
                                                            for(int z=0;z<mArraylistWishList.size();z++){

                                                                int cartcountnumber = Integer.parseInt(preferences.getString("cartcount",null));
                                                                int countcartfinal = cartcountnumber + 1;
                                                                editor.putString("cartcount",""+countcartfinal);
                                                                editor.commit();

                                                            }

                                                            // The list object is shared with the adapter, so
                                                            // clearing it here and notifying empties the visible
                                                            // rows.
                                                            mArraylistWishList.clear();
                                                            adapter.notifyDataSetChanged();

                                                            // After a successful move the wish list is empty, so
                                                            // the empty layout replaces the list.
                                                            productdata.setVisibility(View.GONE);
                                                            norecordfound.setVisibility(View.VISIBLE);

                                                            // The OrderId in this reply overwrites the one
                                                            // stored from Latestorderno, so later requests send
                                                            // the server's newest order id.
                                                            editor.putString("OrderId", jsonobject.getString("OrderId"));
                                                            editor.commit();

                                                            // ProductItems holds a static product list. Every
                                                            // entry is rebuilt so it shows as not wishlisted,
                                                            // the moved ones as in the cart, and the wish count
                                                            // is reset to "0".
                                                            if(ProductItems.mArrayListModel!=null){

                                                                // Each entry is replaced by a new ProductModel with
                                                                // every field copied. Only the two status fields
                                                                // differ.
                                                                for(int i=0;i<ProductItems.mArrayListModel.size();i++){

                                                                    ProductModel mProductModel = new ProductModel();
                                                                    mProductModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                                    mProductModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                                    mProductModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                                    mProductModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                                    mProductModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                                    mProductModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                                    mProductModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                                    mProductModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                                    // Wrapping both sides in commas matches whole
                                                                    // barcodes only. With barcode "B,A", ",B,A,"
                                                                    // contains ",A," so A becomes "yes", while a barcode
                                                                    // "AB" does not match. Unmatched entries keep their
                                                                    // previous cart status.
                                                                    mProductModel.setStatusaddcartimage(("," + barcode + ",").contains("," + ProductItems.mArrayListModel.get(i).getBarcode() + ",") ? "yes" : ProductItems.mArrayListModel.get(i).getStatusaddcartimage());
                                                                    // Every entry is marked as not wishlisted, because
                                                                    // the whole wish list was moved.
                                                                    mProductModel.setStatuswishimage("no");
                                                                    mProductModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                                    ProductItems.mArrayListModel.set(i,mProductModel);

                                                                    ProductItems.adapter.notifyDataSetChanged();

                                                                    // Written on each pass of the loop with the same
                                                                    // value, so the stored wishcount ends at "0".
                                                                    editor.putString("wishcount","0");
                                                                    editor.commit();

                                                                }

                                                            }

                                                            // Shown only on success. The failure path below
                                                            // keeps the list on screen and asks the user to try
                                                            // again.
                                                            Toast.makeText(WishList.this, "Products has been successfully move to cart", Toast.LENGTH_LONG).show();

                                                        } else {
                                                            // A non-"1" response leaves the local list and
                                                            // counts untouched and keeps the list visible.
                                                            productdata.setVisibility(View.VISIBLE);
                                                            norecordfound.setVisibility(View.GONE);
                                                            Toast.makeText(WishList.this, "Please try again", Toast.LENGTH_LONG).show();
                                                        }

                                                        pDialog.dismiss();

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, new Response.ErrorListener() {
                                                // On a network error or timeout, only the progress
                                                // dialog closes. The list and counts are unchanged
                                                // and no toast is shown.
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.e("Error.Response", error.toString());
                                                    pDialog.dismiss();
                                                }
                                            }) {
                                                // getParams runs when Volley builds the request
                                                // body, so OrderId and the barcode field are read at
                                                // that time, not when the request object was
                                                // created.
                                                @Override
                                                protected Map<String, String> getParams() {
                                                    Map<String, String> params = new HashMap<>();

                                                    // The full comma-joined barcode string goes in one
                                                    // "barcode" value, together with the action, login
                                                    // id, order id and a "type" of "android".
                                                    params.put("action", "movetocart");
                                                    params.put("loginid", preferences.getString("loginid", null));
                                                    params.put("orderid", preferences.getString("OrderId",null));
                                                    params.put("barcode", barcode);
                                                    params.put("type","android");

                                                    // A currency key is added only for a signed-in user.
                                                    // currencyid "1" maps to "rupees", "2" to "usd", "3"
                                                    // to "euro" and "4" to "pound"; any other id sends
                                                    // no currency key.
                                                    if (preferences.getString("loginid", null) != null)
                                                    {

                                                        if (preferences.getString("currencyid", null).equals("1"))
                                                        {
                                                            params.put("currency", "rupees");
                                                        }
                                                        else if (preferences.getString("currencyid", null).equals("2"))
                                                        {
                                                            params.put("currency", "usd");
                                                        }
                                                        else if (preferences.getString("currencyid", null).equals("3"))
                                                        {
                                                            params.put("currency", "euro");
                                                        }
                                                        else if (preferences.getString("currencyid", null).equals("4"))
                                                        {
                                                            params.put("currency", "pound");
                                                        }

                                                    }

                                                    Log.d("params.::",""+params);
                                                    return params;
                                                }
                                            };
                                            // Hands the request to the queue obtained from
                                            // Controller.getInstance(). Volley then runs it off
                                            // the main thread and delivers the listeners back on
                                            // it.
                                            Controller.getInstance().addToRequestQueue(stringRequest);

                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            error.printStackTrace();

                        }
                    }){
                        // The Latestorderno request sends "userId" only when a login id is stored.
                        // Otherwise the body is empty.
                        protected Map<String,String> getParams() {
                            Map<String, String> params = new HashMap<>();

                            if (preferences.getString("loginid", null) != null)
                            {
                                params.put("userId", preferences.getString("loginid", null));
                            }

                            Log.d("params.:::::",""+params);
                            return params;
                        }

                    };
                    // Caching is off, so every click asks the server for the current order id
                    // instead of reusing an earlier reply.
                    orderid.setShouldCache(false);
                    // DefaultRetryPolicy(50000, 1, 1.0f) gives a 50-second timeout and one retry.
                    // A backoff multiplier of 1.0 keeps the retry's timeout at 50 seconds as well.
                    orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    Controller.getInstance().addToRequestQueue(orderid);

                } else {
                    Toast.makeText(WishList.this, "No internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Empty-all flow: Latestorderno first, then one confirmation dialog per array element. OK
        // posts updatewishlist with action deleteall. No connection check is made before this
        // request.
        emptycartbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As in the other flows, this reply refreshes OrderId and currencyid before
                // anything else happens.
                final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        if (response != null)
                        {
                            Log.d("response:::::::::", response);

//                                    TRY CATCH
                            try
                            {

//                                        JSON OBJECT AND ARRAY
                                if (!response.contains("<!DOCTYPE html>"))
                                {

                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                                        editor.putString("OrderId", jsonobject.getString("orderid"));
                                        editor.putString("currencyid", jsonobject.getString("currencyid"));
                                        editor.commit();

                                        // The shared confirmation layout is reused, and its title
                                        // and message are replaced for this action.
                                        final Dialog mDialog = new Dialog(WishList.this);
                                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        mDialog.setContentView(R.layout.customdialogforremovelogout);
                                        mDialog.show();

                                        TextView titletext = (TextView) mDialog.findViewById(R.id.texttitle);
                                        TextView textPopup = (TextView) mDialog.findViewById(R.id.msgtext);
                                        Button mButtonCancel = (Button) mDialog.findViewById(R.id.Cancel);
                                        Button mButtonOk = (Button) mDialog.findViewById(R.id.Ok);

                                        titletext.setText("Empty Wishlist");
                                        textPopup.setText("Are you sure to remove all items in your wishlist?");

                                        // Cancel only closes the confirmation. Nothing has been
                                        // sent for deletion at that point.
                                        mButtonCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mDialog.dismiss();
                                            }
                                        });

                                        // The delete request is sent only after OK. The
                                        // confirmation stays open until a successful reply
                                        // dismisses it.
                                        mButtonOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

//                                          PROGRESS BAR
                                                final Dialog pDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                                                // A second full-screen progress dialog opens above
                                                // the confirmation while deleteall runs.
                                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                pDialog.setContentView(R.layout.customprogressbarex);

                                                Window window = pDialog.getWindow();
                                                WindowManager.LayoutParams wlp = window.getAttributes();
                                                wlp.gravity = Gravity.TOP;
                                                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                window.setAttributes(wlp);
                                                pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                                pDialog.show();

                                                GifImageView customgif = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                customgif.setGifImageResource(R.drawable.f);

                                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/updatewishlist.aspx?", new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {

                                                        pDialog.dismiss();

                                                        Log.e("response", response.toString());

                                                        try {
                                                            final JSONObject jsonobject = new JSONObject(response);

                                                            // On "1", every ProductItems entry loses its wish
                                                            // mark, the local list is emptied and the
                                                            // confirmation closes.
                                                            if (jsonobject.getString("Response").equalsIgnoreCase("1")) {

                                                                // ProductItems.mArrayListModel may be null when that
                                                                // screen has not loaded its list, so the sync is
                                                                // skipped in that case.
                                                                if(ProductItems.mArrayListModel!=null){

                                                                    for(int i=0;i<ProductItems.mArrayListModel.size();i++){

                                                                        ProductModel mProductModel = new ProductModel();
                                                                        mProductModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                                        mProductModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                                        mProductModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                                        mProductModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                                        mProductModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                                        mProductModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                                        mProductModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                                        mProductModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                                        mProductModel.setStatusaddcartimage(ProductItems.mArrayListModel.get(i).getStatusaddcartimage());
                                                                        // Unlike move-all, only the wish status changes
                                                                        // here. The cart status is copied from the old entry
                                                                        // as it was.
                                                                        mProductModel.setStatuswishimage("no");
                                                                        mProductModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                                        ProductItems.mArrayListModel.set(i,mProductModel);

                                                                        ProductItems.adapter.notifyDataSetChanged();

                                                                        editor.putString("wishcount","0");
                                                                        editor.commit();

                                                                    }

                                                                }

                                                                // Emptying the shared list and notifying clears the
                                                                // visible rows before the empty layout is shown.
                                                                mArraylistWishList.clear();
                                                                adapter.notifyDataSetChanged();

                                                                productdata.setVisibility(View.GONE);
                                                                norecordfound.setVisibility(View.VISIBLE);

                                                                // The confirmation is closed only on success. On
                                                                // failure it stays open, so OK can be pressed again.
                                                                mDialog.dismiss();

                                                                Toast.makeText(WishList.this, "Deleted successfully", Toast.LENGTH_LONG).show();

                                                            } else {
                                                                // A non-"1" response keeps the list visible and
                                                                // shows a retry toast.
                                                                productdata.setVisibility(View.VISIBLE);
                                                                norecordfound.setVisibility(View.GONE);
                                                                Toast.makeText(WishList.this, "Please try again", Toast.LENGTH_LONG).show();
                                                            }

                                                            pDialog.dismiss();

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        Log.e("Error.Response", error.toString());
                                                        pDialog.dismiss();
                                                    }
                                                }) {
                                                    // The deleteall body carries only the action and the
                                                    // login id. No order id, barcode or currency is
                                                    // sent.
                                                    @Override
                                                    protected Map<String, String> getParams() {
                                                        Map<String, String> params = new HashMap<>();

                                                        params.put("action", "deleteall");
                                                        params.put("loginid", preferences.getString("loginid", null));

                                                        Log.d("params.::",""+params);

                                                        return params;

                                                    }
                                                };
                                                // Queued with Volley's default timeout and retry
                                                // policy, because no policy is set on this request.
                                                Controller.getInstance().addToRequestQueue(stringRequest);

                                            }
                                        });

                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        error.printStackTrace();

                    }
                }){
                    protected Map<String,String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        if (preferences.getString("loginid", null) != null)
                        {
                            params.put("userId", preferences.getString("loginid", null));
                        }

                        Log.d("params.:::::",""+params);
                        return params;
                    }

                };
                orderid.setShouldCache(false);
                orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                Controller.getInstance().addToRequestQueue(orderid);
            }
        });
    }

    /**
     * Two-step load. Latestorderno stores OrderId and currencyid, then one viewwishlist request
     * per array element fetches the items. The currency that viewwishlist receives therefore comes
     * from the just-stored currencyid.
     */
    public void getwishlistitem()
    {

        // Caching is turned off and a 50-second retry policy is set for this request at the end of
        // the method.
        final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (response != null)
                {
                    Log.d("response:::::::::", response);

//                                    TRY CATCH
                    try
                    {

//                                        JSON OBJECT AND ARRAY
                        if (!response.contains("<!DOCTYPE html>"))
                        {

                            // Each element triggers its own progress dialog and viewwishlist
                            // request. A one-element array gives exactly one load.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                editor.putString("OrderId", jsonobject.getString("orderid"));
                                editor.putString("currencyid", jsonobject.getString("currencyid"));
                                editor.commit();

                                // The progress dialog is shown before the request is queued and is
                                // dismissed by the viewwishlist reply or error handler.
                                final Dialog pDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pDialog.setContentView(R.layout.customprogressbarex);

                                Window window = pDialog.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();
                                wlp.gravity = Gravity.TOP;
                                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                window.setAttributes(wlp);
                                pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                pDialog.show();

                                GifImageView customgif = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                customgif.setGifImageResource(R.drawable.f);

                                // The viewwishlist reply fills the adapter. Its getParams below
                                // reads the currencyid that was stored just above.
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/viewwishlist.aspx?", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        // A new list replaces the old one on every reply, before
                                        // the body is checked.
                                        mArraylistWishList = new ArrayList<>();

                                        if(response!=null)
                                        {

                                            Log.d("response.::::",response);

                                            // Dismissed as soon as a non-null reply arrives. The
                                            // later dismiss calls have no further effect.
                                            pDialog.dismiss();

                                            try
                                            {

                                                // An HTML page signals a server-side error, and the
                                                // reply is then ignored.
                                                if(!response.contains("<!DOCTYPE html>"))
                                                {

                                                    // A body without any "[" character is treated as
                                                    // having no list and is skipped. An object-only
                                                    // error reply, for example, reaches neither branch.
                                                    if(response.contains("["))
                                                    {

                                                        // Expected shape: an object whose "WishList" key
                                                        // holds an array of item objects.
                                                        JSONObject jsonobject = new JSONObject(response);
                                                        JSONArray jsonArray = jsonobject.getJSONArray("WishList");

                                                        // A non-empty array shows the list at once. An empty
                                                        // one switches to the empty layout.
                                                        if (jsonArray.length() > 0)
                                                        {

                                                            productdata.setVisibility(View.VISIBLE);
                                                            norecordfound.setVisibility(View.GONE);

                                                            for (int i = 0; i < jsonArray.length(); i++)
                                                            {

                                                                JSONObject jsonArrayUpdate = jsonArray.getJSONObject(i);

                                                                WishListModel mWishListModel = new WishListModel();
                                                                // Each getString throws JSONException when a key is
                                                                // missing. The catch below then abandons the whole
                                                                // reply, including any rows already parsed.
                                                                mWishListModel.setImage(jsonArrayUpdate.getString("Img"));
                                                                mWishListModel.setItemName(jsonArrayUpdate.getString("ItemName"));
                                                                mWishListModel.setItemCode(jsonArrayUpdate.getString("ItemCode"));
                                                                mWishListModel.setMetalName(jsonArrayUpdate.getString("MetalName"));
                                                                mWishListModel.setGwt(jsonArrayUpdate.getString("Gwt"));
                                                                mWishListModel.setBarcode(jsonArrayUpdate.getString("Barcode"));

                                                                // An empty ProductSize is shown as "-", so the row
                                                                // reads "Size :--" rather than ending blank.
                                                                if(jsonArrayUpdate.getString("ProductSize").equalsIgnoreCase("")){
                                                                    mWishListModel.setSize("-");
                                                                }else {
                                                                    mWishListModel.setSize(jsonArrayUpdate.getString("ProductSize"));
                                                                }

                                                                mWishListModel.setProductprice(jsonArrayUpdate.getString("ProductPrice"));

                                                                // Currency is copied only when it is RUPEES, USD,
                                                                // EURO or pound, compared case-insensitively. Any
                                                                // other value is not set by this loop.
                                                                if (jsonArrayUpdate.getString("Currency").equalsIgnoreCase("RUPEES")) {
                                                                    mWishListModel.setCurrency(jsonArrayUpdate.getString("Currency"));
                                                                } else if (jsonArrayUpdate.getString("Currency").equalsIgnoreCase("USD")) {
                                                                    mWishListModel.setCurrency(jsonArrayUpdate.getString("Currency"));
                                                                } else if (jsonArrayUpdate.getString("Currency").equalsIgnoreCase("EURO")) {
                                                                    mWishListModel.setCurrency(jsonArrayUpdate.getString("Currency"));
                                                                } else if (jsonArrayUpdate.getString("Currency").equalsIgnoreCase("pound")) {
                                                                    mWishListModel.setCurrency(jsonArrayUpdate.getString("Currency"));
                                                                }

                                                                mArraylistWishList.add(mWishListModel);

                                                            }

                                                        } else
                                                        {

                                                            // Empty array: the empty layout is shown. The
                                                            // adapter below is still created with the empty
                                                            // list.
                                                            productdata.setVisibility(View.GONE);
                                                            norecordfound.setVisibility(View.VISIBLE);

                                                            pDialog.dismiss();

                                                        }

                                                        // A new adapter shares mArraylistWishList. Later
                                                        // removals through the adapter's list are therefore
                                                        // seen by this activity's size checks.
                                                        adapter = new WishAdapter(WishList.this, mArraylistWishList);
                                                        addtocartlistview.setAdapter(adapter);

                                                        // Stores the item count as wishcount, for example
                                                        // "3" for three rows, and updates the header to
                                                        // match.
                                                        if (mArraylistWishList.size() == 0)
                                                        {

                                                            productdata.setVisibility(View.GONE);
                                                            pDialog.dismiss();
                                                            norecordfound.setVisibility(View.VISIBLE);

                                                            editor.putString("wishcount","" + mArraylistWishList.size());
                                                            editor.commit();

                                                        } else
                                                        {
                                                            mTextViewtxtlog.setText("YOU HAVE " + mArraylistWishList.size() + " ITEM(S) IN YOUR WISHLIST");
                                                            productdata.setVisibility(View.VISIBLE);
                                                            pDialog.dismiss();
                                                            norecordfound.setVisibility(View.GONE);

                                                            editor.putString("wishcount","" + mArraylistWishList.size());
                                                            editor.commit();

                                                        }

                                                    }

                                                }

                                            }catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                        }

                                    }
                                }, new Response.ErrorListener() {
                                    // On a network error the progress dialog closes. The new empty
                                    // list stays and no adapter is set.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                        pDialog.dismiss();
                                    }
                                }) {
                                    // "loginid" is always put, and its value is null when signed
                                    // out. The currency is mapped from currencyid only for a
                                    // signed-in user.
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<>();

                                        params.put("loginid", preferences.getString("loginid", null));
                                        if (preferences.getString("loginid", null) != null)
                                        {
                                            if (preferences.getString("currencyid", null).equals("1"))
                                            {
                                                params.put("currency", "rupees");
                                            }
                                            else if (preferences.getString("currencyid", null).equals("2"))
                                            {
                                                params.put("currency", "usd");
                                            }
                                            else if (preferences.getString("currencyid", null).equals("3"))
                                            {
                                                params.put("currency", "euro");
                                            }
                                            else if (preferences.getString("currencyid", null).equals("4"))
                                            {
                                                params.put("currency", "pound");
                                            }

                                        }

                                        Log.d("paams.:::::",""+params);
                                        return params;

                                    }
                                };
                                // Caching off and a 50-second timeout with one retry, the same
                                // settings as the outer request.
                                stringRequest.setShouldCache(false);
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                                Controller.getInstance().addToRequestQueue(stringRequest);

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

            }
        }){
            protected Map<String,String> getParams() {
                Map<String, String> params = new HashMap<>();

                if (preferences.getString("loginid", null) != null)
                {
                    params.put("userId", preferences.getString("loginid", null));
                }

                Log.d("params.:::::",""+params);
                return params;
            }

        };
        orderid.setShouldCache(false);
        orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(orderid);

    }

    /**
     * Puts the custom action bar layout in place and wires its back button to onBackPressed, so
     * the toolbar button and the system back key behave alike.
     */
    public void customtoolbarmain()
    {

        final ImageButton mImageviewback, mImageviewforward;
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout2);
        // parseColor("#ffffff") gives opaque white as the action bar background.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        // The custom view must already be set, because getCustomView() returns the view inflated
        // from custom_action_bar_layout2.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);

        mImageviewback = (ImageButton) parent.findViewById(R.id.action_bar_back);
        mImageviewforward = (ImageButton) parent.findViewById(R.id.action_bar_forward);

        mImageviewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Destination depends on the "classname" extra, compared case-insensitively. "mainpage" opens
     * MainActivity at home position 0, "myprofile" opens it at position 4, and any other value
     * uses the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        if (getIntent().getStringExtra("classname").equalsIgnoreCase("mainpage")) {
            Intent i = new Intent(WishList.this, MainActivity.class);
            i.putExtra("homeposition",0);
            startActivity(i);
            finish();
        }

        else if (getIntent().getStringExtra("classname").equalsIgnoreCase("myprofile")) {
            // Position 4 is passed to MainActivity as "homeposition" when the screen was opened
            // from the profile.
            Intent i = new Intent(WishList.this, MainActivity.class);
            i.putExtra("homeposition",4);
            startActivity(i);
            finish();
        }else {
            // The default behaviour finishes this activity and returns to the previous one on the
            // back stack.
            super.onBackPressed();
        }

    }

    /**
     * Returns true only when an active network exists and reports both connected and available.
     * getActiveNetworkInfo returns null when there is no default network, which gives false.
     */
    public boolean hasConnection()
    {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = connectivityManager.getActiveNetworkInfo();
        if (networkInfoWifi != null && networkInfoWifi.isConnected() && networkInfoWifi.isAvailable())
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Hides the soft keyboard of the given activity. When no view has focus, a new unattached View
     * stands in, so getWindowToken can still be called.
     */
    public void hideKeyboard (Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        // Flag 0 requests hiding with no extra conditions.
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),0);

    }

    /**
     * Adapter for the wish list rows. Each row binds one WishListModel and sets up delete and
     * move-to-cart buttons, and each button runs its own Latestorderno-then-updatewishlist request
     * chain.
     */
    public class WishAdapter extends BaseAdapter
    {

        Activity mContext;
        /**
         * The same list object that the activity passed in, not a copy, so changes made here show
         * up in mArraylistWishList.
         */
        ArrayList<WishListModel> mArrayList;

        DecimalFormat dformate = new DecimalFormat("##.00");

        public WishAdapter(Context mContext, ArrayList<WishListModel> mArrayList)
        {
            // The Context must be an Activity, because getLayoutInflater is called on it in
            // getView.
            this.mContext = (Activity) mContext;
            this.mArrayList = mArrayList;
        }

        /**
         * The row count follows the shared list. notifyDataSetChanged after any removal makes the
         * ListView ask for it again.
         */
        @Override
        public int getCount()
        {
            return mArrayList.size();
        }

        /**
         * Rows read their data from mArrayList by position. getItem returns null and getItemId
         * returns 0 for every position.
         */
        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        /**
         * Recycles row views with a ViewHolder, fills text, price and image from the item at
         * position, and attaches fresh click listeners on each bind.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {

            final ViewHolder mViewHolder;
            View mView = view;

            // A new row view is inflated only when the ListView has no recycled view to offer.
            // Otherwise the holder comes back from the view's tag.
            if (mView == null)
            {
                mViewHolder = new ViewHolder();
                // The null parent means the inflated root's layout params are not applied from a
                // parent.
                mView = mContext.getLayoutInflater().inflate(R.layout.wishlistrowlist, null);

                mViewHolder.mImageVIewproductPicture = (ImageView) mView.findViewById(R.id.picture);
                mViewHolder.mTextViewitemcode = (TextView) mView.findViewById(R.id.Itemcode);
                mViewHolder.mTextViewdescription = (TextView) mView.findViewById(R.id.titledes);
                mViewHolder.mTextViewreailprice = (TextView) mView.findViewById(R.id.retailpricetitle);
                mViewHolder.reailprice = (TextView) mView.findViewById(R.id.reailprice);
                mViewHolder.gwttext = (TextView) mView.findViewById(R.id.gwttext);
                mViewHolder.siztext = (TextView) mView.findViewById(R.id.siztext);

                mViewHolder.delete = (ImageView) mView.findViewById(R.id.delete);
                mViewHolder.buynowlay = (TextView) mView.findViewById(R.id.buynow);

                // The holder is stored on the view so that a recycled row skips the findViewById
                // calls.
                mView.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) mView.getTag();
            }

            // Picasso loads the image URL into the row with dwsnoimg as both placeholder and error
            // image. NO_CACHE skips the disk cache lookup, so each bind fetches from the network.
            Picasso.with(mContext).load(mArrayList.get(position).getImage())
                    .placeholder(R.drawable.dwsnoimg)
                    .error(R.drawable.dwsnoimg)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mViewHolder.mImageVIewproductPicture);

            // The font is set again on every bind, including recycled rows.
            mViewHolder.mTextViewitemcode.setTypeface(typeface);
            mViewHolder.mTextViewdescription.setTypeface(typeface);
            mViewHolder.mTextViewreailprice.setTypeface(typeface);
            mViewHolder.reailprice.setTypeface(typeface);
            mViewHolder.gwttext.setTypeface(typeface);

            // Example: name "Ring" and code "R12" give "Item/Code :- Ring / R12".
            mViewHolder.mTextViewitemcode.setText("Item/Code :- " + mArrayList.get(position).getItemName() + " / " + mArrayList.get(position).getItemCode());
            mViewHolder.mTextViewdescription.setText("Metal :- " + mArrayList.get(position).getMetalName());

            mViewHolder.gwttext.setText("G. Wt.:- " + mArrayList.get(position).getGwt());

            // A currency symbol is prefixed by case-insensitive name. For any currency outside
            // these four, the price text is not set in this call.
            if (mArrayList.get(position).getCurrency().equalsIgnoreCase("RUPEES"))
            {
                mViewHolder.reailprice.setText("\u20A8 " + mArrayList.get(position).getProductprice());
            } else if (mArrayList.get(position).getCurrency().equalsIgnoreCase("USD"))
            {
                mViewHolder.reailprice.setText("$ " + mArrayList.get(position).getProductprice());
            } else if (mArrayList.get(position).getCurrency().equalsIgnoreCase("euro"))
            {
                mViewHolder.reailprice.setText("\u20AC " + mArrayList.get(position).getProductprice());
            } else if (mArrayList.get(position).getCurrency().equalsIgnoreCase("pound"))
            {
                mViewHolder.reailprice.setText("\u00A3 " + mArrayList.get(position).getProductprice());
            }

            // Size is "-" when the server sent an empty size, giving "Size :--".
            mViewHolder.siztext.setText("Size :-" + mArrayList.get(position).getSize());

            // setOnClickListener replaces any listener from a previous bind, so a recycled row
            // acts on its current position only.
            mViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Delete flow: Latestorderno, then one confirmation per array element. OK
                    // posts updatewishlist with action deletemultiple for this row's barcode.
                    final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            if (response != null)
                            {
                                Log.d("response:::::::::", response);

//                                    TRY CATCH
                                try
                                {

//                                        JSON OBJECT AND ARRAY
                                    if (!response.contains("<!DOCTYPE html>"))
                                    {

                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++)
                                        {
                                            JSONObject jsonobject = jsonArray.getJSONObject(i);

                                            // OrderId and currencyid are refreshed first, as in
                                            // every flow.
                                            editor.putString("OrderId", jsonobject.getString("orderid"));
                                            editor.putString("currencyid", jsonobject.getString("currencyid"));
                                            editor.commit();

                                            final Dialog mDialog = new Dialog(WishList.this);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setContentView(R.layout.customdialogforremovelogout);
                                            mDialog.show();

                                            TextView titletext = (TextView) mDialog.findViewById(R.id.texttitle);
                                            TextView textPopup = (TextView) mDialog.findViewById(R.id.msgtext);
                                            Button mButtonCancel = (Button) mDialog.findViewById(R.id.Cancel);
                                            Button mButtonOk = (Button) mDialog.findViewById(R.id.Ok);

                                            // The shared confirmation layout is retitled for
                                            // removing a single item.
                                            titletext.setText("Remove Wishlist Item");
                                            textPopup.setText("Are you sure to delete?");

                                            mButtonCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                }
                                            });

                                            // position is the final value captured when this row
                                            // was bound. The request and its reply use it later to
                                            // find the item.
                                            mButtonOk.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // A full-screen progress dialog covers the
                                                    // confirmation while the delete runs.
                                                    final Dialog pDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                                                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    pDialog.setContentView(R.layout.customprogressbarex);

                                                    Window window = pDialog.getWindow();
                                                    WindowManager.LayoutParams wlp = window.getAttributes();
                                                    wlp.gravity = Gravity.TOP;
                                                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                    window.setAttributes(wlp);
                                                    pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                                    pDialog.show();

                                                    GifImageView customgif = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                    customgif.setGifImageResource(R.drawable.f);

                                                    // A single barcode is sent with action
                                                    // deletemultiple.
                                                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/updatewishlist.aspx?", new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {

                                                            // Dismissed first, so the progress dialog closes
                                                            // whatever the body contains.
                                                            pDialog.dismiss();
                                                            Log.e("response", response.toString());
                                                            Log.e("response", response.toString());

                                                            try {

                                                                final JSONObject jsonobject = new JSONObject(response);

                                                                // On "1" the confirmation closes and the item is
                                                                // removed locally. Any other value leaves the
                                                                // confirmation open with no toast.
                                                                if (jsonobject.getString("Response").equalsIgnoreCase("1")) {

                                                                    mDialog.dismiss();

                                                                    if(ProductItems.mArrayListModel!=null){

                                                                        // Only ProductItems entries with the same barcode as
                                                                        // this row are rebuilt, with wish status "no" and
                                                                        // cart status copied unchanged.
                                                                        for(int i=0;i<ProductItems.mArrayListModel.size();i++) {

                                                                            if (mArrayList.get(position).getBarcode().equals(ProductItems.mArrayListModel.get(i).getBarcode())) {

                                                                                ProductModel mProductModel = new ProductModel();
                                                                                mProductModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                                                mProductModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                                                mProductModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                                                mProductModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                                                mProductModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                                                mProductModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                                                mProductModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                                                mProductModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                                                mProductModel.setStatusaddcartimage(ProductItems.mArrayListModel.get(i).getStatusaddcartimage());
                                                                                mProductModel.setStatuswishimage("no");
                                                                                mProductModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                                                ProductItems.mArrayListModel.set(i,mProductModel);

                                                                                ProductItems.adapter.notifyDataSetChanged();

                                                                            }

                                                                        }

                                                                    }

                                                                    // wishcount goes down by one, for example "4" to
                                                                    // "3".
                                                                    int countfinal = Integer.parseInt(preferences.getString("wishcount",null))-1;
                                                                    editor.putString("wishcount",""+countfinal);
                                                                    editor.commit();

                                                                    // Removes by index from the shared list. It must run
                                                                    // after the ProductItems loop above, which still
                                                                    // reads mArrayList.get(position). Because the list
                                                                    // is shared, mArraylistWishList.size() below already
                                                                    // reflects the removal.
                                                                    mArrayList.remove(position);
                                                                    notifyDataSetChanged();
                                                                    Toast.makeText(WishList.this, "Deleted Successfully", Toast.LENGTH_LONG).show();

                                                                    mTextViewtxtlog.setText("YOU HAVE " + mArraylistWishList.size() + " ITEMS IN YOUR WISHLIST");

                                                                    // When the removal empties the list, the empty
                                                                    // layout takes over.
                                                                    if (mArraylistWishList.size() == 0) {

                                                                        productdata.setVisibility(View.GONE);
                                                                        norecordfound.setVisibility(View.VISIBLE);

                                                                    } else {
                                                                        productdata.setVisibility(View.VISIBLE);
                                                                        norecordfound.setVisibility(View.GONE);
                                                                    }

                                                                }

                                                            }catch (Exception e){
                                                                // Any exception in the reply handling, including a
                                                                // parse failure, shows a retry toast.
                                                                Toast.makeText(WishList.this, "Please try again", Toast.LENGTH_LONG).show();
                                                            }

                                                        }
                                                    }, new Response.ErrorListener() {
                                                        // A network error closes only the progress dialog.
                                                        // The confirmation stays open.
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            Log.e("Error.Response", error.toString());
                                                            pDialog.dismiss();
                                                        }
                                                    }) {
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            // getParams runs when the body is built, before the
                                                            // reply removes the item, so position still points
                                                            // at this row.
                                                            Map<String, String> params = new HashMap<>();
                                                            params.put("action", "deletemultiple");
                                                            params.put("barcode", mArrayList.get(position).getBarcode());
                                                            params.put("loginid", preferences.getString("loginid", null));

                                                            Log.d("params.::::::",""+params);

                                                            return params;

                                                        }
                                                    };
                                                    Controller.getInstance().addToRequestQueue(stringRequest);

                                                }
                                            });

                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            error.printStackTrace();

                        }
                    }){
                        // "userId" is sent only for a signed-in user.
                        protected Map<String,String> getParams() {
                            Map<String, String> params = new HashMap<>();

                            if (preferences.getString("loginid", null) != null)
                            {
                                params.put("userId", preferences.getString("loginid", null));
                            }

                            Log.d("params.:::::",""+params);
                            return params;
                        }

                    };
                    // Caching off and a 50-second timeout with one retry.
                    orderid.setShouldCache(false);
                    orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    Controller.getInstance().addToRequestQueue(orderid);

                }
            });

            // Moves only this row's item to the cart, after a connection check. The chain is
            // Latestorderno, then updatewishlist with action movetocart.
            mViewHolder.buynowlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (hasConnection()) {

                        final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response)
                            {
                                if (response != null)
                                {
                                    Log.d("response:::::::::", response);

//                                    TRY CATCH
                                    try
                                    {

//                                        JSON OBJECT AND ARRAY
                                        if (!response.contains("<!DOCTYPE html>"))
                                        {

                                            JSONArray jsonArray = new JSONArray(response);
                                            for (int i = 0; i < jsonArray.length(); i++)
                                            {
                                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                                // Stored before the updatewishlist request is built,
                                                // because its getParams reads both values.
                                                editor.putString("OrderId", jsonobject.getString("orderid"));
                                                editor.putString("currencyid", jsonobject.getString("currencyid"));
                                                editor.commit();

                                                final Dialog pDialog = new Dialog(WishList.this, android.R.style.Theme_Translucent_NoTitleBar);
                                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                pDialog.setContentView(R.layout.customprogressbarex);

                                                Window window = pDialog.getWindow();
                                                WindowManager.LayoutParams wlp = window.getAttributes();
                                                wlp.gravity = Gravity.TOP;
                                                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                window.setAttributes(wlp);
                                                pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                                pDialog.show();

                                                GifImageView customgif = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                customgif.setGifImageResource(R.drawable.f);

                                                // Updatewishlist reply: on "1" it stores the new
                                                // OrderId, clears the wish mark for matching
                                                // ProductItems entries, adjusts both counts and
                                                // removes the row.
                                                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/updatewishlist.aspx?", new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {

                                                        pDialog.dismiss();

                                                        Log.e("response", response.toString());

                                                        try {
                                                            final JSONObject jsonobject = new JSONObject(response);

                                                            if (jsonobject.getString("Response").equalsIgnoreCase("1")) {

                                                                // The OrderId from this reply replaces the stored
                                                                // one for later cart requests.
                                                                editor.putString("OrderId", jsonobject.getString("OrderId"));
                                                                editor.commit();

                                                                if(ProductItems.mArrayListModel!=null){

                                                                    for(int i=0;i<ProductItems.mArrayListModel.size();i++){

                                                                        // Matching is by exact barcode equality against this
                                                                        // row's item, which is still in the list at this
                                                                        // point.
                                                                        if(mArrayList.get(position).getBarcode().equals(ProductItems.mArrayListModel.get(i).getBarcode())){

                                                                            ProductModel mProductModel = new ProductModel();
                                                                            mProductModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                                            mProductModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                                            mProductModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                                            mProductModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                                            mProductModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                                            mProductModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                                            mProductModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                                            mProductModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                                            mProductModel.setStatusaddcartimage(ProductItems.mArrayListModel.get(i).getStatusaddcartimage());
                                                                            mProductModel.setStatuswishimage("no");
                                                                            mProductModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                                            ProductItems.mArrayListModel.set(i,mProductModel);

                                                                            ProductItems.adapter.notifyDataSetChanged();

                                                                        }

                                                                    }

                                                                }

                                                                // wishcount goes down by one and cartcount goes up
                                                                // by one. With "4" and "2" they become "3" and "3".
                                                                int countfinal = Integer.parseInt(preferences.getString("wishcount",null))-1;
                                                                editor.putString("wishcount",""+countfinal);
                                                                editor.commit();

                                                                int countcartfinal = Integer.parseInt(preferences.getString("cartcount",null))+1;
                                                                editor.putString("cartcount",""+countcartfinal);
                                                                editor.commit();

                                                                // The header count is updated along with the
                                                                // visibility of the list and of the empty layout.
                                                                mArraylistWishList.remove(mArraylistWishList.get(position));
                                                                // mArraylistWishList is the adapter's own list, so
                                                                // notifying the adapter redraws it without the
                                                                // removed row.
                                                                adapter.notifyDataSetChanged();
                                                                mTextViewtxtlog.setText("YOU HAVE " + mArraylistWishList.size() + " ITEM(S) IN YOUR WISHLIST");

                                                                // The list is made visible first and switched to the
                                                                // empty layout only when the removal left nothing.
                                                                productdata.setVisibility(View.VISIBLE);
                                                                norecordfound.setVisibility(View.GONE);

                                                                if(mArraylistWishList.size()==0){
                                                                    productdata.setVisibility(View.GONE);
                                                                    norecordfound.setVisibility(View.VISIBLE);
                                                                }

                                                                Toast.makeText(WishList.this, "Product has been successfully move to cart", Toast.LENGTH_LONG).show();

                                                            } else {
                                                                // A non-"1" response keeps the list unchanged and
                                                                // shows a retry toast.
                                                                productdata.setVisibility(View.VISIBLE);
                                                                norecordfound.setVisibility(View.GONE);
                                                                Toast.makeText(WishList.this, "Please try again", Toast.LENGTH_LONG).show();
                                                            }

                                                            pDialog.dismiss();

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        Log.e("Error.Response", error.toString());
                                                        pDialog.dismiss();
                                                    }
                                                }) {
                                                    // Like the move-all body but with this row's single
                                                    // barcode and no "type" key. The currency mapping
                                                    // for a signed-in user is the same.
                                                    @Override
                                                    protected Map<String, String> getParams() {
                                                        Map<String, String> params = new HashMap<>();

                                                        params.put("action", "movetocart");
                                                        params.put("loginid", preferences.getString("loginid", null));
                                                        params.put("orderid", preferences.getString("OrderId",null));
                                                        // Read when the body is built, before the reply
                                                        // removes the row, so the index still refers to the
                                                        // clicked item.
                                                        params.put("barcode", mArraylistWishList.get(position).getBarcode());

                                                        if (preferences.getString("loginid", null) != null)
                                                        {

                                                            if (preferences.getString("currencyid", null).equals("1"))
                                                            {
                                                                params.put("currency", "rupees");
                                                            }
                                                            else if (preferences.getString("currencyid", null).equals("2"))
                                                            {
                                                                params.put("currency", "usd");
                                                            }
                                                            else if (preferences.getString("currencyid", null).equals("3"))
                                                            {
                                                                params.put("currency", "euro");
                                                            }
                                                            else if (preferences.getString("currencyid", null).equals("4"))
                                                            {
                                                                params.put("currency", "pound");
                                                            }

                                                        }

                                                        Log.d("params.::",""+params);
                                                        return params;
                                                    }
                                                };
                                                Controller.getInstance().addToRequestQueue(stringRequest);

                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                error.printStackTrace();

                            }
                        }){
                            // "userId" is sent only for a signed-in user.
                            protected Map<String,String> getParams() {
                                Map<String, String> params = new HashMap<>();

                                if (preferences.getString("loginid", null) != null)
                                {
                                    params.put("userId", preferences.getString("loginid", null));
                                }

                                Log.d("params.:::::",""+params);
                                return params;
                            }

                        };
                        // Caching off and a 50-second timeout with one retry, as in the other
                        // Latestorderno requests.
                        orderid.setShouldCache(false);
                        orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                        Controller.getInstance().addToRequestQueue(orderid);

                    } else {
                        Toast.makeText(WishList.this, "No internet connection.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            return mView;
        }

        /**
         * Holds the views of one row, so that getView can refill a recycled row without looking
         * them up again.
         */
        public class ViewHolder
        {
            ImageView mImageVIewproductPicture;
            TextView mTextViewitemcode, mTextViewdescription, mTextViewreailprice, reailprice, siztext, gwttext;
            ImageView delete;
            ListView pricestructurelistview;
            LinearLayout pricestructuretitleLayout,sizelay;
            TextView buynowlay;

        }

    }

    /**
     * Only refreshes OrderId and currencyid from Latestorderno. When the reply array has several
     * elements, each is written in turn and the last one's values remain.
     */
    public void chkcurrency()
    {

        final StringRequest orderid = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (response != null)
                {
                    Log.d("response:::::::::", response);

//                                    TRY CATCH
                    try
                    {

//                                        JSON OBJECT AND ARRAY
                        if (!response.contains("<!DOCTYPE html>"))
                        {

                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);

                                // Both keys are written in one commit, so later getParams calls
                                // see a matching order id and currency id.
                                editor.putString("OrderId", jsonobject.getString("orderid"));
                                editor.putString("currencyid", jsonobject.getString("currencyid"));
                                editor.commit();

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

            }
        }){
            // "userId" is sent only when a login id is stored.
            protected Map<String,String> getParams() {
                Map<String, String> params = new HashMap<>();

                if (preferences.getString("loginid", null) != null)
                {
                    params.put("userId", preferences.getString("loginid", null));
                }

                Log.d("params.:::::",""+params);
                return params;
            }

        };
        // Caching off and a 50-second timeout with one retry.
        orderid.setShouldCache(false);
        orderid.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(orderid);

    }

}
