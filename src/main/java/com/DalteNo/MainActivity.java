/*
 * Drives the app's main screen: a drawer whose menu comes from the server, a five-tab bottom bar,
 * a chat dialog behind the toolbar icon, and a frame holding the current fragment. onCreate wires
 * the views and queues Volley POST requests for the latest order id, the drawer menu and the cart
 * and wishlist counts; their responses write into the shared preferences and into views held in
 * fields, so later clicks and requests read what earlier responses stored. A non-null "loginid"
 * preference marks a signed-in user, and guests who ask for the account, cart, wishlist, recent
 * items, search or discount page get the login fragment. Click handlers either replace the
 * fragment in the frame directly or set the static navItemIndex and call loadHomeFragment, which
 * maps that index to a fragment. onResume checks the installed version against the server and
 * refreshes the badges.
 */
package com.DalteNo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * loadHomeFragment writes to the drawer layout and the tab icons, so it may run only after
 * onCreate has found them; the same holds for customtoolbarmain, which builds the drawer toggle
 * from mDrawerLayout.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Last fragment put in the frame by a click handler. loadHomeFragment declares a local
     * variable of the same name and leaves this field as it was.
     */
    Fragment fragment = null;
    ExpandableListView mDrawerlist;
    ExpandableListAdapter listAdapter;
    /**
     * Drawer group headers in display order, and the child rows of each header. Both are replaced
     * by the menu response and read by the group and child click listeners, which use the same
     * header objects as keys. They stay null until that response is parsed, but the drawer list
     * has no adapter before then, so there are no rows to click.
     */
    ArrayList<MenuHeader> listDataHeader;
    HashMap<MenuHeader, ArrayList<MenuChildModel>> listDataChild;
    private BottomSheetBehavior mBottomSheetBehavior1;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    Databasehandler handler;
    /**
     * Scratch list reused while parsing the menu; a fresh list is made for every header before its
     * children are added, so no two headers share a child list.
     */
    ArrayList<MenuChildModel> listsubmenu1;
    /**
     * Request code for the storage and camera permission request; onRequestPermissionsResult acts
     * only on results that carry it.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    ImageView relativechat,honeicon,recenticon,wishlisticon,carticon,accicon;
    LinearLayout homeiconlay,recenticonlay,wishlistlay,mycartlay,accountlay;
    Button mButtonmyaccount,mButtonwishlist;
    int positionoffragment = 0;
    /**
     * Default shared preferences and one editor kept for the whole activity. Responses write the
     * order id, currency id and counts through the editor and commit at once, so the next read in
     * any handler sees the new value.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * The version prompt last built by showAlertDialog, kept so that method can tell whether one
     * is already on screen.
     */
    AlertDialog upgradeDialog;
    /**
     * Static, so the value outlives this activity instance. loadHomeFragment acts on 0, 4 and 6,
     * and onBackPressed treats any value other than 0 as a reason to return to home rather than
     * offer to exit.
     */
    public static int navItemIndex ;
    /**
     * Tag for fragment transactions. Every assignment in this class sets it to TAG_HOME, so the
     * home, account, login and custom-request fragments all go into the frame under the tag
     * "home".
     */
    public static String CURRENT_TAG = "home";
    public static final String TAG_HOME = "home";
    public static final String TAG_RECENT = "recent";
    public static final String TAG_WISHLIST = "wishlist";
    public static final String TAG_MYCART = "mycart";
    public static final String TAG_ACCOUNT = "account";
    /**
     * Badges over the cart and wishlist tabs. A count response shows each one with its number when
     * the count is above zero and hides it otherwise.
     */
    TextView mCOunter1,mCOunter2;
    /**
     * The tab listeners below use mDrawerLayout before it is found further down; that works
     * because they run only on clicks after onCreate returns. customtoolbarmain and
     * loadHomeFragment run inside onCreate and so are called after the lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);
        // Preferences come first because the listeners, the request bodies and loadHomeFragment
        // all read "loginid", "OrderId" and "currencyid" from them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Resets both stored counts to "0" on every creation; the count request further down
        // overwrites them once the server answers. The homepage marker set here is cleared again
        // when the user confirms exit in onBackPressed.
        editor.putString("homepage","homepage");
        editor.putString("cartcount","0");
        editor.commit();
        editor.putString("wishcount","0");
        editor.commit();
        // Bottom bar views: the five icons swap between plain and active images to mark the
        // current tab, and the five layouts around them take the clicks.
        mCOunter1 = (TextView)findViewById(R.id.counter1);
        mCOunter2 = (TextView)findViewById(R.id.counter2);
        honeicon  = (ImageView)findViewById(R.id.honeicon);
        recenticon  = (ImageView)findViewById(R.id.recenticon);
        wishlisticon  = (ImageView)findViewById(R.id.wishlisticon);
        carticon  = (ImageView)findViewById(R.id.carticon);
        accicon  = (ImageView)findViewById(R.id.accicon);
        homeiconlay = (LinearLayout) findViewById(R.id.homelay);
        recenticonlay = (LinearLayout) findViewById(R.id.recentlay);
        wishlistlay = (LinearLayout) findViewById(R.id.wishlistlay);
        mycartlay = (LinearLayout) findViewById(R.id.mycartlay);
        accountlay = (LinearLayout) findViewById(R.id.accountlay);
        relativechat=(ImageView)findViewById(R.id.filter);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // Tab to open at start. A launching intent may pass "homeposition", for example 4 to open
        // account or login; without it the value is 0, the home tab. loadHomeFragment reads it
        // near the end of onCreate.
        navItemIndex=getIntent().getIntExtra("homeposition",0);

        // Opens the chat as a dialog over the activity. The dialog is shown before the connection
        // check, so an offline user still sees it, with its no-connection layout and visible
        // toolbar.
        relativechat.setOnClickListener(new View.OnClickListener() {
            // These fields live as long as this listener, so ringProgressDialog carries over from
            // one opening of the chat to the next while the views are looked up again on every
            // click.
            WebView wv;
            Toolbar bardialog;
            ImageButton mImageviewback;
            RelativeLayout daaaaa;
            LinearLayout noproductfound;
            Dialog ringProgressDialog;
            ProgressDialog barProgressDialog;
            Handler updateBarHandler;
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_chat_call);
                // The toolbar, web view and layouts are looked up in the dialog's own content
                // view, activity_chat_call, since they are not part of the activity layout.
                bardialog = (Toolbar) dialog.findViewById(R.id.toolbar);
                wv = (WebView) dialog.findViewById(R.id.webview1);
                mImageviewback=(ImageButton)bardialog.findViewById(R.id.action_bar_back);
                ImageView icn1  = (ImageView)dialog.findViewById(R.id.close);
                daaaaa = (RelativeLayout)dialog.findViewById(R.id.dataaaaa);
                noproductfound = (LinearLayout)dialog.findViewById(R.id.noproductfound);
                // The toolbar back button closes the dialog. Offline it is the way out, since the
                // toolbar is shown only on that path and the dialog cannot be cancelled.
                mImageviewback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // With cancelling off, the back key and taps outside do not close the dialog; only
                // the toolbar back button or, when online, the close icon dismiss it.
                dialog.setCancelable(false);
                dialog.show();
                // Online, the chat page is loaded, the content layout is shown and the toolbar
                // hidden, so the close icon, which gets its listener only on this path, becomes
                // the exit.
                if(hasConnection())
                {

                    wv.loadUrl("https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573");
                    daaaaa.setVisibility(View.VISIBLE);
                    noproductfound.setVisibility(View.GONE);
                    bardialog.setVisibility(View.GONE);
                    updateBarHandler=new Handler();
                    // hides the loading dialog after ten seconds
                    Thread timer = new Thread(){
                        public void run () {
                            try
                            {
                                sleep(10*1000);
                            }
                            catch (Exception e) {

                            }
                            // ringProgressDialog stays null until a link inside the chat page has
                            // been followed, so on a first opening the timer finds nothing to
                            // close.
                            if (ringProgressDialog != null) {
                                ringProgressDialog.dismiss();
                            }
                        }
                    };
                    timer.start();
                    wv.getSettings().setJavaScriptEnabled(true);
                    icn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
                else
                {
                    noproductfound.setVisibility(View.VISIBLE);
                    bardialog.setVisibility(View.VISIBLE);
                    daaaaa.setVisibility(View.GONE);
                }
                // Governs links followed inside the chat page. Returning true from
                // shouldOverrideUrlLoading tells the WebView the link has been taken over, and the
                // link is then loaded into the same WebView behind a loading dialog.
                wv.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url){
                        view.loadUrl(url);
                        // A new loading dialog is created for every link click, once the one
                        // before is dismissed; it closes when its page has loaded.
                        if (ringProgressDialog != null) {
                            ringProgressDialog.dismiss();
                        }
                        ringProgressDialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
                        ringProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ringProgressDialog.setContentView(R.layout.customprogressbarex);
                        // Centres the loading dialog and clears the blur flag, so the page behind
                        // it is not blurred.
                        Window window = ringProgressDialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        ringProgressDialog.show();
                        GifImageView GifImageView= (GifImageView)ringProgressDialog.findViewById(R.id.GifImageView);
                        GifImageView.setGifImageResource(R.drawable.f);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The loading dialog of a followed link closes once its page has loaded.
                        if (ringProgressDialog != null) {
                            ringProgressDialog.dismiss();
                        }
                    }

                });}
        });
        // Asks the server for the user's latest order id and currency id. The reply is a JSON
        // array, and every element overwrites the same two keys, so with several elements the last
        // one wins: ids "10" then "12" leave "OrderId" at "12". An empty array leaves both keys as
        // they were.
        StringRequest stringRequestOrderid = new StringRequest(Request.Method.POST, "https://www.store-host.example/webservice/Latestorderno.aspx?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.d("response:::::::::", response);
                            try {
                                // A body holding an HTML doctype anywhere is skipped without
                                // parsing, so it never reaches the JSON parser; the check is
                                // case-sensitive.
                                if (response.contains("<!DOCTYPE html>")) {
                                } else {

                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c = jsonArray.getJSONObject(i);

                                        editor.putString("OrderId",c.getString("orderid"));
                                        editor.putString("currencyid",c.getString("currencyid"));
                                        editor.commit();

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (preferences.getString("loginid", null) != null) {
                    params.put("userId", preferences.getString("loginid", null));}
                Log.d("params.:::::", "" + params);
                return params;
            }
        };
        // Caching is off, so every launch asks the server again instead of reusing a stored reply.
        stringRequestOrderid.setShouldCache(false);
        int socketTimeout1 = 50000;
        // 50000 ms with one retry and a multiplier of 1.0: Volley grows the timeout by the
        // multiplier on retry, so the first attempt waits up to 50 seconds and the retry up to
        // 100.
        RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1, 1, 1.0f);
        stringRequestOrderid.setRetryPolicy(policy1);
        // Queued without waiting. The menu and count requests below run alongside it, and nothing
        // orders their replies against this one.
        Controller.getInstance().addToRequestQueue(stringRequestOrderid);



        // Home tab: switches to the home fragment whether or not the user is signed in, and marks
        // the home icon as the only active one.
        homeiconlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navItemIndex=0;
                CURRENT_TAG = TAG_HOME;
                fragment = new HOMEFRAGMENT();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // Commits even if the activity state has already been saved, accepting that the
                // change may be lost on restore instead of throwing.
                fragmentTransaction.commitAllowingStateLoss();
                mDrawerLayout.closeDrawers();
                honeicon.setImageResource(R.mipmap.homeactive);
                recenticon.setImageResource(R.mipmap.recent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.account);

            }
        });


        // Account tab: the account icon is marked active before the check; signed-in users then
        // get the account fragment and guests the login fragment, both under navItemIndex 4.
        accountlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                honeicon.setImageResource(R.mipmap.home);
                recenticon.setImageResource(R.mipmap.recent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.activeaccount);
                if (preferences.getString("loginid",null)!= null){

                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new FragmentMyAccount();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                }
                else{
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                }
            }
        });



        // Cart tab: signed-in users go to the cart activity, told through "classname" that they
        // came from "mainpage", and this activity finishes, so it leaves the back stack. Guests
        // get the login fragment with the account icon marked active instead of the cart icon.
        mycartlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid",null)!= null){
                    Intent intent = new Intent(MainActivity.this,AddToCart.class);
                    intent.putExtra("classname","mainpage");
                    startActivity(intent);
                    finish();
                }
                else{
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.activeaccount);
                }
            }
        });
        wishlistlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid",null)!= null){
                    Intent intent = new Intent(MainActivity.this,WishList.class);
                    intent.putExtra("classname","mainpage");
                    startActivity(intent);
                    finish();

                }
                else{
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.homeactive);
                }
            }
        });

        // Wishlist tab: signed-in users go to the wishlist activity and this activity finishes;
        // guests get the login fragment with the account icon marked active.
        wishlistlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid",null)!= null){
                    Intent intent = new Intent(MainActivity.this,WishList.class);
                    intent.putExtra("classname","mainpage");
                    startActivity(intent);
                    finish();
                }
                else{
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.activeaccount);
                }
            }
        });

        // Recent tab: the recent icon turns active first. Signed-in users move to the recent-items
        // activity only when Databasehandler's gettotalcount() returns 1 or more; with 0 a toast
        // appears and the screen stays. Guests get the login fragment and the icons switch to
        // account active.
        recenticonlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                honeicon.setImageResource(R.mipmap.home);
                recenticon.setImageResource(R.mipmap.activerecent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.account);
                if (preferences.getString("loginid",null)!= null){
                    Databasehandler handler = new Databasehandler(MainActivity.this);

                    if (handler.gettotalcount() >= 1){
                        Intent intent = new Intent(MainActivity.this, RecentView.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(MainActivity.this, "No recent products found.", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.activeaccount);
                }
            }
        });



        // Found here, after the tab listeners that use mDrawerLayout, and before
        // customtoolbarmain, which hands it to the drawer toggle.
        mDrawerlist = (ExpandableListView) findViewById(R.id.drawerList);
        mDrawerLayout =(DrawerLayout)findViewById(R.id.drawerLayout);

        customtoolbarmain();
        // The menu is fetched only when a network is up. Offline, the drawer list gets no adapter
        // in this method, and the group and child listeners set below have no rows to act on.
        if (hasConnection()) {
        // Builds the drawer from a JSON object with three arrays, read in this order. TopMenu
        // headers carry their own Id, name and icon image plus a submenu; MiddleMenu headers get
        // Id "0", no image and a submenu; FooterFixMenu headers get Id "0", no image and no
        // children. For example 5 top, 3 middle and 6 footer entries give 14 groups at positions 0
        // to 13.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.store-host.example/webservice/menu.aspx?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.d("response:::::::::", response);
                            try {
                                if (response.contains("<!DOCTYPE html>")) {
                                } else {
                                    // New collections on every response, so the listeners never
                                    // see a mix of old and new groups.
                                    listDataHeader = new ArrayList<>();
                                    listDataChild = new HashMap<MenuHeader, ArrayList<MenuChildModel>>();
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("TopMenu");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        listsubmenu1 = new ArrayList<MenuChildModel>();
                                        JSONObject c = jsonArray.getJSONObject(i);
                                        MenuHeader menuHeader = new MenuHeader();
                                        menuHeader.setId(c.getString("Id"));
                                        menuHeader.setName(c.getString("Name"));
                                        menuHeader.setImage(c.getString("IconImage92"));
                                        listDataHeader.add(menuHeader);
                                        JSONArray subjewellery = c.getJSONArray("submenu");
                                        for (int j = 0; j < subjewellery.length(); j++) {
                                            MenuChildModel menuChildModel = new MenuChildModel();
                                            JSONObject jsonObject1 = subjewellery.getJSONObject(j);
                                            menuChildModel.setId(jsonObject1.getString("Id"));
                                            menuChildModel.setName(jsonObject1.getString("Name"));
                                            listsubmenu1.add(menuChildModel);
                                        }
                                        // Keyed by the header object just added to listDataHeader;
                                        // the click listeners look children up with that same
                                        // object, taken from listDataHeader.get(groupPosition).
                                        listDataChild.put(menuHeader, listsubmenu1);
                                    }
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("MiddleMenu");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        listsubmenu1 = new ArrayList<MenuChildModel>();
                                        JSONObject c = jsonArray1.getJSONObject(i);
                                        MenuHeader menuHeader = new MenuHeader();
                                        menuHeader.setId("0");
                                        menuHeader.setName(c.getString("Name"));
                                        menuHeader.setImage("");
                                        listDataHeader.add(menuHeader);
                                        JSONArray subjewellery = c.getJSONArray("submenu");
                                        for (int j = 0; j < subjewellery.length(); j++) {
                                            MenuChildModel menuChildModel = new MenuChildModel();
                                            JSONObject jsonObject1 = subjewellery.getJSONObject(j);
                                            menuChildModel.setId(jsonObject1.getString("Id"));
                                            menuChildModel.setName(jsonObject1.getString("Name"));
                                            listsubmenu1.add(menuChildModel);
                                        }
                                        listDataChild.put(menuHeader, listsubmenu1);
                                    }
                                    JSONArray jsonArray2 = jsonObject.getJSONArray("FooterFixMenu");

                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject c = jsonArray2.getJSONObject(i);
                                        listsubmenu1 = new ArrayList<MenuChildModel>();
                                        MenuHeader menuHeader = new MenuHeader();
                                        menuHeader.setId("0");
                                        menuHeader.setName(c.getString("Name"));
                                        menuHeader.setImage("");
                                        listDataHeader.add(menuHeader);
                                        // Footer entries get an empty child list, which is what
                                        // the group click listener tests for before treating a
                                        // group as a plain link.
                                        listDataChild.put(menuHeader, listsubmenu1);
                                    }
                                    listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild);

                                    LayoutInflater inflater = getLayoutInflater();
                                    // Inflated without attaching to the list; the account and
                                    // wishlist buttons inside are wired further down, and the
                                    // footer is added to the list before the adapter is set.
                                    View listFooterView = inflater.inflate(R.layout.expandablefooter, mDrawerlist, false);
                                    LinearLayout footerLayout = (LinearLayout) listFooterView.findViewById(R.id.footer_layout);
                                    mButtonmyaccount = (Button) footerLayout.findViewById(R.id.myaccount);
                                    mButtonwishlist = (Button) footerLayout.findViewById(R.id.wishlistbutton);
                                    mDrawerlist.addFooterView(footerLayout);
                                    mDrawerlist.setChildDivider(getResources().getDrawable(R.color.white));
                                    mDrawerlist.setDivider(getResources().getDrawable(R.color.white));
                                    mDrawerlist.setAdapter(listAdapter);
                                    mDrawerlist.setFocusable(false);
                                    // Keeps at most one group open: expanding a group collapses
                                    // the one expanded before it, and expanding the same group
                                    // again skips the collapse. previousGroup starts at -1, before
                                    // any group has been expanded.
                                    mDrawerlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                                        int previousGroup = -1;

                                        @Override
                                        public void onGroupExpand(int groupPosition) {
                                            if (groupPosition != previousGroup)
                                                mDrawerlist.collapseGroup(previousGroup);
                                            previousGroup = groupPosition;
                                        }
                                    });
                                    // Drawer footer account button: the same choice as the account
                                    // tab, the account fragment for signed-in users and login for
                                    // guests, but the tab icons are left as they were.
                                    mButtonmyaccount.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mDrawerLayout.closeDrawers();
                                            if (preferences.getString("loginid",null)!= null){
                                                navItemIndex=4;
                                                CURRENT_TAG = TAG_HOME;
                                                mDrawerLayout.closeDrawers();
                                                fragment = new FragmentMyAccount();
                                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                                                fragmentTransaction.commitAllowingStateLoss();
                                            }else {
                                                navItemIndex=4;
                                                CURRENT_TAG = TAG_HOME;
                                                mDrawerLayout.closeDrawers();
                                                fragment = new LoginFragment();
                                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                                                fragmentTransaction.commitAllowingStateLoss();
                                            }
                                        }
                                    });
                                    // Drawer footer wishlist button: the same choice as the
                                    // wishlist tab. The drawer is closed after either branch; on
                                    // the signed-in branch finish() has already been called by
                                    // then.
                                    mButtonwishlist.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (preferences.getString("loginid",null)!= null) {
                                                Intent intent = new Intent(MainActivity.this, WishList.class);
                                                intent.putExtra("classname","mainpage");
                                                startActivity(intent);
                                                finish();
                                            }
                                            else{
                                                navItemIndex=4;
                                                CURRENT_TAG = TAG_HOME;
                                                fragment = new LoginFragment();
                                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                                                fragmentTransaction.commitAllowingStateLoss();
                                            }
                                            mDrawerLayout.closeDrawers();
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                // A malformed menu leaves the lists holding the groups parsed
                                // before the error, but the adapter and footer are set only after
                                // all three arrays parse, so the drawer shows no rows.
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (preferences.getString("loginid", null) != null) {
                    params.put("orderid",preferences.getString("OrderId",null));
                    params.put("loginid",preferences.getString("loginid",null));
                }
                Log.d("params.:::::", "" + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        int socketTimeout = 50000;
        // Same cache and retry settings as the order-id request: up to 50 seconds, then one retry
        // of up to 100.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        Controller.getInstance().addToRequestQueue(stringRequest);
        }
        // Acts only on groups that have no children, matching the header name without regard to
        // case. Each match either opens the web-page activity with a page address in the "url"
        // extra or swaps the fragment in the frame. Returning false leaves the list's own expand
        // and collapse handling in place, so groups with children still open.
        mDrawerlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            WebView wv;
            Dialog ringProgressDialog;
            ProgressDialog barProgressDialog;
            Handler updateBarHandler;
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
                // Both lists are filled by the menu response, which also sets the adapter, so a
                // click on a group means they exist.
                if (listDataChild.get(listDataHeader.get(groupPosition)).isEmpty()) {
                    if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("About Us")) {
                        Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.store-host.example/webservice/aboutus.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Custom Jewelry Request")){
                        // Custom request item: navItemIndex 6 makes a later back press return to
                        // home, and loadHomeFragment maps 6 to this same fragment.
                        navItemIndex=6;
                        CURRENT_TAG = TAG_HOME;
                        fragment = new CustomJewelleryrequest ();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                        fragmentTransaction.commitAllowingStateLoss();
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Discount Policies")){
                        // Signed-in users see the discount page in the web-page activity; guests
                        // get the login fragment under navItemIndex 4.
                        if (preferences.getString("loginid", null) != null) {
                            Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                            intent.putExtra("url", "https://www.store-host.example/webservice/Discountpolicy.aspx");
                            startActivity(intent);
                            mDrawerLayout.closeDrawers();
                        }
                        else if (preferences.getString("loginid", null) != null) {
                            navItemIndex = 4;
                            CURRENT_TAG = TAG_HOME;
                            fragment = new FragmentMyAccount();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                            fragmentTransaction.commitAllowingStateLoss();
                            mDrawerLayout.closeDrawers();
                        } else {
                            navItemIndex = 4;
                            CURRENT_TAG = TAG_HOME;
                            fragment = new LoginFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                            fragmentTransaction.commitAllowingStateLoss();
                            mDrawerLayout.closeDrawers();
                        }
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Terms & Conditions")) {
                        Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.store-host.example/webservice/terms.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Privacy Policy")){
                        // The index is set to 9 before leaving. If the user comes back to this
                        // instance and presses back, 9 is not 0, so home is loaded instead of the
                        // exit prompt.
                        navItemIndex=9;
                        Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.store-host.example/webservice/privacypolicy.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Shipping & Returns")){
                        Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.store-host.example/webservice/shippingreturns.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Catalog 2017")){
                        Intent intent = new Intent(MainActivity.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.store-host.example/webservice/catalog2017.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    }
                    else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Live Chat")){
                        // The Live Chat item installs a new click listener on the toolbar chat
                        // icon, runs it at once to open the chat, then closes the drawer. This
                        // version shows the dialog only when a network is present.
                        relativechat.setOnClickListener(new View.OnClickListener() {
                            WebView wv;
                            Toolbar bardialog;
                            ImageButton mImageviewback;
                            RelativeLayout daaaaa;
                            LinearLayout noproductfound;
                            Dialog ringProgressDialog;
                            ProgressDialog barProgressDialog;
                            Handler updateBarHandler;
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.activity_chat_call);
                                bardialog = (Toolbar) dialog.findViewById(R.id.toolbar);
                                wv = (WebView) dialog.findViewById(R.id.webview1);
                                mImageviewback=(ImageButton)bardialog.findViewById(R.id.action_bar_back);
                                ImageView icn1  = (ImageView)dialog.findViewById(R.id.close);
                                daaaaa = (RelativeLayout)dialog.findViewById(R.id.dataaaaa);
                                noproductfound = (LinearLayout)dialog.findViewById(R.id.noproductfound);
                                mImageviewback.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                wv.setWebViewClient(new WebViewClient(){
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url){
                                        view.loadUrl(url);
                                        if (ringProgressDialog != null) {
                                            ringProgressDialog.dismiss();
                                        }
                                        ringProgressDialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
                                        ringProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        ringProgressDialog.setContentView(R.layout.customprogressbarex);
                                        Window window = ringProgressDialog.getWindow();
                                        WindowManager.LayoutParams wlp = window.getAttributes();
                                        wlp.gravity = Gravity.CENTER;
                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                        window.setAttributes(wlp);
                                        ringProgressDialog.show();
                                        GifImageView GifImageView= (GifImageView)ringProgressDialog.findViewById(R.id.GifImageView);
                                        GifImageView.setGifImageResource(R.drawable.f);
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
                                if(hasConnection())
                                {

                                    wv.loadUrl("https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573");
                                    daaaaa.setVisibility(View.VISIBLE);
                                    noproductfound.setVisibility(View.GONE);
                                    bardialog.setVisibility(View.GONE);
                                    updateBarHandler=new Handler();
                                    // hides the loading dialog after ten seconds
                                    Thread timer = new Thread(){
                                        public void run () {
                                            try
                                            {
                                                sleep(10*1000);
                                            }
                                            catch (Exception e) {

                                            }
                                            if (ringProgressDialog != null) {
                                                ringProgressDialog.dismiss();
                                            }
                                        }
                                    };
                                    timer.start();
                                    wv.getSettings().setJavaScriptEnabled(true);
                                    icn1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Not cancellable; with the toolbar hidden on this path, the
                                    // close icon is the way out.
                                    dialog.setCancelable(false);
                                    dialog.show();

                                }
                                else
                                {
                                    noproductfound.setVisibility(View.VISIBLE);
                                    bardialog.setVisibility(View.VISIBLE);
                                    daaaaa.setVisibility(View.GONE);
                                }
                            }
                        });
                        // The replacement stays installed on the icon, so later taps on the
                        // toolbar chat icon run it rather than the listener set in onCreate.
                        relativechat.performClick();
                        mDrawerLayout.closeDrawers();
                    }
                }

                return false;
            }
        });
        // Opens the product list with a full set of search extras chosen by group name. Shop By
        // Group, Shop By Collection and Shop By Gemstone put the child's id into groupid,
        // collectionid or Stoneid. Any other group counts as a category: its child at position 0
        // sends "sbj" with the header id, later children send "sbj2" with the header id and the
        // child id as subgroupid. The other extras are fixed: Pageno "1", PageSize "60", and
        // zeros, "false" or empty strings elsewhere.
        mDrawerlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Group")) {
                    Intent intent = new Intent(MainActivity.this, ProductItems.class);
                    intent.putExtra("requestfor", "sbg");
                    intent.putExtra("itemid", "0");
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId().toString());
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    // Currency from the stored currencyid: "1" rupees, "2" usd, "3" euro, "4"
                    // pound; any other id leaves the currency extra unset. Guests get usd.
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    startActivity(intent);
                    finish();
                    mDrawerLayout.closeDrawers();
                }
                else if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Collection")) {
                    Intent intent = new Intent(MainActivity.this, ProductItems.class);
                    intent.putExtra("requestfor", "sbc");
                    intent.putExtra("itemid", "0");
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId().toString());
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    startActivity(intent);
                    mDrawerLayout.closeDrawers();
                }
                else if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Gemstone")) {
                    Intent intent = new Intent(MainActivity.this, ProductItems.class);
                    intent.putExtra("requestfor", "sbgs");
                    intent.putExtra("itemid", "0");
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId().toString());
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    startActivity(intent);
                    finish();
                    mDrawerLayout.closeDrawers();
                }
                else if (childPosition==0) {
                    Intent intent = new Intent(MainActivity.this, ProductItems.class);
                    intent.putExtra("requestfor", "sbj");
                    intent.putExtra("itemid", listDataHeader.get(groupPosition).getId().toString());
                    intent.putExtra("subgroupid", "0");
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    startActivity(intent);
                    finish();
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent intent = new Intent(MainActivity.this, ProductItems.class);
                    intent.putExtra("requestfor", "sbj2");
                    intent.putExtra("itemid", listDataHeader.get(groupPosition).getId().toString());
                    intent.putExtra("subgroupid", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId().toString());
                    intent.putExtra("groupid", "0");
                    intent.putExtra("collectionid", "0");
                    intent.putExtra("Stoneid", "0");
                    intent.putExtra("MinPrice", "0");
                    intent.putExtra("MaxPrice", "0");
                    intent.putExtra("FilterBy", "nto");
                    intent.putExtra("Pageno", "1");
                    intent.putExtra("PageSize", "60");
                    intent.putExtra("instock", "false");
                    intent.putExtra("searchtext", "");
                    intent.putExtra("itemids", "");
                    intent.putExtra("subids", "");
                    intent.putExtra("metalids", "");
                    if (preferences.getString("loginid", null) != null) {
                        if (preferences.getString("currencyid", null).equals("1")) {
                            intent.putExtra("currency", "rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            intent.putExtra("currency", "usd");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            intent.putExtra("currency", "euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            intent.putExtra("currency", "pound");
                        }
                    } else {
                        intent.putExtra("currency", "usd");
                    }
                    startActivity(intent);
                    finish();
                    mDrawerLayout.closeDrawers();
                }
                return false;
            }
        });
        // Only on a fresh start; after a restore the fragment manager brings back the fragment
        // that was in the frame, so no second one is added.
        if (savedInstanceState == null) {
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        }
        // Counts are requested only when online and signed in; guests keep the badges as the
        // layout defines them.
        if (hasConnection()) {
            if (preferences.getString("loginid", null) != null) {
                StringRequest stringRequestCartwish = new StringRequest(Request.Method.POST, "https://www.store-host.example/webservice/cartcount.aspx?",
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null) {
                                    Log.d("response:::::::::", response);
                                    try {
                                        if (response.contains("<!DOCTYPE html>")) {
                                        } else {
                                            // Cartcount and Wishcount arrive as strings, are
                                            // stored first and then read back for the badges: "3"
                                            // shows the badge with 3, "0" hides it.
                                            JSONObject jsonObject = new JSONObject(response);

                                            editor.putString("cartcount", jsonObject.getString("Cartcount"));
                                            editor.putString("wishcount", jsonObject.getString("Wishcount"));
                                            editor.commit();
                                            if (Integer.parseInt(preferences.getString("cartcount", null)) > 0) {
                                                mCOunter1.setText(preferences.getString("cartcount", null));
                                                mCOunter1.setVisibility(View.VISIBLE);
                                            } else {
                                                mCOunter1.setVisibility(View.GONE);
                                            }
                                            if (Integer.parseInt(preferences.getString("wishcount", null)) > 0) {
                                                mCOunter2.setText(preferences.getString("wishcount", null));
                                                mCOunter2.setVisibility(View.VISIBLE);
                                            } else {
                                                mCOunter2.setVisibility(View.GONE);
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        if (preferences.getString("loginid", null) != null) {
                            params.put("userid", preferences.getString("loginid", null));
                            params.put("orderid", preferences.getString("OrderId", null));


                            if (preferences.getString("currencyid", null).equals("1")) {

                                params.put("currencyname", "rupees");
                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                params.put("currencyname", "usd");
                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                params.put("currencyname", "euro");
                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                params.put("currencyname", "pound");
                            }
                        }
                        Log.d("params.:::::", "" + params);
                        return params;
                    }
                };
                stringRequestCartwish.setShouldCache(false);
                int socketTimeoutwish = 50000;
                RetryPolicy policywish = new DefaultRetryPolicy(socketTimeoutwish, 1, 1.0f);
                stringRequestCartwish.setRetryPolicy(policywish);
                Controller.getInstance().addToRequestQueue(stringRequestCartwish);
            }
        }
    }
    /**
     * Replaces the action bar content with the custom layout on a white background and wires its
     * two buttons: the left one toggles the drawer, the right one opens search for signed-in users
     * and the login fragment for guests.
     */
    public void customtoolbarmain() {

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout);
        getSupportActionBar().setBackgroundDrawable(new
                ColorDrawable(Color.parseColor("#ffffff")));
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);//first get parent toolbar of current action bar
        // Rebuilding the options menu on open and close lets the menu reflect whether the drawer
        // is showing.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.menu,R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ImageButton mImageviewback=(ImageButton)parent.findViewById(R.id.action_bar_back);
        final ImageButton mImageviewforward=(ImageButton)parent.findViewById(R.id.action_bar_forward);
        mImageviewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START and LEFT name the same side in left-to-right layouts, so this opens or
                // closes the one drawer.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        mImageviewforward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid",null)!= null) {
                    Intent intent = new Intent(MainActivity.this, customsearchview.class);
                    startActivity(intent);
                }
                else
                {
                    // Guest path: with loginid null and the extra already removed, navItemIndex 4
                    // makes loadHomeFragment show the login fragment and mark the account icon.
                    navItemIndex=4;
                    loadHomeFragment();

                }
            }
        });
    }
    /**
     * Picks the fragment to show. A "wichyoutarego" extra means the account screen, or login
     * for guests, the first time. Otherwise navItemIndex decides: 0 home, 4 account or login,
     * 6 custom request. Any other value changes nothing and logs an error.
     */
    public  void loadHomeFragment() {
        // Cancels this app's notification with id 0, if one is shown, every time a screen is
        // picked.
        NotificationManager nm = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(0);
        // The extra is taken off the launching intent once read, so a later call, such as from a
        // back press, follows navItemIndex.
        String whereToGo  = getIntent().getStringExtra("wichyoutarego");
        getIntent().removeExtra("wichyoutarego");
        // Local, separate from the field of the same name; it serves only the null check at the
        // end.
        Fragment fragment = null;

        // Both branches set navItemIndex to 4, so a back press from either screen goes to home.
        if (whereToGo!=null){
            if (preferences.getString("loginid",null)!= null){
                navItemIndex=4;
                CURRENT_TAG = TAG_HOME;
                fragment = new FragmentMyAccount();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
                mDrawerLayout.closeDrawers();
                honeicon.setImageResource(R.mipmap.home);
                recenticon.setImageResource(R.mipmap.recent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.activeaccount);
                Log.d("reach","ddddddddddd");
            }else{
                navItemIndex=4;
                CURRENT_TAG = TAG_HOME;
                fragment = new LoginFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
                mDrawerLayout.closeDrawers();
                honeicon.setImageResource(R.mipmap.home);
                recenticon.setImageResource(R.mipmap.recent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.activeaccount);
                Log.d("reach","ddddddddddd");
            }
        }else{

        // Example: a back press from the account screen sets 0 before calling here, which loads
        // home and marks the home icon. Case 6 swaps the fragment but leaves the tab icons as they
        // were.
        switch (navItemIndex) {
            case 0:
                Log.d("reach","ddddddddddd");
                navItemIndex=0;
                CURRENT_TAG = TAG_HOME;
                fragment = new HOMEFRAGMENT();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
                mDrawerLayout.closeDrawers();
                honeicon.setImageResource(R.mipmap.homeactive);
                recenticon.setImageResource(R.mipmap.recent);
                wishlisticon.setImageResource(R.mipmap.wishlist);
                carticon.setImageResource(R.mipmap.cart);
                accicon.setImageResource(R.mipmap.account);
                Log.d("reach","ddddddddddd");
                break;
            case 4:
                Log.d("reach","ddddddddddd");
                if (preferences.getString("loginid",null)!= null){
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new FragmentMyAccount();
                    FragmentTransaction fragmentTransaction1= getSupportFragmentManager().beginTransaction();
                    fragmentTransaction1.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction1.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.activeaccount);
                    Log.d("reach","ddddddddddd");
                }
                else
                {
                    navItemIndex=4;
                    CURRENT_TAG = TAG_HOME;
                    fragment = new LoginFragment();
                    FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.frame, fragment, CURRENT_TAG);
                    fragmentTransaction2.commitAllowingStateLoss();
                    mDrawerLayout.closeDrawers();
                    honeicon.setImageResource(R.mipmap.home);
                    recenticon.setImageResource(R.mipmap.recent);
                    wishlisticon.setImageResource(R.mipmap.wishlist);
                    carticon.setImageResource(R.mipmap.cart);
                    accicon.setImageResource(R.mipmap.activeaccount);
                    Log.d("reach","ddddddddddd");
                }
                break;
            case 6:
                 Log.d("reach","ddddddddddd");
                navItemIndex=6;
                CURRENT_TAG = TAG_HOME;
                fragment = new CustomJewelleryrequest();
                Log.d("reach","ddddddddddd");
                FragmentTransaction fragmentTransaction3 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction3.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction3.commitAllowingStateLoss();
                mDrawerLayout.closeDrawers();
                break;


        }
        // Reached only on the switch path; null here means navItemIndex was not 0, 4 or 6, for
        // example 9 after the privacy item, and the frame keeps its current fragment.
        if (fragment == null) {
            Log.e("MainActivity", "Error in creating fragment");
        }
        }
    }
    /**
     * True only when an active network exists and reports both connected and available; with no
     * active network the info is null and the result is false.
     */
    public boolean hasConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = conMgr.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected() && activeInfo.isAvailable()) {
            return true;
        }
        return false;
    }
    /**
     * Three steps, the first that applies wins: an open drawer is closed; any screen other than
     * home, by navItemIndex, goes back to home; on home an exit prompt is shown. The default back
     * behaviour is not called on any path.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
            return;
        }

        if (navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
            return;
        }


        {
            final Dialog mDIalog = new Dialog(MainActivity.this);
            mDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDIalog.setContentView(R.layout.customdialogforremovelogout);
            mDIalog.show();
            TextView texttitle = (TextView) mDIalog.findViewById(R.id.texttitle);
            TextView msgtext = (TextView) mDIalog.findViewById(R.id.msgtext);
            Button Cancel = (Button) mDIalog.findViewById(R.id.Cancel);
            Button Ok = (Button) mDIalog.findViewById(R.id.Ok);
            texttitle.setText("Exit Confirmation");
            msgtext.setText("Are you sure you want to exit ?");

            // Cancel only closes the prompt, leaving the user on the home screen.
            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDIalog.dismiss();
                }
            });
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming clears the homepage marker and, on JELLY_BEAN and later, finishes
                    // this activity along with those below it in the task that share its affinity;
                    // on older releases the prompt just closes.
                    editor.putString("homepage",null);
                    editor.commit();
                    mDIalog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                    }
                }
            });
        }

    }
    /**
     * True only when write storage, read storage and camera are all granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for write storage, camera and read storage together under PERMISSION_REQUEST_CODE; the
     * answers come back to onRequestPermissionsResult in that same order.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA,READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * grantResults follows the order of the request, so index 0 is write storage and index 1
     * camera. If either is refused and the system would still explain the write storage need, a
     * dialog explains it and OK asks again; after a permanent refusal no rationale is offered and
     * nothing more happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storageAccepted && cameraAccepted){}
                    else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA,READ_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        }
                                );
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * Plain two-button alert; Cancel has no listener, so it only closes the alert.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    private class MyWebChromeClient extends WebChromeClient {
        Context context;
        public MyWebChromeClient(Context context) {
            super();
            this.context = context;
        }
    }

    /**
     * Posts an empty body to the version service and compares the reply's "version" with this
     * package's versionName as plain strings, so any difference, higher or lower, shows the
     * upgrade prompt. For example installed "2.1" against server "2.10" prompts, while equal
     * strings do nothing. JSON and package lookup errors are logged and the prompt is skipped.
     */
    public void updateapp(){
        final  ProgressDialog pDialog1=new ProgressDialog(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.store-host.example/webservice//updateversion.aspx?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if(response != null)
                        {
                            Log.d("response:::::::::",""+response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                String version = pInfo.versionName;

                                if (!version.equals(jsonObject.getString("version"))){
                                    showAlertDialog();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog1.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        stringRequest.setShouldCache(false);
        // 500000 ms with one retry at multiplier 1.0: up to 500 seconds for the first attempt and
        // 1000 for the retry.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        Controller.getInstance().addToRequestQueue(stringRequest);

    }
    private void showAlertDialog() {
        // A prompt still open from an earlier resume is kept rather than stacked.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The prompt cannot be cancelled and has a single button, which opens the app's store
        // listing through a view intent. Alert buttons close their dialog when clicked, so a later
        // resume shows the prompt again while the versions still differ.
        alertDialogBuilder.setMessage("There is a newer version of Sparkle Shop available.")
                .setCancelable(false)
                .setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent  intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.DalteNo"));
                        startActivity(intent);
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Kept so the isShowing check at the top of this method can find it on the next call.
        upgradeDialog = alertDialog;
        alertDialog.setTitle("Sparkle Shop");
        // show it
        alertDialog.show();
    }

    /**
     * Runs after onCreate on every start and on every return to this screen. It checks the version
     * when online, then, for signed-in users, refreshes the cart and wishlist badges with the same
     * request and parsing that onCreate uses.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasConnection()){
            updateapp();
        }
        if (preferences.getString("loginid",null)!= null) {
         if(mCOunter1 != null) {
             StringRequest stringRequestCartwish = new StringRequest(Request.Method.POST, "https://www.store-host.example/webservice/cartcount.aspx?",
                     new com.android.volley.Response.Listener<String>() {
                         @Override
                         public void onResponse(String response) {
                             if (response != null) {
                                 Log.d("response:::::::::", response);
                                 try {
                                     if (response.contains("<!DOCTYPE html>")) {
                                     } else {
                                         JSONObject jsonObject = new JSONObject(response);

                                         // Stored before the badges are set, so the values read
                                         // back below are the ones just received.
                                         editor.putString("cartcount", jsonObject.getString("Cartcount"));
                                         editor.putString("wishcount", jsonObject.getString("Wishcount"));
                                         editor.commit();
                                         if (Integer.parseInt(preferences.getString("cartcount", null)) > 0) {
                                             mCOunter1.setText(preferences.getString("cartcount", null));
                                             mCOunter1.setVisibility(View.VISIBLE);
                                         } else {
                                             mCOunter1.setVisibility(View.GONE);
                                         }
                                         if (mCOunter2 != null) {
                                             if (Integer.parseInt(preferences.getString("wishcount", null)) > 0) {
                                                 mCOunter2.setText(preferences.getString("wishcount", null));
                                                 mCOunter2.setVisibility(View.VISIBLE);
                                             } else {
                                                 mCOunter2.setVisibility(View.GONE);
                                             }
                                         }

                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                     },
                     new com.android.volley.Response.ErrorListener() {
                         @Override
                         public void onErrorResponse(VolleyError error) {
                             error.printStackTrace();
                         }
                     }) {
                 @Override
                 protected Map<String, String> getParams() {
                     Map<String, String> params = new HashMap<>();
                     if (preferences.getString("loginid", null) != null) {
                         params.put("userid", preferences.getString("loginid", null));
                         params.put("orderid", preferences.getString("OrderId", null));
                         if (preferences.getString("currencyid", null).equals("1")) {

                             params.put("currencyname", "rupees");
                         } else if (preferences.getString("currencyid", null).equals("2")) {
                             params.put("currencyname", "usd");
                         } else if (preferences.getString("currencyid", null).equals("3")) {
                             params.put("currencyname", "euro");
                         } else if (preferences.getString("currencyid", null).equals("4")) {
                             params.put("currencyname", "pound");
                         }}
                         Log.d("params.:::::", "" + params);
                         return params;
                     }
                 };
                 stringRequestCartwish.setShouldCache(false);
                 int socketTimeoutwish = 50000;
                 RetryPolicy policywish = new DefaultRetryPolicy(socketTimeoutwish, 1, 1.0f);
                 stringRequestCartwish.setRetryPolicy(policywish);
                 Controller.getInstance().addToRequestQueue(stringRequestCartwish);

         } }
    }

    public void showchatlog(){

    }


}
