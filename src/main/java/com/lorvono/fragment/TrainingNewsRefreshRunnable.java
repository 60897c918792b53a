package com.lorvono.fragment;

class TrainingNewsRefreshRunnable
  implements Runnable
{
  final TrainingNewsFragment fragment;

  TrainingNewsRefreshRunnable(TrainingNewsFragment fragment)
  {
	  this.fragment = fragment;
  }

  @Override
  public void run()
  {
	  // Flag is set before loading so onRefresh ignores further pulls until TrainingNewsLoadTask
	  // clears it.
	  TrainingNewsFragment.isRefreshing = true;
	  // Page 0 makes showResult clear items instead of appending to them.
	  this.fragment.pageIndex = 0;
	  this.fragment.loadData();
	  this.fragment.listView.stopRefresh();
  }
}
