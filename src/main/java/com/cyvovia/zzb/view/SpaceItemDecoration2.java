package com.cyvovia.zzb.view;

/**
 * The spacing of {@link SpaceItemDecoration}, under the name this screen uses.
 */
public class SpaceItemDecoration2 extends SpaceItemDecoration {

    public SpaceItemDecoration2(int space) {
        super(space);
    }
}
