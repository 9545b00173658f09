/*
 * Shows one product, named by the "barcode" intent extra, and lets the user change its quantity,
 * add it to the cart or wishlist, browse its variations and open a chat page. onCreate binds the
 * views and builds the toolbar, then posts to the product-detail service. That reply fills the
 * text, the image pager, the stone, metal and variation lists and the quantity tiers, and sets the
 * disprice and actualprice strings that the quantity buttons and the cart request read later. Cart
 * and wishlist replies update the "cartcount" and "wishcount" preferences, the toolbar badge and
 * the static list in ProductItems. HorizontalListAdapter gives each variation card its own wish,
 * cart and tier-price actions, and each action first asks for the latest order number.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.imagezoom.ImageAttacher;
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
 * Keeps the page's views as fields so that response handlers and click listeners can reach them
 * when they run later. onCreate fills most of these fields. The detail reply fills the lists, the
 * pager and the price strings.
 */
public class ProductDetailPage extends AppCompatActivity {

    /**
     * Created in the detail reply from mArrayListImages and attached to the pager there. It stays
     * null until a reply parses without error.
     */
    ImageFragmentPagerAdapter imageFragmentPagerAdapter;
    /**
     * Image URLs for the pager. The detail reply rebuilds it with one large-image URL per
     * ProDetail entry, followed by each Otherimg path. The field is static, so every instance of
     * this activity shares it. The adapter keeps the list object it was given, so a later page
     * that assigns a new list does not change pages that are already built.
     */
    static ArrayList<String> mArrayListImages;
    static ImageView imageView;
    /**
     * mNestedlistviewmetallistview shows the metal rows and horizontal_recyclerviewvarationproduct
     * shows the variation cards. Both get their layout managers and adapters only inside the
     * detail reply.
     */
    RecyclerView mNestedlistviewmetallistview, horizontal_recyclerviewvarationproduct;
    /**
     * Recent-view store. The detail reply reads its row count, checks whether this barcode is
     * already stored, and adds it.
     */
    Databasehandler handler;
    Typeface typeface;
    RelativeLayout mainlay,datalay;
    /**
     * Variation cards. onCreate starts it as an empty list and the reply's variationdtl array
     * replaces it. HorizontalListAdapter receives this same list and also takes its item count
     * from this field, so the two agree only while they refer to the same object.
     */
    ArrayList<ProductModel> mArrayListModel;
    ArrayList<MetalModel> mArrayListMetal;
    ArrayList<StoneModel> mArrayListStone;
    ArrayList<String> mArrayListProductRecentView;
    /**
     * Quantity price tiers from the reply's QtPrice array, each holding MinQty, MaxQty, Discount
     * and Price as strings. It is null until the detail reply has been parsed, and the quantity
     * buttons and the price-table toggle both iterate over it.
     */
    ArrayList <PriceStructure>mArrayPriceStructure;
    ViewPager viewPager;
    /**
     * weightlay holds the Width row and heightlay holds the Height row. AvlPcslay is the
     * available-pieces row. sizelay is the tap target that shows or hides the tier table under
     * pricestructuretitleLayout.
     */
    LinearLayout stoneAttriLinearLayout,metalAttriLinearLayout,sizlay,pricestructuretitleLayout,sizelay,AvlPcslay,weightlay,heightlay;
    RecyclerView list;
    TextView mTextViewqtydecrease, mTextViewqtyincrease, mTextViewstonedetailtitle, mTextViewmetaltext,
            mTextViewsubgrouptext, mTextViewpuritytext,mTextVIewmetaldetailtitle,mTxtsiztitle,
            mTextViewcolortext, mTextViewgwttext, mTextViewnwttext, mTextViewheighttext, mTextViewweighttext, mTextViewcswttext, mTextViewavlpcstext;
    TextView mTextViewcolortitle, mTextViewgwttitle, mTextViewnwttitle, mTextViewheighttitle, mTextViewweighttitle, mTextViewcswttitle, mTextViewavlpcstitle;
    TextView mTextViewdistitle, mTextViewmetaltitle, mTextViewsubgrouptitle, mTextViewpuritytitle,viewvarationproduct,
            mTextViewPriceStructure, mTextViewitemcodetxt, mTextViewinstocktext, mTextViewdescription,
            mTextViewretailprice, mTextViewproductprice, mTextViewqtypricetxt, mTextViewqtytxt,mTextViewqtytitle,
            mTextViewproductdetailtitle,mTextViewCategorytitle,mTextViewCategorytxt,siztext, mTextViewpricetitle,mTextViewitemtitle,mTextViewitemtext;
    Button addtocartbutton, wishadd;
    /**
     * Dot indicator that the detail reply binds to the pager once the image adapter exists.
     */
    CirclePageIndicator mIndicator;
    NestedListView pricestructurelistview;
    /**
     * Cart-count badge inside the custom toolbar, bound by customtoolbarmain. The detail reply,
     * onResume and every cart flow on this page write it from the "cartcount" preference.
     */
    TextView mCounter;
    /**
     * Free-text ring size. The cart request sends it as the remark only while sizeringlay is
     * visible.
     */
    EditText sizeediittext;
    ImageView relativechat,cartorder;
    /**
     * sizeringlay is shown only for items whose Item value is RING. addtocartwishlay holds the
     * cart and wish buttons and appears together with the rest of the page after a successful
     * reply.
     */
    LinearLayout sizeringlay,addtocartwishlay;
    /**
     * sep14 follows the Height row. sep15 is set by both the Width check and the AvlPcs check, and
     * the AvlPcs check runs later in the reply.
     */
    View sep14,sep15;
    /**
     * Default shared preferences. The code reads loginid, currencyid, OrderId, cartcount,
     * wishcount and homepage from them, and commits every write made through editor immediately.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * bar is set when the detail request builds its parameters, and it is used to find this
     * product in the ProductItems list. disprice starts as ProductPrice and becomes a tier price
     * when the quantity changes; the cart request sends it as salePrice and uses it as the base of
     * totAmt. actualprice holds RetailPrice and is sent as price.
     */
    String bar,disprice,actualprice;
    /**
     * True while the tier table is showing. Each tap on sizelay flips it.
     */
    boolean chkpricestructure=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which return null until a layout is set.
        setContentView(R.layout.productdetialpage);
        mArrayListModel = new ArrayList<ProductModel>();
        relativechat=(ImageView)findViewById(R.id.filter);
        sizeediittext=(EditText)findViewById(R.id.sizeediittext);
        sizlay=(LinearLayout)findViewById(R.id.sizlay);
        mTxtsiztitle=(TextView)findViewById(R.id.siztitle) ;
        siztext=(TextView)findViewById(R.id.siztext);
        AvlPcslay=(LinearLayout)findViewById(R.id.AvlPcslay);
        weightlay=(LinearLayout)findViewById(R.id.weightlay);
        sep15=findViewById(R.id.sep15);
        heightlay=(LinearLayout)findViewById(R.id.heightlay);
        sep14=findViewById(R.id.sep14);
        datalay=(RelativeLayout)findViewById(R.id.datalay);
        viewvarationproduct=(TextView)findViewById(R.id.viewvarationproduct) ;
        horizontal_recyclerviewvarationproduct =(RecyclerView)findViewById(R.id.horizontal_recyclerviewvarationproduct);
        handler = new Databasehandler(this);
        // Loaded once from the assets folder and applied to the page's text views. The adapters
        // declared here also read this field for their rows.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        mainlay = (RelativeLayout) findViewById(R.id.mainlay);
        sizeringlay = (LinearLayout) findViewById(R.id.sizeringlay);
        addtocartwishlay = (LinearLayout) findViewById(R.id.addtocartwishlay);
        stoneAttriLinearLayout = (LinearLayout) findViewById(R.id.stoneAttriLinearLayout);
        mNestedlistviewmetallistview=(RecyclerView)findViewById(R.id.metallist);
        preferences = PreferenceManager.getDefaultSharedPreferences(ProductDetailPage.this);
        editor = preferences.edit();
        metalAttriLinearLayout = (LinearLayout) findViewById(R.id.metalAttriLinearLayout);

        mTextViewitemcodetxt = (TextView) findViewById(R.id.instock);
        mTextViewinstocktext = (TextView) findViewById(R.id.instocktext);
        mTextViewdescription = (TextView) findViewById(R.id.description);
        mTextViewretailprice = (TextView) findViewById(R.id.retailprice);
        mTextViewproductprice = (TextView) findViewById(R.id.productprice);
        mTextViewqtypricetxt = (TextView) findViewById(R.id.qtypricetxt);
        mTextViewqtytxt = (TextView) findViewById(R.id.qtytxt);
        mTextViewqtydecrease = (TextView) findViewById(R.id.qtydecrease);
        mTextViewqtyincrease = (TextView) findViewById(R.id.qtyincrease);

        mTextViewproductdetailtitle =(TextView)findViewById(R.id.productdetailtitle);
        mTextViewPriceStructure =(TextView)findViewById(R.id.pricespinner);
        mTextViewqtytitle = (TextView) findViewById(R.id.qtytitle);
        mTextViewdistitle =(TextView)findViewById(R.id.distitle);
        mTextViewpricetitle = (TextView) findViewById(R.id.pricetitle);
        mTextViewCategorytitle = (TextView) findViewById(R.id.categorytitle);
        mTextViewCategorytxt = (TextView) findViewById(R.id.cattext);
        mTextViewitemtitle = (TextView) findViewById(R.id.itemtitle);
        mTextViewitemtext = (TextView) findViewById(R.id.itemtext);
        mTextViewmetaltitle = (TextView) findViewById(R.id.metaltitle);
        mTextViewmetaltext = (TextView) findViewById(R.id.metaltext);
        mTextViewsubgrouptitle = (TextView) findViewById(R.id.subgrouptitle);
        mTextViewsubgrouptext = (TextView) findViewById(R.id.subgrouptext);
        mTextViewpuritytitle = (TextView) findViewById(R.id.puritytitle);
        mTextViewpuritytext = (TextView) findViewById(R.id.puritytext);
        mTextViewcolortitle = (TextView) findViewById(R.id.colortitle);
        mTextViewcolortext = (TextView) findViewById(R.id.colortext);
        mTextViewgwttitle = (TextView) findViewById(R.id.gwttitle);
        mTextViewgwttext = (TextView) findViewById(R.id.gwttext);
        mTextViewnwttitle = (TextView) findViewById(R.id.nwttitle);
        mTextViewnwttext = (TextView) findViewById(R.id.nwttext);
        mTextViewcswttitle = (TextView) findViewById(R.id.cswttitle);
        mTextViewcswttext = (TextView) findViewById(R.id.cswttext);
        mTextViewheighttitle = (TextView) findViewById(R.id.heighttitle);
        mTextViewheighttext = (TextView) findViewById(R.id.heighttext);
        mTextViewweighttitle = (TextView) findViewById(R.id.weighttitle);
        mTextViewweighttext = (TextView) findViewById(R.id.weighttext);
        mTextViewavlpcstitle = (TextView) findViewById(R.id.avlpcstitle);
        mTextViewavlpcstext = (TextView) findViewById(R.id.avlpcstext);
        mTextViewstonedetailtitle = (TextView) findViewById(R.id.stonedetailtitle);
        mTextVIewmetaldetailtitle =(TextView)findViewById(R.id.metaldetailtitle);
        pricestructurelistview = (NestedListView) findViewById(R.id.pricestructurelistview);
        list = (RecyclerView) findViewById(R.id.list);
        sizelay = (LinearLayout) findViewById(R.id.sizelay);
        pricestructuretitleLayout = (LinearLayout) findViewById(R.id.pricestructuretitleLayout);
        addtocartbutton = (Button) findViewById(R.id.addtocartbutton);
        wishadd = (Button) findViewById(R.id.wishadd);
        mTextViewitemcodetxt.setTypeface(typeface);
        mTextViewinstocktext.setTypeface(typeface);
        mTextViewdescription.setTypeface(typeface);
        mTextViewretailprice.setTypeface(typeface);
        mTextViewproductprice.setTypeface(typeface);
        mTextViewqtypricetxt.setTypeface(typeface);
        mTextViewqtytxt.setTypeface(typeface);
        mTextViewqtydecrease.setTypeface(typeface);
        mTextViewqtyincrease.setTypeface(typeface);
        mTextViewproductdetailtitle.setTypeface(typeface);
        mTextViewPriceStructure.setTypeface(typeface);
        mTextViewqtytitle.setTypeface(typeface);
        mTextViewdistitle.setTypeface(typeface);
        mTextViewpricetitle.setTypeface(typeface);
        mTextViewCategorytitle.setTypeface(typeface);
        mTextViewCategorytxt.setTypeface(typeface);
        mTextViewitemtitle.setTypeface(typeface);
        mTextViewitemtext.setTypeface(typeface);
        mTextViewsubgrouptitle.setTypeface(typeface);
        mTextViewsubgrouptext.setTypeface(typeface);
        sizeediittext.setTypeface(typeface);
        mTextViewpuritytitle.setTypeface(typeface);
        mTextViewpuritytext.setTypeface(typeface);
        mTextViewcolortitle.setTypeface(typeface);
        mTextViewcolortext.setTypeface(typeface);
        mTextViewgwttitle.setTypeface(typeface);
        mTextViewgwttext.setTypeface(typeface);
        mTextViewnwttitle.setTypeface(typeface);
        mTextViewnwttext.setTypeface(typeface);
        mTextViewcswttitle.setTypeface(typeface);
        mTextViewcswttext.setTypeface(typeface);
        mTextViewheighttitle.setTypeface(typeface);
        mTextViewheighttext.setTypeface(typeface);
        mTextViewweighttitle.setTypeface(typeface);
        mTextViewweighttext.setTypeface(typeface);
        mTextViewavlpcstitle.setTypeface(typeface);
        mTextViewavlpcstext.setTypeface(typeface);
        mTextViewstonedetailtitle.setTypeface(typeface);
        viewvarationproduct.setTypeface(typeface);
        // Order matters here. customtoolbarmain binds mCounter, which the detail reply writes, so
        // the toolbar must exist before getProductdetail queues the request.
        customtoolbarmain();
        getProductdetail();

