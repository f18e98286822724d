// Stand-in for the maker's province / city picker fragment (mainlib): provinces first, then the tapped province's cities.
package com.calbedor.mainlib.business.view.locationlistview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.location.request.SaleRequestManager;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LocationProvinceCityFragment extends BaseFragment {

    public interface ProvinceCityOnItemClickListener {
        void onProvinceCityOnItem(LocationEntity locationEntity, CityEntity city);
    }

    private ProvinceCityOnItemClickListener listener;
    private ListView listView;
    private List<ProvinceEntity> provinces = new ArrayList<ProvinceEntity>();
    private ProvinceEntity shownProvince;
    /** 1 when the "全国" row leads the province list (the activity's is_china extra). */
    private int allRows;

    public void setProvinceCityOnItemClickListener(ProvinceCityOnItemClickListener listener) { this.listener = listener; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        allRows = getActivity().getIntent().getBooleanExtra("is_china", false) ? 1 : 0;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shownProvince == null) {
                    if (position < allRows) {
                        if (listener != null) listener.onProvinceCityOnItem(new LocationEntity("china"), null);
                    } else {
                        showCities(provinces.get(position - allRows));
                    }
                } else if (listener != null) {
                    CityEntity city = shownProvince.getCityList().get(position);
                    city.setProvinceId(shownProvince.getId());
                    city.setProvinceName(shownProvince.getName());
                    listener.onProvinceCityOnItem(new LocationEntity("normal"), city);
                }
            }
        });
        showProvinces();
        SaleRequestManager.getInstance().getProvinceList(getActivity(), AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true,
                new ResponseListener<List<ProvinceEntity>>() {
                    @Override
                    public void onReceiveData(List<ProvinceEntity> result, EDataFrom dataFrom, Object tag) {
                        if (result == null) return;
                        provinces = result;
                        if (shownProvince == null && listView != null) showProvinces();
                    }
                });
        return listView;
    }

    private void showProvinces() {
        shownProvince = null;
        List<String> names = new ArrayList<String>();
        if (allRows > 0) names.add("全国");
        for (ProvinceEntity p : provinces) names.add(p.getName());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private void showCities(ProvinceEntity province) {
        shownProvince = province;
        List<String> names = new ArrayList<String>();
        for (CityEntity c : province.getCityList()) names.add(c.getName());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    /** Back from the city list returns to the provinces; true when the key was used. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || shownProvince == null) return false;
        showProvinces();
        return true;
    }
}
