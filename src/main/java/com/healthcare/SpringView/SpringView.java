/*
 * All movement comes down to one offset field. onInterceptTouchEvent and onTouchEvent both call
 * startDrag, which begins a drag once the finger passes touchSlop in an allowed direction with the
 * content at its edge; each later move adds half the finger's movement to offset and updates the
 * header or footer text. applyOffset turns offset into translations and visibility of content,
 * header and footer. On release, release either animates back to zero or parks at the header or
 * footer height, sets busy and calls the listener; busy blocks new drags until
 * onFinishFreshAndLoad.
 */
package com.healthcare.SpringView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.healthcare.jiankangguanli.R;

/**
 * 可下拉刷新、上拉加载的容器，内容为布局中的唯一子 View。
 * 内容滚到顶再下拉、或滚到底再上拉时整体拉开，拉过头部（底部）高度松手回调 onRefresh（onLoadmore），
 * 并停在头部（底部）高度，直到调用 onFinishFreshAndLoad 收回。
 * Type.FOLLOW 头部跟着内容移动，Type.OVERLAP 头部固定、内容滑开露出头部；
 * 属性 give（both、top、bottom、none）决定允许哪个方向拉动。
 */
public class SpringView extends ViewGroup {

	public enum Type {
		OVERLAP, FOLLOW
	}

	private enum Give {
		BOTH, TOP, BOTTOM, NONE
	}

	public interface OnFreshListener {
		void onRefresh();

		void onLoadmore();
	}

	/** 没有头部（底部）时，拉过这个距离松手也会回调 */
	private final int defaultDistance;
	/**
	 * Minimum movement before a gesture counts as a drag, so taps and small jitters still reach
	 * the content.
	 */
	private final int touchSlop;
	private Type type;
	private Give give;
	private OnFreshListener listener;
	private View header;
	private View footer;
	private View content;
	/** 拉开的距离：正数为下拉，负数为上拉 */
	private float offset;
	/**
	 * downY is where the gesture began and lastY where the previous drag move was, so each move
	 * adds only its own step.
	 */
	private float downY;
	private float lastY;
	private boolean dragging;
	/**
	 * Direction is fixed when the drag starts, and offset is clamped to that side until release.
	 */
	private boolean pullDown;
	/** 正在刷新或加载，等 onFinishFreshAndLoad */
	private boolean busy;
	/**
	 * The running settle animation; it is cancelled whenever a drag or another animation begins,
	 * so two never write offset at once.
	 */
	private ValueAnimator animator;

