/*
 * Shows a non-cancelable, untitled dialog with two tap actions and reports them to a
 * ContentListener. create() builds the dialog. The constructor's show() runs onCreate and inflates
 * the layout before ButterKnife.bind searches it. tvShow only notifies onShow and leaves the
 * dialog open. tvOk notifies onConfirm and then dismisses, which is the only way out since back
 * and outside taps are disabled.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavio.smartnightlight.R;

public class NewContentDialog extends Dialog {

    public interface ContentListener {
        void onShow();

        void onConfirm();

    }

    /**
     * Showing from the constructor makes Dialog run onCreate at once, so the content view exists
     * by the time create() binds views.
     */
    private NewContentDialog(Context context) {
        super(context, R.style.BlurDialog);
        show();
    }

    private ContentListener listener;

    @BindView(R.id.rootLayout) RelativeLayout rootLayout;

    public static void create(Context context,
                        ContentListener listener) {

        NewContentDialog dialog = new NewContentDialog(context);

        dialog.listener = listener;

        if (dialog.getWindow() != null) {

            dialog.getWindow().setBackgroundDrawableResource(R.color.splashInfoBackground);

        }

        ButterKnife.bind(dialog);

        dialog.setCancelable(false);

    }

    @OnClick(R.id.tvShow)
    void showClicked() {
        if (listener != null) {
            listener.onShow();
        }
    }

    @OnClick(R.id.tvOk)
    void okClicked() {
        if (listener != null) {
            listener.onConfirm();
        }

        // Dismiss follows the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_content);

    }
}
