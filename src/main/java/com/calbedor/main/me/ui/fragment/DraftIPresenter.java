/*
 * Declares what the draft list presenter offers: loading data and filling the UI, item click and
 * long-click handling, edit-mode actions such as select all, cancel and delete, and receiver
 * registration. The fragment and adapter are passed in through setters.
 */
package com.calbedor.main.me.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calbedor.main.me.ui.adapter.OwnerDraftAdapter;

public interface DraftIPresenter {

	void loadData();

	void fillUI();

	void setmOwnerDraftAdapter(OwnerDraftAdapter mOwnerDraftAdapter);

	void onItemClick(AdapterView<?> parent, View view, int position, long id);

	boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id);

	void clickEditLogic();

	void clickBackBtnLogic();

	void clickCancelAll();

	void clickSelectAll();

	void clickDelete();

	void clickEidt();

	void clickCancel();

	void unRegisterReciver();

	void registerReciver();

	void setFragment(OwnerDraftFragment draftFragment);

}
