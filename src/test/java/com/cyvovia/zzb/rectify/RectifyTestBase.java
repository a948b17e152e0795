/*
 * Adds to the server test base one search through a view tree, for reaching a view by a property
 * rather than by id.
 */
package com.cyvovia.zzb.rectify;

import android.view.View;
import android.view.ViewGroup;

import com.cyvovia.zzb.ServerTestBase;

import java.util.function.Predicate;

/** Finds what the user taps in dialogs. */
abstract class RectifyTestBase extends ServerTestBase {

    /**
     * Searches depth-first in child order, testing a view before its children, so the first match
     * along the earliest branch wins; it gives null when nothing matches.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
