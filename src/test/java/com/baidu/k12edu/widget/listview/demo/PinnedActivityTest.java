package com.baidu.k12edu.widget.listview.demo;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.k12edu.widget.listview.PinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedActivityTest {

    @Test
    public void theScreenOpensOnItsList() {
        PinnedActivity activity = Robolectric.setupActivity(PinnedActivity.class);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(((PinnedSectionListView) content.getChildAt(0)).getAdapter() instanceof PinnedListAdapter);
    }
}
