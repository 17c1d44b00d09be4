/*
 * Implements an editable table control on the receipt canvas: a grid of RectangleModel cells, with
 * row 0 drawn bold as a header and an optional total line drawn by a child TextControl under the
 * last row. The cells are built from the control's content rect by three steps that run in order,
 * because each reads what the one before built. initModes grows the nested list to row × column
 * cells, initLatticeRectF places them as equal-width, modelHeight-tall cells, and initRowColumn
 * places the column handles from those cells. Row and column changes, data imports, printing and
 * JSON saving all work on the shared models list. total() multiplies the chosen columns in each
 * row and sums the rows, and it runs again whenever a totalled cell's text changes.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.FromControlCompileActivity;
import com.galmedex.receipt.Fragment.FromControlFragment;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表格
 */
public class FromControl extends BaseControl {

    //全部的格子
    List<List<RectangleModel>> models = new ArrayList<>();

    //选中的矩形
    RectangleModel rectangleModel;

    //用于双击时能够赋值
    RectangleModel doubleClickRectangleModel;

    //所有的行（横）用于移动
    List<RectF> rowList = new ArrayList<>();
    //所有的列（竖）用于添加和删除
    List<RectF> columnList = new ArrayList<>();
    //每格的高度
    int modelHeight;
    //记录行数和列数
    private int row = 1;
    /**
     * The table starts at one row and three columns. The cells are rebuilt from these counts, so
     * they change through setRow, setColumn, setModels or setModelsData, which keep the grid in
     * step.
     */
    private int column = 3;

    //当前选中按钮
    RectF selectRectfIcon;
    /**
     * Index in columnList of the handle last pressed. pressDown updates it only when a handle was
     * hit, so otherwise it keeps its old value.
     */
    int selectColumn = 0;
    //拉出去的 icon
    Bitmap bitmapRow;

    BigDecimal totalData = BigDecimal.ZERO;//多列商品或者价钱，的金额总数

    /**
     * Canvas from the latest drawContent call; it stays null until the first draw.
     */
    Canvas canvas;
    /**
     * Becomes true on any row or column change and after data is imported. setModelsData then
     * rebuilds the grid only when the imported rows are wider than it.
     */
    boolean isAlter = false;

    /**
     * Set by a successful total() call. While it is true, cell edits, row removal and imports
     * recompute the total.
     */
    boolean isTotal = false;//默认不需要合计

    /**
     * Child control that shows the total line. initTextControl re-anchors its rect under a row,
     * and getActualHeight adds its height to the table's.
     */
    TextControl textControl = null;

    //正在合计的列数
    int[] totalColumn = null;

