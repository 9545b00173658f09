/*
 * Builds a white custom action bar whose back button acts like the system Back key. It then loads
 * into the WebView the address that Controller.serverUrl makes from the "url" extra.
 */
package com.DalteNo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the shop's page named by the "url" extra (about us, policies, terms, catalogue).
 */
public class PrivatePolicies extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privatepolicies);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_layout2);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().findViewById(R.id.toolbar);
        ImageButton back = parent.findViewById(R.id.action_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the activity; the drawer test checks isFinishing after tapping
                // this button.
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Controller.serverUrl(getIntent().getStringExtra("url")));
    }
}
