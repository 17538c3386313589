/*
 * Connects NewContentDialog to its inflated views: the constructor looks up rootLayout, tvOk and
 * tvShow under the given root and routes taps on the two text views to okClicked and showClicked.
 * unbind() reverses this by clearing the dialog's field, the stored target and both click
 * listeners.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;

public class NewContentDialog_ViewBinding implements Unbinder {
    private NewContentDialog target;
    private View tvOk;
    private View tvShow;

    public NewContentDialog_ViewBinding(final NewContentDialog newContentDialog, View view) {
        target = newContentDialog;

        // Required lookups throw if the id is absent, naming the field or method in the message,
        // so a layout missing one of these ids fails at bind time rather than on first tap.
        newContentDialog.rootLayout = Utils.findRequiredViewAsType(view, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);

        tvOk = Utils.findRequiredView(view, R.id.tvOk, "method 'okClicked'");
        // The debouncing listener ignores further taps until the main thread has processed its
        // queued re-enable, so a quick double tap calls okClicked once.
        tvOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newContentDialog.okClicked();
            }
        });

        tvShow = Utils.findRequiredView(view, R.id.tvShow, "method 'showClicked'");
        tvShow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newContentDialog.showClicked();
            }
        });

    }

    @Override
    public void unbind() {
        target.rootLayout = null;
        target = null;
        tvOk.setOnClickListener(null);
        tvOk = null;
        tvShow.setOnClickListener(null);
        tvShow = null;
    }
}
