package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (a renderer, which no registry serves here): keeps what it is given
 * and returns it; it draws no chart.
 */
public class Description extends ComponentBase {
}
