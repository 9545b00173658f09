/*
 * Fragment with a three-field custom jewellery form. The send button checks that name, contact and
 * description are all non-blank after trimming, then sendrequest posts them with the stored
 * loginid. A JSON reply whose Response is "1" clears the form and confirms; any other value, or a
 * network error, asks the user to try again.
 */
package com.DalteNo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form for a custom piece of jewellery: name, contact and what is wanted, sent to the shop.
 */
public class CustomJewelleryrequest extends Fragment {
    EditText name;
    EditText contact;
    EditText description;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customjewelleryrequest, container, false);
        // Read later in getParams for loginid.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        name = view.findViewById(R.id.name);
        contact = view.findViewById(R.id.contact);
        description = view.findViewById(R.id.description);
        Button send = view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "  " in any field stops the send with
                // a toast.
                if (name.getText().toString().trim().isEmpty() || contact.getText().toString().trim().isEmpty()
                        || description.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Please fill in all the fields", Toast.LENGTH_LONG).show();
                    return;
                }
                sendrequest();
            }
        });
        return view;
    }

    public void sendrequest() {
        StringRequest postReq = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/customrequest.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            // The comparison ignores case; any Response other than "1" keeps the
                            // typed text so the user can resend.
                            if (new JSONObject(response).getString("Response").equalsIgnoreCase("1")) {
                                name.setText("");
                                contact.setText("");
                                description.setText("");
                                Toast.makeText(getActivity(), "Your request has been sent", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks Response is only logged; the user
                            // gets no toast and the form is kept.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failed requests keep the typed text too.
                        Log.e("Error.Response", error.toString());
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // An empty string is sent when no loginid is stored.
                params.put("loginid", preferences.getString("loginid", ""));
                // Volley calls getParams when it builds the request body, so the fields are read
                // and trimmed at that point.
                params.put("name", name.getText().toString().trim());
                params.put("contact", contact.getText().toString().trim());
                params.put("description", description.getText().toString().trim());
                return params;
            }
        };
        // Nothing is cached, so each send reaches the server.
        postReq.setShouldCache(false);
        Controller.getInstance().addToRequestQueue(postReq);
    }
}
