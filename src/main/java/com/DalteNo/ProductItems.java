/*
 * Shows a paged grid of products picked by the intent extras. It gets them by posting those extras
 * as form fields to the product list service through the Volley queue of Controller.
 * getProductItems reads the activity's request fields, appends each parsed product to the static
 * mArrayListModel, stores the total and the filter choices from the reply, and rebuilds the grid
 * adapter. The filter dialog, the sort sheet and the scroll listener rewrite those fields and then
 * call it again: filter and sort reset Pageno and clear the list, while scrolling to the end
 * raises Pageno and appends. A drawer menu built from a separate menu reply relaunches this
 * activity with fresh extras or opens other screens. Default shared preferences hold the login id,
 * order id, currency id and the cart and wish counts that gate and label most actions.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields are the query for the next getProductItems call, since its getParams reads
 * them only when Volley sends the request. Each listener below rewrites some of them and then
 * calls getProductItems. A handler that changes a filter without resetting Pageno, index and
 * mArrayListModel would append the new results after the old ones at the old page number.
 */
public class ProductItems extends AppCompatActivity {
    LinearLayout filterlayoutsort;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * getProductItems posts to this endpoint. All parameters travel in the form body built by
     * getParams, so the trailing "?" carries no query of its own.
     */
    private String URL_PRODUCT_LIST = "https://www.storefront.example/webservice/productlist.aspx?";
    private int offSet = 0;
    /**
     * The field is static, so it is shared by every instance of this class. It is replaced by a
     * new adapter over the whole of mArrayListModel after each reply that yields at least one
     * product.
     */
    static ProductItemsAdapter adapter;
    Button mButtonclear, mButtonSUbmit, mButtonmyaccount, mButtonwishlist;
    LinearLayout mLInearLayoutprice, mLinearLayoutshopbytype, mLinearLayoutshopbysubgroup, mLinearLayoutshopbymetal, mLinearLayoutpricelayout;
    ListView shopebytypelisview, shopebysubgrouplistview, shopebymetallistview, mListView;
    EditText mEditTextminprice, mEditTextmaxprice;
    ShopeByType shopeByTypeAdater;
    LinearLayout mLinearLayoutbackkey, mLinearLayoutviewall, mLinearlayoutsortlay, mLinearlayoutfilterlay;
    GridView mGridVIew;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ExpandableListView mDrawerlist;
    ExpandableListAdapter listAdapter;
    LinearLayout mLinearLayouthomelay, mLinearLayoutaccountlay, wishlistlay, mycartlay, recenticonlay;
    HashMap<MenuHeader, ArrayList<MenuChildModel>> listDataChild;
    ArrayList<MenuHeader> listDataHeader;
    ArrayList<MenuChildModel> listsubmenu1;
    CounterInterface counterInterface;
    ImageView mImageVIewchange,relativechat;
    /**
     * This is the grid position restored by setSelection after each load. Filter, sort and clear
     * set it to 0. Paging sets it to one past the last visible item, so after a page of 60 is
     * added the grid opens at item 60, the first item of the new page.
     */
    int index = 0;
    /**
     * When true the grid shows two columns, and when false it shows one. getProductItems reads it
     * each time it rebuilds the adapter, so the chosen layout survives a reload.
     */
    boolean viewchk = true;
    /**
     * This static list accumulates products across pages. Every filter, sort or clear action
     * empties it before reloading, and the scroll listener compares its size with totalsize to
     * decide whether another page exists.
     */
    static ArrayList<ProductModel> mArrayListModel;
    /**
     * Each reply replaces these three lists with new list objects whose rows all start unticked.
     * The filter dialog wraps whichever list is current when it opens, and re-ticks rows from the
     * id strings itemids, subids and metalids.
     */
    ArrayList<Filtertyperowitems> mArrayListShopByType = new ArrayList<Filtertyperowitems>(), mArrayListsubgroup = new ArrayList<Filtertyperowitems>(), mArrayListmetallist = new ArrayList<Filtertyperowitems>();
    TextView noproducts, mCOunter1, mCOunter2, pleaseloginsignuptxt;
    //parameters
    String requestfor, itemid, subgroupid, groupid, collectionid, Stoneid, MinPrice, MaxPrice, FilterBy, Pageno, PageSize, instock, searchtext;
    /**
     * itemids, subids and metalids hold comma-separated ids of the ticked filter rows, with ""
     * meaning none is ticked. The adapters at the end of the class rebuild them on every tick, and
     * getProductItems sends them as they are.
     */
    String itemids, subids, metalids, currency;
    Typeface typeface;
    /**
     * These hold the price range reported by the last reply. pricemaxvalue prefills the maximum
     * price box when no price filter is set, and it is shortened in place when that happens.
     */
    String priceminvalue = "", pricemaxvalue = "";
    String metal = "";
    String shopbysubgroup = "";
    String shopbytype = "";
    /**
     * This holds TotalRecords from the last reply. Paging stops once mArrayListModel holds at
     * least this many products; at 0, which holds before any reply arrives, no further page is
     * requested.
     */
    int totalsize = 0;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ProductItems.this, MainActivity.class);
        intent.putExtra("homeposition", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productitems);

        // Removes any notification posted with id 0 as soon as this screen opens.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(0);

        // The view with the filter id is stored as relativechat, and its click opens the chat
        // dialog set up below. Its listener is replaced when the drawer's Live Chat entry is
        // chosen.
        relativechat = (ImageView)findViewById(R.id.filter);
        filterlayoutsort = (LinearLayout)findViewById(R.id.filterlayoutsort);
        pleaseloginsignuptxt = (TextView) findViewById(R.id.pleaseloginsignuptxt);
        mCOunter1 = (TextView) findViewById(R.id.counter1);
        mCOunter2 = (TextView) findViewById(R.id.counter2);
        recenticonlay = (LinearLayout) findViewById(R.id.recentlay);
        mImageVIewchange = (ImageView) findViewById(R.id.viewchange);
        mycartlay = (LinearLayout) findViewById(R.id.mycartlay);
        mLinearLayouthomelay = (LinearLayout) findViewById(R.id.homelay);
        mLinearLayoutaccountlay = (LinearLayout) findViewById(R.id.accountlay);
        wishlistlay = (LinearLayout) findViewById(R.id.wishlistlay);
        mArrayListModel = new ArrayList<ProductModel>();
        noproducts = (TextView) findViewById(R.id.noproducts);
        // This font is loaded once and applied to the sort sheet's titles each time the sheet
        // opens.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        preferences = PreferenceManager.getDefaultSharedPreferences(ProductItems.this);
        editor = preferences.edit();
        mDrawerlist = (ExpandableListView) findViewById(R.id.drawerList);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mGridVIew = (GridView) findViewById(R.id.gridView);
        // The grid stays hidden until a reply yields at least one product. An empty reply shows
        // the noproducts text instead.
        mGridVIew.setVisibility(GridView.GONE);


        // The fields of this listener survive between clicks, so ringProgressDialog still refers
        // to the last spinner shown. Each click builds a new full-screen translucent dialog
        // holding a toolbar, a web view and a no-connection panel.
        relativechat.setOnClickListener(new View.OnClickListener() {
            Dialog ringProgressDialog;

            Toolbar bardialog;
            ImageButton mImageviewback;
            WebView wv;
            Handler updateBarHandler;
            ProgressDialog barProgressDialog;
            RelativeLayout daaaaa;
            LinearLayout noproductfound;

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_chat_call);

                bardialog = (Toolbar) dialog.findViewById(R.id.toolbar);
                wv = (WebView) dialog.findViewById(R.id.webview1);
                mImageviewback = (ImageButton) bardialog.findViewById(R.id.action_bar_back);
                ImageView closeim = (ImageView) dialog.findViewById(R.id.close);
                daaaaa = (RelativeLayout) dialog.findViewById(R.id.dataaaaa);
                noproductfound = (LinearLayout) dialog.findViewById(R.id.noproductfound);
                // The toolbar back button closes only the chat dialog and leaves the activity as
                // it was.
                mImageviewback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Links followed inside the chat page load in the same web view rather than in
                // another app, because this method loads the URL itself and returns true. Each
                // followed link first dismisses any earlier spinner, then shows a new centred
                // spinner dialog with the animated image.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        if (ringProgressDialog != null) {
                            ringProgressDialog.dismiss();
                        }
                        ringProgressDialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
                        ringProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ringProgressDialog.setContentView(R.layout.customprogressbarex);
                        Window window1 = ringProgressDialog.getWindow();
                        WindowManager.LayoutParams wlp = window1.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window1.setAttributes(wlp);
                        ringProgressDialog.show();
                        GifImageView gifImageView = (GifImageView) ringProgressDialog.findViewById(R.id.GifImageView);
                        gifImageView.setGifImageResource(R.drawable.f);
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


                // Online, the chat page loads, the content area shows and the toolbar is hidden.
                // Offline, the views are switched to the no-connection state, but dialog.show is
                // reached only in the online branch, so the user sees just the toast.
                if (hasConnection()) {

                    wv.loadUrl("https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573");
                    daaaaa.setVisibility(RelativeLayout.VISIBLE);
                    noproductfound.setVisibility(LinearLayout.GONE);
                    bardialog.setVisibility(Toolbar.GONE);
                    updateBarHandler = new Handler();
                    // After ten seconds this thread closes the last spinner dialog, from a
                    // background thread; a later spinner closes when its page has loaded.
                    Thread splashTread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                int waited = 0;
                                // wait before hiding the loading dialog
                                while (waited < 10000) {
                                    // This runs a single pass: one sleep of 10000 ms makes waited
                                    // equal 10000, which ends the loop.
                                    sleep(10000);
                                    waited += 10000;
                                }
                            } catch (Exception e) {

                            } finally {
                                if (ringProgressDialog != null) {
                                    ringProgressDialog.dismiss();
                                }
                            }
                        }
                    };
                    splashTread.start();
                    wv.getSettings().setJavaScriptEnabled(true);
                    closeim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Back presses do not close the chat dialog, so the only ways out are the
                    // toolbar back button and the close image.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    Toast.makeText(ProductItems.this, "No internet connection", Toast.LENGTH_LONG).show();
                    noproductfound.setVisibility(LinearLayout.VISIBLE);
                    bardialog.setVisibility(Toolbar.VISIBLE);
                    daaaaa.setVisibility(RelativeLayout.GONE);
                }

            }
        });


        // The String extras are copied into the request fields. The filter dialog and sort sheet
        // call equals on itemids, subids, metalids, MinPrice, FilterBy and instock, so every
        // launcher must supply those extras, as the drawer handlers below do with their defaults.
        requestfor = getIntent().getStringExtra("requestfor");
        itemid = getIntent().getStringExtra("itemid");
        subgroupid = getIntent().getStringExtra("subgroupid");
        groupid = getIntent().getStringExtra("groupid");
        collectionid = getIntent().getStringExtra("collectionid");
        Stoneid = getIntent().getStringExtra("Stoneid");
        MinPrice = getIntent().getStringExtra("MinPrice");
        MaxPrice = getIntent().getStringExtra("MaxPrice");
        FilterBy = getIntent().getStringExtra("FilterBy");
        Pageno = getIntent().getStringExtra("Pageno");
        PageSize = getIntent().getStringExtra("PageSize");
        instock = getIntent().getStringExtra("instock");
        searchtext = getIntent().getStringExtra("searchtext");
        itemids = getIntent().getStringExtra("itemids");
        subids = getIntent().getStringExtra("subids");
        metalids = getIntent().getStringExtra("metalids");
        currency = getIntent().getStringExtra("currency");

        mLinearLayoutviewall = (LinearLayout) findViewById(R.id.viewall);
        mLinearlayoutsortlay = (LinearLayout) findViewById(R.id.sortlay);
        mLinearlayoutfilterlay = (LinearLayout) findViewById(R.id.filterbutton);
        // commit writes the homepage value synchronously before the rest of setup continues.
        editor.putString("homepage", "propage");
        editor.commit();
        // ProductItemsAdapter gets this callback. Each call reads the stored count, adds one,
        // shows it on the badge and saves it, so a wishcount of "3" becomes 4. The stored value
        // must already be an integer string; the cart count reply in customtoolbarmain writes both
        // counts.
        counterInterface = new CounterInterface() {

            @Override
            public void wishlistcounter(String data) {
                int wishcount = Integer.parseInt(preferences.getString("wishcount", null)) + 1;
                mCOunter2.setText("" + wishcount);
                mCOunter2.setVisibility(TextView.VISIBLE);
                editor.putString("wishcount", "" + wishcount);
                editor.commit();
            }

            @Override
            public void cartlistcounter(String data) {
                int cartcount = Integer.parseInt(preferences.getString("cartcount", null)) + 1;
                mCOunter1.setText("" + cartcount);
                mCOunter1.setVisibility(TextView.VISIBLE);
                editor.putString("cartcount", "" + cartcount);
                editor.commit();
            }
        };

        // The home button behaves like back: it opens MainActivity at homeposition 0 and finishes
        // this screen.
        mLinearLayouthomelay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductItems.this, MainActivity.class);
                intent.putExtra("homeposition", 0);
                startActivity(intent);
                finish();
            }
        });
        // Both branches do the same thing, so the account button opens MainActivity at
        // homeposition 4 whether or not a login id is stored.
        mLinearLayoutaccountlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // A logged-in user opens AddToCart with classname gallerypage, and this activity stays
        // under it, so back returns here. A guest is sent to MainActivity at homeposition 4, and
        // this activity finishes.
        mycartlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    Intent intent = new Intent(ProductItems.this, AddToCart.class);
                    intent.putExtra("classname", "gallerypage");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // This follows the cart pattern: logged in, WishList opens over this screen with classname
        // gallerypage; otherwise MainActivity opens at homeposition 4 and this screen finishes.
        wishlistlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    Intent intent = new Intent(ProductItems.this, WishList.class);
                    intent.putExtra("classname", "gallerypage");
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Unlike the cart and wish list buttons, this one finishes the activity in both branches.
        // The guest branch starts MainActivity without a homeposition extra.
        recenticonlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    Intent intent = new Intent(ProductItems.this, RecentView.class);
                    startActivity(intent);
                    finish();
                } else {

                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // A stored login id decides what the user can use. Logged in, the layout toggle, sort and
        // filter controls show. Guests see only the prompt text, and the scroll listener's paging
        // check also requires a login id.
        if (preferences.getString("loginid", null) != null) {
            mLinearLayoutviewall.setVisibility(LinearLayout.VISIBLE);
            mLinearlayoutsortlay.setVisibility(LinearLayout.VISIBLE);
            mLinearlayoutfilterlay.setVisibility(LinearLayout.VISIBLE);
            pleaseloginsignuptxt.setVisibility(TextView.GONE);
        } else {
            mLinearLayoutviewall.setVisibility(LinearLayout.GONE);
            mLinearlayoutsortlay.setVisibility(LinearLayout.GONE);
            mLinearlayoutfilterlay.setVisibility(LinearLayout.GONE);
            pleaseloginsignuptxt.setVisibility(TextView.VISIBLE);
        }
        // The sign-in prompt leads to MainActivity at homeposition 4 and closes this screen.
        pleaseloginsignuptxt.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductItems.this, MainActivity.class);
                intent.putExtra("homeposition", 4);
                startActivity(intent);
                finish();
            }
        });

        // Each tap builds a new full-screen filter dialog and points the shared button, layout,
        // list and edit-text fields at that dialog's views. The tab handlers below use those
        // fields, so they always act on the latest dialog.
        mLinearlayoutfilterlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog mDialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.filter2);
                Window window3 = mDialog.getWindow();
                final WindowManager.LayoutParams wlp = window3.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window3.setAttributes(wlp);
                mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                mDialog.show();

                mButtonclear = (Button) mDialog.findViewById(R.id.clear);
                mLinearLayoutbackkey = (LinearLayout) mDialog.findViewById(R.id.backkey);
                mLInearLayoutprice = (LinearLayout) mDialog.findViewById(R.id.price);
                mLinearLayoutshopbytype = (LinearLayout) mDialog.findViewById(R.id.shopbytype);
                mLinearLayoutshopbysubgroup = (LinearLayout) mDialog.findViewById(R.id.SHOPBYSUBGROUP);
                mLinearLayoutpricelayout = (LinearLayout) mDialog.findViewById(R.id.pricelayout);
                mLinearLayoutshopbymetal = (LinearLayout) mDialog.findViewById(R.id.shopbymetal);
                shopebytypelisview = (ListView) mDialog.findViewById(R.id.shopebytypelisview);
                shopebysubgrouplistview = (ListView) mDialog.findViewById(R.id.shopebysubgrouplistview);
                mButtonSUbmit = (Button) mDialog.findViewById(R.id.submit);
                shopebymetallistview = (ListView) mDialog.findViewById(R.id.shopebymetallistview);
                mEditTextminprice = (EditText) mDialog.findViewById(R.id.editTextLowPrice);
                mEditTextmaxprice = (EditText) mDialog.findViewById(R.id.editTextHighPrice);
                // The keyboard is hidden as the dialog opens, so the price boxes don't raise it.
                hideKeyboard(ProductItems.this);

                // Each of the four tab handlers gives its own tab the active background and greys
                // the other three with #e7e7e7. It shows only its own panel: the price boxes or
                // one of the three lists.
                mLInearLayoutprice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLInearLayoutprice.setBackgroundResource(R.drawable.activetab);
                        mLinearLayoutshopbysubgroup.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutshopbytype.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutshopbymetal.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutpricelayout.setVisibility(LinearLayout.VISIBLE);
                        shopebytypelisview.setVisibility(ListView.GONE);
                        shopebysubgrouplistview.setVisibility(ListView.GONE);
                        shopebymetallistview.setVisibility(ListView.GONE);
                    }
                });
                mLinearLayoutshopbytype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLinearLayoutshopbytype.setBackgroundResource(R.drawable.activetab);
                        mLinearLayoutshopbysubgroup.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLInearLayoutprice.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutshopbymetal.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutpricelayout.setVisibility(LinearLayout.GONE);
                        shopebytypelisview.setVisibility(ListView.VISIBLE);
                        shopebysubgrouplistview.setVisibility(ListView.GONE);
                        shopebymetallistview.setVisibility(ListView.GONE);
                    }
                });
                mLinearLayoutshopbysubgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLinearLayoutshopbysubgroup.setBackgroundResource(R.drawable.activetab);
                        mLinearLayoutshopbymetal.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLInearLayoutprice.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutshopbytype.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutpricelayout.setVisibility(LinearLayout.GONE);
                        shopebytypelisview.setVisibility(ListView.GONE);
                        shopebysubgrouplistview.setVisibility(ListView.VISIBLE);
                        shopebymetallistview.setVisibility(ListView.GONE);
                    }
                });
                mLinearLayoutshopbymetal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLinearLayoutshopbymetal.setBackgroundResource(R.drawable.activetab);
                        mLinearLayoutshopbysubgroup.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLInearLayoutprice.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutshopbytype.setBackgroundColor(Color.parseColor("#e7e7e7"));
                        mLinearLayoutpricelayout.setVisibility(LinearLayout.GONE);
                        shopebysubgrouplistview.setVisibility(ListView.GONE);
                        shopebytypelisview.setVisibility(ListView.GONE);
                        shopebymetallistview.setVisibility(ListView.VISIBLE);
                    }
                });
                // The adapter wraps the list object current at this moment. Rows whose id matches
                // an entry of itemids, compared ignoring case, are replaced by copies with state
                // true. For example, itemids "4,9" ticks the rows with ids 4 and 9, and unknown
                // ids are skipped.
                final ShopeByType shopeByType = new ShopeByType(ProductItems.this, mArrayListShopByType);

                if (!itemids.equals("")) {
                    String[] split = itemids.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < mArrayListShopByType.size(); j++) {
                            if (split[i].equalsIgnoreCase(mArrayListShopByType.get(j).getId())) {
                                Filtertyperowitems si = new Filtertyperowitems();
                                si.setName(mArrayListShopByType.get(j).getName());
                                si.setId(mArrayListShopByType.get(j).getId());
                                si.setState(true);
                                mArrayListShopByType.set(j, si);
                                shopeByType.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // The adapter is attached only after the pre-ticking, so the list first draws with
                // the stored selection.
                shopebytypelisview.setAdapter(shopeByType);

                // The subgroup list is pre-ticked the same way from subids.
                final SubGroup subGroup = new SubGroup(ProductItems.this, mArrayListsubgroup);

                //check for selected sub groups
                if (!subids.equals("")) {
                    String[] split = subids.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < mArrayListsubgroup.size(); j++) {
                            if (split[i].equalsIgnoreCase(mArrayListsubgroup.get(j).getId())) {
                                Filtertyperowitems si = new Filtertyperowitems();
                                si.setName(mArrayListsubgroup.get(j).getName());
                                si.setId(mArrayListsubgroup.get(j).getId());
                                si.setState(true);
                                mArrayListsubgroup.set(j, si);
                                subGroup.notifyDataSetChanged();
                            }
                        }
                    }
                }
                shopebysubgrouplistview.setAdapter(subGroup);
                // The metal list is pre-ticked from metalids by the same matching.
                final MetalList metalList = new MetalList(ProductItems.this, mArrayListmetallist);
                //check for selected metals
                if (!metalids.equals("")) {
                    String[] split = metalids.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < mArrayListmetallist.size(); j++) {
                            if (split[i].equalsIgnoreCase(mArrayListmetallist.get(j).getId())) {
                                Filtertyperowitems si = new Filtertyperowitems();
                                si.setName(mArrayListmetallist.get(j).getName());
                                si.setId(mArrayListmetallist.get(j).getId());
                                si.setState(true);
                                mArrayListmetallist.set(j, si);
                                subGroup.notifyDataSetChanged();
                            }
                        }
                    }
                }
                shopebymetallistview.setAdapter(metalList);

                // Submit reads the two price boxes as typed, so an empty box is sent as an empty
                // string. Ticked ids need no reading here, because the adapters already wrote them
                // into itemids, subids and metalids on each tick. The list is cleared and page 1
                // is requested.
                mButtonSUbmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        MinPrice = mEditTextminprice.getText().toString();
                        MaxPrice = mEditTextmaxprice.getText().toString();
                        index = 0;
                        Pageno = "1";
                        mArrayListModel.clear();
                        getProductItems();

                    }
                });

                // A MinPrice of "0" means no price filter is set. The min box then shows 0, and
                // the max box shows the server's maximum price from the last reply. Otherwise both
                // boxes show the last submitted values.
                if (MinPrice.equalsIgnoreCase("0")) {
                    mEditTextminprice.setText("0");
                    // The substring drops the dot and the fraction whenever the value contains a
                    // dot, so "1250.00" and "1250.5" both become "1250".
                    if (pricemaxvalue.contains(".")) {
                        pricemaxvalue = pricemaxvalue.substring(0, pricemaxvalue.indexOf("."));
                    }
                    mEditTextmaxprice.setText(pricemaxvalue);
                } else {
                    mEditTextminprice.setText(MinPrice);
                    mEditTextmaxprice.setText(MaxPrice);
                }

                // The back key closes the dialog without reloading. Ticks already made stay in
                // itemids, subids and metalids, because the adapters store them immediately, so
                // they take effect at the next load from any control.
                mLinearLayoutbackkey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mButtonclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clear drops the price range and the ticked types, subgroups and metals,
                        // then reloads from page 1.
                        mDialog.dismiss();
                        // Setting both prices to "0" makes the next filter dialog take the branch
                        // that prefills the server's maximum price.
                        MinPrice = "0";
                        MaxPrice = "0";
                        itemids = "";
                        subids = "";
                        metalids = "";
                        index = 0;
                        Pageno = "1";
                        mArrayListModel.clear();
                        getProductItems();
                    }
                });

            }
        });
        // This only switches the column count and icon on the existing grid; nothing reloads.
        // While viewchk is true it changes to one column and the list icon, and the next tap
        // restores two columns.
        mLinearLayoutviewall.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!viewchk) {
                    viewchk = true;
                    Log.d("valuechk2", "" + viewchk);
                    mGridVIew.setNumColumns(2);
                    mImageVIewchange.setImageResource(R.mipmap.gridview);
                } else {
                    mGridVIew.setNumColumns(1);
                    viewchk = false;
                    Log.d("valuechk3", "" + viewchk);
                    mImageVIewchange.setImageResource(R.mipmap.listview);
                }
            }
        });
        mLinearlayoutsortlay.setOnClickListener(new    View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bottom sheet is built new on each tap. Tapping a row's layout checks its
                // radio button, which in turn fires that button's listener and reloads.
                final BottomSheetDialog dialog = new BottomSheetDialog(ProductItems.this);

                dialog.setContentView(R.layout.sort);
                dialog.show();

                final RadioButton lowtohighradio = (RadioButton) dialog.findViewById(R.id.LH);
                final TextView lhtextview = (TextView) dialog.findViewById(R.id.lhtextview);
                LinearLayout LHLAYOUT = (LinearLayout) dialog.findViewById(R.id.LHLAYOUT);
                final RadioButton hightolowradio = (RadioButton) dialog.findViewById(R.id.HL);
                final TextView pricehightolowtitle = (TextView) dialog.findViewById(R.id.pricehightolowtitle);
                LinearLayout HLLAYOUT = (LinearLayout) dialog.findViewById(R.id.HLLAYOUT);
                final CheckBox NO = (CheckBox) dialog.findViewById(R.id.NO);
                final TextView instocktitle = (TextView) dialog.findViewById(R.id.instocktitle);
                final RadioButton nt0radio = (RadioButton) dialog.findViewById(R.id.ntor);
                final TextView ntotitle = (TextView) dialog.findViewById(R.id.ntotitle);
                LinearLayout newtooldlayout = (LinearLayout) dialog.findViewById(R.id.newtooldlayout);
                final RadioButton otnrradio = (RadioButton) dialog.findViewById(R.id.otnr);
                final TextView oldtonewtitle = (TextView) dialog.findViewById(R.id.oldtonewtitle);
                LinearLayout oldtonewlayout = (LinearLayout) dialog.findViewById(R.id.oldtonewlayout);
                oldtonewtitle.setTypeface(typeface);
                ntotitle.setTypeface(typeface);

                pricehightolowtitle.setTypeface(typeface);
                lhtextview.setTypeface(typeface);
                LHLAYOUT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lowtohighradio.setChecked(true);
                    }
                });
                HLLAYOUT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hightolowradio.setChecked(true);
                    }
                });
                newtooldlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nt0radio.setChecked(true);
                    }
                });
                oldtonewlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otnrradio.setChecked(true);
                    }
                });

                // The current sort choice is pre-checked before any listener is attached below, so
                // these setChecked calls do not trigger a reload. Moving this block after the
                // listeners would make opening the sheet fire a request.
                if (FilterBy.equals("lth")) {
                    lowtohighradio.setChecked(true);
                } else if (FilterBy.equals("htl")) {
                    hightolowradio.setChecked(true);
                } else if (FilterBy.equals("otn")) {
                    otnrradio.setChecked(true);
                } else if (FilterBy.equals("nto")) {
                    nt0radio.setChecked(true);
                } else {
                    lowtohighradio.setChecked(false);
                    lowtohighradio.setChecked(false);
                    otnrradio.setChecked(false);
                    nt0radio.setChecked(false);
                }
                // Only the string "false" (any case) leaves the in-stock box unchecked; any other
                // value checks it. Like the radios, this happens before the listener is attached.
                if (instock.equalsIgnoreCase("false")) {
                    NO.setChecked(false);
                } else {
                    NO.setChecked(true);
                }
                lowtohighradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each sort choice resets index to 0, Pageno to 1 and clears the list so the
                        // new order starts from the top.
                        if (isChecked) {
                            dialog.dismiss();
                            FilterBy = "lth";
                            index = 0;
                            Pageno = "1";
                            mArrayListModel.clear();
                            getProductItems();
                        }
                    }
                });
                // The high-to-low choice stores "htl" and restarts from page 1 like the other sort
                // buttons.
                hightolowradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog.dismiss();
                            index = 0;
                            Pageno = "1";
                            FilterBy = "htl";
                            mArrayListModel.clear();
                            getProductItems();
                        }
                    }
                });
                // The in-stock box reloads on both transitions. It stores instock as the string
                // "true" or "false" and restarts from page 1 with an empty list.
                NO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog.dismiss();
                            instock = "true";
                            index = 0;
                            Pageno = "1";
                            mArrayListModel.clear();
                            getProductItems();
                        } else {
                            dialog.dismiss();
                            instock = "false";
                            index = 0;
                            Pageno = "1";
                            mArrayListModel.clear();
                            getProductItems();
                        }
                    }
                });
                // The new-to-old choice stores "nto", which is also the default every drawer
                // launch passes.
                nt0radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog.dismiss();
                            FilterBy = "nto";
                            index = 0;
                            Pageno = "1";
                            mArrayListModel.clear();
                            getProductItems();
                        }
                    }
                });
                // The old-to-new choice stores "otn" and restarts from page 1.
                otnrradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog.dismiss();
                            index = 0;
                            Pageno = "1";
                            FilterBy = "otn";
                            mArrayListModel.clear();
                            getProductItems();
                        }
                    }
                });

            }
        });
        // This must run after mDrawerLayout has been looked up, because it builds the drawer
        // toggle around it. It also queues the first cart and wish count request.
        customtoolbarmain();
        // When scrolling stops, a logged-in user gets the next page if fewer products are held
        // than totalsize and the last visible position is at least count minus 1. For example, 60
        // products and a total of 150: position 59 ≥ 59, so index becomes 60, Pageno goes from "1"
        // to "2" and PageSize is set to "60".
        mGridVIew.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (preferences.getString("loginid", null) != null) {
                    if (mArrayListModel.size() < totalsize) {
                        int threshold = 1;
                        int count = mGridVIew.getCount();
                        if (scrollState == SCROLL_STATE_IDLE) {

                            // load the next page once the last item is visible
                            if (mGridVIew.getLastVisiblePosition() >= count - threshold) {
                                index = mGridVIew.getLastVisiblePosition();
                                index = index + 1;
                                // Pageno must hold a decimal integer here, because it is parsed
                                // and incremented as an int before being stored back as a string.
                                int page = Integer.parseInt(Pageno) + 1;
                                Pageno = "" + page;
                                PageSize = "60";
                                getProductItems();
                            }

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //Code for menu list
        if (hasConnection()) {

            // The menu request is sent only when a network is active. Its reply fills the drawer
            // from three arrays: TopMenu, MiddleMenu and FooterFixMenu.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://www.storefront.example/webservice/menu.aspx?",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            if (response != null) {
                                Log.d("response:::::::::", response);
                                try {
                                    // A reply containing an HTML doctype is treated as a server
                                    // page, not JSON, and is dropped. The drawer then stays empty
                                    // and listDataHeader keeps its previous value.
                                    if (response.contains("<!DOCTYPE html>")) {
                                        return;
                                    }
                                    // The header list and child map are created anew for each
                                    // reply. Each header object is the key of its own child list,
                                    // so the child click handler finds children by header.
                                    listDataHeader = new ArrayList<MenuHeader>();
                                    listDataChild = new HashMap<MenuHeader, ArrayList<MenuChildModel>>();

                                    JSONObject jsonObject = new JSONObject(response);
                                    //  top menu
                                    JSONArray jsonArray = jsonObject.getJSONArray("TopMenu");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // A new child list per header keeps one header's submenu
                                        // entries from being mixed into another's.
                                        listsubmenu1 = new ArrayList<>();
                                        JSONObject d = jsonArray.getJSONObject(i);
                                        MenuHeader si = new MenuHeader();
                                        si.setId(d.getString("Id"));
                                        si.setName(d.getString("Name"));
                                        si.setImage(d.getString("IconImage48"));
                                        listDataHeader.add(si);
                                        JSONArray jsonArray1 = d.getJSONArray("submenu");

                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            MenuChildModel si1 = new MenuChildModel();
                                            JSONObject d1 = jsonArray1.getJSONObject(j);
                                            si1.setId(d1.getString("Id"));
                                            si1.setName(d1.getString("Name"));
                                            listsubmenu1.add(si1);
                                        }

                                        listDataChild.put(si, listsubmenu1); // Header, Child data

                                    }
                                    // middle menu
                                    JSONArray jsonArray2 = jsonObject.getJSONArray("MiddleMenu");
                                    // Middle menu headers get id "0" and no icon. The child click
                                    // handler routes their children by header name or passes that
                                    // "0" as itemid.
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        listsubmenu1 = new ArrayList<>();

                                        JSONObject d = jsonArray2.getJSONObject(i);
                                        MenuHeader si = new MenuHeader();
                                        si.setId("0");
                                        si.setName(d.getString("Name"));
                                        si.setImage("");

                                        listDataHeader.add(si);

                                        JSONArray jsonArray1 = d.getJSONArray("submenu");

                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            MenuChildModel si1 = new MenuChildModel();
                                            JSONObject d1 = jsonArray1.getJSONObject(j);
                                            si1.setId(d1.getString("Id"));
                                            si1.setName(d1.getString("Name"));
                                            listsubmenu1.add(si1);
                                        }
                                        listDataChild.put(si, listsubmenu1); // Header, Child data
                                    }

                                    // Footer menu
                                    JSONArray jsonArray3 = jsonObject.getJSONArray("FooterFixMenu");
                                    // Footer headers get empty child lists. Taps on them are
                                    // handled by the group click listener, which matches their
                                    // names.
                                    for (int i = 0; i < jsonArray3.length(); i++) {
                                        JSONObject d = jsonArray3.getJSONObject(i);
                                        listsubmenu1 = new ArrayList<>();
                                        MenuHeader si = new MenuHeader();
                                        si.setId("0");
                                        si.setName(d.getString("Name"));
                                        si.setImage("");

                                        listDataHeader.add(si);
                                        listDataChild.put(si, listsubmenu1); // Header, Child data
                                    }
                                    listAdapter = new ExpandableListAdapter(ProductItems.this, listDataHeader, listDataChild);

                                    LayoutInflater li = getLayoutInflater();
                                    // The footer view with the account and wish list buttons is
                                    // added before setAdapter, as ListView required on older
                                    // platform versions. The menu request is sent once per
                                    // onCreate, so one footer is added.
                                    View listFooter = li.inflate(R.layout.expandablefooter, mDrawerlist, false);
                                    LinearLayout mLinearLayoutfooterbuttonlay;
                                    mLinearLayoutfooterbuttonlay = (LinearLayout) listFooter.findViewById(R.id.footer_layout);
                                    mButtonmyaccount = (Button) mLinearLayoutfooterbuttonlay.findViewById(R.id.myaccount);
                                    mButtonwishlist = (Button) mLinearLayoutfooterbuttonlay.findViewById(R.id.wishlistbutton);
                                    mDrawerlist.addFooterView(mLinearLayoutfooterbuttonlay);
                                    mDrawerlist.setChildDivider(getResources().getDrawable(R.color.white));
                                    mDrawerlist.setDivider(getResources().getDrawable(R.color.white));
                                    // setting list adapter
                                    mDrawerlist.setAdapter(listAdapter);
                                    mDrawerlist.setFocusable(false);
                                    // Only one group stays open. previousGroup starts at -1, and
                                    // opening group 2 after group 0 collapses group 0 and records
                                    // 2.
                                    mDrawerlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                        int previousGroup = -1;

                                        @Override
                                        public void onGroupExpand(int groupPosition) {
                                            if (groupPosition != previousGroup)
                                                mDrawerlist.collapseGroup(previousGroup);
                                            previousGroup = groupPosition;
                                        }
                                    });
                                    // Both branches open MainActivity at homeposition 4 and
                                    // finish, then close the drawer.
                                    mButtonmyaccount.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (preferences.getString("loginid", null) != null) {
                                                Intent intent = new Intent(ProductItems.this, MainActivity.class);
                                                intent.putExtra("homeposition", 4);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(ProductItems.this, MainActivity.class);
                                                intent.putExtra("homeposition", 4);
                                                startActivity(intent);
                                                finish();

                                            }
                                            mDrawerLayout.closeDrawers();

                                        }
                                    });
                                    // A logged-in user opens WishList with classname mainpage and
                                    // this screen finishes. A guest goes to MainActivity at
                                    // homeposition 4.
                                    mButtonwishlist.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (preferences.getString("loginid", null) != null) {
                                                Intent intent = new Intent(ProductItems.this, WishList.class);
                                                intent.putExtra("classname", "mainpage");
                                                startActivity(intent);
                                                finish();

                                            } else {

                                                Intent intent = new Intent(ProductItems.this, MainActivity.class);
                                                intent.putExtra("homeposition", 4);
                                                startActivity(intent);
                                                finish();
                                            }


                                            mDrawerLayout.closeDrawers();
                                        }
                                    });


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
            }) {
                // Guests post an empty form. Logged-in users send the stored order id and login
                // id, which are read from preferences when Volley builds the body.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    if (preferences.getString("loginid", null) != null) {
                        params.put("orderid", preferences.getString("OrderId", null));
                        params.put("loginid", preferences.getString("loginid", null));
                    }

                    Log.d("params.:::::", "" + params);
                    return params;
                }
            };

            // Caching is off, so each screen opening fetches the menu again. The retry policy
            // allows a 50 s timeout and one retry, and with a multiplier of 1.0 Volley doubles the
            // retry's timeout to 100 s.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            Controller.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(ProductItems.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // The first product page is queued whether or not a network is available. If it fails, the
        // error listener only dismisses the spinner.
        getProductItems();
        // Group taps are dispatched by the header's display text, compared ignoring case, so a
        // menu entry renamed on the server no longer reaches its screen. Returning false keeps the
        // list's own expand and collapse behaviour.
        mDrawerlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            Dialog ringProgressDialog;
            WebView wv;
            Handler updateBarHandler;
            ProgressDialog barProgressDialog;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        final int groupPosition, long id) {
                if (listDataChild.get(groupPosition) == null) {

                    if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("About Us")) {
                        //about us
                        Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.storefront.example/webservice/aboutus.aspx");
                        startActivity(intent);

                        mDrawerLayout.closeDrawers();
                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Custom Jewelry Request")) {
                        //Custom jewelry request
                        Intent intent = new Intent(ProductItems.this, MainActivity.class);
                        intent.putExtra("homeposition", 6);
                        startActivity(intent);
                        finish();
                        mDrawerLayout.closeDrawers();

                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Discount Policies")) {
                        //Discount Policies
                        if (preferences.getString("loginid", null) != null) {
                            Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                            intent.putExtra("url", "https://www.storefront.example/webservice/Discountpolicy.aspx");
                            startActivity(intent);
                            mDrawerLayout.closeDrawers();
                        } else {
                            Intent intent = new Intent(ProductItems.this, MainActivity.class);
                            intent.putExtra("homeposition", 4);
                            startActivity(intent);
                            finish();
                            mDrawerLayout.closeDrawers();

                        }


                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Terms & Conditions")) {
                        //Terms & Conditions
                        Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.storefront.example/webservice/terms.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Privacy Policy")) {
                        // Privacy Policy
                        Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.storefront.example/webservice/privacypolicy.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Shipping & Returns")) {
                        //Shipping & Returns
                        Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.storefront.example/webservice/shippingreturns.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Catalog 2017")) {
                        //Catalog
                        Intent intent = new Intent(ProductItems.this, PrivatePolicies.class);
                        intent.putExtra("url", "https://www.storefront.example/webservice/catalog2017.aspx");
                        startActivity(intent);
                        mDrawerLayout.closeDrawers();
                    } else if (listDataHeader.get(groupPosition).getName().equalsIgnoreCase("Live Chat")) {

                        //live chat


                        relativechat.setOnClickListener(new View.OnClickListener() {
                            Dialog ringProgressDialog;

                            Toolbar bardialog;
                            ImageButton mImageviewback;
                            WebView wv;
                            Handler updateBarHandler;
                            ProgressDialog barProgressDialog;
                            RelativeLayout daaaaa;
                            LinearLayout noproductfound;

                            @Override
                            public void onClick(View v) {

                                final Dialog dialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.activity_chat_call);

                                bardialog = (Toolbar) dialog.findViewById(R.id.toolbar);
                                wv = (WebView) dialog.findViewById(R.id.webview1);
                                mImageviewback = (ImageButton) bardialog.findViewById(R.id.action_bar_back);
                                ImageView closeim = (ImageView) dialog.findViewById(R.id.close);
                                daaaaa = (RelativeLayout) dialog.findViewById(R.id.dataaaaa);
                                noproductfound = (LinearLayout) dialog.findViewById(R.id.noproductfound);
                                mImageviewback.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                wv.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        if (ringProgressDialog != null) {
                                            ringProgressDialog.dismiss();
                                        }
                                        ringProgressDialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
                                        ringProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        ringProgressDialog.setContentView(R.layout.customprogressbarex);
                                        Window window1 = ringProgressDialog.getWindow();
                                        WindowManager.LayoutParams wlp = window1.getAttributes();
                                        wlp.gravity = Gravity.CENTER;
                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                        window1.setAttributes(wlp);
                                        ringProgressDialog.show();
                                        GifImageView gifImageView = (GifImageView) ringProgressDialog.findViewById(R.id.GifImageView);
                                        gifImageView.setGifImageResource(R.drawable.f);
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


                                if (hasConnection()) {

                                    wv.loadUrl("https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573");
                                    daaaaa.setVisibility(RelativeLayout.VISIBLE);
                                    noproductfound.setVisibility(LinearLayout.GONE);
                                    bardialog.setVisibility(Toolbar.GONE);
                                    updateBarHandler = new Handler();
                                    Thread splashTread = new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                int waited = 0;
                                                // wait before hiding the loading dialog
                                                while (waited < 10000) {
                                                    sleep(10000);
                                                    waited += 10000;
                                                }
                                            } catch (Exception e) {

                                            } finally {
                                                if (ringProgressDialog != null) {
                                                    ringProgressDialog.dismiss();
                                                }
                                            }
                                        }
                                    };
                                    splashTread.start();
                                    wv.getSettings().setJavaScriptEnabled(true);
                                    closeim.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {
                                    Toast.makeText(ProductItems.this, "No internet connection", Toast.LENGTH_LONG).show();
                                    noproductfound.setVisibility(LinearLayout.VISIBLE);
                                    bardialog.setVisibility(Toolbar.VISIBLE);
                                    daaaaa.setVisibility(RelativeLayout.GONE);
                                }

                            }
                        });
                        relativechat.performClick();
                        mDrawerLayout.closeDrawers();


                    }
                }
                return false;
            }
        });

        // Child taps relaunch this activity with new extras and finish the current one. Shop By
        // Group, Collection and Gemstone pass the child id as groupid, collectionid or Stoneid.
        // Other headers use the first child for the whole header (sbj) and later children as a
        // subgroup (sbj2). Every launch resets prices, paging, sort, stock and filter ids to their
        // defaults.
        mDrawerlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Group")) {
                    Intent intent = new Intent(ProductItems.this, ProductItems.class);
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
                    // Currency ids 1 to 4 map to rupees, usd, euro and pound, and guests get usd.
                    // A logged-in user whose stored id is outside 1 to 4 gets no currency extra,
                    // so the new instance reads null for it.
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


                } else if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Collection")) {
                    Intent intent = new Intent(ProductItems.this, ProductItems.class);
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
                    finish();
                    mDrawerLayout.closeDrawers();


                } else if (listDataHeader.get(groupPosition).getName().toString().equalsIgnoreCase("Shop By Gemstone")) {
                    Intent intent = new Intent(ProductItems.this, ProductItems.class);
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
                } else {
                    // Child position 0 requests the whole header's products with requestfor sbj
                    // and the header id as itemid. Any other child adds its own id as subgroupid
                    // under sbj2.
                    if (childPosition == 0) {
                        Intent intent = new Intent(ProductItems.this, ProductItems.class);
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
                        Intent intent = new Intent(ProductItems.this, ProductItems.class);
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
                }

                return false;
            }
        });


        // Logged-in users online also refresh the stored order id and currency id. This runs after
        // the first product request is queued; that request sends the currency field read from the
        // intent rather than these stored values.
        if (preferences.getString("loginid", null) != null) {
            if (hasConnection()) {
                chkcurrency();
            }
        }

    }

    /**
     * Shows a full-screen animated spinner, then posts the current request fields to the product
     * list service. It appends the parsed products to mArrayListModel and rebuilds the grid.
     * Callers must clear mArrayListModel first when they want a fresh list rather than another
     * page.
     */
    public void getProductItems() {
        final Dialog pDialog = new Dialog(ProductItems.this, android.R.style.Theme_Translucent_NoTitleBar);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.customprogressbarex);
        Window window3 = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window3.getAttributes();
        // The window gravity is set to the top, but the layout below stretches it to the whole
        // screen, so the spinner covers the grid during the load.
        wlp.gravity = Gravity.TOP;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window3.setAttributes(wlp);
        pDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pDialog.show();
        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.drawable.f);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_PRODUCT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        Log.d("response.:::::", response + "");
                        if (response != null) {
                            pDialog.dismiss();
                            try {
                                pDialog.dismiss();
                                JSONObject object = new JSONObject(response);
                                JSONArray jsonArray = object.getJSONArray("ProductList");
                                // The reply's ProductList is an array. Each entry carries its
                                // products in allprogallery plus the totals and filter lists, and
                                // each product starts with both status flags set to "no".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONArray jsonProductarray = jsonObject.getJSONArray("allprogallery");

                                    Log.d("jsonproductarrray", jsonProductarray + "");
                                    for (int j = 0; j < jsonProductarray.length(); j++) {
                                        JSONObject jsonObject1 = jsonProductarray.getJSONObject(j);
                                        ProductModel productModel = new ProductModel();
                                        productModel.setSmall(jsonObject1.getString("small"));
                                        productModel.setOtherimage(jsonObject1.getString("otherimage"));
                                        productModel.setTitle1(jsonObject1.getString("productdes"));
                                        productModel.setOfferprice(jsonObject1.getString("offerprice"));
                                        productModel.setProductPrice(jsonObject1.getString("productPrice"));
                                        productModel.setMetalName(jsonObject1.getString("MetalName"));
                                        productModel.setBarcode(jsonObject1.getString("barcode"));
                                        productModel.setLarge(jsonObject1.getString("large"));
                                        productModel.setStatusaddcartimage("no");
                                        productModel.setStatuswishimage("no");
                                        productModel.setVariation(jsonObject1.getString("variationcode"));
                                        mArrayListModel.add(productModel);
                                    }
                                    // These values are overwritten for each entry of ProductList,
                                    // so with several entries the last one wins.
                                    totalsize = jsonObject.getInt("TotalRecords");
                                    priceminvalue = jsonObject.getString("MinPrice");
                                    pricemaxvalue = jsonObject.getString("MaxPrice");
                                    //getting shopbytype
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("TypeList");
                                    // The type, group and metal lists are rebuilt unticked on
                                    // every reply. The filter dialog restores the ticks from
                                    // itemids, subids and metalids when it next opens.
                                    mArrayListShopByType = new ArrayList<Filtertyperowitems>();
                                    if (jsonArray1.length() != 0) {
                                        mArrayListShopByType.clear();
                                        for (int k = 0; k < jsonArray1.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(k);
                                            Filtertyperowitems shopbytype = new Filtertyperowitems();
                                            shopbytype.setState(false);
                                            shopbytype.setName(jsonObject1.getString("Name"));
                                            shopbytype.setId(jsonObject1.getString("Id"));
                                            mArrayListShopByType.add(shopbytype);

                                        }
                                    }
                                    //getting subgroup
                                    JSONArray jsonArray2 = jsonObject.getJSONArray("GroupList");
                                    mArrayListsubgroup = new ArrayList<Filtertyperowitems>();
                                    if (jsonArray2.length() != 0) {
                                        mArrayListsubgroup.clear();
                                        for (int l = 0; l < jsonArray2.length(); l++) {
                                            JSONObject jsonObject1 = jsonArray2.getJSONObject(l);
                                            Filtertyperowitems subgroup = new Filtertyperowitems();
                                            subgroup.setState(false);
                                            subgroup.setName(jsonObject1.getString("Name"));
                                            subgroup.setId(jsonObject1.getString("Id"));
                                            mArrayListsubgroup.add(subgroup);

                                        }
                                    }
                                    //getting getmetallist
                                    JSONArray jsonArray4 = jsonObject.getJSONArray("MetalList");
                                    mArrayListmetallist = new ArrayList<Filtertyperowitems>();
                                    if (jsonArray4.length() != 0) {
                                        mArrayListmetallist.clear();
                                        for (int k = 0; k < jsonArray4.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray4.getJSONObject(k);
                                            Filtertyperowitems metallist = new Filtertyperowitems();
                                            metallist.setState(false);
                                            metallist.setName(jsonObject1.getString("Name"));
                                            metallist.setId(jsonObject1.getString("Id"));
                                            mArrayListmetallist.add(metallist);

                                        }
                                    }

                                }
                                // An empty list after parsing shows the no-products text and hides
                                // the grid. On later pages the list already holds earlier
                                // products, so this branch is not reached.
                                if (mArrayListModel.size() == 0) {
                                    noproducts.setVisibility(TextView.VISIBLE);
                                    mGridVIew.setVisibility(GridView.GONE);
                                } else {
                                    // A new adapter over the whole accumulated list is installed
                                    // each time. setSelection(index) then puts the user back at
                                    // the first new item, or at the top after a reset.
                                    adapter = new ProductItemsAdapter(ProductItems.this, mArrayListModel, counterInterface);
                                    adapter.notifyDataSetChanged();
                                    mGridVIew.setNumColumns(2);
                                    Log.d("valuechk", "" + viewchk);
                                    if (!viewchk) {
                                        mGridVIew.setNumColumns(1);
                                    } else {
                                        mGridVIew.setNumColumns(2);
                                    }
                                    mGridVIew.setAdapter(adapter);
                                    mGridVIew.setSelection(index);
                                    noproducts.setVisibility(TextView.GONE);
                                    mGridVIew.setVisibility(GridView.VISIBLE);
                                    pDialog.dismiss();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ProductItems.this, "No Record Found", Toast.LENGTH_LONG).show();
                            }

                            pDialog.dismiss();
                        } else {
                            Toast.makeText(ProductItems.this, "No Record Found", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        error.printStackTrace();
                    }
                }
        ) {

            // Volley calls this while building the request body, so it sends the field values of
            // that moment, not those at queueing. The login key is added only when a login id is
            // stored.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("requestfor", requestfor);
                params.put("itemid", itemid);
                params.put("subgroupid", subgroupid);
                params.put("groupid", groupid);
                params.put("collectionid", collectionid);
                params.put("Stoneid", Stoneid);
                params.put("MinPrice", MinPrice);
                params.put("MaxPrice", MaxPrice);
                params.put("FilterBy", FilterBy);
                params.put("Pageno", Pageno);
                params.put("PageSize", PageSize);
                params.put("instock", instock);
                params.put("searchtext", searchtext);
                params.put("itemids", itemids);
                params.put("subids", subids);
                params.put("metalids", metalids);
                params.put("currency", currency);
                if (preferences.getString("loginid", null) != null) {

                    params.put("login", preferences.getString("loginid", null));
                }

                Log.d("params.:::::::", params + "");
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // This request waits up to 500 s and retries once, the retry with a doubled timeout
        // because of the 1.0 multiplier. Caching is off, so repeat pages are always fetched.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Installs the custom action bar with its menu and search buttons and hooks the drawer toggle
     * to mDrawerLayout. It then queues a request for the cart and wish counts, which fill the two
     * badges and the preference values the counter callbacks increment.
     */
    public void customtoolbarmain() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#ffffff")));

        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);
        // A 2 px left padding and zero content insets let the custom bar's views reach the edges
        // of the toolbar.
        parent.setPadding(2, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        // The toggle only refreshes the options menu when the drawer opens or closes. Its open and
        // close state is driven by the menu button below.
        mDrawerToggle = new ActionBarDrawerToggle(ProductItems.this, mDrawerLayout, R.drawable.menu, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        ImageButton mImageButtonmenu = (ImageButton) parent.findViewById(R.id.action_bar_back);
        ImageButton mImageButtonsearch = (ImageButton) parent.findViewById(R.id.action_bar_forward);

        // The menu button opens the drawer if it is closed and closes it otherwise.
        mImageButtonmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }

            }
        });

        // A logged-in user opens customsearchview over this screen. A guest goes to MainActivity
        // at homeposition 4, and this activity finishes.
        mImageButtonsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getString("loginid", null) != null) {

                    Intent intent = new Intent(ProductItems.this, customsearchview.class);

                    startActivity(intent);

                } else {

                    Intent intent = new Intent(ProductItems.this, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    startActivity(intent);
                    finish();
                }
            }
        });


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.storefront.example/webservice/cartcount.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {
                            Log.d("response:::::::::", response);
                            try {
                                // An HTML page in place of JSON is ignored, leaving the badges and
                                // stored counts unchanged.
                                if (response.contains("<!DOCTYPE html>")) {
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(response);
                                // Both counts are saved as strings before the badges are set, so
                                // the counter callbacks start from these values. A count of "0"
                                // hides its badge, and any positive number shows it; each value
                                // must parse as an integer.
                                editor.putString("cartcount", jsonObject.getString("Cartcount"));
                                editor.putString("wishcount", jsonObject.getString("Wishcount"));
                                editor.commit();
                                if (Integer.parseInt(preferences.getString("cartcount", null)) > 0) {
                                    mCOunter1.setText(preferences.getString("cartcount", null));
                                    mCOunter1.setVisibility(TextView.VISIBLE);
                                } else {
                                    mCOunter1.setVisibility(TextView.GONE);
                                }
                                if (Integer.parseInt(preferences.getString("wishcount", null)) > 0) {
                                    mCOunter2.setText(preferences.getString("wishcount", null));
                                    mCOunter2.setVisibility(TextView.VISIBLE);
                                } else {
                                    mCOunter2.setVisibility(TextView.GONE);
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
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Guests post an empty form. Logged-in users send the user id, order id and raw
                // currency id.
                if (preferences.getString("loginid", null) != null) {
                    params.put("userid", preferences.getString("loginid", null));
                    params.put("orderid", preferences.getString("OrderId", null));
                    params.put("currencyid", preferences.getString("currencyid", null));
                }

                Log.d("params.:::::", "" + params);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * null network or one still connecting gives false.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getActiveNetworkInfo();
        if (wifiNetwork != null && wifiNetwork.isConnected() && wifiNetwork.isAvailable()) {
            return true;
        }


        return false;
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
     * unattached View supplies the token instead.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * Each resume queues another count refresh, so the first start sends two count requests: one
     * from customtoolbarmain and this one. This version sends a currency name instead of the raw
     * id and checks both badges for null before use.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getString("loginid", null) != null) {
            if (mCOunter1 != null) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://www.storefront.example/webservice/cartcount.aspx?",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                if (response != null) {
                                    Log.d("response:::::::::", response);
                                    try {
                                        if (response.contains("<!DOCTYPE html>")) {
                                            return;
                                        }
                                        JSONObject jsonObject = new JSONObject(response);
                                        editor.putString("cartcount", jsonObject.getString("Cartcount"));
                                        editor.putString("wishcount", jsonObject.getString("Wishcount"));
                                        editor.commit();
                                        if (Integer.parseInt(preferences.getString("cartcount", null)) > 0) {
                                            mCOunter1.setText(preferences.getString("cartcount", null));
                                            mCOunter1.setVisibility(TextView.VISIBLE);
                                        } else {
                                            mCOunter1.setVisibility(TextView.GONE);
                                        }
                                        if (mCOunter2 != null) {
                                            if (Integer.parseInt(preferences.getString("wishcount", null)) > 0) {
                                                mCOunter2.setText(preferences.getString("wishcount", null));
                                                mCOunter2.setVisibility(TextView.VISIBLE);
                                            } else {
                                                mCOunter2.setVisibility(TextView.GONE);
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
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        if (preferences.getString("loginid", null) != null) {
                            params.put("userid", preferences.getString("loginid", null));
                            params.put("orderid", preferences.getString("OrderId", null));
                            // Currency ids 1 to 4 map to rupees, usd, euro and pound. Any other id
                            // sends no currencyname, and the stored currency id must be present
                            // whenever a login id is.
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

                stringRequest.setShouldCache(false);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                Controller.getInstance().addToRequestQueue(stringRequest);
            }
        }
    }

    /**
     * A background thread sleeps 1 s, then posts to the handler an endless fading animation on the
     * sign-in prompt. That posted step calls blinkText again, so a new thread and a new animation
     * start about once a second.
     */
    private void blinkText() {

        final Handler handler = new Handler();
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {

                }

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(1000); //You can manage the time of the blink with this parameter
                        // A 20 ms start offset delays each cycle slightly. REVERSE with INFINITE
                        // repeats makes the text fade in and out without stopping.
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        pleaseloginsignuptxt.startAnimation(anim);

                        blinkText();
                    }
                });
            }
        };
        splashTread.start();
    }

    /**
     * Posts the login id and expects a JSON array. Each element overwrites the stored OrderId and
     * currencyid and commits, so with several elements the last one wins. These values feed the
     * order id of later requests and the currency mapping in the drawer and onResume.
     */
    public void chkcurrency() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.storefront.example/webservice/Latestorderno.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        if (response != null) {
                            Log.d("response:::::::::", response);
                            try {
                                if (response.contains("<!DOCTYPE html>")) {
                                    return;
                                }

                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject d = jsonArray.getJSONObject(i);
                                    editor.putString("OrderId", d.getString("orderid"));
                                    editor.putString("currencyid", d.getString("currencyid"));
                                    editor.commit();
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
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                if (preferences.getString("loginid", null) != null) {
                    params.put("userId", preferences.getString("loginid", null));
                }

                Log.d("params.:::::", "" + params);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Controller.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Adapter for the subgroup filter rows. Each tick replaces the row with a copy in the opposite
     * state and rebuilds subids from every ticked row. getView inflates a new row on each call and
     * does not reuse convertView, and the position-based getItem and getItemId carry no data.
     */
    public class SubGroup extends BaseAdapter {
        ArrayList<Filtertyperowitems> mArrayListsubgroup;
        Activity context;

        public SubGroup(Context applicationContext, ArrayList<Filtertyperowitems> mArrayListsubgroup1) {
            // The context is cast to Activity for its layout inflater, so the caller must pass an
            // Activity, as the filter dialog does.
            context = (Activity) applicationContext;
            mArrayListsubgroup = mArrayListsubgroup1;
        }

        @Override
        public int getCount() {
            return mArrayListsubgroup.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflator = context.getLayoutInflater();
            View m = inflator.inflate(R.layout.filtertyperowitems, null);
            TextView mTextviewname = (TextView) m.findViewById(R.id.texttitle);
            mTextviewname.setText(mArrayListsubgroup.get(position).getName());
            CheckBox checkBox = (CheckBox) m.findViewById(R.id.checkBox);
            checkBox.setChecked(mArrayListsubgroup.get(position).isState());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's stored state, not the checkbox, decides the new value, so a tick
                    // always flips what the list holds.
                    boolean ischeck = mArrayListsubgroup.get(position).isState();
                    if (ischeck) {
                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListsubgroup.get(position).getName());
                        si.setId(mArrayListsubgroup.get(position).getId());
                        si.setState(false);
                        mArrayListsubgroup.set(position, si);
                        notifyDataSetChanged();

                        // Ids are prepended, so the string ends up in reverse list order. With
                        // ticked ids 3 then 7: "3," then "7,3," and dropping the last character
                        // gives "7,3". With nothing ticked, subids stays "".
                        subids = "";
                        for (int i = 0; i < mArrayListsubgroup.size(); i++) {
                            if (mArrayListsubgroup.get(i).isState()) {
                                subids = mArrayListsubgroup.get(i).getId() + "," + subids;

                            }
                        }
                        if (subids.length() > 0) {
                            subids = subids.substring(0, subids.length() - 1);
                        }
                    } else {
                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListsubgroup.get(position).getName());
                        si.setId(mArrayListsubgroup.get(position).getId());
                        si.setState(true);
                        mArrayListsubgroup.set(position, si);
                        notifyDataSetChanged();
                        subids = "";
                        for (int i = 0; i < mArrayListsubgroup.size(); i++) {
                            if (mArrayListsubgroup.get(i).isState()) {
                                subids = mArrayListsubgroup.get(i).getId() + "," + subids;

                            }
                        }
                        if (subids.length() > 0) {
                            subids = subids.substring(0, subids.length() - 1);
                        }
                    }
                }
            });
            return m;
        }
    }

    /**
     * Adapter for the shop-by-type rows. Ticks flip the stored state the same way as SubGroup and
     * rebuild itemids, which the filter dialog uses to pre-tick rows and getProductItems sends.
     */
    public class ShopeByType extends BaseAdapter {
        ArrayList<Filtertyperowitems> mArrayListShopByType;
        Activity context;

        public ShopeByType(Context applicationContext, ArrayList<Filtertyperowitems> mArrayListShopByType1) {
            context = (Activity) applicationContext;
            mArrayListShopByType = mArrayListShopByType1;
        }

        @Override
        public int getCount() {
            return mArrayListShopByType.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflator = context.getLayoutInflater();
            View m = inflator.inflate(R.layout.filtertyperowitems, null);
            TextView mTextviewname = (TextView) m.findViewById(R.id.texttitle);
            mTextviewname.setText(mArrayListShopByType.get(position).getName());
            CheckBox checkBox = (CheckBox) m.findViewById(R.id.checkBox);
            checkBox.setChecked(mArrayListShopByType.get(position).isState());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ischeck = mArrayListShopByType.get(position).isState();
                    if (ischeck) {

                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListShopByType.get(position).getName());
                        si.setId(mArrayListShopByType.get(position).getId());
                        si.setState(false);
                        mArrayListShopByType.set(position, si);
                        notifyDataSetChanged();
                        // Rebuilt in reverse list order: ticked ids 2 and 5 give "5,2". An empty
                        // selection leaves "".
                        itemids = "";
                        for (int i = 0; i < mArrayListShopByType.size(); i++) {
                            if (mArrayListShopByType.get(i).isState()) {
                                itemids = mArrayListShopByType.get(i).getId() + "," + itemids;

                            }
                        }
                        if (itemids.length() > 0) {
                            itemids = itemids.substring(0, itemids.length() - 1);
                        }

                    } else {
                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListShopByType.get(position).getName());
                        si.setId(mArrayListShopByType.get(position).getId());
                        si.setState(true);
                        mArrayListShopByType.set(position, si);
                        notifyDataSetChanged();
                        itemids = "";
                        for (int i = 0; i < mArrayListShopByType.size(); i++) {
                            if (mArrayListShopByType.get(i).isState()) {
                                itemids = mArrayListShopByType.get(i).getId() + "," + itemids;

                            }
                        }
                        if (itemids.length() > 0) {
                            itemids = itemids.substring(0, itemids.length() - 1);
                        }
                    }
                }
            });
            return m;
        }
    }

    /**
     * Adapter for the metal rows. It follows the same flip-and-rebuild pattern, writing metalids,
     * which the next product request sends.
     */
    public class MetalList extends BaseAdapter {
        ArrayList<Filtertyperowitems> mArrayListmetallist;
        Activity context;

        public MetalList(Context applicationContext, ArrayList<Filtertyperowitems> mArrayListmetallist1) {
            context = (Activity) applicationContext;
            mArrayListmetallist = mArrayListmetallist1;
        }

        @Override
        public int getCount() {
            return mArrayListmetallist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflator = context.getLayoutInflater();
            View m = inflator.inflate(R.layout.filtertyperowitems, null);
            TextView mTextviewname = (TextView) m.findViewById(R.id.texttitle);
            mTextviewname.setText(mArrayListmetallist.get(position).getName());
            CheckBox checkBox = (CheckBox) m.findViewById(R.id.checkBox);
            checkBox.setChecked(mArrayListmetallist.get(position).isState());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ischeck = mArrayListmetallist.get(position).isState();
                    if (ischeck) {
                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListmetallist.get(position).getName());
                        si.setId(mArrayListmetallist.get(position).getId());
                        si.setState(false);
                        mArrayListmetallist.set(position, si);
                        notifyDataSetChanged();
                        // Ids are prepended and the trailing comma cut off, so ticked ids 1 and 8
                        // give "8,1". With none ticked, metalids is "".
                        metalids = "";
                        for (int i = 0; i < mArrayListmetallist.size(); i++) {
                            if (mArrayListmetallist.get(i).isState()) {
                                metalids = mArrayListmetallist.get(i).getId() + "," + metalids;

                            }
                        }
                        if (metalids.length() > 0) {
                            metalids = metalids.substring(0, metalids.length() - 1);
                        }

                    } else {
                        Filtertyperowitems si = new Filtertyperowitems();
                        si.setName(mArrayListmetallist.get(position).getName());
                        si.setId(mArrayListmetallist.get(position).getId());
                        si.setState(true);
                        mArrayListmetallist.set(position, si);
                        notifyDataSetChanged();
                        metalids = "";
                        for (int i = 0; i < mArrayListmetallist.size(); i++) {
                            if (mArrayListmetallist.get(i).isState()) {
                                metalids = mArrayListmetallist.get(i).getId() + "," + metalids;

                            }
                        }
                        if (metalids.length() > 0) {
                            metalids = metalids.substring(0, metalids.length() - 1);
                        }
                    }
                }
            });
            return m;
        }
    }
}
