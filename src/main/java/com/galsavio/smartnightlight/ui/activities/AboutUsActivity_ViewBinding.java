/*
 * Wires the about screen's layout to its activity. The constructor fills the toolbar and
 * build-version fields and routes clicks on the privacy-policy view to privacyPolicyClicked
 * through a debouncing listener. unbind reverses all of this and clears its own references, so it
 * can only run once, because a second call finds target null.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;
    /**
     * Kept only so unbind can detach the click listener, because the activity has no field for
     * this view.
     */
    private View privacyPolicyView;

    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvBuildVersion = Utils.findRequiredViewAsType(source, R.id.tvBuildVersion, "field 'tvBuildVersion'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'privacyPolicyClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyPolicyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        target.toolbar = null;
        target.tvBuildVersion = null;
        target = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
