package app.ui.callback;

/**
 * 刷新回调接口
 */
public interface RefreshCallback {
    /**
     * 当数据加载/刷新完成时调用
     */
    void onComplete();
}
