package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for android-pdfview's PDFView (a PDF renderer; no registry serves the library). It
 * renders nothing: load() reads the file, counts its pages (the "/Type /Page" objects, not
 * "/Pages"), reports onPageChanged(page, pageCount) and draws a plain white page with its number.
 */
public class PDFView extends View {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int page;
	private int pageCount;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount == 0) {
			return;
		}
		int margin = getWidth() / 12;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(getWidth() / 15f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("第 " + page + " 页 / 共 " + pageCount + " 页", getWidth() / 2f,
				getHeight() / 2f, paint);
	}

	/**
	 * Offers only defaultPage, onPageChange and load; the library's configurator also has options
	 * such as onLoad and enableSwipe.
	 */
	public class Configurator {

		private final File file;
		private int defaultPage = 1;
		private OnPageChangeListener onPageChangeListener;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator defaultPage(int defaultPage) {
			this.defaultPage = defaultPage;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
			this.onPageChangeListener = onPageChangeListener;
			return this;
		}

		/**
		 * Reads and counts synchronously, so onPageChanged fires before load returns; the library
		 * decodes in a background task and reports later.
		 */
		public void load() {
			int count = 0;
			try {
				InputStream in = new FileInputStream(file);
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length) {
					int n = in.read(bytes, read, bytes.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				in.close();
				Matcher m = PAGE.matcher(new String(bytes, 0, read, "ISO-8859-1"));
				while (m.find()) {
					count++;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			pageCount = count;
			page = Math.max(1, Math.min(defaultPage, count));
			invalidate();
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageChanged(page, pageCount);
			}
		}
	}
}
