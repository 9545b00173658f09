/*
 * Account fragment with three buttons. My wish list opens WishList with classname "myprofile",
 * feedback opens Feedback, and sign out asks for confirmation in a dialog; each path that leaves
 * starts a new activity and finishes the hosting one. Confirming sign-out deletes the stored
 * login, order and currency keys and returns to MainActivity at home position 0.
 */
package com.DalteNo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The signed-in user's screen: the wish list, feedback, and sign out.
 */
public class FragmentMyAccount extends Fragment {
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentmyaccount, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Button mywishlist = view.findViewById(R.id.mywishlist);
        Button feedback = view.findViewById(R.id.feedback);
        Button signout = view.findViewById(R.id.signout);
        mywishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WishList.class);
                i.putExtra("classname", "myprofile");
                startActivity(i);
                // The host activity is finished, so it leaves the back stack.
                getActivity().finish();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Feedback.class));
                getActivity().finish();
            }
        });
        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Dialog with the shared confirm layout; only its title and message are
                // set here.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // customdialogforremovelogout must hold texttitle, msgtext, Cancel and Ok views,
                // which are looked up below.
                dialog.setContentView(R.layout.customdialogforremovelogout);
                ((TextView) dialog.findViewById(R.id.texttitle)).setText("Sign Out");
                ((TextView) dialog.findViewById(R.id.msgtext)).setText("Do you want to sign out?");
                dialog.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; nothing is removed.
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.Ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // commit writes synchronously, so the keys are gone before MainActivity
                        // starts; afterwards AddToCart falls back to currencyid "1" and sends
                        // empty loginid and orderid.
                        preferences.edit().remove("loginid").remove("OrderId").remove("currencyid").commit();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        // Position 0 is the same home position AddToCart's back route uses.
                        i.putExtra("homeposition", 0);
                        startActivity(i);
                        getActivity().finish();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }
}
