package com.baidu.k12edu.page.kaoti.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.baidu.k12edu.db.schema.KaotiCorrectTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local log of the wrong questions already counted for the daily task: once per question and
 * user, today's count, and rows past a week cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiCorrectManagerTest {

    @Test
    public void keepsEachQuestionOncePerUserForAWeek() {
        KaotiCorrectManager manager = new KaotiCorrectManager();
        assertTrue(manager.isFirstInsertToday("bduss1"));
        assertEquals(1, manager.insertKaoti("bduss1", "q101"));
        assertEquals(0, manager.insertKaoti("bduss1", "q101"));
        assertEquals(1, manager.insertKaoti("bduss2", "q101"));
        assertFalse(manager.isFirstInsertToday("bduss1"));
        assertEquals(1, manager.isTodayKaotiCount("bduss1"));

        ContentValues old = new ContentValues();
        old.put("bduss", "bduss1");
        old.put("qid", "q100");
        old.put("date_time_long", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(KaotiCorrectTable.contentUri, old);
        assertTrue(manager.getKaotiById("q100", "bduss1"));
        assertEquals(1, manager.isTodayKaotiCount("bduss1"));

        manager.clearOutOfDate("bduss1");
        assertFalse(manager.getKaotiById("q100", "bduss1"));
        assertTrue(manager.getKaotiById("q101", "bduss1"));
        assertTrue(manager.getKaotiById("q101", "bduss2"));
    }
}
