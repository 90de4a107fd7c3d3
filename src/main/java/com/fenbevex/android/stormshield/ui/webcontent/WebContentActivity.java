/*
 * Shows web content under a toolbar, opened through one of two static launchers that store their
 * arguments as Intent extras. onCreate binds the views, styles the action bar, picks a title from
 * the tag extra, and then chooses what to load. If a logo URL extra is present, it loads the logo
 * image with Picasso and renders the HTML extra. Otherwise it loads the URL extra directly. The Up
 * arrow finishes the activity.
 */
package com.fenbevex.android.stormshield.ui.webcontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.settings.viewholders.FaqViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.PrivacyPolicyViewHolder;
import com.fenbevex.android.stormshield.ui.settings.viewholders.TermsOfUseViewHolder;
import com.squareup.picasso.Picasso;

public class WebContentActivity extends AppCompatActivity {

    /**
     * These keys pair the launchers with onCreate, so a key renamed on only one side leaves that
     * extra unread.
     */
    private static final String ARG_LOGO_URL = "arg_logo_url";
    private static final String ARG_HTML = "arg_html";
    private static final String ARG_URL_TO_LOAD = "arg_url";
    private static final String ARG_TAG = "arg_tag";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.web_view) WebView webView;

    /**
     * Used for the logo-plus-HTML branch, because onCreate selects that branch by the logo key.
     */
    public static void launchActivity(Context context, String logoUrl , String html) {
        Intent webIntent = new Intent(context, WebContentActivity.class).putExtra(ARG_LOGO_URL, logoUrl).putExtra(ARG_HTML, html );
        context.startActivity(webIntent);
    }

    /**
     * The tag only sets the title: "PRIVACY_POLICY", "TERMS_OF_USE" and "FAQ" each get a string
     * resource, and any other tag leaves the title empty.
     */
    public static void launchActivityForURL(Context context, String url, String tag ) {
        Intent webIntent = new Intent(context, WebContentActivity.class).putExtra(ARG_URL_TO_LOAD, url).putExtra(ARG_TAG, tag );
        context.startActivity(webIntent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        Bundle b = getIntent().getExtras();

        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Clearing the title first means an unmatched tag shows no title.
            ab.setTitle("");
            ab.setBackgroundDrawable(new ColorDrawable(getColor(R.color.colorPrimary)));
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));

            // These checks run only for URL launches; for example, tag "FAQ" fails the first two
            // conditions and sets the FAQ title.
            if(b!=null && b.containsKey(ARG_URL_TO_LOAD) && b.get(ARG_TAG).equals(PrivacyPolicyViewHolder.TAG)) {
                ab.setTitle(getString(R.string.settings_item_privacy_policy));
            }
            else if(b!=null && b.containsKey(ARG_URL_TO_LOAD) && b.get(ARG_TAG).equals(TermsOfUseViewHolder.TAG)) {
                ab.setTitle(getString(R.string.settings_item_support_terms_of_use));
            }
            else if(b!=null && b.containsKey(ARG_URL_TO_LOAD) && b.get(ARG_TAG).equals(FaqViewHolder.TAG)) {
                ab.setTitle(getString(R.string.settings_item_faq));
            }
        }

        // With no extras, the WebView stays blank.
        if(b!=null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // The branch depends on the logo key alone, so HTML passed without a logo URL is never
            // shown.
            if(b.containsKey(ARG_LOGO_URL)) {
                String logoUrl = b.getString(ARG_LOGO_URL);
                Picasso.with(this).load(logoUrl).into(logo);
                String html = b.getString(ARG_HTML);
                // The asset base URL lets relative paths in the HTML resolve to files bundled in
                // the app's assets.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html; charset=utf-8", "UTF-8" , null);
            }
            else {
                String url = b.getString(ARG_URL_TO_LOAD);
                webView.loadUrl(url);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
