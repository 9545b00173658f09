/*
 * Runs a search screen that suggests terms as the user types and opens ProductItems for the chosen
 * term. Each text change calls getdata, which POSTs the text with Volley and, when the answer
 * arrives, fills arrayList from the server's JSON and from the local Databasehandler, then binds
 * it to the ListView through a new ListAdapter. A tapped row and a submitted query build the same
 * ProductItems intent and differ only in the search text. Submitting also saves the term through
 * the handler, so it can come back later among the local suggestions. Both launch paths finish
 * this activity.
 */
package com.DalteNo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class customsearchview extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ListView mListView;
    /**
     * Stays null until the first empty-text change or the first accepted response, which is why
     * getdata checks it before notifying.
     */
    ListAdapter adapter;
    SearchInterface searchInterface;
    Databasehandler handler;
    SearchView msearchview;
    /**
     * The one list shared by the adapter, getdata and the row-click listener. A row's position
     * indexes it directly, so it must match what the ListView currently shows.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ImageView relativechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        handler = new Databasehandler(this);
        mListView = (ListView) findViewById(R.id.list_view);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        msearchview = (SearchView) findViewById(R.id.search);
        // Tapping a suggestion searches for that row's text, taken from arrayList by position.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(customsearchview.this, ProductItems.class);
                // These fixed extras ask for page 1 of 60 results with zeroed ids and prices and
                // empty id lists. They match the submit path exactly.
                intent.putExtra("requestfor", "search");
                intent.putExtra("itemid", "0");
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
                intent.putExtra("searchtext",  arrayList.get(position));
                intent.putExtra("itemids", "");
                intent.putExtra("subids", "");
                intent.putExtra("metalids", "");
                // A logged-in user's stored currencyid 1 to 4 maps to rupees, usd, euro or pound,
                // and any other id adds no currency extra. A user who is not logged in always gets
                // usd.
                if(preferences.getString("loginid",null)!=null){
                    if(preferences.getString("currencyid",null).equals("1")){
                        intent.putExtra("currency","rupees");
                    }else if(preferences.getString("currencyid",null).equals("2")){
                        intent.putExtra("currency","usd");
                    }else if(preferences.getString("currencyid",null).equals("3")){
                        intent.putExtra("currency","euro");
                    }else if(preferences.getString("currencyid",null).equals("4")){
                        intent.putExtra("currency","pound");
                    }
                }else{
                    intent.putExtra("currency","usd");
                }
                startActivity(intent);
                // Ends this screen after starting ProductItems, so it is not left beneath it.
                finish();            }
        });
        // Opens the search view as an expanded field with its hint, then clears focus, so the
        // field shows open without holding focus when the screen starts.
        msearchview.setActivated(true);
        msearchview.setQueryHint("Search For Jewellery");
        msearchview.onActionViewExpanded();
        msearchview.setIconified(false);
        msearchview.clearFocus();

        msearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Stores the submitted term in the local database, where getSearchsuggestions can
                // later find it.
                handler.Add_searchname(s);
                Intent intent = new Intent(customsearchview.this, ProductItems.class);
                intent.putExtra("requestfor", "search");
                intent.putExtra("itemid", "0");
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
                intent.putExtra("searchtext",  s.toString());
                intent.putExtra("itemids", "");
                intent.putExtra("subids", "");
                intent.putExtra("metalids", "");
                if(preferences.getString("loginid",null)!=null){
                    if(preferences.getString("currencyid",null).equals("1")){
                        intent.putExtra("currency","rupees");
                    }else if(preferences.getString("currencyid",null).equals("2")){
                        intent.putExtra("currency","usd");
                    }else if(preferences.getString("currencyid",null).equals("3")){
                        intent.putExtra("currency","euro");
                    }else if(preferences.getString("currencyid",null).equals("4")){
                        intent.putExtra("currency","pound");
                    }
                }else{
                    intent.putExtra("currency","usd");
                }
                startActivity(intent);
                // Returning false lets the SearchView also run its default submit handling after
                // this listener.
                finish();                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the field, for example by deleting the last letter, empties the list
                // and rebinds a fresh adapter without sending any request.
                if (s.length() == 0) {
                    arrayList.clear();
                    adapter = new ListAdapter(customsearchview.this, arrayList, searchInterface);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    // Any non-empty text, even one character, sends a request.
                    getdata(s.toString());
                }
                return false;
            }
        });

    }

    /**
     * Sends the text as the "search" POST parameter. The answer is expected to be a JSON array of
     * objects, each with a "searchname" string.
     */
    public void getdata(final String s) {
        // Each keystroke empties the shared suggestion list up front, and tells the list so. It
        // is refilled only when this request's response arrives, so on a failed request the list
        // stays empty.
        arrayList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/searchitem.aspx?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the full raw response body before any checks.
                Log.e("response",response.toString());

                JSONArray jsonarray = null;
                // An answer for text that has since changed is dropped; the answer for the current
                // text replaces whatever the list holds.
                if (!s.equals(msearchview.getQuery().toString())) {
                    // For example, typing "ri" then "rin" sends two requests. If the "ri" answer
                    // arrives while the box reads "rin", it is ignored here.
                    return;
                }
                // Cleared again because the list may have been refilled since this request was
                // sent.
                arrayList.clear();
                try {
                    // A body that is not a JSON array, or an element without "searchname", throws
                    // JSONException. Any suggestions added before the error stay in the list, and
                    // no new adapter is set.
                    jsonarray=new JSONArray(response);
                //now looping through all the elements of the json array
                for (int i = 0; i < jsonarray.length(); i++) {
                    //getting the json object of the particular index inside the array
                    JSONObject suggestionObject = jsonarray.getJSONObject(i);

                    //reading the suggestion text from the json object
                        String suggestion =  suggestionObject.getString("searchname");

                        //adding the suggestion to the list
                        arrayList.add(suggestion);
                }
                // Past search terms starting with the typed text join the server's suggestions.
                Cursor cursor = handler.getSearchsuggestions(s);
                // Column 0 holds the stored term. The contains check skips any term the server
                // already returned, so each text appears once, with server suggestions first.
                while (cursor.moveToNext()) {
                    if (!arrayList.contains(cursor.getString(0))) {
                        arrayList.add(cursor.getString(0));
                    }
                }
                // Closed once read, so the database cursor is not held open across requests.
                cursor.close();

                //creating custom adapter object
                adapter = new ListAdapter(customsearchview.this, arrayList, searchInterface);

                //adding the adapter to listview
                mListView.setAdapter(adapter);
                // A new adapter is bound for each accepted response, which also resets the
                // ListView's scroll position.
                adapter.notifyDataSetChanged();
            }catch (JSONException e) {
                e.printStackTrace();
            }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged. The list stays as getdata cleared it.
                Log.e("Error.Response", error.toString());
            }
        }){@Override
        protected Map<String, String> getParams() {
            //Creating parameters
            Map<String, String> params = new HashMap<>();

            //Adding parameters
            params.put("search",s.toString());

            // Logs the outgoing parameters each time Volley builds the request body.
            Log.d("params", params + "");

            //returning parameters
            return params;
        }
        };
        //adding the string request to request queue
        Controller.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Reports true only when an active network exists and is both connected and available. With no
     * active network, getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            return true;
        }
        return false;
    }
}
