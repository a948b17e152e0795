/*
 * Shows the project's devices of one product type as a two-column grid, or an "add equipment"
 * panel when the list is empty. The `"args"` argument fixes `type`, and `getequipment` turns
 * `type` into the request body. The request runs on every `onResume`, and again one second after
 * `doupdate`. Tapping a card sets `Constant.istiyan` and then opens a detail screen chosen by the
 * card's product id. The shared `dialog` is shown by `doupdate` and dismissed by the request
 * callbacks.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.addequipment.AddEquipmentActivity;
import com.cyvovia.zzb.activity.equipment.ActorActivity;
import com.cyvovia.zzb.activity.equipment.DidengActivity;
import com.cyvovia.zzb.activity.equipment.ElevatorActivity;
import com.cyvovia.zzb.activity.equipment.EnvironmentActivity;
import com.cyvovia.zzb.activity.equipment.MembersActivity;
import com.cyvovia.zzb.activity.equipment.MoreActorActivity;
import com.cyvovia.zzb.activity.equipment.NewPresssensorActivity;
import com.cyvovia.zzb.activity.equipment.RainMonitorActivity;
import com.cyvovia.zzb.activity.equipment.SeeListActivity;
import com.cyvovia.zzb.activity.equipment.TowerCraneSafeActivity;
import com.cyvovia.zzb.activity.equipment.WisdomNewWlActivity;
import com.cyvovia.zzb.activity.equipment.WisdomPowerActivity;
import com.cyvovia.zzb.activity.equipment.WisdomWlActivity;
import com.cyvovia.zzb.activity.equipment.XieliaoWarnActivity;
import com.cyvovia.zzb.activity.face.FaceEqDetailActivity;
import com.cyvovia.zzb.adapter.HomeNewEquAdapter;
import com.cyvovia.zzb.bean.ErrorBean;
import com.cyvovia.zzb.bean.NewDevice;
import com.cyvovia.zzb.bean.Product;
import com.cyvovia.zzb.bean.ret.NewDeviceRet;
import com.cyvovia.zzb.utils.ActivitySkipUtil;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.utils.OkHttpUtil;
import com.cyvovia.zzb.view.MyProgressDialog;
import com.cyvovia.zzb.view.SpaceItemDecoration;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public class EquimentListFragment extends Fragment {
    /**
     * Read from the "args" argument at the end of `onViewCreated`, before `onResume` first uses
     * it. The value 3 selects experience devices, and any other value is sent as `productType`.
     */
    private int type;
    private HomeNewEquAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout add_rel;
    private MyProgressDialog dialog;

    private final Gson gson = new Gson();
    private List<Product> proList = new ArrayList<>();
    /**
     * The adapter's starting list, which stays empty until the first successful response passes a
     * new list to `setList`.
     */
    private List<NewDevice> templist = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equiment_list, container, false);
        recyclerView = view.findViewById(R.id.eq_reView);
        add_rel = view.findViewById(R.id.add_rel);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = MyProgressDialog.createDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        // Lays the device cards out two per row, with 13 as the spacing value passed to
        // `SpaceItemDecoration`.
        GridLayoutManager layoutManagers = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManagers);
        recyclerView.addItemDecoration(new SpaceItemDecoration(13));
        adapter = new HomeNewEquAdapter(R.layout.equipment_item, templist);
        recyclerView.setAdapter(adapter);
        // This panel is shown only when the server returns no devices, and it opens the
        // add-equipment screen.
        add_rel.setOnClickListener(view1 -> ActivitySkipUtil.skipAnotherActivity(getActivity(), AddEquipmentActivity.class,false));
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // The adapter is built on `NewDevice` items, so this cast matches what `setList`
            // stores.
            NewDevice product = (NewDevice) adapter.getItem(position);
            // The experience tab (args 3) opens its screens on the experience devices.
            Constant.istiyan = type == 3 ? 1 : 0;
            // Product ids 10, 11, 13, 14 and 15 share `ActorActivity` and are told apart by the id
            // passed along. Every other id listed gets its own screen, and any id not listed shows
            // the "功能开发中" toast.
            switch (product.getProductId()) {
                case 10:
                case 11:
                case 13:
                case 14:
                case 15:
                    goActor(product.getProductId());
                    break;
                case 12:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), TowerCraneSafeActivity.class,false);
                    break;

                case 16:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), DidengActivity.class,false);
                    break;
                case 17:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), EnvironmentActivity.class,false);
                    break;
                case 18:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), WisdomPowerActivity.class,false);
                    break;
                case 20:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), MembersActivity.class,false);
                    break;
                // 升降机
                case 21:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), ElevatorActivity.class,false);
                    break;
                case 22:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), XieliaoWarnActivity.class,false);
                    break;
                case 23:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), NewPresssensorActivity.class,false);
                    break;
                case 24:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), WisdomWlActivity.class,false);
                    break;
                case 25:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), RainMonitorActivity.class,false);

                    break;
                case 26:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), SeeListActivity.class,false);

                    break;
                case 29:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), FaceEqDetailActivity.class,false);

                    break;
                case 30:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), MoreActorActivity.class,false);
                    break;
                case 33:
                    ActivitySkipUtil.skipAnotherActivity(getActivity(), WisdomNewWlActivity.class,false);
                    break;
                default:
                    Toasty.normal(getActivity(), "功能开发中").show();
                    break;
            }
        });
        // Requires the fragment to have been created with arguments. With none, `getArguments()`
        // returns null and this line throws.
        type = getArguments().getInt("args");

    }

    /**
     * The parameter carries the product id and hides the `type` field. It reaches `ActorActivity`
     * under the map key "type".
     */
    private void goActor(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        ActivitySkipUtil.skipAnotherActivity(getActivity(), ActorActivity.class,map,false);
    }

    /**
     * Shows the progress dialog at once and then reloads after 1000 ms. The timer result is
     * observed on the main thread, so `getequipment` and its UI work start there. The dialog is
     * closed by the request callbacks.
     */
    public void doupdate() {
        dialog.show();
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getequipment();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground, so devices added on
        // `AddEquipmentActivity` appear on return.
        getequipment();
    }

    private void getequipment() {
        // For example, `type` 2 sends isExperience 0 and productType 2, while `type` 3 sends
        // isExperience 1 and productType 0.
        JSONObject jsonObject = new JSONObject();
        // type 3 lists the experience devices of all product types
        if (type == 3) {
            jsonObject.put("isExperience", 1);
            jsonObject.put("productType", 0);
        } else {
            jsonObject.put("isExperience", 0);
            jsonObject.put("productType", type);
        }
        jsonObject.put("projectId", Constant.projectId);
        jsonObject.put("comId", Constant.comId);

        OkHttpUtil.getInstance().PostWithJson("http://api.example:8872/manage/device/deviceList", jsonObject.toString(), new OkHttpUtil.MyCallBack<NewDeviceRet>() {
            @Override
            public void onLoadingBefore(Request request) {

            }

            @Override
            public void onSuccess(Response response, NewDeviceRet newDeviceRet) {
                // The success, failure and error callbacks all dismiss the dialog; `onInvalid`
                // leaves it as it is.
                dialog.dismiss();
                if (newDeviceRet.isSuccess()) {
                    // A non-empty list replaces the adapter's items and shows the grid. An empty
                    // list hides the grid and shows the add panel, while the old items stay in the
                    // adapter out of sight. If `isSuccess()` is false, neither the list nor the
                    // visibility changes.
                    if (newDeviceRet.getData().size() > 0) {
                        adapter.setList(newDeviceRet.getData());
                        recyclerView.setVisibility(View.VISIBLE);
                        add_rel.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        add_rel.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, ErrorBean errorBean) {
                dialog.dismiss();
            }

            @Override
            public void onInvalid(Response response) {
                // A response can arrive after the fragment has left its activity; without this
                // check the toast and logout would get a null context.
                if (getActivity() == null) return;
                Toasty.normal(getActivity(), "登录失效，请重新登录").show();
                // An invalid session ends with a toast and `ActivitySkipUtil.logout`, and the list
                // is not updated.
                ActivitySkipUtil.logout(getActivity());
            }
        });
    }
}
