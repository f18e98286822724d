/*
 * Around-closure that lets the AHUIInjector aspect run OwnerDraftFragment's view creation. run
 * unpacks the state array built in onCreateView by position and returns the root view inflated by
 * createViewBody.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerDraftFragmentCreateViewClosure extends AroundClosure
{
    public OwnerDraftFragmentCreateViewClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        OwnerDraftFragment object = (OwnerDraftFragment)state[0];
        return OwnerDraftFragment.createViewBody(object, (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