    /**
     * The cell height is 25 dp converted to pixels. The three init calls must keep this order:
     * cells are created, then placed (which also sets the table height), then the handles are
     * placed from the placed cells.
     */
    public FromControl(BaseView baseView, RectF rectF, Context context) {
        super(context, baseView, rectF);
        modelHeight = Util.dip2px(25, this.context);
        textControl = new TextControl(context, baseView);
        RectF rectF1 = new RectF();
        textControl.setContentRect(rectF1);
        baseControlFragment = new FromControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);
        // The width and height of this icon set the size of every column handle rect.
        bitmapRow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lateral_pull);
        initModes();
        initLatticeRectF();
        initRowColumn();
    }

    /**
     * Joins the indices with a comma, so row 2, column 1 gives "2,1".
     */
    private String getChildKey(int row, int column) {
        return row + "," + column;
    }


    private void initLatticeRectF() {

        // Template for the first cell, one modelHeight tall and one column-width wide. Every other
        // cell is offset from it by whole cell sizes.
        RectangleModel rectangleModel = new RectangleModel(context.getString(R.string.content), context, baseView);
        //创建基础矩形
        rectangleModel.top = contentRect.top;
        rectangleModel.left = contentRect.left;
        rectangleModel.bottom = contentRect.top + modelHeight;
        rectangleModel.right = contentRect.left + contentRect.width() / column;

        String text = context.getString(R.string.content);
        // RectF.set copies the template's coordinates into the existing first cell, which keeps
        // that cell's text and callback.
        models.get(0).get(0).set(rectangleModel);

        float height = rectangleModel.height();
        float width = rectangleModel.width();
        if (models != null) {
            for (int x = 0; x < row; x++) {
                for (int y = 0; y < column; y++) {

                    try {
                        // Each cell's own text is read and written back, so existing content
                        // survives the relayout. If the read fails, text keeps the previous cell's
                        // value.
                        text = models.get(x).get(y).getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RectangleModel model = models.get(x).get(y);
                    if (model == null) {
                        model = new RectangleModel(text, context, baseView);
                        models.get(x).get(y).set(model);
                    }
                    // Cell (x, y) is offset by x cell heights and y cell widths. With a 300 px
                    // wide table and three columns, cell (1, 2) spans left+200 to left+300 and
                    // sits one row below the header.
                    model.top = rectangleModel.top + x * height;
                    model.bottom = rectangleModel.bottom + x * height;

                    model.left = rectangleModel.left + y * width;
                    model.right = rectangleModel.right + y * width;

                    model.setContent(text);

                }
            }
        }
        //格子位置变化后重新计算表格高度
        setFromControlH();
    }

    /**
     * Grows models to at least row lists of at least column cells, reusing the lists and cells
     * already there. It never removes anything, so callers trim surplus rows or cells first.
     */
    private void initModes() {

        String text = context.getString(R.string.content);

        for (int x = 0; x < row; x++) {

            List<RectangleModel> rectangleModels;
            if (x < models.size()) {
                rectangleModels = models.get(x);
            } else {
                rectangleModels = new ArrayList<>();
            }
            for (int y = 0; y < column; y++) {
                if (y >= rectangleModels.size()) {
                    RectangleModel rectangleModel = new RectangleModel(text, context, baseView);
                    // Each new cell recomputes the total when its text changes, so the total
                    // follows edits.
                    textControlCollBack(rectangleModel);
                    rectangleModels.add(rectangleModel);
                }
            }
            if (x >= models.size()) {
                models.add(rectangleModels);
            }
        }
    }

    /**
     * 添加行和列，时候所有的控件都要重新被被计算位置
     */
    private void initRowColumn() {

        rowList.clear();
        columnList.clear();

        // The handles sit vertically at the middle of the table.
        float conY = (contentRect.top + contentRect.bottom) / 2;
        // There is one handle per interior column border, so column − 1 handles, each centred on
        // the right edge of a header cell. Three columns give handles after columns 0 and 1.
        for (int i = 0; i < column - 1; i++) {
            float left = models.get(0).get(i).right - bitmapRow.getWidth() / 2;
            float top = conY - bitmapRow.getHeight() / 2;

            float right = left + bitmapRow.getWidth();
            float bottom = top + bitmapRow.getHeight();
            RectF rectF = new RectF(left, top, right, bottom);
            columnList.add(rectF);
        }
    }

    //初始化合计的 然后 为了获取高度
    private void initTextControl(int row) {
        // A row of 0 means the current bottom row; any other value places the label under that
        // row. The rect gets the full table width and zero height.
        RectangleModel textModel;
        if (row == 0) {
            textModel = models.get(this.row - 1).get(0);
        } else {
            textModel = models.get(row).get(0);
        }

        RectangleModel model = textModel;

        textControl.getContentRect().left = model.left;
        textControl.getContentRect().top = model.bottom;
        textControl.getContentRect().right = textControl.getContentRect().left + contentRect.width();
        textControl.getContentRect().bottom = textControl.getContentRect().top;
        textControl.setFrom(false);
        textControl.setChild(true);
    }

    private void setFromControlH() {
        // The total label goes under the last row first. Then the table height becomes row ×
        // modelHeight and is stored in historyHeight, which refreshPlace divides by row.
        initTextControl(0);
        contentRect.bottom = contentRect.top + row * modelHeight;
        historyHeight = contentRect.height();
    }

    private void setFromControlH(int row) {
        // Like the method above, but it anchors the total label under the given row; setModelsData
        // calls it as each imported row is added.
        initTextControl(row);
        contentRect.bottom = contentRect.top + this.row * modelHeight;
        historyHeight = contentRect.height();
    }

    private void textControlCollBack(RectangleModel rectangleModel) {
        rectangleModel.setTextChangCallaBack(new RectangleModel.TextChangCallaBack() {
            @Override
            public void callBack() {
                // Recomputes only while totalling is on, using the columns from the last
                // successful total.
                if (isTotal) {
                    total(totalColumn);
                }
            }
        });
    }

    @Override
    public void refreshPlace() {
        super.refreshPlace();

        RectF rectF = models.get(0).get(0);
        // The shift puts the first row's bottom one stored row height below the content top. With
        // top 100, historyHeight 75 over 3 rows and a first bottom of 120, every cell moves by 5.
        float topSpace = contentRect.top + historyHeight / row - rectF.bottom;
        for (int x = 0; x < row; x++) {
            for (int y = 0; y < column; y++) {
                RectF model = models.get(x).get(y);
                model.top += topSpace;
                model.bottom += topSpace;
            }
        }

        if (isTotal) {
            // The total label moves with the rows only while it is shown.
            textControl.getContentRect().top += topSpace;
            textControl.getContentRect().bottom += topSpace;
        }

        // The handles are rebuilt from the moved cells.
        initRowColumn();
    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (isSelect) {
            canvas.drawRect(contentRect, pitchOnPaint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        this.canvas = canvas;
        for (int x = 0; x < row; x++) {
            for (int y = 0; y < column; y++) {
                RectangleModel model = models.get(x).get(y);

                // Row 0 is the header and is set bold on every draw.
                if (x == 0) {
                    model.getTextControl().setIsBold(true);
                }

                model.draw(canvas, pitchOnPaint);
            }
        }

        if (isTotal) {
            textControl.drawContent(canvas);
            textControl.drawSelect(canvas);
        }

    }

    @Override
    public void pressDown(MotionEvent event) {
        super.pressDown(event);

        showFragment();

        // Handle hits are tested first; a press on a handle skips cell selection.
        selectRectfIcon = pressLocationIcon(event.getX(), event.getY());

        if (columnList.contains(selectRectfIcon)) {
            selectColumn = columnList.indexOf(selectRectfIcon);
        }

        if (selectRectfIcon == null && isSelect) {

            // A press inside the shown total label is passed to it, and cell hit testing still
            // runs afterwards.
            if (isTotal && (event.getX() > textControl.getContentRect().left
                    && event.getX() < textControl.getContentRect().right && event.getY() > textControl.getContentRect().top
                    && event.getY() < textControl.getContentRect().bottom)) {
                textControl.pressDown(event);
            }

            RectangleModel rectangleModel = pressLocation(event.getX(), event.getY());
            if (rectangleModel == null) { //当还未选择任务然后按到空白处的时候
                if (this.rectangleModel != null) {
                    this.rectangleModel.cancalSelect();
                    this.rectangleModel = null;
                }
                return;
            }
            //当选择过，然后在选择一次
            if (this.rectangleModel != null) {
                // Pressing the selected cell again opens its editor and keeps it selected.
                // Pressing another cell deselects the old one before the new one is selected.
                if (rectangleModel == this.rectangleModel) {
                    //再次点中同一格子时弹出编辑框
                    this.rectangleModel.getTextControl().showPopupWindow();
                } else {
                    //引用不相等，则意味着上次选中和这次选中不同
                    this.rectangleModel.cancalSelect();
                    this.rectangleModel = null;
                }
            }
            //选中当前按下的格子
            textControl.cancelSelect(false);

            rectangleModel.setIsSelect(true);
            this.rectangleModel = rectangleModel;
        }

        isSelect = true;
    }

    public RectangleModel pressLocation(float x, float y) {

        RectangleModel modelS = null;
        for (int k = 0; k < row; k++) {
            for (int t = 0; t < column; t++) {
                RectangleModel rectangleModel = models.get(k).get(t);
                // The bounds are strict, so a point exactly on a cell border matches no cell.
                if (y > rectangleModel.top && y < rectangleModel.bottom) {
                    if (x > rectangleModel.left && x < rectangleModel.right) {
                        modelS = rectangleModel;
                        break;
                    }
                }
            }
        }
        return modelS;
    }

    public RectF pressLocationIcon(float x, float y) {

        for (RectF rectF : columnList) {
            if (y > rectF.top && y < rectF.bottom) {
                if (x > rectF.left && x < rectF.right) {
                    return rectF;
                }
            }
        }
        return null;
    }

    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void doubleClick(MotionEvent event) {
        // Remembers the cell only when the double tap lands inside the currently selected cell;
        // setText later writes into it.
        if (rectangleModel != null && Util.pressLocation(event.getX(), event.getY(), rectangleModel)) {
            doubleClickRectangleModel = rectangleModel;
        }
    }

    /**
     * 跳入编辑页
     */
    public void skipGoCompile() {

        //只要有一个格子的文字被修改过，就标记为已修改
        for (int i = 0; i < models.size(); i++) {
            for (int j = 0; j < models.get(i).size(); j++) {
                if (models.get(i).get(j).getTextControl().getIsAlter()) {
                    isAlter = true;
                }
            }
        }

        // Opens the table editor only for a logged-in user. context must be a CompileActivity,
        // which gets the result back under Cons.REQUEST_CODE_FROM_CCA.
        if (Util.judgeLoginState(context)) {
            Intent intent = new Intent(context, FromControlCompileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAlter", isAlter);
            bundle.putInt("column", column);
            intent.putExtras(bundle);
            ((CompileActivity) context).startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CCA);
        } else {
            Util.jumpLogin(context);
        }
    }

    public List<List<RectangleModel>> getModels() {
        return models;
    }

    @Override
    public void setText(String s) {
        super.setText(s);
        // Writes only into the double-clicked cell, and only when Util.judgeWhetherEmpty accepts
        // the text.
        if (doubleClickRectangleModel != null && Util.judgeWhetherEmpty(s)) {
            doubleClickRectangleModel.setContent(s);
            baseView.invalidate();
        }
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        // isAlter is set even when the count does not change.
        isAlter = true;
        if (this.row != row) {
            boolean isAdd = true;
            if (row < this.row) {
                // Only the last row list is removed; minusRow lowers the count one row at a time.
                for (int i = 0; i < 1; i++) {
                    models.remove(models.size() - 1);
                }
                isAdd = false;
            }
            this.row = row;
            // initModes fills a new row with cells, and addRow places it under the previous row
            // and updates the table height.
            initModes();
            addRow(isAdd);
            initRowColumn();
            // A removed row leaves the total.
            if (isTotal && !isAdd) {
                total(totalColumn);
            }
            baseView.refresh(this);
        }
    }

    public int getColumn() {
        return column;
    }

    /**
     * 表格的列数发生改变
     *
     * @param column
     */
    public void setColumn(int column) {
        // Marks the table altered even when the count does not change.
        isAlter = true;
        if (this.column != column) {
            //列删除的话，
            if (column < this.column) {
                // Trims this.column − column cells from the end of every row, because initModes
                // only ever adds cells.
                for (int x = 0; x < models.size(); x++) {
                    for (int y = 0; y < this.column - column; y++) {
                        models.get(x).remove(models.get(x).size() - 1);
                    }
                }
            }
            this.column = column;
            initModes();
            // Every cell is then re-laid out at the new width, contentRect.width() / column.
            initLatticeRectF();
            initRowColumn();
        }
    }


    @Override
    public float getActualHeight() {
        // The height of the table rows plus the total label's current height.
        return historyHeight + textControl.contentRect.height();
    }

    public void addRow() {
        // requestLayout is called because a new row makes the table taller.
        setRow(row + 1);
        baseView.requestLayout();
    }

    public void addRow(boolean isAdd) {
        if (isAdd) {
            String text = context.getString(R.string.content);
            for (int i = 0; i < models.get(row - 1).size(); i++) {
                // The new last row copies the left and right edges of the row above and sits one
                // cell height below it, and its text is reset to the default. row is at least 2
                // here because the count has just grown.
                RectangleModel rectangleModel = models.get(row - 2).get(i);
                float height = rectangleModel.height();
                RectangleModel model = models.get(row - 1).get(i);
                model.top = rectangleModel.top + height;
                model.bottom = rectangleModel.bottom + height;
                model.left = rectangleModel.left;
                model.right = rectangleModel.right;
                model.setContent(text);
            }
        }
        setFromControlH();
    }

    public void minusRow() {
        // The table keeps at least one row.
        if (row == 1) return;
        setRow(row - 1);
        baseView.requestLayout();
    }

    public void addColumn() {
        // The table has at most five columns. invalidate only redraws, since a column change keeps
        // the height.
        if (column < 5) {
            setColumn(column + 1);
            baseView.invalidate();
        }
    }

    public void minusColumn() {
        // The table keeps at least one column.
        if (column == 1) return;
        setColumn(column - 1);
        baseView.invalidate();
    }

    @Override
    public BaseControl parse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public JSONObject save() {
        // The base fields go into the inherited jsonObject first, then this table's own fields.
        super.save();

        try {
            jsonObject.put("key", "fromControl");
            jsonObject.put("row", row);
            jsonObject.put("column", column);
            JSONArray jsonArray = new JSONArray();

            // Cells are written row by row into one flat array, and the saved row and column
            // counts allow it to be split again.
            for (List<RectangleModel> rectangleModels : models) {
                for (int i = 0; i < rectangleModels.size(); i++) {
                    JSONObject jsonObject1 = rectangleModels.get(i).save();
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("models", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    public void setModels(List<List<RectangleModel>> models) {

        // An empty list is ignored and keeps the current grid. row and column come from the list
        // sizes, with the column count taken from the first row.
        if (models.size() == 0) return;
        this.models.clear();
        // The given row lists themselves are added, so later changes to those lists show in this
        // table.
        this.models.addAll(models);
        row = models.size();
        column = models.get(0).size();
        setFromControlH();
        initRowColumn();
    }

    @Override
    public float sCLength() {
        // Reports the row count.
        return row;
    }

    public boolean total(int[] columns) {

        // An empty column selection returns false and leaves the current total unchanged.
        if (columns.length == 0) {
            return false;
        }

        totalData = BigDecimal.ZERO;
        //去掉第一行
        for (int i = 1; i < models.size(); i++) {
            // Starting at ONE makes a single chosen column sum its values directly.
            BigDecimal data = BigDecimal.ONE;
            for (int j = 0; j < columns.length; j++) {
                // Every totalled cell, imported or loaded too, totals again when it is edited.
                textControlCollBack(models.get(i).get(columns[j]));
                String text = models.get(i).get(columns[j]).getContent();
                try {
                    // Any non-numeric or empty cell shows a toast and returns false, leaving
                    // isTotal unchanged. Amounts are decimal, so 1.1 × 3 gives 3.3.
                    data = data.multiply(new BigDecimal(text.trim()));
                } catch (Exception e) {
                    ToastUtils.ToastText(context, context.getString(R.string.non_numeric_cannot_add_up));
                    return false;
                }
            }

            totalData = totalData.add(data);
            this.totalColumn = columns;

        }
        // Set here as well, so a table with only the header row still records the columns and
        // shows a total of 0.
        this.totalColumn = columns;
        isTotal = true;
        // toPlainString writes the amount with no exponent.
        textControl.changText(context.getString(R.string.total) + ":" + totalData.toPlainString());
        baseView.refresh(this);
        return true;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
        if (total == false) {
            textControl.contentRect.bottom = textControl.contentRect.top - modelHeight;
            // setFromControlH re-anchors the total label under the last row with zero height and
            // recomputes the table height.
            setFromControlH();
        }
    }

    @Override
    public void print() {
        PrintfManage printfManage = baseView.getPrintfManage();
        //每列可容纳的字符数
        int el = baseView.getMaxNumber() / column;

        //开始按照逐行打印
        for (int x = 0; x < models.size(); x++) {
            List<RectangleModel> rectangleModels = models.get(x);

            StringBuffer stringBuffer = new StringBuffer();

            //依次把单元格的内容拼接在一起。
            for (RectangleModel rectangleModel : rectangleModels) {
                int stringLength = 0;//内容的 GBK 字节长度

                try {
                    // Width is counted in GBK bytes, so a CJK character takes two printer columns.
                    // If the charset is unsupported, the length stays 0.
                    stringLength = rectangleModel.getContent().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Pads on both sides, with any odd space on the right. With el 10 and "Price"
                // (5 bytes), left is 2 and right is 3, giving 10 characters. Content longer than
                // el gives a negative left and no padding.
                int left = (el - stringLength) / 2;

                for (int k = 0; k < left; k++) {
                    stringBuffer.append(" ");
                }

                stringBuffer.append(rectangleModel.getContent());

                for (int m = 0; m < el - stringLength - left; m++) {
                    stringBuffer.append(" ");
                }
            }

            try {
                // The header row prints bold. Bold is switched off after its text, then init()
                // runs before the next rows.
                if (x == 0) {
                    printfManage.boldON();
                    printfManage.printText(stringBuffer.toString());
                    printfManage.boldOFF();
                    printfManage.printText("\n");
                    printfManage.init();
                } else {
                    printfManage.printText(stringBuffer.toString());
                    printfManage.printText("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The total line prints after all rows, and the underline then closes the table.
        if (isTotal) {
            textControl.print();
        }

        printUnderline(printfManage);
    }

    /**
     * Appends the rows of datas under the existing rows. The column count comes from the widest
     * data row, and from the rows already there once the table is altered; a shorter row's
     * missing cells stay empty.
     */
    public void setModelsData(List<List<String>> datas) {

        column = datas.get(0).size();
        // Rows of another width can come together when no column filter is picked.
        for (List<String> data : datas) {
            column = Math.max(column, data.size());
        }
        if (isAlter) {
            column = Math.max(column, models.get(models.size() - 1).size());
        }
        ((ReceiptView) baseView).setNeedSave(true);

        // While the table is unaltered, or when the imported rows are wider than the grid, the
        // grid is first rebuilt to the imported column count.
        if (!isAlter || column > models.get(models.size() - 1).size()) {
            for (List<RectangleModel> cells : models) {
                while (cells.size() > column) {
                    cells.remove(cells.size() - 1);
                }
            }
            initModes();
            initLatticeRectF();
            initRowColumn();
        }

        //更新行
        row = models.size() + datas.size();
        // New rows start after the existing ones, and row i takes datas[i − skip]. With 2 existing
        // rows and 3 imported, i runs from 2 to 4 over datas 0 to 2.
        int skip = models.size();
        for (int i = skip; i < row; i++) {
            List<RectangleModel> rectangleModels = new ArrayList<>();
            for (int j = 0; j < column; j++) {
                // Each new cell goes one cell height below the same column in the row just above.
                // That row already exists because rows are appended in order.
                RectangleModel rectangleModel = models.get(i - 1).get(j);
                float height = rectangleModel.height();
                List<String> data = datas.get(i - skip);
                RectangleModel model = new RectangleModel(j < data.size() ? data.get(j) : "", context, baseView);
                model.top = rectangleModel.top + height;
                model.bottom = rectangleModel.bottom + height;
                model.left = rectangleModel.left;
                model.right = rectangleModel.right;
                rectangleModels.add(model);
            }
            models.add(rectangleModels);
            // Anchors the total label under the row just added and recomputes the table height
            // from the new row count.
            setFromControlH(i);
        }
        initRowColumn();
        // Marking the table altered makes later imports keep the current grid unless they are
        // wider.
        isAlter = true;
        // The total is recomputed so it includes the imported rows.
        if (isTotal) {
            total(totalColumn);
        }
        baseControlFragment.refresh();
        baseView.refresh(this);
        baseView.requestLayout();
    }


    public void setRowData(List<String> data) {

        // Returns at once when Util.judgeWhetherEmpty rejects data.
        if (!Util.judgeWhetherEmpty(data)) return;

        models.clear();
        column = models.get(0).size();
        row = models.size();
        initLatticeRectF();
        initRowColumn();
        baseView.invalidate();
    }
}
