/*
 * Carries out view creation for AHUIInjector's around advice: run unpacks the captured state
 * (fragment, inflater, container, bundle, join point) and returns the root view from
 * createMainView.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerHistoryClubFragmentCreateViewClosure extends AroundClosure
{
    public OwnerHistoryClubFragmentCreateViewClosure(Object[] args) {
      super(args);
    }

    public Object run(Object[] args)
    {
      Object[] state = this.state;
      return OwnerHistoryClubFragment.createMainView((OwnerHistoryClubFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
