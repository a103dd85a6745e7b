package com.baidu.zuowen;

/**
 * 结果回调接口
 */
public interface ResultListener {

    /**
     * param is untyped, so caller and implementer must agree on its runtime type.
     */
    void onItem(int position, Object param);

    /**
     * @param requestType  请求类型
     * @param responseType 返回类型
     * @param content      返回内容
     */
    void onResult(int requestType, int responseType, Object content);
}
