/*
 * Renders a generic card: a title, an optional "more" link and a body of text and image children
 * built from a two-slot template. render sizes columns from the screen width and consumes card
 * items in order as the template dictates. When the model is not yet marked shown, it reports
 * exposure. Each clickable child carries its data object and a 1-based position as tags. onClick
 * reads those tags to open the scheme, checking login first where required, and to post analytics
 * through reportPv.
 */
package com.calbedor.main.me.ui.view.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.bean.PvBean;
import com.calbedor.main.me.bean.owner.OwnerCommonCradBean;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;
import com.calbedor.main.me.util.OwnerUmsParam;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用卡片
 */
public class BaseProfileCadView extends OwnerMainBaseViewHolder implements View.OnClickListener {

    /**
     * View-type codes passed to bodyView. They differ from the "1", "2" and "3" template codes in
     * render.
     */
    public static final int ITEM_TEXT = 1;
    /**
     * A quarter of the usable screen width. Child widths and layout slots are built from it, and
     * it is recomputed on each render.
     */
    int item_width;

    private TextView tvTitle;
    private TextView cardOperation;
    private LinearLayout bodyView;
    View itemView;
    int width;
    /**
     * Last rendered model. onClick reads it for the card id and for the id 3 check.
     */
    OwnerMyModulesBean renderObj;
    private Context mContext;

    public static final int ITEM_IMAGE = 17;

    public BaseProfileCadView(Context context, View v) {
        super(context, v);
        this.mContext = context;
        itemView = v;
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        cardOperation = (TextView) v.findViewById(R.id.manager_card_operation);
        bodyView = (LinearLayout) v.findViewById(R.id.body_view);

    }

    @Override
    public void render(OwnerMainBaseEntity item) {

        width = ScreenUtils.getScreenWidth(mContext);

        // Example: a 1080 px wide screen at density 3 gives 40dp = 120 px, so item_width = (1080 -
        // 120) / 4 = 240.
        item_width = (width - ScreenUtils.dpToPxInt(mContext, 40)) / 4;

        LogUtil.d("BaseProfileCadView", "width=" + width + " item_width=" + item_width);

        if (item instanceof OwnerMyModulesBean) {
            try {

                OwnerMyModulesBean model = (OwnerMyModulesBean) item;

                renderObj = model;

                // Old children are removed first so that re-rendering a recycled holder does not
                // stack bodies.
                bodyView.removeAllViews();

                if (model != null && model.mOwnerCommonCradBean != null && model.mOwnerCommonCradBean.result != null) {

                    OwnerCommonCradBean.CardInfo cradData = model.mOwnerCommonCradBean.result;

                    String templateStr = cradData.template;

                    // The template is a comma-separated list of slot codes such as "2,3".
                    String[] strings = templateStr.split(",");

                    int length = strings.length;

                    // Only a template of exactly two slots builds a body. With any other count the
                    // body stays empty, but the title and more link are still set.
                    if (length == 2) {

                        int maxlistSize = cradData.getItems().size();

                        // index counts the items consumed so far. Example: template "2,3" with
                        // three items puts item 0 at position 1 as a wide image, then items 1 and
                        // 2 at positions 2 and 3 as half-width images. Missing items are skipped
                        // silently.
                        for (int i = 0, index = 0; i < strings.length; i++) {

                            String string = strings[i];
                            if ("1".equalsIgnoreCase(string)) {
                                if (index < maxlistSize) {
                                    // ++index both advances past this item and passes its 1-based
                                    // position to the child's tag.
                                    bodyView(cradData.getItems().get(index), ITEM_TEXT, ++index);
                                }
                            } else if ("2".equalsIgnoreCase(string)) {
                                if (index < maxlistSize) {
                                    bodyView(cradData.getItems().get(index), ITEM_IMAGE, 1, ++index);
                                }
                            } else if ("3".equalsIgnoreCase(string)) {
                                if (index < maxlistSize) {
                                    // Code "3" consumes up to two items, each one column wide.
                                    bodyView(cradData.getItems().get(index), ITEM_IMAGE, 2, ++index);
                                }
                                if (index < maxlistSize) {
                                    bodyView(cradData.getItems().get(index), ITEM_IMAGE, 2, ++index);
                                }
                            } else {
                                // 未知模板也占用一个位置
                                index++;
                            }

                        }
                    }

                    tvTitle.setText(cradData.title);

                    // With no "more" text the link is hidden and keeps whatever listener and tags
                    // it had.
                    if (TextUtils.isEmpty(cradData.moretext)) {
                        cardOperation.setVisibility(View.GONE);
                    } else {

                        cardOperation.setVisibility(View.VISIBLE);
                        cardOperation.setText(cradData.moretext);
                        cardOperation.setOnClickListener(this);
                        // A CardInfo tag is what marks a click as the header link in onClick. Its
                        // position tag is 0.
                        cardOperation.setTag(cradData);
                        cardOperation.setTag(R.id.tv_title, 0);

                    }

                } else {
                    // Falls back to the module's own title when there is no card data.
                    tvTitle.setText(model.getTitle());
                }

                //处理曝光相关
                if (!model.isShow) {

                    if (model.getPvBean() != null) {
                        // The module-level PV uses fixed parameter slots.
                        reportPv(model.getPvBean(), true, true);
                    }

                    if (model.mOwnerCommonCradBean != null) {

                        ArrayList<OwnerCommonCradBean.ItemInfo> left = model.mOwnerCommonCradBean.result.left;
                        ArrayList<OwnerCommonCradBean.ItemInfo> right = model.mOwnerCommonCradBean.result.right;

                        // Exposure PVs come from the left and right item lists, not from getItems.
                        // They are posted as show events without fixed slots.
                        List<OwnerCommonCradBean.ItemInfo> pvBeans = new ArrayList<>(left.size() + right.size());
                        pvBeans.addAll(left);
                        pvBeans.addAll(right);

                        for (OwnerCommonCradBean.ItemInfo itemInfo : pvBeans) {
                            reportPv(itemInfo.showParams, true, false);
                        }

                    }

                }

            } catch (Exception e) {
                // Any exception stops rendering partway through, leaving what has been built so
                // far.
                e.printStackTrace();
            }
        }
    }


