package com.lorvono.fragment;

class NewsRefreshRunnable
  implements Runnable
{
  final TrainingNewsFragment fragment;

  NewsRefreshRunnable(TrainingNewsFragment fragment)
  {
	  this.fragment = fragment;
  }

  @Override
  public void run()
  {
	  // Flag is set before loading so onRefresh ignores further pulls until NewsLoadTask clears
	  // it.
	  TrainingNewsFragment.isRefreshing = true;
	  this.fragment.pageIndex = 0;
	  this.fragment.loadData();
	  this.fragment.listView.stopRefresh();
  }
}
