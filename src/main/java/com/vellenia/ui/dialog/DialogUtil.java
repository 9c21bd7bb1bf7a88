/*
 * Builds bottom-sheet and centered dialogs, and on top of the bottom sheet, wheel-picker dialogs
 * for choosing list entries or a calendar date. Each picker dialog is first created and shown by
 * showWithButtom. Its wheels are then found in the window's decor view, filled, preselected and
 * wired to two buttons. The cancel button only dismisses; the confirm button dismisses and then
 * passes the wheels' current positions, or a Date built from them, to DialogCallback.suerBack. One
 * static flag decides whether wheels built afterwards scroll cyclically, and each date dialog
 * keeps one mutable day list that is rebuilt whenever the year or month wheel settles.
 */
package com.vellenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.net.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogUtil {
    /**
     * Read each time a wheel is built, so a change applies only to dialogs opened afterwards; it
     * starts false, giving non-cyclic wheels until setWheelPickerCyclic is called.
     */
    private static boolean wheelPickerCyclic;

    /**
     * Inflates the layout with no parent, so the window's content view holds it directly. The
     * dialog closes on back or on a touch outside, sits at the bottom at full width and at its
     * content's height, and is already showing when returned, so callers look up its views through
     * getWindow().getDecorView().
     */
    public static Dialog showWithButtom(Context mContext, int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public static void setWheelPickerCyclic(boolean wheelPickerCyclic) {
        DialogUtil.wheelPickerCyclic = wheelPickerCyclic;
    }

    /**
     * Validates, then picks one of five fixed layouts by column count. It returns without showing
     * anything when strings is null, has fewer than two or more than six columns, or when itemPos
     * is given with a different length; a null itemPos starts every wheel at position 0. Example:
     * three lists with itemPos null give showMultiLogic3 the positions {0, 0, 0}.
     */
    public static void showMultiLogic(Context mContext, List<String>[] strings, int[] itemPos, final DialogCallback<int[]> callback) {
        if (strings == null) {return;}
        if (strings.length <= 1 || strings.length > 6) {return;}
        if (itemPos == null) {
            // Java zero-fills the new array, so each column opens on its first entry.
            itemPos = new int[strings.length];
        }
        else if (strings.length!= itemPos.length) {return;}

        if (strings.length == 2) {
            showMultiLogic2(mContext, strings, itemPos, callback);
        }
        else if (strings.length == 3) {
            showMultiLogic3(mContext, strings, itemPos, callback);
        }
        else if (strings.length == 4) {
            showMultiLogic4(mContext, strings, itemPos, callback);
        }
        else if (strings.length == 5) {
            showMultiLogic5(mContext, strings, itemPos, callback);
        }
        else if (strings.length == 6) {
            showMultiLogic6(mContext, strings, itemPos, callback);
        }
    }

    /**
     * Six-column variant: wheel k shows strings[k-1] and opens on itemPos[k-1]. Confirming returns
     * a six-element array whose index k-1 holds wheel k's current position, in the same order as
     * the input lists.
     */
    private static void showMultiLogic6(Context context, List<String>[] strings, int[] itemPos, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_6);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings[0]);
        wheelPicker1.setSelectedItemPosition(itemPos[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker2 = decorView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(strings[1]);
        wheelPicker2.setSelectedItemPosition(itemPos[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker3 = decorView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(strings[2]);
        wheelPicker3.setSelectedItemPosition(itemPos[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker4 = decorView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(strings[3]);
        wheelPicker4.setSelectedItemPosition(itemPos[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker5 = decorView.findViewById(R.id.wheel_picker_5);
        wheelPicker5.setData(strings[4]);
        wheelPicker5.setSelectedItemPosition(itemPos[4]);
        wheelPicker5.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker6 = decorView.findViewById(R.id.wheel_picker_6);
        wheelPicker6.setData(strings[5]);
        wheelPicker6.setSelectedItemPosition(itemPos[5]);
        wheelPicker6.setCyclic(wheelPickerCyclic);

        // Closing through this button, a back press or an outside touch reports nothing to the
        // callback; cancel is not called here.
        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the selection, because the final locals still
                // reference the picker views and their positions are read afterwards. A null
                // callback only skips the report; the dialog still closes.
                dialog.dismiss();
                if (callback != null) {
                    int[] positions = new int[6];
                    positions[0] = wheelPicker1.getCurrentItemPosition();
                    positions[1] = wheelPicker2.getCurrentItemPosition();
                    positions[2] = wheelPicker3.getCurrentItemPosition();
                    positions[3] = wheelPicker4.getCurrentItemPosition();
                    positions[4] = wheelPicker5.getCurrentItemPosition();
                    positions[5] = wheelPicker6.getCurrentItemPosition();
                    callback.suerBack(positions);
                }
            }
        });
    }

    /**
     * Five-column variant with the same wiring as the six-column one; the result array has five
     * positions, one per wheel in input order.
     */
    private static void showMultiLogic5(Context context, List<String>[] strings, int[] itemPos, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_5);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings[0]);
        wheelPicker1.setSelectedItemPosition(itemPos[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker2 = decorView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(strings[1]);
        wheelPicker2.setSelectedItemPosition(itemPos[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker3 = decorView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(strings[2]);
        wheelPicker3.setSelectedItemPosition(itemPos[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker4 = decorView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(strings[3]);
        wheelPicker4.setSelectedItemPosition(itemPos[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker5 = decorView.findViewById(R.id.wheel_picker_5);
        wheelPicker5.setData(strings[4]);
        wheelPicker5.setSelectedItemPosition(itemPos[4]);
        wheelPicker5.setCyclic(wheelPickerCyclic);

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    int[] positions = new int[5];
                    positions[0] = wheelPicker1.getCurrentItemPosition();
                    positions[1] = wheelPicker2.getCurrentItemPosition();
                    positions[2] = wheelPicker3.getCurrentItemPosition();
                    positions[3] = wheelPicker4.getCurrentItemPosition();
                    positions[4] = wheelPicker5.getCurrentItemPosition();
                    callback.suerBack(positions);
                }
            }
        });
    }

    /**
     * Four-column variant with the same wiring; the result array has four positions, one per wheel
     * in input order.
     */
    private static void showMultiLogic4(Context context, List<String>[] strings, int[] itemPos, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_4);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings[0]);
        wheelPicker1.setSelectedItemPosition(itemPos[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker2 = decorView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(strings[1]);
        wheelPicker2.setSelectedItemPosition(itemPos[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker3 = decorView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(strings[2]);
        wheelPicker3.setSelectedItemPosition(itemPos[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker4 = decorView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(strings[3]);
        wheelPicker4.setSelectedItemPosition(itemPos[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    int[] positions = new int[4];
                    positions[0] = wheelPicker1.getCurrentItemPosition();
                    positions[1] = wheelPicker2.getCurrentItemPosition();
                    positions[2] = wheelPicker3.getCurrentItemPosition();
                    positions[3] = wheelPicker4.getCurrentItemPosition();
                    callback.suerBack(positions);
                }
            }
        });
    }

    /**
     * Three-column variant with the same wiring; the result array has three positions, one per
     * wheel in input order.
     */
    private static void showMultiLogic3(Context context, List<String>[] strings, int[] itemPos, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_3);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings[0]);
        wheelPicker1.setSelectedItemPosition(itemPos[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker2 = decorView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(strings[1]);
        wheelPicker2.setSelectedItemPosition(itemPos[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker3 = decorView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(strings[2]);
        wheelPicker3.setSelectedItemPosition(itemPos[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    int[] positions = new int[3];
                    positions[0] = wheelPicker1.getCurrentItemPosition();
                    positions[1] = wheelPicker2.getCurrentItemPosition();
                    positions[2] = wheelPicker3.getCurrentItemPosition();
                    callback.suerBack(positions);
                }
            }
        });
    }

    /**
     * Two-column variant; the confirm handler builds the two-element result inline instead of
     * filling an array step by step.
     */
    private static void showMultiLogic2(Context context, List<String>[] strings, int[] itemPos, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_2);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings[0]);
        wheelPicker1.setSelectedItemPosition(itemPos[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        final WheelPicker wheelPicker2 = decorView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(strings[1]);
        wheelPicker2.setSelectedItemPosition(itemPos[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition()});
                }
            }
        });
    }

    /**
     * Single-list picker called directly, with no check on strings or itemPos; confirm returns the
     * one wheel's current position boxed as an Integer.
     */
    public static void showSingleLogic1(Context context, List<String> strings, int itemPos, DialogCallback<Integer> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_1);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker1 = decorView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(strings);
        wheelPicker1.setSelectedItemPosition(itemPos);
        wheelPicker1.setCyclic(wheelPickerCyclic);

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) { callback.suerBack(wheelPicker1.getCurrentItemPosition()); }
            }
        });
    }

    /**
     * Opens a year, month, day, hour and minute picker seeded from date, or from the current time
     * when date is null. Each wheel's position equals the deprecated Date field it came from:
     * getYear() counts from 1900, getMonth() from 0, hours and minutes from 0, and only the day
     * wheel is offset by one. Example: 29 Feb 2024 14:05 opens at year 124, month 1, day 28, hour
     * 14, minute 5.
     */
    public static void showYyyyMmDdHHmm(final Context context, Date date, final DialogCallback<Date> callback) {
        if (date == null) {
            date = new Date();
        }
        if (date == null) {
            date = new Date();
        }
        final Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd_hh_mm);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker_yyyy = decorView.findViewById(R.id.wheel_picker_yyyy);
        final WheelPicker wheelPicker_mm = decorView.findViewById(R.id.wheel_picker_mm);
        final WheelPicker wheelPicker_dd = decorView.findViewById(R.id.wheel_picker_dd);
        final WheelPicker wheelPicker_hh = decorView.findViewById(R.id.wheel_picker_hh);
        final WheelPicker wheelPicker_mm1 = decorView.findViewById(R.id.wheel_picker_mm1);

        List<String> yyyy = new ArrayList<>();
        String yearSuffix =context.getString(R.string.year);
        // 131 labels, 1900 through 2030, so list index i is year 1900+i and matches Date.getYear()
        // directly.
        for (int i = 1900; i < 2031; i++) {
            yyyy.add(i+yearSuffix);
        }

        List<String> mm = new ArrayList<>();
        String monthSuffix =context.getString(R.string.mouth);
        // Labels 1 to 12 at indexes 0 to 11, the same zero-based numbering as Date.getMonth().
        for (int i = 1; i < 13; i++) {
            mm.add(i+monthSuffix);
        }

        // Shared with the wheel listeners below: setDdList refills this one list in place, and
        // each listener passes it to the day wheel again.
        final List<String> dd = new ArrayList<>();

        List<String> hh = new ArrayList<>();
        String hourSuffix =context.getString(R.string.hh);
        for (int i = 0; i < 24; i++) {
            hh.add(i+hourSuffix);
        }

        List<String> minutes = new ArrayList<>();
        String minuteSuffix =context.getString(R.string.mm1);
        for (int i = 0; i < 60; i++) {
            minutes.add(i+minuteSuffix);
        }

        wheelPicker_yyyy.setData(yyyy);
        wheelPicker_mm.setData(mm);
        // The day count is built for the starting year and month before the day wheel gets its
        // data, so for a real date the preselected day index fits that month.
        setDdList(context, date.getYear()+1900, date.getMonth()+1, dd);
        wheelPicker_dd.setData(dd);
        wheelPicker_hh.setData(hh);
        wheelPicker_mm1.setData(minutes);

        // No offset is needed because the year list starts at 1900, the same base getYear() uses;
        // a date after 2030 has no matching label.
        wheelPicker_yyyy.setSelectedItemPosition(date.getYear());
        wheelPicker_mm.setSelectedItemPosition(date.getMonth());
        wheelPicker_dd.setSelectedItemPosition(date.getDate()-1);
        wheelPicker_hh.setSelectedItemPosition(date.getHours());
        wheelPicker_mm1.setSelectedItemPosition(date.getMinutes());

        wheelPicker_yyyy.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int i) {
                // i is the newly selected year index, so i+1900 is the calendar year; the month
                // wheel's position is read at this moment and shifted to 1-12. Example: switching
                // to index 100 (2000) while February is selected gives 29 days.
                setDdList(context, i+1900, wheelPicker_mm.getCurrentItemPosition()+1, dd);
                wheelPicker_dd.setData(dd);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wheelPicker_mm.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int i) {
                // Mirror of the year listener: the current year position plus 1900 and the new
                // month index plus 1 decide the day count, e.g. year index 123 (2023) with i = 1
                // yields 28 days.
                setDdList(context, wheelPicker_yyyy.getCurrentItemPosition()+1900, i+1, dd);
                wheelPicker_dd.setData(dd);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    // The deprecated Date constructor takes the year minus 1900, a zero-based
                    // month and a one-based day. The year and month positions therefore pass
                    // through unchanged and only the day position needs +1. Seconds are zero, and
                    // the fields are read in the local time zone.
                    Date date = new Date(wheelPicker_yyyy.getCurrentItemPosition(),
                            wheelPicker_mm.getCurrentItemPosition(),
                            wheelPicker_dd.getCurrentItemPosition()+1,
                            wheelPicker_hh.getCurrentItemPosition(),
                            wheelPicker_mm1.getCurrentItemPosition());
                    callback.suerBack(date);
                }
            }
        });
    }


    /**
     * Result hook for the picker dialogs: suerBack receives the confirmed selection; no method in
     * this class calls cancel.
     */
    public interface DialogCallback<T> {
        void suerBack(T t);

        void cancel(T t);
    }


    /**
     * Date-only counterpart of showYyyyMmDdHHmm with the same year, month and day index mapping;
     * the returned Date falls at midnight local time. Example: confirming year 124, month 11, day
     * 24 gives 25 December 2024 00:00.
     */
    public static void showYyyyMmDd(final Context context, Date date, final DialogCallback<Date> callback) {
        if (date == null) {
            date = new Date();
        }

        final Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd);
        View decorView = dialog.getWindow().getDecorView();

        final WheelPicker wheelPicker_yyyy = decorView.findViewById(R.id.wheel_picker_yyyy);
        final WheelPicker wheelPicker_mm = decorView.findViewById(R.id.wheel_picker_mm);
        final WheelPicker wheelPicker_dd = decorView.findViewById(R.id.wheel_picker_dd);

        List<String> yyyy = new ArrayList<>();
        String yearSuffix =context.getString(R.string.year);
        for (int i = 1900; i < 2031; i++) {
            yyyy.add(i+yearSuffix);
        }

        List<String> mm = new ArrayList<>();
        String monthSuffix =context.getString(R.string.mouth);
        for (int i = 1; i < 13; i++) {
            mm.add(i+monthSuffix);
        }

        final List<String> dd = new ArrayList<>();

        wheelPicker_yyyy.setData(yyyy);
        wheelPicker_mm.setData(mm);
        setDdList(context, date.getYear()+1900, date.getMonth()+1, dd);
        wheelPicker_dd.setData(dd);

        wheelPicker_yyyy.setSelectedItemPosition(date.getYear());
        wheelPicker_mm.setSelectedItemPosition(date.getMonth());
        wheelPicker_dd.setSelectedItemPosition(date.getDate()-1);

        wheelPicker_yyyy.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
                // Logs every scroll offset at error level while the year wheel moves; the other
                // wheels do not log.
                Log.e("TAG", "onWheelScrolled: "+offset);
            }

            @Override
            public void onWheelSelected(int i) {
                setDdList(context, i+1900, wheelPicker_mm.getCurrentItemPosition()+1, dd);
                wheelPicker_dd.setData(dd);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wheelPicker_mm.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int i) {
                // Same refill as in showYyyyMmDdHHmm, so after each month selection the day labels
                // match that month.
                setDdList(context, wheelPicker_yyyy.getCurrentItemPosition()+1900, i+1, dd);
                wheelPicker_dd.setData(dd);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        decorView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        decorView.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    // Three-argument form of the same deprecated constructor, leaving hours and
                    // minutes at zero.
                    Date date = new Date(wheelPicker_yyyy.getCurrentItemPosition(),
                            wheelPicker_mm.getCurrentItemPosition(),
                            wheelPicker_dd.getCurrentItemPosition()+1);
                    callback.suerBack(date);
                }
            }
        });
    }

    /**
     * Same setup as showWithButtom, including the style, the animation and closing on an outside
     * touch, but centered and sized to match the parent in both directions; the dialog is already
     * showing when returned.
     */
    public static Dialog showWithCenter(Context mContext, int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }


    /**
     * Rewrites dd in place with labels from 1 to the month's day count, each followed by the
     * localized day suffix. Clearing first matters because the same list is reused: without it,
     * moving from January to February would append 28 labels after the existing 31. month is
     * 1-based here, unlike the wheel positions.
     */
    private static void setDdList(Context context, int year, int month, List<String> dd) {
        int monthDays = getMonthDays(year, month);
        String daySuffix =context.getString(R.string.dd);
        dd.clear();
        for (int i = 1; i < monthDays+1; i++) {
            dd.add(i+daySuffix);
        }
    }

    /**
     * Takes a 1-based month. February follows the Gregorian leap rule, months 4, 6, 9 and 11 have
     * 30 days, and every other value, including an out-of-range month, falls to 31.
     */
    private static int getMonthDays(int year, int month) {
        switch(month) {
            case 2:
                // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
                // divisible by 400: 2024 and 2000 give 29, while 1900 and 2023 give 28.
                return (((year)%4==0)&&((year)%100!=0)||((year)%400==0))?29:28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

}
