/*
 * Base class for app-provided HTTP monitors. APPMonitor creates one through its public no-arg
 * constructor when the remote config asks for network, business-error or data-case monitoring. Its
 * final helpers forward request data, errors and statistics to MonitorDispatcher. pause does
 * nothing and resume reruns start, so subclass setup in start must tolerate repeated calls.
 */
package com.baidu.matt.APPMonitor;

/**
 * HttpMonitor基类
 */
public class HttpMonitorBase implements LifecycleListener {

    /**
     * Static and read by applyConfig when the monitor is added. When true, BehaviorUploader joins
     * the monitor list, so it must be set before the config response arrives.
     */
    public static boolean uploadBehavior = false; // 是否上报行为数据

    @Override
    public void start() {

    }

    public void stop() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {
        start();
    }

    /**
     * 检查HTTP数据，有错误时上报
     *
     * @param url    所要解析的URL
     * @param params 请求参数
     * @param result 请求结果
     */
    public final void checkAndReportHttpDataError(String url, String params, Object result) {
        MonitorDispatcher.recordBehavior(url, params, result);
    }

    /**
     * 收到HTTP请求错误时调用此方法进行上报
     *
     * @param exceptionName 异常类名
     * @param errorCode     错误码
     * @param exceptionMsg  异常信息
     * @param stackTrace    堆栈信息
     */
    public final void reportHttpError(String exceptionName, int errorCode, String exceptionMsg, String stackTrace) {
        MonitorDispatcher.reportNetworkEvent(exceptionName, errorCode, exceptionMsg, stackTrace);
    }

    /**
     * 上报业务错误
     */
    public final void reportBusinessRrror(String exceptionName, int errorCode, String exceptionMsg, String stackTrace) {
        MonitorDispatcher.reportWebEvent(exceptionName, errorCode, exceptionMsg, stackTrace);
    }

    /**
     * 解析HTTP数据并检查上报
     *
     * @param url data url
     */
    public static final void parseCheckAndReportHttpData(String url, String params, String result, boolean isBack) {
        MonitorDispatcher.reportAction(url, params, result, isBack);
    }

    /**
     * 在监测线程中执行代码
     */
    public static final void asyncExec(Runnable runnable) {
        MonitorDispatcher.post(runnable);
    }
    
    public static final void updateRequestStatistics(String url) {
        MonitorDispatcher.reportTextEvent(url);
    }
}