        // Opens the chat page in a full-screen dialog. The listener object lives as long as the
        // view, so its fields outlast each dialog. mDIalog1 can therefore still point at a loading
        // dialog from an earlier chat session when the next one opens.
        relativechat.setOnClickListener(new View.OnClickListener() {
            ProgressDialog barProgressDialog;
            // The loading dialog shown after a link inside the chat is followed. Only the most
            // recent one is referenced.
            Dialog mDIalog1;
            Handler updateBarHandler;

            @Override
            public void onClick(View v) {
                // Uses a translucent theme with no title bar, so the chat layout covers the page.
                final Dialog mDIalog = new Dialog(ProductDetailPage.this, android.R.style.Theme_Translucent_NoTitleBar);
                mDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDIalog.setContentView(R.layout.activity_chat_call);
                Toolbar bardialog = (Toolbar) mDIalog.findViewById(R.id.toolbar);
                final WebView wv = (WebView) mDIalog.findViewById(R.id.webview1);
                ImageButton mImageviewback = (ImageButton) bardialog.findViewById(R.id.action_bar_back);
                ImageView closeImage = (ImageView) mDIalog.findViewById(R.id.close);
                final RelativeLayout daaaaa = (RelativeLayout) mDIalog.findViewById(R.id.dataaaaa);
                final LinearLayout noproductfound = (LinearLayout) mDIalog.findViewById(R.id.noproductfound);
                // The back button in the dialog's toolbar closes only the dialog; the activity
                // stays open.
                mImageviewback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDIalog.dismiss();
                    }
                });

                // Links tapped inside the chat load in the same WebView. Returning true tells the
                // WebView that the app handled the URL itself.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        // The older loading dialog is dismissed before the field is overwritten,
                        // so no earlier dialog is left showing without a reference.
                        if (mDIalog1 != null) {
                            mDIalog1.dismiss();
                        }
                        mDIalog1 = new Dialog(ProductDetailPage.this, android.R.style.Theme_Translucent_NoTitleBar);
                        mDIalog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mDIalog1.setContentView(R.layout.customprogressbarex);
                        Window window = mDIalog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        // The dialog is centred and the blur-behind flag is cleared. Unlike the
                        // other loading dialogs in this file, it keeps its default window size.
                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        mDIalog1.show();
                        // Every loading dialog in this file follows the same pattern: the
                        // GifImageView inside customprogressbarex is found after show and given
                        // the animated drawable.
                        GifImageView gifImageView = (GifImageView) mDIalog1.findViewById(R.id.GifImageView);
                        gifImageView.setGifImageResource(R.drawable.f);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The loading dialog of a followed link closes once its page has loaded.
                        if (mDIalog1 != null) {
                            mDIalog1.dismiss();
                        }
                    }
                });

                // With a network, the WebView area shows and the dialog's toolbar is hidden.
                // Without one, a toast appears, the fallback layout shows, and the toolbar with
                // its back button stays visible.
                if (hasConnection()) {
                    wv.loadUrl("https://tawk.to/chat/YOUR_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_SESSION_KEY&$_tawk_tk=YOUR_TOKEN&v=573");
                    daaaaa.setVisibility(View.VISIBLE);
                    noproductfound.setVisibility(View.GONE);
                    bardialog.setVisibility(View.GONE);
                } else {
                    Toast.makeText(ProductDetailPage.this, "No internet connection", Toast.LENGTH_LONG).show();
                    noproductfound.setVisibility(View.VISIBLE);
                    bardialog.setVisibility(View.VISIBLE);
                    daaaaa.setVisibility(View.GONE);
                }

                updateBarHandler = new Handler();
                // After ten seconds, a background thread dismisses whatever loading dialog
                // mDIalog1 refers to at that moment. This caps how long a spinner can stay up. If
                // the sleep is interrupted, the exception is ignored and the dismiss still runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(10 * 1000);
                        } catch (Exception e) {
                        }
                        // the progress dialog only exists once a link inside the chat was opened
                        if (mDIalog1 != null) {
                            mDIalog1.dismiss();
                        }
                    }
                }).start();
                // The dialog is not cancelable, so the back key does nothing. The toolbar's back
                // button and the close image are the two ways to close it.
                mDIalog.setCancelable(false);
                mDIalog.show();
                // Turns on JavaScript for the chat page.
                wv.getSettings().setJavaScriptEnabled(true);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDIalog.dismiss();
                    }
                });

            }
        });

        // Raises the quantity by one and reprices it from the tiers. Integer.parseInt throws if
        // the quantity text is not a whole number. The loop needs mArrayPriceStructure, which
        // exists only after the detail reply.
        mTextViewqtyincrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantity = mTextViewqtytxt.getText().toString();
                int quantityd = Integer.parseInt(quantity);
                int i = quantityd + 1;
                // The loop does not break, so when several tiers cover the same quantity the last
                // matching tier sets the price. The new quantity is shown even when no tier covers
                // it; only the price waits for a matching tier.
                mTextViewqtytxt.setText("" + i);
                for (int k = 0;k<mArrayPriceStructure.size();k++) {
                    // Both bounds are inclusive. Example: with tiers 1–4 at 100 and 5–9 at 90,
                    // quantity 4 becomes 5 and the second tier matches. disprice becomes "90", and
                    // with currencyid "2" the label reads "$ 90".
                    if (i >= Integer.parseInt( mArrayPriceStructure.get(k).getMinqty()) &&i <= Integer.parseInt( mArrayPriceStructure.get(k).getMaxqty())) {
                        // Updating disprice here is what makes the cart request charge the tier
                        // price. The label alone does not change what is sent.
                        disprice = mArrayPriceStructure.get(k).getPrice();

                        // currencyid values "1" to "4" choose the symbol, and any other stored
                        // value leaves the label unchanged. The stored currencyid must be present,
                        // because equals is called on the result of getString.
                        if (preferences.getString("currencyid", null).equals("1")) {
                            mTextViewproductprice.setText("₨ " +  mArrayPriceStructure.get(k).getPrice());
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            mTextViewproductprice.setText("$ " +  mArrayPriceStructure.get(k).getPrice());
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            mTextViewproductprice.setText("€ " +  mArrayPriceStructure.get(k).getPrice());

                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            mTextViewproductprice.setText("£ " +  mArrayPriceStructure.get(k).getPrice());
                        }
                    }
                }
            }
        });
