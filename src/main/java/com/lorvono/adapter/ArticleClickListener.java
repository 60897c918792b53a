/*
 * Handles a tap on an article row: it keeps the values captured at bind time and hands them to
 * owner.openArticle, passing the row's picture URL in the url slot.
 */
package com.lorvono.adapter;

import android.view.View;

class ArticleClickListener implements View.OnClickListener {
	
	final ArticleAdapter owner;
	
	private final String pic;
	private final int aid;
	private final String subject;
	private final String date;
	private final String isMp3;
	
	ArticleClickListener(ArticleAdapter owner, String url, int aid, String title, String date, String mp3) {
		this.owner = owner;
		pic = url;
		this.aid = aid;
		subject = title;
		this.date = date;
		isMp3 = mp3;
	}
	
	@Override
	public void onClick(View v) {
		owner.openArticle(pic, aid, subject, date, isMp3);
	}
}
