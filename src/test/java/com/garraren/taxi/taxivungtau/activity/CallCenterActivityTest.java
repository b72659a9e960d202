/*
 * Checks that CallCenterActivity's list has one row per name in the dstongdai_ten array, that row
 * 1 shows its name and a dotted number, and that its call button starts ACTION_DIAL.
 */
package com.garraren.taxi.taxivungtau.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    @Test
    public void listsTheCentresAndDialsTheChosenNumberWithoutDots() {
        CallCenterActivity activity = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvTongdai);
        String[] names = activity.getResources().getStringArray(R.array.dstongdai_ten);
        assertEquals(names.length, list.getAdapter().getCount());

        View row = list.getAdapter().getView(1, null, list);
        assertEquals(names[1], ((TextView) row.findViewById(R.id.tvTenTongdai)).getText().toString());
        assertEquals("0254.000.0002", ((TextView) row.findViewById(R.id.tvSodienthoai)).getText().toString());

        // The dial URI drops the dots, so "0254.000.0002" becomes "tel:02540000002".
        row.findViewById(R.id.btCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02540000002", dial.getDataString());
    }
}
