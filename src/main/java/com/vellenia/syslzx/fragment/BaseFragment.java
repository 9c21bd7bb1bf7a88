/*
 * Keeps a subclass's unit flag in step with the app-wide unit choice. onCreate reads the stored
 * choice and registers a listener whose mmHgChange sets mmgh and redraws through showValue.
 * onDestroy unregisters it.
 */
package com.vellenia.syslzx.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vellenia.syslzx.App;
import com.vellenia.syslzx.utils.SPUtil;

public abstract class BaseFragment extends Fragment {
    /**
     * True renders pressures in mmHg, false in kPa.
     */
    protected boolean mmgh = true;


    App.UntiChangeNotify untiChangeNotify = new App.UntiChangeNotify() {
        @Override
        public void mmHgChange(boolean tpMmhg) {
            mmgh = tpMmhg;
            // Exceptions are dropped because showValue may run before the views exist.
            try {
                showValue();
            } catch (Exception ignored) {
            }
        }

    };

    protected abstract void showValue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read the saved unit here so the first render matches it, and register once per creation
        // until onDestroy.
        mmgh = SPUtil.getMmhg();
        App.untiChangeNotifySet.add(untiChangeNotify);
    }

    @Override
    public void onDestroy() {
        App.untiChangeNotifySet.remove(untiChangeNotify);
        super.onDestroy();
    }
}
