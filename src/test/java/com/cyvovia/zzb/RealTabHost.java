package com.cyvovia.zzb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never adds their indicators to the TabWidget, which
 * MainActivity colours one by one. This empty shadow takes its place, so the framework's TabHost runs as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Robolectric's TabSpec shadow keeps the indicator from the framework's TabHost as well. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
