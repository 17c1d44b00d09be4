/*
 * Template screen for locally saved templates, whose categories come from
 * TemplateManager.localTemplateSave. On each resume it reads every category folder under
 * Cons.labelPath on an executor thread and feeds the results through templeCallBack. Delete
 * removes a template file after confirmation. A static LocalTemplateChange listener is notified
 * after a delete and when TemplateManager reports a local data change.
 */
package com.galmedex.mlabel.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.HandleUtils;

import printer.ExecutorManager;

import java.io.File;
import java.util.List;

public class TemplateSaveFragment extends TemplateFragment{
    /**
     * Being static, one listener is shared by all instances and outlives any single fragment.
     */
    private static LocalTemplateChange localTemplateChange;
    @Override
    protected void clickDelete(int position){
        super.clickDelete(position);
        new AlertDialog.Builder(context).setMessage(getString(R.string.delete_file_prompt))
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除该本地模板，且当模板为使用中的命名标签时，将命名标签重置
                        File file = new File(template.get(position).getKey());
                        file.delete();
                        String labelNameFile = SharedPreferencesManager.getLabelNameFile(context);
                        // The label-name setting is cleared only when it equals the bare file
                        // name, e.g. "a.lbl" for "/x/a.lbl".
                        if(file.getName().equals(labelNameFile)){
                            SharedPreferencesManager.saveLabelNameFile(context,null);
                        }

                        // position indexes template, and the same position is removed from
                        // templates.get(index), so the two lists are expected to match in order.
                        template.remove(position);
                        templates.get(index).remove(position);
                        if(localTemplateChange != null){ //刷新本地模板
                            localTemplateChange.LocalData();
                        }
                        templateAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.prompt)).show();
    }

    @Override
    protected void initBaseData() {
        // templatesArray is set before super.initBaseData so the menu and per-category lists are
        // built from the local categories.
        templatesArray = null;
        templatesArray  = TemplateManager.localTemplateSave;
        super.initBaseData();

    }

    /**
     * Loads nothing here: local lists are read in initTemplateList on resume, so calls from the
     * base class and the change listener fill no templates.
     */
    @Override
    protected void initTempleStringList(boolean isToast) {

    }

    private void initTemplateList(){
        // A null or empty category array means there is no folder to read.
        if(this.templatesArray == null || this.templatesArray.length <= 0){
            return;
        }
        //子线程操作
        ExecutorManager.getInstance(context).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Category i reads folder Cons.labelPath + name + "/", and finalI carries i into
                // the callback so the result lands in templates.get(i).
                for(int i=0;i<templatesArray.length;i++){
                    int finalI = i;
                    templateManager.getTempleStringList(Cons.labelPath+templatesArray[i]+"/",new TemplateManager.CallBackGetTempleFile(){
                        @Override
                        public void callBack(List<TempTranModel> dates) {
                            templeCallBack(dates, finalI);
                        }
                    },LabelFragment.getKeys());
                }

                // Queues the menu refresh on HandleUtils.handler after every folder read has been
                // issued.
                HandleUtils.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        templateSelectAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void setLister() {
        super.setLister();
        // Rebuilds the menu and empty per-category lists from the new localTemplateSave. The lists
        // are refilled on the next initTemplateList, since initTempleStringList does nothing in
        // this class.
        TemplateManager.getInstance(context).setLocalTempDataChangeListener(() -> {
            templatesArray  = TemplateManager.localTemplateSave;
            initMenuData();
            initTemplates();
            initTempleStringList();
            templateSelectAdapter.notifyDataSetChanged();
            if(localTemplateChange != null){
                localTemplateChange.LocalData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initTemplateList();
    }

    //刷新本地数据接口
    public interface LocalTemplateChange{
        void LocalData();
    }

    //更新本地模板
    public static void setLocalTemplateChange(LocalTemplateChange localTemplateChange){
        // Passing null removes the listener.
        TemplateSaveFragment.localTemplateChange = localTemplateChange;
    }
}
