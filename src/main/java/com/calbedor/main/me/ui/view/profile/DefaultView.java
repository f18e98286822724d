/*
 * Fallback holder that fills its number text with a message saying the module's card type, named
 * by its title, is not supported.
 */
package com.calbedor.main.me.ui.view.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.OwnerMainBaseEntity;
import com.calbedor.main.me.bean.OwnerMyModulesBean;
import com.calbedor.main.me.ui.adapter.viewholder.OwnerMainBaseViewHolder;

/**
 * 默认的显示区域
 *
 */
 public class DefaultView extends OwnerMainBaseViewHolder{
	
	private TextView cardNumber;
		
	public DefaultView(Context context ,View view) {
		super(context, view);
		cardNumber=	(TextView) view.findViewById(R.id.manager_card_number);
	}
	
	@Override
	public void render(OwnerMainBaseEntity item) {
		
		if (item instanceof OwnerMyModulesBean) {

			OwnerMyModulesBean model = (OwnerMyModulesBean) item;

			// Only OwnerMyModulesBean items change the text. Any other item leaves the view
			// untouched.
			cardNumber.setText("不支持"+model.getTitle()+"卡片");
		}
	}

}
