package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import g.e.a.d_2;
import g.e.a.h.g_2;

/**
 * The calls go through the d_2 and g_2 builders. Both a/b overloads with a single resize value
 * request a square target with a placeholder.
 */
public class GlideImageLoader implements g.x.a.a.a_2 {

    @Override
    public void a(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        d_2.f(ctx)
                .a()
                .a(uri)
                .a(new g_2().b(resize, resize).d(placeholder).b())
                .a(imageView);
    }

    @Override
    public void b(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        d_2.f(ctx)
                .a()
                .a(uri)
                .a(new g_2().b(resize, resize).d(placeholder).b())
                .a(imageView);
    }

    /**
     * Requests a width by height target at HIGH priority. It differs from the next overload only
     * by the extra d() step.
     */
    @Override
    public void a(Context ctx, int targetWidth, int targetHeight, ImageView imageView, Uri uri) {
        d_2.f(ctx)
                .d()
                .a(uri)
                .a(new g_2().b(targetWidth, targetHeight).a(Priority.HIGH).k())
                .a(imageView);
    }

    /**
     * Same as the previous overload without the d() step.
     */
    @Override
    public void b(Context ctx, int targetWidth, int targetHeight, ImageView imageView, Uri uri) {
        d_2.f(ctx)
                .a(uri)
                .a(new g_2().b(targetWidth, targetHeight).a(Priority.HIGH).k())
                .a(imageView);
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean a() {
        return true;
    }

}
