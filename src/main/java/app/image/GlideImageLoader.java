package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * The calls go through Glide's request and option builders. Both thumbnail overloads (one resize value)
 * request a square target with a placeholder.
 */
public class GlideImageLoader implements ImageEngine {

    @Override
    public void loadThumbnail(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(ctx)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(ctx)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    /**
     * Requests a width by height target at HIGH priority. It differs from the next overload only
     * by the extra asGif() step.
     */
    @Override
    public void loadGifImage(Context ctx, int targetWidth, int targetHeight, ImageView imageView, Uri uri) {
        Glide.with(ctx)
                .asGif()
                .load(uri)
                .apply(new RequestOptions().override(targetWidth, targetHeight).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * Same as the previous overload without the asGif() step.
     */
    @Override
    public void loadImage(Context ctx, int targetWidth, int targetHeight, ImageView imageView, Uri uri) {
        Glide.with(ctx)
                .load(uri)
                .apply(new RequestOptions().override(targetWidth, targetHeight).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

}
