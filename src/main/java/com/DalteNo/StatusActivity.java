/*
 * Shows the outcome of a payment in a dialog that cannot be cancelled. The result arrives as the
 * "transStatus" intent extra: JSON wrapped in head and body tags, which are removed before
 * parsing. The tracking id, status and order id are copied into the dialog, and the amount as well
 * for a logged-in user. Pressing OK opens MainActivity and closes this screen.
 */
package com.DalteNo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class StatusActivity extends Activity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String htmldata = "";
    /**
     * Empty for a "Success" status and the order id otherwise; nothing else in this class reads
     * it.
     */
    String orderid = "";
    String htmldata1 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        getActionBar().hide();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        final Dialog mDIalog = new Dialog(this);
        mDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDIalog.setContentView(R.layout.orderstatus);
        // Because the dialog is not cancelable, Back and outside taps do not close it, and OK is
        // the only way out.
        mDIalog.setCancelable(false);
        TextView ordernotitle = (TextView) mDIalog.findViewById(R.id.ordernotitle);
        TextView ordernotxt = (TextView) mDIalog.findViewById(R.id.ordernotxt);
        TextView orderstatustitle = (TextView) mDIalog.findViewById(R.id.orderstatustitle);
        TextView orderstatustxt = (TextView) mDIalog.findViewById(R.id.orderstatustxt);
        TextView transactiontitle = (TextView) mDIalog.findViewById(R.id.transactiontitle);
        TextView message = (TextView) mDIalog.findViewById(R.id.message);
        TextView amounttitle = (TextView) mDIalog.findViewById(R.id.amounttitle);
        TextView amounttxt = (TextView) mDIalog.findViewById(R.id.amounttxt);
        Button ok = (Button) mDIalog.findViewById(R.id.ok);

        // The transStatus extra is expected to be present; it is logged here before the try block,
        // so a failure at this point is not caught.
        Log.d("html000000", getIntent().getStringExtra("transStatus"));
        try {
            Log.d("html11111", getIntent().getStringExtra("transStatus"));
            htmldata1 = getIntent().getStringExtra("transStatus");
            // Both replacements match exact text: from "<head><head></head><body>{...}
            // </body></head>" only "{...}" is left. Any other wrapper makes the JSONObject
            // constructor throw, and the dialog then opens with its fields empty.
            htmldata1 = htmldata1.replace("<head><head></head><body>", "");
            Log.d("htmlddddddd", "" + htmldata1);
            htmldata1 = htmldata1.replace(" </body></head>", "");
            Log.d("htmlddddddd", "" + htmldata1);
            // The fields are filled in order, so a missing key stops filling at that point;
            // without "order_status", for example, only the tracking id is shown.
            JSONObject object = new JSONObject(htmldata1);
            message.setText(object.getString("tracking_id"));
            orderstatustxt.setText(object.getString("order_status"));
            if (object.getString("order_status").equalsIgnoreCase("Success")) {

                orderid = "";
            } else {
                orderid = object.getString("order_id");
            }
            ordernotxt.setText(object.getString("order_id"));
            // The amount is shown only when a loginid is stored, prefixed with ₨, $, € or £ for
            // currencyid 1 to 4; any other code leaves it blank.
            if (preferences.getString("loginid", null) != null) {
                if (preferences.getString("currencyid", null).equals("1")) {
                    amounttxt.setText("₨ " + object.getString("amount"));
                } else if (preferences.getString("currencyid", null).equals("2")) {
                    amounttxt.setText("$ " + object.getString("amount"));
                } else if (preferences.getString("currencyid", null).equals("3")) {
                    amounttxt.setText("€ " + object.getString("amount"));
                } else if (preferences.getString("currencyid", null).equals("4")) {
                    amounttxt.setText("£ " + object.getString("amount"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mDIalog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDIalog.dismiss();
                // MainActivity is started without passing "homeposition", and this activity
                // finishes so Back does not return to it.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Adds "Toast: " before the message and shows it for the long duration.
     */
    public void showToast(String message) {
        Toast.makeText(this, "Toast: " + message, Toast.LENGTH_LONG).show();
    }
}
