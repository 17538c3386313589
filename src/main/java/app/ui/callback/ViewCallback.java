package app.ui.callback;

import android.view.View;

/**
 * 视图回调接口
 */
public interface ViewCallback {
    /**
     * 以一个View为参数的回调
     *
     * @param view 传入的View
     */
    void onView(View view);
}
