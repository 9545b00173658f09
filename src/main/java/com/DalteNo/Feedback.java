/*
 * Shows a feedback form with a name field and a message field, and posts both to a remote endpoint
 * when the button is pressed. The click shows a full-screen progress dialog with an animated
 * image, hides the keyboard and queues a Volley POST through the Controller singleton. The
 * response listener parses a JSON body: when its "Response" field is "1" it clears both fields and
 * thanks the user, otherwise it asks the user to try again. A custom action bar supplies a back
 * button, and back navigation returns to MainActivity at homeposition 4 and finishes this screen.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    EditText name;
    EditText des;
    Button feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);
        name = findViewById(R.id.name);
        des = findViewById(R.id.des);
        feedback = findViewById(R.id.feedback);
        customtoolbarmain();
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A translucent, title-less dialog stretched to fill the window serves as the
                // loading overlay; each listener dismisses it.
                final Dialog pDialog = new Dialog(Feedback.this, android.R.style.Theme_Translucent_NoTitleBar);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.customprogressbarex);
                Window window = pDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.TOP;
                // Clears the blur-behind flag so content behind the overlay is not blurred;
                // gravity pins the window to the top.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pDialog.show();
                GifImageView pGif = pDialog.findViewById(R.id.GifImageView);
                pGif.setGifImageResource(R.drawable.f);
                hideKeyboard(Feedback.this);

                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response.toString());
                        pDialog.dismiss();
                        try {
                            // Expects a JSON object with a string "Response"; e.g.
                            // {"Response":"1"} clears both fields and shows the thanks toast,
                            // while "0" or any other value shows the retry toast and keeps the
                            // text.
                            JSONObject jsonObject = new JSONObject(response);
                            String responseCode = jsonObject.getString("Response");
                            if (responseCode.equalsIgnoreCase("1")) {

                                name.setText("");
                                des.setText("");
                                Toast.makeText(Feedback.this, "Thanks for the feedback", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Feedback.this, "Please try again", Toast.LENGTH_LONG).show();
                            }
                            pDialog.dismiss();

                        } catch (JSONException e) {
                            // A body that is not JSON or lacks "Response" lands here; the dialog
                            // was already dismissed at the top of onResponse.
                            e.printStackTrace();
                            Toast.makeText(Feedback.this, "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }

                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the progress dialog is dismissed and the user asked to
                        // try again.
                        Log.e("Error.Response", error.toString());
                        pDialog.dismiss();
                        Toast.makeText(Feedback.this, "Please try again", Toast.LENGTH_LONG).show();
                    }
                };

                // Volley builds the form-encoded POST body from getParams, with keys "name" and
                // "msg", when it sends the request.
                StringRequest mStringRequest = new StringRequest(Request.Method.POST, "https://www.jewellery-app.example/webservice/feedback.aspx?",
                        responseListener, errorListener) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("name", name.getText().toString());
                        params.put("msg", des.getText().toString());

                        Log.d("Params.:::::", "" + params);

                        return params;
                    }
                };
                // The request is only queued here; the result arrives later in one of the two
                // listeners above.
                Controller.getInstance().addToRequestQueue(mStringRequest);

            }
        });

    }

    public void customtoolbarmain() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout2);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // The back button lives inside the custom view's toolbar, so it is looked up there and not
        // in the activity layout.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);//first get parent toolbar of current action bar
        ImageButton back = parent.findViewById(R.id.action_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Does not call super: back starts MainActivity with homeposition 4 and then finishes this
        // activity.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("homeposition",4);
        startActivity(i);
        finish();
    }

    public void updateprofile(){



    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; with no active network the result is false.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getActiveNetworkInfo();
        if (wifiNetwork != null && wifiNetwork.isConnected() && wifiNetwork.isAvailable()) {
            return true;
        }

        return false;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        // Flag 0 passes no hide restrictions, so the keyboard is hidden whether it was shown
        // implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
