package com.baidu.k12edu.db.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.baidu.k12edu.db.schema.SubjectTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EducationProviderTest {

    @Test
    public void storesReadsAndDeletesSubjectsThroughTheManifestProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(SubjectTable.idColumn, 2);
        values.put(SubjectTable.nameColumn, "数学");
        values.put(SubjectTable.orderIdColumn, 1);
        Uri row = resolver.insert(SubjectTable.contentUri, values);
        assertTrue(row.toString().startsWith(SubjectTable.contentUri.toString()));

        Cursor cursor = resolver.query(SubjectTable.contentUri, null, SubjectTable.idColumn + "=?",
                new String[] {"2"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("数学", cursor.getString(cursor.getColumnIndex(SubjectTable.nameColumn)));
        cursor.close();

        assertEquals(1, resolver.delete(SubjectTable.contentUri, SubjectTable.idColumn + "=?", new String[] {"2"}));
    }

    @Test(expected = SQLException.class)
    public void refusesATableItDoesNotServe() {
        RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + EducationProvider.AUTHORITY + "/unknown"), null, null, null, null);
    }
}
