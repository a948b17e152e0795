package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.Product;
import com.cyvovia.zzb.bean.WarnNum;
import com.cyvovia.zzb.bean.WarnType;
import com.cyvovia.zzb.bean.ret.CommonRet;
import com.cyvovia.zzb.bean.ret.ProductRet;
import com.cyvovia.zzb.bean.ret.WarnNumRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WarnFragment extends Fragment {

    private IndicatorViewPager indicatorViewPager;
    private ViewPager pager;
    private ScrollIndicatorView indicatorView;
    private MyAdapter adapter;
    private List<WarnType> warnTypes = new ArrayList<>();
    private List<Product> proList = new ArrayList<>();
    private LinearLayout mainlin;
    private MyProgressDialog dialog;
    private long startstamp;
    private long endstamp;
    private String starttime;
    private String endtime;
    private List<WarnNum> warnNumList = new ArrayList<>();
    private TextView allread;
    RefreshLayout refreshLayout;

    public static WarnFragment newInstance() {
        WarnFragment fragment = new WarnFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warn, container, false);
        mainlin = view.findViewById(R.id.main_lin);
        adapter = new WarnFragment.MyAdapter(getChildFragmentManager());
        pager = view.findViewById(R.id.pager);
        indicatorView = view.findViewById(R.id.indicator);
        allread = view.findViewById(R.id.all_read);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff202d26, 0xff9ea7a2)
                .setSize(14, 14));
        ColorBar colorBar = new ColorBar(getContext(), 0xff02b346, 8);
        colorBar.setWidth(100);
        indicatorView.setScrollBar(colorBar);

        pager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);
        allread.setOnClickListener(view1 -> setallread());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);//时
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.SECOND, 0);//秒
        startstamp = calendar.getTimeInMillis();
        endstamp = calendar.getTimeInMillis() + (3600 * 24 - 1) * 1000;
        starttime = DateFormatUtils.long2Str(calendar.getTimeInMillis(),true);
        endtime = DateFormatUtils.long2Str(calendar.getTimeInMillis()+(3600 * 24 - 1) * 1000,true);
        getproduct();

    }

    private void getproduct() {
        pager.removeAllViews();
        JSONObject params = new JSONObject();
        params.put("page", 1);
        params.put("limit", 100);
        params.put("isWarn", 1);
        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/product/search", params.toString(), new OkHttpUtil.MyCallBack<ProductRet>() {
            @Override
            public void onInvalid(Response response) {
                if (getActivity() == null) return;
                Toasty.normal(getActivity(), "登录失效，请重新登录").show();
                ActivitySkipUtil.logout(getActivity());
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, ProductRet ret) {
                if (ret.isSuccess()) {
                    proList = ret.getData().getResult();
                    getdevicealarm();
                }

            }

            @Override
            public void onError(Response response, ErrorBean bean) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                Toasty.normal(getActivity(), "网络发生异常，请稍后尝试~", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void changenum(int deviceTypeId) {
        refreshwarnnums();
    }

    private void refreshwarnnums() {
        String url = " http://203.0.113.10:9070/api/devices/devicealarm/count?projectId=" + Constant.projectId + "&startDate=" + starttime + "&endDate=" + endtime;
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<WarnNumRet>() {
            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, WarnNumRet ret) {
                if (ret.getCode() == 200) {
                    if (ret.getData().getDatas().size() > 0) {
                        List<WarnNum> ws = ret.getData().getDatas();
                        int total = 0;
                        for (int i = 0; i < warnTypes.size(); i++) {
                            for (int j = 0; j < ws.size(); j++) {
                                if (i == 0) {
                                    total += ws.get(j).getUnreadNum();
                                }
                                if (warnTypes.get(i).getWarnType() == ws.get(j).getDeviceTypeId()) {
                                    warnTypes.get(i).setWarnNums(ws.get(j).getUnreadNum());
                                }
                            }
                        }
                        warnTypes.get(0).setWarnNums(total);
                    } else {
                        for (int i = 0; i < warnTypes.size(); i++) {
                            warnTypes.get(i).setWarnNums(0);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    Toasty.normal(getActivity(), ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(getActivity(), bean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    private void setallread() {
        OkHttpUtil.getInstance().Get("http://203.0.113.10:9070/api/devices/devicealarm/readall?projectId=" + Constant.projectId, new OkHttpUtil.MyCallBack<CommonRet>() {
            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, CommonRet ret) {
                if (ret.getCode() == 200) {
                    Toasty.normal(getActivity(), "全部已读").show();
                    for (int i = 0; i < warnTypes.size(); i++) {
                        warnTypes.get(i).setWarnNums(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(getActivity(), bean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    public void reload() {
        getdevicealarm();
    }

    private void getdevicealarm() {
        String url = " http://203.0.113.10:9070/api/devices/devicealarm/count?projectId=" + Constant.projectId + "&startDate=" + starttime + "&endDate=" + endtime;
        warnTypes.clear();
        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<WarnNumRet>() {
            @Override
            public void onInvalid(Response response) {

            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, WarnNumRet ret) {
                if (ret.getCode() == 200) {
                    if (ret.getData().getDatas().size() > 0) {
                        warnNumList = ret.getData().getDatas();
                        WarnType warnType = null;
                        int num = 0;
                        int total = 0;
                        // total unread count over all device types
                        for (int j = 0; j < warnNumList.size(); j++) {
                            total += warnNumList.get(j).getUnreadNum();
                        }
                        for (int i = 0; i < proList.size(); i++) {
                            for (int j = 0; j < warnNumList.size(); j++) {
                                if (warnNumList.get(j).getDeviceTypeId() == proList.get(i).getId()) {
                                    num = warnNumList.get(j).getUnreadNum();
                                    break;
                                } else {
                                    num = 0;
                                }
                            }
                            if (i == 0) {
                                warnType = new WarnType();
                                warnType.setWarnName("全部");
                                warnType.setWarnType(0);
                                warnType.setWarnNums(total);
                                warnTypes.add(warnType);
                            }
                            warnType = new WarnType();
                            warnType.setWarnName(proList.get(i).getpName());
                            warnType.setWarnType(proList.get(i).getId());
                            warnType.setWarnNums(num);
                            warnTypes.add(warnType);
                        }

                        indicatorViewPager.setAdapter(adapter);
                    } else {
                        WarnType warnType = null;
                        warnType = new WarnType();
                        warnType.setWarnName("全部");
                        warnType.setWarnType(0);
                        warnType.setWarnNums(0);
                        warnTypes.add(warnType);
                        for (int i = 0; i < proList.size(); i++) {
                            warnType = new WarnType();
                            warnType.setWarnName(proList.get(i).getpName());
                            warnType.setWarnType(proList.get(i).getId());
                            warnType.setWarnNums(0);
                            warnTypes.add(warnType);
                        }
                        indicatorViewPager.setAdapter(adapter);
                    }
                } else {
                    Toasty.normal(getActivity(), ret.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response response, ErrorBean bean) {
                Toasty.normal(getActivity(), bean.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }


    @Override
    public void onResume() {
        Log.d("1111111111111111111", "23");
        super.onResume();
    }


    class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return warnTypes.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(warnTypes.get(position).getWarnName() + "(" + warnTypes.get(position).getWarnNums() + ")");
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            WarnItemFragment fragment = new WarnItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("args", warnTypes.get(position).getWarnType());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
