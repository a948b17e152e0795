/*
 * Looks up the views of the rectify-add screen by resource id, stores them in RectifyAddActivity's
 * fields, and sends taps on twelve of them to the activity's single onViewClicked handler through
 * Butterknife's debouncing listener. The constructor does all the wiring at once, so it must run
 * after the activity's layout is in place. unbind later nulls all nineteen activity fields,
 * detaches every listener and clears the stored views. A second unbind throws.
 */
package com.cyvovia.zzb.activity.rectify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvovia.zzb.R;

public class RectifyAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, so null means the bindings
   * are already cleared.
   */
  private RectifyAddActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity field, because unbind nulls the
   * activity fields before it removes the listeners and still needs the views to do that.
   */
  private View rectifyAttributeView;

  private View rectifyKindView;

  private View rectifySortProView;

  private View rectifyQueTypeView;

  private View rectifyDateView;

  private View rectifyCheckUserView;

  private View rectifyConUserView;

  private View rectifyDutyUsersView;

  private View rectifyFileSubmitView;

  private View uploadedFileCancelView;

  private View startUploadView;

  private View publishBtnView;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * lookups below find nothing and throw.
   */
  public RectifyAddActivity_ViewBinding(RectifyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RectifyAddActivity_ViewBinding(final RectifyAddActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the raw view until it is cast into the activity
    // field, kept in this binding and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted text names the field in that error.
    target.projectNameTV = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectNameTV'", TextView.class);
    target.rectifyNameET = Utils.findRequiredViewAsType(source, R.id.rectifyNameET, "field 'rectifyNameET'", EditText.class);
    // Lookup and cast are split here so the same uncast view can also be stored and given a click
    // listener; the description mentions both the field and the handler.
    view = Utils.findRequiredView(source, R.id.rectifyAttribute, "field 'rectifyAttributeTV' and method 'onViewClicked'");
    target.rectifyAttributeTV = Utils.castView(view, R.id.rectifyAttribute, "field 'rectifyAttributeTV'", TextView.class);
    rectifyAttributeView = view;
    // Every listener forwards the tapped view to the same onViewClicked, which has to tell the
    // views apart by their ids; the debouncing base class drops a second tap that comes before its
    // main-thread re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyKind, "field 'rectifyKindTV' and method 'onViewClicked'");
    target.rectifyKindTV = Utils.castView(view, R.id.rectifyKind, "field 'rectifyKindTV'", TextView.class);
    rectifyKindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifySortPro, "field 'rectifySortProTV' and method 'onViewClicked'");
    target.rectifySortProTV = Utils.castView(view, R.id.rectifySortPro, "field 'rectifySortProTV'", TextView.class);
    rectifySortProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyQueType, "field 'rectifyQueTypeTV' and method 'onViewClicked'");
    target.rectifyQueTypeTV = Utils.castView(view, R.id.rectifyQueType, "field 'rectifyQueTypeTV'", TextView.class);
    rectifyQueTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyDate, "field 'rectifyDateTV' and method 'onViewClicked'");
    target.rectifyDateTV = Utils.castView(view, R.id.rectifyDate, "field 'rectifyDateTV'", TextView.class);
    rectifyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyCheckUser, "field 'rectifyCheckUserTV' and method 'onViewClicked'");
    target.rectifyCheckUserTV = Utils.castView(view, R.id.rectifyCheckUser, "field 'rectifyCheckUserTV'", TextView.class);
    rectifyCheckUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyConUser, "field 'rectifyConUserTV' and method 'onViewClicked'");
    target.rectifyConUserTV = Utils.castView(view, R.id.rectifyConUser, "field 'rectifyConUserTV'", TextView.class);
    rectifyConUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rectifyDutyUsers, "field 'rectifyDutyUsersTV' and method 'onViewClicked'");
    target.rectifyDutyUsersTV = Utils.castView(view, R.id.rectifyDutyUsers, "field 'rectifyDutyUsersTV'", TextView.class);
    rectifyDutyUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields with no click handling, bound in one call each.
    target.descET = Utils.findRequiredViewAsType(source, R.id.descET, "field 'descET'", EditText.class);
    target.descLimitTV = Utils.findRequiredViewAsType(source, R.id.descLimitTV, "field 'descLimitTV'", TextView.class);
    // The file-submit target is a RelativeLayout, not a TextView, so its cast uses that class; a
    // layout with another type at this id fails here.
    view = Utils.findRequiredView(source, R.id.rectifyFileSubmit, "field 'rectifyFileSubmit' and method 'onViewClicked'");
    target.rectifyFileSubmit = Utils.castView(view, R.id.rectifyFileSubmit, "field 'rectifyFileSubmit'", RelativeLayout.class);
    rectifyFileSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.uploadedFileName = Utils.findRequiredViewAsType(source, R.id.uploadedFileName, "field 'uploadedFileName'", TextView.class);
    // The cancel control for an uploaded file is an ImageView; its taps reach the same handler as
    // all the others.
    view = Utils.findRequiredView(source, R.id.uploadedFileCancel, "field 'uploadedFileCancel' and method 'onViewClicked'");
    target.uploadedFileCancel = Utils.castView(view, R.id.uploadedFileCancel, "field 'uploadedFileCancel'", ImageView.class);
    uploadedFileCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id startUpload is bound to the field startUploadBtn; the names differ, so search by id
    // when tracing its clicks.
    view = Utils.findRequiredView(source, R.id.startUpload, "field 'startUploadBtn' and method 'onViewClicked'");
    target.startUploadBtn = Utils.castView(view, R.id.startUpload, "field 'startUploadBtn'", TextView.class);
    startUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Holder of the uploaded-file row and the image list; they are found here but get no listeners
    // from this binding.
    target.uploadedFileRoot = Utils.findRequiredViewAsType(source, R.id.uploadedFileRoot, "field 'uploadedFileRoot'", LinearLayout.class);
    target.imageRV = Utils.findRequiredViewAsType(source, R.id.imageRV, "field 'imageRV'", RecyclerView.class);
    // Last binding; publish taps also go through onViewClicked, so any guard against repeated
    // submits beyond the debounce lies there.
    view = Utils.findRequiredView(source, R.id.publishBtn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = Utils.castView(view, R.id.publishBtn, "field 'publishBtn'", TextView.class);
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Undoes the constructor: clears the target first, then the activity's view fields, then each
   * listener and stored view.
   */
  @Override
  public void unbind() {
    RectifyAddActivity target = this.target;
    // Reading the target into a local and checking it makes a second call fail at once instead of
    // dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any call that comes after this point sees the
    // binding as already released.
    this.target = null;

    // Nulling these stops the activity from holding views of its layout after unbind; code in the
    // activity that touches them later gets null.
    target.projectNameTV = null;
    target.rectifyNameET = null;
    target.rectifyAttributeTV = null;
    target.rectifyKindTV = null;
    target.rectifySortProTV = null;
    target.rectifyQueTypeTV = null;
    target.rectifyDateTV = null;
    target.rectifyCheckUserTV = null;
    target.rectifyConUserTV = null;
    target.rectifyDutyUsersTV = null;
    target.descET = null;
    target.descLimitTV = null;
    target.rectifyFileSubmit = null;
    target.uploadedFileName = null;
    target.uploadedFileCancel = null;
    target.startUploadBtn = null;
    target.uploadedFileRoot = null;
    target.imageRV = null;
    target.publishBtn = null;

    // Each listener captures the activity to call onViewClicked, so removing it cuts that link
    // from the view back to the activity before the stored view is dropped.
    rectifyAttributeView.setOnClickListener(null);
    rectifyAttributeView = null;
    rectifyKindView.setOnClickListener(null);
    rectifyKindView = null;
    rectifySortProView.setOnClickListener(null);
    rectifySortProView = null;
    rectifyQueTypeView.setOnClickListener(null);
    rectifyQueTypeView = null;
    rectifyDateView.setOnClickListener(null);
    rectifyDateView = null;
    rectifyCheckUserView.setOnClickListener(null);
    rectifyCheckUserView = null;
    rectifyConUserView.setOnClickListener(null);
    rectifyConUserView = null;
    rectifyDutyUsersView.setOnClickListener(null);
    rectifyDutyUsersView = null;
    rectifyFileSubmitView.setOnClickListener(null);
    rectifyFileSubmitView = null;
    uploadedFileCancelView.setOnClickListener(null);
    uploadedFileCancelView = null;
    startUploadView.setOnClickListener(null);
    startUploadView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
  }
}
