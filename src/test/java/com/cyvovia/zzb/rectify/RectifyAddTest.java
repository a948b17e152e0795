/*
 * Tests the rectify order form: filling it through its picker screens, attaching a photo and a
 * document, sending it, and its checks before sending. pick and chooseRow run each real picker
 * from the intent the form started and tap the row whose name matches. deliver then hands that
 * screen's result code and intent back to the form, while chosen skips the picker and hands over a
 * prepared result instead. Sent orders are found on the server by name, and their stored ids and
 * files are checked.
 */
package com.cyvovia.zzb.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.rectify.AttributeKindActivity;
import com.cyvovia.zzb.activity.rectify.DictDataActivity;
import com.cyvovia.zzb.activity.rectify.EmployeeChooseActivity;
import com.cyvovia.zzb.activity.rectify.RectifyAddActivity;
import com.cyvovia.zzb.adapter.ImagesPickerAdapter_ForRectify;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Collections;

public class RectifyAddTest extends RectifyTestBase {

    /**
     * Reads a screen's list adapter, which is null until that list has one.
     */
    private static BaseQuickAdapter<?, ?> rows(Activity activity, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
    }

    /** Taps a row of the picker the form opened, and hands its result back to the form. */
    private static void pick(RectifyAddActivity form, int clicked, Class<? extends FragmentActivity> picker, int list, String row) {
        waitUntil(() -> true);
        form.findViewById(clicked).performClick();
        Intent request = nextStarted();
        // The picker screen is built from the request intent the form started, as a real start
        // would give it.
        FragmentActivity screen = Robolectric.buildActivity(picker, request).setup().get();
        chooseRow(screen, list, row);
        deliver(form, request, screen);
    }

