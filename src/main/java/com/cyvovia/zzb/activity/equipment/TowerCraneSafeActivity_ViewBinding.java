/*
 * Connects TowerCraneSafeActivity's view fields to views in its layout and releases them on
 * unbind. The two-argument constructor resolves each id in source and assigns the result straight
 * to a field of the activity, so those fields must be reachable from this package. Each lookup
 * throws if the id is absent or the view has another type, and the message names the field. unbind
 * nulls every field the constructor set and refuses a second call.
 */
package com.cyvovia.zzb.activity.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.view.TowerView;

public class TowerCraneSafeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings are already cleared.
     */
    private TowerCraneSafeActivity target;

    public TowerCraneSafeActivity_ViewBinding(TowerCraneSafeActivity target) {
        // The decor view contains the screen's views only after the activity has set its content
        // view, so this constructor must be called after that.
        this(target, target.getWindow().getDecorView());
    }

    public TowerCraneSafeActivity_ViewBinding(TowerCraneSafeActivity target, View source) {
        this.target = target;

        // Field names here must match the activity's fields exactly, and each R.id must exist in
        // the layout. Renaming either side means updating this line and its counterpart in unbind.
        target.towerScorll = Utils.findRequiredViewAsType(source, R.id.towerScorll, "field 'towerScorll'", ScrollView.class);
        target.today_count = Utils.findRequiredViewAsType(source, R.id.today_count, "field 'today_count'", TextView.class);
        target.warn_count = Utils.findRequiredViewAsType(source, R.id.warn_count, "field 'warn_count'", TextView.class);
        target.windPower = Utils.findRequiredViewAsType(source, R.id.windPower, "field 'windPower'", TextView.class);
        target.windSpeed = Utils.findRequiredViewAsType(source, R.id.windSpeed, "field 'windSpeed'", TextView.class);
        target.diaozhong = Utils.findRequiredViewAsType(source, R.id.diaozhong, "field 'diaozhong'", TextView.class);
        target.moment = Utils.findRequiredViewAsType(source, R.id.moment, "field 'moment'", TextView.class);
        target.carfudu = Utils.findRequiredViewAsType(source, R.id.carfudu, "field 'carfudu'", TextView.class);
        target.huizhuan = Utils.findRequiredViewAsType(source, R.id.huizhuan, "field 'huizhuan'", TextView.class);
        target.diaogouheight = Utils.findRequiredViewAsType(source, R.id.diaogouheight, "field 'diaogouheight'", TextView.class);
        target.qingxie = Utils.findRequiredViewAsType(source, R.id.qingxie, "field 'qingxie'", TextView.class);
        // From here on, several fields are bound to ids with different names (eq_name, tv_7, tv_5,
        // net_state, info_tv, pengzhuangTv, tv_3, time_set). A change to a layout id has to be
        // traced through this mapping, not by the field name.
        target.eqdata = Utils.findRequiredViewAsType(source, R.id.eq_name, "field 'eqdata'", TextView.class);
        target.faceNetStatus = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'faceNetStatus'", TextView.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'driverName'", TextView.class);
        target.netstate = Utils.findRequiredViewAsType(source, R.id.net_state, "field 'netstate'", ImageView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info'", TextView.class);
        // The type check is against TowerView, so the layout element for this id must be that
        // class or a subclass of it.
        target.towerView = Utils.findRequiredViewAsType(source, R.id.towerView, "field 'towerView'", TowerView.class);
        target.tower_state = Utils.findRequiredViewAsType(source, R.id.tower_state, "field 'tower_state'", TextView.class);
        // The class argument, ImageView, is what the type check uses; the id's name plays no part.
        target.pengzhuang = Utils.findRequiredViewAsType(source, R.id.pengzhuangTv, "field 'pengzhuang'", ImageView.class);
        target.info_rel = Utils.findRequiredViewAsType(source, R.id.info_rel, "field 'info_rel'", RelativeLayout.class);
        target.record_rel = Utils.findRequiredViewAsType(source, R.id.record_rel, "field 'record_rel'", RelativeLayout.class);
        target.more_rel = Utils.findRequiredViewAsType(source, R.id.more_rel, "field 'more_rel'", RelativeLayout.class);
        target.driver_rel = Utils.findRequiredViewAsType(source, R.id.driver_rel, "field 'driver_rel'", RelativeLayout.class);
        target.driver_manager = Utils.findRequiredViewAsType(source, R.id.driver_manager, "field 'driver_manager'", RelativeLayout.class);
        target.face_rel = Utils.findRequiredViewAsType(source, R.id.face_rel, "field 'face_rel'", RelativeLayout.class);
        target.face_state = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'face_state'", TextView.class);
        target.history_rel = Utils.findRequiredViewAsType(source, R.id.history_rel, "field 'history_rel'", RelativeLayout.class);
        target.take_photo = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'take_photo'", RelativeLayout.class);
        target.photo_history = Utils.findRequiredViewAsType(source, R.id.photo_history, "field 'photo_history'", RelativeLayout.class);
        target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TowerCraneSafeActivity target = this.target;
        // The activity is read into a local and the field is nulled first, so a repeated call
        // fails at this check instead of clearing an activity that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must stay in step with the constructor, so that no view field is left set
        // after unbind.
        target.towerScorll = null;
        target.today_count = null;
        target.warn_count = null;
        target.windPower = null;
        target.windSpeed = null;
        target.diaozhong = null;
        target.moment = null;
        target.carfudu = null;
        target.huizhuan = null;
        target.diaogouheight = null;
        target.qingxie = null;
        target.eqdata = null;
        target.faceNetStatus = null;
        target.driverName = null;
        target.netstate = null;
        target.info = null;
        target.towerView = null;
        target.tower_state = null;
        target.pengzhuang = null;
        target.info_rel = null;
        target.record_rel = null;
        target.more_rel = null;
        target.driver_rel = null;
        target.driver_manager = null;
        target.face_rel = null;
        target.face_state = null;
        target.history_rel = null;
        target.take_photo = null;
        target.photo_history = null;
        target.timeSet = null;
    }
}
