/*
 * Opens the account wallet and its transaction history from a logged-in main screen. It checks
 * prepaid and postpaid accounts, the payment QR code, and the history filters for today, the week,
 * the month and a chosen range. wallet waits until the account id text is filled before the test
 * reads the other fields. rows renders every history row into a comparable string by binding a
 * fresh holder at each position. pickDate drives the date picker dialog that the range fields
 * open. The first test also starts the app from a payment notification through
 * SplashScreenTest.start before logging in.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.SplashScreenTest;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.adapter.HeaderLSGiaoDichViewHolder;
import com.garraren.taxi.taxivungtau.adapter.ItemLSGiaoDichViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        StubServer.start();
        MainActivityTest.locateAt(10.3460, 107.0840);
    }

    static ViTaiKhoanActivity wallet(String phone, String name) {
        MainActivity main = MainActivityTest.openMain(phone, "123456", name);
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_vi_tai_khoan);
        ViTaiKhoanActivity wallet = Robolectric.buildActivity(ViTaiKhoanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The account id is empty until the wallet has loaded; the test reads the other fields
        // once it is set.
        waitFor(() -> ((TextView) wallet.findViewById(R.id.id_vitaikhoan_kh)).length() > 0);
        return wallet;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceOrTheDebtAndTheCodeAndThePaymentQrOfThisUserOnly() {
        // a payment notification opens the app; the wallet then shows its QR code
        Intent notification = new Intent(Intent.ACTION_MAIN).putExtra("Type", "100").putExtra("IdCuoc", "501")
                .putExtra("Tien", "45000").putExtra("Code", "XT99");
        // Cleared before the splash start, so the notification is handled with the main screen
        // marked as not in the foreground.
        MainActivity.isInForground = false;
        SplashScreenTest.start(notification);
        ViTaiKhoanActivity wallet = wallet("0901000001", "Nguyễn Văn An");
        assertEquals("Nguyễn Văn An", text(wallet, R.id.tv_tentaikhoan_kh));
        assertEquals("KH0901000001", text(wallet, R.id.id_vitaikhoan_kh));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.vitaikhoan_layouttratruoc).getVisibility());
        // Amounts are printed with a dot as the thousands separator: 150000 becomes "150.000 VND".
        assertEquals("150.000 VND", text(wallet, R.id.sodu_vitaikhoan_kh));
        assertNotNull(((ImageView) wallet.findViewById(R.id.img_qrcode)).getDrawable());

        // after a log-out, the next user's wallet has no QR code
        shadowOf(MainActivityTest.openMain("0901000001", "123456", "Nguyễn Văn An")).clickMenuItem(R.id.menu_dang_xuat);
        // Logged out through a fresh main screen's menu before the postpaid user logs in.
        ViTaiKhoanActivity postpaid = wallet("0901000011", "Vũ Hải");
        assertEquals("KH0901000011", text(postpaid, R.id.id_vitaikhoan_kh));
        assertEquals(View.GONE, postpaid.findViewById(R.id.vitaikhoan_layouttratruoc).getVisibility());
        assertEquals(View.VISIBLE, postpaid.findViewById(R.id.vitaikhoan_layouttrasau).getVisibility());
        // The debt label keeps two spaces after the colon.
        assertEquals("Số tiền:  120.000 VND", text(postpaid, R.id.vitaikhoan_ghino));
        // No drawable: the QR code is not shown for this user.
        assertNull(((ImageView) postpaid.findViewById(R.id.img_qrcode)).getDrawable());
    }

    /** The rows the list shows: "# day" for a header, the action and balance for a transaction. */
    static List<String> rows(RecyclerView list) {
        // Cast to a raw-typed adapter, so holders of both row types can be created and bound
        // through one reference.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is made at each position for that position's view type; nothing is
            // attached to the list.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // Headers become "# " plus the date title; transactions become the action and the
            // balance joined by a space.
            rows.add(holder instanceof HeaderLSGiaoDichViewHolder ? "# " + ((HeaderLSGiaoDichViewHolder) holder).headerTitle.getText()
                    : ((ItemLSGiaoDichViewHolder) holder).itemAction.getText() + " " + ((ItemLSGiaoDichViewHolder) holder).itemSoDu.getText());
        }
        return rows;
    }

    static void pickDate(LichSuGiaoDichActivity history, int field, LocalDate date) {
        history.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so March (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close, so the chosen date has been applied before the next step.
        waitFor(() -> !picker.isShowing());
    }

    @Test
    public void transactionsOfTodayTheWeekTheMonthAndAChosenRangeGroupedByDay() {
        ViTaiKhoanActivity wallet = wallet("0901000001", "Nguyễn Văn An");
        wallet.findViewById(R.id.bt_lsgiaodich).performClick();
        LichSuGiaoDichActivity history = Robolectric.buildActivity(LichSuGiaoDichActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_giaodich);
        // Today in the Asia/Ho_Chi_Minh zone, so the expected header titles do not depend on the
        // test machine's zone.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh"));
        List<String> todays = List.of("# " + today, "Thanh toán cuốc xe 150.000 VND", "Nạp tiền vào ví 195.000 VND");
        // The adapter may still be null before the first load, so the wait checks for it before
        // reading rows.
        waitFor(() -> list.getAdapter() != null && rows(list).equals(todays));

        history.findViewById(R.id.btTuan).performClick();
        // The week view adds one earlier day: today's header and two rows, then a header three
        // days back with one row, five rows in all.
        waitFor(() -> rows(list).size() == 5);
        assertEquals(List.of("# " + today, "Thanh toán cuốc xe 150.000 VND", "Nạp tiền vào ví 195.000 VND",
                "# " + today.minusDays(3), "Thanh toán cuốc xe 95.000 VND"), rows(list));

        history.findViewById(R.id.btThang).performClick();
        waitFor(() -> rows(list).size() == 7);
        // The month view reaches seven rows. Its sixth row, index 5, is a header twelve days back,
        // after today's three rows and the three-days-back pair.
        assertEquals("# " + today.minusDays(12), rows(list).get(5));

        history.findViewById(R.id.btKhac).performClick();
        // The Other button opens the range picker panel.
        assertEquals(View.VISIBLE, history.findViewById(R.id.view_chon_tg_show).getVisibility());
        history.findViewById(R.id.bt_xem_ls_giaodich).performClick();
        // Viewing before any date is picked shows the same rows as today's default.
        waitFor(() -> rows(list).equals(todays));
        pickDate(history, R.id.tv_truoc, today.minusDays(5));
        // Range from five days back to the last day of this month.
        pickDate(history, R.id.tv_sau, today.withDayOfMonth(today.lengthOfMonth()));
        history.findViewById(R.id.bt_xem_ls_giaodich).performClick();
        waitFor(() -> rows(list).size() == 5);
        // That range holds today and three days back but not twelve days back: five rows, with the
        // older header at index 3.
        assertEquals("# " + today.minusDays(3), rows(list).get(3));
    }
}
