/*
 * Lets the user pick a place on a Tencent map and returns it to the caller as intent extras. Once
 * location permission is held, the map is set up with this activity as its location source; the
 * first good fix centres the map, sets up the search views and starts a place-suggestion search
 * near the current address. Text typed into the search box, and map drags that end far enough
 * away, trigger further suggestion searches. Each search result goes through a weak-referenced
 * Handler into the shared resultData list that the ListView adapter shows. Tapping a row marks it,
 * copies its fields into the activity's fields and recentres the map; the send button returns
 * those fields.
 */
package io.dcloud.uniplugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

/**
 * Acts both as the Tencent location listener and as the map's LocationSource, so the map's
 * activate/deactivate calls start and stop the location updates that this class receives.
 */
public class MapActivity extends AppCompatActivity implements TencentLocationListener, LocationSource {
    /**
     * Set to true by a scroll gesture and back to false when a list row is tapped, so only user
     * drags trigger a reverse-geocode search.
     */
    private boolean isMove = false;
    /**
     * city limits every suggestion search; it starts as the located city and is overwritten by the
     * city of a tapped row. latitude and longitude stay null until a row is tapped.
     */
    private String city, initAddress, address, latitude, longitude, label;

    /**
     * Message code that handleMessage routes to showAutoComplete.
     */
    private final int MSG_SUGGESTION = 10000;
    /**
     * Built while the activity is constructed, so with the no-argument Handler constructor it
     * posts to the main thread's looper; search callbacks use it to update views there.
     */
    private final MyHandler handler = new MyHandler(this);
    private ListView lvSuggesion;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Index of the row currently marked as selected, so a tap can unmark it; reset to 0 whenever a
     * new search starts or new results arrive.
     */
    private int prePos = 0;

    /**
     * Keeps only a weak reference to the activity, so pending messages do not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MapActivity> mActivity;

        public MyHandler(MapActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity yields null, and the message is then dropped.
            MapActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Message codes other than MSG_SUGGESTION are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUGGESTION:
                showAutoComplete((SuggestionResultObject) msg.obj);
                break;
        }
    }

    /**
     * Replaces the list contents with the new suggestions, all unselected, and shows them at the
     * top of the list.
     */
    private void showAutoComplete(SuggestionResultObject obj) {
        // An empty result returns before clearing, so the previous suggestions stay on screen.
        if (obj.data.size() == 0){
            return;
        }
        // Every new item starts unselected, so index 0 is a safe value for the next tap to unmark.
        prePos = 0;
        resultData.clear();
        // Each SDK item is copied into a ResultData so the adapter's rows and the selection flag
        // live in a list this class owns.
        for (int i = 0; i < obj.data.size(); i++) {
            ResultData resultData = new ResultData();
            resultData.set_distance(obj.data.get(i)._distance);
            resultData.setAdcode(obj.data.get(i).adcode);
            resultData.setAddress(obj.data.get(i).address);
            resultData.setCity(obj.data.get(i).city);
            resultData.setDistrict(obj.data.get(i).district);
            resultData.setId(obj.data.get(i).id);
            resultData.setProvince(obj.data.get(i).province);
            resultData.setTitle(obj.data.get(i).title);
            resultData.setType(obj.data.get(i).type);
            resultData.setLatLng(obj.data.get(i).latLng);
            resultData.setSelect(false);
            this.resultData.add(resultData);
        }
        // The adapter is made once. Later it is handed the same resultData list again, so
        // notifyDataSetChanged is enough to redraw it.
        if (suggestionAdapter == null) {
            suggestionAdapter = new SuggestionAdapter(this.resultData);
            lvSuggesion.setAdapter(suggestionAdapter);
        } else {
            suggestionAdapter.setDatas(this.resultData);
            suggestionAdapter.notifyDataSetChanged();
            // Posted so the scroll runs after the ListView has taken in the new data set.
            lvSuggesion.post(new Runnable() {
                @Override
                public void run() {
                    lvSuggesion.smoothScrollToPosition(0);
                }
            });
        }
    }

    /**
     * Starts an asynchronous keyword suggestion search limited to the current city. Results come
     * back through the Handler rather than being applied here.
     */
    protected void suggestion(String suggestion) {
        TencentSearch tencentSearch = new TencentSearch(this);
        //设置请求参数
        SuggestionParam suggestionParam;
        // An empty keyword falls back to the address of the first location fix, so clearing the
        // search box shows places near the start point again.
        if (StringUtils.isEmpty(suggestion)) {
            suggestionParam = new SuggestionParam(initAddress, city);
        } else {
            suggestionParam = new SuggestionParam(suggestion, city);
        }
        //发起suggestion搜索
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
            }

