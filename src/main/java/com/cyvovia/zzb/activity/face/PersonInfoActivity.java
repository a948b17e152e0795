/*
 * Shows one employee's details and lets a manager either open the photo-retake screen or delete
 * the stored face photo. onCreate binds the views and runs init(), which reads the id from the
 * intent and sets both click handlers. onResume reloads the details through getinfo(), and the
 * delete handler calls deletphoto(). Both requests post the same epid. A successful delete raises
 * the shared Constant.domodify flag and blanks the photo view.
 */
package com.cyvovia.zzb.activity.face;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.BaseActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Person;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.PersonRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class PersonInfoActivity extends BaseActivity {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.deleteimg)
    TextView dodelete;
    @BindView(R.id.retake)
    TextView retake;



    /**
     * Employee id from the intent extra "id", 0 when the key is missing; used by both requests and
     * by the retake launch.
     */
    private int epid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        // Placeholder title, replaced with the employee name once getinfo() returns data.
        setTitle("111");
        init();
    }



    private void init() {

        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        epid=getIntent().getExtras().getInt("id",0);
        retake.setOnClickListener(v -> {
            // Same manager check as the delete handler below: only "1" in Constant.isManager
            // proceeds.
            if(!Constant.isManager.equals("1")){
                Toasty.normal(this,"权限不足，请使用安全管理员帐号操作").show();
            }else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", epid);
                map.put("name", name.getText().toString().trim());
                ActivitySkipUtil.skipAnotherActivity(PersonInfoActivity.this, TakePhotoActivity.class, map, false);
            }
        });

        dodelete.setOnClickListener(v -> {
            if(!Constant.isManager.equals("1")){
                Toasty.normal(this,"权限不足，请使用安全管理员帐号操作").show();
            }else {
                // The dialog stays up until one of deletphoto()'s callbacks hides it.
                showLoadingDialog("正在删除...");
                deletphoto();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so the details are fetched again after returning from the photo
        // screen.
        showLoadingDialog();
        getinfo();
    }

    private void getinfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("employeeId", epid);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/searchEmployeeDetail", jsonObject.toString(), new OkHttpUtil.MyCallBack<PersonRet>() {
            @Override
            public void onSuccess(Response response, PersonRet personRet) {
                if(personRet.isSuccess()){
                    hideDialog();
                    if(personRet.getData()!=null){
                        Person person=personRet.getData();
                        setTitle(person.getEmployeeName());
                        name.setText(person.getEmployeeName());
                        // A null job name keeps whatever the job view already shows.
                        if(person.getJobName()!=null){
                            job.setText(person.getJobName());
                        }
                        sex.setText(person.getSex());
                        mobile.setText(person.getMobile());

                        // No placeholder is given here, unlike PersonInfo2Activity.
                        Glide.with(PersonInfoActivity.this).load(person.getEmployeePhoto()).into(head);
                    }
                }else {
                    // An unsuccessful reply shows a network-error toast and closes the screen.
                    Toasty.normal(PersonInfoActivity.this,"网络错误").show();
                    finish();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The remaining outcomes only hide the dialog and show no message.
                hideDialog();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                hideDialog();
            }

            @Override
            public void onInvalid(Response response) {
                hideDialog();
            }
        });
    }

  /**
   * Posts employeeId and an employeePhoto path built as "/" plus the id; for example, epid 42
   * gives "/42".
   */
  private void deletphoto(){
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("employeeId",epid);
      jsonObject.put("employeePhoto","/"+epid);
      OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/facerecord/deleteFaceImage", jsonObject.toString(), new OkHttpUtil.MyCallBack<CommonRet>() {
          @Override
          public void onLoadingBefore(Request request) {

          }

          @Override
          public void onSuccess(Response response, CommonRet commonRet) {
              if (commonRet.isSuccess()) {
                  hideDialog();
                  showSuccessDialog("删除成功");
                  // Raises the shared Constant.domodify flag only after the server reports
                  // success.
                  Constant.domodify=true;
                  // Resource 0 sets no drawable, which blanks the photo without refetching the
                  // details.
                  head.setImageResource(0);
              }else {
                  hideDialog();
                  // On a rejected delete, the server's own message is shown.
                  Toasty.normal(PersonInfoActivity.this,commonRet.getMsg()).show();
              }
          }

          @Override
          public void onFailure(Request request, Exception e) {
              // Transport failures and error replies share one "try again later" toast; onInvalid
              // only hides the dialog.
              hideDialog();
              Toasty.normal(PersonInfoActivity.this,"删除失败，请稍后尝试").show();
          }

          @Override
          public void onError(Response response, ErrorBean errorBean) {
              hideDialog();
              Toasty.normal(PersonInfoActivity.this,"删除失败，请稍后尝试").show();
          }

          @Override
          public void onInvalid(Response response) {
              hideDialog();
          }
      });
  }

}
