package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart. Maps values to pixels in the real library; nothing is drawn here, so it holds nothing.
 */
public class Transformer {
}
