/*
 * Holds one push message as public fields and answers whether it has aged past a limit. Each check
 * subtracts receiveTime, which defaults to the moment the object is created, from the current time
 * and compares with a strict greater-than, so a message exactly at the limit still counts as
 * current.
 */
package com.baidu.k12edu.push;

import java.io.Serializable;
import java.util.Calendar;

/**
 * push 推送数据类
 */
public class PushModel implements PushConstants, Serializable {

    private static final long serialVersionUID = 2941436171792971875L;
    /**
     * 接受时间
     */
    public long receiveTime = Calendar.getInstance().getTimeInMillis();

    /**
     * push id
     */
    public int id = -1;

    /**
     * push 消息标题
     */
    public String title = "";

    /**
     * push
     */
    public String uri = "";

    /**
     * push
     */
    public String sid = "";

    /**
     * push
     */
    public String sound = "";
    
    public String content = "";

    /**
     * push 类型
     */
    public int type = 0;

    /**
     * 是否已经过期，24小时的消息过期,保存也会过滤调
     */
    public boolean isOverdue24Hour() {

        // The limit is 86,400,000 ms; PushManager uses this to filter its stored list on load and
        // save.
        return (Calendar.getInstance().getTimeInMillis() - receiveTime) > (1000L * 60 * 60 * 24);

    }

    /**
     * 是否已经过期，minute消息过期
     */
    public boolean isOverdueMinute() {

        return (Calendar.getInstance().getTimeInMillis() - receiveTime) > (1000L * 60);

    }

    /**
     * 是否已经过期，超过3小时的消息过期
     */
    public boolean isOverdue3Hour() {

        return (Calendar.getInstance().getTimeInMillis() - receiveTime) > (1000L * 60 * 60 * 3);

    }

    /**
     * The int parameter caps the limit at about 24.8 days (2,147,483,647 ms).
     */
    public boolean isOverdue(int milliseconds) {

        return (Calendar.getInstance().getTimeInMillis() - receiveTime) > milliseconds;

    }

}
