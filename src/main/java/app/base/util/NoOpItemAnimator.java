/*
 * RecyclerView calls the animate methods for each item change and waits for
 * dispatchAnimationFinished on every holder it passes in before recycling or reusing it. Each
 * holder is released inside the same call, and with nothing queued, runPendingAnimations,
 * endAnimation and endAnimations have no work to do.
 */
package app.base.util;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Item animator that never animates. Each animate method reports its holders finished at once, as
 * RecyclerView asks of every animator, and returns false, so no animation is pending.
 */
public class NoOpItemAnimator extends RecyclerView.ItemAnimator  {

    @Override
    public void runPendingAnimations() {

    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1) {
        // Without this dispatch RecyclerView would keep the holder as animating and not recycle
        // it.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1) {
        // The old and new holders can be the same object for an in-place change; the identity
        // check keeps that holder from being reported finished twice.
        dispatchAnimationFinished(viewHolder);
        if (viewHolder1 != viewHolder) {
            dispatchAnimationFinished(viewHolder1);
        }
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        //no op
    }

    @Override
    public void endAnimations() {
        //no-op
    }

    @Override
    public boolean isRunning() {
        // Reporting false means RecyclerView never waits on this animator for completion.
        return false;
    }
}
