/*
 * Runs the home screen: a top bar with a project name and two shortcut icons, plus a three-tab
 * pager whose pages are EquimentListFragment instances. On view creation it builds one
 * ProjectAdapter over the shared projects list, puts that adapter in a bottom popup, then posts
 * the user id to fetch the user's projects. The load callback and the popup's item click both
 * write the selection into Constant, LocalPreference and the name label. For grade "2" they also
 * rebuild six permission strings in Constant. A click then tells every pager page to refresh, so
 * the pages read the new Constant.projectId.
 */
package com.cyvovia.zzb.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.InventedActivity;
import com.cyvovia.zzb.activity.addequipment.AddEquipmentActivity;
import com.cyvovia.zzb.adapter.ProjectAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Project;
import com.cyvovia.zzb.bean.ret.ProjectListRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.LocalPreference;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.utils.SharedPreferencesUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends Fragment {


    private ImageView xunitv;
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicatorView;
    private ViewPager pager;
    private ProjectAdapter padapter;
    private PopupWindow popupWindow;

    private LinearLayout mainlin;
    /**
     * Shared by the adapter and the click handler, which indexes it by adapter position; the load
     * callback replaces it with the fetched list and passes the new list to the adapter.
     */
    private List<Project> projects=new ArrayList<>();
    private TextView name;
    private int projectid;
    private ImageView add_eq;
    private View popupView;
    /**
     * The array length fixes the tab count at three, and each index labels one tab.
     */
    private static final String[] TITLE = new String[]{"绿色施工","安全监控","智慧体验"};
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", "home");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v= inflater.inflate(R.layout.fragment_home, container, false);
        name=v.findViewById(R.id.name);
        xunitv=v.findViewById(R.id.xumitv);
        pager=v.findViewById(R.id.pager);
        mainlin=v.findViewById(R.id.main_lin);
        mainlin.setBackgroundResource(R.drawable.eq_back);

        indicatorView =  v.findViewById(R.id.indicator);
        add_eq=v.findViewById(R.id.add_eq);
        xunitv.setOnClickListener(v1 -> {
            ActivitySkipUtil.skipAnotherActivity(getActivity(), InventedActivity.class,false);
        });
        add_eq.setOnClickListener(c->{
            ActivitySkipUtil.skipAnotherActivity(getActivity(), AddEquipmentActivity.class,false);
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initPopupWindow binds it to the popup's RecyclerView and
        // before the load callback calls setList on it.
        padapter=new ProjectAdapter(R.layout.item_eq_position,projects);
        padapter.setOnItemClickListener((adapter, view1, position) -> {
            // The popup closes first, so it also closes when the user taps the project that is
            // already current.
            popupWindow.dismiss();
            // Ids are compared as strings, so id 12 is checked against "12"; picking the current
            // project returns early and leaves projectChaged unset.
            if(Constant.projectId.equals(""+projects.get(position).getId())){
                return;
            }
            //更改数据
            Constant.projectChaged=true;
            // Every flag is cleared before the chosen one is set, so at most one project is marked
            // as selected.
            for(int i=0;i<projects.size();i++){
                if(projects.get(i).getState()){
                    projects.get(i).setState(false);
                }
            }

            LocalPreference.setCurrentProject(projects.get(position));
            //更改状态
            projects.get(position).setState(true);
            projectid=projects.get(position).getId();

            //更改列表数据
            padapter.setList(projects);
            name.setText(projects.get(position).getProjectName());
            //更改 id
            SharedPreferencesUtil.saveData(getActivity(),"projectId",""+projects.get(position).getId());
            Constant.projectId=""+projects.get(position).getId();
            // Only grade "2" derives permissions. All six fields are blanked, then filled from the
            // project's funs by keyCode, so a missing key stays "". An unknown keyCode is ignored,
            // and if a key repeats the last one wins. The load callback repeats this block.
            if(Constant.grade.equals("2")){
                Constant.wisdomGreen=Constant.deviceRegister=Constant.safeRectify=Constant.shot=Constant.safePatrol=Constant.userCreate="";
                for(int i=0;i<projects.get(position).getFuns().size();i++){
                    if(projects.get(position).getFuns().get(i).getKeyCode().equals("wisdom-green")){
                        Constant.wisdomGreen=projects.get(position).getFuns().get(i).getOptionKey();
                    }else if(projects.get(position).getFuns().get(i).getKeyCode().equals("device-bind")){
                        Constant.deviceRegister=projects.get(position).getFuns().get(i).getOptionKey();
                    }else if(projects.get(position).getFuns().get(i).getKeyCode().equals("safe-rectify")){
                        Constant.safeRectify=projects.get(position).getFuns().get(i).getOptionKey();
                    }else if(projects.get(position).getFuns().get(i).getKeyCode().equals("shot")){
                        Constant.shot=projects.get(position).getFuns().get(i).getOptionKey();
                    }else if(projects.get(position).getFuns().get(i).getKeyCode().equals("safe-patrol")){
                        Constant.safePatrol=projects.get(position).getFuns().get(i).getOptionKey();
                    }else if(projects.get(position).getFuns().get(i).getKeyCode().equals("user-w-create")){
                        Constant.userCreate=projects.get(position).getFuns().get(i).getOptionKey();
                    }
                }
            }


            // The casts assume that only the pager's pages live in the child fragment manager;
            // each page is told to reload for the new project.
            List<Fragment> flist=getChildFragmentManager().getFragments();
            for(int h=0;h<flist.size();h++){
                ((EquimentListFragment)flist.get(h)).doupdate();
            }
        });
        name.setOnClickListener(v->{
            showpopupwindow();
        });
        // The popup is built before the load starts, so setList in the callback updates a list
        // that is already in the popup.
        initPopupWindow();
        getprojectList();
        initIndicator();

    }



    private void initPopupWindow() {
        // The popup view is inflated once with no parent and kept in a field, so every showing
        // reuses the same list and adapter.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.eq_project_popup, null);
        RecyclerView list = popupView.findViewById(R.id.position_recycle);
        TextView d_cancel = popupView.findViewById(R.id.do_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setAdapter(padapter);
        d_cancel.setOnClickListener(v->{
            popupWindow.dismiss();

        });
    }

    private void showpopupwindow() {
        //背景变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        // The window is created on first use and then reused, so its style, background and dismiss
        // listener are set only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置弹出动画
            popupWindow.setAnimationStyle(R.style.PopupAnimation2);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            // With a transparent background drawable and outside touch enabled, a tap outside the
            // popup dismisses it, and that runs the restore listener.
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(colorDrawable);
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
            popupWindow.update();
            //关闭后窗口还原
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams restored = getActivity().getWindow().getAttributes();
                restored.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(restored);
            });
        }
        //弹出View
        popupWindow.showAtLocation(mainlin, Gravity.BOTTOM, 0, 0);
    }

    private void initIndicator() {
        pager.setVisibility(View.VISIBLE);
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(0xFFFFFFFF, 0xFFFFFFFF).setSize(16, 16));
        ColorBar scrollBar = new ColorBar(getContext(), 0xFF02B346, 0, ScrollBar.Gravity.CENTENT_BACKGROUND);
        indicatorView.setScrollBar(scrollBar);
        // With three pages, a limit of two keeps every page alive once created, so the refresh
        // loop after a project change reaches all three.
        pager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
    }

    /**
     * Posts Constant.uid as "id". A successful, non-empty result replaces the projects field,
     * caches the full list and marks the project whose id matches Constant.projectId.
     */
    private void getprojectList() {
        JSONObject obj = new JSONObject();
        obj.put("id", Constant.uid);
        OkHttpUtil.getInstance().PostWithJson("http://203.0.113.10:8871/account/project/userProject", obj.toString(), new OkHttpUtil.MyCallBack<ProjectListRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response,ProjectListRet result) {
                // A successful but empty response falls through both branches: no toast, and the
                // adapter keeps its old data.
                if(result.getSuccess()&&result.getData().size()>0){
                    projects=result.getData();

                    LocalPreference.setAllProjectList(projects);

                    // The break stops at the first matching id. If none matches, no project is
                    // marked, the name label keeps its layout text and the permission fields stay
                    // unchanged.
                    for(int i=0;i<projects.size();i++){
                        if(Constant.projectId.equals(""+projects.get(i).getId())){
                            LocalPreference.setCurrentProject(projects.get(i));
                            projects.get(i).setState(true);
                            name.setText(projects.get(i).getProjectName());
                            if(Constant.grade.equals("2")){
                                Constant.wisdomGreen=Constant.deviceRegister=Constant.safeRectify=Constant.shot=Constant.safePatrol=Constant.userCreate="";
                                for(int h=0;h<projects.get(i).getFuns().size();h++){
                                    if(projects.get(i).getFuns().get(h).getKeyCode().equals("wisdom-green")){
                                        Constant.wisdomGreen=projects.get(i).getFuns().get(h).getOptionKey();
                                    }else if(projects.get(i).getFuns().get(h).getKeyCode().equals("device-bind")){
                                        Constant.deviceRegister=projects.get(i).getFuns().get(h).getOptionKey();
                                    }else if(projects.get(i).getFuns().get(h).getKeyCode().equals("safe-rectify")){
                                        Constant.safeRectify=projects.get(i).getFuns().get(h).getOptionKey();
                                    }else if(projects.get(i).getFuns().get(h).getKeyCode().equals("shot")){
                                        Constant.shot=projects.get(i).getFuns().get(h).getOptionKey();
                                    }else if(projects.get(i).getFuns().get(h).getKeyCode().equals("safe-patrol")){
                                        Constant.safePatrol=projects.get(i).getFuns().get(h).getOptionKey();
                                    }else if(projects.get(i).getFuns().get(h).getKeyCode().equals("user-w-create")){
                                        Constant.userCreate=projects.get(i).getFuns().get(h).getOptionKey();
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // After this call the field and the adapter use the fetched list, which keeps
                    // click positions aligned with the projects field.
                    padapter.setList(projects);
                }else if(!result.getSuccess()&&getActivity()!=null){
                    Toasty.normal(getActivity(),result.getMsg()).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                if(getActivity()!=null) Toasty.normal(getActivity(),errorBean.getMsg()).show();
            }

            @Override
            public void onInvalid(Response r) {

            }

            @Override
            public void onFailure(Request r,Exception e ) {
                if(getActivity()!=null) Toasty.normal(getActivity(),"网络发生异常，请稍后尝试~").show();
            }
        });
    }

    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The tab view is inflated only when the indicator has none to reuse; the layout's
            // root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(TITLE[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("args", position + 1);//序号+1刚好为类型；
            EquimentListFragment fragment = new EquimentListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
