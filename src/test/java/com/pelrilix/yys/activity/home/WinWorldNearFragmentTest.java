/*
 * Tests MainActivity's nearby tab with the device location set through Robolectric's
 * LocationManager shadow. locate grants the location permission and sets the last known GPS
 * location, nearTab opens the tab and returns the fragment's view, and frames idles the main
 * looper 100 ms before settling. The first test checks nearest-first order, paging, one map marker
 * per shop, the list/map switch and relocation. The second checks where taps on a shop row, a
 * marker, the navigation popup and the sale button lead.
 */
package com.pelrilix.yys.activity.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldNearAdapter;
import com.pelrilix.yys.model.WinWorldRepastResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldNearFragmentTest extends BackendTest {

    /** Sets the device's last known fix, which the Baidu location stand-in reports. */
    static void locate(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // The location is stored for GPS_PROVIDER, the same provider the Location was created
        // with.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Lets the screen draw (lays the lists out), then lets the replies land. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** Scrolls a list to its end, as a user swiping up does. */
    static void scrollToEnd(RecyclerView rv) {
        // Targets the last loaded row, so one call asks for at most one more page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frames();
    }

    /** Opens the app at the nearby tab. */
    private View nearTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab_bottom2 selects the nearby tab; its fragment is then found by type among those the
        // manager holds.
        click(a, R.id.tab_bottom2);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WinWorldNearFragment) {
                frames();
                return f.getView();
            }
        }
        // Fails here with a clear message when no WinWorldNearFragment was added, rather than
        // later on a null view.
        throw new AssertionError("no nearby tab");
    }

    @Test
    public void listsNearestFirstPagesMarksSwitchesAndRelocates() {
        // This spot lies 73 m from the first shop listed.
        locate(30.2795, 120.1535);
        View v = nearTab();
        RecyclerView rv = v.findViewById(R.id.recyclerview);
        BaiduMap map = ((TextureMapView) v.findViewById(R.id.mv_map)).getMap();
        assertEquals(15, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("百草足道", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("距离：73米", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());

        // Page 1 has 15 shops and page 2 adds one; waitFor polls until the map holds one overlay
        // per shop, 16 in all.
        scrollToEnd(rv);
        assertEquals(16, rv.getAdapter().getItemCount());
        waitFor(() -> map.getOverlays().size() == 16);

        // The switch hides the list frame and shows the map; a second tap brings the list back.
        v.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.fl_list).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.mv_map).getVisibility());
        settle();
        v.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_list).getVisibility());

        // relocating reloads page 1 around the new fix and redraws the markers once
        rv.scrollToPosition(0);
        frames();
        locate(30.25, 120.06);
        // iv_location asks for the location again, which now differs, so a different shop heads
        // page 1.
        v.findViewById(R.id.iv_location).performClick();
        frames();
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("禾木刮痧", ((WinWorldNearAdapter) rv.getAdapter()).getItem(0).shopName);
        // waitFor at 15 or more, then settle, then an exact 15: markers kept from the old 16 or
        // drawn twice would leave more than 15 after settling.
        waitFor(() -> map.getOverlays().size() >= 15);
        settle();
        assertEquals(15, map.getOverlays().size());
    }

    @Test
    public void shopOpensQuickPayOrProfileAndNavigationSaysWhenNoMapApp() {
        // District 0 is set before login so that the marker tap below opens
        // WinWorldPerfectInformationActivity.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("district", 0);
        login();
        locate(30.2795, 120.1535);
        View v = nearTab();
        RecyclerView rv = v.findViewById(R.id.recyclerview);
        BaiduMap map = ((TextureMapView) v.findViewById(R.id.mv_map)).getMap();
        Application app = RuntimeEnvironment.getApplication();

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row taps start activities through the application context, so the intent is read from
        // the application's shadow.
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(WinWorldNearFastPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("百草足道", ((WinWorldRepastResponse.ListEntity) pay.getSerializableExtra("listEntity")).shopName);
        // a user without a district is sent to the profile screen from a marker
        waitFor(() -> map.getOverlays().size() == 15);
        // The marker listener is called directly with the first overlay cast to Marker; it returns
        // false and starts the profile screen.
        assertFalse(map.getOnMarkerClickListener().onMarkerClick((Marker) map.getOverlays().get(0)));
        assertEquals(WinWorldPerfectInformationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_navigation).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView().findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        assertEquals("未安装改应用", toast());
        assertFalse(popup.isShowing());


        // fl_sale in the same row opens SaleActivity.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_sale).performClick();
        assertEquals(SaleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
