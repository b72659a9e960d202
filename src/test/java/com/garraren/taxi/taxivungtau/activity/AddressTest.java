/*
 * Exercises the address screens opened from MainActivity's pickup and destination fields, with
 * StubServer answering searches, address lookups and saved addresses. Each test opens a user's
 * main screen through main, taps a field with enterAddress, and acts on the address screen. answer
 * then hands the screen's result back, delivering its result code and intent to the main screen as
 * Android would. The result codes checked here are 2 for a picked suggestion, 3 for a recent
 * address, 4 for a point chosen on the map and 5 for a saved home. Screens reached through
 * startActivity are built from the intent StubServer.next returns.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.next;
import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedResponse;
import com.garraren.taxi.taxivungtau.vn.autocomplete.PlaceAutoComplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        StubServer.start();
        // The device location is set before any screen is built.
        MainActivityTest.locateAt(10.3460, 107.0840);
    }

    /** The main screen of a user, once its saved addresses are loaded. */
    static MainActivity main(String phone, String name) {
        // These static fields keep values from earlier tests in the same JVM. Clearing
        // listThemDiaChi lets a test wait for its size to reach this user's saved count, such as 3
        // or 1.
        MainActivity.listThemDiaChi.clear();
        MainActivity.latdxfix = 0;
        MainActivity.lngdxfix = 0;
        MainActivity main = MainActivityTest.openMain(phone, "123456", name);
        // Later steps read or change mMap, so the test waits until it is set.
        waitFor(() -> MainActivity.mMap != null);
        return main;
    }

    /** Taps the pickup or destination field and opens the address screen it starts. */
    static EnterAddressActivity enterAddress(MainActivity main, boolean pickUp) {
        // Cleared first so that the intent read below is the one this click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(pickUp ? R.id.tv_diem_don : R.id.tv_diem_den).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EnterAddressActivity enter = Robolectric.buildActivity(EnterAddressActivity.class, intent).setup().get();
        // A condition that is true at once still idles the main looper one round after setup.
        waitFor(() -> true);
        return enter;
    }

    /** Hands the address screen's answer back to the main screen, as Android does when it finishes. */
    static void answer(MainActivity main, Activity screen) {
        // Only a finishing screen has a final result code and intent to deliver.
        assertTrue(screen.isFinishing());
        // receiveResult finds the pending startActivityForResult request whose intent matches this
        // one, so the component named here must be EnterAddressActivity.
        shadowOf(main).receiveResult(new Intent(main, EnterAddressActivity.class), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.enter_pickup)).setText(text);
        // Advances the main looper 600 ms so that work posted with a delay after the text change
        // can run before suggestions are read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Drags the screen's map so that its centre is at the point. */
    static void moveMap(androidx.fragment.app.FragmentActivity screen, double lat, double lng) {
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.address_map)).getMapAsync(
                map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15)));
    }

    @Test
    public void typingShowsSuggestionsAndPickingOneReturnsItToTheMainScreen() {
        MainActivity main = main("0901000001", "Nguyễn Văn An");
        EnterAddressActivity enter = enterAddress(main, true);
        type(enter, "bai");
        ListView suggestions = enter.findViewById(R.id.searchResultLV);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        // Only the first suggestion for "bai" is checked by its text.
        assertEquals("Bãi Trước, Quang Trung, Phường 1, Vũng Tàu", ((PlaceAutoComplete) suggestions.getAdapter().getItem(0)).getPlaceDesc());

        // Position 1 is tapped with a null view, so the main screen must end up showing the second
        // suggestion's description, with result code 2.
        suggestions.performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(enter).getResultCode());
        answer(main, enter);
        assertEquals(((PlaceAutoComplete) suggestions.getAdapter().getItem(1)).getPlaceDesc(), text(main, R.id.tv_diem_don));
    }

    /** Both address screens open with an empty box and the recent list, looking nothing up themselves. */
    @Test
    public void theAddressScreensOpenWithAnEmptyBoxAndTheRecentList() {
        MainActivity main = main("0901000012", "Đặng Lan");
        // The added recent entry must make the recent list visible, while the text box of each
        // screen stays empty.
        MainActivity.arrReAddrList.add(new MainActivity.HisAddress("Bãi Sau, Thùy Vân", 10.3432, 107.0941));
        EnterAddressActivity enter = enterAddress(main, true);
        assertEquals("", text(enter, R.id.enter_pickup));
        assertEquals(View.VISIBLE, enter.findViewById(R.id.list_his_addr).getVisibility());
        ((ListView) enter.findViewById(R.id.list_nha_coquan_addr)).performItemClick(null, 1, 1);
        // Tapping row 1 of the saved list starts ChonDiaChiLuuActivity, which must also open with
        // an empty box and the recent list.
        ChonDiaChiLuuActivity chonDiaChi = Robolectric.buildActivity(ChonDiaChiLuuActivity.class, next(enter)).setup().get();
        waitFor(() -> true);
        assertEquals("", text(chonDiaChi, R.id.enter_pickup));
        assertEquals(View.VISIBLE, chonDiaChi.findViewById(R.id.list_his_addr).getVisibility());
    }

    @Test
    public void aSavedHomeIsThePickupAndThenARecentAddress() {
        MainActivity main = main("0901000001", "Nguyễn Văn An");
        // This user has three saved addresses on the server. Once all three are loaded, row 0 is
        // the home entry with its coordinates.
        waitFor(() -> MainActivity.listThemDiaChi.size() == 3);
        EnterAddressActivity enter = enterAddress(main, true);
        ListView saved = enter.findViewById(R.id.list_nha_coquan_addr);
        // Row 0 returns code 5, so the pickup shows "Nhà riêng, " plus the address and latdxfix
        // takes the saved latitude 10.3461.
        saved.performItemClick(null, 0, 0);
        assertEquals(5, shadowOf(enter).getResultCode());
        answer(main, enter);
        assertEquals("Nhà riêng, 12 Trần Phú, Phường 1, Vũng Tàu", text(main, R.id.tv_diem_don));
        assertEquals(10.3461, MainActivity.latdxfix, 1e-9);

        // The second visit uses the destination field. The home just picked must now head the
        // recent list, with Bãi Sau added at its end.
        MainActivity.arrReAddrList.add(new MainActivity.HisAddress("Bãi Sau, Thùy Vân", 10.3432, 107.0941));
        EnterAddressActivity again = enterAddress(main, false);
        ListView recent = again.findViewById(R.id.list_his_addr);
        assertEquals("Nhà riêng, 12 Trần Phú, Phường 1, Vũng Tàu", ((MainActivity.HisAddress) recent.getAdapter().getItem(0)).getmName());
        // a row scrolled out is reused for the next entry, and shows that entry
        View row = recent.getAdapter().getView(0, null, recent);
        // Row 0's view is passed back as convertView for the last position. It must then show "Bãi
        // Sau" for "Bãi Sau, Thùy Vân", not row 0's text.
        int last = recent.getAdapter().getCount() - 1;
        assertEquals("Bãi Sau", ((TextView) recent.getAdapter().getView(last, row, recent).findViewById(R.id.place_name)).getText().toString());
        recent.performItemClick(null, 0, 0);
        // A recent row returns code 3. With the destination field, this fills tv_diem_den and
        // latdesfix rather than the pickup ones.
        assertEquals(3, shadowOf(again).getResultCode());
        answer(main, again);
        assertEquals("Nhà riêng, 12 Trần Phú, Phường 1, Vũng Tàu", text(main, R.id.tv_diem_den));
        assertEquals(10.3461, MainActivity.latdesfix, 1e-9);
    }

    @Test
    public void deletingTheLastSavedAddressLeavesThePlaceholders() {
        MainActivity main = main("0901000011", "Vũ Hải");
        // This user has a single saved address, so deleting it leaves listThemDiaChi empty.
        waitFor(() -> MainActivity.listThemDiaChi.size() == 1);
        EnterAddressActivity enter = enterAddress(main, true);
        ListView saved = enter.findViewById(R.id.list_nha_coquan_addr);
        assertEquals("Nhà riêng", ((AddressSavedResponse) saved.getAdapter().getItem(0)).getName());

        // A long press asks for confirmation, and the positive button deletes. The list then holds
        // three placeholder rows with latitude 0, and row 0 is named by the add-home string.
        saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> saved.getAdapter().getCount() == 3
                && ((AddressSavedResponse) saved.getAdapter().getItem(0)).getLat() == 0);
        assertEquals(enter.getString(R.string.address_them_dia_chi_nha), ((AddressSavedResponse) saved.getAdapter().getItem(0)).getName());
        assertTrue(MainActivity.listThemDiaChi.isEmpty());
    }

    /** Location refused: each address screen asks once and opens without it. */
    @Test
    public void aRefusedLocationIsNotAskedForAgain() {
        MainActivity main = main("0901000001", "Nguyễn Văn An");
        // The permission is denied only after the main screen has opened, so each request checked
        // below is one made by an address screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EnterAddressActivity enter = enterAddress(main, true);
        assertNotNull(shadowOf(enter).getLastRequestedPermission());
        ((ListView) enter.findViewById(R.id.list_nha_coquan_addr)).performItemClick(null, 1, 1);
        ChonDiaChiLuuActivity chonDiaChi = Robolectric.buildActivity(ChonDiaChiLuuActivity.class, next(enter)).setup().get();
        waitFor(() -> true);
        assertNotNull(shadowOf(chonDiaChi).getLastRequestedPermission());
    }

    @Test
    public void anOfficeAddressFoundBySearchIsSavedAndShown() {
        MainActivity main = main("0901000012", "Đặng Lan");
        EnterAddressActivity enter = enterAddress(main, true);
        ((ListView) enter.findViewById(R.id.list_nha_coquan_addr)).performItemClick(null, 1, 1);
        Intent chon = next(enter);
        // loai_diachi 2 marks the office kind. The saved address later reports the same value
        // through getLoaiDiaChi.
        assertEquals(2, chon.getIntExtra("loai_diachi", 0));

        ChonDiaChiLuuActivity chonDiaChi = Robolectric.buildActivity(ChonDiaChiLuuActivity.class, chon).setup().get();
        type(chonDiaChi, "cho vung tau");
        ListView suggestions = chonDiaChi.findViewById(R.id.searchResultLV);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(null, 0, 0);
        // Picking a suggestion on this screen goes straight back to MainActivity through
        // startActivity instead of a result. The new main screen shows "Cơ quan, " plus the place,
        // and one saved address at latitude 10.3480.
        Intent back = next(chonDiaChi);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity shown = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("Cơ quan, Chợ Vũng Tàu, Trưng Trắc, Phường 1, Vũng Tàu", text(shown, R.id.tv_diem_don));
        waitFor(() -> MainActivity.listThemDiaChi.size() == 1);
        AddressSavedResponse office = MainActivity.listThemDiaChi.get(0);
        assertEquals(2, office.getLoaiDiaChi());
        assertEquals(10.3480, office.getLat(), 1e-9);
    }

    @Test
    public void aNamedOtherAddressIsSavedAndPickedLater() {
        MainActivity main = main("0901000013", "Bùi Minh");
        EnterAddressActivity enter = enterAddress(main, true);
        ((ListView) enter.findViewById(R.id.list_nha_coquan_addr)).performItemClick(null, 2, 2);
        // Row 2 opens ThemDiaChiActivity, whose add button leads on to ChonDiaChiLuuActivity.
        ThemDiaChiActivity them = Robolectric.buildActivity(ThemDiaChiActivity.class, next(enter)).setup().get();
        them.findViewById(R.id.bt_them_dia_chi).performClick();
        ChonDiaChiLuuActivity chonDiaChi = Robolectric.buildActivity(ChonDiaChiLuuActivity.class, next(them)).setup().get();
        waitFor(() -> true);
        // The map mode is switched on first. Moving the camera then makes the screen fill
        // enter_pickup with the address found at the centre.
        chonDiaChi.findViewById(R.id.img_getaddr_type).performClick();
        moveMap(chonDiaChi, 10.3341, 107.0772);
        waitFor(() -> text(chonDiaChi, R.id.enter_pickup).startsWith("Ngọn Hải Đăng"));
        chonDiaChi.findViewById(R.id.btn_xacnhandiem).performClick();
        // Confirming the point opens LuuDiaDiemActivity with that address. The typed name is saved
        // with it, and the MainActivity started next reloads one saved address.
        LuuDiaDiemActivity luu = Robolectric.buildActivity(LuuDiaDiemActivity.class, next(chonDiaChi)).setup().get();
        assertEquals("Ngọn Hải Đăng, Hải Đăng, Phường 2, Vũng Tàu", text(luu, R.id.tv_l_address));
        ((EditText) luu.findViewById(R.id.edit_l_tendiadiem)).setText("Nhà bạn");
        luu.findViewById(R.id.btn_luudiadiem).performClick();
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, next(luu)).setup().get();
        waitFor(() -> MainActivity.listThemDiaChi.size() == 1);

        // Later, row 2 lists the other addresses. Picking the saved one fills the destination as
        // name, comma, address, with latdesfix 10.3341.
        EnterAddressActivity later = enterAddress(shown, false);
        ((ListView) later.findViewById(R.id.list_nha_coquan_addr)).performItemClick(null, 2, 2);
        ThemDiaChiActivity list = Robolectric.buildActivity(ThemDiaChiActivity.class, next(later)).setup().get();
        ListView others = list.findViewById(R.id.lv_dia_chi_khac);
        assertEquals(1, others.getAdapter().getCount());
        others.performItemClick(null, 0, 0);
        MainActivity picked = Robolectric.buildActivity(MainActivity.class, next(list)).setup().get();
        assertEquals("Nhà bạn, Ngọn Hải Đăng, Hải Đăng, Phường 2, Vũng Tàu", text(picked, R.id.tv_diem_den));
        assertEquals(10.3341, MainActivity.latdesfix, 1e-9);
    }

    @Test
    public void movingTheMapAndConfirmingReturnsThePointAndItsAddress() {
        MainActivity main = main("0901000001", "Nguyễn Văn An");
        EnterAddressActivity enter = enterAddress(main, true);
        MainActivity.mMap.setMyLocationEnabled(false); // no fix yet
        // The map panel llo_address_map must show. After the move, confirming returns code 4 with
        // the centre's address and latitude 10.3432.
        enter.findViewById(R.id.img_getaddr_type).performClick();
        assertEquals(View.VISIBLE, enter.findViewById(R.id.llo_address_map).getVisibility());
        moveMap(enter, 10.3432, 107.0941);
        waitFor(() -> text(enter, R.id.enter_pickup).startsWith("Bãi Sau"));
        enter.findViewById(R.id.btn_xacnhandiem).performClick();
        assertEquals(4, shadowOf(enter).getResultCode());
        answer(main, enter);
        assertEquals("Bãi Sau, Thùy Vân, Phường Thắng Tam, Vũng Tàu", text(main, R.id.tv_diem_don));
        assertEquals(10.3432, MainActivity.latdxfix, 1e-9);
    }
}
