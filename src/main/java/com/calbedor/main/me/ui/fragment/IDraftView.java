/*
 * Declares the draft screen operations a presenter drives: edit mode, toasts, button and
 * delete-count text, initial and empty states, and closing.
 */
package com.calbedor.main.me.ui.fragment;

public interface IDraftView {

	void onClickEdit();

	void makeTextShow(int type, int id);

	void showCanelOrBackBtn(boolean isShowCanelBtn);

	void close();

	void setDeleteText(int notSelectedNum);

	void showInitView();

	void showEditText(int count);

	void showEmptyView();

	void setOnItemLongClickListener(boolean enabled);

}
