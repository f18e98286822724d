/*
 * Binds the card-manager row: a button that opens card management or login, and a count shown in
 * parentheses across three TextViews. The button is wired for any bean; the count updates only for
 * an OwnerMainManagerCardEntity.
 */
package com.calbedor.main.me.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMainManagerCardEntity;
import com.calbedor.main.me.util.SchemaInvokeUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;

public class OwnerMainManagerCardViewHolder extends OwnerMainBaseViewHolder {
    private TextView cardNumber1;
    private TextView cardNumber2;
    private TextView cardNumber3;
    private TextView cardOperation;

    public OwnerMainManagerCardViewHolder(Context context, View itemView) {
        super(context, itemView);
        cardNumber1 = itemView.findViewById(R.id.manager_card_number1);
        cardNumber2 = itemView.findViewById(R.id.manager_card_number2);
        cardNumber3 = itemView.findViewById(R.id.manager_card_number3);
        cardOperation = itemView.findViewById(R.id.manager_card_operation);
    }

    @Override
    public void render(OwnerMainBaseEntity bean) {
        cardOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as a fast double click are dropped, so one tap can't
                // open the target twice.
                if (!ClickUtil.isFastDoubleClick()){
                    if (UserHelper.isLogin()) {
                        // Logged-in users get the card manager, with request code 1001 for a
                        // result; others get fast login. The analytics event is posted in both
                        // cases.
                        SchemaInvokeUtil.invokeSchemeForResult(context,"autohomeinside://ownercenter/cardmanager", 1001);
                    } else {
                        SchemaInvokeUtil.invokeFastLogin(context);
                    }
                    UmsAnalytics.postEvent("owner_page_manager");
                }

            }
        });
        // Null or other bean types leave the count texts as they were.
        if (bean != null && bean instanceof OwnerMainManagerCardEntity) {
            OwnerMainManagerCardEntity entity = (OwnerMainManagerCardEntity) bean;
            // A non-zero count is shown across three views, e.g. 3 shows "(", "3" and ")". Zero
            // clears all three, so no empty parentheses appear.
            if (entity.getCardNumber()!=0){
                cardNumber1.setText("(");
                cardNumber2.setText(String.valueOf(entity.getCardNumber()));
                cardNumber3.setText(")");
            }else{
                cardNumber1.setText("");
                cardNumber2.setText("");
                cardNumber3.setText("");
            }
        }
    }
}
