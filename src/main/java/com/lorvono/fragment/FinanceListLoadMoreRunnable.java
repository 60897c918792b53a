/*
 * Posted by onLoadMore to advance page, set loadingMore, load the next page and call stopLoadMore.
 */
package com.lorvono.fragment;

class FinanceListLoadMoreRunnable implements Runnable{
	final FinanceListFragment owner;
	
	FinanceListLoadMoreRunnable(FinanceListFragment financeListFragment){
		owner=financeListFragment;
	}
	
	public void run(){
		owner.refreshing=false;
		owner.loadingMore=true;
		owner.page++;
		owner.loadData();
		
		owner.listView.stopLoadMore();
	}
}
