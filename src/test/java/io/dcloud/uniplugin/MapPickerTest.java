/*
 * Exercises the map picker screen under Robolectric, from the module's openMap call to the answer
 * sent back. Each test opens the picker through openMap and builds MapActivity itself from the
 * intent the page started. It then feeds the picker a GPS fix through the shadow LocationManager.
 * Geocoded addresses come from the static DeviceGeocoder.places list, which setup fills and
 * teardown clears. Helpers read and tap the suggestion list, type into the search box and drag the
 * map, and each ends with idle() so queued work finishes before the assertions run. The picker's
 * result is handed to the module's onActivityResult by hand, and the reply is read from answers.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.alibaba.fastjson.JSONObject;
import com.ralnevik.uniapp.DeviceGeocoder;
import com.ralnevik.uniapp.HostTest;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import uni.dcloud.io.uniplugin_module.R;

public class MapPickerTest extends HostTest {
    private TestModule module;
    private MapActivity map;

    /**
     * Seeds one address, locality 深圳市 with line 广东省深圳市南山区科技园, for any fix.
     * searchUsesTheTypedTextWhenTheFixHasNoAddress clears it again to get a fix with no address.
     */
    @Before
    public void deviceAt() {
        Address place = new Address(Locale.CHINA);
        place.setLocality("深圳市");
        place.setAddressLine(0, "广东省深圳市南山区科技园");
        DeviceGeocoder.places.add(place);
        module = module(new TestModule());
    }

    /**
     * places is static, so without clearing, addresses added by one test would pile up into later
     * tests in the same JVM.
     */
    @After
    public void forget() {
        DeviceGeocoder.places.clear();
    }

    /** Opens the picker from JS and lets the device report its fix. */
    private void openWithFix() {
        // Both location permissions are granted first. deniedPermissionSaysLocationCannotBeUsed
        // opens the picker without them.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        module.openMap(new JSONObject(), js);
        // Robolectric records started activities instead of launching them, so the picker is built
        // from the recorded intent. visible() attaches its window so list rows and map touches
        // work.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        map = Robolectric.buildActivity(MapActivity.class, intent).setup().visible().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(113.9360);
        // The fix at 22.5431, 113.9360 goes to the listeners registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    private ListView list() {
        ListView list = map.findViewById(R.id.lv_suggestions);
        // Robolectric lays out no list rows by itself. populateItems creates child views from the
        // adapter so getChildAt and performItemClick have rows to use.
        shadowOf(list).populateItems();
        return list;
    }

    private String title(int row) {
        return ((ResultData) list().getAdapter().getItem(row)).getTitle();
    }

    private TencentMap tencentMap() {
        return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
    }

    private void tap(int row) {
        ListView list = list();
        // Position and id are both the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    private void search(String text) {
        ((EditText) map.findViewById(R.id.et_search_poi)).setText(text);
        idle();
    }

    /**
     * The camera target must equal the fix's latitude to within 1e-9, and the seeded address must
     * yield two suggestions in this order.
     */
    @Test
    public void fixCentresTheMapAndListsPlacesForItsAddress() {
        openWithFix();
        assertEquals(22.5431, tencentMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("深圳科技园", title(0));
        assertEquals("南山科技园地铁站", title(1));
    }

    @Test
    public void searchUsesTheTypedTextWhenTheFixHasNoAddress() {
        // Clearing after @Before leaves the geocoder with no place, so the fix arrives without an
        // address.
        DeviceGeocoder.places.clear();
        openWithFix();
        search("深圳湾");
        assertEquals("深圳湾公园", title(0));
    }

    @Test
    public void searchReplacesTheListAndAnEmptyResultKeepsIt() {
        openWithFix();
        search("深圳湾");
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("深圳湾公园", title(0));
        // 广州塔 finds nothing, so the earlier 深圳湾公园 row stays.
        search("广州塔");
        assertEquals("深圳湾公园", title(0));
        // Empty text brings back the two suggestions listed for the fix.
        search("");
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void tappingARowMarksOnlyItAndMovesTheCamera() {
        openWithFix();
        // Tapping row 1 and then row 0 checks that the selection moves rather than adds: only row
        // 0 keeps its check mark.
        tap(1);
        tap(0);
        ListView list = list();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.aiv_selected).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.aiv_selected).getVisibility());
        // Row 1 is 南山科技园地铁站, and its latitude 22.5408, the same one sendAnswersThePickedPlaceToJs
        // expects, becomes the camera target.
        tap(1);
        assertEquals(22.5408, tencentMap().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void sendAnswersThePickedPlaceToJs() {
        openWithFix();
        tap(1);
        map.findViewById(R.id.ab_send).performClick();
        assertTrue(map.isFinishing());
        // Robolectric does not deliver activity results, so the result code and intent the picker
        // set are passed to the module directly.
        module.onActivityResult(TestModule.REQUEST_CODE, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        JSONObject answer = JSON.parseObject(answers.get(0));
        assertEquals("南山科技园地铁站", answer.getString("label"));
        assertEquals("广东省深圳市南山区科技园深南大道", answer.getString("address"));
        // Province, city and district are joined with / so that one assertion checks all three.
        assertEquals("广东省/深圳市/南山区", answer.getString("province") + "/" + answer.getString("city") + "/" + answer.getString("district"));
        assertEquals(22.5408, answer.getDoubleValue("latitude"), 1e-9);
        assertEquals(113.9474, answer.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void backClosesWithNothingForJs() {
        openWithFix();
        map.findViewById(R.id.ab_back).performClick();
        assertTrue(map.isFinishing());
        module.onActivityResult(TestModule.REQUEST_CODE, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Back leaves no reply for the module to send.
        assertTrue(answers.isEmpty());
    }

    /** Drags the map by dx, dy pixels: a finger moving left and down moves the centre east and north. */
    private void drag(int dx, int dy) {
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map_frag).getView();
        long t = SystemClock.uptimeMillis();
        // All three events start at pixel (500, 500), share the down time t and are 50 ms apart.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
        idle();
        idle();
    }

    @Test
    public void draggingTheMapListsPlacesAtTheNewCentre() {
        openWithFix();
        // A drag north-east of the fix, towards 深圳北站.
        drag(-2200, 1600);
        assertEquals("深圳北站", title(0));
    }

    @Test
    public void draggingWhereNoPlaceIsNearSearchesTheAddressAlone() {
        openWithFix();
        // About 12 km north of 深圳北站, the nearest place.
        drag(-2200, 4000);
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("深圳北站", title(0));
    }

    @Test
    public void deniedPermissionSaysLocationCannotBeUsed() {
        module.openMap(new JSONObject(), js);
        // Without the grant and without visible(), the picker's permission request shows up as an
        // activity started on the application.
        map = Robolectric.buildActivity(MapActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        Intent ask = shadowOf(page.getApplication()).getNextStartedActivity();
        android.app.Activity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        // A result of -1, which is PackageManager.PERMISSION_DENIED, answers the request for fine
        // location as refused.
        asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
        idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您已经拒绝权限，将不能使用定位功能", toast.getText().toString());
        // No adapter was ever set, so no suggestions were listed.
        assertNull(((ListView) map.findViewById(R.id.lv_suggestions)).getAdapter());
    }
}
