package com.calredor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Leaves TabHost to Android's own code, as on a device. Robolectric's ShadowTabHost (and ShadowTabSpec) keep the tabs in
 * a list of its own and puts their indicators on the host instead of in its TabWidget, where they can
 * be neither seen nor tapped. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    /** Android's own TabSpec, which gives TabHost the indicator. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
