package com.allenliu.versionchecklib.v2.callback;

/**
 * Stand-in for CheckVersionLib (not served by any registry here): the user declined a forced update.
 */
public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
