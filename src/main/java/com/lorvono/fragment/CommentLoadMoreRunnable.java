package com.lorvono.fragment;

class CommentLoadMoreRunnable implements Runnable {

    final CommentFragment owner;
    CommentLoadMoreRunnable(CommentFragment commentFragment) {
        owner = commentFragment;
    }

    public void run()
    {
    	owner.pageIndex = 1 + owner.pageIndex;
    	new CommentLoadTask(owner).execute(new Void[0]);
    	owner.listView.stopLoadMore();
    }
}
