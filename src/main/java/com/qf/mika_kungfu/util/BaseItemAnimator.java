/*
 * Runs RecyclerView item animations in two phases. The animateRemove, animateAdd, animateMove and
 * animateChange calls only queue the holder, after ending any animation it already has.
 * runPendingAnimations then starts everything queued through the view's property animator. Each
 * started holder stays in running until its end callback reports the finish and calls
 * dispatchFinishedWhenDone, which fires dispatchAnimationsFinished once all four queues and
 * running are empty. endAnimation and endAnimations cut this short by cancelling and reporting the
 * finish directly.
 */
package com.qf.mika_kungfu.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.eb.baselibrary.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose remove, add and change animations come from the subclass hooks; moves
 * slide the item back from its old place. Every holder must be a base-library ViewHolder (the
 * holder type of CommonAdapter). Pending animations all start together in
 * runPendingAnimations().
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /** Sets up the fade/slide of a removed item on its animator; the animator is started after. */
    public abstract void setRemoveAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate);

    /** Restores the removed item's view once its animation ended (the view may be reused). */
    public abstract void removeAnimationEnd(ViewHolder holder);

    /** Puts an added item in its start state before its animation runs. */
    public abstract void addAnimationInit(ViewHolder holder);

    /**
     * The caller sets its own listener on the animator right after this hook and then starts it,
     * so any listener set in the hook is replaced.
     */
    public abstract void setAddAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate);

    /** Restores an added item whose animation was cancelled. */
    public abstract void addAnimationCancel(ViewHolder holder);

    /** The outgoing view of a changed item. */
    public abstract void setOldChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate);

    /**
     * oldChangeAnimationEnd runs both when the outgoing animation ends and when endAnimation drops
     * a pending change, so it must reset the view in both cases.
     */
    public abstract void oldChangeAnimationEnd(ViewHolder holder);

    /** The incoming view of a changed item: start state, animation, end. */
    public abstract void newChangeAnimationInit(ViewHolder holder);

    public abstract void setNewChangeAnimation(ViewHolder holder, ViewPropertyAnimatorCompat animate);

    /**
     * Like the old side, this also runs when endAnimation drops the incoming holder before it
     * started.
     */
    public abstract void newChangeAnimationEnd(ViewHolder holder);

    /**
     * The animate* calls fill these queues and runPendingAnimations drains them; each animate*
     * call runs endAnimation on its holder first, which takes the holder out of every queue before
     * it is queued again.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();
    /** Holders whose animation has started and not yet ended. */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    /**
     * Only the holder is stored, because animateMove has already written the start offset into the
     * view's translation.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;

        MoveInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * The fields are not final: endAnimation sets one side to null when that holder is ended
     * early, and drops the entry once both sides are null.
     */
    private static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder;
        RecyclerView.ViewHolder newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first clears any earlier queued or running animation of this holder, so no holder
        // has two animations reported.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The start state is applied now, at queue time; runPendingAnimations starts the animation
        // later.
        addAnimationInit((ViewHolder) holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation starts the move where the view is drawn now, so a move
        // that interrupts another resumes from midway: a view at fromX 100 drawn with translation
        // -30 starts at 70.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to travel, the move is reported finished at once, and false says
        // nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is already at its new place: shift it back, then animate to 0.
        view.setTranslationX(-deltaX);
        // For example, with fromY 200 and toY 300, deltaY is 100 and the view gets translation
        // -100, so it is still drawn at 200 and animates down to 300.
        view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides means it only changed place, so it is handled as a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            newChangeAnimationInit((ViewHolder) newHolder);
        }
        // The entry is queued even when newHolder is null, so the outgoing view still gets its
        // animation.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Groups start in the order removals, moves, changes, additions, all in this one call with
        // no delay between them.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        // Each queue is cleared after its loop; the listeners only take holders out of running, so
        // this clear is what empties the queue.
        pendingRemovals.clear();
        for (MoveInfo info : pendingMoves) {
            animateMoveImpl(info.holder);
        }
        pendingMoves.clear();
        for (ChangeInfo info : pendingChanges) {
            if (info.oldHolder != null) {
                animateOldChangeImpl(info.oldHolder);
            }
            if (info.newHolder != null) {
                animateNewChangeImpl(info.newHolder);
            }
        }
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // ViewCompat.animate gives the view's own animator, so the cancel in endAnimation reaches
        // this same animation.
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        // The holder joins running before start, so isRunning stays true until its end callback.
        running.add(holder);
        setRemoveAnimation((ViewHolder) holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                // The view's animator is reused, so the listener is cleared to keep this callback
                // from firing again for a later animation on the same view.
                animation.setListener(null);
                // The subclass resets the view before the finish is reported, so the holder goes
                // back for reuse in its normal state.
                removeAnimationEnd((ViewHolder) holder);
                running.remove(holder);
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        running.add(holder);
        setAddAnimation((ViewHolder) holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                // A cancelled add only restores the view here; onAnimationEnd still follows a
                // cancel and reports the finish.
                addAnimationCancel((ViewHolder) holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                running.remove(holder);
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateMoveImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        running.add(holder);
        // Animating the translation back to 0 carries the view from the old place set in
        // animateMove to its laid-out place over getMoveDuration().
        animation.translationX(0).translationY(0).setDuration(getMoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // On cancel the offset is dropped, so the view jumps to its new place
                        // instead of staying shifted.
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animation.setListener(null);
                        running.remove(holder);
                        dispatchMoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void animateOldChangeImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        running.add(holder);
        setOldChangeAnimation((ViewHolder) holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                // true marks the outgoing holder in the change callbacks and false the incoming
                // one.
                dispatchChangeStarting(holder, true);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                oldChangeAnimationEnd((ViewHolder) holder);
                running.remove(holder);
                dispatchChangeFinished(holder, true);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    private void animateNewChangeImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        running.add(holder);
        setNewChangeAnimation((ViewHolder) holder, animation);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                dispatchChangeStarting(holder, false);
            }

            @Override
            public void onAnimationEnd(View view) {
                animation.setListener(null);
                newChangeAnimationEnd((ViewHolder) holder);
                running.remove(holder);
                dispatchChangeFinished(holder, false);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // A running animation ends through its listener.
        ViewCompat.animate(item.itemView).cancel();
        // A queued remove never started, so the subclass reset and the finish report happen here
        // instead of in a listener.
        if (pendingRemovals.remove(item)) {
            removeAnimationEnd((ViewHolder) item);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            // A queued add already had its start state set in animateAdd, so addAnimationCancel
            // undoes it before the finish is reported.
            addAnimationCancel((ViewHolder) item);
            dispatchAddFinished(item);
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                // The offset set by animateMove is cleared, so the view sits at its final place.
                item.itemView.setTranslationX(0);
                item.itemView.setTranslationY(0);
                pendingMoves.remove(i);
                dispatchMoveFinished(item);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo info = pendingChanges.get(i);
            if (info.oldHolder == item) {
                oldChangeAnimationEnd((ViewHolder) item);
                // Only the matching side is cleared; the change stays queued for its other holder
                // until both sides are null.
                info.oldHolder = null;
                dispatchChangeFinished(item, true);
            }
            if (info.newHolder == item) {
                newChangeAnimationEnd((ViewHolder) item);
                info.newHolder = null;
                dispatchChangeFinished(item, false);
            }
            if (info.oldHolder == null && info.newHolder == null) {
                pendingChanges.remove(i);
            }
        }
        // If this call emptied the last queue, the all-finished report goes out here.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // A snapshot is taken first, because endAnimation and the cancel callbacks it triggers
        // edit these lists while they are walked.
        List<RecyclerView.ViewHolder> all = new ArrayList<>(running);
        all.addAll(pendingRemovals);
        all.addAll(pendingAdditions);
        for (MoveInfo info : pendingMoves) {
            all.add(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            if (info.oldHolder != null) all.add(info.oldHolder);
            if (info.newHolder != null) all.add(info.newHolder);
        }
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        // running is cleared in case a cancelled animation did not call back, and the all-finished
        // report is then sent without checking isRunning.
        running.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // Queued holders count too, so the animator reports running from the first animate* call,
        // before runPendingAnimations starts anything.
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        // Called after every single finish; it reports the whole set done only when nothing is
        // left queued or running.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
