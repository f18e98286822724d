/*
 * AspectJ around-closure that unpacks the fragment, inflater, container and saved state from its
 * state array and calls the fragment's public onCreateView with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerOtherInfoFragment$AjcClosure1
  extends AroundClosure
{
  public OwnerOtherInfoFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }

  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return ((OwnerOtherInfoFragment)state[0]).onCreateView((LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3]);
  }
}
