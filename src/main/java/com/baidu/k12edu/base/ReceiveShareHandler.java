/*
 * Re-runs the application's account setup through initSapiAccount each time SapiAccountManager
 * reports a received share.
 */
package com.baidu.k12edu.base;

import com.baidu.sapi2.SapiAccountManager;

class ReceiveShareHandler implements SapiAccountManager.ReceiveShareListener {

    final EducationApplication app;

    ReceiveShareHandler(EducationApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveShare() {
        app.initSapiAccount();
    }

}
