/*
 * Shows the products the user has recently viewed. The barcodes come from the local
 * Databasehandler store. If there are any, getRecentview posts them in one comma-separated request
 * to the product-detail web service while a full-screen GIF dialog covers the screen. It then
 * parses the returned ProDetail array into RecentModel2 items and hands them to RecentAdapter for
 * the list. With no stored entries the no-product layout is shown and no request is made. Tapping
 * a row opens ProductDetailPage for that barcode, and Back, from the hardware key or the toolbar,
 * starts MainActivity at home position 0.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.json.JSONObject;

public class RecentView extends AppCompatActivity {


    /**
     * Rows read from the local database in onCreate; only their barcodes are used, to build the
     * request parameters.
     */
    ArrayList<RecentModel> mArrayListRecentview;
    /**
     * Product details parsed from the server response; a new list is built on each response and
     * shown by the adapter.
     */
    ArrayList<RecentModel2> mArrayListRecentview2;

    Databasehandler handler;
    RecentAdapter adapter;
    /**
     * Null on purpose: getParams() sets it back to null, appends to it and then cuts off the
     * trailing ",null" that this initial value produces, so a retried request sends the same list.
     */
    String barcode = null;
    LinearLayout productdata,noproductfound;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ListView mListViewrecentview;
    TextView mTextViewtxtlog;
    /**
     * Loaded once from the Calibri.ttf asset and reused by the header text and by every list row.
     */
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentview);
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        mTextViewtxtlog = (TextView) findViewById(R.id.txtlog);
        mTextViewtxtlog.setTypeface(typeface);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        handler = new Databasehandler(this);
        mArrayListRecentview = handler.getAllRecentview();
        mListViewrecentview = (ListView) findViewById(R.id.addtocartlistview);
        productdata = (LinearLayout) findViewById(R.id.productdata);
        noproductfound = (LinearLayout) findViewById(R.id.noproductfound);
        // Only a non-empty list starts the request; getParams depends on this because it needs at
        // least one barcode before it cuts off the ",null" tail.
        if (mArrayListRecentview.size() != 0) {
            getRecentview();
        } else {
            productdata.setVisibility(View.GONE);
            noproductfound.setVisibility(View.VISIBLE);
        }

        customtoolbarmain();
    }

    public void getRecentview() {
        // A full-screen translucent dialog showing a GIF serves as a blocking progress indicator;
        // both the success and the error listener dismiss it.
        final Dialog pDialog = new Dialog(RecentView.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.customprogressbarex);
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        // Clearing FLAG_BLUR_BEHIND keeps the screen behind the translucent dialog from being
        // blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pDialog.show();
        GifImageView gifImageView = (GifImageView) pDialog
                .findViewById(R.id.GifImageView);
        gifImageView.setGifImageResource(R.drawable.f);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.store.example/webservice/Productdetailbybarcode.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Log.d("response.::::", response);

                            // The dialog is dismissed before parsing, so a parse failure still
                            // removes it.
                            pDialog.dismiss();
                            try {
                                // A fresh list is built per response. Each element must carry all
                                // six keys, because getString throws on a missing one and ends the
                                // loop; the items parsed up to that point are still shown.
                                mArrayListRecentview2 = new ArrayList<RecentModel2>();
                                JSONObject object = new JSONObject(response);
                                JSONArray jsonArray = object.getJSONArray("ProDetail");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject obj = jsonArray.getJSONObject(j);
                                    RecentModel2 mRecentModel = new RecentModel2();
                                    mRecentModel.setProductId(obj.getString("ProductId"));
                                    mRecentModel.setProductDesc(obj.getString("ProductDesc"));
                                    mRecentModel.setItemCode(obj.getString("ItemCode"));
                                    mRecentModel.setBarcode(obj.getString("Barcode"));
                                    mRecentModel.setProductImg(obj.getString("ProductImg"));
                                    mRecentModel.setProductPrice(obj.getString("ProductPrice"));
                                    mArrayListRecentview2.add(mRecentModel);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This tests the local list, not the parsed one, so an empty ProDetail
                            // array still shows the product layout with "YOU HAVE 0 ITEM(S) IN
                            // YOUR RECENT VIEW".
                            if (mArrayListRecentview.size() != 0) {
                                adapter = new RecentAdapter(RecentView.this, mArrayListRecentview2);
                                mListViewrecentview.setAdapter(adapter);
                                productdata.setVisibility(View.VISIBLE);
                                noproductfound.setVisibility(View.GONE);
                                mTextViewtxtlog.setVisibility(View.VISIBLE);
                                mTextViewtxtlog.setText("YOU HAVE " + mArrayListRecentview2.size() + " ITEM(S) IN YOUR RECENT VIEW");

                            } else {
                                productdata.setVisibility(View.GONE);
                                noproductfound.setVisibility(View.VISIBLE);
                                mTextViewtxtlog.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Builds "b1,b2,...,null" and then strips the trailing ",null"
                barcode = null;
                // Each barcode is prepended, so the order is reversed: for A then B the loop gives
                // "A,null" and then "B,A,null", and cutting the last five characters leaves "B,A".
                for (int i = 0; i < mArrayListRecentview.size(); i++) {
                    String barcodecon = mArrayListRecentview.get(i).getBarcode();
                    barcode = barcodecon + "," + barcode;
                }
                barcode = barcode.substring(0, barcode.length() - 5);
                Map<String, String> params = new HashMap<String, String>();
                params.put("barcode", barcode);
                // Sent only when a "loginid" is stored.
                if (preferences.getString("loginid", null) != null) {
                    params.put("loginid", preferences.getString("loginid", null));
                }
                Log.d("paams.:::::", "" + params);
                return params;
            }
        };
        // Responses are not cached. Each attempt waits up to 50000 ms, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setShouldCache(false);
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(50000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued through Controller's singleton; Volley delivers the listener
        // callbacks on the main thread, so they can update views directly.
        Controller.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Binds each RecentModel2 to a recentviewrowitems row and reuses recycled rows through the
     * ViewHolder stored in the view tag.
     */
    public class RecentAdapter extends BaseAdapter {

        ArrayList<RecentModel2> mArrayList;
        Activity mContext;
        /**
         * "##.00" always prints two decimals and forces no integer digit: 1234.5 becomes "1234.50"
         * and 0.5 becomes ".50".
         */
        DecimalFormat dformate = new DecimalFormat("##.00");

        public RecentAdapter(Context context, ArrayList<RecentModel2> mArrayList) {
            mContext = (Activity) context;
            this.mArrayList = mArrayList;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public class ViewHolder {

            ImageView mImageVIewproductPicture;
            TextView pricetxt, Itemcode, pricetitle;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(R.layout.recentviewrowitems, null);
                mViewHolder.mImageVIewproductPicture = (ImageView) convertView.findViewById(R.id.picture);
                mViewHolder.Itemcode = (TextView) convertView.findViewById(R.id.Itemcode);
                mViewHolder.pricetitle = (TextView) convertView.findViewById(R.id.salepricetitle);
                mViewHolder.pricetxt = (TextView) convertView.findViewById(R.id.salesprice);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Typefaces are set on every bind, so recycled and new rows look the same.
            mViewHolder.Itemcode.setTypeface(typeface);
            mViewHolder.pricetitle.setTypeface(typeface);
            mViewHolder.pricetxt.setTypeface(typeface);

            // NetworkPolicy.NO_CACHE skips Picasso's disk cache, so each bind loads the image over
            // the network; dwsnoimg is shown while loading and on failure.
            Picasso.with(mContext).load(mArrayList.get(position).getProductImg()).placeholder(R.drawable.dwsnoimg).
                    error(R.drawable.dwsnoimg).networkPolicy(NetworkPolicy.NO_CACHE).
                    into(mViewHolder.mImageVIewproductPicture);
            mViewHolder.Itemcode.setText(mArrayList.get(position).getItemCode());
            // Needs a stored currencyid. Codes 1 to 4 select the ₨, $, € or £ prefix, and the
            // price string is parsed as a double. Any other code leaves the price text as it was,
            // which on a recycled row is the earlier row's price.
            if (preferences.getString("currencyid", null).equals("1")) {
                mViewHolder.pricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayList.get(position).getProductPrice())));
            } else if (preferences.getString("currencyid", null).equals("2")) {
                mViewHolder.pricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayList.get(position).getProductPrice())));
            } else if (preferences.getString("currencyid", null).equals("3")) {
                mViewHolder.pricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayList.get(position).getProductPrice())));
            } else if (preferences.getString("currencyid", null).equals("4")) {
                mViewHolder.pricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayList.get(position).getProductPrice())));
            }
            // The listener is set again on every bind, so a recycled row opens its current item's
            // barcode rather than the barcode of the row it was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String barcode = mArrayList.get(position).getBarcode();
                    Log.d("barcode", "" + barcode);
                    Intent intent = new Intent(RecentView.this, ProductDetailPage.class);
                    intent.putExtra("barcode", barcode);
                    // The barcode is also saved to preferences and committed synchronously before
                    // the detail page starts, so it is already stored when that page reads
                    // preferences.
                    editor.putString("barcode", barcode);
                    editor.commit();
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Replaces the action bar content with a custom layout on a white background and sends its
     * back button through onBackPressed, so both back paths act the same.
     */
    public void customtoolbarmain() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout2);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);
        ImageButton back = (ImageButton) parent.findViewById(R.id.action_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, starts MainActivity at home position 0 and
        // finishes this one.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("homeposition",0);
        startActivity(intent);
        finish();
    }
}
