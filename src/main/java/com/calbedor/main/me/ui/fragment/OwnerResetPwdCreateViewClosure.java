/*
 * Wraps the arguments of an OwnerResetPwdFragment view creation in an AspectJ around-closure. When
 * the advice runs it, the closure unpacks the state array by position and calls the fragment's
 * real view-building body.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerResetPwdCreateViewClosure extends AroundClosure {
    public OwnerResetPwdCreateViewClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = super.state;
        return OwnerResetPwdFragment.onCreateView_aroundBody0(
        (OwnerResetPwdFragment) state[0], (LayoutInflater) state[1],(ViewGroup)state[2], (Bundle)state[3],  (JoinPoint) state[4]);
    }

}
