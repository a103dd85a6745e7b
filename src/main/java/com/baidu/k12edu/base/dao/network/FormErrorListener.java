package com.baidu.k12edu.base.dao.network;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * Error listener for form posts, with the codes of StringErrorListener.
 */
class FormErrorListener extends StringErrorListener {

    FormErrorListener(NetworkDao owner, ResultCallback listener, String tag) {
        super(owner, listener, tag);
    }
}
