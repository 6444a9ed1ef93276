/*
 * Builds a centered, untitled Dialog that shows one caller-supplied View at a fixed pixel size.
 * Builder collects the view, width, height, outside-touch behavior and an optional theme. build()
 * picks a constructor based on whether a theme was set, the constructor copies the values, and
 * onCreate applies them to the window when the dialog is first shown. Sizes always reach the
 * window as raw pixels, whether they were given directly, in dp or through a dimension resource.
 */
package com.ec.adap;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {
    private Context context;
    private int height, width;
    private boolean cancelTouchout;
    private View view;

    /**
     * Used when no style was set. It removes the title, makes the window background transparent
     * and dims whatever is behind, so only the supplied view's own drawing shows. The window
     * feature is requested here, before onCreate sets any content, because requestWindowFeature
     * must come before that.
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉dialog默认的标题
        getWindow().setBackgroundDrawable(new ColorDrawable(0));  //设置dialog默认的背景透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //设置dialog后面的背景变暗
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    /**
     * Themed variant: none of the no-title, transparent or dim-behind setup is applied here, so
     * those come only from the given style resource.
     */
    private CustomDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while applying content or window attributes is logged and the dialog is
        // dismissed rather than left on screen.
        try {
            setContentView(view);
            setCanceledOnTouchOutside(cancelTouchout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Both sizes are applied as pixels; a dimension never set on the builder stays 0 and
            // is passed through as 0.
            lp.height = height;
            lp.width = width;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    public static final class Builder {

        private View view;
        private int width;
        private int height;
        private boolean cancelTouchout;
        private Context context;

        /**
         * -1 means no style was chosen; build() compares against it, so a style resource with this
         * value would be treated as none.
         */
        private int resStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        private int dip2px(Context ctx, int dipValue) {
            float scale = ctx.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 33 dp at density 1.5 gives
            // 49.5 + 0.5 = 50 px.
            return (int) (dipValue * scale + 0.5F);
        }

        private int px2dip(Context ctx, int pxValue) {
            float scale = ctx.getResources().getDisplayMetrics().density;
            // Inverse of dip2px; a density of zero or less returns the pixel value unchanged
            // instead of dividing.
            return scale > 0.0F ? (int) ((float) pxValue / scale + 0.5F) : pxValue;
        }

        /**
         * Set the Dialog to ShowView
         */
        public Builder view(int resView) {
            // Inflates with the context given to the constructor and no parent, so the layout
            // root's own layout_ attributes are not applied; the dialog's width and height govern
            // the size instead.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightdp(int val) {
            height = dip2px(this.context, val);
            return this;
        }

        public Builder widthdp(int val) {
            width = dip2px(this.context, val);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            // The resource is resolved for the current display and truncated to whole pixels.
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public CustomDialog.Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public CustomDialog.Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public CustomDialog build() {
            // The themed constructor is used only when style() was called with a value other than
            // -1.
            return resStyle != -1 ? new CustomDialog(this, resStyle) : new CustomDialog(this);
        }
    }
}
