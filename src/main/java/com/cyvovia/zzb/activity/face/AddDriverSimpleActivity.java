/*
 * Screen for entering a driver's name, ID-card number and face photo, then posting them as JSON
 * either to create a person or, when launched with type 2, to update one. init reads the intent
 * extras, closes the screen when the mode extra is absent, prefills name and photo for updates,
 * and wires two clicks: the photo opens TakePhoto4Activity with request code 2, and submit
 * validates the input before calling setFace. onActivityResult turns the returned value into
 * faceUrl, which both the preview and setFace read. A 200 reply shows a dialog whose confirm
 * button closes the screen; other replies and failures show a toast.
 */
package com.cyvovia.zzb.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.utils.IdentityDocumentUtil;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

public class AddDriverSimpleActivity extends BaseActivity {

    @BindView(R.id.person_name)
    EditText person_name;
    @BindView(R.id.person_card)
    EditText person_card;
    @BindView(R.id.face)
    ImageView face;
    @BindView(R.id.gonext)
    TextView submit;

    private String deviceId;
    private String idCard;
    private String name;
    /**
     * Starts empty so the submit check can tell that no photo has been chosen; it is set from the
     * intent in edit mode or from the camera result.
     */
    private String faceUrl = "";
    private int type = 0;  //type=1的时候是添加，type=2的时候是修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        ButterKnife.bind(this);
        setTitle("添加驾驶员");
        init();
    }

    private void init() {

        // getExtras() is read without a null check, so the launcher must always pass a bundle;
        // deviceId defaults to empty and is sent as is in add mode.
        deviceId = getIntent().getExtras().getString("deviceId", "");
        type = getIntent().getExtras().getInt("type", 0);
        // Type 0 means the extra was absent, and the screen closes before any listener is set;
        // type 1 needs nothing preloaded.
        if (type == 0) {
            Toasty.normal(this, "参数异常").show();
            finish();
            return;
        } else if (type == 1) {

        } else if (type == 2) {
            idCard = getIntent().getExtras().getString("idcard", "");
            name = getIntent().getExtras().getString("name", "");
            faceUrl = getIntent().getExtras().getString("imgUrl", "");
            // Edit mode needs all four values. The original idCard is kept as the request key, and
            // the card field is left blank, so a number must be typed on each edit.
            if (idCard.equals("") || name.equals("") || deviceId.equals("") || faceUrl.equals("")) {
                Toasty.normal(this, "修改参数异常").show();
                finish();
                return;
            }
            person_name.setText(name);
            Glide.with(this).load(faceUrl).into(face);
        }

        submit.setOnClickListener(v -> {
            // This local name shadows the field, so typing does not change the name that came from
            // the intent.
            String name = person_name.getText().toString().trim();
            String idcard = person_card.getText().toString().trim();
            if (name.equals("")) {
                Toasty.normal(this, "请输入姓名").show();
                return;
            }
            if (faceUrl.equals("")) {
                Toasty.normal(this, "请上传图片").show();
                return;
            }

            // Checked after name and photo, so the user sees one message at a time in that order.
            if (!IdentityDocumentUtil.validateCard(idcard)) {
                Toasty.normal(this, "身份证号不合法，请检查").show();
                return;
            }
            setFace(faceUrl, name, idcard);
        });

        face.setOnClickListener(v -> {
            Intent intent = new Intent(this, TakePhoto4Activity.class);
            // Request code 2 is the one matched in onActivityResult.
            startActivityForResult(intent, 2);
        });

    }

    private void setFace(String imgurl, String newname, String newidcard) {
        // Integer division truncates to whole seconds; for example, 5,999 ms gives "5". In add
        // mode this string is sent as the idcard key.
        String timeStamp = String.valueOf((System.currentTimeMillis() / 1000));
        JSONObject object = new JSONObject();
        object.put("deviceId", deviceId);
        // In edit mode the stored idCard identifies the existing record, while cardNo carries the
        // number typed now.
        object.put("idcard", type == 2 ? idCard : timeStamp);
        object.put("name", newname);
        object.put("cardNo", newidcard);
        object.put("faceUrl", imgurl);

        // Edit and add post the same body to different endpoints; the four callback methods are
        // what OkHttpUtil.MyCallBack requires.
        OkHttpUtil.getInstance().PostWithJson(type == 2 ? "http://203.0.113.10:9070/api/face/person/updateface" : "http://203.0.113.10:9070/api/face/person", object.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onSuccess(Response response, CommonRet commonRet) {
                // Only code 200 counts as success; any other code shows the server's message in a
                // toast and keeps the form open.
                if (commonRet.getCode() == 200) {
                    hideDialog();

                    CommonDialog dialog1 = new CommonDialog(AddDriverSimpleActivity.this);
                    dialog1.setMessage(commonRet.getMsg()).setSingle(true).setPositive("确定")
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog1.dismiss();
                                    // Confirming closes this screen and returns to the caller.
                                    finish();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog1.dismiss();
                                }
                            }).show();
                } else {
                    hideDialog();
                    Toasty.normal(AddDriverSimpleActivity.this, commonRet.getMsg()).show();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                hideDialog();
                Toasty.normal(AddDriverSimpleActivity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
                Toasty.normal(AddDriverSimpleActivity.this, "上传失败，请重新拍照上传").show();
            }

            @Override
            public void onInvalid(Response response) {
                // An invalid response only hides the dialog, with no message.
                hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty camera results leave faceUrl as it was.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The extra is appended to the image host base; for example, "a.jpg" becomes base +
            // "a.jpg". The same full string is later sent as faceUrl.
            faceUrl = "http://203.0.113.20/image/" + data.getStringExtra("faceUrl");
            Glide.with(this).load(faceUrl).into(face);
        }
    }


}
