/*
 * Lists the .xls and .xlsx files in Cons.xlsPath and lets the user pick one or delete one. A tap
 * returns the chosen file's absolute path to the caller under "path" with result code 101. A long
 * press asks for confirmation, then deletes the file and drops it from the list.
 */
package com.galmedex.mlabel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.adapter.XlsListAdapter;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ArrayUtil;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.MyDividerItemDecoration;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class XlsListShowActivity extends BaseActivity {

	private RecyclerView rv_xls_list;
	List<File> fileList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xls_list);

		rv_xls_list = (RecyclerView) findViewById(R.id.rv_xls_list);

		File[] files = new File(Cons.xlsPath).listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				// The suffix match is case-sensitive, so a name such as "a.XLSX" is left out.
				boolean equals = name.endsWith(".xlsx") || name.endsWith(".xls");
				return equals;
			}
		});

		// listFiles returns null when the directory is missing or unreadable; the list then stays
		// empty, with no adapter attached.
		if (files == null) return;

		fileList = ArrayUtil.ArrayToList(files);

		final XlsListAdapter xlsListAdapter = new XlsListAdapter(this, fileList);
		xlsListAdapter.setItemOnClickLister(new XlsListAdapter.ItemOnClickLister() {
			@Override
			public void onLongItemClick(final int position) {
				String content = "您是否确认删除";
				AlertDialogUtils.showProDialog(content, new AlertDialogUtils.DialogCallBack() {
					@Override
					public void save() {
						// The file is removed from disk and then from fileList at the same
						// position, and the list is redrawn.
						fileList.get(position).delete();
						fileList.remove(position);
						xlsListAdapter.notifyDataSetChanged();
					}

					@Override
					public void noSave() {
					}
				});
			}

			@Override
			public void onItemClick(int pos) {
				Intent intent = new Intent(XlsListShowActivity.this, PrintfEditActivity.class);
				intent.putExtra("path", fileList.get(pos).getAbsolutePath());
				// The intent names PrintfEditActivity but is only handed back as result data
				// through setResult; this activity does not start it.
				setResult(101, intent);
				finish();
			}
		});
		rv_xls_list.setAdapter(xlsListAdapter);
		rv_xls_list.setLayoutManager(new LinearLayoutManager(this));
		rv_xls_list.addItemDecoration(new MyDividerItemDecoration(this, RecyclerView.VERTICAL));
	}
}
