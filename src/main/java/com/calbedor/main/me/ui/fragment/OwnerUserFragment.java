/*
 * Shows the logged-in user's name in a TextView and holds, in static fields, the user info and the
 * car certification state that other screens set and read. Because those fields are static, every
 * instance and caller sees the same values until one of the setters replaces them. onCreateView
 * does not build the view itself: it packs its arguments and a JoinPoint into a closure and hands
 * that to AHUIInjector's around advice. The body that builds the view is onCreateView_aroundBody0.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.me.bean.CertStatusBean;
import com.calbedor.main.me.bean.UserInfo;
import com.calbedor.main.me.bean.VerifyCarEntity;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The logged-in user's page in OwnerActivity's pager; it also keeps the user info and the car
 * certification state that the other screens share.
 */
public class OwnerUserFragment extends BaseFragment {

    /**
     * Read when the view is created; a null value shows an empty name.
     */
    public static UserInfo myInfoEntity;
    private static CertStatusBean mCertStatusBean;
    private boolean isExistViewPage;

    public static void setMyInfoEntity(UserInfo info) {
        myInfoEntity = info;
    }

    public static CertStatusBean getmCertStatusBean() {
        return mCertStatusBean;
    }

    public static void setmCertStatusBean(CertStatusBean bean) {
        mCertStatusBean = bean;
    }

    /**
     * Serializes the entity with a new Gson on each call.
     */
    public static String packVerifyJson(VerifyCarEntity entity) {
        return new Gson().toJson(entity);
    }

    public void setIsExistViewPage(boolean isExistViewPage) {
        this.isExistViewPage = isExistViewPage;
    }

    /**
     * The body of onCreateView. Its parameters follow the order of the state array built there.
     */
    static final View onCreateView_aroundBody0(OwnerUserFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        TextView name = new TextView(inflater.getContext());
        name.setText(myInfoEntity != null ? myInfoEntity.name : "");
        return name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(null, this, this, new Object[]{inflater, container, savedInstanceState});
        // The order here, fragment, then the three arguments, then the join point, matches the
        // parameters of onCreateView_aroundBody0.
        Object[] state = new Object[]{this, inflater, container, savedInstanceState, point};
        return AHUIInjector.aspectOf().aroundAllFragmentCreateView(new OwnerUserFragmentCreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }
}
