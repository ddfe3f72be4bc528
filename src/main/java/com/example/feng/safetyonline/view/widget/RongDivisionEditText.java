/*
 * Edit text whose getContent strips all whitespace and hyphens, so "138 1234-5678" yields
 * "13812345678"; null text gives an empty string.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 账号输入框：用户可用空格或横线分隔号码（如 138 1234 5678），getContent 返回去掉分隔符后的内容
 */
public class RongDivisionEditText extends AppCompatEditText {

    public RongDivisionEditText(Context context) {
        super(context);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString().replaceAll("[\\s-]", "");
    }
}
