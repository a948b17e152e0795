/*
 * Shows the signed-in user's profile page and acts on its menu rows. Once the view is built, every
 * row gets this fragment as its click listener and getinfo loads the profile, filling in the
 * avatar, the name and the job title for the current project. onClick sends each tapped row to
 * another screen, or to a confirm dialog that clears the cache or logs out, or to checkupdate,
 * which asks the server for a newer build. Both the logout path and the server's session-expired
 * code clear the same saved session keys before going to LoginActivity.
 */
package com.cyvovia.zzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.CleanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.LoginActivity;
import com.cyvovia.zzb.activity.MessSetActivity;
import com.cyvovia.zzb.activity.mine.AboutUsActivity;
import com.cyvovia.zzb.activity.mine.AccountSafeActivity;
import com.cyvovia.zzb.activity.mine.FeedbackActivity;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.UserInfo2;
import com.cyvovia.zzb.bean.ret.UpdateRet;
import com.cyvovia.zzb.bean.ret.UserRet2;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.cyvovia.zzb.view.BaseDialog;
import com.cyvovia.zzb.view.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.acc_rel)
    RelativeLayout acc_rel;
    @BindView(R.id.mess_rel)
    RelativeLayout mess_rel;
    @BindView(R.id.feed_rel)
    RelativeLayout feed_rel;
    @BindView(R.id.about_rel)
    RelativeLayout about_rel;
    @BindView(R.id.clear_rel)
    RelativeLayout clear_rel;
    @BindView(R.id.update_rel)
    RelativeLayout update_rel;
    @BindView(R.id.tuichu)
    TextView tuichu;
    @BindView(R.id.head_img)
    CircleImageView headimg;
    @BindView(R.id.nick_name)
    TextView nickname;
    @BindView(R.id.user_work)
    TextView work;

    /**
     * Parses the update check's raw JSON reply in checkupdate.
     */
    private Gson gson=new Gson();
    /**
     * Holds the last profile that loaded; it stays null until getinfo succeeds with data.
     */
    private UserInfo2 user;

    public MineFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills the @BindView fields from the inflated view, so onViewCreated can use them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        acc_rel.setOnClickListener(this);
        mess_rel.setOnClickListener(this);
        feed_rel.setOnClickListener(this);
        about_rel.setOnClickListener(this);
        clear_rel.setOnClickListener(this);
        update_rel.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        // Loads the profile only after the click listeners are set, so the rows work while the
        // request is still out.
        getinfo();
    }

    /**
     * Posts the current user id from Constant.uid and fills the header views from the reply, or
     * ends the session when the server reports an expired login.
     */
    private void getinfo(){

        JSONObject object=new JSONObject();
        try {
            // JSONObject.put throws a checked exception, so the try is required. On failure the
            // body is sent without an id.
            object.put("id",Constant.uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.1:8871/account/user/detail", object.toString(),

                new OkHttpUtil.MyCallBack<UserRet2>() {
                    @Override
                    public void onSuccess(Response response, UserRet2 userRet) {
                        // The reply can come back after the fragment has left its activity, and
                        // the Glide, Toasty and preference calls below all need one.
                        if (getActivity()==null) return;
                        if (userRet.isSuccess()){
                            user=userRet.getData();
                            if (user!=null){
                                if (user.getEmployeePhoto()!=null) {
                                    // The reply carries only an image path, so the full URL is
                                    // built by putting the image host in front of it.
                                    Glide.with(getActivity()).load("http://203.0.113.1/image/"+user.getEmployeePhoto()).into(headimg);
                                }
                                if (user.getEmployeeName()!=null){
                                    nickname.setText(user.getEmployeeName());
                                }
                             String jobname=userRet.getData().getJobName();
                             String jobid=userRet.getData().getProject();
                                // 岗位名：与项目一一对应，取当前项目的岗位
                                String[] names=jobname==null?new String[0]:jobname.split(",");
                                String[] ids=jobid==null?new String[0]:jobid.split(",");
                                // Job names and project ids are parallel comma lists matched by
                                // index. If their counts differ, no title is shown and the view
                                // keeps its layout default.
                                if (names.length==ids.length) {
                                    for (int i = 0; i < ids.length; i++) {
                                        if (ids[i].equals(Constant.projectId)){
                                            // Shows the text after the first dash. For example,
                                            // project "5,8", jobName "a-Foreman,b-Welder" and
                                            // projectId "8" show "Welder". If several ids match,
                                            // the last one wins.
                                            work.setText(names[i].split("-")[1]);
                                            work.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }


                            }
                        }else {
                            Toasty.normal(getActivity(),userRet.getMsg()).show();
                            // Code 11 is handled like a manual logout: the saved session keys are
                            // removed, is_login is set to false, and the login screen opens.
                            if (userRet.getCode()==11){
                                SharedPreferencesUtil.remove(getActivity(),"uid");
                                SharedPreferencesUtil.remove(getActivity(),"token");
                                SharedPreferencesUtil.remove(getActivity(),"comId");
                                SharedPreferencesUtil.remove(getActivity(),"projectId");
                                SharedPreferencesUtil.putBoolean(getActivity(),"is_login",false);
                                ActivitySkipUtil.skipAnotherActivity(getActivity(), LoginActivity.class,true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, ErrorBean errorBean) {

                    }

                    @Override
                    public void onInvalid(Response response) {
                        // Same activity check as onSuccess; the session is then ended through
                        // ActivitySkipUtil.logout.
                        if (getActivity()==null) return;
                        Toasty.normal(getActivity(),"登录失效，请重新登录").show();
                        ActivitySkipUtil.logout(getActivity());
                    }

                    @Override
                    public void onLoadingBefore(Request request) {

                    }
                });

    }


    @Override
    public void onClick(View v) {

        // Each case matches one of the row ids that onViewCreated gave this listener.
        switch (v.getId()){
            case R.id.acc_rel:
                Intent intent=new Intent();
                intent.setClass(getActivity(),AccountSafeActivity.class);
                startActivity(intent);
                break;

            case R.id.mess_rel:
                Intent intent2=new Intent();
                intent2.setClass(getActivity(),MessSetActivity.class);
                startActivity(intent2);
                break;

            case R.id.feed_rel:
                Intent intent3=new Intent();
                intent3.setClass(getActivity(),FeedbackActivity.class);
                startActivity(intent3);
                break;

            case R.id.about_rel:
                Intent intent4=new Intent();
                intent4.setClass(getActivity(),AboutUsActivity.class);
                startActivity(intent4);
                break;

            case R.id.clear_rel:
                CommonDialog dialog2=new CommonDialog(getActivity());
                dialog2.setMessage("清除缓存后，不会丢失你的设备数据和个人信")
                        .setSingle(false).setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog2.dismiss();
                                // Clears the app's internal cache directory, and only after the
                                // user confirms.
                                CleanUtils.cleanInternalCache();
                                Toasty.normal(getActivity(), "缓存清空成功~", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog2.dismiss();
                            }
                        }).show();
                break;

            case R.id.update_rel:
                checkupdate();
                break;

            case R.id.tuichu:
                CommonDialog dialog1=new CommonDialog(getActivity());
                dialog1.setMessage("确定退出当前账号？")
                        .setSingle(false).setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog1.dismiss();
                                // Removes the same four keys and clears the same flag as the
                                // code-11 path in getinfo, so both lead to the same signed-out
                                // state.
                                SharedPreferencesUtil.remove(getActivity(),"uid");
                                SharedPreferencesUtil.remove(getActivity(),"token");
                                SharedPreferencesUtil.remove(getActivity(),"comId");
                                SharedPreferencesUtil.remove(getActivity(),"projectId");
                                SharedPreferencesUtil.putBoolean(getActivity(),"is_login",false);
                                ActivitySkipUtil.skipAnotherActivity(getActivity(), LoginActivity.class,true);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog1.dismiss();
                            }
                        }).show();
                break;
        }

    }

    // 检查更新
    private void checkupdate(){

        // Stays null if the package lookup fails, and is then joined into the request URL as it
        // is.
        String versionname = null;
        try {
            versionname = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("http://api.example:8872/manage/update/update?type=1&version="+versionname)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        UpdateRet updateRet=gson.fromJson(result,UpdateRet.class);
                        // Returning UIData makes the library go on to the update dialog. Title and
                        // content are empty because the custom dialog below sets its own text.
                        if (updateRet.isSuccess()){
                            return UIData.create().setDownloadUrl(updateRet.getData().getDownUrl()).setTitle("").setContent("");
                        }else {
                            CommonDialog dialog=new CommonDialog(getActivity());
                            dialog.setMessage("暂无新版本")
                                    .setSingle(true).setPositive("确定")
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            // Returning null stops the library from showing an update, so the
                            // local "no new version" dialog is all the user sees.
                            return null;
                        }
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                    }
                })
                .setForceUpdateListener(new ForceUpdateListener() {
                    @Override
                    public void onShouldForceUpdate() {
                        // When an update is forced, the host activity is closed.
                        getActivity().finish();
                    }
                })
                .setCustomVersionDialogListener((context, versionBundle) -> {
                    // Builds the update prompt from the shared dialog layout. Its buttons use the
                    // version-check library's own commit and cancel ids.
                    BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.common_dialog_layout);
                    TextView textView=baseDialog.findViewById(R.id.message);
                    textView.setText("又有新版本了，快来更新吧");
                    TextView commit=baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                    commit.setText("更新");
                    TextView cancel=baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                    cancel.setText("取消");

                    return baseDialog;
                })
               .executeMission(getActivity());
    }

}
