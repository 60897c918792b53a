package com.lorvono.fragment;

class LoadMoreRunnable4 implements Runnable{
	final FinanceListFragment owner;
	
	LoadMoreRunnable4(FinanceListFragment financeListFragment){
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
