/*
 * Binds TimeDialog to its layout. Each of the five option views gets a click listener that casts
 * the tapped view to TextView and calls clicked, and tvCancel and tvOk call cancelClicked and
 * okClicked. The same five options are collected into the dialog's viewList. The constructor needs
 * the layout already inflated, since every lookup is required and throws when its id is missing.
 * unbind() detaches the options through viewList and cancel and confirm through the stored fields.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;

public class TimeDialog_ViewBinding implements Unbinder {
    private TimeDialog target;
    private View tvCancel;
    private View tvOk;

    public TimeDialog_ViewBinding(final TimeDialog timeDialog, View view) {
        target = timeDialog;

        // Option views are held only in locals here, not fields, because unbind reaches them again
        // through target.viewList.
        View tv15 = Utils.findRequiredView(view, R.id.tv15, "method 'clicked'");
        tv15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam throws if the clicked view is not a TextView, naming doClick and
                // clicked in its message, instead of failing with a plain ClassCastException.
                timeDialog.clicked(Utils.castParam(v, "doClick", 0, "clicked", 0, TextView.class));
            }
        });

        View tv30 = Utils.findRequiredView(view, R.id.tv30, "method 'clicked'");
        tv30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.clicked(Utils.castParam(v, "doClick", 0, "clicked", 0, TextView.class));
            }
        });

        View tv45 = Utils.findRequiredView(view, R.id.tv45, "method 'clicked'");
        tv45.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.clicked(Utils.castParam(v, "doClick", 0, "clicked", 0, TextView.class));
            }
        });

        View tv60 = Utils.findRequiredView(view, R.id.tv60, "method 'clicked'");
        tv60.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.clicked(Utils.castParam(v, "doClick", 0, "clicked", 0, TextView.class));
            }
        });

        View tvOff = Utils.findRequiredView(view, R.id.tvOff, "method 'clicked'");
        tvOff.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.clicked(Utils.castParam(v, "doClick", 0, "clicked", 0, TextView.class));
            }
        });

        tvCancel = Utils.findRequiredView(view, R.id.tvCancel, "method 'cancelClicked'");
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.cancelClicked();
            }
        });

        tvOk = Utils.findRequiredView(view, R.id.tvOk, "method 'okClicked'");
        tvOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timeDialog.okClicked();
            }
        });

        // List order follows the ids tv15, tv30, tv45, tv60, tvOff; listFilteringNull would drop
        // null entries, though required lookups throw before returning null.
        timeDialog.viewList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.tv15, "field 'viewList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv30, "field 'viewList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv45, "field 'viewList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv60, "field 'viewList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvOff, "field 'viewList'", TextView.class)
        );

    }

    @Override
    public void unbind() {
        // Has to run before target is cleared, since the option views are reachable only through
        // the dialog's list.
        for (View option : target.viewList) {
            option.setOnClickListener(null);
        }
        target.viewList = null;
        target = null;
        tvCancel.setOnClickListener(null);
        tvCancel = null;
        tvOk.setOnClickListener(null);
        tvOk = null;
    }
}
