/*
 * Terminal subscriber for the URL blur chain. It only prints errors, because an earlier step has
 * already put the bitmap on the view.
 */
package app.image2;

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
