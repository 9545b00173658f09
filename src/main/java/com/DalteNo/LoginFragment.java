/*
 * Signs a user in from two text fields. The button first checks that both fields are filled, then
 * signin posts them through the shared Controller request queue with Volley. A reply whose Status
 * is "1" writes three ids to the default shared preferences and swaps the frame for the account
 * fragment. Any other Status shows the server's Message as a toast. A network failure shows a
 * retry toast, and a reply that is not valid JSON is only printed.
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
 * Signs a guest in with user name (or e-mail) and password. A right login stores "loginid",
 * "OrderId" and "currencyid", which every later request sends, and shows the account screen.
 */
public class LoginFragment extends Fragment {
    EditText username;
    EditText password;
    Button login;
    /**
     * Set in onCreateView and written by signin's listener, so signin must not run before the view
     * exists.
     */
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginfragment, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        username = view.findViewById(R.id.username);
        password = view.findViewById(R.id.password);
        login = view.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is checked trimmed, the same way getParams sends it, while the
                // password is checked and sent exactly as typed; either one empty stops here with
                // a toast and no request.
                if (username.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter user name and password", Toast.LENGTH_LONG).show();
                    return;
                }
                signin();
            }
        });
        return view;
    }

    public void signin() {
        // Volley puts the map from getParams in the POST body, not in this URL.
        StringRequest postReq = new StringRequest(Request.Method.POST, "https://www.shop.example/webservice/login.aspx?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing Status or Message key throws JSONException, which lands in
                            // the catch, so nothing is shown to the user.
                            if (!jsonObject.getString("Status").equalsIgnoreCase("1")) {
                                Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // If any of the three keys is missing, getString throws before commit,
                            // so no partial login is saved. commit writes synchronously before the
                            // fragment swap is queued.
                            preferences.edit()
                                    .putString("loginid", jsonObject.getString("loginid"))
                                    .putString("OrderId", jsonObject.getString("OrderId"))
                                    .putString("currencyid", jsonObject.getString("currencyid"))
                                    .commit();
                            // commitAllowingStateLoss lets the swap go through even if the
                            // activity's state was already saved when the reply arrives.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.frame, new FragmentMyAccount(), MainActivity.TAG_HOME)
                                    .commitAllowingStateLoss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Response", error.toString());
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username.getText().toString().trim());
                params.put("password", password.getText().toString());
                return params;
            }
        };
        // Not cached, so every tap reaches the server.
        postReq.setShouldCache(false);
        Controller.getInstance().addToRequestQueue(postReq);
    }
}
