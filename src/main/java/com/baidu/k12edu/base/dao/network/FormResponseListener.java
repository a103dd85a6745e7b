package com.baidu.k12edu.base.dao.network;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * Success listener for form posts; the callback gets the body text.
 */
class FormResponseListener extends StringResponseListener {

    FormResponseListener(NetworkDao owner, ResultCallback listener, String tag) {
        super(owner, listener, tag);
    }
}
