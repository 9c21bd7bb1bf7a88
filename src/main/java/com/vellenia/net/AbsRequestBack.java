package com.vellenia.net;

import android.util.Log;
import android.widget.Toast;

import com.vellenia.net.util.ContextUtil;

/**
 * 网络请求回调
 * Every failure (requestErrorBack, requestBussFailBack, requestReLoginBack) ends in
 * requestFailAlway, the one failure hook callers override. By default a failure text is shown as
 * a toast and a lost session leads to the login screen; new AbsRequestBack(false) turns both off,
 * for requests the user did not start.
 */
public abstract class AbsRequestBack<T> {
    /**
     * False turns off the toast and the login jump; requestFailAlway still runs.
     */
    private boolean defaultDeal = true;

    public AbsRequestBack() {
    }

    public AbsRequestBack(boolean defaultDeal) {
        this.defaultDeal = defaultDeal;
    }

    /** 请求成功 */
    public void requestSuccessBack(T backData) {
        Log.v("DESC", "请求成功:" + backData);
    }

    /** 网络错误或者返回状态错误 */
    public void requestErrorBack(String error) {
        showTip(error);
        // Overrides that skip super also skip requestFailAlway.
        requestFailAlway(error);
    }

    /** 业务失败 */
    public void requestBussFailBack(String error) {
        showTip(error);
        requestFailAlway(error);
    }

    /** 需要重新登录（401） */
    public void requestReLoginBack() {
        // This case shows no toast, only the login jump, and only when defaultDeal is on.
        if (defaultDeal) {
            ContextUtil.goRelogin();
        }
        requestFailAlway(NetInterface.getContext().getString(R.string.net_failed_401));
    }

    /** 所有失败最终都会回调 */
    public void requestFailAlway(String error) {
        Log.w("DESC", "请求失败:" + error);
    }

    private void showTip(final String error) {
        if (!defaultDeal || NetInterface.handler == null) {
            return;
        }
        // Posted to NetInterface.handler, since a Toast needs a Looper thread and callbacks may
        // run elsewhere.
        NetInterface.handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NetInterface.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
