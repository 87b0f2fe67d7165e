// Stand-in for android-simple-tooltip's SimpleTooltip: a text tip in a small PopupWindow by its
// anchor, with an arrow pointing at it; a tap dismisses it and calls the OnDismissListener.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder mBuilder;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
    }

    /** Shows the tip once the anchor is attached and laid out. */
    public void show() {
        mBuilder.mAnchor.post(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    private void showNow() {
        final Builder b = mBuilder;
        Context context = b.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        TextView text = new TextView(context);
        text.setText(b.mText);
        text.setTextColor(b.mTextColor);
        text.setPadding(pad, pad, pad, pad);
        text.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.mBackgroundColor);
        background.setCornerRadius(pad / 2f);
        text.setBackground(background);
        final boolean up = b.mGravity != Gravity.TOP;
        View arrow = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(b.mArrowColor);
                Path path = new Path();
                path.moveTo(0, up ? getHeight() : 0);
                path.lineTo(getWidth(), up ? getHeight() : 0);
                path.lineTo(getWidth() / 2f, up ? 0 : getHeight());
                canvas.drawPath(path, paint);
            }
        };
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(2 * pad, pad);
        content.addView(up ? arrow : text, up ? arrowParams : new LinearLayout.LayoutParams(-2, -2));
        content.addView(up ? text : arrow, up ? new LinearLayout.LayoutParams(-2, -2) : arrowParams);

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, b.mModal);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // The animated flag here only gives the popup the dialog window animation, while in the
        // library it keeps the tip moving back and forth toward its anchor.
        if (b.mAnimated) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (b.mOnDismissListener != null) {
                    b.mOnDismissListener.onDismiss(SimpleTooltip.this);
                }
            }
        });
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View anchor = b.mAnchor;
        int yOff = up ? 0 : -(anchor.getHeight() + content.getMeasuredHeight());
        try {
            popup.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2, yOff);
        } catch (WindowManager.BadTokenException e) {
            // The anchor's window is gone (the screen closed first): no tip.
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mAnchor;
        private CharSequence mText;
        private int mGravity = Gravity.BOTTOM;
        private boolean mAnimated;
        private boolean mTransparentOverlay = true;
        private boolean mModal;
        private int mBackgroundColor = Color.BLACK;
        private int mArrowColor = Color.BLACK;
        private int mTextColor = Color.WHITE;
        private OnDismissListener mOnDismissListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder anchorView(View anchor) {
            mAnchor = anchor;
            return this;
        }

        public Builder text(CharSequence text) {
            mText = text;
            return this;
        }

        /** Gravity.TOP puts the tip above the anchor; anything else below it. */
        public Builder gravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            mAnimated = animated;
            return this;
        }

        /** Kept only: this stand-in draws no overlay. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            mTransparentOverlay = transparentOverlay;
            return this;
        }

        /** A modal tip takes the focus, so the screen behind gets no touch until it is dismissed. */
        public Builder modal(boolean modal) {
            mModal = modal;
            return this;
        }

        public Builder backgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder arrowColor(int color) {
            mArrowColor = color;
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        /** A tip needs an anchor: with none (a view the screen does not have) this throws. */
        public SimpleTooltip build() {
            if (mAnchor == null) {
                throw new IllegalArgumentException("The tip has no anchor view");
            }
            return new SimpleTooltip(this);
        }
    }
}