            // A null result and any failure are both ignored, leaving the list as it is.
            @Override
            public void onSuccess(int arg0, BaseObject obj) {
                if (obj == null) {
                    return;
                }
                // The result is passed to the Handler so showAutoComplete runs on the main thread.
                Message msg = new Message();
                msg.what = MSG_SUGGESTION;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Shows resultData rows. Besides title and address it puts city, coordinates, province and
     * district into the row's views, and the tap handler reads them back from those views.
     */
    class SuggestionAdapter extends BaseAdapter {
        List<ResultData> mSuggestionDatas;

        public SuggestionAdapter(List<ResultData> resultData) {
            setDatas(resultData);
        }

        /**
         * Only stores the reference; callers must call notifyDataSetChanged to redraw.
         */
        public void setDatas(List<ResultData> resultData) {
            this.mSuggestionDatas = resultData;
        }

        @Override
        public int getCount() {
            return mSuggestionDatas.size();
        }

        @Override
        public Object getItem(final int arg0) {
            return mSuggestionDatas.get(arg0);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Reuses recycled rows through a ViewHolder kept in the view tag, so the findViewById
         * lookups run only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup arg2) {
            ViewHolder holder = null;

            // A new row is inflated without a parent, and its holder is saved as the tag for later
            // reuse.
            if (view == null) {
                view = View.inflate(MapActivity.this, R.layout.suggestion_list_item, null);
                holder = new ViewHolder();
                holder.tvTitle = view.findViewById(R.id.label);
                holder.tvAddress = view.findViewById(R.id.desc);
                holder.atvCity = view.findViewById(R.id.atv_city);
                holder.atvLatitude = view.findViewById(R.id.atv_latitude);
                holder.atvLongitude = view.findViewById(R.id.atv_longitude);
                holder.atvProvince = view.findViewById(R.id.atv_province);
                holder.atvDistrict = view.findViewById(R.id.atv_district);
                holder.aivSelected = view.findViewById(R.id.aiv_selected);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvTitle.setText(mSuggestionDatas.get(position).getTitle());
            holder.tvAddress.setText(mSuggestionDatas.get(position).getAddress());
            holder.atvCity.setText(mSuggestionDatas.get(position).getCity());
            // Coordinates become strings such as "39.9" through concatenation; the tap handler
            // parses them back with Double.parseDouble.
            holder.atvLatitude.setText(mSuggestionDatas.get(position).getLatLng().latitude + "");
            holder.atvLongitude.setText(mSuggestionDatas.get(position).getLatLng().longitude + "");
            holder.atvProvince.setText(mSuggestionDatas.get(position).getProvince());
            holder.atvDistrict.setText(mSuggestionDatas.get(position).getDistrict());
            // INVISIBLE rather than GONE keeps every row the same width whether or not it is
            // marked.
            if (mSuggestionDatas.get(position).isSelect()) {
                holder.aivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.aivSelected.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        private class ViewHolder {
            AppCompatTextView tvTitle;
            AppCompatTextView tvAddress;
            AppCompatTextView atvCity;
            AppCompatTextView atvLatitude;
            AppCompatTextView atvLongitude;
            AppCompatTextView atvProvince;
            AppCompatTextView atvDistrict;
            AppCompatImageView aivSelected;
        }
    }

    /**
     * Supplied by the map in activate and used to move the map's own location dot; cleared in
     * deactivate.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    /**
     * Handles only successful fixes (error 0). It places a pinned marker, feeds the map's location
     * dot, centres the map, builds the search views and starts the first search, then stops
     * further updates.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == 0) {
            Bitmap bitmap = ImageUtils.getBitmap(R.drawable.ic_marker);
            // Scales the marker bitmap to 95 by 150 pixels.
            bitmap = ImageUtils.compressByScale(bitmap, 95, 150);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            Marker marker = tencentMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())) //setting position
                            .icon(bitmapDescriptor)
            );
            // The marker is pinned to a screen point: horizontally centred and 80 pixels above the
            // vertical centre. It stays there while the map is dragged, so it points at roughly
            // the centre the camera reports.
            marker.setFixingPoint(tencentMap.getMapWidth() / 2, tencentMap.getMapHeight() / 2 - 80);//修改标注图片的显示位置
            marker.setFixingPointEnable(true);
            // The map's listener takes an android.location.Location, so the Tencent fix is copied
            // into one field by field.
            Location location = new Location(tencentLocation.getProvider());//定位资源
            location.setLatitude(tencentLocation.getLatitude());//纬度
            location.setLongitude(tencentLocation.getLongitude());//经度
            location.setAccuracy(tencentLocation.getAccuracy());//精度
            locationChangedListener.onLocationChanged(location);
            // Centres the camera on the fix at zoom 15, with the other two angles of the camera
            // position at zero.
            tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()), 15f, 0f, 0f)));

            // city and initAddress must be set before initView and suggestion, because both the
            // first search and the empty-text fallback use them.
            city = tencentLocation.getCity();
            initAddress = tencentLocation.getAddress();
            // Views are set up only after the first fix, so typing cannot start a search before
            // city and initAddress exist.
            initView();
            suggestion(tencentLocation.getAddress());
            // Makes location a one-shot fix: after the first success no more updates arrive, so
            // initView and the marker are not repeated.
            locationManager.removeUpdates(this);

        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Called by the map after setMyLocationEnabled(true). Updates are delivered on the calling
     * thread's looper.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    /**
     * Stops updates and drops the manager, request and listener.
     */
    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    /**
     * Sets a light, transparent status bar and moves the parent layout down by the status bar
     * height, then starts the map only once location permission is held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support_map_fragment);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.llc_parent));

        // Without permission, initLocation runs only from the grant callback; if permission is
        // denied, a toast is shown and the map is never set up.
        if (PermissionUtils.isGranted(PermissionConstants.LOCATION)) {
            initLocation();
        } else {
            PermissionUtils.permission(PermissionConstants.LOCATION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            initLocation();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            ToastUtils.showShort("您已经拒绝权限，将不能使用定位功能");
                        }
                    })
                    .request();
        }
    }

    /**
     * Must run before the map activates the location source, because activate uses locationManager
     * and locationRequest. That is why both are created before setLocationSource and
     * setMyLocationEnabled.
     */
    private void initLocation() {
        tencentMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
        UiSettings settings = tencentMap.getUiSettings(); // 设置UI
        settings.setMyLocationButtonEnabled(true);        // 设定是否显示定位按钮
        settings.setAllGesturesEnabled(true);// 启用所有手势

        locationManager = TencentLocationManager.getInstance(this);
        // Requests GCJ-02 coordinates to match the map, so the fixes line up with the map tiles.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);//设定坐标系为 地图坐标系
        locationRequest = TencentLocationRequest.create();
        // The 10-second interval hardly matters, because updates are removed after the first
        // successful fix.
        locationRequest
                .setInterval(10000)
                .setRequestLevel(3);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);

        // Replaces the default location-dot icon with the app's own drawable.
        MyLocationStyle myLocationStyle = new MyLocationStyle();               //初始化定位蓝点样式类myLocationStyle
        Bitmap bitmap = ImageUtils.getBitmap(R.drawable.icon_location);
        myLocationStyle.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        tencentMap.setMyLocationStyle(myLocationStyle);

        tencentMap.setOnCameraChangeListener(
                new TencentMap.OnCameraChangeListener() {

                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    // Runs when any camera move ends, whether from a drag or from the moveCamera
                    // calls after a row tap or a fix.
                    @Override
                    public void onCameraChangeFinished(CameraPosition cameraPosition) {
                        //拖动结束
                        double latitude = cameraPosition.target.latitude; //拖动后屏幕中心点的经纬度
                        double longitude = cameraPosition.target.longitude; //拖动后屏幕中心点的经纬度
                        // Only after a row has been tapped: if the view centre has moved more than
                        // 10 metres from that row's coordinates, the list is searched again around
                        // the starting address. A tap's own recentring measures about 0 metres and
                        // does not trigger this.
                        if (!StringUtils.isEmpty(MapActivity.this.latitude) && !StringUtils.isEmpty(MapActivity.this.longitude)) {
                            double distance = TencentLocationUtils.distanceBetween(Double.parseDouble(MapActivity.this.latitude), Double.parseDouble(MapActivity.this.longitude), latitude, longitude);
                            if (distance > 10d) {
                                MapActivity.this.suggestion(initAddress);
                            }
                        }
                        // For a drag, the new centre is reverse-geocoded and the resulting address
                        // is used as a suggestion keyword. After a tapped row and a later drag,
                        // both searches start and the list shows whichever result is handled last.
                        if (isMove) {
                            TencentSearch tencentSearch = new TencentSearch(MapActivity.this);

                            // getPoi(true) asks for nearby POIs, so the query text can include the
                            // first POI title.
                            Geo2AddressParam geo2AddressParam = new Geo2AddressParam(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude)).getPoi(true);
                            tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {

                                @Override
                                public void onFailure(int arg0, String arg1, Throwable arg2) {
                                }

                                @Override
                                public void onSuccess(int arg0, BaseObject obj) {
                                    if (null == obj) {
                                        return;
                                    }
                                    Geo2AddressResultObject gdAddressObject = (Geo2AddressResultObject) obj;
                                    // The query text is the reverse-geocoded address followed by
                                    // the first nearby POI's title, if there is one.
                                    final String gd_address = (gdAddressObject.result.address + (gdAddressObject.result.pois.isEmpty() ? "" : gdAddressObject.result.pois.get(0).title));
                                    suggestion(gd_address);
                                }
                            });

                        }
                    }

                });
        // Only onScroll has an effect here: it marks the next camera change as a user drag. Every
        // handler returns false, so the map still handles the gestures itself.
        tencentMap.addTencentMapGestureListener(new TencentMapGestureListener() {
            @Override
            public boolean onSingleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onDoubleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onScroll(float v, float v1) {
                isMove = true;
                return false;
            }

            @Override
            public boolean onDown(float v, float v1) {
                return false;
            }

            @Override
            public boolean onUp(float v, float v1) {
                return false;
            }

            @Override
            public boolean onFling(float v, float v1) {
                return false;
            }

            @Override
            public void onMapStable() {

            }

            @Override
            public boolean onLongPress(float v, float v1) {
                return false;
            }
        });
    }

    /**
     * Sets up the search box, the suggestion list's tap handler and the back and send buttons. It
     * is called from the first successful location fix.
     */
    private void initView() {
        EditText etSearchPoi = findViewById(R.id.et_search_poi);
        // Sets the hint to 14 scaled pixels (dip true) on its own, whatever the EditText's text
        // size is.
        SpannableString spannableString = new SpannableString("搜索地点");
        AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(titleSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearchPoi.setHint(spannableString);
        lvSuggesion = findViewById(R.id.lv_suggestions);

        // Each keystroke starts a new suggestion search, with no debouncing.
        etSearchPoi.addTextChangedListener(textWatcher);

        // The tapped row becomes the chosen place: its mark is moved, its fields are copied into
        // the activity, and the map is recentred on it.
        lvSuggesion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Cleared first, so the camera move below does not start a reverse-geocode search.
                isMove = false;
                // When the same row is tapped again it is simply marked again; only another row's
                // previous mark is cleared.
                if (prePos != position) {
                    resultData.get(prePos).setSelect(false);
                }

                resultData.get(position).setSelect(true);
                prePos = position;

                suggestionAdapter.notifyDataSetChanged();
                // Values are read from the row's views, not from resultData, so they are the
                // strings getView wrote, including the coordinates.
                AppCompatTextView atvCity = view.findViewById(R.id.atv_city);
                AppCompatTextView atvTitle = view.findViewById(R.id.label);
                label = atvTitle.getText().toString();
                city = atvCity.getText().toString();
                // city is overwritten here, so later searches are limited to the chosen row's
                // city.
                resultCity = city;
                AppCompatTextView tvAddress = view.findViewById(R.id.desc);
                address = tvAddress.getText().toString();
                AppCompatTextView atvLatitude = view.findViewById(R.id.atv_latitude);
                AppCompatTextView atvLongitude = view.findViewById(R.id.atv_longitude);
                AppCompatTextView atvProvince = view.findViewById(R.id.atv_province);
                resultProvince = atvProvince.getText().toString();
                AppCompatTextView atvDistrict = view.findViewById(R.id.atv_district);
                resultDistrict = atvDistrict.getText().toString();
                latitude = atvLatitude.getText().toString();
                // Works because getView wrote these coordinates with string concatenation, for
                // example "31.2" parses back to 31.2.
                double latitudeDouble = Double.parseDouble(latitude);
                longitude = atvLongitude.getText().toString();
                double longitudeDouble = Double.parseDouble(longitude);

                LatLng latLng = new LatLng(latitudeDouble, longitudeDouble);
                // This camera move reaches onCameraChangeFinished with isMove false and a distance
                // of about 0, so it starts no new search.
                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0f, 0f)));
            }
        });
        findViewById(R.id.ab_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returns the chosen place. If no row was tapped, the address, coordinates, label and
        // region extras are all null.
        findViewById(R.id.ab_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("province", resultProvince);
                intent.putExtra("city", resultCity);
                intent.putExtra("district", resultDistrict);
                intent.putExtra("label", label);
                // TestModule.REQUEST_CODE is passed as the result code, so the caller must check
                // for that value rather than RESULT_OK.
                setResult(TestModule.REQUEST_CODE, intent);
                finish();
            }
        });
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Resets prePos because the list is about to be replaced. Empty text searches initAddress,
        // so clearing the box brings back the suggestions near the start point.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            prePos = 0;
            String str = "";
            if (!StringUtils.isEmpty(s)) {
                str = s.toString();
            } else {
                str = initAddress;
            }
            suggestion(str);


        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Shared list behind the adapter. showAutoComplete clears and refills it in place, and the tap
     * handler changes the selection flags of its items.
     */
    private final List<ResultData> resultData = new ArrayList<>();
    /**
     * Province, city and district of the tapped row, kept apart from city so they are returned
     * exactly as the row showed them.
     */
    private String resultCity;
    private String resultProvince;
    private String resultDistrict;
}
