// Stand-in for the maker's city list adapter (mainlib): one row per city name.
package com.calbedor.mainlib.business.view.citydrawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class CityAdapter extends ArrayListAdapter<CityEntity> {
    public CityAdapter(Activity context) { super(context); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        v.setPadding(30, 20, 30, 20);
        v.setText(mList.get(position).getName());
        return v;
    }
}
