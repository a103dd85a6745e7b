package com.baidu.matt.APPMonitor;

/**
 * The default serializer: values and arrays as MonitorDispatcher logs them.
 */
class ParameterSerializer implements IParameterSerializer {
    @Override
    public String serialize(Object input) {
        return MonitorDispatcher.toLogString(input);
    }
}
