/*
 * Takes downloaded patch bytes and starts a PatchWriteTask bound to the same manager, so the write
 * shares its patchPath and pending config.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;

class PatchDataListener implements Response.Listener<byte[]> {

    final BPatchManager owner;

    PatchDataListener(BPatchManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(byte[] response) {
        BPatchManager.PatchWriteTask task = owner.new PatchWriteTask();
        task.execute(response);
    }
}
