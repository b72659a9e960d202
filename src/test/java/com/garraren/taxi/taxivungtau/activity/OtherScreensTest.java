/*
 * Opens the side-menu screens from a logged-in MainActivity and checks each one. Promotions can be
 * picked from a list, typed by hand or cleared, and the answer is returned to the main screen's
 * promo field. The fare table, the help gallery with its call, mail and page links, and the
 * referral share screen are checked too. setUp waits until the main screen has loaded its three
 * car types, then clears the record of started activities. After that, fromMenu and promoCode can
 * take the next started intent as the one their own click produced. Screens are built from those
 * intents with Robolectric, and results are handed back by hand with receiveResult.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.adapter.BangGiaCuocAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The logged-in main screen that every test starts from; setUp replaces it before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.start();
        MainActivityTest.locateAt(10.3460, 107.0840);
        main = MainActivityTest.openMain("0901000001", "123456", "Nguyễn Văn An");
        // Waits for all three car types before any menu is used.
        waitFor(() -> MainActivity.arrayOfNormalCar.size() == 3);
        // Drops any intents the launch itself started, so the next intent read is the one a click
        // in the test starts.
        shadowOf(main).clearNextStartedActivities();
    }

    <T extends Activity> T fromMenu(int item, Class<T> screen) {
        // Clicks the item, then builds and fully starts the given screen class with the intent
        // that click started.
        shadowOf(main).clickMenuItem(item);
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Taps the promo code field, leaves the screen briefly and comes back, lets the screen answer,
     * and hands the answer back to the main screen.
     */
    String promoCode(java.util.function.Consumer<PromotionActivity> choose) {
        // Tapping the promo field on the main screen starts PromotionActivity; its intent is kept
        // so the result is matched to that same request.
        main.findViewById(R.id.tv_ma_khuyen_mai).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The pause, stop, restart and resume cycle runs before choosing, which checks that the
        // screen still answers after being left and reopened.
        PromotionActivity promotions = Robolectric.buildActivity(PromotionActivity.class, intent).setup()
                .pause().stop().restart().start().resume().get();
        choose.accept(promotions);
        // Waits until the screen is finishing; the result code and data it set are read after
        // that.
        waitFor(promotions::isFinishing);
        // Results are not passed between activities that were built separately, so they go to the
        // main screen's onActivityResult through receiveResult.
        shadowOf(main).receiveResult(intent, shadowOf(promotions).getResultCode(), shadowOf(promotions).getResultIntent());
        return ((TextView) main.findViewById(R.id.tv_ma_khuyen_mai)).getText().toString();
    }

    @Test
    public void promotionsArePickedTypedOrClearedForTheMainScreen() {
        // Emptied before the screen opens, so any rows the screen takes from this static list are
        // rows loaded after this point.
        MainActivity.mPromoList = new ArrayList<>();
        PromotionActivity listed = fromMenu(R.id.menu_khuyen_mai, PromotionActivity.class);
        ListView list = listed.findViewById(R.id.lvCTKM);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        // With entries present, both the empty-state view and the manual-code block are hidden.
        assertEquals(View.GONE, listed.findViewById(R.id.view_khongco_km).getVisibility());
        assertEquals(View.GONE, listed.findViewById(R.id.llo_enter_codeKM).getVisibility());

        // Position 1 is the second entry, so the second code in the stub's order comes back.
        assertEquals("TET2027", promoCode(p -> ((ListView) p.findViewById(R.id.lvCTKM)).performItemClick(null, 1, 1)));
        assertEquals("MAMOI", promoCode(p -> {
            // Manual entry opens an alert dialog; the code typed into its text field is sent back
            // through the positive button.
            p.findViewById(R.id.nhap_makm_bangtay).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.ed_ghichu)).setText("MAMOI");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }));
        // The clear button returns an empty code, which empties the main screen's field.
        assertEquals("", promoCode(p -> p.findViewById(R.id.xoaMaKM).performClick()));
    }

    @Test
    public void theFareTableListsTheCarTypesWithSeats() {
        BangGiaCuocActivity fares = fromMenu(R.id.menu_bang_gia, BangGiaCuocActivity.class);
        RecyclerView list = fares.findViewById(R.id.list);
        // Two fare rows, one fewer than the three car types the main screen loads.
        assertEquals(2, list.getAdapter().getItemCount());
        // The row at position 1, the second fare row, is built and bound by hand with view type 0.
        BangGiaCuocAdapter.ViewHolder row = (BangGiaCuocAdapter.ViewHolder) list.getAdapter().onCreateViewHolder(list, 0);
        ((BangGiaCuocAdapter) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals("Taxi 7 chỗ", row.carTypeName.getText().toString());
    }

    @Test
    public void theGuideFollowsTheGalleryAndTheContactsDialAndMail() {
        HelpActivity help = fromMenu(R.id.menu_huong_dan, HelpActivity.class);
        Gallery pages = help.findViewById(R.id.gallery1);
        // Twelve guide pages. Clicking position 3, the fourth page, must show the fourth guide
        // text, huong_dan_4, under the booking title.
        assertEquals(12, pages.getAdapter().getCount());
        pages.performItemClick(null, 3, 3);
        assertEquals(help.getString(R.string.help_title_datxe), ((TextView) help.findViewById(R.id.userguide_title)).getText().toString());
        assertEquals(help.getString(R.string.huong_dan_4), ((TextView) help.findViewById(R.id.userguide_content)).getText().toString());

        help.findViewById(R.id.view_call_lienhe).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact view opens the dialer with a tel: URI rather than placing the call itself.
        assertEquals("tel:02540000001", dial.getDataString());
        help.findViewById(R.id.view_send_email).performClick();
        // The mail view starts an intent that wraps the actual mail intent in EXTRA_INTENT, so the
        // recipient is read from that inner intent.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"hotro@taxivungtau.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        help.findViewById(R.id.view_face).performClick();
        // The third contact starts an intent whose data is the screen's FACEBOOK_URL constant.
        assertEquals(HelpActivity.FACEBOOK_URL, shadowOf(help).getNextStartedActivity().getDataString());
    }

    @Test
    public void theShareScreenShowsTheReferralQrAndSharesTheTextOrClosesWithoutAPhone() {
        ChiaSeActivity share = fromMenu(R.id.menu_chia_se, ChiaSeActivity.class);
        // The referral QR drawable must already be set once setup() returns, and the title carries
        // the user's phone as the referral code.
        assertNotNull(((ImageView) share.findViewById(R.id.img_qr_code_gioi_thieu)).getDrawable());
        assertTrue(((TextView) share.findViewById(R.id.tv_title_code_gioi_thieu)).getText().toString().contains("0901000001"));
        // The action_settings menu item acts as the share action here: it sends text that contains
        // the referral code.
        shadowOf(share).clickMenuItem(R.id.action_settings);
        Intent text = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Nhập mã giới thiệu 0901000001"));

        // Started with an empty intent and no phone extra, the screen finishes itself during
        // setup.
        assertTrue(Robolectric.buildActivity(ChiaSeActivity.class, new Intent()).setup().get().isFinishing());
    }
}
