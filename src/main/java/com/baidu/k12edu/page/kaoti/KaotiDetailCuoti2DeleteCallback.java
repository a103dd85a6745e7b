/*
 * Receives the result of a removal started by KaotiDetailCuoti2DeleteAnimationListener, reading
 * the fragment and the entity through that listener. On success it decrements the count, shows a
 * toast, posts a DualStringEvent carrying the entity's mErrorId and the fragment's courseId, then
 * removes the current entity. On failure it hides the loading layer and shows a failure toast.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DualStringEvent;

import de.greenrobot.event.EventBus;

class KaotiDetailCuoti2DeleteCallback implements ResultCallback {
  final KaotiDetailCuoti2DeleteAnimationListener animationListener;

  KaotiDetailCuoti2DeleteCallback(final KaotiDetailCuoti2DeleteAnimationListener animationListener) {
    this.animationListener = animationListener;
  }

  @Override
  public void onSuccess(int code, Object extraData) {
    // Once the page is no longer alive, a success result is ignored: no toast, no event and no
    // list change.
    if (animationListener.fragment.isPageAlive()) {
      if (animationListener.entity != null) {
        String tip = animationListener.fragment.getString(R.string.del_collect_cuoti_success_toast);
        // The decrement happens only when entity is non-null; for example, a footPageCount of 12
        // becomes 11.
        --animationListener.fragment.footPageCount;
        animationListener.fragment.showToast(tip);
      }
      EventBus.getDefault().post(
          new DualStringEvent(getClass(), animationListener.entity.mErrorId,
              animationListener.fragment.courseId));
      animationListener.fragment.removeCurrentEntity();
    }
  }

  @Override
  public void onFail(int code, Object extraData) {
    // This runs before the alive check, so the loading layer is hidden even if the page has gone.
    animationListener.fragment.hideTransparentLoading();
    if (animationListener.fragment.isPageAlive()) {
      if (animationListener.fragment.getCurrentEntity() != null) {
        String tip = animationListener.fragment.getString(R.string.del_collect_cuoti_fail_toast);
        animationListener.fragment.showToast(tip);
      }
      // A failure code of 1 also logs the user out and opens login, after any failure toast.
      if (code == 1) {
        animationListener.fragment.logoutAndGoLogin();
      }
    }
  }
}
