package com.galsavio.smartnightlight.ui.dialogs;

import android.app.Dialog;

import butterknife.OnClick;

import com.galsavio.smartnightlight.R;

/**
 * Declares only the tvOk click, which VersionDialog_ViewBinding wires.
 */
public class VersionDialog extends Dialog {

    @OnClick(R.id.tvOk)
    void okClicked(){

        throw null;

    }

    protected VersionDialog() {
        super(null);
    }

}
