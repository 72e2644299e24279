/*
 * Item animator that collects removals, moves, additions and changes as they are reported, then
 * plays them in runPendingAnimations in stages. Removals fade and shrink first, moves start after
 * the remove duration, additions fade in after the remove and move durations, and changes start at
 * once. Started animations are tracked in lists. Each end callback drops its holder and calls
 * dispatchFinishedWhenDone, which reports the batch finished once no list holds work. endAnimation
 * and endAllAnimations cancel work early and snap views to their final look.
 */
package com.tencent.mtt.view.recyclerview;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.compat.anim.AnimHelper;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ItemAnimator extends QBRecyclerView.BaseItemAnimator
{
  /**
   * Queues filled by the animate* calls and emptied by runPendingAnimations or the end methods.
   */
  ArrayList<RecyclerViewBase.ViewHolder> pendingRemovals = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<RecyclerViewBase.ViewHolder> pendingAdditions = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<MoveInfo> pendingMoves = new ArrayList<MoveInfo>();
  ArrayList<RecyclerViewBase.ViewHolder> pendingChanges = new ArrayList<RecyclerViewBase.ViewHolder>();
  /**
   * Work handed on by runPendingAnimations that may still be waiting on a delay;
   * hasRunningAnimations counts it so the batch is not reported done too early.
   */
  ArrayList<RecyclerViewBase.ViewHolder> additionsToAnimate = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<MoveInfo> movesToAnimate = new ArrayList<MoveInfo>();
  /**
   * Holders whose animations have started; each is removed in its end callback. Running moves are
   * kept in removeAnimations.
   */
  ArrayList<RecyclerViewBase.ViewHolder> addAnimations = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<RecyclerViewBase.ViewHolder> removeAnimations = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<RecyclerViewBase.ViewHolder> removeFadeAnimations = new ArrayList<RecyclerViewBase.ViewHolder>();
  ArrayList<RecyclerViewBase.ViewHolder> changeAnimations = new ArrayList<RecyclerViewBase.ViewHolder>();
  /**
   * Set by the latest animateChange call and read for every change in the batch, so the last
   * caller's choice applies to all of them.
   */
  boolean animateDirectly;

  public ItemAnimator(QBRecyclerView recyclerView)
  {
    super(recyclerView);
  }

  /**
   * Returns at once with a finished dispatch when nothing is queued. Example: with removals and
   * moves queued, a remove duration of 120 ms and a move duration of 250 ms, moves start at 120 ms
   * and additions at 370 ms; with only additions queued, they run immediately.
   */
  @Override
  public void runPendingAnimations()
  {
    boolean removalsPending = !this.pendingRemovals.isEmpty();
    boolean movesPending = !this.pendingMoves.isEmpty();
    boolean additionsPending = !this.pendingAdditions.isEmpty();
    boolean changesPending = !this.pendingChanges.isEmpty();
    if (!removalsPending && !movesPending && !additionsPending && !changesPending)
    {
      dispatchFinishedWhenDone();
      return;
    }
    for (RecyclerViewBase.ViewHolder holder : this.pendingRemovals)
      animateRemoveImpl(holder);
    this.pendingRemovals.clear();
    if (movesPending)
    {
      // Moves are copied into movesToAnimate before any delay, so pendingMoves is free for new
      // work and hasRunningAnimations still sees them.
      this.movesToAnimate.addAll(this.pendingMoves);
      this.pendingMoves.clear();
      Runnable moveRunnable = new Runnable()
      {
        public void run()
        {
          // Staggering needs at least three moves and a nonzero stagger delay. In that case
          // movesToAnimate is emptied one entry at a time by each MoveRunnable instead of being
          // cleared here.
          if ((ItemAnimator.this.movesToAnimate.size() >= 3) && (((QBRecyclerView)ItemAnimator.this.recyclerView).moveStaggerDelay != 0))
          {
            ItemAnimator.this.animateMovesInGroup(ItemAnimator.this.movesToAnimate);
          }
          else
          {
            for (ItemAnimator.MoveInfo moveInfo : ItemAnimator.this.movesToAnimate)
              ItemAnimator.this.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY, true);
            ItemAnimator.this.movesToAnimate.clear();
          }
        }
      };
      // moves wait until the removals are done
      if (removalsPending)
        AnimHelper.postOnAnimationDelayed(this.movesToAnimate.get(0).holder.itemView, moveRunnable, getRemoveDuration());
      else
        moveRunnable.run();
    }
    if (additionsPending)
    {
      this.additionsToAnimate.addAll(this.pendingAdditions);
      this.pendingAdditions.clear();
      Runnable addRunnable = new Runnable()
      {
        public void run()
        {
          for (RecyclerViewBase.ViewHolder holder : ItemAnimator.this.additionsToAnimate)
            ItemAnimator.this.animateAddImpl(holder);
          ItemAnimator.this.additionsToAnimate.clear();
        }
      };
      if (!removalsPending && !movesPending)
      {
        addRunnable.run();
      }
      else
      {
        View view = this.additionsToAnimate.get(0).itemView;
        // The delay adds the remove duration if removals ran and the move duration if moves ran;
        // the first added view only serves to post the runnable.
        long delay = removalsPending ? getRemoveDuration() : 0L;
        AnimHelper.postOnAnimationDelayed(view, addRunnable, (movesPending ? getMoveDuration() : 0L) + delay);
      }
    }
    if (changesPending)
    {
      for (RecyclerViewBase.ViewHolder holder : this.pendingChanges)
        animateChangeImpl(holder);
    }
    this.pendingChanges.clear();
  }

  /**
   * Undoes the offset set by animateMove by animating translation back to 0, so the view slides
   * from its old spot into its new layout position. Example: fromY 100 and toY 300 leave
   * translationY at -200, which runs to 0 over the move duration.
   */
  protected void animateMoveImpl(final RecyclerViewBase.ViewHolder holder, int fromX, int fromY, int toX, int toY, boolean last)
  {
    View view = holder.itemView;
    int deltaY = toY - fromY;
    BaseViewAnimator.animate(view).cancel();
    if (toX - fromX != 0)
      BaseViewAnimator.animate(view).translationX(0.0F);
    if (deltaY != 0)
      BaseViewAnimator.animate(view).translationY(0.0F);
    BaseViewAnimator.animate(view).translationY(0.0F).setInterpolator(getMoveInterpolator()).setDuration(getMoveDuration()).setListener(new EmptyAnimatorListener()
    {
      @Override
      public void onAnimationEnd(Animator animator)
      {
        ItemAnimator.this.dispatchMoveFinished(holder);
        ItemAnimator.this.removeAnimations.remove(holder);
        ItemAnimator.this.dispatchFinishedWhenDone();
      }

      @Override
      public void onAnimationStart(Animator animator)
      {
      }
    }).start();
    // Added after start so the holder counts as running until its end callback removes it and
    // checks whether the batch is complete.
    this.removeAnimations.add(holder);
  }

  /**
   * Sorts the list in place by adapter position, so every holder must be a
   * QBRecyclerView.ItemViewHolder. Each move is posted with its own delay on the first item's
   * view. Example: with 4 moves and a 30 ms step, an upward move at index 0 starts at 0 ms while a
   * downward one at index 0 waits 90 ms. Nothing is posted when the recycler view is null.
   */
  void animateMovesInGroup(ArrayList<MoveInfo> moves)
  {
    if (this.recyclerView != null)
    {
      int stepDelay = ((QBRecyclerView)this.recyclerView).moveStaggerDelay;
      int size = moves.size();
      Collections.sort(moves);
      View view = size != 0 ? moves.get(0).holder.itemView : null;
      for (int index = 0; index < size; index++)
      {
        MoveInfo moveInfo = moves.get(index);
        // staggered start; items moving down start from the end of the list
        boolean movingDown = moveInfo.fromY < moveInfo.toY;
        AnimHelper.postOnAnimationDelayed(view, new MoveRunnable(moveInfo, index == size - 1), (!movingDown ? index : size - 1 - index) * stepDelay);
      }
    }
  }

  /**
   * Removal only queues the holder; the fade starts in runPendingAnimations.
   */
  @Override
  public boolean animateRemove(RecyclerViewBase.ViewHolder holder)
  {
    this.pendingRemovals.add(holder);
    return true;
  }

  /**
   * The view already sits at its new layout position, so it is offset back by the delta to look
   * unmoved until animateMoveImpl runs. A zero delta finishes at once and returns false, meaning
   * no animation will run. While the user drags, moved holders other than the dragged one get
   * mPosDirty set.
   */
  @Override
  public boolean animateMove(RecyclerViewBase.ViewHolder holder, int fromX, int fromY, int toX, int toY)
  {
    View view = holder.itemView;
    int deltaX = toX - fromX;
    int deltaY = toY - fromY;
    boolean result;
    if ((deltaX == 0) && (deltaY == 0))
    {
      dispatchMoveFinished(holder);
      result = false;
    }
    else
    {
      if (deltaX != 0)
        view.setTranslationX(-deltaX);
      if (deltaY != 0)
        view.setTranslationY(-deltaY);
      this.pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
      if ((holder instanceof QBRecyclerView.ItemViewHolder) && (holder.itemView != null) && (holder.itemView.getParent() != null) && (((QBRecyclerView)this.recyclerView).isDragging()) && (((QBRecyclerView.ItemViewHolder)holder).position != ((QBRecyclerView)this.recyclerView).getDraggingPosition()))
        holder.mPosDirty = true;
      result = true;
    }
    return result;
  }

  /**
   * Queues the holder; see animateDirectly for how the flag is shared across the batch.
   */
  @Override
  public boolean animateChange(RecyclerViewBase.ViewHolder holder, boolean animateDirectly)
  {
    this.pendingChanges.add(holder);
    this.animateDirectly = animateDirectly;
    return true;
  }

  /**
   * Subclasses can override this to change the easing of moves.
   */
  protected Interpolator getMoveInterpolator()
  {
    return new LinearInterpolator();
  }

  /**
   * Fades to transparent and shrinks to 90% over the remove duration. The end callback restores
   * alpha and scale to 1 so a recycled view does not come back hidden.
   */
  protected void animateRemoveImpl(final RecyclerViewBase.ViewHolder holder)
  {
    final View view = holder.itemView;
    BaseViewAnimator.animate(view).cancel();
    BaseViewAnimator.animate(view).setDuration(getRemoveDuration()).alpha(0.0F).scaleX(0.9F).scaleY(0.9F).setListener(new EmptyAnimatorListener()
    {
      @Override
      public void onAnimationEnd(Animator animator)
      {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setAlpha(1.0F);
        ItemAnimator.this.dispatchRemoveFinished(holder);
        ItemAnimator.this.removeFadeAnimations.remove(holder);
        ItemAnimator.this.dispatchFinishedWhenDone();
      }

      @Override
      public void onAnimationStart(Animator animator)
      {
        super.onAnimationStart(animator);
      }
    }).start();
    this.removeFadeAnimations.add(holder);
  }

  protected Interpolator getChangeInterpolator()
  {
    return new LinearInterpolator();
  }

  /**
   * In direct mode the view animates from its current scale to the recycler's change scale.
   * Otherwise it jumps to that scale and animates back to 1. Both paths then share the
   * interpolator, duration and listener set on the same view animator.
   */
  protected void animateChangeImpl(final RecyclerViewBase.ViewHolder holder)
  {
    View view = holder.itemView;
    if (this.animateDirectly)
    {
      BaseViewAnimator.animate(view).scaleX(((QBRecyclerView)this.recyclerView).getChangeScaleX()).scaleY(((QBRecyclerView)this.recyclerView).getChangeScaleY());
    }
    else
    {
      view.setScaleX(((QBRecyclerView)this.recyclerView).getChangeScaleX());
      view.setScaleY(((QBRecyclerView)this.recyclerView).getChangeScaleY());
      BaseViewAnimator.animate(view).scaleX(1.0F).scaleY(1.0F);
    }
    BaseViewAnimator.animate(view).setInterpolator(getChangeInterpolator()).setDuration(getChangeDuration()).setListener(new EmptyAnimatorListener()
    {
      @Override
      public void onAnimationEnd(Animator animator)
      {
        ItemAnimator.this.dispatchChangeFinished(holder);
        ItemAnimator.this.changeAnimations.remove(holder);
        ItemAnimator.this.dispatchFinishedWhenDone();
      }

      @Override
      public void onAnimationStart(Animator animator)
      {
        super.onAnimationStart(animator);
      }
    }).start();
    this.changeAnimations.add(holder);
  }

  /**
   * Pending queues are not counted here, only started or staged work.
   */
  public boolean hasRunningAnimations()
  {
    return (!this.removeAnimations.isEmpty()) || (!this.removeFadeAnimations.isEmpty()) || (!this.addAnimations.isEmpty()) || (!this.movesToAnimate.isEmpty()) || (!this.additionsToAnimate.isEmpty()) || (!this.changeAnimations.isEmpty());
  }

  /**
   * Alpha is set to 0 right away so the new item stays invisible until its fade-in starts, which
   * removals and moves may delay.
   */
  @Override
  public boolean animateAdd(RecyclerViewBase.ViewHolder holder)
  {
    AnimHelper.setAlpha(holder.itemView, 0.0F);
    this.pendingAdditions.add(holder);
    return true;
  }

  /**
   * Called from every end callback; the batch-finished event fires only when the last tracked
   * animation ends.
   */
  void dispatchFinishedWhenDone()
  {
    if (!hasRunningAnimations())
      dispatchAnimationsFinished();
  }

  /**
   * The cancel handler restores alpha to 1 so a cancelled fade does not leave the item invisible.
   */
  protected void animateAddImpl(final RecyclerViewBase.ViewHolder holder)
  {
    final View view = holder.itemView;
    BaseViewAnimator.animate(view).cancel();
    BaseViewAnimator.animate(view).alpha(1.0F).setDuration(getAddDuration()).setListener(new EmptyAnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animator)
      {
        AnimHelper.setAlpha(view, 1.0F);
      }

      @Override
      public void onAnimationEnd(Animator animator)
      {
        ItemAnimator.this.dispatchAddFinished(holder);
        ItemAnimator.this.addAnimations.remove(holder);
        ItemAnimator.this.dispatchFinishedWhenDone();
      }

      @Override
      public void onAnimationStart(Animator animator)
      {
        super.onAnimationStart(animator);
      }
    }).start();
    this.addAnimations.add(holder);
  }

  /**
   * Loops run from the end so removing entries does not skip any. Pending work is reported
   * finished with its views reset. Started and staged work is cancelled and reset only if
   * something is running, and only then is dispatchAnimationsFinished called. Clearing
   * movesToAnimate makes any MoveRunnable still posted return without animating.
   */
  @Override
  public void endAllAnimations()
  {
    RecyclerViewBase.ViewHolder holder;
    for (int i = this.pendingMoves.size() - 1; i >= 0; i--)
    {
      MoveInfo moveInfo = this.pendingMoves.get(i);
      View movedView = moveInfo.holder.itemView;
      BaseViewAnimator.animate(movedView).cancel();
      movedView.setTranslationY(0.0F);
      movedView.setTranslationX(0.0F);
      dispatchMoveFinished(moveInfo.holder);
      this.pendingMoves.remove(moveInfo);
    }
    for (int i = this.pendingRemovals.size() - 1; i >= 0; i--)
    {
      holder = this.pendingRemovals.get(i);
      dispatchRemoveFinished(holder);
      this.pendingRemovals.remove(holder);
    }
    for (int i = this.pendingAdditions.size() - 1; i >= 0; i--)
    {
      holder = this.pendingAdditions.get(i);
      AnimHelper.setAlpha(holder.itemView, 1.0F);
      dispatchAddFinished(holder);
      this.pendingAdditions.remove(holder);
    }
    for (int i = this.pendingChanges.size() - 1; i >= 0; i--)
    {
      holder = this.pendingChanges.get(i);
      View changedView = holder.itemView;
      changedView.setScaleX(1.0F);
      changedView.setScaleY(1.0F);
      dispatchChangeFinished(holder);
      this.pendingChanges.remove(holder);
    }
    if (hasRunningAnimations())
    {
      for (int i = this.removeAnimations.size() - 1; i >= 0; i--)
      {
        holder = this.removeAnimations.get(i);
        View view = holder.itemView;
        BaseViewAnimator.animate(view).cancel();
        view.setTranslationY(0.0F);
        view.setTranslationX(0.0F);
        dispatchMoveFinished(holder);
        this.removeAnimations.remove(holder);
      }
      for (int i = this.removeFadeAnimations.size() - 1; i >= 0; i--)
      {
        holder = this.removeFadeAnimations.get(i);
        View view = holder.itemView;
        BaseViewAnimator.animate(view).cancel();
        AnimHelper.setAlpha(view, 1.0F);
        dispatchRemoveFinished(holder);
        this.removeFadeAnimations.remove(holder);
      }
      for (int i = this.addAnimations.size() - 1; i >= 0; i--)
      {
        holder = this.addAnimations.get(i);
        View view = holder.itemView;
        BaseViewAnimator.animate(view).cancel();
        AnimHelper.setAlpha(view, 1.0F);
        dispatchAddFinished(holder);
        this.addAnimations.remove(holder);
      }
      for (int i = this.changeAnimations.size() - 1; i >= 0; i--)
      {
        holder = this.changeAnimations.get(i);
        View view = holder.itemView;
        BaseViewAnimator.animate(view).cancel();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        dispatchChangeFinished(holder);
        this.changeAnimations.remove(holder);
      }
      this.changeAnimations.clear();
      for (int i = this.movesToAnimate.size() - 1; i >= 0; i--)
      {
        MoveInfo moveInfo = this.movesToAnimate.get(i);
        View movedView = moveInfo.holder.itemView;
        movedView.setTranslationY(0.0F);
        movedView.setTranslationX(0.0F);
        dispatchMoveFinished(moveInfo.holder);
      }
      this.movesToAnimate.clear();
      for (int i = this.additionsToAnimate.size() - 1; i >= 0; i--)
      {
        holder = this.additionsToAnimate.get(i);
        AnimHelper.setAlpha(holder.itemView, 1.0F);
        dispatchAddFinished(holder);
      }
      this.additionsToAnimate.clear();
      dispatchAnimationsFinished();
    }
  }

  /**
   * Cancels the view's animation first. Then, for each list that holds the holder, it resets the
   * matching property, dispatches the matching finished event and drops the entry, so one holder
   * can be finished for several kinds at once.
   */
  @Override
  public void endAnimation(RecyclerViewBase.ViewHolder holder)
  {
    View view = holder.itemView;
    BaseViewAnimator.animate(view).cancel();
    for (int i = this.pendingMoves.size() - 1; i >= 0; i--)
    {
      MoveInfo moveInfo = this.pendingMoves.get(i);
      if (moveInfo.holder == holder)
      {
        view.setTranslationY(0.0F);
        view.setTranslationX(0.0F);
        dispatchMoveFinished(holder);
        this.pendingMoves.remove(i);
      }
    }
    if (this.pendingRemovals.contains(holder))
    {
      dispatchRemoveFinished(holder);
      this.pendingRemovals.remove(holder);
    }
    if (this.pendingChanges.contains(holder))
    {
      dispatchChangeFinished(holder);
      this.pendingChanges.remove(holder);
    }
    if (this.pendingAdditions.contains(holder))
    {
      AnimHelper.setAlpha(view, 1.0F);
      dispatchAddFinished(holder);
      this.pendingAdditions.remove(holder);
    }
    if (this.removeAnimations.contains(holder))
    {
      view.setTranslationY(0.0F);
      view.setTranslationX(0.0F);
      dispatchMoveFinished(holder);
      this.removeAnimations.remove(holder);
    }
    if (this.changeAnimations.contains(holder))
    {
      view.setScaleX(1.0F);
      view.setScaleY(1.0F);
      dispatchChangeFinished(holder);
      this.changeAnimations.remove(holder);
    }
    if (this.removeFadeAnimations.contains(holder))
    {
      AnimHelper.setAlpha(view, 1.0F);
      dispatchRemoveFinished(holder);
      this.removeFadeAnimations.remove(holder);
    }
    if (this.addAnimations.contains(holder))
    {
      AnimHelper.setAlpha(view, 1.0F);
      dispatchAddFinished(holder);
      this.addAnimations.remove(holder);
    }
    dispatchFinishedWhenDone();
  }

  /**
   * Checks only pendingMoves, movesToAnimate and removeAnimations. A holder found only in the add,
   * fade or change lists is reported as not animating.
   */
  @Override
  public boolean isAnimating(RecyclerViewBase.ViewHolder holder)
  {
    boolean animating = false;
    Iterator<MoveInfo> pendingIterator = this.pendingMoves.iterator();
    while (pendingIterator.hasNext())
    {
      MoveInfo pendingMove = pendingIterator.next();
      if (pendingMove.holder == holder)
        animating = true;
    }
    Iterator<MoveInfo> moveIterator = this.movesToAnimate.iterator();
    while (moveIterator.hasNext())
    {
      MoveInfo move = moveIterator.next();
      if (move.holder == holder)
        animating = true;
    }
    return this.removeAnimations.contains(holder) | animating;
  }

  /**
   * Sorting compares ItemViewHolder positions, so each holder must be a
   * QBRecyclerView.ItemViewHolder or the cast fails.
   */
  static class MoveInfo
    implements Comparable
  {
    public RecyclerViewBase.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    MoveInfo(RecyclerViewBase.ViewHolder holder, int fromX, int fromY, int toX, int toY)
    {
      this.holder = holder;
      this.fromX = fromX;
      this.fromY = fromY;
      this.toX = toX;
      this.toY = toY;
    }

    /**
     * Orders by ascending position: returns 1 if this holder's position is greater, 0 if equal,
     * and -1 otherwise.
     */
    public int compareByPosition(MoveInfo other)
    {
      int position = ((QBRecyclerView.ItemViewHolder)this.holder).position;
      int otherPosition = ((QBRecyclerView.ItemViewHolder)other.holder).position;
      return position > otherPosition ? 1 : (position == otherPosition ? 0 : -1);
    }

    @Override
    public int compareTo(Object other)
    {
      return compareByPosition((MoveInfo)other);
    }
  }

  /**
   * No-op listener, so the anonymous listeners above override only the callbacks they need.
   */
  static class EmptyAnimatorListener
    implements Animator.AnimatorListener
  {
    @Override
    public void onAnimationStart(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }
  }

  /**
   * Posted once per move by animateMovesInGroup.
   */
  class MoveRunnable
    implements Runnable
  {
    public ItemAnimator.MoveInfo info;
    public boolean last;

    public MoveRunnable(ItemAnimator.MoveInfo info, boolean last)
    {
      this.info = info;
      this.last = last;
    }

    @Override
    public void run()
    {
      // If endAllAnimations has already cleared the entry, the move was finished there and must
      // not start again.
      if (!ItemAnimator.this.movesToAnimate.remove(this.info))
        return;
      ItemAnimator.this.animateMoveImpl(this.info.holder, this.info.fromX, this.info.fromY, this.info.toX, this.info.toY, this.last);
    }
  }
}
