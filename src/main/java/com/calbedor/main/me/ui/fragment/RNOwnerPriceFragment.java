package com.calbedor.main.me.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.ui.activity.OwnerPublilcActivity;
import com.calbedor.main.me.util.NotificationsUtils;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.common.user.UserHelper;

/**
 * 我的车主价格rn页面
 *
 */
public class RNOwnerPriceFragment extends AHCommRNFragment {
    private static final int FROM_TYPE_NEW = 2;// 传给发布价格页的入口类型
    public static final int ACT_RESULT_CODE_SHOW_PUSH_SETTING = 10001;

    /**
     * rightBtn is kept only as a field, not in the arguments bundle, so a fragment the system
     * recreates starts with null and relies on initRightBtn's fallback.
     */
    public static RNOwnerPriceFragment newInstance(TextView rightBtn) {
        RNOwnerPriceFragment fragment = new RNOwnerPriceFragment();
        fragment.rightBtn = rightBtn;
        int userId = UserHelper.getUser().getUserId();
        int cityId = SpHelper.getMyCityId();
        String provinceId = SpHelper.getMyProvinceId();
        String schema = "rn://Club_OwnerPrice/MyPriceList?userid="+ userId +"&cityid="+cityId+"&provinceid="+provinceId;
        Bundle b = fragment.createRNBundle(schema);
        fragment.setArguments(b);
        return fragment;
    }

    private TextView rightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRightBtn();
    }

    /**
     * Falls back to the host activity's title view. If the host is another activity type, or
     * getActivity() is null, the exception is only printed and rightBtn stays null, so later calls
     * skip the button.
     */
    private void initRightBtn() {
        if (rightBtn == null) {
            try {
                rightBtn = ((OwnerPublilcActivity) getActivity()).getTitleRightView();
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }

    /**
     * This can run before onActivityCreated, so it resolves the button itself. Hiding also clears
     * the text and the listener, so while this page is not visible the title view keeps nothing
     * from it.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        initRightBtn();
        if (menuVisible) {
            if (rightBtn != null) {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText(R.string.price_publish_action);
                rightBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (UserHelper.getPhoneAuth()) {
                            // Publishing needs a phone-verified account. The request code passed
                            // here is the one that onActivityResult checks.
                            SchemaInvokeUtil.invokePublishPrice(RNOwnerPriceFragment.this, FROM_TYPE_NEW,"",ACT_RESULT_CODE_SHOW_PUSH_SETTING);
                        } else {
                            UserHelper.invokeBindPhone();
                        }
                    }
                });
            }
        } else {
            if (rightBtn != null) {
                rightBtn.setVisibility(View.GONE);
                rightBtn.setText("");
                rightBtn.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries isSuccess=true goes further; a return with no intent is
        // ignored.
        if (requestCode == ACT_RESULT_CODE_SHOW_PUSH_SETTING && data != null) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                int jumpCount1 = OwnerSpHelper.getShowPushDialogCount();
                // The push-settings prompt is offered only while the stored show count is 0 or 1.
                if (jumpCount1 < 2) {
                    NotificationsUtils.openSettingPushDialog(getActivity(), this, getHander(), 5);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the activity-owned view so that the destroyed fragment no longer
        // holds it.
        rightBtn = null;
    }
}
