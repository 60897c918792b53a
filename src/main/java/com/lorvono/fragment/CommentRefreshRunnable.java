package com.lorvono.fragment;

class CommentRefreshRunnable implements Runnable {

    final CommentFragment owner;
    CommentRefreshRunnable(CommentFragment commentFragment) {
        owner = commentFragment;
    }
    public void run()
    {
    	owner.comments.clear();
    	owner.pageIndex = 0;
    	new CommentLoadTask(owner).execute(new Void[0]);
    	owner.listView.stopRefresh();
    }
}
