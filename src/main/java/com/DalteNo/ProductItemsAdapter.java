/*
 * Backs a product grid in which each row shows a product's image, title, prices, metal name and
 * variation hint, and offers wishlist, add-to-cart, quantity-discount and detail actions. Every
 * action first looks for a saved "loginid" in the default shared preferences. Without one, the
 * user is sent to MainActivity and the current activity is finished. Wishlist and cart actions run
 * in two steps: a POST to Latestorderno stores "OrderId" and "currencyid" in preferences, then a
 * second POST reads those values back in its getParams. After a successful add, the row's
 * ProductModel is replaced with a copy whose status flag is "yes", and notifyDataSetChanged
 * redraws the filled icon. The quantity dialog loads tiered prices into mArrayPriceStructure and
 * keeps the matching tier's price and discount in pricd and disd, which its buttons and its cart
 * request share.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * The adapter keeps the list it is given by reference, so rows replaced by set() after a
 * successful add also change the caller's list.
 */
public class ProductItemsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor casts the Context it receives to an Activity; this is needed for
     * getLayoutInflater, startActivity and finish in the row handlers.
     */
    private Activity mContext;
    /**
     * "##.00" always prints two decimals and uses no grouping separator. For example, 1234.5
     * becomes "1234.50", 12345.678 becomes "12345.68", and 0.5 becomes ".50" because the integer
     * digits are optional.
     */
    DecimalFormat dformate = new DecimalFormat("##.00");
    boolean chk = false;
    Typeface typeface;
    private ArrayList<ProductModel> mArrayProductList;
    /**
     * One editor is created in the constructor and reused by every handler. commit() writes
     * synchronously, so a value committed before a request is queued is the value that request's
     * getParams later reads.
     */
    SharedPreferences.Editor editor;
    /**
     * Called after a successful wishlist add (wishlistcounter) or cart add (cartlistcounter), each
     * time with an empty string.
     */
    CounterInterface counterInterface;
    String lastbarcode;

    /**
     * Keys read and written here are "loginid" (a non-null value means logged in), "currencyid"
     * ("1" to "4" choose the price prefix), "OrderId" (sent with cart and detail requests) and
     * "barcode" (the product last opened).
     */
    SharedPreferences preferences;

    /**
     * The context must be an Activity; any other Context makes the cast in the first line throw a
     * ClassCastException.
     */
    public ProductItemsAdapter(Context context, ArrayList<ProductModel> mArrayProductList, CounterInterface counterInterface) {
        this.mContext = (Activity) context;
        this.mArrayProductList = mArrayProductList;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The font file is loaded from assets once per adapter rather than once per row.
        // PriceStructureAdapter reuses it as well.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        // The editor is taken once here. Every later putString goes through it and is saved with
        // commit().
        editor = preferences.edit();
        this.counterInterface = counterInterface;
    }

    @Override
    public int getCount() {
        return mArrayProductList.size();
    }


    @Override
    public Object getItem(int i) {
        return mArrayProductList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids follow positions and do not stay attached to a
        // product if the list is reordered.
        return i;
    }

    /**
     * Caches the child views of one grid cell so that a recycled cell skips findViewById. It is
     * stored as the cell's tag.
     */
    static class ViewHolder {
        ImageView mImageViewProduct, mImageViewWishiIst, mImageViewAddtocart;
        TextView titletxt, actualpricetxt, dispricetxt, metalname, viewdistxt, variation, leftarriwvalirationimg;
        LinearLayout priclay, viewvariation;
        RelativeLayout metaladdwishlayaa, viewdislay;
    }

    /**
     * Binds one grid cell: it reuses or inflates the cell, fills image, texts and icons from
     * mArrayProductList.get(position), shows or hides parts based on the login state, and
     * reattaches every click listener. Listeners are set again on each bind because the anonymous
     * classes capture the final position. A recycled cell must forget the position it showed
     * before.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        // A null view means there is no recycled cell. Only then is the layout inflated and its
        // children looked up. Otherwise the holder comes back from the tag set below.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mContext.getLayoutInflater().inflate(R.layout.productlistgriditems, null);
            viewHolder.mImageViewProduct = (ImageView) view.findViewById(R.id.picture);
            viewHolder.titletxt = (TextView) view.findViewById(R.id.titletxt);
            viewHolder.actualpricetxt = (TextView) view.findViewById(R.id.actualpricetxt);
            viewHolder.dispricetxt = (TextView) view.findViewById(R.id.dispricetxt);
            viewHolder.metalname = (TextView) view.findViewById(R.id.metalname);
            viewHolder.mImageViewWishiIst = (ImageView) view.findViewById(R.id.wish);
            viewHolder.mImageViewAddtocart = (ImageView) view.findViewById(R.id.addtocart);
            viewHolder.viewdistxt = (TextView) view.findViewById(R.id.viewdistxt);
            viewHolder.variation = (TextView) view.findViewById(R.id.variation);
            viewHolder.priclay = (LinearLayout) view.findViewById(R.id.priclay);
            viewHolder.metaladdwishlayaa = (RelativeLayout) view.findViewById(R.id.metaladdwishlay);
            viewHolder.viewdislay = (RelativeLayout) view.findViewById(R.id.viewdislay);
            viewHolder.viewvariation = (LinearLayout) view.findViewById(R.id.viewvariation);
            viewHolder.leftarriwvalirationimg = (TextView) view.findViewById(R.id.leftarriwvalirationimg);
            // Storing the holder as the tag lets the else branch recover it when the cell is
            // recycled.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Typefaces are reapplied on every bind, for recycled and new cells alike.
        viewHolder.titletxt.setTypeface(typeface);
        viewHolder.actualpricetxt.setTypeface(typeface);
        viewHolder.dispricetxt.setTypeface(typeface);
        viewHolder.metalname.setTypeface(typeface);

        // The product's large-image path is appended to the shop's base address. NO_CACHE makes
        // Picasso skip its disk cache and load from the network each time, and the same drawable
        // is shown while loading and on error.
        Picasso.with(mContext)
                .load("http://www.shop.example/" + mArrayProductList.get(position).getLarge())
                .placeholder(R.drawable.dwsnoimg)
                .error(R.drawable.dwsnoimg)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(viewHolder.mImageViewProduct);


        viewHolder.titletxt.setText(mArrayProductList.get(position).getTitle1());
        String titlen = mArrayProductList.get(position).getTitle1().toString();
        viewHolder.titletxt.setText(titlen);

        // The four checks that follow, and the later ones for metal name and the discount link,
        // all key off a non-null "loginid". A logged-out user sees only image, variation hint and
        // prices.
        if (preferences.getString("loginid", null) != null) {
            viewHolder.titletxt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titletxt.setVisibility(View.GONE);
        }

        if (preferences.getString("loginid", null) != null) {
            viewHolder.priclay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priclay.setVisibility(View.GONE);
        }

        if (preferences.getString("loginid", null) != null) {
            viewHolder.metaladdwishlayaa.setVisibility(View.VISIBLE);
        } else {
            viewHolder.metaladdwishlayaa.setVisibility(View.GONE);
        }

        // In the logged-in branch, viewdislay is made visible; the logged-out branch hides only
        // viewvariation.
        if (preferences.getString("loginid", null) != null) {
            viewHolder.viewdislay.setVisibility(View.VISIBLE);
            viewHolder.viewvariation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewvariation.setVisibility(View.GONE);
        }

        // A positive offer price selects the discounted layout. Offer and product prices must be
        // numeric strings, because Double.parseDouble throws on anything else, null included.
        if (Double.parseDouble(mArrayProductList.get(position).getOfferprice()) > 0) {
            viewHolder.actualpricetxt.setTextColor(Color.parseColor("#666666"));
            viewHolder.dispricetxt.setVisibility(View.VISIBLE);
            // The strike-through flag is OR-ed into the existing flags so that other paint flags
            // are kept.
            viewHolder.actualpricetxt.setPaintFlags(viewHolder.actualpricetxt.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            // A logged-in user gets the prefix chosen by "currencyid", and a logged-out user
            // always gets "$". Both the offer price and the crossed-out list price are formatted
            // with dformate.
            if (preferences.getString("loginid", null) != null) {
                // When logged in, "currencyid" must be stored, since equals is called on the value
                // returned for it.
                if (preferences.getString("currencyid", null).equals("1")) {
                    viewHolder.dispricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                    viewHolder.actualpricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("2")) {
                    viewHolder.dispricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                    viewHolder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("3")) {
                    viewHolder.dispricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                    viewHolder.actualpricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("4")) {
                    viewHolder.dispricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                    viewHolder.actualpricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                }
            } else {
                viewHolder.dispricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getOfferprice())));
                viewHolder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
            }

        } else {
            // Without an offer, the list price is shown alone in orange. setPaintFlags(0) removes
            // the strike-through that a recycled cell may still carry from a discounted product.
            viewHolder.actualpricetxt.setTextColor(Color.parseColor("#FF7421"));
            viewHolder.dispricetxt.setVisibility(View.GONE);
            viewHolder.actualpricetxt.setPaintFlags(0);
            // The same currency choice as the offer branch applies, but only the product price is
            // written.
            if (preferences.getString("loginid", null) != null) {
                if (preferences.getString("currencyid", null).equals("1")) {
                    viewHolder.actualpricetxt.setText("₨ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("2")) {
                    viewHolder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("3")) {
                    viewHolder.actualpricetxt.setText("€ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                } else if (preferences.getString("currencyid", null).equals("4")) {
                    viewHolder.actualpricetxt.setText("£ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
                }
            } else {
                viewHolder.actualpricetxt.setText("$ " + dformate.format(Double.parseDouble(mArrayProductList.get(position).getProductPrice())));
            }
        }

        // The status strings decide the icons. Only the exact value "no" gives the empty icon, and
        // any other value gives the filled one.
        if (mArrayProductList.get(position).getStatusaddcartimage().equals("no")) {
            viewHolder.mImageViewAddtocart.setImageResource(R.mipmap.addplus);
        } else {
            viewHolder.mImageViewAddtocart.setImageResource(R.mipmap.filladd);
        }

        if (mArrayProductList.get(position).getStatuswishimage().equals("no")) {
            viewHolder.mImageViewWishiIst.setImageResource(R.mipmap.wish);
        } else {
            viewHolder.mImageViewWishiIst.setImageResource(R.mipmap.fillwish);
        }

        // When logged in, the metal name is shown with a "Metal : " label; when logged out, the
        // view is hidden.
        if (preferences.getString("loginid", null) != null) {
            viewHolder.metalname.setText("Metal : " + mArrayProductList.get(position).getMetalName());
        } else {
            viewHolder.metalname.setVisibility(View.GONE);
        }

        // The wishlist tap runs a two-step chain. Latestorderno refreshes the order and currency
        // in preferences, then addtowishlist is posted for this row's barcode. A logged-out tap
        // redirects instead.
        viewHolder.mImageViewWishiIst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferences.getString("loginid", null) != null) {
                    // The first request asks for the latest order of the user; its body holds only
                    // "userId".
                    StringRequest addtoorder = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            // A null body is ignored. A body containing an HTML doctype is skipped
                            // without a message, so only a JSON array is parsed.
                            if (string != null) {
                                Log.d("response:::::::::", string);

                                try {
                                    if (!string.contains("<!DOCTYPE html>")) {
                                        JSONArray jsonArray = new JSONArray(string);
                                        // There is one pass per array element: each pass stores
                                        // its values, opens its own progress dialog and sends its
                                        // own wishlist request. An empty array ends the chain with
                                        // nothing shown.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // These values are saved before the dialog and the
                                            // second request. Later binds format prices with this
                                            // currency, and cart requests send this order id.
                                            editor.putString("OrderId", jsonObject.getString("orderid"));
                                            editor.putString("currencyid", jsonObject.getString("currencyid"));
                                            editor.commit();


                                            // Builds a full-screen translucent overlay with no
                                            // title that shows an animated GIF while the wishlist
                                            // request runs. It is dismissed in both the success
                                            // and the error listener.
                                            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.customprogressbarex);
                                            Window window = dialog.getWindow();
                                            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
                                            wlp.gravity = Gravity.TOP;
                                            // Clearing FLAG_BLUR_BEHIND keeps the content behind
                                            // the overlay unblurred.
                                            wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                            window.setAttributes(wlp);
                                            // MATCH_PARENT in both directions makes the overlay
                                            // cover the whole window.
                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                            dialog.show();
                                            GifImageView gifImageView = (GifImageView) dialog.findViewById(R.id.GifImageView);
                                            gifImageView.setGifImageResource(R.drawable.f);


                                            StringRequest request = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/addtowishlist.aspx?", new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // The overlay is dismissed before parsing, so it
                                                    // still closes when the JSON parse throws and only
                                                    // the stack trace is printed.
                                                    dialog.dismiss();
                                                    Log.e("response", response.toString());

                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // A "Response" of "1" means the product was added,
                                                        // and "2" means it was already in the wishlist. Any
                                                        // other value shows a retry message. The comparison
                                                        // ignores case.
                                                        if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                                            Toast.makeText(mContext, "Your Product has been added in wishlist.", Toast.LENGTH_SHORT).show();
                                                            // A fresh model copies every field of the current
                                                            // row and changes only the wishlist status to "yes".
                                                            // It then replaces the row, so the next bind draws
                                                            // the filled wishlist icon.
                                                            ProductModel model = new ProductModel();
                                                            model.setSmall(mArrayProductList.get(position).getSmall());
                                                            model.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                            model.setTitle1(mArrayProductList.get(position).getTitle1());
                                                            model.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                            model.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                            model.setMetalName(mArrayProductList.get(position).getMetalName());
                                                            model.setBarcode(mArrayProductList.get(position).getBarcode());
                                                            model.setLarge(mArrayProductList.get(position).getLarge());
                                                            model.setStatusaddcartimage(mArrayProductList.get(position).getStatusaddcartimage());
                                                            model.setStatuswishimage("yes");
                                                            model.setVariation(mArrayProductList.get(position).getVariation());
                                                            mArrayProductList.set(position, model);
                                                            // Redraws the grid so the replaced row's icon
                                                            // updates.
                                                            notifyDataSetChanged();
                                                            counterInterface.wishlistcounter("");
                                                        } else if (jsonObject.getString("Response").equalsIgnoreCase("2")) {
                                                            Toast.makeText(mContext, "Product is already added in your wishlist.", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                        }

                                                        dialog.dismiss();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.e("Error.Response", error.toString());
                                                    dialog.dismiss();
                                                }
                                            }) {
                                                @Override
                                                protected Map<String, String> getParams() {
                                                    Map<String, String> params = new HashMap<String, String>();

                                                    params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                    params.put("loginid", preferences.getString("loginid", null));

                                                    Log.d("Params.:::::::", "" + params);
                                                    return params;
                                                }
                                            };
                                            Controller.getInstance().addToRequestQueue(request);

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed order response shows a retry toast; no wishlist
                                    // request is sent for it.
                                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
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
                            // "userId" is put only when "loginid" is present. Otherwise the map is
                            // sent empty.
                            Map<String, String> params = new HashMap<String, String>();
                            if (preferences.getString("loginid", null) != null) {
                                params.put("userId", preferences.getString("loginid", null));

                            }
                            Log.d("params.:::::", "" + params);
                            return params;
                        }

                    };
                    // The order lookup is not stored in Volley's response cache, so each tap asks
                    // the server again.
                    addtoorder.setShouldCache(false);
                    // The request waits 50 seconds before timing out, allows one retry, and has a
                    // backoff multiplier of 1.0.
                    addtoorder.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    Controller.getInstance().addToRequestQueue(addtoorder);
                } else {
                    // Logged-out taps open MainActivity with "homeposition" set to 4, then finish
                    // this activity so it does not stay on the back stack.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    mContext.startActivity(intent);
                    mContext.finish();
                }


            }
        });

        // The add-to-cart icon adds exactly one unit. It uses the same Latestorderno step as the
        // wishlist, then posts addtocart with the offer or list price.
        viewHolder.mImageViewAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    StringRequest addtoorder = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            if (string != null) {
                                Log.d("response:::::::::", string);

                                try {
                                    if (!string.contains("<!DOCTYPE html>")) {
                                        JSONArray jsonArray = new JSONArray(string);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            // OrderId is committed here, before the cart request
                                            // is queued. That request's getParams then reads it
                                            // back as "orderid".
                                            editor.putString("OrderId", jsonObject.getString("orderid"));
                                            editor.putString("currencyid", jsonObject.getString("currencyid"));
                                            editor.commit();


                                            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.customprogressbarex);
                                            Window window = dialog.getWindow();
                                            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
                                            wlp.gravity = Gravity.TOP;
                                            wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                            window.setAttributes(wlp);
                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                            dialog.show();
                                            GifImageView gifImageView = (GifImageView) dialog.findViewById(R.id.GifImageView);
                                            gifImageView.setGifImageResource(R.drawable.f);


                                            // The cart request differs from the wishlist one: the
                                            // success code is "1", the duplicate code is "3", and
                                            // a successful response carries a new "OrderId".
                                            StringRequest request = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/addtocart.aspx?", new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String string) {
                                                    dialog.dismiss();
                                                    Log.e("response", string.toString());

                                                    try {
                                                        JSONObject jsonObject = new JSONObject(string);
                                                        if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                                            Toast.makeText(mContext, "Your Product has been added in cart.", Toast.LENGTH_SHORT).show();
                                                            // The order id returned by addtocart replaces the
                                                            // one saved from Latestorderno. Later cart and
                                                            // detail requests use it.
                                                            editor.putString("OrderId", jsonObject.getString("OrderId"));
                                                            editor.commit();
                                                            counterInterface.cartlistcounter("");
                                                            // As in the wishlist handler, the row is replaced by
                                                            // a copy, here with the cart status set to "yes" and
                                                            // the wishlist status carried over.
                                                            ProductModel model = new ProductModel();
                                                            model.setSmall(mArrayProductList.get(position).getSmall());
                                                            model.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                            model.setTitle1(mArrayProductList.get(position).getTitle1());
                                                            model.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                            model.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                            model.setMetalName(mArrayProductList.get(position).getMetalName());
                                                            model.setBarcode(mArrayProductList.get(position).getBarcode());
                                                            model.setLarge(mArrayProductList.get(position).getLarge());
                                                            model.setStatusaddcartimage("yes");
                                                            model.setStatuswishimage(mArrayProductList.get(position).getStatuswishimage());
                                                            model.setVariation(mArrayProductList.get(position).getVariation());
                                                            mArrayProductList.set(position, model);
                                                            notifyDataSetChanged();

                                                        } else if (jsonObject.getString("Response").equalsIgnoreCase("3")) {
                                                            Toast.makeText(mContext, "Product is already added in your cart", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                        }
                                                        dialog.dismiss();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.e("Error.Response", error.toString());
                                                    dialog.dismiss();
                                                }
                                            }) {
                                                @Override
                                                protected Map<String, String> getParams() {
                                                    Map<String, String> params = new HashMap<String, String>();
                                                    // A product without an offer (offer price 0) sells at its own price.
                                                    String saleprice = Double.parseDouble(mArrayProductList.get(position).getOfferprice()) > 0 ? mArrayProductList.get(position).getOfferprice() : mArrayProductList.get(position).getProductPrice();
                                                    // This is the total for a quantity of one. For
                                                    // example, an offer price of "80.00" gives a
                                                    // salePrice of "80.00" and a totAmt of "80.0",
                                                    // because String.valueOf on a double keeps one
                                                    // decimal.
                                                    double totamout = 1.0 * Double.parseDouble(saleprice);
                                                    params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                    params.put("qty", "1");
                                                    // "price" always carries the list price, even when
                                                    // salePrice is the offer price.
                                                    params.put("price", mArrayProductList.get(position).getProductPrice());
                                                    params.put("salePrice", saleprice);
                                                    // The single-unit add sends a fixed discount of
                                                    // "0.00"; tier discounts are applied only through
                                                    // the quantity dialog.
                                                    params.put("discount", "0.00");
                                                    params.put("totAmt", String.valueOf(totamout));
                                                    params.put("loginid", preferences.getString("loginid", null));
                                                    // The "orderid" is read from preferences at send
                                                    // time, so it is the value committed just before
                                                    // this request was queued.
                                                    params.put("orderid", preferences.getString("OrderId", null));
                                                    params.put("type", "android");
                                                    // "currencyid" maps to the names "Rupees", "USD",
                                                    // "Euro" and "Pound". For any other id, no
                                                    // "Currency" key is sent.
                                                    if (preferences.getString("currencyid", null).equals("1")) {
                                                        params.put("Currency", "Rupees");
                                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                                        params.put("Currency", "USD");
                                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                                        params.put("Currency", "Euro");
                                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                                        params.put("Currency", "Pound");
                                                    }
                                                    Log.d("Params.:::::::", "" + params);
                                                    return params;
                                                }
                                            };
                                            Controller.getInstance().addToRequestQueue(request);

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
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
                    // This uses the same cache and retry settings as the wishlist's order lookup.
                    addtoorder.setShouldCache(false);
                    addtoorder.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    Controller.getInstance().addToRequestQueue(addtoorder);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    mContext.startActivity(intent);
                    mContext.finish();
                }


            }
        });

        // A tap on the image opens ProductDetailPage for this barcode. The barcode is passed as an
        // intent extra and also committed to preferences under "barcode".
        viewHolder.mImageViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    String pworductid = mArrayProductList.get(position).getBarcode();
                    Intent intent = new Intent(mContext, ProductDetailPage.class);
                    intent.putExtra("barcode", pworductid);
                    editor.putString("barcode", pworductid);
                    editor.commit();
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }
        });
        // Tapping the title does the same as tapping the image.
        viewHolder.titletxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    String pworduct = mArrayProductList.get(position).getBarcode();
                    Intent intent = new Intent(mContext, ProductDetailPage.class);
                    intent.putExtra("barcode", pworduct);
                    editor.putString("barcode", pworduct);
                    editor.commit();
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }
        });

        // The underline flag is OR-ed in on every bind. Repeating it is harmless because the flag
        // is a bit in the paint flags.
        viewHolder.viewdistxt.setPaintFlags(viewHolder.viewdistxt.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        if (preferences.getString("loginid", null) != null) {
            viewHolder.viewdistxt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewdistxt.setVisibility(View.GONE);
        }
        // An empty variation string hides the arrow and blanks the label on a white background.
        // Any non-empty value shows a fixed label on a grey background.
        if (mArrayProductList.get(position).getVariation().length() == 0) {
            viewHolder.variation.setText("");
            viewHolder.variation.setTextSize(11.0f);
            viewHolder.viewvariation.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.leftarriwvalirationimg.setVisibility(View.GONE);
        } else {
            viewHolder.variation.setText("View Stones & Plating Variation");
            viewHolder.variation.setTextSize(11.0f);
            viewHolder.leftarriwvalirationimg.setVisibility(View.VISIBLE);
            viewHolder.viewvariation.setVisibility(View.VISIBLE);
            viewHolder.viewvariation.setBackgroundColor(Color.parseColor("#eeeeee"));
        }

        // Opens a quantity dialog that has tiered prices and its own Add To Cart button. The
        // dialog is built first but is shown only after Productdetail returns a non-empty tier
        // list.
        viewHolder.viewdistxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getString("loginid", null) != null) {
                    final Dialog mDIalog = new Dialog(mContext);
                    mDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDIalog.setContentView(R.layout.viewquantityanddislay);
                    // Because it is not cancelable, back and outside taps are ignored. Only
                    // Cancel, or a cart response of "1" or "3", closes it.
                    mDIalog.setCancelable(false);
                    final NestedListView mNestedlistviewPriceStructure = (NestedListView) mDIalog.findViewById(R.id.pricestructurelistview);
                    Button ok = (Button) mDIalog.findViewById(R.id.ok);
                    LinearLayout dissavinglay = (LinearLayout) mDIalog.findViewById(R.id.dissavinglay);
                    Button cancel = (Button) mDIalog.findViewById(R.id.cancel);
                    final TextView qtytextd = (TextView) mDIalog.findViewById(R.id.qtytextd);
                    final TextView increased = (TextView) mDIalog.findViewById(R.id.increased);
                    final TextView decreased = (TextView) mDIalog.findViewById(R.id.decreased);
                    final TextView distxtd = (TextView) mDIalog.findViewById(R.id.distxtd);
                    final TextView distxtview = (TextView) mDIalog.findViewById(R.id.distxtview);
                    TextView totalsavingtitle = (TextView) mDIalog.findViewById(R.id.totalsavingtitle);
                    final TextView totalsavingtxtview = (TextView) mDIalog.findViewById(R.id.totalsavingtxtview);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDIalog.dismiss();
                        }
                    });

                    ok.setText("Add To Cart");

                    // The quantity starts at 1. The increase and decrease buttons parse this text
                    // back, so it must stay an integer string.
                    qtytextd.setText("1");

                    // Adds one to the quantity without an upper bound. It then looks up the tier
                    // for the new quantity and rewrites the discounted total and the saving.
                    increased.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int qty = Integer.parseInt(qtytextd.getText().toString());
                            int qtyalter = qty + 1;
                            qtytextd.setText("" + qtyalter);


                            // A tier matches when the quantity lies within its MinQty and MaxQty,
                            // both inclusive. If several tiers match, the last one wins, because
                            // each match overwrites pricd and disd.
                            for (int i = 0; i < mArrayPriceStructure.size(); i++) {
                                if (qtyalter >= Integer.parseInt(mArrayPriceStructure.get(i).getMinqty()) && qtyalter <= Integer.parseInt(mArrayPriceStructure.get(i).getMaxqty())) {

                                    // A discount containing a dot has ".00" stripped for the
                                    // label. For example, "10.00" becomes "Discount (10 %)", while
                                    // "12.50" stays "12.50" because ".00" is not found in it.
                                    if (mArrayPriceStructure.get(i).getDiscount().contains(".")) {
                                        String discount = mArrayPriceStructure.get(i).getDiscount().replace(".00", "");
                                        distxtd.setText("Discount (" + discount + " %)");
                                    }

                                    // Each of the four currency branches stores the same price and
                                    // discount. "currencyid" only has to be one of "1" to "4" for
                                    // pricd and disd to be updated.
                                    if (preferences.getString("currencyid", null).equals("1")) {
                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                    }

                                }
                                // The totals are computed inside the loop on every pass, with
                                // whatever pricd holds at that point, so the text left on screen
                                // comes from the last pass. For example, with tiers 1–4 at 100 and
                                // 5–9 at 90, a list price of 120 and a quantity of 5, the totals
                                // are 450 and 600 − 450 = 150.
                                double prc = Double.parseDouble(pricd) * qtyalter;
                                double act = (Double.parseDouble(mArrayProductList.get(position).getProductPrice()) * qtyalter) - prc;
                                if (preferences.getString("currencyid", null).equals("1")) {
                                    distxtview.setText("₨ " + dformate.format(prc));
                                    totalsavingtxtview.setText("₨ " + dformate.format(act));
                                } else if (preferences.getString("currencyid", null).equals("2")) {
                                    distxtview.setText("$ " + dformate.format(prc));
                                    totalsavingtxtview.setText("$ " + dformate.format(act));
                                } else if (preferences.getString("currencyid", null).equals("3")) {
                                    distxtview.setText("€ " + dformate.format(prc));
                                    totalsavingtxtview.setText("€ " + dformate.format(act));
                                } else if (preferences.getString("currencyid", null).equals("4")) {
                                    distxtview.setText("£ " + dformate.format(prc));
                                    totalsavingtxtview.setText("£ " + dformate.format(act));
                                }
                            }


                        }
                    });
                    // The dialog's Add To Cart button runs the same Latestorderno then addtocart
                    // chain. It sends the chosen quantity, the tier price pricd and the tier
                    // discount disd instead of a single unit.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rejects a quantity text of exactly "0" before any request is sent.
                            if (qtytextd.getText().toString().equals("0")) {
                                Toast.makeText(mContext, "Invalid Quantity", Toast.LENGTH_LONG).show();
                            } else {
                                if (preferences.getString("loginid", null) != null) {
                                    StringRequest addtoorder = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Latestorderno.aspx?", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String string) {
                                            if (string != null) {
                                                Log.d("response:::::::::", string);

                                                try {
                                                    if (!string.contains("<!DOCTYPE html>")) {
                                                        JSONArray jsonArray = new JSONArray(string);
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                            editor.putString("OrderId", jsonObject.getString("orderid"));
                                                            editor.putString("currencyid", jsonObject.getString("currencyid"));
                                                            editor.commit();


                                                            final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.customprogressbarex);
                                                            Window window = dialog.getWindow();
                                                            android.view.WindowManager.LayoutParams wlp = window.getAttributes();
                                                            wlp.gravity = Gravity.TOP;
                                                            wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                                            window.setAttributes(wlp);
                                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                            dialog.show();
                                                            GifImageView gifImageView = (GifImageView) dialog.findViewById(R.id.GifImageView);
                                                            gifImageView.setGifImageResource(R.drawable.f);


                                                            StringRequest request = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/addtocart.aspx?", new Response.Listener<String>() {
                                                                @Override
                                                                public void onResponse(String string) {
                                                                    // The progress overlay closes first, so a parse
                                                                    // failure does not leave it on screen.
                                                                    dialog.dismiss();
                                                                    Log.e("response", string.toString());

                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(string);
                                                                        if (jsonObject.getString("Response").equalsIgnoreCase("1")) {
                                                                            Toast.makeText(mContext, "Your Product has been added in cart.", Toast.LENGTH_SHORT).show();
                                                                            editor.putString("OrderId", jsonObject.getString("OrderId"));
                                                                            editor.commit();
                                                                            counterInterface.cartlistcounter("");
                                                                            ProductModel model = new ProductModel();
                                                                            model.setSmall(mArrayProductList.get(position).getSmall());
                                                                            model.setOtherimage(mArrayProductList.get(position).getOtherimage());
                                                                            model.setTitle1(mArrayProductList.get(position).getTitle1());
                                                                            model.setOfferprice(mArrayProductList.get(position).getOfferprice());
                                                                            model.setProductPrice(mArrayProductList.get(position).getProductPrice());
                                                                            model.setMetalName(mArrayProductList.get(position).getMetalName());
                                                                            model.setBarcode(mArrayProductList.get(position).getBarcode());
                                                                            model.setLarge(mArrayProductList.get(position).getLarge());
                                                                            model.setStatusaddcartimage("yes");
                                                                            model.setStatuswishimage(mArrayProductList.get(position).getStatuswishimage());
                                                                            model.setVariation(mArrayProductList.get(position).getVariation());
                                                                            mArrayProductList.set(position, model);
                                                                            notifyDataSetChanged();
                                                                            // The quantity dialog closes only on "1" (added) or
                                                                            // "3" (already in cart). Any other response leaves
                                                                            // it open so the user can try again.
                                                                            mDIalog.dismiss();
                                                                        } else if (jsonObject.getString("Response").equalsIgnoreCase("3")) {
                                                                            Toast.makeText(mContext, "Product is already added in your cart", Toast.LENGTH_SHORT).show();
                                                                            mDIalog.dismiss();
                                                                        } else {
                                                                            Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                        dialog.dismiss();
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    Log.e("Error.Response", error.toString());
                                                                    dialog.dismiss();
                                                                }
                                                            }) {
                                                                @Override
                                                                protected Map<String, String> getParams() {
                                                                    Map<String, String> params = new HashMap<String, String>();
                                                                    // The total is the tier price times the quantity
                                                                    // text. For example, a pricd of "90" and a quantity
                                                                    // of "5" give 450.0, sent as "450.0".
                                                                    double totamout = Double.parseDouble(pricd) * Double.parseDouble(qtytextd.getText().toString());
                                                                    params.put("barcode", mArrayProductList.get(position).getBarcode());
                                                                    params.put("qty", qtytextd.getText().toString());
                                                                    params.put("price", mArrayProductList.get(position).getProductPrice());
                                                                    // salePrice and discount come from the shared fields
                                                                    // pricd and disd, so they reflect the last tier
                                                                    // picked by the dialog's buttons or by the initial
                                                                    // load.
                                                                    params.put("salePrice", pricd);
                                                                    params.put("discount", disd);
                                                                    params.put("totAmt", String.valueOf(totamout));
                                                                    params.put("loginid", preferences.getString("loginid", null));
                                                                    params.put("orderid", preferences.getString("OrderId", null));
                                                                    // Uses the same currency name mapping as the
                                                                    // single-unit add. This request sends no "type" key.
                                                                    if (preferences.getString("currencyid", null).equals("1")) {
                                                                        params.put("Currency", "Rupees");
                                                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                                                        params.put("Currency", "USD");
                                                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                                                        params.put("Currency", "Euro");
                                                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                                                        params.put("Currency", "Pound");
                                                                    }

                                                                    Log.d("Params.:::::::", "" + params);
                                                                    return params;
                                                                }
                                                            };
                                                            Controller.getInstance().addToRequestQueue(request);

                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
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
                                    addtoorder.setShouldCache(false);
                                    addtoorder.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                                    Controller.getInstance().addToRequestQueue(addtoorder);
                                } else {
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    intent.putExtra("homeposition", 4);
                                    mContext.startActivity(intent);
                                    mContext.finish();
                                }
                            }
                        }
                    });


                    // Removes one from the quantity but never goes below 1. At 1, the tap changes
                    // nothing, and neither the text nor the totals are rewritten.
                    decreased.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int qty = Integer.parseInt(qtytextd.getText().toString());
                            int afterdecrement = qty - 1;
                            if (afterdecrement > 0) {
                                qtytextd.setText("" + afterdecrement);


                                // This is the same tier match and total calculation as in the
                                // increase handler, applied to the decremented quantity.
                                for (int i = 0; i < mArrayPriceStructure.size(); i++) {
                                    if (afterdecrement >= Integer.parseInt(mArrayPriceStructure.get(i).getMinqty()) && afterdecrement <= Integer.parseInt(mArrayPriceStructure.get(i).getMaxqty())) {
                                        if (mArrayPriceStructure.get(i).getDiscount().contains(".")) {
                                            String discount = mArrayPriceStructure.get(i).getDiscount().replace(".00", "");
                                            distxtd.setText("Discount (" + discount + " %)");
                                        }
                                        if (preferences.getString("currencyid", null).equals("1")) {
                                            Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                            pricd = mArrayPriceStructure.get(i).getPrice();
                                            disd = mArrayPriceStructure.get(i).getDiscount();
                                        } else if (preferences.getString("currencyid", null).equals("2")) {
                                            pricd = mArrayPriceStructure.get(i).getPrice();
                                            Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                            disd = mArrayPriceStructure.get(i).getDiscount();
                                        } else if (preferences.getString("currencyid", null).equals("3")) {
                                            pricd = mArrayPriceStructure.get(i).getPrice();
                                            Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                            disd = mArrayPriceStructure.get(i).getDiscount();
                                        } else if (preferences.getString("currencyid", null).equals("4")) {
                                            pricd = mArrayPriceStructure.get(i).getPrice();
                                            Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                            disd = mArrayPriceStructure.get(i).getDiscount();
                                        }

                                    }
                                    double prc = Double.parseDouble(pricd) * afterdecrement;
                                    double act = (Double.parseDouble(mArrayProductList.get(position).getProductPrice()) * afterdecrement) - prc;
                                    if (preferences.getString("currencyid", null).equals("1")) {
                                        distxtview.setText("₨ " + dformate.format(prc));
                                        totalsavingtxtview.setText("₨ " + dformate.format(act));
                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                        distxtview.setText("$ " + dformate.format(prc));
                                        totalsavingtxtview.setText("$ " + dformate.format(act));
                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                        distxtview.setText("€ " + dformate.format(prc));
                                        totalsavingtxtview.setText("€ " + dformate.format(act));
                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                        distxtview.setText("£ " + dformate.format(prc));
                                        totalsavingtxtview.setText("£ " + dformate.format(act));
                                    }
                                }

                            }
                        }
                    });
                    // A new list is created before the fetch, so the button handlers never see a
                    // previous product's tiers while the request is running.
                    mArrayPriceStructure = new ArrayList<>();
                    mArrayPriceStructure.clear();
                    // The progress overlay covers the screen while the product's price tiers are
                    // loaded.
                    final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customprogressbarex);
                    Window window = dialog.getWindow();
                    android.view.WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.TOP;
                    wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.show();
                    GifImageView gifImageView = (GifImageView) dialog.findViewById(R.id.GifImageView);
                    gifImageView.setGifImageResource(R.drawable.f);
                    // Asks for the product details of this barcode together with the saved
                    // "OrderId". When logged in, it also sends a lower-case currency name for
                    // "currencyid" 1 to 4.
                    StringRequest productdetailrequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/Productdetail.aspx?", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String string) {
                            // The overlay is dismissed at once on any response, null or not. The
                            // later dismiss calls in this listener repeat the same step.
                            dialog.dismiss();
                            if (string != null) {
                                Log.d("response.::::", string);

                                try {
                                    if (!string.contains("<!DOCTYPE html>")) {
                                        JSONObject jsonObject1 = new JSONObject(string);
                                        // The body must be a JSON object whose "ProDetail" array
                                        // holds objects, each with a "QtPrice" array of tiers that
                                        // have "MinQty", "MaxQty", "Discount" and "Price" strings.
                                        JSONArray jsonArray = jsonObject1.getJSONArray("ProDetail");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            dialog.dismiss();
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            JSONArray jsonArray1 = jsonObject.getJSONArray("QtPrice");
                                            // The list is recreated for every ProDetail element,
                                            // so only the tiers of the last element remain when
                                            // the loop ends.
                                            mArrayPriceStructure = new ArrayList<>();
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                                PriceStructure model = new PriceStructure();
                                                model.setMinqty(jsonObject2.getString("MinQty"));
                                                model.setMaxqty(jsonObject2.getString("MaxQty"));
                                                model.setDiscount(jsonObject2.getString("Discount"));
                                                model.setPrice(jsonObject2.getString("Price"));
                                                mArrayPriceStructure.add(model);
                                            }
                                        }

                                        // With no tiers, the quantity dialog is never shown, and
                                        // the tap ends once the overlay has closed.
                                        if (mArrayPriceStructure.isEmpty()) {

                                        } else {
                                            // The tier list is shown through a
                                            // PriceStructureAdapter. Focus is turned off so the
                                            // list does not take focus inside the dialog.
                                            PriceStructureAdapter adapter = new PriceStructureAdapter(mContext, mArrayPriceStructure);
                                            mNestedlistviewPriceStructure.setAdapter(adapter);
                                            mNestedlistviewPriceStructure.setFocusable(false);
                                            mNestedlistviewPriceStructure.setFocusableInTouchMode(false);
                                            // Redraws the outer grid. This adapter's own rows are
                                            // unchanged by the fetch.
                                            notifyDataSetChanged();
                                            // The dialog appears only here, after its list has
                                            // data. The totals below are then filled for the
                                            // starting quantity.
                                            mDIalog.show();

                                            // The quantity text still holds "1" here, so the first
                                            // totals show the tier that covers a quantity of one.
                                            int qty = Integer.parseInt(qtytextd.getText().toString());

                                            for (int i = 0; i < mArrayPriceStructure.size(); i++) {
                                                if (qty >= Integer.parseInt(mArrayPriceStructure.get(i).getMinqty()) && qty <= Integer.parseInt(mArrayPriceStructure.get(i).getMaxqty())) {
                                                    if (mArrayPriceStructure.get(i).getDiscount().contains(".")) {
                                                        String discount = mArrayPriceStructure.get(i).getDiscount().replace(".00", "");
                                                        distxtd.setText("Discount (" + discount + " %)");
                                                    }
                                                    if (preferences.getString("currencyid", null).equals("1")) {
                                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                                    } else if (preferences.getString("currencyid", null).equals("2")) {
                                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                                    } else if (preferences.getString("currencyid", null).equals("3")) {
                                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                                    } else if (preferences.getString("currencyid", null).equals("4")) {
                                                        Log.d("price", mArrayPriceStructure.get(i).getPrice());
                                                        pricd = mArrayPriceStructure.get(i).getPrice();
                                                        disd = mArrayPriceStructure.get(i).getDiscount();
                                                    }

                                                }
                                                // Here, too, the totals are written on every pass of
                                                // the loop, and the last pass decides the text
                                                // shown. If no tier has matched yet, pricd may be
                                                // empty, and the parse error is caught by the catch
                                                // below.
                                                double prc = Double.parseDouble(pricd) * qty;
                                                double act = (Double.parseDouble(mArrayProductList.get(position).getProductPrice()) * qty) - prc;
                                                if (preferences.getString("currencyid", null).equals("1")) {
                                                    distxtview.setText("₨ " + dformate.format(prc));
                                                    totalsavingtxtview.setText("₨ " + dformate.format(act));
                                                } else if (preferences.getString("currencyid", null).equals("2")) {
                                                    distxtview.setText("$ " + dformate.format(prc));
                                                    totalsavingtxtview.setText("$ " + dformate.format(act));
                                                } else if (preferences.getString("currencyid", null).equals("3")) {
                                                    distxtview.setText("€ " + dformate.format(prc));
                                                    totalsavingtxtview.setText("€ " + dformate.format(act));
                                                } else if (preferences.getString("currencyid", null).equals("4")) {
                                                    distxtview.setText("£ " + dformate.format(prc));
                                                    totalsavingtxtview.setText("£ " + dformate.format(act));
                                                }
                                            }


                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            dialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            // The barcode is read from the row at send time, and "orderid" is
                            // whatever the last order or cart response stored.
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
                            Log.d("params.:::", "" + params);
                            return params;
                        }

                    };
                    // Same cache and retry settings as the other requests in this class: no
                    // response caching, a 50 second timeout and one retry.
                    productdetailrequest.setShouldCache(false);
                    productdetailrequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    Controller.getInstance().addToRequestQueue(productdetailrequest);
                } else {
                    // A logged-out tap on the discount link redirects to MainActivity, like the
                    // other actions.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("homeposition", 4);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }
        });

                // A tap on the variation strip opens ProductDetailPage the same way as the image
                // and title taps, whether or not the product has variations.
                viewHolder.viewvariation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (preferences.getString("loginid", null) != null) {
                            String pworduct = mArrayProductList.get(position).getBarcode();
                            Intent intent = new Intent(mContext, ProductDetailPage.class);
                            intent.putExtra("barcode", pworduct);
                            editor.putString("barcode", pworduct);
                            editor.commit();
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("homeposition", 4);
                            mContext.startActivity(intent);
                            mContext.finish();
                        }
                    }
                });


        // Returns the bound cell, whether it was recycled or inflated above.
        return view;
    }

    /**
     * These fields live on the adapter, not on a dialog. Every row and every open quantity dialog
     * share them, and the latest tier pick from any handler is what the cart request sends.
     */
    String pricd = "", disd;
    /**
     * This list is replaced at each discount-link tap and again while the tier response is parsed.
     * The handlers read it through this field, not through a captured copy.
     */
    ArrayList<PriceStructure> mArrayPriceStructure;

    /**
     * Lists the quantity tiers inside the discount dialog. As an inner class, it reads the outer
     * adapter's typeface and preferences.
     */
    public class PriceStructureAdapter extends BaseAdapter {
        Activity mContext;
        ArrayList<PriceStructure> mArrayListPriceStructure;
        DecimalFormat dformate = new DecimalFormat("##.00");

        /**
         * The context must be an Activity for the cast. The tier list is kept by reference.
         */
        public PriceStructureAdapter(Context context, ArrayList<PriceStructure> mArrayPriceStructure) {
            this.mContext = (Activity) context;
            this.mArrayListPriceStructure = mArrayPriceStructure;
        }

        @Override
        public int getCount() {
            // Returns one row per tier.
            return mArrayListPriceStructure.size();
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
            TextView mTextViewqtytxt, mTextViewdiscount, mTextViewprice;
        }

        /**
         * Binds one tier row showing the quantity range, the discount percentage and the price.
         * Recycling works as in the outer getView.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final PriceStructureAdapter.ViewHolder holder;
            if (view == null) {
                holder = new PriceStructureAdapter.ViewHolder();
                view = mContext.getLayoutInflater().inflate(R.layout.pricestructureheader, null);
                holder.mTextViewqtytxt = (TextView) view.findViewById(R.id.qtytxt);
                holder.mTextViewdiscount = (TextView) view.findViewById(R.id.discount);
                holder.mTextViewprice = (TextView) view.findViewById(R.id.price);
                // The typeface is set only when a row is inflated, because a recycled row keeps
                // it.
                holder.mTextViewqtytxt.setTypeface(typeface);
                holder.mTextViewdiscount.setTypeface(typeface);
                holder.mTextViewprice.setTypeface(typeface);

                view.setTag(holder);
            } else {
                holder = (PriceStructureAdapter.ViewHolder) view.getTag();
            }
            // The range is shown as "min - max", for example "5 - 9".
            holder.mTextViewqtytxt.setText(mArrayListPriceStructure.get(i).getMinqty() + " - " + mArrayListPriceStructure.get(i).getMaxqty());
            holder.mTextViewdiscount.setText(mArrayListPriceStructure.get(i).getDiscount());
            // A discount with a dot has ".00" removed and " %" added, so "10.00" is shown as "10
            // %". A discount without a dot keeps the raw text set just above.
            if (mArrayListPriceStructure.get(i).getDiscount().contains(".")) {
                String discount = mArrayListPriceStructure.get(i).getDiscount().replace(".00", "");
                holder.mTextViewdiscount.setText(discount + " %");
            }
            // The raw price string is set first, so it stays visible when "currencyid" is none of
            // "1" to "4".
            holder.mTextViewprice.setText(mArrayListPriceStructure.get(i).getPrice());
            // For ids "1" to "4", the price is parsed, formatted with two decimals and given that
            // currency's prefix. For example, "90" becomes "90.00" after the prefix.
            if (preferences.getString("currencyid", null).equals("1")) {
                holder.mTextViewprice.setText("₨ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(i).getPrice())));
            } else if (preferences.getString("currencyid", null).equals("2")) {
                holder.mTextViewprice.setText("$ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(i).getPrice())));
            } else if (preferences.getString("currencyid", null).equals("3")) {
                holder.mTextViewprice.setText("€ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(i).getPrice())));
            } else if (preferences.getString("currencyid", null).equals("4")) {
                holder.mTextViewprice.setText("£ " + dformate.format(Double.parseDouble(mArrayListPriceStructure.get(i).getPrice())));
            }

            return view;
        }
    }


}
