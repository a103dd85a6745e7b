package com.baidu.k12edu.user.model;

/**
 * 签到信息
 */
public class SignInfo {
    /** 积分 */
    public int score;
    /** 今天是否已签到 */
    public boolean signed;
    /** 今天是否已得分 */
    public boolean scoredToday;
}
