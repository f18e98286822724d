/*
 * Stores onCreateView's arguments as AspectJ closure state so the injector's advice can run the
 * view body.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerCollectSpecFragmentClosure extends AroundClosure {
  public OwnerCollectSpecFragmentClosure(Object[] args) {
    super(args);
  }

  /**
   * Unpacks the constructor's state array, ignoring its args parameter.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    return OwnerCollectSpecFragment.onCreateViewAroundBody((OwnerCollectSpecFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], ((JoinPoint)state[4]));
  }
}
