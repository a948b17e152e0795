/*
 * Shows a paged list of alarm records for a date range, optionally filtered by device type, and
 * lets the user mark a record as read. onViewCreated sets the default range to today, from
 * midnight to 86,399,000 ms later (23:59:59). It then wires load-more, the item dialog, the two
 * date pickers and pull-to-refresh, and fetches page 0. Refresh, a date change and a successful
 * read all reset page to 0 and hasmore to true and clear the adapter before calling getlist.
 * getlist appends each page and advances page. After a refresh or a read, the parent fragment,
 * cast to WarnFragment, is told to update through changenum.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.adapter.WarnInfoAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.WarnInfo;
import com.cyvovia.zzb.bean.ret.WarnInfoListRet;
import com.cyvovia.zzb.bean.ret.WarnInfoRet;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.CommonDialog;
import com.cyvovia.zzb.view.CustomDatePicker;
import com.cyvovia.zzb.view.DateFormatUtils;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.cyvovia.zzb.view.SpaceItemDecoration3;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WarnItemFragment extends Fragment {

    private TextView start_tv;
    private TextView end_tv;
    private CustomDatePicker mDatePicker;
    private LinearLayout start_lin;
    private LinearLayout end_lin;
    private String starttime;
    private String endtime;
    /**
     * Epoch-millisecond bounds of the query; getlist formats starttime and endtime from these on
     * every call, so they are the real source of the range.
     */
    private long startstamp;
    private long endstamp;
    /**
     * Which bound the picker is editing: 1 for start, 2 for end, set by the click listeners just
     * before the picker is shown and read by its result handler.
     */
    private int type;
    private RecyclerView recyclerView;
    private WarnInfoAdapter adapter;
    /**
     * Zero-based page index sent to the server; it goes up by one after each successful fetch and
     * is reset to 0 whenever the query changes.
     */
    private int page = 0;
    private int deviceTypeId;
    /**
     * Cleared when a page returns fewer than 20 rows; after that the load-more listener stops
     * fetching.
     */
    private boolean hasmore = true;
    private MyProgressDialog dialog;
    private RefreshLayout refreshLayout;
    private RelativeLayout relativeLayout;

    /**
     * Supplies an empty arguments bundle, so getArguments() in onViewCreated is non-null; with no
     * "args" int set, Bundle.getInt returns 0 and getlist queries every device type.
     */
    public static WarnItemFragment newInstance() {
        WarnItemFragment fragment = new WarnItemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warn_item, container, false);
        // Created once per view; the network callbacks dismiss it.
        dialog = MyProgressDialog.createDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        start_lin = view.findViewById(R.id.start_lin);
        end_lin = view.findViewById(R.id.end_lin);
        start_tv = view.findViewById(R.id.start_tv);
        end_tv = view.findViewById(R.id.end_tv);
        recyclerView = view.findViewById(R.id.warn_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        relativeLayout = view.findViewById(R.id.rel);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Values of 0 or less leave the deviceTypeId filter out of the request URL.
        deviceTypeId = bundle.getInt("args");
        Calendar c = Calendar.getInstance();
        // Rolls today back to 00:00:00; the end adds 86,400,000 − 1,000 ms, giving 23:59:59 on the
        // same day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        startstamp = c.getTimeInMillis();
        endstamp = c.getTimeInMillis() + 86399000;
        starttime = DateFormatUtils.long2Str(c.getTimeInMillis(), true);
        endtime = DateFormatUtils.long2Str(c.getTimeInMillis()+86399000, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new WarnInfoAdapter(R.layout.item_warn_info);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(10));
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more only fires once the list fills the screen, so a short first page does not
        // trigger a second request on its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // When no pages remain, completing and disabling load-more stops the footer from spinning,
        // and a toast tells the user.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (hasmore) {
                getlist(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                Toasty.normal(getActivity(),"暂无更多",Toast.LENGTH_LONG).show();
            }
        });
        // Tapping a record opens a dialog with its detail text; the positive button sends a read
        // request only when getReadAlarm() is not already 1.
        adapter.setOnItemClickListener((adapter1, view1, i) -> {
            WarnInfo info = (WarnInfo) adapter1.getItem(i);
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setMessage(info.getDetail())
                    .setSingle(false)
                    .setNegtive("取消")
                    .setPositive("已读")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            if (info.getReadAlarm() == 1) {
                               Toasty.normal(getActivity(),"该消息已读",Toast.LENGTH_LONG).show();
                            } else {
                                setread(info.getId());
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
        recyclerView.setAdapter(adapter);
        // The picker opens at the date currently shown in the label, and type tells the shared
        // result handler to update the start bound.
        start_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                mDatePicker.show(start_tv.getText().toString());
            }
        });
        end_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                mDatePicker.show(end_tv.getText().toString());
            }
        });
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Runs after 1.5 s; isAdded() guards against the fragment having been detached by
            // then. getlist(true) makes the callbacks call finishRefresh.
            new Handler().postDelayed(() -> {
                if (!isAdded()) return;
                ((WarnFragment) getParentFragment()).changenum(deviceTypeId);
                hasmore = true;
                page = 0;
                List<WarnInfo> list = new ArrayList<>();
                adapter.setList(list);
                getlist(true);
            }, 1500);
        });
        // mDatePicker is created here, so this must run before either date row can be tapped.
        initDatePicker();
        getlist(false);
    }

    /**
     * Requests 20 rows per page, newest id first; the same 20 is the short-page threshold in
     * onSuccess.
     */
    private void getlist(boolean refresh) {
        starttime = DateFormatUtils.long2Str(startstamp,true);
        endtime = DateFormatUtils.long2Str(endstamp,true);
        String url;
        if (deviceTypeId>0) {
            url="http://203.0.113.1:9070/api/devices/devicealarm/detail?size=20&projectId="+ Constant.projectId+"&startDate="+starttime+"&endDate="+endtime+"&deviceTypeId="+deviceTypeId+"&page="+page+"&sort=id,desc";
        } else {
            url="http://203.0.113.1:9070/api/devices/devicealarm/detail?size=20&projectId="+ Constant.projectId+"&startDate="+starttime+"&endDate="+endtime+"&page="+page+"&sort=id,desc";
        }

        OkHttpUtil.getInstance().Get(url, new OkHttpUtil.MyCallBack<WarnInfoListRet>() {
            @Override
            public void onSuccess(Response response, WarnInfoListRet ret) {
                dialog.dismiss();
                if (ret.getCode()==200) {
                    // A short page marks the end of the results: with 20 rows hasmore stays true,
                    // with 7 rows it becomes false and load-more is turned off.
                    if (ret.getData().getDatas().size()<20) {
                        hasmore = false;
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                    adapter.addData(ret.getData().getDatas());
                    // Only the first page decides between the list and the empty placeholder, so a
                    // later empty page leaves the list visible.
                    if (page==0) {
                        if (ret.getData().getDatas().size()<=0) {
                            recyclerView.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.GONE);
                        }
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // page advances only on code 200, so after an error the next load asks for the
                    // same page again.
                    page++;
                } else {
                    Toasty.normal(getActivity(),ret.getMsg()).show();
                }
                // refresh is true only on the pull-to-refresh path; the success, failure and error
                // callbacks all stop the indicator in that case.
                if (refresh) {
                    refreshLayout.finishRefresh();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (refresh) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(getActivity(),errorBean.getMsg()).show();
                if (refresh) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });

    }
    /**
     * Marks one alarm read on the server. On code 200 it reloads the list from page 0 so the item
     * shows its new state. changenum runs for any response that reaches onSuccess while the
     * fragment is attached.
     */
    final void setread(int id) {
        OkHttpUtil.getInstance().Get("http://203.0.113.1:9070/api/devices/devicealarm/read/"+id, new OkHttpUtil.MyCallBack<WarnInfoRet>() {
            @Override
            public void onSuccess(Response response, WarnInfoRet ret) {
                dialog.dismiss();
                // The toast, the list reload and the getParentFragment() cast below all need the
                // fragment to still be attached.
                if (!isAdded()) return;
                if (ret.getCode()==200) {
                    Toasty.normal(getActivity(),"已读完成",Toast.LENGTH_LONG).show();
                    hasmore = true;
                    page = 0;
                    List<WarnInfo> list = new ArrayList<>();
                    adapter.setList(list);
                    getlist(false);
                }
                ((WarnFragment)getParentFragment()).changenum(deviceTypeId);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                Toasty.normal(getActivity(),errorBean.getMsg()).show();
                dialog.dismiss();
            }

            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onInvalid(Response response) {

            }
        });
    }

    /**
     * The picker covers 2020-01-01 through now, and both labels start as today's date without a
     * time, matching the default range.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2020-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        start_tv.setText(DateFormatUtils.long2Str(endTimestamp, false));
        end_tv.setText(DateFormatUtils.long2Str(endTimestamp, false));
        mDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long timestamp) {
                if (type==1) {
                    // The new start must be earlier than the current end; picking a start at or
                    // after endstamp is rejected and nothing is reloaded.
                    if (timestamp>=endstamp) {
                        Toasty.normal(getActivity(),"开始时间不能大于结束时间").show();
                        return;
                    }
                    startstamp = timestamp;
                    starttime = DateFormatUtils.long2Str(timestamp, true);
                    start_tv.setText(DateFormatUtils.long2Str(timestamp, false));
                    hasmore = true;
                    page = 0;
                    List<WarnInfo> list = new ArrayList<>();
                    adapter.setList(list);
                    getlist(false);
                } else if (type==2) {
                    // The picked value is stretched to 23:59:59 by adding 86,399,000 ms before it
                    // is compared. For example, an end day equal to the start day still ends after
                    // startstamp and is accepted.
                    if (timestamp+86399000<=startstamp) {
                        Toasty.normal(getActivity(),"结束时间不能小于开始时间").show();
                        return;
                    }
                    endstamp = timestamp+86399000;
                    endtime = DateFormatUtils.long2Str(endstamp,true);
                    end_tv.setText(DateFormatUtils.long2Str(endstamp,false));
                    hasmore = true;
                    page = 0;
                    List<WarnInfo> list = new ArrayList<>();
                    adapter.setList(list);
                    getlist(false);
                }
            }
        }, beginTimestamp, endTimestamp);
        // Dates only, with no time columns, no wrap-around scrolling and no open animation.
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }
}
