/*
 * Hosts a province/city picker fragment and returns the chosen city to the fragment that started
 * it. Callers go through invoke, which puts the picker options into extras and starts the activity
 * for REQUEST_CODE_LOCATION. A pick is turned into a fresh CityEntity, and callBack stores it
 * under "cityEntity" with RESULT_OK before closing. The back key is offered to the fragment before
 * the activity handles it.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.view.locationlistview.LocationProvinceCityFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;

public class OwnerLocationSelectActivity extends BaseFragmentActivity {

    /**
     * Id placed in the result, as the string "-100", when the whole-country entry is picked.
     */
    public static final int ALLCOUNTRY_CODE = -100;
    //界面返回的时候需要
    public static final int REQUEST_CODE_LOCATION = 1000;

    private LocationProvinceCityFragment mProvinceCityFragment;

    /**
     * Shortest form: equivalent to passing isChina as false.
     */
    public static void invoke(Activity context, Fragment fragment) {
        invoke(context, fragment, false);
    }

    public static void invoke(Activity context, Fragment fragment, boolean isChina) {
        Intent intent = new Intent(context, OwnerLocationSelectActivity.class);
        intent.putExtra("is_gps", true);
        intent.putExtra("is_china", isChina);
        // Starting from the fragment routes the result to that fragment's onActivityResult with
        // REQUEST_CODE_LOCATION. Every invoke overload sets "is_gps" to true.
        fragment.startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }


    /**
     * Same as the three-argument form, with the extra "hide_all_province" added.
     */
    public static void invoke(Activity context, Fragment fragment, boolean isChina, boolean isHideProvince) {
        Intent intent = new Intent(context, OwnerLocationSelectActivity.class);
        intent.putExtra("is_gps", true);
        intent.putExtra("is_china", isChina);
        intent.putExtra("hide_all_province", isHideProvince);
        fragment.startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_location_select);
        mProvinceCityFragment = new LocationProvinceCityFragment();
        mProvinceCityFragment.setProvinceCityOnItemClickListener(new LocationProvinceCityFragment.ProvinceCityOnItemClickListener() {
            @Override
            public void onProvinceCityOnItem(LocationEntity locationEntity, CityEntity city) {
                CityEntity resultCity = new CityEntity();
                // Any type other than "china", "gps" or "normal" keeps the empty CityEntity built
                // above. In that case the result is still returned, but with no id or name.
                switch (locationEntity.getType()) {
                    case "china":
                        //resultCity 创建对象来实现设置
                        resultCity.setId(String.valueOf(ALLCOUNTRY_CODE));
                        resultCity.setName("全国");
                        break;
                    case "gps":
                    case "normal":
                        // For GPS and normal entries, the fields of the tapped city are copied
                        // into a new object.
                        resultCity = transformCityEntity(city);
                        break;
                }
                callBack(resultCity);
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace puts this new instance, which carries the listener, in place of anything the
        // container holds, including a fragment the manager restored.
        transaction.replace(R.id.content_fragment, mProvinceCityFragment);
        transaction.commit();
    }

    private void callBack(CityEntity resultCity){
        Bundle bundle = new Bundle();
        // The caller reads the city back from the result extras under the key "cityEntity".
        bundle.putSerializable("cityEntity", resultCity);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /**
     * Copies id, name, province id, first letter and display name. A null input yields an empty
     * entity, never null, so callBack always has an object to return.
     */
    private CityEntity transformCityEntity(CityEntity result) {
        CityEntity cityEntity = new CityEntity();
        if (result != null) {
            cityEntity.setId(result.getId());
            cityEntity.setName(result.getName());
            cityEntity.setProvinceId(result.getProvinceId());
            cityEntity.setFirstLetter(result.getFirstLetter());
            cityEntity.setNameShow(result.getNameShow());
        }
        return cityEntity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the fragment reports that it handled the back key, the activity stays open. Otherwise
        // the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mProvinceCityFragment.onKeyDown(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

}
