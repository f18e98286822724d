/*
 * Builds a drawer for picking a city: the main pane lists provinces grouped by first letter, under
 * a fixed GPS group and an optional nationwide group, and the sub pane lists the cities of a
 * tapped province. inits wires the views and starts loadBrandsTask, whose callback fills
 * mBrandMap, provinceList and the letter index, and only then makes the search button clickable. A
 * province tap runs loadSeriesClubThread, which posts its built city list to handler. Keyword
 * search runs doSearch, either directly or through a delayed LOADKEY message. Picks are reported
 * through the ItemClickCity listener.
 */
package com.calbedor.main.me.common.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.util.StringUtil;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.business.location.request.SaleRequestManager;
import com.calbedor.mainlib.business.view.citydrawer.CityAdapter;
import com.calbedor.mainlib.business.view.citydrawer.LocationMainAdapter;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public  class LocationDrawer extends AHSkinMainDrawer {
	/**
	 * The single entry of the GPS group. Its name starts as the 正在定位 placeholder, and
	 * setLocationCity overwrites it on this same object, so the list shows the new name after a
	 * refresh.
	 */
	private QuickIndexBaseEntity locationEntity;
	private AHQuickIndexListView lvbrands;//省份列表
	private RelativeLayout searchly_all;//搜索顶部整体框
	private RelativeLayout searchly_main;//搜索框
	private EditText searchKeyword;//搜索关键字
	private TextView searchBtn;//搜索按钮
	private ImageView searchCancel;//搜索取消按钮
	private ListView locationdrawer_city;//搜索结果集
	private TextView locationdrawer_seg;
	private TextView locationdrawer_empty;
	/**
	 * Province id of the last tapped province row, or of the last province scanned by the GPS
	 * branch; sub-list clicks report it.
	 */
	private int provinceId;
	/**
	 * Message codes for handler: SHOWCITY carries a city list built on a worker thread, and
	 * LOADKEY triggers a search.
	 */
	protected final int SHOWCITY = 1;
	protected final int LOADKEY = 2;//搜索消息标识
	public interface ItemClickCity{
		/**
		 * isAllCity is true only for the nationwide row, which passes id 0 and a null entity;
		 * otherwise id is a province id and entity the chosen city.
		 */
		public abstract void onItemClick(boolean isAllCity,int id, CityEntity entity);
	}
	private ItemClickCity mItemClickCity;
	/**
	 * A LinkedHashMap keeps groups in insertion order: GPS first, then 全国 if enabled, then
	 * province letters in response order. The section numbers in letters depend on this order.
	 */
	private Map<String,List<QuickIndexBaseEntity>> mBrandMap = null;//省份列表数据
	private ArrayList<LetterListView.LetterEntity> letters = null;//首字母列表数据
	private ArrayList<CityEntity> searchResultList = new ArrayList<CityEntity>();//搜索结果数据
	private ListView lvseriesclub;//城市数据列表
	private CityAdapter cityAdapter;//城市数据列表适配器
	/**
	 * The same list object is handed to cityAdapter; SHOWCITY refills it rather than replacing it.
	 */
	private ArrayList<CityEntity> cityList;
	private CityAdapter searchResultAdapter;//搜索结果数据列表适配器
	private View subview;
	private LocationMainAdapter mBrandsMainAdapter;//省份列表适配器
	private View mainlayout;
	
	/***
	 * 是否显示全国按钮
	 */
	private boolean isHaveAllCity;
	/**
	 * 是否在城市列表顶部添加全省选项
	 */
	private boolean isHaveProvince;
	public LocationDrawer(Context context) {
		super(context);
		inits();
	}
	
	public LocationDrawer(Context context,AttributeSet attrs) {
		super(context, attrs);
		inits();
	}
	
	public LocationDrawer(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		inits();
	}
	
	/**
	 * isHaveAllCity and isHaveProvince are set before inits reads them. Constructors without these
	 * flags leave both false.
	 */
	public LocationDrawer(Context context, boolean isHaveAllCity)
	{
		super(context);
		this.isHaveAllCity = isHaveAllCity;
		inits();
	}
	
	public LocationDrawer(Context context, boolean isHaveAllCity, boolean isHaveProvince)
	{
		super(context);
		this.isHaveAllCity = isHaveAllCity;
		this.isHaveProvince = isHaveProvince;
		inits();
	}
	
	/**
	 * Builds the fixed groups first, then looks up views and attaches listeners. It reads subview,
	 * which only getSubView assigns, so getSubView must have run before this. The field has no
	 * initializer that would reset it after super returns.
	 */
	private void inits(){
		mBrandsMainAdapter = new LocationMainAdapter(context);
		mBrandMap = new LinkedHashMap<String,List<QuickIndexBaseEntity>>();
		letters = new ArrayList<LetterListView.LetterEntity>();
		List<QuickIndexBaseEntity> locationCity = new ArrayList<QuickIndexBaseEntity>();
		locationEntity = new QuickIndexBaseEntity();
		// Id 1 marks the GPS row and id 0 the nationwide row; MyOnItemClick branches on exactly
		// these values.
		locationEntity.setId(1);
		locationEntity.setBaseName("正在定位");
		locationCity.add(locationEntity);
		mBrandMap.put("GPS定位城市",locationCity);
		if(isHaveAllCity)
		{
			List<QuickIndexBaseEntity> allCity = new ArrayList<QuickIndexBaseEntity>();
			QuickIndexBaseEntity allCityEntity = new QuickIndexBaseEntity();
			allCityEntity.setId(0);
			allCityEntity.setBaseName("全国");
			allCity.add(allCityEntity);
			mBrandMap.put("全国",allCity);
		}
		lvbrands = (AHQuickIndexListView) findMainViewById(R.id.locationdrawer_list);
		lvbrands.enableOffSet(true);
		searchly_all=(RelativeLayout)findMainViewById(R.id.locationdrawer_searchly);
		searchly_main=(RelativeLayout)findMainViewById(R.id.locationdrawer_searchly_main);
		searchKeyword=(EditText)findMainViewById(R.id.locationdrawer_searchkeyword);
		searchBtn=(TextView)findMainViewById(R.id.locationdrawer_search);
		searchCancel =(ImageView)findMainViewById(R.id.locationdrawer_search_delete);
		searchCancel.setBackgroundDrawable(ResUtil.getDrawable(getContext(), "ahlib_publish_icon_delete"));
		locationdrawer_city = (ListView)findMainViewById(R.id.locationdrawer_city);
		locationdrawer_seg = (TextView)findMainViewById(R.id.locationdrawer_seg);
		locationdrawer_empty = (TextView)findMainViewById(R.id.locationdrawer_empty);
		locationdrawer_seg.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor02"));
		searchly_all.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor05"));
		searchly_main.setBackgroundDrawable(ResUtil.getDrawable(getContext(),"ahlib_main_btn_corners_grey"));
		mBrandsMainAdapter.setData(mBrandMap);
		lvbrands.setAdapter(mBrandsMainAdapter, letters);
		lvbrands.setOnItemClickListener(new MyOnItemClick());
		cityList = new ArrayList<CityEntity>();
		cityAdapter= new CityAdapter((Activity) context);
		lvseriesclub = (ListView) subview.findViewById(R.id.lvseriesclub);
		cityAdapter.setList(cityList);
		mainlayout = subview.findViewById(R.id.mainlayout);
		mainlayout.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
		lvseriesclub.setAdapter(cityAdapter);
		lvseriesclub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener may not be set yet, so the click is ignored until
				// setOnItemClickListener is called.
				if(parent !=null && parent.getAdapter()!=null && mItemClickCity !=null){
					CityEntity result = (CityEntity) parent.getAdapter().getItem(position);
					mItemClickCity.onItemClick(false,provinceId,result);
				}	
			}
		});
		new loadBrandsTask().execute();
		searchResultAdapter= new CityAdapter((Activity) context);
		searchResultAdapter.setList(searchResultList);
		locationdrawer_city.setAdapter(searchResultAdapter);
		locationdrawer_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityEntity result = (CityEntity) parent.getAdapter().getItem(position);
				// doSearch wrote the province id onto each matched city, so parsing it here gives
				// the province of the tapped result.
				mItemClickCity.onItemClick(false,Integer.parseInt(result.getProvinceId()),result);
			}
		});
		searchKeyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The delete icon is visible only while the box holds text.
				if(s.length() == 0){
					searchCancel.setVisibility(View.GONE);
				}else{
					searchCancel.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		searchKeyword.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isDone=false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_SEARCH:
				case KeyEvent.KEYCODE_ENTER:
					//延迟执行搜索
					if(handler.hasMessages(LOADKEY))
					{
			        	handler.removeMessages(LOADKEY);
			        }
					handler.sendEmptyMessageDelayed(LOADKEY, 200);
				    isDone=true;
				    break;
				default:
					break;
				}
				// Returning true consumes the search and enter keys, so the EditText does not also
				// handle them.
				return isDone;
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
		// Stays disabled until onPostExecute, because doSearch has nothing to scan before
		// provinceList is loaded.
		searchBtn.setClickable(false);
		searchCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the text is cleared; the result views keep their state until the next
				// search or closeDrawer.
				searchKeyword.setText("");
			}
		});
		onSkinChanged();
	}

	/**
	 * 执行搜索
	 */
	private void doSearch(){
		// An empty keyword goes back to the province list. Otherwise every city of every province
		// is tested for a substring match, e.g. 州 matches both 广州 and 杭州, and either the result
		// list or the empty notice is shown.
		String searchWord = searchKeyword.getText()+"";
		if("".equals(searchWord)){
			setTitleText("选择省份");
			lvbrands.setVisibility(View.VISIBLE);
			locationdrawer_city.setVisibility(View.GONE);
			locationdrawer_empty.setVisibility(View.GONE);
		}else{
			setTitleText("选择城市");
			// With no data loaded, it returns right after changing the title, leaving the views
			// and the keyboard as they were.
			if(provinceList ==null){
				return;
			}
			if(searchResultList !=null){
				searchResultList.clear();
			}
			for(ProvinceEntity provinceEntity : provinceList){
				List<CityEntity> _cityList = provinceEntity.getCityList();
				for(CityEntity cityEntity : _cityList){
					if(cityEntity.getName().contains(searchWord)){
						// Tags the shared city object with its province id, which the result click
						// handler later parses.
						cityEntity.setProvinceId(provinceEntity.getId());
						if(searchResultList !=null){
							searchResultList.add(cityEntity);
						}
					}
				}
			}
			if(searchResultList !=null && searchResultList.size() > 0){
				searchResultAdapter.notifyDataSetChanged();
				lvbrands.setVisibility(View.GONE);
				locationdrawer_city.setVisibility(View.VISIBLE);
				locationdrawer_empty.setVisibility(View.GONE);
			}else{
				lvbrands.setVisibility(View.GONE);
				locationdrawer_city.setVisibility(View.GONE);
				locationdrawer_empty.setVisibility(View.VISIBLE);
			}
		}
		//隐藏软键盘
		if(((Activity) getContext()).getCurrentFocus()!=null){
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(searchKeyword.getWindowToken(),0);
		}
		onSkinChanged();
	}
	
	public View getMainView() {
		return View.inflate(context, R.layout.locationdrawer, null);
	}

	public View getSubView() {
		subview=View.inflate(context, R.layout.location_subdrawer, null);
		return subview;
	}

	public void setOnItemClickListener(ItemClickCity itemClickCity){
		this.mItemClickCity = itemClickCity;
	}
	
	/**
	 * When StringUtil.isNull reports the name absent, falls back to LocationHelper's current city,
	 * then redraws the list so the GPS row shows it.
	 */
	public void setLocationCity(String city){
		if(StringUtil.isNull(city)){
			city = LocationHelper.getInstance().getCurrentCityName();
		}
		locationEntity.setBaseName(city);
		lvbrands.notifyDataSetChanged();
	}
	
	public void onClickFinish() {
		
	}

	public void onClickCancel() {
		
	}
	
	public String getTitleName() {
		return "选择省份";
	}

	protected String getSubTitleName() {
		return "选择城市";
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(h>=oldh){
			if(h > oldh)
			{
				if(oldh!=0)
				{
					searchKeyword.clearFocus();
				}
			}
		}
	}
	
	@Override
	public void closeDrawer(){
		super.closeDrawer();
		searchKeyword.setText("");
		searchKeyword.clearFocus();
		setTitleText("选择省份");
		lvbrands.setVisibility(View.VISIBLE);
		locationdrawer_city.setVisibility(View.GONE);
		locationdrawer_empty.setVisibility(View.GONE);
		if(lvbrands !=null){
			lvbrands.scrollToTop();
			lvbrands.dismissPopup();
		}
	}
	
	public void initOverlay(Activity activity,View rootView){
		if(lvbrands !=null){
			lvbrands.initOverlay(activity, rootView);
		}
	}
	/**
	 * 提取首字母列表
	 */
	private ArrayList<LetterListView.LetterEntity> extractLetters(Map<String,List<QuickIndexBaseEntity>> map){
		// The only caller checks the map size first, so the null return is not reached from there.
		if (null == map || map.size() <= 0) {
			return null;
		}
		ArrayList<LetterListView.LetterEntity> letters = new ArrayList<LetterListView.LetterEntity>();
		List<Map.Entry<String, List<QuickIndexBaseEntity>>> list = new ArrayList<Map.Entry<String, List<QuickIndexBaseEntity>>>(map.entrySet());// 将Map转成List集合
		LetterListView.LetterEntity le = null;
		for(int i = 0 ;i<list.size();i++){
			Map.Entry<String, List<QuickIndexBaseEntity>> entity = list.get(i);
			String firstLetter = entity.getKey().substring(0, 1);
			ArrayList<QuickIndexBaseEntity> carlist = (ArrayList<QuickIndexBaseEntity>) entity.getValue();
			
			// The fixed GPS and 全国 groups get no index letter. The GPS key and any key whose first
			// character is 全 are skipped. section is the entry's position in map order, so skipped entries
			// still count: with GPS, 全国 and A, A gets section 2.
			if(carlist !=null && carlist.size() > 0&&!"GPS定位城市".equals(entity.getKey())&&!firstLetter.startsWith("全")){
				le = new LetterListView.LetterEntity();
				le.letter = firstLetter;
				le.data = entity.getKey();
				le.section = i;
				letters.add(le);
			}
		}
		return letters;
	}
	
	private class MyOnItemClick extends AHPinnedHeaderListView.OnItemClickListener{
		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
			
		}

		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
			// Dispatches on the ids set in inits: 0 is the nationwide row, 1 the GPS row, and
			// anything else a province id.
			QuickIndexBaseEntity brand = (QuickIndexBaseEntity) lvbrands.getItem(section, position);
			if(brand.getId() == 0){	
				mItemClickCity.onItemClick(true,0,null);
			}else if(brand.getId() == 1){
				// The GPS row does nothing while the placeholder name is showing or before
				// province data arrives.
				if(!"正在定位".equals(locationEntity.getBaseName()) && provinceList !=null){
					for(ProvinceEntity provinceEntity : provinceList){
						provinceId=Integer.parseInt(provinceEntity.getId());
						List<CityEntity> cityList = provinceEntity.getCityList();
						for(CityEntity cityEntity : cityList){
							// Prefix match: a located name 北京市 matches city 北京. Each matching city
							// fires the listener, so several matches report several times.
							if(locationEntity.getBaseName().startsWith(cityEntity.getName())){
								mItemClickCity.onItemClick(false,provinceId,cityEntity);
							}
						}
					}
				}
			}else{
				// provinceId is set before the thread starts, so sub-list clicks report this
				// province.
				provinceId=brand.getId();
				openSubDrawer();
				new loadSeriesClubThread(brand).start();
			}
		}
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		locationdrawer_seg.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor02"));
		searchly_all.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor05"));
		searchly_main.setBackgroundDrawable(ResUtil.getDrawable(getContext(),"ahlib_main_btn_corners_grey"));
		searchCancel.setBackgroundDrawable(ResUtil.getDrawable(getContext(), "ahlib_publish_icon_delete"));
		mainlayout.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
		lvbrands.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		lvbrands.setDividerHeight(1);
		lvseriesclub.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		lvseriesclub.setDividerHeight(1);
		locationdrawer_city.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		locationdrawer_city.setDividerHeight(1);
		if(mBrandsMainAdapter !=null){
			mBrandsMainAdapter.notifyDataSetChanged();
		}
		if(cityAdapter !=null){
			cityAdapter.notifyDataSetChanged();
		}
		if(searchResultAdapter !=null){
			searchResultAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Not a thread or task: execute issues the province request, and the whole map rebuild happens
	 * inside the response callback.
	 */
	private class loadBrandsTask{
		public void execute(){
			// The callback runs again on each delivery. The key removal below stops a second
			// delivery from appending the same provinces again.
			SaleRequestManager.getInstance().getProvinceList(context, AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true, new ResponseListener<List<ProvinceEntity>>() {
				
				@Override
				public void onReceiveData(List<ProvinceEntity> result, EDataFrom dataFrom, Object reserved) {
					if(!ListUtils.equalsNull(result)){
						
						if(!ListUtils.equalsNull(provinceList)){
							// Removes every letter group built from the previous provinceList. The
							// GPS and 全国 groups are kept because their keys are not province
							// letters.
							for(ProvinceEntity temp : provinceList){
								if(temp == null){
									continue;
								}
								String key = temp.getFirstLetter();
								if(mBrandMap.containsKey(key)){
									mBrandMap.remove(key);
								}
							}
						}
						
						provinceList = result;
						for(ProvinceEntity provinceEntity : provinceList){
							String key = provinceEntity.getFirstLetter();
							if(mBrandMap.containsKey(key)){
								// Inside this branch, provinceList is a local group list that
								// hides the field of the same name.
								List<QuickIndexBaseEntity> provinceList = mBrandMap.get(key);
								QuickIndexBaseEntity brands = new QuickIndexBaseEntity();
								// Province ids must parse as integers; a non-numeric id throws
								// NumberFormatException inside the callback.
								brands.setId(Integer.parseInt(provinceEntity.getId()));
								brands.setBaseName(provinceEntity.getName());
								provinceList.add(brands);
							}
							else{
								List<QuickIndexBaseEntity> provinceList = new ArrayList<QuickIndexBaseEntity>();
								QuickIndexBaseEntity brands = new QuickIndexBaseEntity();
								brands.setId(Integer.parseInt(provinceEntity.getId()));
								brands.setBaseName(provinceEntity.getName());
								provinceList.add(brands);
								mBrandMap.put(key, provinceList);
							}
						}
						if (mBrandMap != null && mBrandMap.size() > 0) {
							// Letters are recomputed after each rebuild, since removed and
							// re-added keys move to the end of the map and shift section numbers.
							letters = extractLetters(mBrandMap);
						}
						onPostExecute();
					}
				}
			});
		}
		private void onPostExecute() {
			mBrandsMainAdapter.setData(mBrandMap);
			lvbrands.setAdapter(mBrandsMainAdapter, letters);
			// Enables search only once provinceList is filled.
			searchBtn.setClickable(true);
		}
	}
	private List<ProvinceEntity> provinceList;//省份列表
	/**
	 * Builds the city list of one province away from the UI thread and hands it to handler; it
	 * never touches views itself.
	 */
	private class loadSeriesClubThread extends Thread {
		private QuickIndexBaseEntity bEntity;
		public loadSeriesClubThread(QuickIndexBaseEntity bEntity) {
			super();
			this.bEntity = bEntity;
		}

		@Override
		public void run() {
			// Matching is by display name, so the first province whose name equals the tapped row
			// wins. If none matches, no message is posted and the sub list keeps its old content.
			for(int i=0;i<provinceList.size();i++){
				ProvinceEntity province = provinceList.get(i);
				if(!province.getName().equals(bEntity.getBaseName())){
					continue;
				}

				ArrayList<CityEntity> temp = new ArrayList<CityEntity>();
				if(isHaveProvince)
				{
					CityEntity mProvince = new CityEntity();
					mProvince.setId("0");
					mProvince.setFirstLetter("");
					mProvince.setName("全省");
					mProvince.setNameShow(province.getName());
					mProvince.setProvinceId(bEntity.getId()+"");
					temp.add(mProvince);
				}
				for(CityEntity ct : province.getCityList()){
						// Copies each city rather than reusing it, so the provinceId set here does
						// not touch the objects that doSearch tags.
						CityEntity tt = new CityEntity();
						tt.setId(ct.getId());	
					    tt.setFirstLetter(ct.getFirstLetter());
						tt.setName(ct.getName());	
						tt.setProvinceId(bEntity.getId()+"");
						temp.add(tt);		
				}
				// The list travels in msg.obj; SHOWCITY casts it back to ArrayList<CityEntity>.
				handler.obtainMessage(SHOWCITY, temp).sendToTarget();
				break;
			}
		}
	}
	
	/**
	 * Created with the no-argument constructor during construction, so it is bound to the looper
	 * of the constructing thread, and worker messages are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOWCITY:
					// Clear then addAll keeps the adapter's list object; setSelection(0) shows the
					// new province from its first row.
					cityList.clear();
					cityList.addAll((ArrayList<CityEntity>) msg.obj);
					cityAdapter.notifyDataSetChanged();
					lvseriesclub.setSelection(0);
					break;
				case LOADKEY:
					doSearch();
				   break;
			}
		};
	};
}
