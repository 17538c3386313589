/*
 * Presents a non-cancelable timer picker with five option views, a cancel action and a confirm
 * action. Tapping an option highlights it alone and parses its label into selectedMinutes.
 * Confirming passes that value to TimeListener.onTimeSelected and dismisses; cancelling calls
 * onCancel and dismisses. The constructor's show() triggers onCreate and inflates the layout, so
 * create() binds only after the dialog is built.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.util.toast.ToastUtil;

import java.util.List;

public class TimeDialog extends Dialog {

    /**
     * Stays 0 until an option parses to a number, so confirming with no option tapped, or after
     * "off", reports 0 minutes.
     */
    private int selectedMinutes = 0;

    public interface TimeListener {
        void onCancel();

        void onTimeSelected(int minutes);
    }

    private TimeListener listener;

    private TimeDialog(Context context) {
        super(context);
        show();
    }

    private void notifyTimeSelected(int selectedMinutes) {

        if (listener != null) {
            listener.onTimeSelected(selectedMinutes);
        }

    }

    /**
     * Holds the same five ids as the click handler; clearSelection walks this list to remove the
     * previous highlight.
     */
    @BindViews({R.id.tv15, R.id.tv30, R.id.tv45, R.id.tv60, R.id.tvOff}) List<TextView> viewList;

    @OnClick({R.id.tv15, R.id.tv30, R.id.tv45, R.id.tv60, R.id.tvOff})
    void clicked(TextView view) {

        clearSelection();
        view.setBackground(getContext().getResources()
                                       .getDrawable(R.drawable.circle_bg));
        view.setTextColor(getContext().getResources()
                                      .getColor(R.color.splashInfoBackground));

        String text = view.getText()
                          .toString();
        // Reset before parsing so a label that fails to parse leaves 0 rather than the previous
        // choice; for example a label reading 45 yields 45, and the "off" label yields 0.
        selectedMinutes = 0;

        if (!text.equals("off")) {
            try {
                selectedMinutes = Integer.valueOf(text);
            } catch (Exception ex) {
                ToastUtil.showShortToast(R.string.errorChangeTimer, getContext());
            }
        }

    }

    private void clearSelection() {
        for (TextView view : viewList) {

            view.setBackground(null);
            view.setTextColor(getContext().getResources()
                                          .getColor(R.color.splashInfoTextColor));

        }

    }

    private void setListener(TimeListener listener) {

        this.listener = listener;
    }

    public static void create(Context context,
                              TimeListener listener) {

        TimeDialog dialog = new TimeDialog(context);

        dialog.setListener(listener);

        ButterKnife.bind(dialog);

        dialog.setCancelable(false);

    }

    @OnClick(R.id.tvCancel)
    void cancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.tvOk)
    void okClicked() {

        notifyTimeSelected(selectedMinutes);

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time);

    }

}
