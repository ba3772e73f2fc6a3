package com.joanzapata.pdfview.listener;

/**
 * STAND-IN for android-pdfview's page listener (no registry serves the library).
 */
public interface OnPageChangeListener {

	void onPageChanged(int page, int pageCount);
}
