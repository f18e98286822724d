// Stand-in for the maker's picture browse fragment (mainlib): a title line over an AHImagePager, built in code.
package com.calbedor.mainlib.business.ui.picture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.common.view.AHImagePager;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.List;

public class PictureFragment extends BaseFragment {

    public interface IOnFragmentCreatedListener {
        void onFragmentCreated(Fragment fragment);
    }

    public interface IOnErrorLayoutClickListener {
        void onClick();
    }

    public interface IPresenterListener {
        void onDoubleClick();

        void onPageSelected(int position);

        void onLastPageSelected();

        void onFirstPageSelected();

        void onScrollNextPage();

        void onScrollPrePage();
    }

    public abstract static class PictureContentAdapter {
        public abstract int getCount();

        public abstract List<PictureEntity> getList();
    }

    private TextView title;
    private AHImagePager pager;
    private PictureContentAdapter adapter;
    private IOnFragmentCreatedListener createdListener;
    private IPresenterListener presenter;
    private int current = -1;

    public void setOnFragmentCreatedListener(IOnFragmentCreatedListener listener) { createdListener = listener; }

    public void setPresenterListener(IPresenterListener listener) { presenter = listener; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(getActivity());
        pager = new AHImagePager(getActivity());
        root.addView(title);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        pager.setOnDoubleClickListener(new AHImagePager.onAHDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (presenter != null) presenter.onDoubleClick();
            }
        });
        pager.setOnAHPageChangeListener(new AHImagePager.OnAHPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (presenter != null) {
                    presenter.onPageSelected(position);
                    if (position == 0) presenter.onFirstPageSelected();
                    else if (adapter != null && position == adapter.getCount() - 1) presenter.onLastPageSelected();
                    if (current >= 0 && position > current) presenter.onScrollNextPage();
                    else if (current >= 0 && position < current) presenter.onScrollPrePage();
                }
                current = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (createdListener != null) createdListener.onFragmentCreated(this);
    }

    public void setAdapter(PictureContentAdapter adapter) {
        if (adapter == null || adapter.getList() == null) return;
        this.adapter = adapter;
        pager.setList(adapter.getList());
        current = 0;
    }

    public void notifyDataChanged() { pager.notifyDataSetChanged(); }

    public void setCurrentPage(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            current = position;
            pager.setCurrentItem(position);
        }
    }

    public void setTitleText(String text) { title.setText(text); }

    /** Sharing and saving belong to the host app; the stand-in shows no such buttons. */
    public void showShareButton(boolean show) { }

    public void showDownloadButton(boolean show) { }
}
