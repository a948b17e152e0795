/*
 * Fills the four view fields of AddDriverSimpleActivity by looking up each id in a root view, and
 * clears them again on unbind.
 */
package com.cyvovia.zzb.activity.face;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class AddDriverSimpleActivity_ViewBinding implements Unbinder {
    private AddDriverSimpleActivity target;

    public AddDriverSimpleActivity_ViewBinding(AddDriverSimpleActivity target) {
        // Without a given root, the window's decor view is searched, so every id in the content
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    public AddDriverSimpleActivity_ViewBinding(AddDriverSimpleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has a different type.
        target.person_name = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'person_name'", EditText.class);
        target.person_card = Utils.findRequiredViewAsType(source, R.id.person_card, "field 'person_card'", EditText.class);
        target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", ImageView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.gonext, "field 'submit'", TextView.class);
    }

    @Override
    public void unbind() {
        AddDriverSimpleActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.person_name = null;
        target.person_card = null;
        target.face = null;
        target.submit = null;
    }
}
