/*
 * A view holder for the profile page's car card. The constructor finds every card widget once;
 * render then takes the CarResultBean out of an OwnerMyModulesBean and fills the card.
 * favoriteCareUIVisible keeps the bean and its status in carResultBean and carStatus. The click
 * handlers later read those two fields to choose between login, a deep link, the add-car page and
 * the garage. Status 0 shows the no-car layout, and status 1 shows the owned-car layout with
 * certification, plate and group-chat details; the service grid is backed by carServiceItems,
 * which grid taps index into.
 */
package com.calbedor.main.me.ui.view.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.CarResultBean;
import com.calbedor.main.me.bean.FavoriteCarServiceInfo;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.ui.adapter.CarServiceAdapter;
import com.calbedor.main.me.ui.adapter.GridViewOnItemClick;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;
import com.calbedor.main.me.ui.view.OwnerUserToolLayoutGridView;
import com.calbedor.main.me.util.PvAnalyticsUtil;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.main.me.util.ViewUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DialogUtils;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ProfileCarCradView extends OwnerMainBaseViewHolder implements View.OnClickListener {
    private LinearLayout my_default_car_have;
    private LinearLayout my_default_car_no_car;
    private LinearLayout my_default_car_login;
    private TextView carCorner, seriesname, specName, licensenum_no, licensenum_part1, licensenum_part2, membercount,
            chat_sub_title;
    private AHPictureView my_car_pic,
            chat_icon, chat_arrow;
    private TextView certstatus;
    private ImageView authlevel;
    private CarResultBean carResultBean;
    private View layout_favorite_car_root;
    private CarServiceAdapter carServiceAdapter;
    /**
     * Cleared and refilled in place on each successful render, then passed to the adapter through
     * setList. itemClick reads positions from it.
     */
    private List<FavoriteCarServiceInfo> carServiceItems = new ArrayList<>();
    private OwnerUserToolLayoutGridView ownerCarGridViewLayout;
    /**
     * Copied from the bean's status on each successful render and read by itemClick; it stays 0
     * until then.
     */
    private int carStatus;  //0 添加  1已有爱车
    private View module_default_care;

    public ProfileCarCradView(Context context, View rootView) {
        super(context, rootView);
        mContext = context;
        module_default_care = rootView;
        // initView reads module_default_care, so the root view has to be stored first.
        initView();
    }

    Context mContext;

    private void initView() {
        layout_favorite_car_root = module_default_care.findViewById(R.id.layout_favorite_car_root);
        my_default_car_have = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_have);
        my_default_car_no_car = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_no_car);
        my_default_car_login = (LinearLayout) module_default_care.findViewById(R.id.my_default_car_login);
        carCorner = (TextView) module_default_care.findViewById(R.id.tv_corner);
        seriesname = (TextView) module_default_care.findViewById(R.id.seriesname);
        specName = (TextView) module_default_care.findViewById(R.id.specName);
        licensenum_no = (TextView) module_default_care.findViewById(R.id.licensenum_no);
        licensenum_part1 = (TextView) module_default_care.findViewById(R.id.licensenum_part1);
        licensenum_part2 = (TextView) module_default_care.findViewById(R.id.licensenum_part2);
        membercount = (TextView) module_default_care.findViewById(R.id.membercount);
        chat_sub_title = (TextView) module_default_care.findViewById(R.id.chat_sub_title);

        chat_icon = (AHPictureView) module_default_care.findViewById(R.id.chat_icon);
        chat_arrow = (AHPictureView) module_default_care.findViewById(R.id.chat_arrow);
        my_car_pic = (AHPictureView) module_default_care.findViewById(R.id.my_car_pic);
        authlevel = (ImageView) module_default_care.findViewById(R.id.authlevel);
        certstatus = (TextView) module_default_care.findViewById(R.id.certstatus);
        // This holder is the single listener for every clickable view, and onClick dispatches on
        // the view id.
        certstatus.setOnClickListener(this);
        chat_arrow.setOnClickListener(this);
        chat_icon.setOnClickListener(this);
        chat_sub_title.setOnClickListener(this);
        membercount.setOnClickListener(this);
        my_default_car_have.setOnClickListener(this);
        module_default_care.findViewById(R.id.add_favorite_car).setOnClickListener(this);
        // The card starts hidden and only becomes visible once render receives a bean that is
        // non-null and not marked failed.
        layout_favorite_car_root.setVisibility(View.GONE);

        module_default_care.findViewById(R.id.garage_tv).setOnClickListener(this);
        module_default_care.findViewById(R.id.login_from_my_car).setOnClickListener(this);
        ownerCarGridViewLayout = (OwnerUserToolLayoutGridView) module_default_care.findViewById(R.id.owner_car_grid_view_layout);

    }

    /**
     * Handles a tap on a service grid cell. It first records the tap; an all-digit title, or an
     * empty one, is logged as an empty string. It then routes by login and carStatus.
     */
    private void itemClick(final int position) {
        PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv(TextUtils.isDigitsOnly(carServiceItems.get(position).getTitle()) ? "" : carServiceItems.get(position).getTitle());
        if (!UserHelper.isLogin()) {
            PvAnalyticsUtil.createOwnerToolLogsClickPv(1);
            if (carStatus == 0) {//0 添加  1已有爱车
                SchemaInvokeUtil.invokeFastLogin(context);
            } else {
                // When logged out but owning a car, islogin 0 opens the item's scheme directly and
                // 1 sends the user to login. Any other value does nothing.
                if (carServiceItems.get(position).getIslogin() == 0) {
                    SchemaInvokeUtil.invokeScheme(mContext, carServiceItems.get(position).getScheme());
                } else if (carServiceItems.get(position).getIslogin() == 1) {
                    SchemaInvokeUtil.invokeFastLogin(context);
                }
            }

        } else {
            if (carStatus == 0) {//0 添加  1已有爱车
                // When logged in with no car, a prompt is shown, and only its LEFT button leads to
                // the add-car page. Other buttons just close it.
                DialogUtils.showDialog(mContext, "请先添加您的爱⻋", "去添加", new DialogUtils.PromptListener() {
                    @Override
                    public void onClick(DialogUtils.CLICK_LISTENER click_listener) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            switch (click_listener) {
                                case LEFT:
                                    goToAddCar();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            } else {//0 添加  1已有爱车
                SchemaInvokeUtil.invokeScheme(mContext, carServiceItems.get(position).getScheme());
            }
        }
    }

    @Override
    public void render(OwnerMainBaseEntity entity) {
        // Entities of any other type are ignored, and the card keeps its current content.
        if (entity instanceof OwnerMyModulesBean) {
            OwnerMyModulesBean model = (OwnerMyModulesBean) entity;
            favoriteCareUIVisible(model.mCarResultBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certstatus:
                if (UserHelper.isLogin()) {
                    // The certification link opens only for an owned car (status 1) whose
                    // certstatus is 0 or 3 and that has a scheme. In every other case a logged-in
                    // tap does nothing.
                    if (carResultBean != null && carResultBean.getStatus() == 1
                            && carResultBean.getCar() != null && (carResultBean.getCar().getCertstatus() == 0
                            || carResultBean.getCar().getCertstatus() == 3)
                            && !TextUtils.isEmpty(carResultBean.getCar().getScheme())) {
                        PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv(carResultBean.getCar().getTitle(), carResultBean.getCar().getScheme());
                        Uri uri = Uri.parse(carResultBean.getCar().getScheme());
                        Intent intent = new Intent();
                        intent.setData(uri);
                        IntentHelper.invokeActivity(mContext, intent);
                    }
                } else {
                    SchemaInvokeUtil.invokeFastLogin(context);
                }
                break;
            case R.id.garage_tv:
                if (UserHelper.isLogin())
                    loginedToGarage();
                else
                    unLoginToGarage();
                break;
            case R.id.my_default_car_have:
                // If there is no stored car or no lovecarscheme, the tap goes to login even when
                // the user is already logged in.
                if (carResultBean != null && carResultBean.getCar() != null && !TextUtils.isEmpty(carResultBean.getCar().getLovecarscheme())) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(carResultBean.getCar().getLovecarscheme()));
                    IntentHelper.invokeActivity(mContext, intent);
                    PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("档案入口", carResultBean.getCar().getLovecarscheme());
                } else {
                    SchemaInvokeUtil.invokeFastLogin(context);
                }
                break;
            case R.id.membercount:
            case R.id.chat_sub_title:
            case R.id.chat_icon:
            case R.id.chat_arrow:
                // The chat link is built from the car's series id, so it needs status 1 and a
                // non-null car. Otherwise the tap is ignored.
                if (carResultBean != null && carResultBean.getStatus() == 1 && carResultBean.getCar() != null) {
                    PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("车系热聊");
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("autohome://carfriend/flashchatconversation/group?targetId=" + carResultBean.getCar().getSeriesid() + "&targetType=1"));
                    IntentHelper.invokeActivity(mContext, intent);
                }
                break;
            case R.id.add_favorite_car:
                goToAddCar();
                break;
            case R.id.login_from_my_car:
                PvAnalyticsUtil.createOwnerToolLogsClickPv(1);
                SchemaInvokeUtil.invokeFastLogin(context);
                break;
            default:
                break;
        }

    }

    /**
     * 我的关注模块默认的车的UI可见性
     */
    private void favoriteCareUIVisible(CarResultBean _carResultBean) {
        // A null bean, or one marked as failed, leaves the card, carResultBean and carStatus as
        // they were, so clicks keep using the earlier data.
        if (_carResultBean != null && !_carResultBean.isDataFailed()) {
            carResultBean = _carResultBean;
            layout_favorite_car_root.setVisibility(View.VISIBLE);
            // The list is cleared before cardinfo is checked, so a bean without card info leaves
            // carServiceItems empty.
            carServiceItems.clear();
            if (_carResultBean.getCardinfo() != null && _carResultBean.getCardinfo().size() > 0) {
                carServiceItems.addAll(_carResultBean.getCardinfo());
                // The adapter is created once per holder and then reused. Its click callback
                // checks the position against the current list size before calling itemClick.
                if (carServiceAdapter == null) {
                    // The adapter takes an Activity, so this holder must be built with an Activity
                    // context or the cast throws.
                    carServiceAdapter = new CarServiceAdapter((Activity) mContext, new GridViewOnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            if (carServiceItems != null && position < carServiceItems.size()) {
                                itemClick(position);
                            }
                        }
                    });
                    ownerCarGridViewLayout.setAdapter(carServiceAdapter);
                }
                carServiceAdapter.setList(carServiceItems);
                // A recycled holder's grid is detached while rebound and misses the adapter's change.
                ownerCarGridViewLayout.requestLayout();
            }

            carStatus = _carResultBean.getStatus();
            // Status 0 shows only the no-car layout and hides the corner tag. A status other than
            // 0 or 1 changes none of the three sub-layouts.
            if (_carResultBean.getStatus() == 0) {
                my_default_car_login.setVisibility(View.GONE);
                my_default_car_have.setVisibility(View.GONE);
                my_default_car_no_car.setVisibility(View.VISIBLE);
                seriesname.setTextColor(mContext.getResources().getColor(R.color.color_b2));
                seriesname.setText("我的车辆");
                carCorner.setVisibility(View.GONE);
            } else if (_carResultBean.getStatus() == 1) {
                my_default_car_no_car.setVisibility(View.GONE);
                my_default_car_login.setVisibility(View.GONE);
                my_default_car_have.setVisibility(View.VISIBLE);
                carCorner.setVisibility(View.VISIBLE);
                if (_carResultBean.getCar() != null) {
                    //0=未认证（引导认证）1=认证中 2=已认证
                    if (_carResultBean.getCar().getCertstatus() == 0 || _carResultBean.getCar().getCertstatus() == 3) {
                        if (!TextUtils.isEmpty(_carResultBean.getCar().getTitle())) {
                            if (_carResultBean.getCar().getTitle().length() > 6) {
                                certstatus.setText(_carResultBean.getCar().getTitle().substring(0, 6));
                            } else {
                                certstatus.setText(_carResultBean.getCar().getTitle());
                            }

                        } else {
                            certstatus.setText("申请认证");
                        }
                        authlevel.setVisibility(View.GONE);
                    } else if (_carResultBean.getCar().getCertstatus() == 1) {
                        certstatus.setText("认证中");
                        authlevel.setVisibility(View.GONE);
                    } else if (_carResultBean.getCar().getCertstatus() == 2) {
                        // Only levels 1 to 3 have a badge drawable. Any other level shows the view
                        // but keeps the background it already had.
                        if (authlevel != null) {
                            authlevel.setVisibility(View.VISIBLE);
                            switch (_carResultBean.getCar().getAuthlevel()) {
                                case 1:
                                    authlevel.setBackgroundResource(R.drawable.icon_big_lv1);
                                    break;
                                case 2:
                                    authlevel.setBackgroundResource(R.drawable.icon_big_lv2);
                                    break;
                                case 3:
                                    authlevel.setBackgroundResource(R.drawable.icon_big_lv3);
                                    break;
                                default:
                                    break;
                            }
                        }
                        certstatus.setText("");
                    } else {
                        authlevel.setVisibility(View.GONE);
                        certstatus.setText("");
                    }
                    if (!TextUtils.isEmpty(_carResultBean.getCar().getSeriesname())) {
                        seriesname.setTextColor(mContext.getResources().getColor(R.color.color_b2));
                        seriesname.setText(_carResultBean.getCar().getSeriesname());
                    } else {
                        seriesname.setTextColor(mContext.getResources().getColor(R.color.color_b5));
                        seriesname.setText("未知车系");
                    }
                    if (!TextUtils.isEmpty(_carResultBean.getCar().getSpecName())) {
                        specName.setTextColor(mContext.getResources().getColor(R.color.color_b2_specname));
                        specName.setText(_carResultBean.getCar().getSpecName());
                    } else {
                        specName.setTextColor(mContext.getResources().getColor(R.color.color_b5));
                        specName.setText("未知车型");
                    }

                    if (!TextUtils.isEmpty(_carResultBean.getCar().getLicensenum())) {
                        // The plate is split into its first character and the rest, so "AB12345"
                        // gives "A" and "B12345". A 2-character plate splits into its two
                        // characters, and a 1-character plate shows only the first part.
                        if (_carResultBean.getCar().getLicensenum().length() > 2) {
                            licensenum_no.setVisibility(View.GONE);
                            licensenum_part1.setVisibility(View.VISIBLE);
                            licensenum_part2.setVisibility(View.VISIBLE);
                            licensenum_part1.setText(_carResultBean.getCar().getLicensenum().substring(0, 1));
                            licensenum_part2.setText(_carResultBean.getCar().getLicensenum().substring(1,
                                    _carResultBean.getCar().getLicensenum().length()));

                        } else if (_carResultBean.getCar().getLicensenum().length() == 2) {
                            licensenum_no.setVisibility(View.GONE);
                            licensenum_part1.setVisibility(View.VISIBLE);
                            licensenum_part2.setVisibility(View.VISIBLE);
                            licensenum_part1.setText(_carResultBean.getCar().getLicensenum().substring(0, 1));
                            licensenum_part2.setText(_carResultBean.getCar().getLicensenum().substring(1, 2));
                        } else {
                            licensenum_no.setVisibility(View.GONE);
                            licensenum_part2.setVisibility(View.GONE);
                            licensenum_part1.setVisibility(View.VISIBLE);
                            licensenum_part1.setText(_carResultBean.getCar().getLicensenum().substring(0, 1));
                        }
                    } else {
                        licensenum_part1.setVisibility(View.GONE);
                        licensenum_part2.setVisibility(View.GONE);
                        licensenum_no.setVisibility(View.VISIBLE);
                        licensenum_no.setText("未知车牌");
                    }
                    // An empty picurl leaves the previously loaded picture in place.
                    if (!TextUtils.isEmpty(_carResultBean.getCar().getPicurl())) {
                        my_car_pic.setPictureUrl(_carResultBean.getCar().getPicurl());
                    }
                }

                // The chat views are only switched on here and never hidden. When chat is absent
                // or its member count is 0, they keep their earlier visibility and text.
                if (_carResultBean.getChat() != null && _carResultBean.getChat().getMembercount() > 0) {
                    membercount.setVisibility(View.VISIBLE);
                    chat_sub_title.setVisibility(View.VISIBLE);
                    chat_icon.setVisibility(View.VISIBLE);
                    chat_arrow.setVisibility(View.VISIBLE);
                    membercount.setText(String.valueOf(_carResultBean.getChat().getMembercount()));
                    if (_carResultBean.getChat().getIcon() != null && _carResultBean.getChat().getIcon().size() > 0
                            && !TextUtils.isEmpty(_carResultBean.getChat().getIcon().get(0))) {
                        chat_icon.setPictureUrl(_carResultBean.getChat().getIcon().get(0));
                        // The round shape is applied after the URL is set, and only on this path.
                        // The placeholder path below does not apply it.
                        ViewUtils.setCircleView(mContext, chat_icon);
                    } else {
                        chat_icon.setDisplayOptions(ViewUtils.getPlaceHolderOptions(mContext, R.drawable.user_avatar_default));
                    }
                }
            }


        }
    }

    private void goToAddCar() {
        // Any exception, such as an unsupported encoding or a failed launch, is printed and
        // swallowed, so the user simply stays on the card.
        try {
            PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("添加爱车");
            // Builds the inner route with fromsource=2, actionType=0 and isDefaultCar=0. It
            // URL-encodes the route as UTF-8 so its own ? and & stay inside the single url
            // parameter, then wraps it in the outer link.
            String path = "rn://CarService_GarageRN/AddOrUpdateCar?fromsource=";
            path += 2 + "&actionType=";
            path += 0;
            // 默认车
            path += "&isDefaultCar=" + 0;
            path = URLEncoder.encode(path, "utf-8");
            path = "autohome://rninsidebrowser?url=" + path;
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            IntentHelper.startActivity(mContext, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a logged-in user, this opens the garage entry first and then records the tap.
     */
    private void loginedToGarage() {
        SchemaInvokeUtil.invokeGarageGateNew(mContext);
        PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("车库");
    }

    /**
     * For a logged-out user, this records both a garage tap and a login tap, then opens login
     * instead of the garage.
     */
    private void unLoginToGarage() {
        PvAnalyticsUtil.createOwnerToolMyCarRoomClickPv("车库");
        PvAnalyticsUtil.createOwnerToolLogsClickPv(1);
        SchemaInvokeUtil.invokeFastLogin(context);
    }

}
