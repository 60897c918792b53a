/*
 * Reloads comments from page 0: it empties owner.comments, resets pageIndex, starts a
 * FinanceCommentLoadTask and ends the list's refresh state.
 */
package com.lorvono.fragment;

class FinanceCommentRefreshRunnable implements Runnable {

    final FinanceCommentFragment owner;
    FinanceCommentRefreshRunnable(FinanceCommentFragment commentFragment) {
        owner = commentFragment;
    }
    public void run()
    {
    	owner.comments.clear();
    	owner.pageIndex = 0;
    	new FinanceCommentLoadTask(owner).execute(new Void[0]);
    	owner.listView.stopRefresh();
    }
}
