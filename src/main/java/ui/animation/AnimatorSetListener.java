package ui.animation;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Listener attached to every animator of an {@link AnimatorSet}. It passes the first start on to
 * the set's listener, and passes the end on once all animators have ended, then resets the set.
 */
class AnimatorSetListener extends ViewPropertyAnimatorListenerAdapter {

    final AnimatorSet owner;
    private int count = 0;
    private boolean started = false;

    AnimatorSetListener(AnimatorSet owner) {
        this.owner = owner;
    }

    void reset() {
        count = 0;
        started = false;
        owner.markEnded();
    }

    @Override
    public void onAnimationEnd(View view) {
        // Counts calls across all animators. The set's listener is called once, when the count
        // equals the number of animators, and then the count restarts from zero.
        if (++count == owner.animators.size()) {
            if (owner.listener != null) {
                owner.listener.onAnimationEnd(null);
            }
            reset();
        }
    }

    @Override
    public void onAnimationStart(View view) {
        // Only the first call of a run is passed on; reset() clears the flag for the next run.
        if (started) return;
        started = true;
        if (owner.listener != null) {
            owner.listener.onAnimationStart(null);
        }
    }
}
