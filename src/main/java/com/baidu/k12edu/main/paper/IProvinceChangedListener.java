/*
 * Contract through which a host passes the selected province id to a page.
 */
package com.baidu.k12edu.main.paper;

public interface IProvinceChangedListener {

    void reloadData(int provinceId);

    void setProvinceId(int provinceId);

    public int getProvinceId();

}
