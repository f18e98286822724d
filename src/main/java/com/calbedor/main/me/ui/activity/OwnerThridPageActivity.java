package com.calbedor.main.me.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHLogin;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.me.R;
import com.calbedor.main.me.ui.fragment.OwnerBlackListFragment;
import com.calbedor.main.me.ui.fragment.OwnerSetUpBindStateFixedFragment;
import com.calbedor.main.me.util.NumberFormatUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerThridPageActivity extends BaseFragmentActivity implements View.OnClickListener
{

    /**
     * Tab bar attached to mAHViewPager only after executeJumpLogic has given the pager its
     * adapter.
     */
    private AHViewPagerTabBar tabs;

    private AHViewPager mAHViewPager;

    /**
     * Tab titles, kept in step with mListFragments: each handled target adds one title and at most
     * one fragment. Stays null when the URI has no host.
     */
    private List<String> mTitles;

    private BaseFragmentPagerAdapter mFragmentPagerAdapter;

    /**
     * Pages for the pager adapter. Recreated by initPageData for each handled URI.
     */
    private List<BaseFragment> mListFragments;

    private RelativeLayout mTitleBar;

    private static final String TAG = "OwnerThridPageActivity";

    /**
     * Host that, together with SCHEME_PATH_SET, must match before any page is built.
     */
    private static final String SCHEME_TIRDPAGE = "ownercenter";

    private static final String SCHEME_PATH_SET = "/set";

    /**
     * Static join point for the onCreate execution. It is built once in the static initializer and
     * handed to the visit tracer on each onCreate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private TextView mBackBtn;

    private TextView mTitle;

    private TextView mDeviderline;

    static
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("OwnerThridPageActivity.java", OwnerThridPageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.main.me.ui.activity.OwnerThridPageActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 64);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The join point is built and reported before super.onCreate, so the tracer is called
        // ahead of any base-class setup.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_thrid_page);
        initView();
        // Must follow initView, because executeJumpLogic writes to mTitle, mAHViewPager and tabs.
        handleScheme();
    }

    private void initView()
    {

        tabs = (AHViewPagerTabBar) findViewById(R.id.owner_thirdpage_main_tabs);

        tabs.setStyle(1);

        mAHViewPager = (AHViewPager) findViewById(R.id.owner_thirdpage_main_pager);

        mBackBtn = (TextView) findViewById(R.id.owner_thirdpage_main_return);

        mTitle = (TextView) findViewById(R.id.title_tv);

        mDeviderline = (TextView) findViewById(R.id.owner_thirdpage_main_nav_seg);

        mTitleBar = (RelativeLayout) findViewById(R.id.owner_thirdpage_main_nav);

        setListener();
    }

    private void setListener()
    {
        // The back button is the only view wired to onClick.
        mBackBtn.setOnClickListener(this);
    }

    private void handleScheme()
    {
        Intent schemeIntent = getIntent();
        if (schemeIntent != null)
        {
            Uri schemeUrl = schemeIntent.getData();
            executeJumpLogic(schemeUrl);
        }
    }

    private void executeJumpLogic(Uri schemeUri)
    {
        // A missing URI or host leaves the page blank: the lists are never created and the pager
        // gets no adapter.
        if (schemeUri == null || schemeUri.getHost() == null)
        {
            return;
        }
        // The lists are reset before the host and path check, so a URI that does not match still
        // leaves them empty rather than null.
        initPageData();
        String host = schemeUri.getHost();
        String path = schemeUri.getPath();
        if (host.equals(SCHEME_TIRDPAGE) && path.equals(SCHEME_PATH_SET))
        {
            String target = schemeUri.getQueryParameter("target");
            // Any value other than 1 or 2 falls to default, and the pager then gets an adapter
            // with no pages.
            switch (NumberFormatUtil.parseInt(target))
            {
                case 1:
                    // A single page with an empty tab title.
                    mTitles.add("");
                    mTitle.setText(R.string.owner_third_account_bind);
                    mListFragments.add(new OwnerSetUpBindStateFixedFragment());
                    break;
                case 2:
                    mTitles.add("");
                    mTitle.setText(R.string.owner_black_list);
                    // 跳转到rn黑名单页，编码失败时回退到原生页面
                    try
                    {
                        String schema = URLEncoder.encode("rn://Club_User/" + "BlackList", "utf-8");
                        Uri schemeUri1 = Uri.parse("autohome://rninsidebrowser?url=" + schema);
                        Intent intent = new Intent().setData(schemeUri1);
                        IntentHelper.startActivity(OwnerThridPageActivity.this, intent);
                        // The activity finishes and returns here, so no adapter is built for a
                        // page it will never show.
                        finish();
                        return;
                    } catch (UnsupportedEncodingException e)
                    {
                        // Reached only if encoding throws. UTF-8 support is required of every Java
                        // platform.
                        mListFragments.add(new OwnerBlackListFragment());
                    }
                    break;
                default:
                    break;
            }
            // Titles and fragments are passed in the same order, so title i labels fragment i.
            mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
            mAHViewPager.setAdapter(mFragmentPagerAdapter);
            // Called after setAdapter, so the tab bar can read the pager's pages.
            tabs.setViewPager(mAHViewPager);
        }
    }


    private void initPageData()
    {
        // Fresh lists on each call, so pages from an earlier URI are not carried over.
        mTitles = new ArrayList<>();
        mListFragments = new ArrayList<>();
    }

    public void onSkinChangedFragmentActivity()
    {
    }

    @Override
    public void onSkinChanged()
    {
        super.onSkinChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.owner_thirdpage_main_return:
                // Closes the page without setting a result.
                finish();
                break;
            default:
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is offered to the share helper first and then to the login helper.
        new AHBaseShare(this).onActivityResult(this, requestCode, resultCode, data);
        AHLogin.instance().onActivityResult(requestCode, resultCode, data);
    }
}
