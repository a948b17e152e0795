/*
 * Base for fragments whose immersionBarEnabled override always returns false.
 */
package com.cyvovia.zzb.fragment;

public abstract class BaseDisableImmersionBarFragment extends BaseFragment{
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
}
