/*
 * Shows a dialog at the bottom of the screen that lists a folder, starting at external storage.
 * show() builds the views and adapter; open() then refills the shared items list and path line
 * whenever a folder or the parent row is tapped. Folders sort ahead of files, and each group sorts
 * by name, ignoring case. Hidden folders are left out unless showHideDir is set.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndroidPicker's FilePicker (not served by any registry here): a small working
 * replacement written from this app's calls. A dialog lists a folder (from external storage), goes
 * into a tapped folder or up with the first row, and hands back the tapped file's path.
 */
public class FilePicker {

    /** The mode in which a file (not a folder) is picked. */
    private static final int FILE = 1;

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }

    private final Activity activity;
    private final int mode;
    private boolean showHideDir = true;
    private Drawable fileIcon, folderIcon, arrowIcon;
    private OnFilePickListener listener;
    private Dialog dialog;
    private File current;
    private final List<File> items = new ArrayList<>();
    private TextView pathView;
    private BaseAdapter adapter;

    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public void setFileIcon(Drawable fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFolderIcon(Drawable folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void setArrowIcon(Drawable arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        pathView = new TextView(activity);
        pathView.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        root.addView(pathView);
        ListView list = new ListView(activity);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setCompoundDrawablePadding((int) (8 * dp));
                File file = items.get(position);
                boolean up = position == 0 && file.equals(current.getParentFile());
                row.setText(up ? ".." : file.getName());
                Drawable icon = up ? arrowIcon : file.isDirectory() ? folderIcon : fileIcon;
                row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = items.get(position);
            if (file.isDirectory()) {
                open(file);
            } else if (mode == FILE) {
                dialog.dismiss();
                if (listener != null) listener.onFilePicked(file.getAbsolutePath());
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (400 * dp)));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        open(Environment.getExternalStorageDirectory());
        dialog.show();
    }

    private void open(File dir) {
        current = dir;
        items.clear();
        if (dir.getParentFile() != null && dir.getParentFile().canRead()) items.add(dir.getParentFile());
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files)
                if (showHideDir || !(f.isDirectory() && f.isHidden())) items.add(f);
        }
        pathView.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }
}
