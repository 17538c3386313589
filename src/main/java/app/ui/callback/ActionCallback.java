package app.ui.callback;

/**
 * 操作回调接口
 * 用于处理单个操作事件
 */
public interface ActionCallback {
    /**
     * 当操作执行时调用
     */
    void onAction();
}
