package app.ui.callback;

// 提供两个相关操作的处理方法
public interface PairedCallback {
    
    /**
     * 执行第一个操作
     */
    void onFirstAction();
    
    /**
     * 执行第二个操作
     */
    void onSecondAction();
}
