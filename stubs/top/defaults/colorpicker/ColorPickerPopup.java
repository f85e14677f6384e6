/*
 * Stand-in for the colour picker library top.defaults.colorpicker, which no registry here serves:
 * a small working picker on plain Android views, with only the builder calls and show() that the
 * app makes.
 */
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A popup where the user sets hue and saturation, and brightness and alpha where enabled, starting
 * from the initial colour. The ok button hands the colour to the observer; cancel only closes.
 */
public class ColorPickerPopup {

    public interface ColorPickerObserver {
        void onColorPicked(int color);
    }

    private final Builder builder;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    public void show(View parent, final ColorPickerObserver observer) {
        Context context = builder.context;
        float[] hsv = new float[3];
        Color.colorToHSV(builder.initialColor, hsv);
        // Hue in degrees, saturation and brightness in percent, alpha 0-255.
        final int[] values = {Math.round(hsv[0]) % 360, Math.round(hsv[1] * 100), Math.round(hsv[2] * 100),
                Color.alpha(builder.initialColor)};
        String[] labels = {"Hue", "Saturation", "Brightness", "Alpha"};
        int[] max = {359, 100, 100, 255};
        boolean[] shown = {true, true, builder.enableBrightness, builder.enableAlpha};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 32, 32, 32);
        final View indicator = new View(context);
        final TextView value = new TextView(context);
        value.setTextColor(Color.BLACK);
        if (builder.showIndicator) {
            layout.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        }
        if (builder.showValue) {
            layout.addView(value);
        }
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                int color = colorOf(values);
                indicator.setBackgroundColor(color);
                value.setText(String.format("#%08X", color));
            }
        };
        // Hue and saturation are plain seek bars here; the real popup picks them on a colour
        // wheel.
        for (int i = 0; i < labels.length; i++) {
            if (!shown[i]) {
                continue;
            }
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextColor(Color.BLACK);
            layout.addView(label);
            final int index = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(max[i]);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    values[index] = progress;
                    refresh.run();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        refresh.run();

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelTitle);
        Button ok = new Button(context);
        ok.setText(builder.okTitle);
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);

        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                observer.onColorPicked(colorOf(values));
                popup.dismiss();
            }
        });
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private static int colorOf(int[] values) {
        return Color.HSVToColor(values[3], new float[]{values[0], values[1] / 100f, values[2] / 100f});
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.MAGENTA;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        public Builder enableBrightness(boolean enableBrightness) {
            this.enableBrightness = enableBrightness;
            return this;
        }

        public Builder enableAlpha(boolean enableAlpha) {
            this.enableAlpha = enableAlpha;
            return this;
        }

        public Builder okTitle(String okTitle) {
            this.okTitle = okTitle;
            return this;
        }

        public Builder cancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder showValue(boolean showValue) {
            this.showValue = showValue;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
