package com.baidu.k12edu.personal.manager;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.baidu.k12edu.db.schema.PersonalSettingsTable;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsManagerTest {

    private static PersonalSettings choose(PersonalSettingsManager manager, ClassifyType classify, SubjectType subject) {
        PersonalSettings settings = manager.getPersonalSettings();
        settings.classify = classify;
        settings.subject = subject;
        manager.recordPersonalSettings(settings);
        return settings;
    }

    @Test
    public void theLastChosenSubjectIsTheCurrentOneAndEachChoiceIsStoredOnce() {
        PersonalSettingsManager manager = new PersonalSettingsManager();
        choose(manager, ClassifyType.LIKE, SubjectType.PHYSICS);
        choose(manager, ClassifyType.WENKE, SubjectType.HISTORY);
        PersonalSettings physics = choose(manager, ClassifyType.LIKE, SubjectType.PHYSICS);

        PersonalSettings current = new PersonalSettingsManager().getPersonalSettings();
        assertEquals(SubjectType.PHYSICS, current.subject);
        assertEquals(physics.getKey(), current.getKey());
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(PersonalSettingsTable.contentUri, null, null, null, null);
        assertEquals(2, rows.getCount());
        rows.close();
    }
}
