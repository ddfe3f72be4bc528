/*
 * Edit text for a numeric code, drawn as one cell per digit: an underline per cell, with each
 * entered character centered above its line. The digit count comes from the layout's
 * android:maxLength and also becomes a length filter, so input cannot exceed the cell count. A
 * text watcher forwards every change to the listener and adds a completion call when the length
 * reaches the count.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 验证码输入框：位数取自 android:maxLength（默认 6），每位画在一个格子里，输满后回调 onInputCompleted
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int mFigures;
    private OnVerificationCodeChangedListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads maxLength from the raw attribute set; a view created from code, or one with no
        // maxLength, uses 6.
        mFigures = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // onDraw never calls super, so these settings only affect what the widget itself would
        // have shown.
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener == null) {
                    return;
                }
                mListener.onVerCodeChanged(s, start, before, count);
                // Fires each time a change leaves the text at full length, so replacing one digit
                // of a full code fires it again.
                if (s.length() == mFigures) {
                    mListener.onInputCompleted(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Cells split the inner width evenly: 300 pixels for 6 digits gives 50 each, with each
        // underline inset 6.25 on both sides.
        float cell = (float) width / mFigures;
        float gap = cell / 8;
        float bottom = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mFigures; i++) {
            float left = getPaddingLeft() + i * cell;
            // The cell at the current text length, the next one to fill, gets the text color; once
            // every cell is full, no cell matches.
            mLinePaint.setColor(i == text.length() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawLine(left + gap, bottom, left + cell - gap, bottom, mLinePaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2, baseline, mTextPaint);
            }
        }
    }
}
