/*
 * Dialog click handler that keeps a reference to the book activity; its onClick body is empty, so
 * a click runs no code of its own.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;

class BookDismissListener implements DialogInterface.OnClickListener {
	final BookActivity activity;

	BookDismissListener(BookActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
	}

}
