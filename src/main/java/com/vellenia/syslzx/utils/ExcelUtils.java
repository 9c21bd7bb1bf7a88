/*
 * Writes blood-pressure readings to an .xls workbook with jxl in two passes. initExcel builds a
 * fresh file with a merged title row and a column-header row. writeObjListToExcel then reopens
 * that file, copies it into a writable workbook at the same path and appends one row per reading
 * from row 2. writeDateToExcel runs both in that order, and the row pass needs the formats that
 * initExcel sets through format(); each step reports failure as false after printing the
 * exception.
 */
package com.vellenia.syslzx.utils;

import android.content.Context;
import android.util.Log;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 封装的Excel操作类
 */
public class ExcelUtils {

    public static WritableFont arial14font = null;
    public static WritableFont arial10font = null;
    public static WritableFont arial12font = null;
    public final static String UTF8_ENCODING = "UTF-8";
    public final static String GBK_ENCODING = "GBK";


    /**
     * jxl writes the older Excel workbook format, so the file is named ".xls".
     */
    public static final String FILE_SUFFIX = ".xls";

    /**
     * Static cell styles rebuilt by format(): 14-pt bold centred for the title, 10-pt bold centred
     * for headers and 12-pt plain for data, all with thin borders; they stay null until format()
     * has run.
     */
    public static WritableCellFormat arial14format = null;
    public static WritableCellFormat arial10format = null;
    public static WritableCellFormat arial12format = null;

    /**
     * 设置表单的标题、列标题和内容格式
     */
    public static void format() {
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            arial14format = new WritableCellFormat(arial14font);
            // 设置对齐方式
            arial14format.setAlignment(Alignment.CENTRE);
            // 设置边框
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);

            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);

            arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);

        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    public static boolean initExcel(String fileName, String sheetName, String[] colName) {
        format();
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            // A path with no directory part has no parent, so this throws, lands in the catch and
            // the method returns false.
            if (!file.getParentFile().exists()) {
                Log.e("initExcel", "file.getParentFile().mkdirs() : " + file.getParentFile().mkdirs());
            }
            if (!file.exists()) {
                Log.e("initExcel", "file.createNewFile() : " + file.createNewFile());
            }
            // createWorkbook starts an empty workbook at this path, so any earlier content of the
            // file is replaced once it is written.
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            sheet.getSettings().setDefaultColumnWidth(13);
            // Merges columns 0 to 6 of row 0, the width of the seven values each data row holds,
            // so the title spans the table.
            sheet.mergeCells(0, 0, 6, 0);
            sheet.addCell(new Label(0, 0, sheetName, arial14format));
            for (int col = 0; col < colName.length; col++) {
                // Headers go on row 1, one per entry of colName, whatever its length.
                sheet.addCell(new Label(col, 1, colName[col], arial10format));
            }

            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * 写入Excel
     *
     * @param fileName     Excel路径
     * @param bloodPressures 数据
     * @param sheetName    Excel表格名称
     * @param colName      要要出的列标题
     */
    public static boolean writeDateToExcel(String fileName, List<BloodPressure> bloodPressures, String sheetName, String[] colName, Context context) {
        // Trims the name before adding the suffix, so " report " becomes "report.xls".
        String exclePath = fileName.trim() + FILE_SUFFIX;// 返回的文件路径
        //创建文件
        if (!initExcel(exclePath, sheetName, colName)) {
            return false;
        }
        //写入
        return writeObjListToExcel(bloodPressures, exclePath, context);
    }

    /**
     * 将数据写入到Excel
     *
     * @param objList  数据源
     * @param fileName Excel文件路径
     */
    @SuppressWarnings("deprecation")
    public static <T> boolean writeObjListToExcel(List<T> objList, String fileName, Context context) {

        if (objList == null) {
            return false;
        }
        // An empty list still writes the copy and returns true, leaving only the title and
        // headers.
        boolean res = false;
        WritableWorkbook writebook = null;
        InputStream in = null;
        try {
            WorkbookSettings setEncode = new WorkbookSettings();
            setEncode.setEncoding(UTF8_ENCODING);
            in = new FileInputStream(new File(fileName));
            Workbook workb = Workbook.getWorkbook(in);
            writebook = Workbook.createWorkbook(new File(fileName), workb);
            WritableSheet sheet = writebook.getSheet(0);

            String[] levels = context.getResources().getStringArray(R.array.blood_re_level);
            for (int i = 0, size = objList.size(); i < size; i++) {
                List<String> list = new ArrayList<>();
                // Each element must be a BloodPressure despite the generic type; any other type
                // throws ClassCastException, which the catch turns into false.
                BloodPressure bloodPressure = (BloodPressure) objList.get(i);
                // Row i holds sequence number i + 1, date, time, high, low, rate and level name;
                // the first reading lands on sheet row 2, below the title and headers.
                list.add(i + 1 + "");
                list.add(new SimpleDateFormat("yyyy-MM-dd").format(bloodPressure.getCreateTime()));
                list.add(new SimpleDateFormat("HH:mm").format(bloodPressure.getCreateTime()));
                // intValue drops any fraction, so 128.7 is written as "128".
                list.add(bloodPressure.getHighValue().intValue() + "");
                list.add(bloodPressure.getLowValue().intValue() + "");
                list.add(bloodPressure.getRate().intValue() + "");
                int level = BloodPressure.getLevelViewValue(bloodPressure);
                // The level is clamped to 0..4 before indexing blood_re_level, so 7 shows
                // levels[4] and -1 shows levels[0]; that array must therefore hold at least five
                // names.
                if (level < 0) {
                    level = 0;
                } else if (level > 4) {
                    level = 4;
                }
                list.add(levels[level]);
                for (int col = 0; col < list.size(); col++) {
                    sheet.addCell(new Label(col, i + 2, list.get(col), arial12format));
                }
            }
            writebook.write();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writable copy is closed before the input stream that fed it.
            if (writebook != null) {
                try {
                    writebook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
