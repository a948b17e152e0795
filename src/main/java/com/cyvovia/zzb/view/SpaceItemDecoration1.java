package com.cyvovia.zzb.view;

/**
 * The spacing of {@link SpaceItemDecoration}, under the name this screen uses.
 */
public class SpaceItemDecoration1 extends SpaceItemDecoration {

    public SpaceItemDecoration1(int space) {
        super(space);
    }
}
