/*
 * Builds bottom-anchored wheel-picker dialogs and a full-screen, rotated trend-chart dialog on top
 * of Android's Dialog. Each picker method gets an already-shown dialog from showWithButtom, finds
 * its WheelPicker views through the window's decor view, and loads their lists and start
 * positions. It then wires cancel_tv to dismiss, and sure_tv to dismiss and report the current
 * positions through DialogCallback.suerBack. The date pickers share one mutable day list, which
 * setDdList refills from getMonthDays whenever the year or month wheel settles, and they map wheel
 * indexes straight onto java.util.Date's year-since-1900 and zero-based month fields.
 * showTrendView sizes a container from the real screen size minus the status and navigation bar
 * heights, fills the chart from DataLoadUtil.lastDayDatas, and rotates it by 90 degrees.
 */
package com.vellenia.syslzx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.SPUtil;
import com.vellenia.syslzx.view.TrendHeartView;
import com.vellenia.syslzx.view.TrendView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers with no fields, so each dialog's state lives in its own views and
 * listener closures.
 */
public class DialogUtil {

    /**
     * Returns the dialog already shown, so callers locate child views through
     * getWindow().getDecorView() rather than through the inflated view, which they never receive.
     */
    public static Dialog showWithButtom(Context context,int viewLayoutId ) {
        final View contentView = View.inflate(context, viewLayoutId, null);
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        bottomDialog.setCanceledOnTouchOutside(true); // 点击外部允许 Dialog 消失
        bottomDialog.setCancelable(true); // 按返回键，允许 Dialog 消失
        Window dialogWindow = bottomDialog.getWindow();
        // Bottom gravity together with the WRAP_CONTENT height set below pins the sheet to the
        // lower edge of the screen at full width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_animation);
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽高
        bottomDialog.show();
            return bottomDialog;
    }
    /**
     * Accepts two to six columns, and each showDatas[k] feeds wheel_picker_(k+1). A null array, a
     * one-element array or more than six columns returns without showing anything, so a single
     * column has to go through showSingleLogic1.
     */
    public static void showMultiLogic(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        if(showDatas == null || showDatas.length<=1 || showDatas.length>6){
            return;
        }
        // A null selecteds becomes an all-zero array of matching length, so every wheel starts on
        // its first item. A non-null array of another length aborts silently; for example, three
        // columns with selecteds {1,0} shows no dialog.
        if(selecteds==null){
            selecteds = new int[showDatas.length];
        }else if(showDatas.length!=selecteds.length){
            return;
        }
        // Each column count maps to its own helper, which uses its own layout with exactly that
        // many wheel ids.
        if(showDatas.length == 2){
            showMultiLogic2(context,showDatas,selecteds,callback);
        }else if(showDatas.length == 3){
            showMultiLogic3(context,showDatas,selecteds,callback);
        }else if(showDatas.length == 4){
            showMultiLogic4(context,showDatas,selecteds,callback);
        }else if(showDatas.length == 5){
            showMultiLogic5(context,showDatas,selecteds,callback);
        }else if(showDatas.length == 6){
            showMultiLogic6(context,showDatas,selecteds,callback);
        }


    }