    /**
     * Text children pass imgType -1, which only the image branch reads.
     */
    public void bodyView(OwnerCommonCradBean.ItemInfo item, int type, int index) {
        bodyView(item, type, -1, index);
    }

    public void bodyView(OwnerCommonCradBean.ItemInfo item, int type, int imgType, int index) {
        switch (type) {
            case BaseProfileCadView.ITEM_TEXT:

                // Text spans two columns minus 10dp. With item_width 240 at density 3 this is 480
                // - 30 = 450 px.
                TextTextView textView = new TextTextView(mContext, item_width * 2 - ScreenUtils.dpToPxInt(mContext, 10));
                bodyView.addView(textView, getChildLayoutParams(2));
                textView.fillData(item);
                textView.setOnClickListener(this);
                textView.setTag(item);
                textView.setTag(R.id.tv_title, index);

                break;

            case BaseProfileCadView.ITEM_IMAGE:

                int tempW;
                if (imgType == 1) {
                    // A wide image is two columns minus 5dp, and any other imgType is one column
                    // minus 5dp. With item_width 240 at density 3 these are 465 and 225 px, and
                    // the layout slot is 2 or 1 columns.
                    tempW = item_width * 2 - ScreenUtils.dpToPxInt(mContext, 5);
                } else {
                    tempW = item_width - ScreenUtils.dpToPxInt(mContext, 5);
                }
                ImageTextView imageView = new ImageTextView(mContext, imgType, tempW);
                bodyView.addView(imageView, getChildLayoutParams(imgType == 1 ? 2 : 1));
                imageView.fillData(item);
                imageView.setOnClickListener(this);
                imageView.setTag(item);
                imageView.setTag(R.id.tv_title, index);

                break;

            default:
                break;
        }

    }

