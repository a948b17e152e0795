package com.cyvovia.zzb.view;

/**
 * The spacing of {@link SpaceItemDecoration}, under the name this screen uses.
 */
public class SpaceItemDecoration3 extends SpaceItemDecoration {

    public SpaceItemDecoration3(int space) {
        super(space);
    }
}
