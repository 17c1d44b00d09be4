// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): starts the file list screen for a fragment; single choice only (the callers ask withMutilyMode(false)).
package com.leon.lfilepickerlibrary;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Fragment fragment;
    private int requestCode;
    private String[] fileFilter;

    public LFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The argument is ignored: this stub always returns a single chosen file, while LFilePicker's
     * multi mode lets several files be ticked.
     */
    public LFilePicker withMutilyMode(boolean isMutilyMode) {
        return this;
    }

    // 只列出这些扩展名的文件，如 ".txt"
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.getActivity(), LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, fileFilter);
        fragment.startActivityForResult(intent, requestCode);
    }
}
