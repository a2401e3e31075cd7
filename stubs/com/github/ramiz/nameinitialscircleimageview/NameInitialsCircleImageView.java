// Stand-in for the nameinitialscircleimageview view: a circle with a name's initials, or a picture loaded from a URL.
package com.github.ramiz.nameinitialscircleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@link #setImageInfo} shows the initials centred on a filled circle: the circle's colour comes
 * from the ColorGenerator (given the text), else from the background colour resource, else grey.
 * With an image URL the initials circle is the placeholder and the picture is loaded with Glide.
 */
public class NameInitialsCircleImageView extends CircleImageView {
    private ImageInfo imageInfo;

    public NameInitialsCircleImageView(Context context) {
        this(context, null);
    }

    public NameInitialsCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameInitialsCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo info) {
        imageInfo = info;
        Context ctx = getContext();
        int textColor = Color.WHITE;
        if (info.textColorRes != 0) {
            try {
                textColor = ctx.getColor(info.textColorRes);
            } catch (RuntimeException ignored) {
                // keep white
            }
        }
        int circleColor = Color.GRAY;
        if (info.colorGenerator != null) {
            circleColor = info.colorGenerator.generateColor(info.text == null ? "" : info.text);
        } else if (info.circleBackgroundColorRes != 0) {
            try {
                circleColor = ctx.getColor(info.circleBackgroundColorRes);
            } catch (RuntimeException ignored) {
                // keep grey
            }
        }
        Typeface typeface = Typeface.DEFAULT;
        if (info.textFont != null && info.textFont != 0) {
            try {
                Typeface t = ctx.getResources().getFont(info.textFont);
                if (t != null) typeface = t;
            } catch (RuntimeException ignored) {
                // default typeface
            }
        }
        InitialsDrawable initials = new InitialsDrawable(info.text == null ? "" : info.text, textColor, circleColor, typeface);
        if (info.imageUrl != null && !info.imageUrl.trim().isEmpty()) {
            Glide.with(ctx).load(info.imageUrl).placeholder(initials).into(this);
        } else {
            Glide.with(ctx).clear(this);
            setImageDrawable(initials);
        }
    }

    /** Draws a filled circle with the text centred on it, sized to its bounds. */
    static class InitialsDrawable extends Drawable {
        private final String text;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        InitialsDrawable(String text, int textColor, int circleColor, Typeface typeface) {
            this.text = text;
            textPaint.setColor(textColor);
            textPaint.setTypeface(typeface);
            textPaint.setTextAlign(Paint.Align.CENTER);
            circlePaint.setColor(circleColor);
        }

        String getText() {
            return text;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float radius = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circlePaint);
            textPaint.setTextSize(radius * 0.8f);
            float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, b.exactCenterX(), y, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
            circlePaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            textPaint.setColorFilter(colorFilter);
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class ImageInfo {
        private final String text;
        private final int textColorRes;
        private final Integer textFont;
        private final String imageUrl;
        private final int circleBackgroundColorRes;
        private final ColorGenerator colorGenerator;

        private ImageInfo(Builder b) {
            text = b.text;
            textColorRes = b.textColorRes;
            textFont = b.textFont;
            imageUrl = b.imageUrl;
            circleBackgroundColorRes = b.circleBackgroundColorRes;
            colorGenerator = b.colorGenerator;
        }

        public String getText() {
            return text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getTextColor() {
            return textColorRes;
        }

        public Integer getTextFont() {
            return textFont;
        }

        public int getCircleBackgroundColorRes() {
            return circleBackgroundColorRes;
        }

        public ColorGenerator getColorGenerator() {
            return colorGenerator;
        }

        public static class Builder {
            private final String text;
            private int textColorRes;
            private Integer textFont;
            private String imageUrl;
            private int circleBackgroundColorRes;
            private ColorGenerator colorGenerator;

            public Builder(String text) {
                this.text = text;
            }

            /** @param colorRes a colour resource id */
            public Builder setTextColor(int colorRes) {
                textColorRes = colorRes;
                return this;
            }

            /** @param fontRes a font resource id */
            public Builder setTextFont(Integer fontRes) {
                textFont = fontRes;
                return this;
            }

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder setCircleBackgroundColorRes(int colorRes) {
                circleBackgroundColorRes = colorRes;
                return this;
            }

            public Builder setColorGenerator(ColorGenerator colorGenerator) {
                this.colorGenerator = colorGenerator;
                return this;
            }

            public ImageInfo build() {
                return new ImageInfo(this);
            }
        }
    }
}
