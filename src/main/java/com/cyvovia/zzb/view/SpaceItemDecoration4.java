package com.cyvovia.zzb.view;

/**
 * The spacing of {@link SpaceItemDecoration}, under the name this screen uses.
 */
public class SpaceItemDecoration4 extends SpaceItemDecoration {

    public SpaceItemDecoration4(int space) {
        super(space);
    }
}
