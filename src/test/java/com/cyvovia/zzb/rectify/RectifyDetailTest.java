/*
 * Exercises the rectification-order detail screen under Robolectric against the base's fake
 * server. Each test signs in as a given user, opens RectifyDetailActivity through detail(), then
 * acts through taps, typed text and dialog choices. It checks both what the screen shows and the
 * rows the server ends up holding. Between them the tests read an order and reply with a photo,
 * fail a second review, publish and then delete, edit with saved values carried over, and refuse a
 * user's edit and delete with a toast.
 */
package com.cyvovia.zzb.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvovia.zzb.R;
import com.cyvovia.zzb.activity.rectify.RectifyAddActivity;
import com.cyvovia.zzb.activity.rectify.RectifyDetailActivity;
import com.cyvovia.zzb.activity.rectify.RectifyReplyActivity;
import com.cyvovia.zzb.adapter.RectifyReplyListRecyclerAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class RectifyDetailTest extends RectifyTestBase {


    /**
     * Builds the activity with the order id in the "id" extra and runs it through setup(). The
     * order loads asynchronously, so the method waits until the status label shows the expected
     * text; that both proves the load finished and checks which status the order is in.
     */
    private static RectifyDetailActivity detail(int id, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RectifyDetailActivity.class).putExtra("id", id);
        RectifyDetailActivity detail = Robolectric.buildActivity(RectifyDetailActivity.class, intent).setup().get();
        waitUntil(() -> status.equals(text(detail, R.id.statusTV)));
        return detail;
    }

    /**
     * Asserts the reply button is visible before tapping it, so a user who should not reply fails
     * here rather than later, when no RectifyReplyActivity was started.
     */
    private static RectifyReplyActivity openReply(RectifyDetailActivity detail) {
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyBtn).getVisibility());
        detail.findViewById(R.id.replyBtn).performClick();
        return open(RectifyReplyActivity.class);
    }

    @Test
    public void responsiblePersonSeesTheOrderAndRepliesItIsFixed() throws Exception {
        signInAtProject("13002");
        RectifyDetailActivity detail = detail(13301, "一次整改中");
        // Category and problem type are waited for rather than asserted at once, since they can
        // appear after the status text.
        waitUntil(() -> "主体结构".equals(text(detail, R.id.rectifySortProTV)) && "临边防护缺失".equals(text(detail, R.id.rectifyQueTypeTV)));
        assertEquals("三号楼临边防护", text(detail, R.id.rectifyNameTV));
        assertEquals("2021-06-01 18:00:00", text(detail, R.id.rectifyDateTV));
        assertEquals("李检查", text(detail, R.id.rectifyCheckUserTV));
        assertEquals("王施工", text(detail, R.id.rectifyConUserTV));
        assertEquals("赵钢筋", text(detail, R.id.rectifyDutyUsersTV));
        assertEquals("日常检查", text(detail, R.id.rectifyAttributeTV));
        assertEquals("安全隐患", text(detail, R.id.rectifyKindTV));
        // The order carries one saved photo, so its image list has one cell.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.imageRV)).getAdapter().getItemCount());

        RectifyReplyActivity reply = openReply(detail);
        // For this user the status-change row stays hidden, so the reply only adds content and
        // cannot pass or fail the order.
        assertEquals(View.GONE, reply.findViewById(R.id.changeRectifyStatusRootView).getVisibility());
        // Confirming with no text is refused with a toast before anything is sent.
        reply.findViewById(R.id.confirmBtn).performClick();
        waitUntil(() -> "请填写回复内容".equals(toast()));

        ((EditText) reply.findViewById(R.id.replyContentET)).setText("已加设防护栏杆");
        // A two-byte file in external storage is enough to pick and upload as the reply photo.
        File photo = new File(Environment.getExternalStorageDirectory(), "栏杆.jpg");
        Files.write(photo.toPath(), new byte[]{7, 8});
        RecyclerView images = reply.findViewById(R.id.imageRV);
        // Measure and layout make the RecyclerView create view holders; without them
        // findViewHolderForAdapterPosition returns null.
        images.measure(0, 0);
        images.layout(0, 0, 1080, 400);
        // Tapping the first cell brings up a chooser dialog, where the gallery option is taken.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        tapInDialog("图库选择");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // The picker's static result listener is called directly with the file, as if it had been
        // chosen; the wait after it shows the screen uploaded it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil(() -> server.uploads.size() == 1);

        // One turn of the main looper before the next tap, so confirm is not dropped as a repeat
        // of the earlier click.
        waitUntil(() -> true);
        reply.findViewById(R.id.confirmBtn).performClick();
        waitUntil(reply::isFinishing);
        // A reply from this user moves order 13301 from status 1, shown as 一次整改中, to 2.
        assertEquals(2, server.find("rectifies", "id", "13301").get("status").getAsInt());
        JsonObject sent = server.find("rectifyReplies", "rectifyId", "13301");
        assertEquals("王施工", sent.get("userName").getAsString());
        // The reply's photo field holds the key of the one upload the server received, so the
        // photo is linked by what the server stored for it.
        assertEquals(server.uploads.keySet().iterator().next(), sent.get("replyPhoto").getAsString());
    }

    @Test
    public void checkerReadsTheThreadAndFailsTheSecondFix() {
        signInAtProject("13001");
        // Reply 13401 is deep-copied as 13402 with a photo, so the thread has one reply with a
        // photo and one without, which the row-reuse check below needs; the original row stays
        // untouched.
        JsonObject withPhoto = server.find("rectifyReplies", "id", "13401").deepCopy();
        withPhoto.addProperty("id", 13402);
        withPhoto.addProperty("replyPhoto", "seed13402.jpg");
        server.table("rectifyReplies").add(withPhoto);
        RectifyReplyActivity reply = openReply(detail(13305, "二次复查"));
        RecyclerView replies = reply.findViewById(R.id.replyRV);
        RectifyReplyListRecyclerAdapter thread = (RectifyReplyListRecyclerAdapter) replies.getAdapter();
        waitUntil(() -> thread.getData().size() == 2);
        assertEquals("已更换安全网", thread.getItem(1).replyContent);
        replies.measure(0, 0);
        // Layout is needed before view holders exist for the rows.
        replies.layout(0, 0, 1080, 1920);
        BaseViewHolder row = (BaseViewHolder) replies.findViewHolderForAdapterPosition(0);
        RecyclerView photos = row.getView(R.id.imageRV);
        // Row 0 is the reply with a photo, shown as one cell in its own nested list.
        assertEquals(1, photos.getAdapter().getItemCount());
        // The row scrolled away and reused for the reply without photos shows none.
        thread.onBindViewHolder(row, 1);
        // Either the nested adapter was dropped or it was emptied; both mean no photo from the
        // earlier binding remains.
        assertTrue(photos.getAdapter() == null || photos.getAdapter().getItemCount() == 0);

        // Opening the status choice and picking the fail option sets the button text to 不通过.
        reply.findViewById(R.id.changeRectifyStatus).performClick();
        tapInDialog(R.id.noPassRoot);
        assertEquals("不通过", text(reply, R.id.changeRectifyStatus));
        ((EditText) reply.findViewById(R.id.replyContentET)).setText("安全网仍有破洞");
        // One looper turn so the confirm tap is not dropped.
        waitUntil(() -> true);
        reply.findViewById(R.id.confirmBtn).performClick();
        waitUntil(reply::isFinishing);
        // Failing the second review stores status 6 on the server.
        assertEquals(6, server.find("rectifies", "id", "13305").get("status").getAsInt());
    }

    @Test
    public void creatorPublishesThenDeletesTheOrder() {
        // User 1 may publish, edit and delete in these tests; user 2 in the last test may not.
        signInAtProject("1");
        // The creator is also the order's constructor: once published, they reply and publish no more.
        server.find("rectifies", "id", "13311").addProperty("rectifyConUser", "1");
        RectifyDetailActivity detail = detail(13311, "未发布");
        // The publish button is offered while the order is unpublished. After publishing it hides
        // and the reply button shows, because this user was made the constructor above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.publishStatusBtn).getVisibility());
        detail.findViewById(R.id.publishStatusBtn).performClick();
        tapInDialog(R.id.publishRoot);
        waitUntil(() -> "一次整改中".equals(text(detail, R.id.statusTV)));
        // Publishing sets status 1 on the server, and the screen reloads to 一次整改中.
        assertEquals(1, server.find("rectifies", "id", "13311").get("status").getAsInt());
        assertEquals(View.GONE, detail.findViewById(R.id.publishStatusBtn).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.replyBtn).getVisibility());

        // Delete goes through the menu and then a confirm dialog; the wait needs both the row gone
        // and the screen closing.
        detail.findViewById(R.id.handle_btn).performClick();
        tapInDialog(R.id.deleteTV);
        tapInDialog("确定");
        waitUntil(() -> server.find("rectifies", "id", "13311") == null && detail.isFinishing());

        // deleted elsewhere meanwhile: the refusal is shown and 正在删除... goes away
        RectifyDetailActivity stale = detail(13301, "一次整改中");
        // The row is removed behind the open screen, so the delete request finds nothing.
        server.table("rectifies").remove(server.find("rectifies", "id", "13301"));
        stale.findViewById(R.id.handle_btn).performClick();
        tapInDialog(R.id.deleteTV);
        tapInDialog("确定");
        waitUntil(() -> "整改单不存在".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused delete leaves the screen open.
        assertFalse(stale.isFinishing());
    }

    @Test
    public void orderIsEditedWithItsSavedValues() {
        signInAtProject("1");
        RectifyDetailActivity detail = detail(13301, "一次整改中");
        detail.findViewById(R.id.handle_btn).performClick();
        tapInDialog(R.id.editTV);
        // The edit item starts RectifyAddActivity, which loads the saved order into its fields and
        // is titled 修改整改单.
        RectifyAddActivity form = open(RectifyAddActivity.class);
        waitUntil(() -> "三号楼临边防护".equals(text(form, R.id.rectifyNameET)) && "临边防护缺失".equals(text(form, R.id.rectifyQueType)));
        assertEquals("修改整改单", text(form, R.id.commTitle));
        ((EditText) form.findViewById(R.id.rectifyNameET)).setText("三号楼五层临边防护");
        // Only the name was changed; the checks below prove the other fields are sent back as
        // saved, not blanked.
        form.findViewById(R.id.publishBtn).performClick();
        waitUntil(form::isFinishing);
        JsonObject order = server.find("rectifies", "id", "13301");
        assertEquals("三号楼五层临边防护", order.get("rectifyName").getAsString());
        assertEquals("13011", order.get("rectifyDutyUserId").getAsString());
        assertEquals("seed13301.jpg", order.get("rectifyPhoto").getAsString());
        // The date shown as 2021-06-01 18:00:00 on the detail screen goes back in the server's
        // T-separated form.
        assertEquals("2021-06-01T18:00:00", order.get("rectifyDate").getAsString());
        // An order without a file keeps the field as an empty string; a missing field would make
        // get() return null here.
        assertEquals("", order.get("rectifyFile").getAsString());
    }

    @Test
    public void visitorMayNotEditOrDelete() {
        // User 2 has no right to edit or delete this order.
        signInAtProject("2");
        RectifyDetailActivity detail = detail(13301, "一次整改中");
        detail.findViewById(R.id.handle_btn).performClick();
        tapInDialog(R.id.editTV);
        waitUntil(() -> "没有修改的权限".equals(toast()));
        // No activity is started after the edit is refused.
        assertNull(nextStarted());
        detail.findViewById(R.id.handle_btn).performClick();
        tapInDialog(R.id.deleteTV);
        waitUntil(() -> "没有删除的权限".equals(toast()));
        // The order is still on the server after the refused delete.
        assertTrue(server.find("rectifies", "id", "13301") != null);
    }
}
