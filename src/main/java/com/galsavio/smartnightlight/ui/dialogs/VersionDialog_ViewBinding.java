package com.galsavio.smartnightlight.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;

/**
 * Binds no fields. It only routes tvOk clicks to okClicked through a debouncing listener.
 */
public class VersionDialog_ViewBinding implements Unbinder {

  public VersionDialog_ViewBinding(final VersionDialog dialog, View view) {

    View tvOk = Utils.findRequiredView(view, R.id.tvOk, "method 'okClicked'");
    tvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.okClicked();
        throw null;
      }
    });

  }
}
