/*
 * Drives the main screen under Robolectric against the stub server. locateAt grants the location
 * permissions and feeds a GPS fix. openMain logs the user in on the stub server and launches
 * MainActivity with the extras a login passes. The test then waits for the screen's asynchronous
 * loads to fill MainActivity's static lists. Because those lists and the token are static fields,
 * a run resets the ones it waits on before launching, and other test classes reuse locateAt and
 * openMain as their own setup steps.
 */
package com.garraren.taxi.taxivungtau.activity;

import static com.garraren.taxi.taxivungtau.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.StubServer;
import com.garraren.taxi.taxivungtau.networking.model.CarItem;
import com.garraren.taxi.taxivungtau.networking.model.PromoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Started before each test; openMain logs in through it.
        StubServer.start();
    }

    /** The phone's location, with the permission the start screen asks for. */
    public static void locateAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the fix is simulated, so the screen can
        // read the location whichever permission it checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** MainActivity as a login opens it, for the user of that phone. */
    public static MainActivity openMain(String phone, String password, String name) {
        // Registers the login with the stub server before the screen opens.
        StubServer.login(phone, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("userphone", phone);
        intent.putExtra("password", password);
        // An empty email, as a phone login passes; the profile test later expects this field to be
        // empty.
        intent.putExtra("useremail", "");
        intent.putExtra("username", name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheUserAndLoadsAddressesCarTypesAndPromotionsForTheirPlace() {
        locateAt(10.3460, 107.0840);
        // arrayOfNormalCar is static and may still hold a previous test's cars, so a fresh list
        // makes the wait below depend on this run's load.
        MainActivity.arrayOfNormalCar = new ArrayList<>();
        MainActivity main = openMain("0901000001", "123456", "Nguyễn Văn An");
        // Captured right after setup(), so the token must already be set by the time the screen
        // has finished starting.
        String token = MainActivity.mToken;

        // Waits for all three loads: exactly three saved addresses, at least one car type and at
        // least one promotion.
        waitFor(() -> MainActivity.listThemDiaChi.size() == 3 && !MainActivity.arrayOfNormalCar.isEmpty()
                && !MainActivity.mPromoList.isEmpty());
        assertTrue(token.length() > 10);
        assertTrue(((TextView) main.findViewById(R.id.tv_username)).getText().toString().contains("Nguyễn Văn An"));
        // The map camera is centred on the simulated latitude, to within 1e-9.
        assertEquals(10.3460, MainActivity.mMap.getCameraPosition().target.latitude, 1e-9);
        List<String> cars = new ArrayList<>();
        for (CarItem car : MainActivity.arrayOfNormalCar) {
            cars.add(car.getName());
        }
        // Compared as ordered lists, so the car types and promotions must arrive in the stub's
        // order.
        assertEquals(List.of("Taxi 4 chỗ", "Taxi 7 chỗ", "Giao hàng"), cars);
        List<String> codes = new ArrayList<>();
        for (PromoResponse promo : MainActivity.mPromoList) {
            codes.add(promo.getCode());
        }
        assertEquals(List.of("GIAM10", "TET2027", "RIENGAN"), codes);
    }
}
