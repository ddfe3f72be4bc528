/*
 * Contract for code-entry views: a listener is told of each text change and of completion once
 * every digit has been entered.
 */
package com.example.feng.safetyonline.view.widget;

public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 所有位数输入完毕
         */
        void onInputCompleted(CharSequence s);
    }
}
