/*
 * Reads an Excel workbook with Apache POI on the application's cached thread pool and turns each
 * sheet into an XlsModel. Each model holds the sheet name, column names from the first row, and
 * one list of strings per column. getXlsDataAsync runs the parse on a worker thread and then calls
 * complete() there. The parsed list reaches callBack() through Util.Post, so complete() can run
 * before callBack(). On a parse failure or an unsupported extension no list is delivered, and only
 * complete() is called.
 */
package com.galmedex.mlabel.utils;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.model.XlsModel;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XlsUtil {
    public static void getXlsDataAsync(final String xlsPath, final CallBack callBack) {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                getExcelData(xlsPath,callBack);
                if(callBack != null){
                    callBack.complete();
                }
            }
        });
    }

    private static void getExcelData(String path, final CallBack callBack) {
        final List<XlsModel> outList = new ArrayList<>();
        Workbook wb = null;
        FileInputStream in = null;
        try {
            String extensionName = getExtensionName(path);
            // "xls" files use the HSSF reader and "xlsx" files the XSSF reader; "xlsx" does not
            // end with "xls", so the first test does not catch it. Any other extension leaves wb
            // null and returns without a callback.
            if (extensionName.endsWith("xls")) {
                in = new FileInputStream(path);
                wb = new HSSFWorkbook(in);
            } else if (extensionName.equals("xlsx")) {
                in = new FileInputStream(path);
                wb = new XSSFWorkbook(in);
            }
            if(wb == null){
                return;
            }
            int sheetNum = wb.getNumberOfSheets();//获取总的sheet
            XlsModel xlsModel;
            for (int i = 0; i < sheetNum; i++) {
                Sheet sheet = wb.getSheetAt(i);
                if (sheet == null) {
                    continue;
                }
                xlsModel = new XlsModel();
                outList.add(xlsModel);
                xlsModel.setSheetName(sheet.getSheetName());

                List<String>[] list = new List[0];
                List<String> columnNames = new ArrayList<>();
                // getLastRowNum is a zero-based index, which is why the row loop below includes
                // it.
                xlsModel.setCapable(sheet.getLastRowNum());
                Row row;
                xlsModel.setColumn(0);
                Cell cell;
                for (int j = 0; j <= sheet.getLastRowNum(); j++) {
                    row = sheet.getRow(j);//获取每一行
                    if (row == null) {
                        for(List<String> l : list) {
                            if(l == null){
                                l = new ArrayList<>();
                            }
                            l.add("");
                        }
                        continue;
                    }
                    short cellCount = row.getLastCellNum();
                    if (xlsModel.getColumn() < cellCount) {
                        xlsModel.setColumn((int) cellCount);
                        // The column array grows whenever a row is wider than any row before it;
                        // copyOf keeps the existing lists and leaves the new slots null until they
                        // are filled below.
                        list = Arrays.copyOf(list, cellCount + 1);
                    }
                    for (int k = 0; k < xlsModel.getColumn(); k++) {
                        cell = row.getCell(k);//获取每一列
                        if (list[k] == null) {
                            // A column first seen at row j is padded with j - 1 empty strings, one
                            // for each data row before it (row 0 is the header), so values stay
                            // aligned by row across columns.
                            list[k] = new ArrayList<>(Collections.nCopies(Math.max(j - 1, 0), ""));
                        }
                        String sValue = "";
                        if(cell!=null){
                            sValue = getValue(cell);
                        }
                        // Row 0 supplies column names instead of data, so a column that first
                        // appears after row 0 gets no name.
                        if (j == 0) {
                            columnNames.add(sValue);
                        } else {
                            list[k].add(sValue);
                        }
                    }
                }
                xlsModel.setColumnNames(columnNames);
                xlsModel.setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or reading shows the parsing_error toast and returns
            // without calling callBack; the finally block still closes the workbook and the
            // stream.
            Util.ToastText(null,MyApplication.getInstance().getString(R.string.parsing_error));
            return;
        } finally {
            if (wb != null) {
                try {
                    wb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Delivered through Util.Post, so callBack receives the list on the Handler's thread
        // rather than on the worker.
        Util.Post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(outList);
            }
        });
    }
    public static String getExtensionName(String path) {
        String result = path;
        if ((path != null) && (path.length() > 0)) {
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (result.length() - 1))) {
                result = result.substring(dot + 1);
            }
        }
        return result;
    }


    /**
     * Numbers keep decimals only when the fraction exceeds 0.03: 2.5 gives "2.5", 3.02 gives "3",
     * 7.0 gives "7". Formula cells use their cached result, error cells give "", and other
     * non-boolean, non-numeric cells are read as strings.
     */
    public static String getValue(Cell hssfCell) {
        String value = "";
        if (hssfCell == null) {
            return "";
        }
        CellType type = hssfCell.getCellType();
        if (type == CellType.FORMULA) {
            type = hssfCell.getCachedFormulaResultType();
        }
        if (type == CellType.BOOLEAN) {
            value = String.valueOf(hssfCell.getBooleanCellValue());
        } else if (type == CellType.NUMERIC) {
            double num = hssfCell.getNumericCellValue();
            double r = Math.abs(num - (long) num);
            // The fraction is taken after truncation toward zero, so negative numbers behave the
            // same way: -4.01 gives "-4".
            value = r > 0.03 ? String.valueOf(num) : String.valueOf((long) num);
        } else if (type != CellType.ERROR) {
            value = hssfCell.getStringCellValue();
        }
        return value;
    }


    /**
     * complete() is called on the worker thread after every getXlsDataAsync parse, and
     * callBack(List) only after a successful parse.
     */
    public interface CallBack{
        void callBack(List<XlsModel> sheets);
        void complete();
    }
}
