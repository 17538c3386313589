/*
 * Shows an about screen with a toolbar whose up arrow closes it, a line with the release label and
 * build number, and a privacy policy link that opens in a Custom Tab. onCreate binds the views
 * before setupToolbar and setupBuildVersion run, because both write to bound fields and would find
 * them null otherwise.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavio.smartnightlight.R;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvBuildVersion)
    TextView tvBuildVersion;

    /**
     * Builds the build number from a fixed prefix and a patch number, so patch 10 gives "2.3.10",
     * then formats it with the "Release" label into the buildVersion string resource.
     */
    private void setupBuildVersion() {
        String patchBuild = String.valueOf(10);
        String build = "2.3" + "." + patchBuild;

        tvBuildVersion.setText(getString(R.string.buildVersion, "Release", build));
    }

    private void setupToolbar() {
        // Clears the title before the toolbar becomes the action bar, leaving only the up arrow.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AboutUsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        setupToolbar();
        setupBuildVersion();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the call still falls through to super, so the
        // base handling runs for every item, home included.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tvPrivacyPolicy)
    void privacyPolicyClicked() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The tab's toolbar takes the app's primary colour; entering slides the tab in from the
        // right, and leaving slides it back out to the right.
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(getString(R.string.privacyPolicyUrl)));
    }
}
