package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure
{
   public OnCreateViewClosure(Object[] state) { super(state); }

    public Object run(Object[] args)
  {
	     // The state array indices must match the order built in
	     // OwnerMessageSystemFragment.onCreateView. A mismatch fails with ClassCastException.
	     Object[] savedState = this.state;
	     OwnerMessageSystemFragment fragment = (OwnerMessageSystemFragment)savedState[0];
	    LayoutInflater inflater = (LayoutInflater)this.state[1];
	    ViewGroup container = (ViewGroup)this.state[2];
	     Bundle savedInstanceState = (Bundle)this.state[3];
	     JoinPoint joinPoint = (JoinPoint)this.state[4];
	    return OwnerMessageSystemFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
   }
}