    private LinearLayout.LayoutParams getChildLayoutParams(int num) {
        // The slot is num columns wide, centred, with 5dp above and 12dp below.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(item_width * num, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;
        layout.topMargin = ScreenUtils.dpToPxInt(mContext, 5);
        layout.bottomMargin = ScreenUtils.dpToPxInt(mContext, 12);
        return layout;
    }

    @Override
    public void onClick(View v) {

        try {
            // The default tag identifies what was clicked: a CardInfo for the more link, or an
            // ItemInfo for a body child.
            Object tag = v.getTag();

            UmsParams params = new UmsParams();
            // cardid goes in slot 1 only when the rendered model had card data.
            if (renderObj != null && renderObj.mOwnerCommonCradBean != null && renderObj.mOwnerCommonCradBean.result != null) {
                String cardid = String.valueOf(renderObj.getId());
                params.put("cardid", cardid, 1);
            }
            int tempIndex = 0;
            // The position is stored under the R.id.tv_title key. It defaults to 0 when absent.
            if (v.getTag(R.id.tv_title) instanceof Integer) {
                tempIndex = (Integer) v.getTag(R.id.tv_title);
            }
            LogUtil.d("BaseProfileCadView", "index->" + tempIndex);

            if (tag instanceof OwnerCommonCradBean.CardInfo) {

                OwnerCommonCradBean.CardInfo adssData = (OwnerCommonCradBean.CardInfo) tag;

                //添加控制登陆的逻辑 同时处理了标题右侧的scheme
                if (adssData.isneedlogin) {
                    if (UserHelper.isLogin()) {
                        SchemaInvokeUtil.invokeScheme(mContext, adssData.scheme);
                    } else {
                        SchemaInvokeUtil.invokeFastLogin(mContext);
                    }
                } else {
                    SchemaInvokeUtil.invokeScheme(mContext, adssData.scheme);
                }

                // Header clicks report the more text as objectid, the position in slot 3 and the
                // card id when present.
                params.put("objectid", adssData.moretext, 2);
                params.put("position", String.valueOf(tempIndex), 3);
                UmsAnalytics.postEventWithParams("owner_page_ty_card", params);

            } else if (tag instanceof OwnerCommonCradBean.ItemInfo) {
                OwnerCommonCradBean.ItemInfo adssData = (OwnerCommonCradBean.ItemInfo) tag;

                if (adssData.isneedlogin) {
                    if (UserHelper.isLogin()) {
                        SchemaInvokeUtil.invokeScheme(mContext, adssData.scheme);
                    } else {
                        SchemaInvokeUtil.invokeFastLogin(mContext);
                    }
                } else {
                    SchemaInvokeUtil.invokeScheme(mContext, adssData.scheme);
                }

                //点击上报
                if (renderObj != null && renderObj.getId() == 3) {
                    reportPv(adssData.clickParams, false, false);
                } else {
                    reportPv(adssData.clickParams, false, true);
                }

                // Stores false under the item's key after every item click, whether or not a login
                // was required.
                SpHelper.commitBoolean(adssData.getSpKey(), false);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With isFixPosition, map entries are put into slots 1, 2, 3 and so on in the map's iteration
     * order. Otherwise they are put without a slot. isShow chooses between a show event and a
     * regular event.
     */
    private void reportPv(PvBean pvBean, boolean isShow, boolean isFixPosition) {

        if (pvBean != null) {

            OwnerUmsParam param = new OwnerUmsParam();
            if (isFixPosition) {

                int index = 1;
                for (Map.Entry<String, String> entry : pvBean.getParams().entrySet()) {
                    param.put(entry.getKey(), entry.getValue(), index++);
                }

            } else {
                for (Map.Entry<String, String> entry : pvBean.getParams().entrySet()) {
                    param.put(entry.getKey(), entry.getValue());
                }
            }

            if (isShow) {
                UmsAnalytics.postEventWithShowParams(pvBean.getPageName(), param);
            } else {
                UmsAnalytics.postEventWithParams(pvBean.getPageName(), param);
            }

        }

    }


}
