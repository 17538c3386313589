/*
 * Routes taps on tvOk to VersionDialog.okClicked, throwing at bind time if the layout has no tvOk;
 * unbind() removes that listener. It keeps no reference to the dialog, only to the one bound view.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsavio.smartnightlight.R;

public class VersionDialog_ViewBinding implements Unbinder {
  private View tvOk;

  public VersionDialog_ViewBinding(final VersionDialog dialog, View view) {

    this.tvOk = Utils.findRequiredView(view, R.id.tvOk, "method 'okClicked'");
    this.tvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.okClicked();
      }
    });

  }

  @Override
  public void unbind() {
    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
