/*
 * Wraps the arguments of an OwnerSetUpBindStateFixedFragment view creation in an AspectJ
 * around-closure. When run, it unpacks the state array by position and calls that fragment's
 * onCreateView.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerSetUpBindStateCreateViewClosure extends AroundClosure {
    public OwnerSetUpBindStateCreateViewClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = super.state;
        return ((OwnerSetUpBindStateFixedFragment) state[0]).onCreateView(
        (LayoutInflater) state[1],(ViewGroup)state[2], (Bundle)state[3]);
    }

}
