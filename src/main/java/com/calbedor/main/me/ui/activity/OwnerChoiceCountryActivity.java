/*
 * Lets the user pick a country from a list fetched through GetCountiesServant and returns the pick
 * to the calling activity. onCreate builds the views around an empty shared row list, reads the
 * caller's COUNTRY_NAME, shows the loading state and starts the request. The response callback
 * turns each CountryEntity into a checkable row, marking the one whose name matches. updateUI then
 * hands the rows to the adapter and installs the click handler. A click writes the chosen country
 * into the result intent and finishes, and rows are built in the order of the fetched list, so row
 * i stands for entry i of counties.
 */
package com.calbedor.main.me.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CountryEntity;
import com.calbedor.main.me.bean.GetCountriesResultEntity;
import com.calbedor.main.me.common.view.AHDrawableLeftCenterTextView;
import com.calbedor.main.me.servant.GetCountiesServant;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.checkableview.CheckableListDataAdapter;
import com.calbedor.mainlib.core.BaseCustomAnimFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

public class OwnerChoiceCountryActivity extends BaseCustomAnimFragmentActivity {
	public static final int CHOICECOUTRY = 11;
	public static final String COUNTRY_CODE = "COUNTRY_CODE";
	public static final String COUNTRY_NAME = "COUNTRY_NAME";
	public static final String COUNTRY_PHONELENGTH = "COUNTRY_PHONELENGTH";

	private TextView vNavigationTitle;
	private AHDrawableLeftCenterTextView vNavigationBack;
	private ListView vListview;
	private AHErrorLayout mErrorLayout;
	private CheckableListDataAdapter adapter;
	private List<ChooseEntity> list;
	private GetCountiesServant mGetCountiesServant;
	/**
	 * Holds the latest response; the click handler reads its list to map a row position back to a
	 * country.
	 */
	private volatile GetCountriesResultEntity counties;
	/**
	 * Overwritten by the clicked entry just before its fields are written into the result intent.
	 */
	private volatile CountryEntity currentCountry = new CountryEntity("中国", 86, 11);
	private String countryName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_choice_country);
		initView();
		if (getIntent() != null) {
			// The caller's current country name decides both whether rows get built and which row
			// starts checked.
			countryName = getIntent().getStringExtra(OwnerChoiceCountryActivity.COUNTRY_NAME);
		}
		// Error type 4 stays up until the first response; the callback then hides the layout or
		// switches it to type 1.
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setErrorType(4);
		getCountries();
	}

	private void initView() {
		vNavigationTitle = (TextView) findViewById(R.id.navigation_title_TextView);
		vNavigationTitle.setText("选择国家");

		vNavigationBack = (AHDrawableLeftCenterTextView) findViewById(R.id.comment_back_TextView);
		vNavigationBack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_title_bar_back), null, null, null);
		vNavigationBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		vListview = (ListView) findViewById(R.id.list_drawer_list);

		mErrorLayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			public void onNoDataStatusAction(View v) {

			}

			public void onFailStatusAction(View v) {
				// Clearing first keeps a retry from appending a second copy of the rows to the
				// shared list.
				OwnerChoiceCountryActivity.this.list.clear();
				getCountries();
			}
		});
		vListview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		list = new ArrayList<ChooseEntity>();
		adapter = new CheckableListDataAdapter(OwnerChoiceCountryActivity.this, false);
		adapter.setListView(vListview);
		adapter.setList(list);
		vListview.setAdapter(adapter);
	}

	public void setList(List<ChooseEntity> mList) {
		// A null or empty list shows error type 3 instead of the rows; otherwise the layout is
		// dismissed and the adapter is refreshed with the given list.
		if ((mList == null) || (mList != null && mList.size() <= 0)) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(3);
		} else {
			mErrorLayout.dismiss();
			adapter.setList(mList);
			adapter.notifyDataSetChanged();
		}
	}

	private void getCountries() {
		if (mGetCountiesServant == null) {
			mGetCountiesServant = new GetCountiesServant();
		}
		mGetCountiesServant.getCounties(new ResponseListener<GetCountriesResultEntity>() {

			@Override
			public void onReceiveData(final GetCountriesResultEntity result, EDataFrom eTarget, Object obj) {
				if (OwnerChoiceCountryActivity.this != null) {
					counties = result;
					if (counties != null && counties.getReturnCode() == 0) {
						// Rows are built only when the caller supplied a country name; with none,
						// list stays empty. Example: a country with code 86 and name 中国 becomes
						// the row "+86 中国", checked if 中国 was passed in.
						if (!TextUtils.isEmpty(countryName)) {
							for (CountryEntity e : counties.getList()) {
								ChooseEntity enity = new ChooseEntity();
								enity.setName("+" + e.getCode() + " " + e.getName());
								if (e.getName().equals(countryName)) {
									enity.setChecked(true);
								}
								list.add(enity);
							}
						}
						// A non-zero return code or a null result goes to the else branch, which
						// shows the failure state so the user can retry.
						updateUI();
						mErrorLayout.setVisibility(View.GONE);
					} else {
						mErrorLayout.setErrorType(1);
						mErrorLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object obj) {
				// A network failure shows the same type 1 state as a non-zero return code, so the
				// retry action covers both.
				mErrorLayout.setErrorType(1);
				mErrorLayout.setVisibility(View.VISIBLE);
				super.onFailure(error, obj);
			}
		});
	}

	public void updateUI() {
		setList(list);
		// The listener is set again on every successful response, each time replacing the previous
		// one.
		vListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unchecking every row before checking the clicked one leaves exactly one checked
				// row in the adapter.
				for (ChooseEntity e : list) {
					e.setChecked(false);
				}
				list.get(position).setChecked(true);
				adapter.notifyDataSetChanged();
				if (counties.getList().size() >= position) {
					currentCountry = counties.getList().get(position);
					Intent it = new Intent();
					// The code is sent as a string with a leading plus, for example "+86", while
					// name and phone length are passed as the entity returns them.
					it.putExtra(OwnerChoiceCountryActivity.COUNTRY_CODE, "+" + currentCountry.getCode());
					it.putExtra(OwnerChoiceCountryActivity.COUNTRY_NAME, currentCountry.getName());
					it.putExtra(OwnerChoiceCountryActivity.COUNTRY_PHONELENGTH, currentCountry.getPhoneLength());
					OwnerChoiceCountryActivity.this.setResult(Activity.RESULT_OK, it);
					OwnerChoiceCountryActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void onSkinChangedFragmentActivity() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGetCountiesServant != null) {
			// Cancels the pending country request when the activity is destroyed.
			mGetCountiesServant.cancel();
		}
	}
}
