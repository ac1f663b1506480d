/*
 * Rx subscriber for bitmaps that drops every value and the completion signal, printing only an
 * error's stack trace.
 */
package app.image.fresco;

import android.graphics.Bitmap;

import rx.Subscriber;

public final class ErrorLoggingSubscriber extends Subscriber<Bitmap> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();
    }

    @Override
    public void onNext(Bitmap bitmap) {

    }
}
