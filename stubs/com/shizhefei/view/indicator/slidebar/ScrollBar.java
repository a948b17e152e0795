package com.shizhefei.view.indicator.slidebar;

/**
 * Stand-in for ViewPagerIndicator (not served by any registry here): the mark drawn at the selected
 * tab, under it (BOTTOM) or behind it (CENTENT_BACKGROUND).
 */
public interface ScrollBar {

    enum Gravity {
        BOTTOM, CENTENT_BACKGROUND
    }
}