    private static void chooseRow(Activity screen, int list, String row) {
        // Waits for at least two rows, then lays the list out at full screen size so the row
        // holders exist for reading and tapping.
        waitUntil(() -> rows(screen, list) != null && rows(screen, list).getItemCount() > 1);
        BaseQuickAdapter<?, ?> adapter = rows(screen, list);
        RecyclerView rv = screen.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < adapter.getData().size(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            // Rows are matched on the text of their name view, and only the first match is tapped.
            if (row.contentEquals(name.getText())) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // A name absent from the list fails the test rather than leaving the field unfilled.
        throw new AssertionError("no row " + row);
    }

    /**
     * Checks the picker finished, then passes on its own result code and intent so the form gets
     * exactly what the picker set.
     */
    private static void deliver(Activity form, Intent request, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void orderIsFilledThroughThePickersWithPhotoAndFileAndSent() throws Exception {
        signInAtProject("1");
        RectifyAddActivity form = Robolectric.buildActivity(RectifyAddActivity.class).setup().get();
        assertEquals("滨江花园一期", ((TextView) form.findViewById(R.id.projectName)).getText().toString());
        assertEquals("选择施工人员", ((TextView) form.findViewById(R.id.rectifyConUser)).getHint().toString());
        assertEquals("选择整改责任人", ((TextView) form.findViewById(R.id.rectifyDutyUsers)).getHint().toString());
        ((EditText) form.findViewById(R.id.rectifyNameET)).setText("五号楼外架");
        // Attribute and kind come from one picker screen, and sort and question type from another,
        // each on its dictRV list.
        pick(form, R.id.rectifyAttribute, AttributeKindActivity.class, R.id.dictRV, "专项检查");
        pick(form, R.id.rectifyKind, AttributeKindActivity.class, R.id.dictRV, "文明施工");
        pick(form, R.id.rectifySortPro, DictDataActivity.class, R.id.dictRV, "装饰装修");
        pick(form, R.id.rectifyQueType, DictDataActivity.class, R.id.dictRV, "未戴安全帽");
        assertEquals("未戴安全帽", ((TextView) form.findViewById(R.id.rectifyQueType)).getText().toString());
        // Checker and builder are both picked from the employee chooser's list.
        pick(form, R.id.rectifyCheckUser, EmployeeChooseActivity.class, R.id.employeeRV, "李检查");
        pick(form, R.id.rectifyConUser, EmployeeChooseActivity.class, R.id.employeeRV, "王施工");

        waitUntil(() -> true);
        // Duty users allow several people: a team is chosen in one list, then people in the other,
        // and the handle button returns them.
        form.findViewById(R.id.rectifyDutyUsers).performClick();
        Intent request = nextStarted();
        EmployeeChooseActivity people = Robolectric.buildActivity(EmployeeChooseActivity.class, request).setup().get();
        // Confirming with nobody chosen shows the at-least-one toast.
        people.findViewById(R.id.handle_btn).performClick();
        waitUntil(() -> "至少选择一位".equals(toast()));
        chooseRow(people, R.id.jobsRV, "钢筋班组");
        chooseRow(people, R.id.jobidRV, "赵钢筋");
        chooseRow(people, R.id.jobidRV, "钱钢筋");
        people.findViewById(R.id.handle_btn).performClick();
        deliver(form, request, people);
        // The form shows the chosen names joined by a comma and sends their ids joined the same
        // way.
        assertEquals("赵钢筋,钱钢筋", ((TextView) form.findViewById(R.id.rectifyDutyUsers)).getText().toString());

        dateAndDescription(form, "外架剪刀撑缺失");
        photoAndDocument(form, "外架.jpg", "整改通知.pdf");
        waitUntil(() -> true);
        form.findViewById(R.id.publishBtn).performClick();
        waitUntil(form::isFinishing);
        // The new order is found by its name because its id is not known here.
        JsonObject order = server.find("rectifies", "rectifyName", "五号楼外架");
        assertEquals(100, order.get("projectId").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1, order.get("creator").getAsInt());
        assertEquals("外架剪刀撑缺失", order.get("rectifyDesc").getAsString());
        // Each picked name is stored as the id the server holds for that name.
        assertEquals(13122, order.get("rectifyAttribute").getAsInt());
        assertEquals(13132, order.get("rectifyKind").getAsInt());
        assertEquals(13102, order.get("rectifySortPro").getAsInt());
        assertEquals(13112, order.get("rectifyQueType").getAsInt());
        assertEquals("13001", order.get("rectifyCheckUser").getAsString());
        assertEquals("13002", order.get("rectifyConUser").getAsString());
        assertEquals("13011,13012", order.get("rectifyDutyUserId").getAsString());
        // Both the photo and the document were uploaded, and the order holds their stored names.
        assertTrue(server.uploads.containsKey(order.get("rectifyPhoto").getAsString()));
        assertTrue(server.uploads.containsKey(order.get("rectifyFile").getAsString()));
        // The date is whatever the dialog offered by default, so only its form is checked: ISO
        // date and time with seconds zero.
        assertTrue(order.get("rectifyDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:00"));
    }

    private static void dateAndDescription(RectifyAddActivity form, String desc) {
        waitUntil(() -> true);
        // The date dialog is accepted as it opens, without changing its value.
        form.findViewById(R.id.rectifyDate).performClick();
        tapInDialog(R.id.submitBtn);
        ((EditText) form.findViewById(R.id.descET)).setText(desc);
    }

    private static void photoAndDocument(RectifyAddActivity form, String photoName, String documentName) throws Exception {
        // The photo: the add tile, the album, and the picked file handed back as PictureSelector does.
        File photo = new File(Environment.getExternalStorageDirectory(), photoName);
        // The files are written to external storage so that the photo upload and the file dialog's
        // listing can find them.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RecyclerView images = form.findViewById(R.id.imageRV);
        images.measure(0, 0);
        images.layout(0, 0, 1080, 400);
        // Position 0 is the add tile while no image has been picked yet.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        tapInDialog("图库选择");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil(() -> ((ImagesPickerAdapter_ForRectify) images.getAdapter()).getImages().size() == 1);

        // The document: picked in the file dialog, then uploaded with the start button.
        File document = new File(Environment.getExternalStorageDirectory(), documentName);
        Files.write(document.toPath(), new byte[]{4, 5});
        waitUntil(() -> true);
        form.findViewById(R.id.rectifyFileSubmit).performClick();
        // The file dialog is reached without ids, so its list is found as a ListView in the
        // dialog's view tree.
        ListView files = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < files.getCount(); i++) {
            if (((File) files.getItemAtPosition(i)).getName().equals(documentName)) {
                files.performItemClick(null, i, i);
            }
        }
        // The picked file is shown by its absolute path, and its upload is started separately with
        // startUpload; the button hiding marks the upload done.
        assertEquals(document.getAbsolutePath(), ((TextView) form.findViewById(R.id.uploadedFileName)).getText().toString());
        waitUntil(() -> true);
        form.findViewById(R.id.startUpload).performClick();
        waitUntil(() -> form.findViewById(R.id.startUpload).getVisibility() == View.GONE);
    }

    /** A field's picker hands back this choice, as that picker screen does. */
    private static void chosen(RectifyAddActivity form, int field, String key, Serializable choice) {
        waitUntil(() -> true);
        form.findViewById(field).performClick();
        shadowOf(form).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra(key, choice));
    }

