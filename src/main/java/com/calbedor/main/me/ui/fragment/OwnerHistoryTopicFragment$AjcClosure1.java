/*
 * AspectJ around-closure that unpacks a five-slot state array (fragment, inflater, container,
 * saved state, join point) and runs the fragment's original view-creation body through its static
 * aroundBody0 method.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerHistoryTopicFragment$AjcClosure1
  extends AroundClosure
{
  public OwnerHistoryTopicFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }

  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return OwnerHistoryTopicFragment.onCreateView_aroundBody0((OwnerHistoryTopicFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
