/*
 * Shows the mobile-number check screen by placing OwnerCheckMobileFragment into the layout's root
 * container. The container is painted with the skin color "ahlib_bgcolor31" at creation and again
 * on each skin change.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerCheckMobileFragment;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;

/**
 * 验证手机号
 */
public class OwnerCheckMobileActivity extends BaseFragmentActivity {

    private RelativeLayout mLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.owner_check_mobile_main);
        mLayout = (RelativeLayout) findViewById(R.id.owner_check_mobile_main);
        // Because the transaction goes on the back stack, the first back press pops the fragment
        // before the activity itself closes.
        getSupportFragmentManager().beginTransaction().replace(R.id.owner_check_mobile_main, new OwnerCheckMobileFragment()).addToBackStack(null).commit();

        changeColor();
    }

    @Override
    public void onSkinChangedFragmentActivity() {
        changeColor();
    }

    private void changeColor() {
        if (mLayout != null)
            mLayout.setBackgroundColor(ResUtil.getColor(OwnerCheckMobileActivity.this, "ahlib_bgcolor31"));
    }

    /**
     * Starts the screen from the given context with an explicit intent that carries no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OwnerCheckMobileActivity.class);
        context.startActivity(intent);
    }
}
