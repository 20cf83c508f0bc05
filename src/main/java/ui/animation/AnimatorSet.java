/*
 * Collects animators, then configures and starts them in one pass. All of them share one
 * AnimatorSetListener, which counts their ends. The started flag gates every setter, and it is
 * cleared by cancel or by the listener's reset through markEnded. chain adds a pair and delays the
 * second animator by the first one's duration.
 */
package ui.animation;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Runs a group of view property animators together, applying a shared duration, interpolator
 * and listener to each of them on start. Settings are ignored while the set is running.
 */
public class AnimatorSet {

    /**
     * Package-private so the listener can compare its end count with this size.
     */
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new AnimatorSetListener(this);
    ViewPropertyAnimatorListener listener;
    /**
     * -1 keeps each animator's own duration; any value of 0 or more overrides them all in start.
     */
    private long duration = -1;
    private Interpolator interpolator;
    private boolean started;
    /**
     * The second animators of chain pairs, whose start delay start resets when a shared duration
     * is set.
     */
    private final ArrayList<ViewPropertyAnimatorCompat> chained = new ArrayList<>();

    public AnimatorSet setDuration(long duration) {
        if (!started) this.duration = duration;
        return this;
    }

    public AnimatorSet addAnimator(ViewPropertyAnimatorCompat animator) {
        if (!started) this.animators.add(animator);
        return this;
    }

    /**
     * The delay uses the first animator's duration at call time; for example, 300 ms gives a 300
     * ms delay, unless start later replaces it with the shared duration.
     */
    public AnimatorSet chain(ViewPropertyAnimatorCompat first, ViewPropertyAnimatorCompat second) {
        if (started) return this;
        this.animators.add(first);
        second.setStartDelay(first.getDuration());
        this.animators.add(second);
        this.chained.add(second);
        return this;
    }

    public AnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) this.listener = listener;
        return this;
    }

    public AnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) this.interpolator = interpolator;
        return this;
    }

    public void cancel() {
        if (!started) return;
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        this.started = false;
    }

    /**
     * Called from the listener's reset, so the set can be configured and started again.
     */
    void markEnded() {
        this.started = false;
    }

    public void start() {
        if (started) return;
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) animator.setDuration(duration);
            // With a shared duration of 200, each chained second animator runs for 200 after a 200
            // delay, so it begins as its partner ends.
            if (duration >= 0 && chained.contains(animator)) animator.setStartDelay(duration);
            if (interpolator != null) animator.setInterpolator(interpolator);
            // The shared adapter is attached even without a listener, as its reset() ends the run.
            animator.setListener(this.listenerAdapter);
            animator.start();
        }
        started = true;
    }
}
