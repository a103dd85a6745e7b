package com.baidu.k12edu.subject.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.model.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The chosen-subjects grid of the subject panel. */
@RunWith(RobolectricTestRunner.class)
public class DragAdapterTest {

    /** A tap on a row's delete icon hands the listener that row's own text and icon, whatever row was bound last. */
    @Test
    public void aDeleteTapHandsOverItsOwnRow() {
        DragAdapter adapter = new DragAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ChannelItem>(Arrays.asList(
                new ChannelItem(16, "理数", 1, 1), new ChannelItem(24, "英语", 2, 1))));
        final Object[] got = new Object[3];
        adapter.setListener(new DragAdapter.OnClickListener() {
            public void onItemMoved() {
            }

            public void onDeleteClick(int position, View view, TextView textView, View deleteIcon) {
                got[0] = position;
                got[1] = textView;
                got[2] = deleteIcon;
            }
        });
        View first = adapter.getView(0, null, null);
        adapter.getView(1, null, null);
        first.findViewById(R.id.icon_delete).performClick();
        assertEquals(0, got[0]);
        assertEquals("理数", ((TextView) got[1]).getText().toString());
        assertSame(first.findViewById(R.id.icon_delete), got[2]);
    }
}
