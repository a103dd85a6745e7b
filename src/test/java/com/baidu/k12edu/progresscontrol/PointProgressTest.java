package com.baidu.k12edu.progresscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.k12edu.db.local.manager.QuestionProgressManager;
import com.baidu.k12edu.page.point.entity.PointRecordEntity;
import com.baidu.k12edu.page.point.entity.PointStatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PointProgressTest {

    @Test
    public void finishingALevelTwoPointCountsItsQuestionsAndItselfOnceInItsLevelOnePoint() {
        PointStatEntity fromServer = new PointStatEntity();
        fromServer.level1PointId = "k1";
        fromServer.ktotal = 20;
        fromServer.ztotal = 3;
        NewLevel1PointProgressManager level1 = new NewLevel1PointProgressManager();
        level1.saveDataFromServer(Collections.singletonList(fromServer));
        Level2PointProgressManager level2 = new Level2PointProgressManager();
        level2.getOrCreateLevel2PointEntity("k1", "k1-a", 5);

        level2.recordLevel2PointProgress2("k1", "k1-a", 5);
        level2.recordLevel2PointProgress2("k1", "k1-a", 5);

        PointRecordEntity point2 = level2.getLevel2PointEntity3("k1-a", "k1");
        assertTrue(point2.finished);
        assertEquals(5, point2.count);
        PointStatEntity point1 = level1.getLevel1PointEntity3("k1");
        assertEquals(20, point1.ktotal);
        assertEquals(5, point1.kdone);
        assertEquals(1, point1.zdone);
    }

    @Test
    public void examProgressAddsUpAndStartsOverAtTheLastQuestion() {
        QuestionProgressManager progress = new QuestionProgressManager();
        progress.updateProgress(2, 20, 4);
        progress.updateProgress(2, 20, 5);
        assertEquals(9, progress.queryProgress(2).getCurrentIndex());
        assertEquals(20, progress.queryProgress(2).getTotalCount());

        progress.updateProgress(2, 20, 10);
        assertEquals(0, progress.getProgress(2));
    }
}
