package com.baidu.sapi2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.k12edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceLoginNewActivityTest {

    @Test
    public void anErrorAfterARecordingClosesTheUploadDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceLoginNewActivity.class)
                .putExtra(VoiceLoginNewActivity.EXTRA_UID, "1001");
        VoiceLoginNewActivity activity = Robolectric.buildActivity(VoiceLoginNewActivity.class, intent).setup().get();

        // Press and release the record button; the recognizer stand-in has no voiceprint service
        // and answers the recording with onError.
        View record = activity.findViewById(R.id.speaker_recordbutton);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        Dialog upload = ShadowDialog.getLatestDialog();
        assertNotNull(upload);
        assertFalse(upload.isShowing());
    }
}