	public SpringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultDistance = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpringView);
		// The integer attribute is used as the ordinal, so the attribute values must follow enum
		// order; 0 or a missing attribute gives OVERLAP and BOTH.
		type = Type.values()[a.getInt(R.styleable.SpringView_type, 0)];
		give = Give.values()[a.getInt(R.styleable.SpringView_give, 0)];
		int headerLayout = a.getResourceId(R.styleable.SpringView_header, 0);
		int footerLayout = a.getResourceId(R.styleable.SpringView_footer, 0);
		a.recycle();
		if (headerLayout != 0) {
			header = LayoutInflater.from(context).inflate(headerLayout, this, false);
			// Header and footer go in at index 0 before the XML children are added, so the content
			// stays the last child; the footer ends up at 0 and the header at 1.
			addView(header, 0);
		}
		if (footerLayout != 0) {
			footer = LayoutInflater.from(context).inflate(footerLayout, this, false);
			addView(footer, 0);
		}
	}

	public void setType(Type type) {
		this.type = type;
		requestLayout();
	}

	public void setListener(OnFreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces any previous header and inserts the new one at index 0 again, so the content keeps
	 * its place as the last child.
	 */
	public void setHeader(AliHeader header) {
		if (this.header != null) {
			removeView(this.header);
		}
		this.header = header;
		addView(header, 0);
	}

	public void setFooter(AliFooter footer) {
		if (this.footer != null) {
			removeView(this.footer);
		}
		this.footer = footer;
		addView(footer, 0);
	}

	/** 刷新或加载完成，收回头部和底部 */
	public void onFinishFreshAndLoad() {
		// busy is cleared before animating, so a drag may start while the view slides back;
		// startDrag then cancels the animation.
		busy = false;
		setState(header, AliHeader.PULL);
		setState(footer, AliHeader.PULL);
		animateTo(0);
	}

	/** 内容已到顶（down）或到底时才能拉动 */
	protected boolean canPull(View content, boolean down) {
		return !content.canScrollVertically(down ? -1 : 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == header || child == footer) {
				// Header and footer get their natural height, while the content is measured to
				// fill the whole view.
				child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
						MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// 头部和底部先加在前面，内容最后加入，画在它们上面
		content = getChildAt(getChildCount() - 1);
		// content is first set here, so startDrag and applyOffset do nothing before the first
		// layout pass.
		content.layout(0, 0, width, height);
		if (header != null) {
			int h = header.getMeasuredHeight();
			if (type == Type.FOLLOW) {
				// FOLLOW places the header just above the top edge, so translating it by offset
				// brings it down with the content; OVERLAP lays it inside the top under the
				// content, which slides away to reveal it.
				header.layout(0, -h, width, 0);
			} else {
				header.layout(0, 0, width, h);
			}
		}
		if (footer != null) {
			int h = footer.getMeasuredHeight();
			if (type == Type.FOLLOW) {
				footer.layout(0, height, width, height + h);
			} else {
				footer.layout(0, height - h, width, height);
			}
		}
		// Sets the first visibility of header and footer and keeps them in step with offset after
		// a relayout.
		applyOffset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDrag(ev.getY());
			}
			break;
		default:
			break;
		}
		// Once startDrag sets dragging, returning true takes the gesture from the child, and later
		// moves arrive at onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			// Claims the gesture when no child did, so the moves that follow reach this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDrag(ev.getY());
			} else {
				// Half the finger movement: a 100px move adds 50px, so with a 60px header RELEASE
				// shows after 120px of finger travel.
				offset += (ev.getY() - lastY) / 2;
				lastY = ev.getY();
				// A drag that turns back stops at zero instead of crossing to the other side.
				offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
				applyOffset();
				if (pullDown) {
					setState(header, offset >= distance(header) ? AliHeader.RELEASE : AliHeader.PULL);
				} else {
					setState(footer, -offset >= distance(footer) ? AliHeader.RELEASE : AliHeader.PULL);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				release();
			}
			return true;
		default:
			return true;
		}
	}

	/** 移动超过 touchSlop、方向允许且内容已到头时开始拉动 */
	private void startDrag(float y) {
		float dy = y - downY;
		if (busy || content == null || Math.abs(dy) <= touchSlop) {
			return;
		}
		pullDown = dy > 0;
		boolean allowed = pullDown ? (give == Give.BOTH || give == Give.TOP)
				: (give == Give.BOTH || give == Give.BOTTOM);
		if (allowed && canPull(content, pullDown)) {
			dragging = true;
			// lastY starts where the drag begins, not at downY, so the touchSlop distance already
			// moved does not make the view jump.
			lastY = y;
			if (animator != null) {
				animator.cancel();
			}
		}
	}

	/**
	 * With a 60px header, releasing at offset 75 parks at 60 and calls onRefresh, while releasing
	 * at 40 only animates back to 0.
	 */
	private void release() {
		// 没有头部（底部）时只回调，不停住等待收回
		if (offset > 0 && offset >= distance(header)) {
			busy = header != null;
			setState(header, AliHeader.REFRESHING);
			animateTo(header == null ? 0 : header.getMeasuredHeight());
			if (listener != null) {
				listener.onRefresh();
			}
		} else if (offset < 0 && -offset >= distance(footer)) {
			busy = footer != null;
			setState(footer, AliHeader.REFRESHING);
			animateTo(footer == null ? 0 : -footer.getMeasuredHeight());
			if (listener != null) {
				listener.onLoadmore();
			}
		} else {
			animateTo(0);
		}
	}

	/**
	 * Threshold for a refresh or load: the view's measured height, or defaultDistance when there
	 * is no view.
	 */
	private int distance(View view) {
		return view == null ? defaultDistance : view.getMeasuredHeight();
	}

	/**
	 * Only AliHeader views, AliFooter included, show state text; other layouts and null are
	 * ignored.
	 */
	private void setState(View view, int state) {
		if (view instanceof AliHeader) {
			((AliHeader) view).setState(state);
		}
	}

	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		// Starts from the current offset, so an interrupted move goes on smoothly from where it
		// stopped.
		animator = ValueAnimator.ofFloat(offset, target).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		animator.start();
	}

	private void applyOffset() {
		if (content == null) {
			return;
		}
		content.setTranslationY(offset);
		if (header != null) {
			// Only the side being pulled is visible, so an OVERLAP header cannot show while the
			// content is pulled up.
			header.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
			header.setTranslationY(type == Type.FOLLOW ? offset : 0);
		}
		if (footer != null) {
			footer.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
			footer.setTranslationY(type == Type.FOLLOW ? offset : 0);
		}
	}
}
