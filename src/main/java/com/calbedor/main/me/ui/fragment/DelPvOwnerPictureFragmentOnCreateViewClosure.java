/*
 * Holds the fragment, inflater, container, saved state and join point that onCreateView stored in
 * one array. When the around advice runs it, run reads these from its own state rather than from
 * its argument and calls onCreateViewBody. The array indexes must match the order used in
 * onCreateView.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DelPvOwnerPictureFragmentOnCreateViewClosure extends AroundClosure {
    public DelPvOwnerPictureFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        Object[] array = this.state;
        DelPvOwnerPictureFragment fragment = (DelPvOwnerPictureFragment) array[0];
        LayoutInflater inflater = (LayoutInflater) array[1];
        ViewGroup container = (ViewGroup) array[2];
        Bundle savedInstanceState = (Bundle) array[3];
        JoinPoint joinPoint = (JoinPoint) array[4];
        return DelPvOwnerPictureFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
