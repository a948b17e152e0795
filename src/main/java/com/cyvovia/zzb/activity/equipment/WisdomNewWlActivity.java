package com.cyvovia.zzb.activity.equipment;

import android.os.Bundle;

/**
 * 智慧围栏 of the newer fence sensors (product 33): the fence-group screen of WisdomWlActivity, listing the
 * devices of type 33.
 */
public class WisdomNewWlActivity extends WisdomWlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("智慧围栏");
    }

    @Override
    protected int deviceType() {
        return 33;
    }
}
