/*
 * Collects Integer-keyed parameters into a Hashtable, dropping null values because Hashtable
 * rejects them. build returns that same table, not a copy.
 */
package com.baidu.layoutcore.layoutmanager;

import java.util.Hashtable;

public class ParamBuilder {
    private Hashtable<Integer, Object> mParams;

    public ParamBuilder() {
        mParams = new Hashtable<Integer, Object>();
    }

    public ParamBuilder add(Integer key, Object value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public Hashtable<Integer, Object> build() {
        return mParams;
    }
}
