/*
 * Shows the signed-in user's cart and pays for it. onCreate wires the views and the custom action
 * bar, then viewcart posts the stored loginid, OrderId and currency name to the cart service. Its
 * JSON reply fills mArrayListCart and total, sets the title, total and empty-state views, and
 * attaches a fresh CartAdapter that reads the same list. The checkout button calls pay, which
 * posts the last total and hands the reply to StatusActivity. The stored currencyid picks, through
 * currencyindex, both the currency name sent and the symbol shown.
 */
package com.DalteNo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cart from the shop, with its total in the user's currency and the checkout. Back
 * returns where the "classname" extra says.
 */
public class AddToCart extends AppCompatActivity {
    SharedPreferences preferences;
    /**
     * Cart rows as the server sent them; replaced on each viewcart reply and read by CartAdapter
     * by position.
     */
    ArrayList<JSONObject> mArrayListCart = new ArrayList<>();
    ListView cartlistview;
    TextView carttitle, totaltxt, emptycart;
    Button checkout;
    /**
     * The Total string from the latest cart reply, sent unchanged as the payment amount; it stays
     * "0" until a reply has been parsed.
     */
    String total = "0";
    /**
     * Parallel to symbols: the same index gives the name sent to the server and the prefix shown,
     * e.g. currencyid "3" gives index 2, "euro" and "€ ".
     */
    String[] currencies = {"rupees", "usd", "euro", "pound"};
    String[] symbols = {"₨ ", "$ ", "€ ", "£ "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtocart);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        cartlistview = findViewById(R.id.cartlistview);
        carttitle = findViewById(R.id.carttitle);
        totaltxt = findViewById(R.id.totaltxt);
        emptycart = findViewById(R.id.emptycart);
        checkout = findViewById(R.id.checkout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout2);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);
        ImageButton back = parent.findViewById(R.id.action_bar_back);
        // The action bar's back button goes through onBackPressed, so it and the system back key
        // take the same route.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // The cart is fetched anew each time the activity is created; until the reply arrives the
        // views keep their layout defaults.
        viewcart();
    }

    /**
     * Currency ids "1".."4" index the currency names and symbols.
     */
    int currencyindex() {
        // A stored value outside "1" to "4" gives an index outside both arrays, and a non-numeric
        // one makes parseInt throw; with nothing stored the default "1" gives index 0.
        return Integer.parseInt(preferences.getString("currencyid", "1")) - 1;
    }

    public void viewcart() {
        StringRequest postReq = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/viewcart.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray cart = jsonObject.getJSONArray("Cart");
                            // Cleared before refilling so a repeated call replaces the rows
                            // instead of adding them twice.
                            mArrayListCart.clear();
                            for (int i = 0; i < cart.length(); i++) {
                                mArrayListCart.add(cart.getJSONObject(i));
                            }
                            total = jsonObject.getString("Total");
                            // For example two rows with currencyid "2" and Total "150" show "YOU
                            // HAVE 2 ITEM(S)" and "Total: $ 150".
                            carttitle.setText("YOU HAVE " + mArrayListCart.size() + " ITEM(S)");
                            totaltxt.setText("Total: " + symbols[currencyindex()] + total);
                            // An empty Cart array shows only the empty message; any rows hide it
                            // and show checkout and the total.
                            boolean empty = mArrayListCart.isEmpty();
                            emptycart.setVisibility(empty ? View.VISIBLE : View.GONE);
                            checkout.setVisibility(empty ? View.GONE : View.VISIBLE);
                            totaltxt.setVisibility(empty ? View.GONE : View.VISIBLE);
                            // A new adapter per reply makes the list redraw from the refilled
                            // mArrayListCart.
                            cartlistview.setAdapter(new CartAdapter(AddToCart.this));
                        } catch (JSONException e) {
                            // If Cart is missing the list is untouched; if only Total is missing
                            // the list is already refilled but total and the views keep their old
                            // values.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only logged; the screen keeps what it
                        // showed.
                        Log.e("Error.Response", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", preferences.getString("loginid", ""));
                params.put("orderid", preferences.getString("OrderId", ""));
                // The currency name at the same index as the symbol shown beside the amounts.
                params.put("currency", currencies[currencyindex()]);
                return params;
            }
        };
        // Keeps Volley from answering from its cache, so each call reaches the server.
        postReq.setShouldCache(false);
        Controller.getInstance().addToRequestQueue(postReq);
    }

    /**
     * Sends the order and its total to the payment service and shows its answer in StatusActivity.
     */
    public void pay() {
        StringRequest postReq = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/payment.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Intent i = new Intent(AddToCart.this, StatusActivity.class);
                        // The whole reply body is passed on as transStatus for StatusActivity to
                        // show.
                        i.putExtra("transStatus", response);
                        startActivity(i);
                        // Finishing removes the cart from the back stack, so back from the status
                        // screen does not return to it.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a log entry is made; the user stays on the cart and can
                        // tap checkout again.
                        Log.e("Error.Response", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", preferences.getString("loginid", ""));
                params.put("orderid", preferences.getString("OrderId", ""));
                params.put("amount", total);
                return params;
            }
        };
        postReq.setShouldCache(false);
        Controller.getInstance().addToRequestQueue(postReq);
    }

    @Override
    public void onBackPressed() {
        // The constant is compared against the extra, so a missing extra is simply false and falls
        // to the default back.
        if ("mainpage".equalsIgnoreCase(getIntent().getStringExtra("classname"))) {
            // Coming from the main page, back starts MainActivity at home position 0 and closes
            // the cart.
            Intent i = new Intent(AddToCart.this, MainActivity.class);
            i.putExtra("homeposition", 0);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    class CartAdapter extends BaseAdapter {
        Context context;

        CartAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mArrayListCart.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayListCart.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position is the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.addtocartrowitems, null);
            // optString gives "" for a missing key, so a row with missing fields shows blank text
            // rather than failing.
            JSONObject item = mArrayListCart.get(position);
            // Picasso's shared instance, set up in Controller, loads the image; dwsnoimg shows
            // while loading and when the load fails.
            Picasso.with(context).load(item.optString("Img")).placeholder(R.drawable.dwsnoimg).error(R.drawable.dwsnoimg)
                    .into((ImageView) view.findViewById(R.id.picture));
            ((TextView) view.findViewById(R.id.itemname)).setText(item.optString("ItemName"));
            ((TextView) view.findViewById(R.id.Itemcode)).setText(item.optString("ItemCode"));
            ((TextView) view.findViewById(R.id.qty)).setText("Qty: " + item.optString("Qty"));
            ((TextView) view.findViewById(R.id.price)).setText(symbols[currencyindex()] + item.optString("Amount"));
            return view;
        }
    }
}
