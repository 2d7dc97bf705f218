/*
 * Lets the user browse external storage and pick one file, returning its absolute path under
 * FILE_PATH with RESULT_OK. onCreate binds the views and calls browseToRoot, which stores the
 * storage root in sdDir as the upper bound for going up. browseTo either lists a directory through
 * fill or hands a file to openFile. fill rebuilds directoryEntries, which is also the adapter's
 * data, so click positions index into it directly. A file over the size limit is refused with a
 * toast and the activity stays open.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseListActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件管理器
 */
public class FileManagerActivity extends BaseListActivity {
    public static final String TAG = FileManagerActivity.class.getSimpleName();
    public static final String FILE_PATH = "filepath";
    /**
     * Storage root set by browseToRoot; upOneLevel refuses to go above it. It stays null when
     * storage is not mounted.
     */
    private File sdDir;
    /**
     * Changes only when listFiles succeeds, so a failed browse keeps the previous directory.
     */
    private File currentDirectory;
    /**
     * After fill this holds the optional up entry and sorted folders, then sorted files.
     */
    private List<MmsSortKey> directoryEntries = new ArrayList<MmsSortKey>();
    private List<MmsSortKey> fileEntries = new ArrayList<MmsSortKey>();
    private TextView m_txtAbsPath;
    private ListView list;
    /**
     * 2097152 bytes is 2 × 1024 × 1024; MAXFILESIZEPRO is the same limit as the number formatted
     * into the toast.
     */
    private final int MAXFILESIZE = 2097152;
    /** 附件大小  */
    private final int MAXFILESIZEPRO = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileselector);
        initViewController();
        browseToRoot();
    }

    private void initViewController() {
        m_txtAbsPath = (TextView) findViewById(R.id.txtAbsPath);
        list = this.getListView();
    }

    private void browseToRoot() {
        if (!StorageUtils.isExternalStorageMounted()) {
            showToast(R.string.sdcard_disable);
        } else {
            sdDir = Environment.getExternalStorageDirectory();
            browseTo(sdDir);
        }
    }

    private void upOneLevel() {
        // Absolute paths are compared, so at the storage root a toast shows instead of leaving
        // sdDir.
        if (this.currentDirectory.getAbsolutePath().equals(sdDir.getAbsolutePath())) {
            showToast(R.string.root_dir);
        } else {
            this.browseTo(this.currentDirectory.getParentFile());
        }
    }

    private void browseTo(File aDirectory) {
        // The path label is updated first, even when the browse then fails.
        m_txtAbsPath.setText(aDirectory.getAbsolutePath());
        if (aDirectory.isDirectory()) {
            // listFiles returns null for an unreadable directory; the listing and currentDirectory
            // then stay unchanged.
            if (aDirectory.listFiles() == null) {
                showToast(R.string.insufficient_permission);
            } else {
                this.currentDirectory = aDirectory;
                fill(aDirectory.listFiles());
            }
        } else {
            // length() is 0 both for an empty file and for a path that does not exist.
            if (aDirectory.length() == 0) {
                showToast(R.string.has_no_file);
            } else if (aDirectory != null && aDirectory.canWrite()) {
                openFile(aDirectory);
            } else {
                showToast(R.string.insufficient_permission);
            }
        }
    }

    protected void openFile(File file) {
        String path = file.getAbsolutePath();
        // For example, a 3,000,000-byte file exceeds 2,097,152 and gets the toast; exactly
        // 2,097,152 passes because the check is strict.
        long size = getFileSizeByPath(path);
        if (size > MAXFILESIZE) {
            String format = getResources().getString(R.string.file_size_limit);
            CommonUtils.showGlobalToast(String.format(format, MAXFILESIZEPRO));
        } else {
            Intent it = new Intent();
            it.putExtra(FILE_PATH, path);
            this.setResult(RESULT_OK, it);
            this.finish();
        }
    }

    /**
     * 根据文件路径获取文件大小
     */
    private long getFileSizeByPath(String filePath) {
        // A missing path or a non-regular file yields 0 plus a log line, which is under the limit
        // in openFile.
        long fileSize = 0;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            fileSize = file.length();
        } else {
            DebugLog.error(TAG, String.format("file is not existed in path=%s", filePath));
        }
        return fileSize;
    }

    private void fill(File[] files) {
        directoryEntries.clear();
        fileEntries.clear();
        // The up entry is added only when currentDirectory has a parent.
        if (this.currentDirectory.getParent() != null) {
            MmsSortKey item = new MmsSortKey(this.getString(R.string.dir_top), R.drawable.dir_up);
            item.markHead();
            directoryEntries.add(item);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                directoryEntries.add(new MmsSortKey(file.getName(), R.drawable.folder));
            } else {
                fileEntries.add(new MmsSortKey(file.getName(), R.drawable.file));
            }
        }

        // Both lists are sorted by MmsSortKey's ordering before files are appended, so every
        // folder precedes every file.
        Collections.sort(directoryEntries);
        Collections.sort(fileEntries);
        directoryEntries.addAll(fileEntries);

        // A new adapter is built over the same list instance on each fill.
        IconTextAdapter directoryList = new IconTextAdapter(this, directoryEntries);
        this.list.setAdapter(directoryList);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String chosenFileName = directoryEntries.get(position).getName();
        // Entries are matched by display name against the resource strings; any other name is
        // treated as a child of currentDirectory.
        if (chosenFileName.equals(this.getString(R.string.dir_current))) {
            this.browseTo(this.currentDirectory);
        } else if (chosenFileName.equals(this.getString(R.string.dir_top))) {
            this.upOneLevel();
        } else {
            // The child path joins the current absolute path and the entry name with "/".
            File clickedFile = new File(String.format("%s/%s", this.currentDirectory.getAbsolutePath(), directoryEntries.get(position).getName()));
            this.browseTo(clickedFile);
        }
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

}
