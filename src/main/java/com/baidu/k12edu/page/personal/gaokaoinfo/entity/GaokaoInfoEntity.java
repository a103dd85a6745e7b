/*
 * Carries a server status code, meant to be compared with SUCCESS, NEED_LOGIN or FAILED, plus its
 * message; the parser here fills only code and msg.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo.entity;

import java.io.Serializable;

public class GaokaoInfoEntity implements Serializable {

    public static final int SUCCESS  =0;
    public static final int NEED_LOGIN  =1;
    public static final int FAILED  =3;

    public int code;
    public String msg;
    public String userId;
    public int provinceId;
    public int timeId;
}