//minus

        mTextViewqtydecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the quantity by one, but never below 1.
                String quantity = mTextViewqtytxt.getText().toString();
                int quantityd = Integer.parseInt(quantity);
                int i = quantityd - 1;
                // When the new value is 0, the text resets to "1" and the tier loop is skipped, so
                // the price label and disprice stay as they were. Example: at quantity 1 a tap
                // gives i = 0 and the text stays "1".
                if (i <= 0) {
                    mTextViewqtytxt.setText("1");
                } else {
                    mTextViewqtytxt.setText("" + i);
                    // Uses the same inclusive tier lookup as the increase button, and the last
                    // matching tier wins. Example: with tiers 1–4 at 100 and 5–9 at 90, quantity 5
                    // becomes 4 and disprice returns to "100".
                    for (int k = 0;k<mArrayPriceStructure.size();k++) {
                        if (i >= Integer.parseInt( mArrayPriceStructure.get(k).getMinqty()) && i <= Integer.parseInt( mArrayPriceStructure.get(k).getMaxqty())) {
                            disprice = mArrayPriceStructure.get(k).getPrice();

                            if (preferences.getString("currencyid", null).equals("1")) {
                                mTextViewproductprice.setText("₨ " +  mArrayPriceStructure.get(k).getPrice());
                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                mTextViewproductprice.setText("$ " +  mArrayPriceStructure.get(k).getPrice());
                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                mTextViewproductprice.setText("€ " +  mArrayPriceStructure.get(k).getPrice());
                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                mTextViewproductprice.setText("£ " +  mArrayPriceStructure.get(k).getPrice());
                            }
                        }
                    }
                }
            }
        });
        //price
        sizelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the tier table on the first tap and hides it on the next. Both branches
                // build a fresh adapter from the current tier list. At this point the name
                // PriceStructureAdapter refers to the activity's own class, not the one nested
                // inside HorizontalListAdapter.
                if (chkpricestructure==false) {
                    pricestructurelistview.setVisibility(View.VISIBLE);
                    pricestructuretitleLayout.setVisibility(View.VISIBLE);
                    PriceStructureAdapter adapter = new PriceStructureAdapter(ProductDetailPage.this, mArrayPriceStructure);
                    pricestructurelistview.setAdapter(adapter);
                    pricestructurelistview.setFocusable(false);
                    pricestructurelistview.setFocusableInTouchMode(false);
                    chkpricestructure=true;
                }else{
                    pricestructurelistview.setVisibility(View.GONE);
                    pricestructuretitleLayout.setVisibility(View.GONE);
                    PriceStructureAdapter adapter = new PriceStructureAdapter(ProductDetailPage.this, mArrayPriceStructure);
                    pricestructurelistview.setAdapter(adapter);
                    pricestructurelistview.setFocusable(false);
                    pricestructurelistview.setFocusableInTouchMode(false);
                    chkpricestructure=false;
                }
            }
        });

        //wish


        wishadd.setOnClickListener(new View.OnClickListener() {
            // Posts this product to the wishlist while a full-screen loading dialog covers the
            // page. Both the response listener and the error listener dismiss that dialog.
            @Override
            public void onClick(View v) {
                final Dialog pDialog = new Dialog(ProductDetailPage.this,android.R.style.Theme_Translucent_NoTitleBar);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.customprogressbarex);
                Window window = pDialog.getWindow();
                android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                // Top gravity, a cleared blur flag and a MATCH_PARENT window make the translucent
                // dialog cover the whole page while the request runs.
                wlp.gravity = Gravity.TOP;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                pDialog.show();
                GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                gifImageView.setGifImageResource(R.drawable.f);
                // Volley sends the map from getParams as the POST body. The "?" appended to the
                // URL adds no query values.
                String URL = "https://www.storefront.example/webservice/addtowishlist.aspx";
                final StringRequest mReq = new StringRequest(Request.Method.POST, URL+"?",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();

                                Log.e("response", response.toString());
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The service replies with a Response code: "1" means added,
                                    // "2" means already in the wishlist, and anything else shows a
                                    // retry message. A reply that is not JSON, or has no Response
                                    // field, is only printed.
                                    if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                        Toast.makeText(ProductDetailPage.this, "Your Product has been added in wishlist.", Toast.LENGTH_SHORT).show();
                                        // Adds one to the stored wishcount string, so "3" becomes
                                        // "4". wishcount must be stored as a whole number or
                                        // parseInt throws.
                                        int wishcountaa= Integer.parseInt(preferences.getString("wishcount",null))+1;
                                        editor.putString("wishcount", ""+wishcountaa);
                                        editor.commit();

                                        // ProductItems' static list is updated only when the
                                        // homepage preference is not "homepage". The row whose
                                        // barcode equals bar is replaced by a copy marked with
                                        // wish status "yes", and that list's adapter redraws. The
                                        // homepage preference must be stored, because
                                        // equalsIgnoreCase is called on it.
                                        if (!preferences.getString("homepage",null).equalsIgnoreCase("homepage")) {
                                            for (int i = 0; i < ProductItems.mArrayListModel.size(); i++) {
                                                if (bar.equals(ProductItems.mArrayListModel.get(i).getBarcode())) {
                                                    // A new ProductModel is built instead of changing
                                                    // the old one. Any field not copied here keeps
                                                    // ProductModel's default value in the replacement
                                                    // row.
                                                    ProductModel productModel = new ProductModel();
                                                    productModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                    productModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                    productModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                    productModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                    productModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                    productModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                    productModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                    productModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                    productModel.setStatusaddcartimage(ProductItems.mArrayListModel.get(i).getStatusaddcartimage());
                                                    productModel.setStatuswishimage("yes");
                                                    productModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                    ProductItems.mArrayListModel.set(i, productModel);
                                                    ProductItems.adapter.notifyDataSetChanged();
                                                }


                                            }
                                        }
                                    } else if (jsonObject.getString("Response").equalsIgnoreCase("2")) {
                                        Toast.makeText(ProductDetailPage.this, "Product is already added in your wishlist.", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(ProductDetailPage.this, "Please try again", Toast.LENGTH_SHORT).show();
                                    }

                                    pDialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error.Response", error.toString());
                                pDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // barcode comes from the intent extra that opened this page, and loginid
                        // comes from the preferences.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("barcode", getIntent().getStringExtra("barcode"));
                        params.put("loginid", preferences.getString("loginid", null));

                        Log.d("Params.:::::::",""+params);
                        return params;
                    }
                };
                // Queues the request on the app-wide Controller instance.
                Controller.getInstance().addToRequestQueue(mReq);
            }

        });
        // Posts this product to the cart at the chosen quantity while a full-screen loading dialog
        // covers the page.
        addtocartbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog pDialog = new Dialog(ProductDetailPage.this,android.R.style.Theme_Translucent_NoTitleBar);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.customprogressbarex);
                Window window = pDialog.getWindow();
                android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                wlp.gravity = Gravity.TOP;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                pDialog.show();
                GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                gifImageView.setGifImageResource(R.drawable.f);
                String URL = "https://www.storefront.example/webservice/addtocart.aspx";
                final StringRequest mReq = new StringRequest(Request.Method.POST, URL+"?",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();
                                Log.e("response", response.toString());
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // On "1", the reply's OrderId is stored for later cart
                                    // requests and cartcount goes up by one (for example "2"
                                    // becomes "3"). The toolbar badge is then refreshed from the
                                    // new value.
                                    if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                        Toast.makeText(ProductDetailPage.this, "Your Product has been added in cart.", Toast.LENGTH_SHORT).show();
                                        editor.putString("OrderId",jsonObject.getString("OrderId"));
                                        int CARTCOUNTaa= Integer.parseInt(preferences.getString("cartcount",null))+1;
                                        editor.putString("cartcount", ""+CARTCOUNTaa);
                                        editor.commit();
                                        // Reads the count back from the preferences. After an
                                        // increment from zero or more it is at least 1, so the
                                        // badge shows.
                                        if(Integer.parseInt(preferences.getString("cartcount",null))>0){
                                            mCounter.setText(preferences.getString("cartcount",null));
                                            mCounter.setVisibility(View.VISIBLE);
                                        }else{
                                            mCounter.setVisibility(View.GONE);
                                        }


                                        // Refreshes the ProductItems row the same way as the
                                        // wishlist path, but marks the cart status "yes" and keeps
                                        // the existing wish status.
                                        if (!preferences.getString("homepage",null).equalsIgnoreCase("homepage")) {
                                            for (int i = 0; i < ProductItems.mArrayListModel.size(); i++) {
                                                if (bar.equals(ProductItems.mArrayListModel.get(i).getBarcode())) {
                                                    ProductModel productModel = new ProductModel();
                                                    productModel.setSmall(ProductItems.mArrayListModel.get(i).getSmall());
                                                    productModel.setOtherimage(ProductItems.mArrayListModel.get(i).getOtherimage());
                                                    productModel.setTitle1(ProductItems.mArrayListModel.get(i).getTitle1());
                                                    productModel.setOfferprice(ProductItems.mArrayListModel.get(i).getOfferprice());
                                                    productModel.setProductPrice(ProductItems.mArrayListModel.get(i).getProductPrice());
                                                    productModel.setMetalName(ProductItems.mArrayListModel.get(i).getMetalName());
                                                    productModel.setBarcode(ProductItems.mArrayListModel.get(i).getBarcode());
                                                    productModel.setLarge(ProductItems.mArrayListModel.get(i).getLarge());
                                                    productModel.setStatusaddcartimage("yes");
                                                    productModel.setStatuswishimage(ProductItems.mArrayListModel.get(i).getStatuswishimage());
                                                    productModel.setVariation(ProductItems.mArrayListModel.get(i).getVariation());
                                                    ProductItems.mArrayListModel.set(i, productModel);
                                                    ProductItems.adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } else if (jsonObject.getString("Response").equalsIgnoreCase("3")) {
                                        Toast.makeText(ProductDetailPage.this, "Product is already in your cart", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(ProductDetailPage.this, "Please try again", Toast.LENGTH_SHORT).show();
                                    }
                                    pDialog.dismiss();
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error.Response", error.toString());
                                pDialog.dismiss();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Computed from the on-screen quantity when Volley builds the body.
                        // Example: disprice "90" and quantity "5" give 450.0, which is sent as
                        // "450.0". A disprice that is not a number throws here.
                        double total =Double.parseDouble(disprice)*Double.parseDouble(mTextViewqtytxt.getText().toString());
                        params.put("barcode", getIntent().getStringExtra("barcode"));
                        params.put("qty", mTextViewqtytxt.getText().toString());
                        // price carries RetailPrice and salePrice the price shown: ProductPrice, or
                        // the tier price that the quantity buttons picked.
                        params.put("price",actualprice);
                        params.put("salePrice",disprice);
                        // This path always sends a zero discount, because the tier price already
                        // sits in salePrice.
                        params.put("discount","0.00");
                        params.put("totAmt",String.valueOf(total));
                        params.put("loginid",preferences.getString("loginid",null));
                        // orderid is whichever value was stored last: from this page's cart
                        // replies, from a card's cart reply, or from Latestorderno.
                        params.put("orderid", preferences.getString("OrderId", null));
                        params.put("type", "android");

                        // Maps currencyid to the currency name. An unknown id falls back to USD
                        // here, while the display code leaves its labels unchanged for an unknown
                        // id.
                        if (preferences.getString("currencyid", null).equals("1")) {
                            params.put("Currency", "Rupees");
                        } else if (preferences.getString("currencyid", null).equals("2")) {
                            params.put("Currency", "USD");
                        } else if (preferences.getString("currencyid", null).equals("3")) {
                            params.put("Currency", "Euro");
                        } else if (preferences.getString("currencyid", null).equals("4")) {
                            params.put("Currency", "Pound");
                        }else{
                            params.put("Currency", "USD");
                        }
                        // The ring size is sent only for RING items, because only those made
                        // sizeringlay visible. An empty field sends an empty remark.
                        if(sizeringlay.getVisibility()==View.VISIBLE){
                            params.put("remark", sizeediittext.getText().toString());
                        }

                        Log.d("Params.:::::::",""+params);
                        return params;
                    }
                };
                Controller.getInstance().addToRequestQueue(mReq);
            }

        });
    }

    /**
     * Replaces the action bar with the customtool layout on a white background and wires its back
     * button, cart icon and count badge. The activity's theme must supply an action bar, because
     * getSupportActionBar is used without a null check.
     */
    public void customtoolbarmain() {

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.customtool);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        Toolbar toolbar = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);
        ImageButton mImageviewback = (ImageButton) toolbar.findViewById(R.id.action_bar_back);
        mCounter=(TextView)toolbar.findViewById(R.id.counter1);
        cartorder=(ImageView)toolbar.findViewById(R.id.carticon);
        // Two pixels of left padding and zero content insets stop the toolbar's default inset from
        // pushing the custom view inward.
        toolbar.setPadding(2, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        mImageviewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // The cart icon opens AddToCart and passes classname "detailpage" as an extra.
        cartorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailPage.this, AddToCart.class);
                intent.putExtra("classname","detailpage");
                startActivity(intent);
            }
        });

    }




    /**
     * Fetches this product's details and builds the page from them. A full-screen loading dialog
     * covers the page until the reply arrives. A successful reply fills every view, list and the
     * pager, records the recent view, and only then makes the main layouts visible. Any exception
     * during parsing stops the fill partway and leaves those layouts as they were.
     */
    public void getProductdetail() {
        final Dialog pDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.customprogressbarex);
        Window window = pDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();


        wlp.gravity = Gravity.TOP;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

        pDialog.show();
        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.drawable.f);
        String URL = "https://www.storefront.example/webservice/Productdetail.aspx";
        StringRequest getReq = new StringRequest(Request.Method.POST, URL+"?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog is dismissed first, so it closes even if parsing
                        // fails below.
                        pDialog.dismiss();
                        if (response != null) {
                            Log.d("response.::::", response);
                            try {
                                pDialog.dismiss();
                                // A reply containing an HTML doctype is treated as an error page
                                // and ignored. Nothing is filled, and the layouts keep their
                                // initial visibility.
                                if (!response.contains("<!DOCTYPE html>")) {
                                    JSONObject jsonResponse = new JSONObject(response);
                                    // Each ProDetail entry overwrites the text fields and rebuilds
                                    // the stone, metal, variation and tier lists, while image URLs
                                    // accumulate. With several entries, the page shows the last
                                    // entry's text and lists and the images of all entries.
                                    JSONArray jsonArray = jsonResponse.getJSONArray("ProDetail");
                                    mArrayListImages = new ArrayList<>();
                                    SquareImageView view = new SquareImageView(getApplicationContext());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // The first pager image is the large picture named after
                                        // ItemCode. Otherimg paths are appended after it exactly
                                        // as given, without this prefix.
                                        mArrayListImages.add("https://www.storefront.example/Product/Large/" + jsonObject.getString("ItemCode") + ".jpg");
                                        mTextViewdescription.setText(jsonObject.getString("ProductDesc"));
                                        mTextViewCategorytxt.setText(jsonObject.getString("Category"));
                                        mTextViewitemtext.setText(jsonObject.getString("Item"));
                                        // Only a RING item shows the size input. That visibility
                                        // also decides whether the cart request sends a remark.
                                        if (jsonObject.getString("Item").equalsIgnoreCase("RING")) {
                                            sizeringlay.setVisibility(View.VISIBLE);
                                        } else {
                                            sizeringlay.setVisibility(View.GONE);
                                        }
                                        mTextViewmetaltext.setText(jsonObject.getString("Metal"));
                                        mTextViewsubgrouptext.setText(jsonObject.getString("Subgroup"));
                                        mTextViewpuritytext.setText(jsonObject.getString("Purity"));
                                        mTextViewcolortext.setText(jsonObject.getString("Color"));
                                        mTextViewgwttext.setText(jsonObject.getString("Gwt") + " gms.");
                                        mTextViewnwttext.setText(jsonObject.getString("Nwt") + " gms.");
                                        mTextViewcswttext.setText(jsonObject.getString("Cswt") + " cts.");
                                        siztext.setText(jsonObject.getString("Size"));

                                        // An empty Height hides its row and the sep14 separator.
                                        // Any other value, even whitespace, shows them.
                                        if (!jsonObject.getString("Height").toString().equals("")) {
                                            sep14.setVisibility(View.VISIBLE);
                                            heightlay.setVisibility(View.VISIBLE);
                                        } else {
                                            sep14.setVisibility(View.GONE);
                                            heightlay.setVisibility(View.GONE);
                                        }

                                        mTextViewheighttext.setText(jsonObject.getString("Height"));
                                        // Width controls weightlay and sep15. The AvlPcs check
                                        // further down sets sep15 again, so its result is final.
                                        if (!jsonObject.getString("Width").toString().equals("")) {
                                            sep15.setVisibility(View.VISIBLE);
                                            weightlay.setVisibility(View.VISIBLE);
                                        } else {
                                            sep15.setVisibility(View.GONE);
                                            weightlay.setVisibility(View.GONE);
                                        }

                                        mTextViewweighttext.setText(jsonObject.getString("Width"));

                                        mTextViewavlpcstext.setText(jsonObject.getString("AvlPcs"));
                                        // ORs the strike-through flag into the existing paint
                                        // flags, so the other flags are kept.
                                        mTextViewretailprice.setPaintFlags(mTextViewretailprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        // Sets the initial cart prices. disprice holds
                                        // ProductPrice until a quantity change picks a tier price.
                                        // actualprice holds RetailPrice for the rest of the visit.
                                        disprice = jsonObject.getString("ProductPrice");
                                        actualprice = jsonObject.getString("RetailPrice");

                                        // The server's cart count replaces the stored one and is
                                        // committed before the badge reads it. onResume later
                                        // shows the same stored value.
                                        editor.putString("cartcount", jsonObject.getString("CartCount"));
                                        editor.commit();

                                        // A non-numeric CartCount throws here. The outer catch
                                        // only prints the exception, so the rest of the page stays
                                        // unfilled.
                                        if(Integer.parseInt(jsonObject.getString("CartCount"))>0){
                                            mCounter.setText(jsonObject.getString("CartCount"));
                                            mCounter.setVisibility(View.VISIBLE);
                                        }else{
                                            mCounter.setVisibility(View.GONE);
                                        }
                                        // Prefixes the retail, product and quantity prices with
                                        // the symbol for currencyid "1" to "4". For any other id
                                        // these three labels are left untouched.
                                        if (preferences.getString("currencyid", null).equals("1")) {
                                            mTextViewretailprice.setText("₨ " + jsonObject.getString("RetailPrice"));
                                            mTextViewproductprice.setText("₨ " + jsonObject.getString("ProductPrice"));
                                            mTextViewqtypricetxt.setText("₨ " + jsonObject.getString("QtyPrice"));
                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                            mTextViewretailprice.setText("$ " + jsonObject.getString("RetailPrice"));
                                            mTextViewproductprice.setText("$ " + jsonObject.getString("ProductPrice"));
                                            mTextViewqtypricetxt.setText("$ " + jsonObject.getString("QtyPrice"));
                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                            mTextViewretailprice.setText("€ " + jsonObject.getString("RetailPrice"));
                                            mTextViewproductprice.setText("€ " + jsonObject.getString("ProductPrice"));
                                            mTextViewqtypricetxt.setText("€ " + jsonObject.getString("QtyPrice"));
                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                            mTextViewretailprice.setText("£ " + jsonObject.getString("RetailPrice"));
                                            mTextViewproductprice.setText("£ " + jsonObject.getString("ProductPrice"));
                                            mTextViewqtypricetxt.setText("£ " + jsonObject.getString("QtyPrice"));
                                        }

                                        // Example: AvlPcs "3" shows a green "In Stock" and "0"
                                        // shows a red "On Order". Text that is not an integer
                                        // throws and stops the fill.
                                        if (Integer.parseInt(jsonObject.getString("AvlPcs")) > 0) {
                                            mTextViewinstocktext.setText("In Stock");
                                            mTextViewinstocktext.setTextColor(Color.parseColor("#58AC57"));
                                        } else {
                                            mTextViewinstocktext.setText("On Order");
                                            mTextViewinstocktext.setTextColor(Color.parseColor("#ff0000"));
                                        }

                                        mTextViewitemcodetxt.setText(jsonObject.getString("ItemCode"));

                                        // Stone rows keep Stone, StoneSize, Shape and StoneWt as
                                        // strings for StoneAdapter to show unchanged.
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("stonedtl");
                                        Log.d("jsonarraystone",""+jsonArray1);
                                        mArrayListStone = new ArrayList<>();

                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                            StoneModel stoneModel = new StoneModel();
                                            stoneModel.setStone(jsonObject1.getString("Stone"));
                                            stoneModel.setSize(jsonObject1.getString("StoneSize"));
                                            stoneModel.setShape(jsonObject1.getString("Shape"));
                                            stoneModel.setWeight(jsonObject1.getString("StoneWt"));
                                            mArrayListStone.add(stoneModel);
                                        }
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("Otherimg");
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                            mArrayListImages.add(jsonObject2.getString("OtherImgPath"));


                                        }
                                        // Metal rows keep Metal, Purity and Weight as strings for
                                        // MetalAdapter.
                                        JSONArray jsonArray3 = jsonObject.getJSONArray("metaldtl");
                                        mArrayListMetal = new ArrayList<>();

                                        for (int l = 0; l < jsonArray3.length(); l++) {
                                            JSONObject jsonObject3 = jsonArray3.getJSONObject(l);
                                            MetalModel metalModel = new MetalModel();
                                            metalModel.setName(jsonObject3.getString("Metal"));
                                            metalModel.setPurity(jsonObject3.getString("Purity"));
                                            metalModel.setWeight(jsonObject3.getString("Weight"));
                                            mArrayListMetal.add(metalModel);
                                        }
                                        // Variation cards start with both status strings set to
                                        // "no", so they show the empty cart and wish icons until
                                        // an action succeeds. Their variation field is not set
                                        // here.
                                        JSONArray jsonArray4 = jsonObject.getJSONArray("variationdtl");
                                        mArrayListModel = new ArrayList<>();
                                        for (int x = 0; x < jsonArray4.length(); x++) {
                                            JSONObject jsonObject4 = jsonArray4.getJSONObject(x);
                                            ProductModel productModel = new ProductModel();
                                            productModel.setSmall(jsonObject4.getString("small"));
                                            productModel.setOtherimage(jsonObject4.getString("otherimage"));
                                            productModel.setTitle1(jsonObject4.getString("productdes"));
                                            productModel.setOfferprice(jsonObject4.getString("offerprice"));
                                            productModel.setProductPrice(jsonObject4.getString("productPrice"));
                                            productModel.setMetalName(jsonObject4.getString("MetalName"));
                                            productModel.setBarcode(jsonObject4.getString("barcode"));
                                            productModel.setLarge(jsonObject4.getString("large"));
                                            productModel.setStatusaddcartimage("no");
                                            productModel.setStatuswishimage("no");
                                            mArrayListModel.add(productModel);

                                        }
                                        // Tier bounds and price stay strings. The quantity
                                        // handlers parse MinQty and MaxQty as int, and the tables
                                        // parse Price as double, only when they run.
                                        JSONArray jsonArray5 = jsonObject.getJSONArray("QtPrice");
                                        mArrayPriceStructure = new ArrayList<>();
                                        for (int i1 = 0;  i1 < jsonArray5.length();  i1++) {
                                            JSONObject jsonObject1 = jsonArray5.getJSONObject( i1);
                                            PriceStructure priceStructure = new PriceStructure();
                                            priceStructure.setMinqty(jsonObject1.getString("MinQty"));
                                            priceStructure.setMaxqty(jsonObject1.getString("MaxQty"));
                                            priceStructure.setDiscount(jsonObject1.getString("Discount"));
                                            priceStructure.setPrice(jsonObject1.getString("Price"));
                                            mArrayPriceStructure.add(priceStructure);

                                        }

                                        // Any AvlPcs other than "0" shows the available-pieces row
                                        // and sep15. Example: "0" hides both, even if the Width
                                        // check above had shown sep15.
                                        if (!jsonObject.getString("AvlPcs").toString().equalsIgnoreCase("0")) {
                                            AvlPcslay.setVisibility(View.VISIBLE);
                                            sep15.setVisibility(View.VISIBLE);
                                        } else {
                                            AvlPcslay.setVisibility(View.GONE);
                                            sep15.setVisibility(View.GONE);
                                        }
                                    }

                                    // The stone section shows only when there is at least one
                                    // stone row. The empty branch also makes the list
                                    // non-focusable.
                                    if (mArrayListStone.size() != 0) {
                                        stoneAttriLinearLayout.setVisibility(View.VISIBLE);
                                        mTextViewstonedetailtitle.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.VISIBLE);
                                        // A fixed size lets the list skip re-measuring itself when
                                        // its contents change. Disabling nested scrolling makes
                                        // the page scroll instead of the list.
                                        list.setHasFixedSize(true);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ProductDetailPage.this, LinearLayoutManager.VERTICAL, false);
                                        list.setLayoutManager(mLayoutManager);

                                        StoneAdapter stoneAdapter = new StoneAdapter(ProductDetailPage.this, mArrayListStone);
                                        list.setAdapter(stoneAdapter);
                                        list.setNestedScrollingEnabled(false);

                                    } else {
                                        stoneAttriLinearLayout.setVisibility(View.GONE);
                                        mTextViewstonedetailtitle.setVisibility(View.GONE);
                                        list.setVisibility(View.GONE);
                                        list.setFocusable(false);
                                        list.setFocusableInTouchMode(false);


                                    }
                                    // When there are metal rows, the list gets its manager and
                                    // adapter but its visibility is not set, so the layout's own
                                    // setting applies. When there are none, the section and its
                                    // title are hidden.
                                    if (mArrayListMetal.size() != 0) {
                                        mNestedlistviewmetallistview.setHasFixedSize(true);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ProductDetailPage.this, LinearLayoutManager.VERTICAL, false);
                                        MetalAdapter metalAdapter = new MetalAdapter(ProductDetailPage.this, mArrayListMetal);
                                        mNestedlistviewmetallistview.setLayoutManager(mLayoutManager);
                                        mNestedlistviewmetallistview.setAdapter(metalAdapter);
                                        mNestedlistviewmetallistview.setFocusable(false);

                                    } else {
                                        metalAttriLinearLayout.setVisibility(View.GONE);
                                        mTextVIewmetaldetailtitle.setVisibility(View.GONE);
                                    }
                                    // Variation cards go into a horizontal list.
                                    // HorizontalListAdapter is given mArrayListModel itself, which
                                    // is the same field its getItemCount reads.
                                    if (mArrayListModel.size() != 0) {
                                        LinearLayoutManager horizontalLayoutManagaer
                                                = new LinearLayoutManager(ProductDetailPage.this, LinearLayoutManager.HORIZONTAL, false);
                                        horizontal_recyclerviewvarationproduct.setLayoutManager(horizontalLayoutManagaer);
                                        HorizontalListAdapter horizontalAdapter = new HorizontalListAdapter(ProductDetailPage.this, mArrayListModel);
                                        horizontal_recyclerviewvarationproduct.setAdapter(horizontalAdapter);
                                        horizontal_recyclerviewvarationproduct.setNestedScrollingEnabled(false);
                                        viewvarationproduct.setVisibility(View.VISIBLE);
                                        horizontal_recyclerviewvarationproduct.setVisibility(View.VISIBLE);
                                    } else {
                                        viewvarationproduct.setVisibility(View.GONE);
                                        horizontal_recyclerviewvarationproduct.setVisibility(View.GONE);
                                    }

                                    // The pager and indicator are looked up only here, so they
                                    // stay unset until a successful reply.
                                    viewPager = (ViewPager) findViewById(R.id.pager);
                                    mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                                    imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(ProductDetailPage.this, mArrayListImages);
                                    viewPager.setAdapter(imageFragmentPagerAdapter);
                                    mIndicator.setViewPager(viewPager);
                                    final float density = getResources().getDisplayMetrics().density;
                                    // Converts a dot radius of 5 dp to pixels; for example, a
                                    // density of 2.0 gives 10 px.
                                    mIndicator.setRadius(5 * density);

                                    if (getIntent().getStringExtra("barcode").equalsIgnoreCase(preferences.getString("barcode1",null))) {

                                    } else if (getIntent().getStringExtra("barcode").equalsIgnoreCase(preferences.getString("barcode2",null))) {

                                    } else {

                                    }
                                    // Keeps the recent-view table at about 20 rows: the barcode is
                                    // added only if it is not stored yet, and at 20 or more one row
                                    // is deleted first.
                                    int i = 0;
                                    int total = handler.gettotalcount();
                                    if (total < 20) {
                                        if (handler.getitemexistsornot(getIntent().getStringExtra("barcode")) != 1) {
                                            handler.Add_recentview(getIntent().getStringExtra("barcode"), "", "");
                                        }
                                    } else if (handler.getitemexistsornot(getIntent().getStringExtra("barcode")) != 1) {
                                        // The cursor from gettotalcountmin supplies the value
                                        // passed to deleteunknowndata. i takes column 0 of the row
                                        // that moveToFirst selected. With an empty cursor the loop
                                        // does not run and i stays 0.
                                        Cursor cursor1 = handler.gettotalcountmin();
                                        if (cursor1 != null)
                                            cursor1.moveToFirst();
                                        for (int k = 0; k < cursor1.getCount(); k++) {
                                            i = cursor1.getInt(0);
                                        }
                                        cursor1.moveToNext();
                                        cursor1.close();
                                        handler.close();
                                        handler.deleteunknowndata(i);
                                        handler.Add_recentview(getIntent().getStringExtra("barcode"), "", "" );
                                    }

                                    // The data, button and main layouts appear only after every
                                    // step above succeeds. A failed parse leaves them as the
                                    // layout declared them.
                                    datalay.setVisibility(View.VISIBLE);
                                    addtocartwishlay.setVisibility(View.VISIBLE);
                                    mainlay.setVisibility(View.VISIBLE);
                                    pDialog.dismiss();


                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        pDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                bar=getIntent().getStringExtra("barcode");
                params.put("barcode", getIntent().getStringExtra("barcode"));
                // orderid may be null if no order has been stored yet.
                params.put("orderid", preferences.getString("OrderId", null));

                // Sends the signed-in user's loginid, and "0" for a guest.
                if(preferences.getString("loginid",null)!= null) {
                    params.put("userId", preferences.getString("loginid", null));
                }else{
                    params.put("userId", "0");
                }
                // Guests send no currency field at all.
                if(preferences.getString("loginid",null)!= null) {
                    if (preferences.getString("currencyid", null).equals("1")) {
                        params.put("currency", "rupees");
                    } else if (preferences.getString("currencyid", null).equals("2")) {
                        params.put("currency", "usd");
                    } else if (preferences.getString("currencyid", null).equals("3")) {
                        params.put("currency", "euro");
                    } else if (preferences.getString("currencyid", null).equals("4")) {
                        params.put("currency", "pound");

                    }
                }
                Log.d("params.:::",""+params);
                return params;
            }
        };
        // Caching is off, so each visit fetches current prices and stock.
        // DefaultRetryPolicy(50000, 1, 1.0f) allows one retry: the first attempt times out at 50
        // seconds, and the retry's timeout grows by 50000 × 1.0 to 100 seconds.
        getReq.setShouldCache(false);
        int socketTimeOut = 50000;// 50 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);
        getReq.setRetryPolicy(retryPolicy);
        Controller.getInstance().addToRequestQueue(getReq);
    }
    @Override
    public void onResume(){
        // Refreshes the badge whenever the page comes back to the front, for example after
        // AddToCart or another detail page changed cartcount. cartcount must be stored as a
        // number.
        super.onResume();
        if(mCounter!=null){
            if(Integer.parseInt(preferences.getString("cartcount",null))>0){
                mCounter.setText(preferences.getString("cartcount",null));
                mCounter.setVisibility(View.VISIBLE);
            }else{
                mCounter.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Binds each stone row's name, size, shape and weight. The context must be an Activity,
     * because the constructor casts it.
     */
    public class StoneAdapter extends RecyclerView.Adapter<StoneAdapter.MyViewHolder> {
        Activity mContext;
        private ArrayList<StoneModel> mArraylistStone;

        public StoneAdapter(Context context, ArrayList<StoneModel> arraylist) {

            this.mArraylistStone = arraylist;
            mContext = (Activity) context;

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stonedetailrowitems, parent, false);

            MyViewHolder vh = new MyViewHolder(itemView);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Values appear exactly as the reply sent them, with no units or formatting added.
            holder.mTextViewstoneName.setText(mArraylistStone.get(position).getStone());
            holder.mTextViewstonesize.setText(mArraylistStone.get(position).getSize());
            holder.mTextViewstoneshape.setText(mArraylistStone.get(position).getShape());
            holder.mTextViewstoneweight.setText(mArraylistStone.get(position).getWeight());


        }

        @Override
        public int getItemCount() {
            return mArraylistStone.size();
        }

        // Provide a reference to the views for each data item
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTextViewstoneName, mTextViewstonesize, mTextViewstoneshape, mTextViewstoneweight;

            public MyViewHolder(View itemView) {
                super(itemView);
                mTextViewstoneName = (TextView) itemView.findViewById(R.id.stoneNameaa);
                mTextViewstonesize = (TextView) itemView.findViewById(R.id.stonesize);
                mTextViewstoneshape = (TextView) itemView.findViewById(R.id.Shape);
                mTextViewstoneweight = (TextView) itemView.findViewById(R.id.Weight);

            }
        }
    }

    /**
     * Follows the same pattern as StoneAdapter for metal rows: name, purity and weight, shown
     * unformatted. The constructor also casts its context to Activity.
     */
    public class MetalAdapter extends RecyclerView.Adapter<MetalAdapter.MyViewHolder> {
        Activity mContext;
        private ArrayList<MetalModel> mArraylistMetal;

        public MetalAdapter(Context context, ArrayList<MetalModel> arraylist) {

            this.mArraylistMetal = arraylist;
            mContext = (Activity) context;
        }


        @Override
        public MetalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.metaldetailrowitems, parent, false);

            MetalAdapter.MyViewHolder vh = new MetalAdapter.MyViewHolder(itemView);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MetalAdapter.MyViewHolder holder, final int position) {

            holder.mTextViewmetalName.setText(mArraylistMetal.get(position).getName());
            holder.mTextViewpurity.setText(mArraylistMetal.get(position).getPurity());
            holder.mTextViewweight.setText(mArraylistMetal.get(position).getWeight());

        }

        @Override
        public int getItemCount() {
            return mArraylistMetal.size();
        }

        // Provide a reference to the views for each data item
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTextViewmetalName, mTextViewpurity, mTextViewweight;

            public MyViewHolder(View itemView) {
                super(itemView);
                mTextViewmetalName = (TextView) itemView.findViewById(R.id.metalName);
                mTextViewpurity = (TextView) itemView.findViewById(R.id.metalpurity);
                mTextViewweight = (TextView) itemView.findViewById(R.id.metalweight);

            }
        }
    }

    /**
     * Builds the variation cards, each with a picture, title, prices, metal and three actions:
     * wish, add to cart and a tier-price dialog. For guests, the title, prices, metal row and
     * discount link are hidden, and every action sends them to MainActivity. For signed-in users,
     * each action first asks Latestorderno for the current order id and currency, stores them, and
     * then makes its real request.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.ViewHolder> {

        private Activity mContext;
        ArrayList<ProductModel> mArrayProductList;
        /**
         * Its own handle on the default preferences, so its reads and commits see the same values
         * as the activity's.
         */
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        /**
         * Always two decimals, with no forced integer digit: 1234.5 formats as "1234.50", 0.5 as
         * ".50" and 0 as ".00".
         */
        DecimalFormat dformate = new DecimalFormat("##.00");
        Typeface face2;
        /**
         * pricd and disd hold the tier price and discount last chosen in the tier dialog, and its
         * add-to-cart sends them. pricd starts as an empty string.
         */
        String disd,pricd="",po;
        /**
         * This adapter's own tier list, separate from the activity's field of the same name. The
         * tier dialog's detail request fills it for the tapped variation.
         */
        ArrayList<PriceStructure> mArrayPriceStructure;
        /**
         * Keeps the list by reference. When the detail reply builds this adapter from
         * mArrayListModel, replacing a row here also replaces it in the activity's field, because
         * both names refer to one object.
         */
        public HorizontalListAdapter(Activity context, ArrayList<ProductModel> horizontalList) {
            this.mContext = context;
            this.mArrayProductList = horizontalList;
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
            face2 = Typeface.createFromAsset(context.getAssets(),
                    "Calibri.ttf");


        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mContext.getLayoutInflater().inflate(R.layout.item_horizontal_list, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Loads card images from the large path on the site root. NO_CACHE makes Picasso skip
            // its disk cache, and the no-image drawable shows while loading and after a failure.
            Log.d("imggggggggg",""+"http://www.storefront.example/" + mArrayProductList.get(position).getLarge());
            Picasso.with(mContext).load("http://www.storefront.example/" + mArrayProductList.get(position).getLarge())
                    .placeholder(R.drawable.dwsnoimg).error(R.drawable.dwsnoimg).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.mImageViewProduct);
            holder.titletxt.setText(mArrayProductList.get(position).getTitle1());
            String title1 = mArrayProductList.get(position).getTitle1().toString();
            holder.titletxt.setText(title1);
            // The fonts come from the activity's typeface field.
            holder.titletxt.setTypeface(typeface);
            holder.actualpricetxt.setTypeface(typeface);
            holder.dispricetxt.setTypeface(typeface);
            holder.metalname.setTypeface(typeface);
            holder.titletxt.setText(mArrayProductList.get(position).getTitle1());
            // Tapping a card opens another ProductDetailPage for that barcode on top of this one,
            // and also stores the barcode as the "barcode" preference.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Barcode = mArrayProductList.get(position).getBarcode();
                    Intent intent = new Intent(mContext, ProductDetailPage.class);
                    intent.putExtra("barcode", Barcode);
                    editor.putString("barcode", Barcode);
                    editor.commit();
                    mContext.startActivity(intent);
                }
            });

            holder.titletxt.setText(title1);
            // loginid controls four separate parts of the card: the title, the price block, the
            // metal and action row, and the discount link are each shown only to a signed-in user.
            if (preferences.getString("loginid", null) != null) {
                holder.titletxt.setVisibility(View.VISIBLE);

            } else {
                holder.titletxt.setVisibility(View.GONE);
            }

            if (preferences.getString("loginid", null) != null) {
                holder.priclay.setVisibility(View.VISIBLE);

            } else {
                holder.priclay.setVisibility(View.GONE);
            }
            if (preferences.getString("loginid", null) != null) {
                holder.metaladdwishlayaa.setVisibility(View.VISIBLE);

            } else {
                holder.metaladdwishlayaa.setVisibility(View.GONE);
            }


            if (preferences.getString("loginid", null) != null) {
                holder.viewdislay.setVisibility(View.VISIBLE);

            } else {
                holder.viewdislay.setVisibility(View.GONE);
            }

            // With a positive offer, the offer shows as the selling price and the product price is
            // struck through. Example: offer "80", price "100" and currencyid "3" give "€ 80.00"
            // and a struck-through "€ 100.00". Guests always see "$".
            if (Double.parseDouble(mArrayProductList.get(position).getOfferprice()) > 0.00) {

                holder.dispricetxt.setVisibility(View.VISIBLE);
                holder.actualpricetxt.setPaintFlags(holder.actualpricetxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (preferences.getString("loginid", null) != null) {
                    if (preferences.getString("currencyid", null).equals("1")) {
                        holder.dispricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                        holder.actualpricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    } else if (preferences.getString("currencyid", null).equals("2")) {
                        holder.dispricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                        holder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    } else if (preferences.getString("currencyid", null).equals("3")) {
                        holder.dispricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                        holder.actualpricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));

                    } else if (preferences.getString("currencyid", null).equals("4")) {
                        holder.dispricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                        holder.actualpricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    }
                } else {
                    holder.dispricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                    holder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                }


            } else {
                // Without an offer, the list price turns orange, and setPaintFlags(0) clears every
                // paint flag, including a strike-through left on a recycled row.
                holder.actualpricetxt.setTextColor(Color.parseColor("#FF7421"));
                holder.dispricetxt.setVisibility(View.GONE);
                holder.actualpricetxt.setPaintFlags(0);
                if (preferences.getString("loginid", null) != null) {
                    if (preferences.getString("currencyid", null).equals("1")) {
                        holder.actualpricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    } else if (preferences.getString("currencyid", null).equals("2")) {
                        holder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    } else if (preferences.getString("currencyid", null).equals("3")) {
                        holder.actualpricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));

                    } else if (preferences.getString("currencyid", null).equals("4")) {
                        holder.actualpricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                    }
                } else {
                    holder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                }
            }

            // Icon state comes from the status strings. Only the exact value "no" shows the empty
            // icon; anything else shows the filled one.
            if (mArrayProductList.get(position).getStatusaddcartimage().equals("no")) {
                holder.mImageViewAddtocart.setImageResource(R.mipmap.addplus);
            } else {
                holder.mImageViewAddtocart.setImageResource(R.mipmap.filladd);
            }
            if (mArrayProductList.get(position).getStatuswishimage().equals("no")) {
                holder.mImageViewWishiIst.setImageResource(R.mipmap.wish);
            } else {
                holder.mImageViewWishiIst.setImageResource(R.mipmap.fillwish);
            }

            // Signed-in users see "Metal : " followed by the name; guests have the label hidden.
            if (preferences.getString("loginid", null) != null) {
                holder.metalname.setText("Metal : " + mArrayProductList.get(position).getMetalName());
            } else {
                holder.metalname.setVisibility(View.GONE);
            }
            // Adds this card to the wishlist. A signed-in user triggers Latestorderno first.
            // Guests are sent to MainActivity with homeposition 4, and this activity is finished.
            holder.mImageViewWishiIst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferences.getString("loginid", null) != null) {
                        String URL = "https://www.storefront.example/webservice/Latestorderno.aspx";
                        StringRequest getReq = new StringRequest(Request.Method.POST, URL+"?",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (response != null) {
                                            Log.d("response:::::::::", response);
                                            try {

                                                if (!response.contains("<!DOCTYPE html>")) {
                                                    // Latestorderno replies with a JSON array. For each
                                                    // element, OrderId and currencyid are stored and one
                                                    // wishlist request is made, so an array with two
                                                    // elements posts twice.
                                                    JSONArray jsonArray = new JSONArray(response);
                                                    for (int jsonsize = 0; jsonsize < jsonArray.length(); jsonsize++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(jsonsize);
                                                        editor.putString("OrderId", jsonObject.getString("orderid"));
                                                        editor.putString("currencyid", jsonObject.getString("currencyid"));
                                                        editor.commit();
                                                        // One full-screen loading dialog is created per
                                                        // array element, and that element's own wishlist
                                                        // response or error closes it.
                                                        final Dialog pDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
                                                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        pDialog.setContentView(R.layout.customprogressbarex);
                                                        Window window = pDialog.getWindow();
                                                        android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                                                        wlp.gravity = Gravity.TOP;
                                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                        window.setAttributes(wlp);
                                                        pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                                                        pDialog.show();
                                                        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                        gifImageView.setGifImageResource(R.drawable.f);
                                                        String URL = "https://www.storefront.example/webservice/addtowishlist.aspx";
                                                        final StringRequest mReq = new StringRequest(Request.Method.POST, URL+"?",
                                                                new Response.Listener<String>() {
                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        pDialog.dismiss();
                                                                        Log.e("response", response.toString());
                                                                        try {
                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                            // On "1", the card's model is replaced by a copy
                                                                            // with wish status "yes", and notifyDataSetChanged
                                                                            // redraws the card with the filled icon.
                                                                            if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                                                                Toast.makeText(mContext, "Your Product has been added in wishlist.", Toast.LENGTH_SHORT).show();
                                                                                ProductModel productModel = new ProductModel();
                                                                                productModel.setSmall(mArrayProductList.get(position).getSmall());
                                                                                productModel.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                                                productModel.setTitle1(mArrayProductList.get(position).getTitle1());
                                                                                productModel.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                                                productModel.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                                                productModel.setMetalName(mArrayProductList.get(position).getMetalName());
                                                                                productModel.setBarcode(mArrayProductList.get(position).getBarcode());
                                                                                productModel.setLarge(mArrayProductList.get(position).getLarge());
                                                                                productModel.setStatusaddcartimage(mArrayProductList.get(position).getStatusaddcartimage());
                                                                                productModel.setStatuswishimage("yes");
                                                                                mArrayProductList.set(position, productModel);
                                                                                notifyDataSetChanged();

                                                                            } else if (jsonObject.getString("Response").equalsIgnoreCase("2")) {
                                                                                Toast.makeText(mContext, "Product is already added in your wishlist.", Toast.LENGTH_SHORT).show();

                                                                            } else {
                                                                                Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            pDialog.dismiss();
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                },
                                                                new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        Log.e("Error.Response", error.toString());
                                                                        pDialog.dismiss();
                                                                    }
                                                                }) {
                                                            @Override
                                                            protected Map<String, String> getParams() {
                                                                Map<String, String> params = new HashMap<String, String>();
                                                                // Only barcode and loginid are sent. The order id
                                                                // stored just before is not part of a wishlist
                                                                // request.
                                                                params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                                params.put("loginid", preferences.getString("loginid", null));

                                                                Log.d("Params.:::::::",""+params);
                                                                return params;
                                                            }
                                                        };
                                                        Controller.getInstance().addToRequestQueue(mReq);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                    }
                                }
                        ) {
                            // The click handler already checked loginid, so userId is present
                            // whenever this request is built.
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                if (preferences.getString("loginid", null) != null) {
                                    params.put("userId", preferences.getString("loginid", null));
                                }
                                Log.d("params.:::::",""+params);
                                return params;
                            }
                        };
                        getReq.setShouldCache(false);
                        // Uses the same 50-second, one-retry policy as the page's own detail
                        // request, with caching off.
                        getReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                        Controller.getInstance().addToRequestQueue(getReq);
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("homeposition",4);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                }
            });
            // Adds this card's variation to the cart at quantity 1 through the same
            // Latestorderno-first chain. Guests are redirected the same way as for the wishlist.
            holder.mImageViewAddtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferences.getString("loginid", null) != null) {
                        String URL = "https://www.storefront.example/webservice/Latestorderno.aspx";

                        StringRequest getReq = new StringRequest(Request.Method.POST, URL+"?",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (response != null) {
                                            Log.d("response:::::::::", response);
                                            try {

                                                if (!response.contains("<!DOCTYPE html>")) {
                                                    JSONArray jsonArray = new JSONArray(response);
                                                    for (int jsonsize = 0; jsonsize < jsonArray.length(); jsonsize++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(jsonsize);
                                                        // OrderId and currencyid must be stored before the
                                                        // cart request, because its getParams reads both
                                                        // from the preferences when Volley builds the body.
                                                        editor.putString("OrderId", jsonObject.getString("orderid"));
                                                        editor.putString("currencyid", jsonObject.getString("currencyid"));
                                                        editor.commit();
                                                        // Uses the same per-element loading dialog as the
                                                        // wish path; each dialog is closed by its own cart
                                                        // response or error.
                                                        final Dialog pDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
                                                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        pDialog.setContentView(R.layout.customprogressbarex);
                                                        Window window = pDialog.getWindow();
                                                        android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                                                        wlp.gravity = Gravity.TOP;
                                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                        window.setAttributes(wlp);
                                                        pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                                                        pDialog.show();
                                                        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                        gifImageView.setGifImageResource(R.drawable.f);
                                                        String URL = "https://www.storefront.example/webservice/addtocart.aspx";
                                                        final StringRequest mReq = new StringRequest(Request.Method.POST, URL+"?",
                                                                new Response.Listener<String>() {
                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        pDialog.dismiss();
                                                                        Log.e("response", response.toString());
                                                                        try {
                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                            if (jsonObject.getString("Response").equalsIgnoreCase("1")) {


                                                                                Toast.makeText(mContext, "Your Product has been added in cart.", Toast.LENGTH_SHORT).show();
                                                                                // The OrderId from the cart reply replaces the one
                                                                                // Latestorderno stored a moment earlier.
                                                                                editor.putString("OrderId",jsonObject.getString("OrderId"));
                                                                                editor.commit();
                                                                                ProductModel productModel = new ProductModel();
                                                                                productModel.setSmall(mArrayProductList.get(position).getSmall());
                                                                                productModel.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                                                productModel.setTitle1(mArrayProductList.get(position).getTitle1());
                                                                                productModel.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                                                productModel.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                                                productModel.setMetalName(mArrayProductList.get(position).getMetalName());
                                                                                productModel.setBarcode(mArrayProductList.get(position).getBarcode());
                                                                                productModel.setLarge(mArrayProductList.get(position).getLarge());
                                                                                productModel.setStatusaddcartimage("yes");
                                                                                productModel.setStatuswishimage(mArrayProductList.get(position).getStatuswishimage());
                                                                                mArrayProductList.set(position, productModel);
                                                                                notifyDataSetChanged();
                                                                                // Counts up from the stored cartcount rather than
                                                                                // from the server, so "4" becomes "5". mCounter is
                                                                                // the activity's toolbar badge, reached through the
                                                                                // outer instance.
                                                                                int qty = Integer.parseInt(preferences.getString("cartcount", null))+1;
                                                                                mCounter.setText(""+qty);
                                                                                mCounter.setVisibility(View.VISIBLE);
                                                                                editor.putString("cartcount", "" + qty);
                                                                                editor.commit();
                                                                            } else if(jsonObject.getString("Response").equalsIgnoreCase("3")){
                                                                                Toast.makeText(mContext, "Product is already added in your cart", Toast.LENGTH_SHORT).show();

                                                                            }
                                                                            else {
                                                                                Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                                            }


                                                                            pDialog.dismiss();
                                                                        } catch (JSONException e) {

                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                },
                                                                new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        Log.e("Error.Response", error.toString());
                                                                        pDialog.dismiss();
                                                                    }
                                                                }) {
                                                            @Override
                                                            protected Map<String, String> getParams() {
                                                                Map<String, String> params = new HashMap<String, String>();
                                                                // Adding from the row always uses quantity 1, so the
                                                                // total equals the price paid: the offer price, or the
                                                                // list price when there is no offer.
                                                                String saleprice = Double.parseDouble(mArrayProductList.get(position).getOfferprice()) > 0.00 ? mArrayProductList.get(position).getOfferprice() : mArrayProductList.get(position).getProductPrice();
                                                                // Example: offer "80" with price "100" sends
                                                                // salePrice "80" and totAmt "80.0". Offer "0" sends
                                                                // "100" and "100.0".
                                                                double total =Double.parseDouble(saleprice)*1.0;
                                                                params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                                params.put("qty", "1");
                                                                // price carries the card's list price even when the
                                                                // offer is sent as salePrice.
                                                                params.put("price",mArrayProductList.get(position).getProductPrice());
                                                                params.put("salePrice",saleprice);
                                                                params.put("discount","0.00");
                                                                params.put("totAmt",String.valueOf(total));
                                                                params.put("loginid", preferences.getString("loginid", null));
                                                                params.put("orderid",preferences.getString("OrderId", null));
                                                                params.put("type","android");

                                                                // Unlike the detail page's cart request, there is no
                                                                // fallback here: an unknown currencyid sends no
                                                                // Currency field.
                                                                if (preferences.getString("currencyid", null).equals("1")) {
                                                                    params.put("Currency", "Rupees");
                                                                } else if (preferences.getString("currencyid", null).equals("2")) {
                                                                    params.put("Currency", "USD");
                                                                } else if (preferences.getString("currencyid", null).equals("3")) {
                                                                    params.put("Currency", "Euro");
                                                                } else if (preferences.getString("currencyid", null).equals("4")) {
                                                                    params.put("Currency", "Pound");
                                                                }


                                                                Log.d("Params.:::::::",""+params);
                                                                return params;
                                                            }
                                                        };
                                                        Controller.getInstance().addToRequestQueue(mReq);

                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                if (preferences.getString("loginid", null) != null) {
                                    params.put("userId", preferences.getString("loginid", null));
                                }
                                Log.d("params.:::::",""+params);
                                return params;
                            }
                        };
                        getReq.setShouldCache(false);
                        getReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                        Controller.getInstance().addToRequestQueue(getReq);


                    }
                    else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("homeposition",4);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                }
            });
            // Opens the tier-price dialog for a card. The dialog is built and wired first but is
            // shown only after this variation's tiers arrive. Guests are redirected the same way
            // as for the other actions.
            holder.viewdistxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferences.getString("loginid", null)!=null) {

                        final Dialog mDIalog = new Dialog(mContext);
                        mDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mDIalog.setContentView(R.layout.viewquantityanddislay);
                        // The dialog is not cancelable. It closes only through the cancel button
                        // or after an add that returns "1" or "3".
                        mDIalog.setCancelable(false);
                        NestedListView pricestructurelistview;
                        pricestructurelistview = (NestedListView) mDIalog.findViewById(R.id.pricestructurelistview);

                        Button yes = (Button) mDIalog.findViewById(R.id.ok);
                        LinearLayout descriptionlayout = (LinearLayout) mDIalog.findViewById(R.id.dissavinglay);
                        Button no = (Button) mDIalog.findViewById(R.id.cancel);
                        final TextView qtytextd = (TextView) mDIalog.findViewById(R.id.qtytextd);
                        TextView increased = (TextView) mDIalog.findViewById(R.id.increased);
                        final TextView decreased = (TextView) mDIalog.findViewById(R.id.decreased);
                        final TextView distxtd=(TextView)mDIalog.findViewById(R.id.distxtd);
                        final TextView distxtview=(TextView)mDIalog.findViewById(R.id.distxtview);
                        final TextView totalsavingtitle=(TextView)mDIalog.findViewById(R.id.totalsavingtitle);
                        final TextView totalsavingtxtview=(TextView)mDIalog.findViewById(R.id.totalsavingtxtview);
                        // Cancel only dismisses the dialog; the chosen quantity is dropped with
                        // it.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDIalog.dismiss();
                            }
                        });
                        yes.setText("Add To Cart");
                        // The quantity starts at 1 every time the dialog opens.
                        qtytextd.setText("1");
                        increased.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String quantity = qtytextd.getText().toString();
                                int quantityd = Integer.parseInt(quantity);
                                int i = quantityd + 1;
                                qtytextd.setText("" + i);
                                // As on the detail page, the quantity here is shown first and the
                                // lookup runs afterwards; the last matching tier sets pricd and
                                // disd.
                                for (int k = 0; k<mArrayPriceStructure.size(); k++) {
                                    if (i >= Integer.parseInt(mArrayPriceStructure.get(k).getMinqty()) && i <= Integer.parseInt(mArrayPriceStructure.get(k).getMaxqty())) {
                                        // The discount label drops a trailing ".00", so "10.00"
                                        // becomes "Discount (10 %)". A value without a dot leaves
                                        // the label from the previous match.
                                        if(mArrayPriceStructure.get(k).getDiscount().contains(".")){
                                            String substr = mArrayPriceStructure.get(k).getDiscount().replace(".00","");
                                            distxtd.setText("Discount"+" ("+substr+" "+"%)");
                                        }
                                        // Every currency branch stores the same price and
                                        // discount. An unknown currencyid leaves pricd and disd
                                        // unchanged.
                                        if (preferences.getString("currencyid", null).equals("1")) {
                                            Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                            pricd=mArrayPriceStructure.get(k).getPrice();
                                            disd=mArrayPriceStructure.get(k).getDiscount();


                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                            Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                            pricd=mArrayPriceStructure.get(k).getPrice();
                                            disd=mArrayPriceStructure.get(k).getDiscount();
                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                            Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                            pricd=mArrayPriceStructure.get(k).getPrice();
                                            disd=mArrayPriceStructure.get(k).getDiscount();

                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                            Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                            pricd=mArrayPriceStructure.get(k).getPrice();
                                            disd=mArrayPriceStructure.get(k).getDiscount();
                                        }
                                    }

                                    // These lines sit inside the tier loop, so they run once per
                                    // tier using the pricd known at that point, and the last pass
                                    // decides the labels. Example: list price 100, tier price 90,
                                    // quantity 5 give a total of 450 and a saving of 500 − 450 =
                                    // 50, shown as "450.00" and "50.00".
                                    double tiertotal=Double.parseDouble(pricd)*i;
                                    double totalsavingdd=(Double.parseDouble(mArrayProductList.get(position).getProductPrice())*i)-tiertotal;
                                    if (preferences.getString("currencyid", null).equals("1")) {
                                        distxtview.setText("₨ " + dformate.format(tiertotal));
                                        totalsavingtxtview.setText("₨ "+dformate.format(totalsavingdd));
                                    }else if (preferences.getString("currencyid", null).equals("2")) {
                                        distxtview.setText("$ " + dformate.format(tiertotal));
                                        totalsavingtxtview.setText("$ "+dformate.format(totalsavingdd));
                                    }else if (preferences.getString("currencyid", null).equals("3")) {
                                        distxtview.setText("€ " + dformate.format(tiertotal));
                                        totalsavingtxtview.setText("€ "+dformate.format(totalsavingdd));
                                    }else if (preferences.getString("currencyid", null).equals("4")) {
                                        distxtview.setText("£ " + dformate.format(tiertotal));
                                        totalsavingtxtview.setText("£ "+dformate.format(totalsavingdd));
                                    }
                                }
                            }
                        });
                        // Add To Cart from the dialog. Quantity "0" is refused; otherwise the
                        // Latestorderno-first chain posts the dialog's quantity at the tier price
                        // pricd.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (qtytextd.getText().toString().equals("0")) {
                                    Toast.makeText(mContext, "Invalid Quantity", Toast.LENGTH_LONG).show();
                                } else {
                                    if (preferences.getString("loginid", null) != null) {
                                        String URL = "https://www.storefront.example/webservice/Latestorderno.aspx";

                                        StringRequest getReq = new StringRequest(Request.Method.POST, URL+"?",
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        if (response != null) {
                                                            Log.d("response:::::::::", response);
                                                            try {

                                                                if (!response.contains("<!DOCTYPE html>")) {
                                                                    JSONArray jsonArray = new JSONArray(response);
                                                                    for (int jsonsize = 0; jsonsize < jsonArray.length(); jsonsize++) {
                                                                        JSONObject jsonObject = jsonArray.getJSONObject(jsonsize);
                                                                        editor.putString("OrderId", jsonObject.getString("orderid"));
                                                                        editor.putString("currencyid", jsonObject.getString("currencyid"));
                                                                        editor.commit();
                                                                        // The dialog's add runs the same Latestorderno step
                                                                        // first, so OrderId and currencyid are fresh when
                                                                        // the cart request builds its body.
                                                                        final Dialog pDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
                                                                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                        pDialog.setContentView(R.layout.customprogressbarex);
                                                                        Window window = pDialog.getWindow();
                                                                        android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                                                                        wlp.gravity = Gravity.TOP;
                                                                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                                        window.setAttributes(wlp);
                                                                        pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                                                                        pDialog.show();
                                                                        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                                                                        gifImageView.setGifImageResource(R.drawable.f);
                                                                        String URL = "https://www.storefront.example/webservice/addtocart.aspx";
                                                                        final StringRequest mReq = new StringRequest(Request.Method.POST, URL+"?",
                                                                                new Response.Listener<String>() {
                                                                                    @Override
                                                                                    public void onResponse(String response) {
                                                                                        pDialog.dismiss();
                                                                                        Log.e("response", response.toString());
                                                                                        try {
                                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                                            if (jsonObject.getString("Response").equalsIgnoreCase("1")) {


                                                                                                Toast.makeText(mContext, "Your Product has been added in cart.", Toast.LENGTH_SHORT).show();
                                                                                                editor.putString("OrderId",jsonObject.getString("OrderId"));
                                                                                                editor.commit();
                                                                                                ProductModel productModel = new ProductModel();
                                                                                                productModel.setSmall(mArrayProductList.get(position).getSmall());
                                                                                                productModel.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                                                                productModel.setTitle1(mArrayProductList.get(position).getTitle1());
                                                                                                productModel.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                                                                productModel.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                                                                productModel.setMetalName(mArrayProductList.get(position).getMetalName());
                                                                                                productModel.setBarcode(mArrayProductList.get(position).getBarcode());
                                                                                                productModel.setLarge(mArrayProductList.get(position).getLarge());
                                                                                                productModel.setStatusaddcartimage("yes");
                                                                                                productModel.setStatuswishimage(mArrayProductList.get(position).getStatuswishimage());
                                                                                                mArrayProductList.set(position, productModel);
                                                                                                notifyDataSetChanged();
                                                                                                // Increments cartcount locally, the same way as the
                                                                                                // card's add button.
                                                                                                int qty = Integer.parseInt(preferences.getString("cartcount", null))+1;
                                                                                                mCounter.setText(""+qty);
                                                                                                mCounter.setVisibility(View.VISIBLE);
                                                                                                editor.putString("cartcount", "" + qty);
                                                                                                editor.commit();
                                                                                                // The tier dialog closes on "1" and "3". Any other
                                                                                                // code leaves it open with a retry message.
                                                                                                mDIalog.dismiss();
                                                                                            } else if(jsonObject.getString("Response").equalsIgnoreCase("3")){
                                                                                                Toast.makeText(mContext, "Product is already added in your cart", Toast.LENGTH_SHORT).show();
                                                                                                mDIalog.dismiss();

                                                                                            }
                                                                                            else {
                                                                                                Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                                                            }


                                                                                            pDialog.dismiss();
                                                                                        } catch (JSONException e) {

                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }
                                                                                },
                                                                                new Response.ErrorListener() {
                                                                                    @Override
                                                                                    public void onErrorResponse(VolleyError error) {
                                                                                        Log.e("Error.Response", error.toString());
                                                                                        pDialog.dismiss();
                                                                                    }
                                                                                }) {
                                                                            @Override
                                                                            protected Map<String, String> getParams() {
                                                                                Map<String, String> params = new HashMap<String, String>();
                                                                                // Example: pricd "90" and quantity "5" give totAmt
                                                                                // "450.0". disd carries the tier's Discount string,
                                                                                // where the other cart requests send "0.00".
                                                                                double total =Double.parseDouble(pricd)*Double.parseDouble(qtytextd.getText().toString());
                                                                                params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                                                params.put("qty", qtytextd.getText().toString());
                                                                                // price is the card's list price, and salePrice is
                                                                                // the tier price chosen in the dialog.
                                                                                params.put("price",mArrayProductList.get(position).getProductPrice());
                                                                                params.put("salePrice",pricd);
                                                                                params.put("discount",disd);
                                                                                params.put("totAmt",String.valueOf(total));
                                                                                params.put("loginid", preferences.getString("loginid", null));
                                                                                params.put("orderid",preferences.getString("OrderId", null));



                                                                                if (preferences.getString("currencyid", null).equals("1")) {
                                                                                    params.put("Currency", "Rupees");
                                                                                } else if (preferences.getString("currencyid", null).equals("2")) {
                                                                                    params.put("Currency", "USD");
                                                                                } else if (preferences.getString("currencyid", null).equals("3")) {
                                                                                    params.put("Currency", "Euro");
                                                                                } else if (preferences.getString("currencyid", null).equals("4")) {
                                                                                    params.put("Currency", "Pound");
                                                                                }


                                                                                Log.d("Params.:::::::",""+params);
                                                                                return params;
                                                                            }
                                                                        };
                                                                        Controller.getInstance().addToRequestQueue(mReq);

                                                                    }
                                                                }

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();

                                                            }
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        error.printStackTrace();
                                                    }
                                                }
                                        ) {
                                            @Override
                                            protected Map<String, String> getParams() {
                                                Map<String, String> params = new HashMap<String, String>();
                                                if (preferences.getString("loginid", null) != null) {
                                                    params.put("userId", preferences.getString("loginid", null));
                                                }
                                                Log.d("params.:::::",""+params);
                                                return params;
                                            }
                                        };
                                        getReq.setShouldCache(false);
                                        getReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                                        Controller.getInstance().addToRequestQueue(getReq);


                                    } else {
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        intent.putExtra("homeposition",4);
                                        mContext.startActivity(intent);
                                        mContext.finish();
                                    }
                                }
                            }
                        });
                        // Lowers the dialog's quantity. At 1 nothing changes and no repricing
                        // runs.
                        decreased.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String quantity = qtytextd.getText().toString();
                                int quantityd = Integer.parseInt(quantity);
                                int i = quantityd - 1;
                                if (i > 0) {
                                    qtytextd.setText("" + i);
                                    for (int k = 0; k<mArrayPriceStructure.size(); k++) {
                                        // Uses the same inclusive lookup as the increase button:
                                        // the discount label and pricd come from the last matching
                                        // tier.
                                        if (i >= Integer.parseInt(mArrayPriceStructure.get(k).getMinqty()) && i <= Integer.parseInt(mArrayPriceStructure.get(k).getMaxqty())) {
                                            if(mArrayPriceStructure.get(k).getDiscount().contains(".")){
                                                String substr = mArrayPriceStructure.get(k).getDiscount().replace(".00","");
                                                distxtd.setText("Discount"+" ("+substr+" %)");
                                            }
                                            if (preferences.getString("currencyid", null).equals("1")) {
                                                Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                                pricd=mArrayPriceStructure.get(k).getPrice();
                                                disd=mArrayPriceStructure.get(k).getDiscount();


                                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                                pricd=mArrayPriceStructure.get(k).getPrice();
                                                Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                                disd=mArrayPriceStructure.get(k).getDiscount();
                                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                                pricd=mArrayPriceStructure.get(k).getPrice();
                                                Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                                disd=mArrayPriceStructure.get(k).getDiscount();

                                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                                pricd=mArrayPriceStructure.get(k).getPrice();
                                                Log.d("price", mArrayPriceStructure.get(k).getPrice());
                                                disd=mArrayPriceStructure.get(k).getDiscount();
                                            }
                                        }

                                        // This is also computed inside the tier loop. Example:
                                        // list price 100 and a tier price of 100 at quantity 4
                                        // give a total of 400 and a saving of 0, shown as "400.00"
                                        // and ".00" because of the ##.00 pattern.
                                        double tiertotal=Double.parseDouble(pricd)*i;

                                        double totalsavingdd=(Double.parseDouble(mArrayProductList.get(position).getProductPrice())*i)-tiertotal;
                                        if (preferences.getString("currencyid", null).equals("1")) {
                                            distxtview.setText("₨ " + dformate.format(tiertotal));
                                            totalsavingtxtview.setText("₨ "+dformate.format(totalsavingdd));
                                        }else if (preferences.getString("currencyid", null).equals("2")) {
                                            distxtview.setText("$ " + dformate.format(tiertotal));
                                            totalsavingtxtview.setText("$ "+dformate.format(totalsavingdd));
                                        }else if (preferences.getString("currencyid", null).equals("3")) {
                                            distxtview.setText("€ " + dformate.format(tiertotal));
                                            totalsavingtxtview.setText("€ "+dformate.format(totalsavingdd));
                                        }else if (preferences.getString("currencyid", null).equals("4")) {
                                            distxtview.setText("£ " + dformate.format(tiertotal));
                                            totalsavingtxtview.setText("£ "+dformate.format(totalsavingdd));
                                        }
                                    }
                                }
                            }
                        });
                        // Clears the adapter's own tier list before the fetch; the response below
                        // refills it with this variation's tiers, which the dialog's quantity
                        // buttons then read.
                        mArrayPriceStructure = new ArrayList<>();
                        mArrayPriceStructure.clear();
                        // A loading dialog covers the screen while this variation's details are
                        // fetched.
                        final Dialog pDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        pDialog.setContentView(R.layout.customprogressbarex);
                        Window window = pDialog.getWindow();
                        android.view.WindowManager.LayoutParams wlp = window.getAttributes();


                        wlp.gravity = Gravity.TOP;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        pDialog.getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), (WindowManager.LayoutParams.MATCH_PARENT));

                        pDialog.show();
                        GifImageView gifImageView = (GifImageView) pDialog.findViewById(R.id.GifImageView);
                        gifImageView.setGifImageResource(R.drawable.f);
                        String URL = "https://www.storefront.example/webservice/Productdetail.aspx";
                        // Requests the product details again for the tapped variation's barcode.
                        // Only the QtPrice array of the reply is read.
                        StringRequest getReq = new StringRequest(Request.Method.POST, URL+"?",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (response != null) {
                                            Log.d("response.::::", response);
                                            pDialog.dismiss();
                                            try {
                                                if (!response.contains("<!DOCTYPE html>")) {
                                                    JSONObject jsonResponse = new JSONObject(response);
                                                    JSONArray jsonArray = jsonResponse.getJSONArray("ProDetail");

                                                    // The tier list is rebuilt for each ProDetail entry,
                                                    // so the last entry's tiers remain.
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        pDialog.dismiss();
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        JSONArray jsonArray5 = jsonObject.getJSONArray("QtPrice");
                                                        mArrayPriceStructure = new ArrayList<>();
                                                        for (int j = 0; j < jsonArray5.length(); j++) {
                                                            JSONObject jsonObject5 = jsonArray5.getJSONObject(j);
                                                            PriceStructure priceStructure = new PriceStructure();
                                                            priceStructure.setMinqty(jsonObject5.getString("MinQty"));
                                                            priceStructure.setMaxqty(jsonObject5.getString("MaxQty"));
                                                            priceStructure.setDiscount(jsonObject5.getString("Discount"));
                                                            priceStructure.setPrice(jsonObject5.getString("Price"));
                                                            mArrayPriceStructure.add(priceStructure);

                                                        }
                                                    }
                                                    // With no tiers, nothing more happens: the loading
                                                    // dialog is already gone and the tier dialog is
                                                    // never shown.
                                                    if(mArrayPriceStructure.isEmpty()){

                                                    }else {
                                                        // Inside HorizontalListAdapter this name refers to
                                                        // the nested PriceStructureAdapter, which draws rows
                                                        // the same way as the activity's version.
                                                        PriceStructureAdapter adapter = new PriceStructureAdapter(mContext, mArrayPriceStructure);
                                                        pricestructurelistview.setAdapter(adapter);
                                                        pricestructurelistview.setFocusable(false);
                                                        pricestructurelistview.setFocusableInTouchMode(false);
                                                        notifyDataSetChanged();

                                                        // The dialog is shown first, then the initial price
                                                        // is computed for the starting quantity read back
                                                        // from qtytextd.
                                                        mDIalog.show();
                                                        int  quantity = Integer.parseInt(qtytextd.getText().toString());
                                                        for (int m = 0; m < mArrayPriceStructure.size(); m++) {
                                                            if (quantity >= Integer.parseInt(mArrayPriceStructure.get(m).getMinqty()) && quantity <= Integer.parseInt(mArrayPriceStructure.get(m).getMaxqty())) {
                                                                if (mArrayPriceStructure.get(m).getDiscount().contains(".")) {
                                                                    String substr = mArrayPriceStructure.get(m).getDiscount().replace(".00", "");
                                                                    distxtd.setText("Discount" + " (" + substr + " " + "%)");
                                                                }
                                                                if (preferences.getString("currencyid", null).equals("1")) {
                                                                    Log.d("price", mArrayPriceStructure.get(m).getPrice());
                                                                    pricd = mArrayPriceStructure.get(m).getPrice();
                                                                    disd = mArrayPriceStructure.get(m).getDiscount();


                                                                } else if (preferences.getString("currencyid", null).equals("2")) {
                                                                    Log.d("price", mArrayPriceStructure.get(m).getPrice());
                                                                    pricd = mArrayPriceStructure.get(m).getPrice();
                                                                    disd = mArrayPriceStructure.get(m).getDiscount();
                                                                } else if (preferences.getString("currencyid", null).equals("3")) {
                                                                    Log.d("price", mArrayPriceStructure.get(m).getPrice());
                                                                    pricd = mArrayPriceStructure.get(m).getPrice();
                                                                    disd = mArrayPriceStructure.get(m).getDiscount();

                                                                } else if (preferences.getString("currencyid", null).equals("4")) {
                                                                    Log.d("price", mArrayPriceStructure.get(m).getPrice());
                                                                    pricd = mArrayPriceStructure.get(m).getPrice();
                                                                    disd = mArrayPriceStructure.get(m).getDiscount();
                                                                }
                                                            }
                                                            // Same per-tier computation as the buttons. Example:
                                                            // quantity 1 with a 1–4 tier at 95 and a list price
                                                            // of 100 shows a total of "95.00" and a saving of
                                                            // "5.00".
                                                            double tiertotal = Double.parseDouble(pricd) * quantity;

                                                            double totalsavingdd = (Double.parseDouble(mArrayProductList.get(position).getProductPrice()) * quantity) - tiertotal;

                                                            if (preferences.getString("currencyid", null).equals("1")) {
                                                                distxtview.setText("₨ " + dformate.format(tiertotal));
                                                                totalsavingtxtview.setText("₨ " + dformate.format(totalsavingdd));
                                                            } else if (preferences.getString("currencyid", null).equals("2")) {
                                                                distxtview.setText("$ " + dformate.format(tiertotal));
                                                                totalsavingtxtview.setText("$ " + dformate.format(totalsavingdd));
                                                            } else if (preferences.getString("currencyid", null).equals("3")) {
                                                                distxtview.setText("€ " + dformate.format(tiertotal));
                                                                totalsavingtxtview.setText("€ " + dformate.format(totalsavingdd));
                                                            } else if (preferences.getString("currencyid", null).equals("4")) {
                                                                distxtview.setText("£ " + dformate.format(tiertotal));
                                                                totalsavingtxtview.setText("£ " + dformate.format(totalsavingdd));
                                                            }

                                                        }
                                                    }

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }else{
                                            pDialog.dismiss();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                        pDialog.dismiss();
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                // Unlike the page's own detail request, this one sends no userId.
                                // barcode is the card's barcode, and orderid is the stored value.
                                params.put("barcode", mArrayProductList.get(position).getBarcode());
                                params.put("orderid", preferences.getString("OrderId", null));
                                if (preferences.getString("loginid", null) != null) {
                                    if (preferences.getString("currencyid", null).equals("1")) {
                                        params.put("currency", "rupees");
                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                        params.put("currency", "usd");
                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                        params.put("currency", "euro");
                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                        params.put("currency", "pound");

                                    }
                                }
                                Log.d("params.:::",""+params);
                                return params;
                            }
                        };
                        getReq.setShouldCache(false);
                        getReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                        Controller.getInstance().addToRequestQueue(getReq);


                    }
                    else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("homeposition", 4);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                }

            });
        }


        /**
         * Counts the activity's mArrayListModel rather than mArrayProductList. The two are the
         * same object because the detail reply builds this adapter from that field.
         */
        @Override
        public int getItemCount() {
            return mArrayListModel.size();
        }


        /**
         * Holds each card's views, found once per inflated view and reused when the card is
         * recycled.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {

            TextView titletxt, actualpricetxt, metalname, dispricetxt, viewdistxt;
            ImageView mImageViewAddtocart, mImageViewWishiIst, mImageViewProduct;
            LinearLayout linearLayout;
            LinearLayout priclay;
            RelativeLayout metaladdwishlayaa, viewdislay;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageViewProduct = (ImageView) itemView.findViewById(R.id.picture);
                titletxt = (TextView) itemView.findViewById(R.id.titletxt);
                actualpricetxt = (TextView) itemView.findViewById(R.id.actualpricetxt);
                dispricetxt = (TextView) itemView.findViewById(R.id.dispricetxt);
                metalname = (TextView) itemView.findViewById(R.id.metalname);
                mImageViewWishiIst = (ImageView) itemView.findViewById(R.id.wish);
                mImageViewAddtocart = (ImageView) itemView.findViewById(R.id.addtocart);
                viewdistxt = (TextView) itemView.findViewById(R.id.viewdistxt);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.layout);
                priclay = (LinearLayout) itemView.findViewById(R.id.priclay);
                metaladdwishlayaa = (RelativeLayout) itemView.findViewById(R.id.metaladdwishlay);
                viewdislay = (RelativeLayout) itemView.findViewById(R.id.viewdislay);


            }

        }


        /**
         * Draws tier rows for the dialog: quantity range, discount and price. It reads the
         * activity's typeface and HorizontalListAdapter's preferences.
         */
        public class PriceStructureAdapter extends BaseAdapter {
            Activity mContext;
            ArrayList<PriceStructure> mArrayListPriceStructure;

            /**
             * Uses the same two-decimal pattern as the card prices, so 90 becomes "90.00".
             */
            DecimalFormat dformate = new DecimalFormat("##.00");

            public PriceStructureAdapter(Context context, ArrayList<PriceStructure> arrayList1) {
                mContext = (Activity) context;
                mArrayListPriceStructure = arrayList1;
            }

            @Override
            public int getCount() {
                return mArrayListPriceStructure.size();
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the list offers one. The holder stored as its tag avoids
                // repeating the lookups.
                View row = convertView;
                ViewHolder holder;

                if (row == null) {
                    holder = new ViewHolder();
                    LayoutInflater inflater = mContext.getLayoutInflater();
                    // Inflated with no parent, so the layout attributes on the XML root are not
                    // applied.
                    row = inflater.inflate(R.layout.pricestructureheader, null);
                    holder.mTextViewqtytxt = (TextView) row.findViewById(R.id.qtytxt);
                    holder.mTextViewdiscount = (TextView) row.findViewById(R.id.discount);
                    holder.mTextViewprice = (TextView) row.findViewById(R.id.price);

                    holder.mTextViewqtytxt.setTypeface(typeface);
                    holder.mTextViewdiscount.setTypeface(typeface);
                    holder.mTextViewprice.setTypeface(typeface);
                    row.setTag(holder);

                } else {
                    holder = (ViewHolder) row.getTag();

                }
                // The range text joins both bounds, for example "1 - 4".
                holder.mTextViewqtytxt.setText(mArrayListPriceStructure.get(position).getMinqty() + " " + "-" + " " + mArrayListPriceStructure.get(position).getMaxqty());
                holder.mTextViewdiscount.setText(mArrayListPriceStructure.get(position).getDiscount());
                // Only a ".00" ending is removed: "10.00" shows as "10 %" and "12.50" as "12.50
                // %". A value with no dot keeps its raw text and gets no percent sign.
                if (mArrayListPriceStructure.get(position).getDiscount().contains(".")) {
                    String substr = mArrayListPriceStructure.get(position).getDiscount().replace(".00", "");
                    holder.mTextViewdiscount.setText(substr + " " + "%");
                }
                // The raw price is set first, then replaced with a symbol and two decimals when
                // currencyid is "1" to "4". Example: "1234.5" becomes "$ 1234.50" for id "2".
                holder.mTextViewprice.setText(mArrayListPriceStructure.get(position).getPrice());
                if (preferences.getString("currencyid", null).equals("1")) {
                    holder.mTextViewprice.setText("₨ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));

                } else if (preferences.getString("currencyid", null).equals("2")) {
                    holder.mTextViewprice.setText("$ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));
                } else if (preferences.getString("currencyid", null).equals("3")) {
                    holder.mTextViewprice.setText("€ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));

                } else if (preferences.getString("currencyid", null).equals("4")) {
                    holder.mTextViewprice.setText("£ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));
                }
                return row;

            }


            public class ViewHolder {
                TextView mTextViewdiscount, mTextViewprice, mTextViewqtytxt;


            }

        }

    }



    /**
     * Static, so it holds no reference to the activity. Its pages come only from the URL list
     * passed in, which is the list object as it was at construction.
     */
    public static class ImageFragmentPagerAdapter extends PagerAdapter {
        private Context context;
        ArrayList<String> mArrayListImages;
        private LayoutInflater inflater;

        /**
         * ProductDetailPage passes itself as the context, so startActivity can be called without
         * adding a new-task flag.
         */
        public ImageFragmentPagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.mArrayListImages = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mArrayListImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the comparison is by the
            // view's identity.
            return view.equals(object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.swipe_fragment2, container, false);

            // Each page keeps its own image view; none is held in the static field.
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView1);
            // Every page load goes to the network because NO_CACHE skips Picasso's disk cache. The
            // placeholder shows while loading and after a failure.
            Picasso.with(context).load(mArrayListImages.get(position)).placeholder(R.drawable.dwsnoimg).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.dwsnoimg).into(imageView);
            container.addView(imageLayout, 0);
            // Tapping a page opens SampleZoom with the whole URL list and the page index as a
            // string, for example "2" for the third image.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SampleZoom.class);
                    intent.putStringArrayListExtra("arrayofimages", mArrayListImages);
                    intent.putExtra("position", "" + position);
                    context.startActivity(intent);

                }
            });

            return imageLayout;
        }

        /**
         * Attaches pinch zoom to an image view. MAX_ZOOM and MIN_ZOOM are set through the class,
         * so they apply to every ImageAttacher. Both listeners have empty bodies.
         */
        public void usingSimpleImage(ImageView imageView) {
            ImageAttacher mAttacher = new ImageAttacher(imageView);
            ImageAttacher.MAX_ZOOM = 2.0f; // Double the current Size
            ImageAttacher.MIN_ZOOM = 0.5f; // Half the current Size
            MatrixChangeListener mMaListener = new MatrixChangeListener();
            mAttacher.setOnMatrixChangeListener(mMaListener);
            PhotoTapListener mPhotoTapListener = new PhotoTapListener();
            mAttacher.setOnPhotoTapListener(mPhotoTapListener);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        /**
         * No pager state is saved or restored. After recreation, pages are rebuilt from the list.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Tap callback with an empty body: taps on the image have no effect.
         */
        private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

            @Override
            public void onPhotoTap(View view, float x, float y) {

            }

        }

        /**
         * Zoom-change callback with an empty body.
         */
        private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

            @Override
            public void onMatrixChanged(RectF rect) {

            }
        }
    }

    /**
     * Tier table for the page's own price-structure list, used by the sizelay toggle. It draws
     * rows the same way as the adapter nested in HorizontalListAdapter but reads the activity's
     * preferences.
     */
    public class PriceStructureAdapter extends BaseAdapter {
        Activity mContext;
        ArrayList<PriceStructure> mArrayListPriceStructure;

        DecimalFormat dformate = new DecimalFormat("##.00");

        public PriceStructureAdapter(Context context, ArrayList<PriceStructure> arrayList1) {
            mContext = (Activity) context;
            mArrayListPriceStructure = arrayList1;
        }

        @Override
        public int getCount() {
            return mArrayListPriceStructure.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses rows through the holder tag, as in the nested adapter.
            View row = convertView;
            ViewHolder holder;

            if (row == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = mContext.getLayoutInflater();
                row = inflater.inflate(R.layout.pricestructureheader, null);
                holder.mTextViewqtytxt = (TextView) row.findViewById(R.id.qtytxt);
                holder.mTextViewdiscount = (TextView) row.findViewById(R.id.discount);
                holder.mTextViewprice = (TextView) row.findViewById(R.id.price);

                holder.mTextViewqtytxt.setTypeface(typeface);
                holder.mTextViewdiscount.setTypeface(typeface);
                holder.mTextViewprice.setTypeface(typeface);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();

            }
            // Example row: MinQty "5", MaxQty "9", Discount "10.00" and Price "90" show "5 - 9",
            // "10 %" and, for currencyid "4", "£ 90.00".
            holder.mTextViewqtytxt.setText(mArrayListPriceStructure.get(position).getMinqty() + " " + "-" + " " + mArrayListPriceStructure.get(position).getMaxqty());
            holder.mTextViewdiscount.setText(mArrayListPriceStructure.get(position).getDiscount());
            if (mArrayListPriceStructure.get(position).getDiscount().contains(".")) {
                String substr = mArrayListPriceStructure.get(position).getDiscount().replace(".00", "");
                holder.mTextViewdiscount.setText(substr + " " + "%");
            }
            holder.mTextViewprice.setText(mArrayListPriceStructure.get(position).getPrice());
            // An unknown currencyid keeps the raw Price string, with no symbol or formatting.
            if (preferences.getString("currencyid", null).equals("1")) {
                holder.mTextViewprice.setText("₨ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));

            } else if (preferences.getString("currencyid", null).equals("2")) {
                holder.mTextViewprice.setText("$ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));
            } else if (preferences.getString("currencyid", null).equals("3")) {
                holder.mTextViewprice.setText("€ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));

            } else if (preferences.getString("currencyid", null).equals("4")) {
                holder.mTextViewprice.setText("£ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(position).getPrice())));
            }
            return row;

        }


        public class ViewHolder {
            TextView mTextViewdiscount, mTextViewprice, mTextViewqtytxt;


        }

    }


    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. The network's type is not checked.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getActiveNetworkInfo();
        if (wifiNetwork != null && wifiNetwork.isConnected() && wifiNetwork.isAvailable()) {
            return true;
        }
        return false;
    }
}
