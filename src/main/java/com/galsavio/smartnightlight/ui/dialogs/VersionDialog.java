/*
 * Shows an untitled dialog from the dialog_version layout that closes when tvOk is tapped. Unlike
 * the other dialogs it does not show itself: the caller shows it, and onCreate binds views right
 * after setting the content.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavio.smartnightlight.R;

public class VersionDialog extends Dialog {

    @OnClick(R.id.tvOk)
    void okClicked(){

        dismiss();

    }

    protected VersionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version);
        ButterKnife.bind(this);

    }

}
