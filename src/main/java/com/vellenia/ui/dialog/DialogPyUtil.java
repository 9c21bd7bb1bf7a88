package com.vellenia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.context.activity.WebviewSimpleActivity;
import com.vellenia.net.R;
import com.vellenia.net.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.ui.SjtyWebView;

import java.util.Locale;

/**
 * Shows the privacy-policy and user-agreement consent dialog once per app install. The static
 * field, cleared when a button closes the dialog, keeps a second call from stacking another dialog
 * on top of one already showing.
 */
public class DialogPyUtil {
    private static Dialog consentDialog;

    /**
     * 显示用户同意政策
     * @param activity
     * @param iPyCallback
     */
    public static void showPy(final Activity activity, final IPyCallback iPyCallback, final ISeeContent seeContent) {
        // Consent is only asked for a Chinese-language default locale. Every other locale goes
        // straight to sure(), as if the user had agreed.
        if(!"zh".equals(Locale.getDefault().getLanguage())) {
            iPyCallback.sure();
            return;
        }
        // Once agreement is stored, later launches skip the dialog and confirm at once.
        if(PrivacyPolicyUserAgreementUtil.isAgreeed()) {
            iPyCallback.sure();
            return;
        }
        // If a dialog is already visible in this activity, this call returns without invoking
        // either callback. The first dialog's buttons settle the outcome. A dialog of another
        // activity, such as one destroyed on recreation, is replaced.
        if (consentDialog != null && consentDialog.isShowing() && consentDialog.getOwnerActivity() == activity) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.user_agament_dialog, null);
        RelativeLayout dialog_view = contentView.findViewById(R.id.dialog_view);
        consentDialog = new Dialog(activity, R.style.loading_dialog);
        //加载布局
        consentDialog.setContentView(dialog_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back press and outside touches cannot close it, so the user must pick one of the two
        // buttons.
        consentDialog.setCancelable(false);

        TextView agreementLink = contentView.findViewById(R.id.view5);
        agreementLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller-supplied ISeeContent replaces the built-in web page for the agreement
                // link.
                if(seeContent!=null){
                    seeContent.goAgreement();
                    return;
                }
                goAgreement(activity);
            }
        });

        TextView privacyLink = contentView.findViewById(R.id.view7);
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller-supplied ISeeContent replaces the built-in web page for the privacy
                // link.
                if(seeContent!=null){
                    seeContent.goPrivacy();
                    return;
                }
                goPrivacy(activity);
            }
        });

        View notUseBt = contentView.findViewById(R.id.notUseBt);
        notUseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.dismiss();
                consentDialog = null;
                // Declining stores nothing, so the dialog appears again on the next call.
                iPyCallback.cancel();
            }
        });
        View okBt = contentView.findViewById(R.id.okBt);
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.dismiss();
                consentDialog = null;
                // Agreement is persisted before sure() runs, so a showPy call made from inside
                // sure() returns early through the isAgreeed check.
                PrivacyPolicyUserAgreementUtil.setAgreeed();
                iPyCallback.sure();
            }
        });
        consentDialog.show();
    }
    /**
     * 跳转用户协议
     * @param activity
     */
    private static void goAgreement(Activity activity) {
        // Type 1 opens the user agreement. goPrivacy uses 2 for the privacy page.
        BaseWebviewActivity.goWebAvtivity(activity, SjtyWebView.WEB_TYPE_AGREEMENT,
                WebviewSimpleActivity.class);
    }
    /**
     * 跳转隐私
     * @param activity
     */
    private static void goPrivacy(Activity activity) {
        BaseWebviewActivity.goWebAvtivity(activity, SjtyWebView.WEB_TYPE_PRIVACY_POLICY,
                WebviewSimpleActivity.class);
    }
    /**
     * sure() runs on acceptance or when consent is not needed. cancel() runs only when the user
     * presses the decline button.
     */
    public interface IPyCallback{
        void sure();
        void cancel();
    }
    /**
     * Optional hooks that replace the default web pages when the user taps the document links.
     */
    public interface ISeeContent{
        void goAgreement();
        void goPrivacy();
    }
}
