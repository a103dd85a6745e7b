/*
 * Shows a storage error toast when an operation fails, but only while the fragment is alive;
 * success does nothing. Code 200001 shows the no-space message, while 200000 and every other code
 * show the not-available message.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;

class SdcardErrorCallback implements ResultCallback {

    final NoteDetailFragment fragment;

    SdcardErrorCallback(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int errorCode, Object result) {
    }

    @Override
    public void onFail(int errorCode, Object result) {
        if (fragment.isAlive()) {

            switch (errorCode) {
                case 200000:

                    fragment.showToast(fragment
                            .getString(R.string.local_error_sdcard_not_available));
                    break;

                case 200001:
                    fragment.showToast(
                            fragment.getString(R.string.local_error_sdcard_no_space));
                    break;
                default:
                    fragment.showToast(fragment
                            .getString(R.string.local_error_sdcard_not_available));
                    break;
            }
        }
    }
}