    /**
     * Six-column variant. The layout must contain wheel_picker_1 through wheel_picker_6 plus
     * cancel_tv and sure_tv; otherwise findViewById yields null and the first call on that view
     * throws a NullPointerException.
     */
    private static void showMultiLogic6(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_6);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas[0]);
        wp1.setSelectedItemPosition(selecteds[0]);
        WheelPicker wp2 = decorView.findViewById(R.id.wheel_picker_2);
        wp2.setData(showDatas[1]);
        wp2.setSelectedItemPosition(selecteds[1]);
        WheelPicker wp3 = decorView.findViewById(R.id.wheel_picker_3);
        wp3.setData(showDatas[2]);
        wp3.setSelectedItemPosition(selecteds[2]);
        WheelPicker wp4 = decorView.findViewById(R.id.wheel_picker_4);
        wp4.setData(showDatas[3]);
        wp4.setSelectedItemPosition(selecteds[3]);
        WheelPicker wp5 = decorView.findViewById(R.id.wheel_picker_5);
        wp5.setData(showDatas[4]);
        wp5.setSelectedItemPosition(selecteds[4]);
        WheelPicker wp6 = decorView.findViewById(R.id.wheel_picker_6);
        wp6.setData(showDatas[5]);
        wp6.setSelectedItemPosition(selecteds[5]);
        // Cancel only dismisses, so the caller hears nothing back on this path.
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Positions are read when sure_tv is tapped, so the array holds whatever each wheel shows
        // at that moment, in the same order as showDatas. The dialog is dismissed before the
        // callback runs.
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(new int[]{wp1.getCurrentItemPosition(),wp2.getCurrentItemPosition(),wp3.getCurrentItemPosition(),wp4.getCurrentItemPosition(),wp5.getCurrentItemPosition(),wp6.getCurrentItemPosition()});
                }
            }
        });
    }
    /**
     * Five-column variant of the same pattern, using wheel_picker_1 to wheel_picker_5 and
     * reporting a five-element array.
     */
    private static void showMultiLogic5(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_5);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas[0]);
        wp1.setSelectedItemPosition(selecteds[0]);
        WheelPicker wp2 = decorView.findViewById(R.id.wheel_picker_2);
        wp2.setData(showDatas[1]);
        wp2.setSelectedItemPosition(selecteds[1]);
        WheelPicker wp3 = decorView.findViewById(R.id.wheel_picker_3);
        wp3.setData(showDatas[2]);
        wp3.setSelectedItemPosition(selecteds[2]);
        WheelPicker wp4 = decorView.findViewById(R.id.wheel_picker_4);
        wp4.setData(showDatas[3]);
        wp4.setSelectedItemPosition(selecteds[3]);
        WheelPicker wp5 = decorView.findViewById(R.id.wheel_picker_5);
        wp5.setData(showDatas[4]);
        wp5.setSelectedItemPosition(selecteds[4]);
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(new int[]{wp1.getCurrentItemPosition(),wp2.getCurrentItemPosition(),wp3.getCurrentItemPosition(),wp4.getCurrentItemPosition(),wp5.getCurrentItemPosition()});
                }
            }
        });
    }
    /**
     * Four-column variant, which reports a four-element array of wheel positions in column order.
     */
    private static void showMultiLogic4(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_4);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas[0]);
        wp1.setSelectedItemPosition(selecteds[0]);
        WheelPicker wp2 = decorView.findViewById(R.id.wheel_picker_2);
        wp2.setData(showDatas[1]);
        wp2.setSelectedItemPosition(selecteds[1]);
        WheelPicker wp3 = decorView.findViewById(R.id.wheel_picker_3);
        wp3.setData(showDatas[2]);
        wp3.setSelectedItemPosition(selecteds[2]);
        WheelPicker wp4 = decorView.findViewById(R.id.wheel_picker_4);
        wp4.setData(showDatas[3]);
        wp4.setSelectedItemPosition(selecteds[3]);
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(new int[]{wp1.getCurrentItemPosition(),wp2.getCurrentItemPosition(),wp3.getCurrentItemPosition(),wp4.getCurrentItemPosition()});
                }
            }
        });
    }

    /**
     * Three-column variant, which reports a three-element array of wheel positions in column
     * order.
     */
    private static void showMultiLogic3(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_3);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas[0]);
        wp1.setSelectedItemPosition(selecteds[0]);
        WheelPicker wp2 = decorView.findViewById(R.id.wheel_picker_2);
        wp2.setData(showDatas[1]);
        wp2.setSelectedItemPosition(selecteds[1]);
        WheelPicker wp3 = decorView.findViewById(R.id.wheel_picker_3);
        wp3.setData(showDatas[2]);
        wp3.setSelectedItemPosition(selecteds[2]);
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(new int[]{wp1.getCurrentItemPosition(),wp2.getCurrentItemPosition(),wp3.getCurrentItemPosition()});
                }
            }
        });
    }
    /**
     * Two-column variant, which reports a two-element array of wheel positions in column order.
     */
    private static void showMultiLogic2(Context context,  List<String> [] showDatas, int[] selecteds, DialogCallback<int[]> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_2);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas[0]);
        wp1.setSelectedItemPosition(selecteds[0]);
        WheelPicker wp2 = decorView.findViewById(R.id.wheel_picker_2);
        wp2.setData(showDatas[1]);
        wp2.setSelectedItemPosition(selecteds[1]);
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(new int[]{wp1.getCurrentItemPosition(),wp2.getCurrentItemPosition()});
                }
            }
        });
    }
    /**
     * Single-column picker that reports the chosen index as an Integer. Unlike showMultiLogic it
     * does no checks: showDatas and selected are handed to the wheel as given.
     */
    public static void showSingleLogic1(Context context,  List<String> showDatas, int selected, DialogCallback<Integer> callback) {
        Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_1);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker wp1 = decorView.findViewById(R.id.wheel_picker_1);
        wp1.setData(showDatas);
        wp1.setSelectedItemPosition(selected);
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    callback.suerBack(wp1.getCurrentItemPosition());
                }
            }
        });
    }
    /**
     * Five-wheel date-time picker with years 1900 to 2030, months 1 to 12, days rebuilt for the
     * chosen month, hours 0 to 23 and minutes 0 to 59. Each label carries a suffix string from
     * resources.
     */
    public static void showYyyyMmDdHHmm(Context context, Date startDate, DialogCallback<Date> callback) {
        // A null start date falls back to the current time.
        if(startDate==null){
            startDate = new Date();
        }
        Date date = startDate==null?new Date():startDate;
        Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd_hh_mm);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker yearWP = decorView.findViewById(R.id.wheel_picker_yyyy);
        WheelPicker mmWP = decorView.findViewById(R.id.wheel_picker_mm);
        WheelPicker ddWP = decorView.findViewById(R.id.wheel_picker_dd);
        WheelPicker hhWP = decorView.findViewById(R.id.wheel_picker_hh);
        WheelPicker mm1WP = decorView.findViewById(R.id.wheel_picker_mm1);
        List<String> yearDatas = new ArrayList<>();
        String yearS = context.getString(R.string.year);
        // Builds 131 entries in which index i holds year 1900+i, which lines up with
        // Date.getYear() returning years since 1900. A start year outside 1900 to 2030 gives a
        // position outside the list.
        for (int i = 1900; i < 2031; i++) {
            yearDatas.add(i+yearS);
        }
        List<String> mmDatas = new ArrayList<>();
        String monthS = context.getString(R.string.mouth);
        for (int i = 1; i < 13; i++) {
            mmDatas.add(i+monthS);
        }
        List<String> hhDatas = new ArrayList<>();
        String hhS = context.getString(R.string.hh);
        for (int i = 0; i < 24; i++) {
            hhDatas.add(i+hhS);
        }
        List<String> mm1Datas = new ArrayList<>();
        String mmS = context.getString(R.string.mm1);
        for (int i = 0; i < 60; i++) {
            mm1Datas.add(i+mmS);
        }
        yearWP.setData(yearDatas);
        mmWP.setData(mmDatas);
        List<String> ddDatas = new ArrayList<>();
        // The day list is built for the start date's month before the wheel receives it. For
        // example, a start date in February 2024 has getYear 124 and getMonth 1, so
        // setDdList(2024, 2) yields 29 entries.
        setDdList(context, date.getYear()+1900,date.getMonth()+1, ddDatas);
        ddWP.setData(ddDatas);
        hhWP.setData(hhDatas);
        mm1WP.setData(mm1Datas);
        // getYear() and getMonth() are already zero-based offsets equal to list indexes, while
        // getDate() is 1-based, hence the minus one. For example, 15 March 2024 at 9:05 selects
        // year index 124, month 2, day 14, hour 9 and minute 5.
        yearWP.setSelectedItemPosition(date.getYear() );
        mmWP.setSelectedItemPosition(date.getMonth() );
        ddWP.setSelectedItemPosition(date.getDate() - 1);
        hhWP.setSelectedItemPosition(date.getHours());
        mm1WP.setSelectedItemPosition(date.getMinutes());

        // ddDatas is one list shared by the initial setData call and both listeners. setDdList
        // clears and refills it in place, and setData is called again so the day wheel picks up
        // the new contents.
        yearWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // i is the new year index, so i+1900 is the calendar year; the month comes from
                // mmWP's current position plus one.
                setDdList(context, i+1900, mmWP.getCurrentItemPosition()+1,ddDatas);
                ddWP.setData(ddDatas);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });
        mmWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                // Mirrors the year listener, converting the month index i to the range 1 to 12 and
                // reading the year from yearWP.
                setDdList(context, yearWP.getCurrentItemPosition()+1900, i+1,ddDatas);
                ddWP.setData(ddDatas);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    // The deprecated Date(int,int,int,int,int) constructor takes the year minus
                    // 1900 and a zero-based month in the default time zone, so the wheel positions
                    // pass straight through. Only the day needs plus one, and seconds are zero.
                    callback.suerBack(new Date(yearWP.getCurrentItemPosition(),mmWP.getCurrentItemPosition(),ddWP.getCurrentItemPosition()+1,hhWP.getCurrentItemPosition(),mm1WP.getCurrentItemPosition()));
                }
            }
        });
    }

    /**
     * Same flow as showYyyyMmDdHHmm without the hour and minute wheels, using the year_1 and
     * mouth_1 label strings. The reported Date falls at local midnight.
     */
    public static void showYyyyMmDd(Context context, Date startDate, DialogCallback<Date> callback) {
        Date date = startDate==null?new Date():startDate;
        Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd);
        View decorView = dialog.getWindow().getDecorView();
        WheelPicker yearWP = decorView.findViewById(R.id.wheel_picker_yyyy);
        WheelPicker mmWP = decorView.findViewById(R.id.wheel_picker_mm);
        WheelPicker ddWP = decorView.findViewById(R.id.wheel_picker_dd);
        List<String> yearDatas = new ArrayList<>();
        String yearS = context.getString(R.string.year_1);
        for (int i = 1900; i < 2031; i++) {
            yearDatas.add(i+yearS);
        }
        List<String> mmDatas = new ArrayList<>();
        String monthS = context.getString(R.string.mouth_1);
        for (int i = 1; i < 13; i++) {
            mmDatas.add(i+monthS);
        }
        yearWP.setData(yearDatas);
        mmWP.setData(mmDatas);
        List<String> ddDatas = new ArrayList<>();
        setDdList(context, date.getYear()+1900,date.getMonth()+1, ddDatas);
        ddWP.setData(ddDatas);
        yearWP.setSelectedItemPosition(date.getYear() );
        mmWP.setSelectedItemPosition(date.getMonth() );
        ddWP.setSelectedItemPosition(date.getDate() - 1);

        yearWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
                // Logs every scroll callback value at error level while the year wheel moves.
                Log.e("TAG", "onWheelScrolled: "+i );
            }

            @Override
            public void onWheelSelected(int i) {
                // Recomputes the day count for the newly selected year, so switching between 2023
                // and 2024 with February selected changes the day list between 28 and 29 entries.
                setDdList(context, i+1900, mmWP.getCurrentItemPosition()+1,ddDatas);
                ddWP.setData(ddDatas);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });
        mmWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                setDdList(context, yearWP.getCurrentItemPosition()+1900, i+1,ddDatas);
                ddWP.setData(ddDatas);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback!=null){
                    // Uses the same mapping as the date-time picker: the year index counts years
                    // since 1900, the month index is zero-based, and the day index gets plus one.
                    callback.suerBack(new Date(yearWP.getCurrentItemPosition(),mmWP.getCurrentItemPosition(),ddWP.getCurrentItemPosition()+1));
                }
            }
        });
    }
    /**
     * Generic result callback; the pickers in this class report through suerBack with an int[], an
     * Integer or a Date.
     */
    public interface DialogCallback<T> {
        void suerBack(T t);
        void cancel(T t);
    }
    /**
     * Identical to showWithButtom except that the window fills the screen in both directions; the
     * trend chart dialog uses it.
     */
    public static Dialog showWithMatch(Context context,int viewLayoutId ) {
        final View contentView = View.inflate(context, viewLayoutId, null);
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        bottomDialog.setCanceledOnTouchOutside(true); // 点击外部允许 Dialog 消失
        bottomDialog.setCancelable(true); // 按返回键，允许 Dialog 消失
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_animation);
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽高
        bottomDialog.show();
        return bottomDialog;
    }

    /**
     * When blood is true it uses the blood-pressure layout and TrendView, otherwise the heart
     * layout and TrendHeartView. Tapping zoom_blood closes the dialog.
     */
    public static void showTrendView(Context context,boolean blood) {
        final Dialog bottomDialog = showWithMatch(context, blood ? R.layout.dialog_blood_teand : R.layout.dialog_heart_teand);
        View decorView = bottomDialog.getWindow().getDecorView();
        LinearLayout root = decorView.findViewById(R.id.root_ll);
        LinearLayout root1 = decorView.findViewById(R.id.root1_ll);
         decorView.findViewById(R.id.zoom_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // getRealSize reports the full physical display including system bars, so the status and
        // navigation bar heights are subtracted explicitly below.
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        int navigationBarHeight = 0;
        manager.getDefaultDisplay().getRealSize(point);
        navigationBarHeight = getNavigationBarHeight(context);
        ViewGroup.LayoutParams layoutParams = root1.getLayoutParams();
        // the content is rotated by 90 degrees, so width and height are swapped
        layoutParams.width = point.y - (int) getStatusbarHeight(context) -navigationBarHeight;
        // For example, a 1080x2340 display at density 3 with a 130 px navigation bar gives a width
        // of 2340-75-130 = 2135 and a height of 1080 before the turn.
        layoutParams.height = point.x;
        root1.setLayoutParams(layoutParams);
        // The chart is filled while unrotated. The rotation is applied last and changes only how
        // root1 is drawn, not the layout size set above.
        if(blood){
            setTrendBloodView(context,decorView);
        }else {
            setTrendHeartView(context,decorView);
        }
        // setRotation turns the view about its pivot, which by default is its center.
        root1.setRotation(90);
    }
    /**
    *设置血压趋势view
    **/
    private static void setTrendBloodView(Context context,View decorView) {
        // The unit label follows SPUtil.getMmhg(): true gives mmHg and false gives kPa. The size
        // passed is the count of DataLoadUtil.lastDayDatas read once at this point.
        TrendView trendView = decorView.findViewById(R.id.date_trend);
        String unitValue = SPUtil.getMmhg() ? "mmHg" : "kPa";
        int size = DataLoadUtil.lastDayDatas.size();
        trendView.setShowValue(true);
        trendView.setDateType(0, false);
        trendView.setValue(size, DataLoadUtil.lastDayDatas, unitValue,null);
    }

    /**
     *设置心率趋势view
     **/
    private static void setTrendHeartView(Context context,View decorView) {
        // Uses the same shared list as the blood chart. The view id is the same, but the view is taken
        // as a TrendHeartView, so the heart layout must declare that type.
        TrendHeartView trendHeartView = decorView.findViewById(R.id.date_trend);
        // The size is read once from the shared list, and the unit label is passed as the literal
        // "bmp".
        int size = DataLoadUtil.lastDayDatas.size();
        trendHeartView.setShowValue(true);
        trendHeartView.setDateType(0, false);
        trendHeartView.setValue(size, DataLoadUtil.lastDayDatas, "bmp",null);
    }

    /**
     * Uses a fixed 25 dp estimate rounded up to whole pixels, not the system's status bar
     * resource; at density 2.75 it gives ceil(68.75) = 69 px.
     */
    private static double getStatusbarHeight(Context context) {
        return Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }
    /**
     * Clears the caller's list and refills it in place with labels 1 to N plus the dd_1 suffix, so
     * any view holding the same list sees the change once setData is called again.
     */
    private static void setDdList(Context context, int year ,int mm,List<String> ddDatas) {
        int monthDays = getMonthDays(year, mm);
        String dayS = context.getString(R.string.dd_1);
        ddDatas.clear();
        for (int i = 1; i < monthDays+1; i++) {
            ddDatas.add(i +dayS);
        }
    }
    /**
     * mm is 1-based. Any value other than 2, 4, 6, 9 or 11 returns 31, including values outside 1
     * to 12.
     */
    private static int getMonthDays(int year ,int mm){
        switch (mm){
            case 2:
                //判断闰年
                return  ((year%4==0&&year%100!=0)||year%400==0)?29:28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
             default:return 31;
        }

    }
    /**
     * 判断当前设备是否存在虚拟按键
     */
    private static boolean hasNavBar(Context context)
    {
        // Uses the framework bool config_showNavigationBar when that resource exists.
        // getIdentifier returns 0 when it is missing, and in that case a device without a
        // permanent menu key counts as having a navigation bar.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0)
        {
            boolean hasNav = resources.getBoolean(id);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride))
            {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride))
            {
                hasNav = true;
            }
            return hasNav;
        } else
        {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }
    /**
     * 判断虚拟按键栏是否重写
     */
    private static String getNavBarOverride()
    {
        // Reads android.os.SystemProperties.get through reflection. Any failure prints its stack
        // trace and yields null, and below KitKat the property is not read, so the result is also
        // null.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return sNavBarOverride;
    }
    /**
     * Returns 0 when hasNavBar reports no bar or the navigation_bar_height dimen is missing.
     * Otherwise it returns that framework dimension in pixels, whether or not the bar is currently
     * visible.
     */
    public static int getNavigationBarHeight(Context context)
    {
        int result = 0;
        if (hasNavBar(context))
        {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0)
            {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        // Logs the computed height at error level on every call.
        Log.e("TAG", "getNavigationBarHeight:" +result );
        return result;
    }
}
