/*
 * Tests how a device type is chosen before connecting. The routes covered are
 * AddEquipmentActivity's catalogue tabs, ProductSearchActivity's name search and scanning a code
 * through CaptureActivity, and each one ends in an intent to EqConnectFirstActivity with the
 * product type as "ptype" and the trial flag as "isfeel". Lists are read straight from the adapter
 * data through names. Taps on rows need the RecyclerView measured and laid out first, so that view
 * holders exist. Scans come back as activity results that carry the decoded code.
 */
package com.cyvovia.zzb.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.ServerTestBase;
import com.cyvovia.zzb.activity.addequipment.AddEquipmentActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectFirstActivity;
import com.cyvovia.zzb.activity.addequipment.EqConnectSecondActivity;
import com.cyvovia.zzb.activity.addequipment.ProductSearchActivity;
import com.cyvovia.zzb.bean.Product;
import com.cyvovia.zzb.utils.Constant;
import com.cyvovia.zzb.zxing.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Picking a device type from the catalogue, searching it, and scanning a device's code. */
public class AddEquipmentTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithCamera() {
        // Camera and storage are granted up front so the app's permission checks before scanning
        // pass.
        signIn("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the product names in adapter order. The list is empty until the server's answer
     * arrives, and the tests use that as their loading signal.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Activity activity, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView recycler = activity.findViewById(list);
        for (Product product : ((BaseQuickAdapter<Product, ?>) recycler.getAdapter()).getData()) {
            names.add(product.getpName());
        }
        return names;
    }

    @Test
    public void catalogueTabsSortProductsAndAProductOpensTheConnection() {
        AddEquipmentActivity activity = Robolectric.buildActivity(AddEquipmentActivity.class).setup().get();
        // The first tab is shown on opening, so its list is filled once the catalogue answer comes
        // back.
        waitUntil(() -> !names(activity, R.id.add_recycle).isEmpty());
        // Green: pType 1 but the multi-way controller (id 30); safety: the rest but the crane (id 12); trial: pIsFeel 1.
        assertTrue(names(activity, R.id.add_recycle).containsAll(List.of("环境监测", "智慧用电")));
        assertFalse(names(activity, R.id.add_recycle).contains("多路控制器"));
        // Each list is read right after a tab tap with no wait, so switching tabs updates the
        // adapter at once.
        activity.findViewById(R.id.lin2).performClick();
        assertTrue(names(activity, R.id.add_recycle).containsAll(List.of("升降机安全监控", "智慧围栏", "人脸识别")));
        assertFalse(names(activity, R.id.add_recycle).contains("塔吊安全监控"));
        activity.findViewById(R.id.lin3).performClick();
        List<String> trial = names(activity, R.id.add_recycle);
        assertTrue(trial.containsAll(List.of("环境监测", "智慧围栏")));
        assertFalse(trial.contains("智慧用电"));

        RecyclerView recycler = activity.findViewById(R.id.add_recycle);
        // measure(0, 0) is an unspecified spec. Laying out into a 1080 by 1920 box creates holders
        // for the visible rows, and without that findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(trial.indexOf("智慧围栏")).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EqConnectFirstActivity.class.getName(), next.getComponent().getClassName());
        // The tapped product has type 24, and isfeel is 1 because the product came from the trial
        // tab.
        assertEquals(24, next.getIntExtra("ptype", 0));
        assertEquals(1, next.getIntExtra("isfeel", 0));
    }

    @Test
    public void searchListsTheProductsWhoseNameHoldsTheKeyAndAFoundOneOpensTheConnection() {
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.edit_name);
        edit.setText("监控");
        // Sends the keyboard's search action, which is what starts the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !names(activity, R.id.prolist).isEmpty());
        List<String> found = names(activity, R.id.prolist);
        assertTrue(found.containsAll(List.of("塔吊安全监控", "升降机安全监控", "卸料平台监控")));
        assertTrue(found.stream().allMatch(name -> name.contains("监控")));
        edit.setText("水泥搅拌");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A key that matches nothing empties the list. Waiting for the list to be empty works only
        // because the previous search left it full.
        waitUntil(() -> names(activity, R.id.prolist).isEmpty());

        // a found product opens the connection for it, for a user with the add-device right only
        edit.setText("围栏");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> names(activity, R.id.prolist).contains("智慧围栏"));
        int fence = names(activity, R.id.prolist).indexOf("智慧围栏");
        RecyclerView recycler = activity.findViewById(R.id.prolist);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(fence).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EqConnectFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(24, next.getIntExtra("ptype", 0));
        // A default of 1 proves the extra is really set to 0 when the product is reached by
        // search, rather than left out.
        assertEquals(0, next.getIntExtra("isfeel", 1));
        // With this grade and deviceRegister pair the tap is refused: a toast is shown and no
        // activity starts.
        Constant.grade = "2";
        Constant.deviceRegister = "r";
        recycler.findViewHolderForAdapterPosition(fence).itemView.performClick();
        assertEquals("此账号没有添加设备权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Takes the pending for-result start and checks, through the application's queue, that it
     * targets CaptureActivity. It then returns RESULT_OK with the code under DECODED_CONTENT_KEY.
     * Reading the application's queue also removes the scanner's intent, so a later wait for the
     * next started activity finds the app's own next screen.
     */
    private static void scan(Activity activity, String code) {
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.DECODED_CONTENT_KEY, code));
    }

    @Test
    public void scannedDeviceCodeOpensTheConnectionForItsType() {
        AddEquipmentActivity activity = Robolectric.buildActivity(AddEquipmentActivity.class).setup().get();
        activity.findViewById(R.id.ercode).performClick();
        // The server's lookup of this code gives type 24, so the connection opens for that type
        // with isfeel 0.
        scan(activity, "02412001");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(EqConnectFirstActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(24, next[0].getIntExtra("ptype", 0));
        assertEquals(0, next[0].getIntExtra("isfeel", 1));
    }

    /**
     * Reads the message view of the app's own dialog layout instead of a framework dialog's text.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void scanInTheConnectionTakesOnlyAKnownDeviceOfTheSameType() {
        // The second step is opened for type 17, and three scans show its three outcomes.
        Intent intent = new Intent(app, EqConnectSecondActivity.class).putExtra("ptype", 17).putExtra("isfeel", 0);
        EqConnectSecondActivity activity = Robolectric.buildActivity(EqConnectSecondActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.eq_code);

        activity.findViewById(R.id.go_cap).performClick();
        // A known code of another type gives the mismatch dialog. Its negative button closes the
        // dialog before the next scan.
        scan(activity, "02412001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("扫描设备类型与添加设备类型不一致，请重扫描或手动输入", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negtive).performClick();

        activity.findViewById(R.id.go_cap).performClick();
        scan(activity, "99999999");
        // The closed dialog is still the latest one until the next appears, so the wait is on the
        // message text. startsWith is used because the message goes on past this prefix.
        waitUntil(() -> dialogMessage().startsWith("此二维码不适用于添加设备"));

        activity.findViewById(R.id.go_cap).performClick();
        scan(activity, "01712001");
        // A code of the same type is accepted and fills the device-number field.
        waitUntil(() -> code.getText().toString().equals("01712001"));
    }
}