    /**
     * Builds the kind of entry a dictionary picker returns, with only id and name set.
     */
    private static DictDataResponse.DataEntity dict(int id, String name) {
        DictDataResponse.DataEntity dict = new DictDataResponse.DataEntity();
        dict.id = id;
        dict.name = name;
        return dict;
    }

    private static JobTagResponse.DataEntity employee(String id, String name) {
        JobTagResponse.DataEntity employee = new JobTagResponse.DataEntity();
        employee.id = id;
        employee.employeeName = name;
        return employee;
    }

    @Test
    public void aFileRemovedBeforeSendingIsNotSentNorReplaced() throws Exception {
        signInAtProject("1");
        RectifyAddActivity form = Robolectric.buildActivity(RectifyAddActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.rectifyNameET)).setText("六号楼洞口");
        chosen(form, R.id.rectifyAttribute, "dict", dict(13121, "日常检查"));
        chosen(form, R.id.rectifyKind, "dict", dict(13131, "安全隐患"));
        chosen(form, R.id.rectifySortPro, "dict", dict(13101, "主体结构"));
        chosen(form, R.id.rectifyQueType, "dict", dict(13111, "临边防护缺失"));
        chosen(form, R.id.rectifyCheckUser, "employee", employee("13001", "李检查"));
        chosen(form, R.id.rectifyConUser, "employee", employee("13002", "王施工"));
        // Duty users come back as a string of ids under "multi_employee_ids", here a single id.
        chosen(form, R.id.rectifyDutyUsers, "multi_employee_ids", "13011");
        dateAndDescription(form, "六层洞口未封闭");
        photoAndDocument(form, "洞口.jpg", "洞口通知.pdf");
        waitUntil(() -> true);
        // Cancelling the uploaded file brings the file button back, and the order is then sent
        // with an empty rectifyFile.
        form.findViewById(R.id.uploadedFileCancel).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rectifyFileSubmit).getVisibility());
        waitUntil(() -> true);
        form.findViewById(R.id.publishBtn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("", server.find("rectifies", "rectifyName", "六号楼洞口").get("rectifyFile").getAsString());
    }

    @Test
    public void formIsCheckedBeforeAnythingIsSent() {
        signInAtProject("1");
        RectifyAddActivity form = Robolectric.buildActivity(RectifyAddActivity.class).setup().get();
        form.findViewById(R.id.publishBtn).performClick();
        // Checks run in order: first the missing name, then, once a name is typed, the missing
        // attribute.
        waitUntil(() -> "请填写整改单名称".equals(toast()));
        ((EditText) form.findViewById(R.id.rectifyNameET)).setText("五号楼外架");
        waitUntil(() -> true);
        form.findViewById(R.id.publishBtn).performClick();
        waitUntil(() -> "请选择检查单属性".equals(toast()));
        // Neither failed check reaches the create endpoint.
        assertEquals(0, server.calls("/manage/rectify/create"));
    }
}
