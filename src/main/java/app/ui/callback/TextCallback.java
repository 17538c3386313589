package app.ui.callback;

/**
 * 文本回调接口
 */
public interface TextCallback {
    /**
     * 当文本输入完成时调用
     *
     * @param text 输入的文本
     */
    void onTextEntered(String text);
    
    /**
     * 当文本变化时调用
     *
     * @param text 当前的文本
     */
    void onTextChanged(String text);
}
