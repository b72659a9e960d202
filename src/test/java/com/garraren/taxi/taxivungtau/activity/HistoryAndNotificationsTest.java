/*
 * Opens the trip history and the notification list from a logged-in MainActivity's menu and reads
 * their RecyclerView rows, with StubServer supplying the data. Rows are produced by calling the
 * adapter's create and bind methods directly, so no layout pass is needed. Both lists put day
 * headers among the entries, so the expected positions mix headers and items. Taps are checked
 * through the dialog message or the intent they produce.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.recyclerview.HeaderHistoryViewHolder;
import com.garraren.taxi.taxivungtau.recyclerview.HeaderViewHolder;
import com.garraren.taxi.taxivungtau.recyclerview.ItemHistoryViewHolder;
import com.garraren.taxi.taxivungtau.recyclerview.ItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndNotificationsTest {
    /**
     * Expected header dates come from this day in the Asia/Ho_Chi_Minh zone: today and three days
     * back for trips, today and yesterday for notifications.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh"));
    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.start();
        MainActivityTest.locateAt(10.3460, 107.0840);
        main = MainActivityTest.openMain("0901000001", "123456", "Nguyễn Văn An");
        // Intents recorded while logging in are cleared, so openList reads the screen its menu
        // click started.
        shadowOf(main).clearNextStartedActivities();
    }

    <T extends Activity> RecyclerView openList(int item, Class<T> screen, int list) {
        // The opened screen is built from the intent the menu click started. openList then waits
        // until the list has an adapter before its rows are read.
        shadowOf(main).clickMenuItem(item);
        T opened = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = opened.findViewById(list);
        waitFor(() -> rows.getAdapter() != null);
        return rows;
    }

    /** The holder of a row, bound as the list binds it. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created for the position's own view type, so a header position gets a
        // header holder and an item position gets an item holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void theTripsAreListedByDayAndATappedOneShowsItsDetails() {
        RecyclerView list = openList(R.id.menu_lich_su, HistoryActivity.class, R.id.recycler_history);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(list, i);
            // Headers are recorded as "# " plus the date, and trips as pickup " > " destination.
            rows.add(holder instanceof HeaderHistoryViewHolder ? "# " + ((HeaderHistoryViewHolder) holder).headerTitle.getText()
                    : ((ItemHistoryViewHolder) holder).itemPickUpAddr.getText() + " > " + ((ItemHistoryViewHolder) holder).itemDestAddr.getText());
        }
        // The expected list is today's header with one trip, then the header from three days back
        // with two trips. That makes positions 1 and 4 the trips checked below.
        assertEquals(List.of("# " + TODAY.format(day), "Bãi Sau, Thùy Vân, Phường Thắng Tam, Vũng Tàu > Chợ Vũng Tàu, Trưng Trắc, Phường 1, Vũng Tàu",
                "# " + TODAY.minusDays(3).format(day), "Bến xe Vũng Tàu, 192 Nam Kỳ Khởi Nghĩa, Phường 3, Vũng Tàu > Bãi Dâu, Trần Phú, Phường 5, Vũng Tàu",
                "Chợ Bà Rịa, Phường Phước Hiệp, Bà Rịa > Bãi Trước, Quang Trung, Phường 1, Vũng Tàu"), rows);

        // The last trip shows the_BGT and hides the_KM. The trip at position 1 shows the_KM, and
        // its tap opens a dialog with the fare, the driver and a 10% promotion.
        ItemHistoryViewHolder fixedRoute = (ItemHistoryViewHolder) row(list, 4);
        assertEquals(View.VISIBLE, fixedRoute.the_BGT.getVisibility());
        assertEquals(View.GONE, fixedRoute.the_KM.getVisibility());
        ItemHistoryViewHolder promoTrip = (ItemHistoryViewHolder) row(list, 1);
        assertEquals(View.VISIBLE, promoTrip.the_KM.getVisibility());
        promoTrip.rootView.performClick();
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(details, details.contains("Cước: 45.000 VND") && details.contains("Võ Văn Tài (0902000001)")
                && details.contains("Khuyến mãi: 10%"));
    }

    @Test
    public void theNotificationsAreListedByDayAndOpenTheirTextOrTheirLink() {
        RecyclerView list = openList(R.id.menu_thong_bao, ThongBaoActivity.class, R.id.recycler_thongbao);
        // Five rows: today's header at 0, an item at 1, yesterday's header at 2, and items at 3
        // and 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(TODAY.toString(), ((HeaderViewHolder) row(list, 0)).headerTitle.getText().toString());
        assertEquals(TODAY.minusDays(1).toString(), ((HeaderViewHolder) row(list, 2)).headerTitle.getText().toString());

        ((ItemViewHolder) row(list, 1)).rootView.performClick();
        // Tapping the text notification at row 1 shows its message in a dialog.
        assertEquals("Chào mừng bạn đến với Taxi Vũng Tàu!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ItemViewHolder promotion = (ItemViewHolder) row(list, 3);
        assertEquals("Chương trình khuyến mãi tháng 12", promotion.itemContent.getText().toString());
        // Row 3 carries a link, so its tap starts an intent whose data is that URL.
        promotion.rootView.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("https://taxi.example/khuyen-mai", link.getDataString());

        // the same row holder showing a text notification next opens its text, not the link before
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The link intent was already taken from the queue above. An empty queue after the rebound
        // tap therefore means this tap started nothing.
        adapter.onBindViewHolder(promotion, 4);
        promotion.rootView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Bạn vừa được tặng mã RIENGAN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
