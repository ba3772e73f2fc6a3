/*
 * Plays show and hide animations for collapsible panels and their arrow icons. Every animation is
 * a static field created on first use and reused for all views, so its settings are fixed after
 * the first call. The methods that attach a listener replace it on each call, so only the latest
 * caller's callbacks run. OpenAnimation and CloseAnimation rotate an optional arrow through
 * startRotateUp and startRotateDown, and are meant to be used as a pair across sibling panels.
 */
package com.healthcare.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/** 
 *  动画 效果<br> 
 *  <br>
 */  
public class HC_Animation {
	
	private static RotateAnimation anim_rotateUp;
	
	private static RotateAnimation anim_rotateDown;
	
	private static AnimationSet animSet_SX_u;
	private static ScaleAnimation scale_SX_u;
	private static AlphaAnimation alpha_SX_u;
	
	private static AnimationSet animSet_SX_d;
	private static ScaleAnimation scale_SX_d;
	private static AlphaAnimation alpha_SX_d;
	
	private static ScaleAnimation shpooingBag_s;
	
	
	private static ScaleAnimation shpooingBag_h;
	
	
	/**添加箭头向下的效果    传入要旋转的图片 */
	public static  void startRotateDown(View view) {
			if (anim_rotateDown == null) {
				// Rotates from -180 to 0 degrees around the horizontal centre and 58% of the
				// height over 300 ms. It ends in the view's unrotated position, so no fillAfter is
				// needed.
				anim_rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 
						0.5f,Animation.RELATIVE_TO_SELF, 0.58f);
				anim_rotateDown.setDuration(300);
			}
		   view.startAnimation(anim_rotateDown);
	}
	
	/**添加箭头向上的效果    传入要旋转的图片 */
	public static  void startRotateUp(View view) {
		if (anim_rotateUp == null) {
			// Mirror of the down rotation, turning 0 to 180 degrees. fillAfter keeps the arrow
			// flipped until startRotateDown plays.
			anim_rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 
					0.5f,Animation.RELATIVE_TO_SELF, 0.58f);
			anim_rotateUp.setFillAfter(true);   //true:图片停在动画结束位置<br> false：图片直接回到没有执行动画前的效果
			anim_rotateUp.setDuration(300);
		}
	   view.startAnimation(anim_rotateUp);
	 }
	
	
	
	/**  筛选 箭头向上的效果 (包括整个布局向上效果) */
	public static  void startShaiXuan_U(final View view, final ImageView view_arrows,final TextView tView,final Context mContext) {
			if(animSet_SX_u == null){
				animSet_SX_u = new AnimationSet(false);
				// Shrinks to 85% width and 70% height around the top centre while fading out.
				// After a 200 ms start offset it runs for 200 ms, so the panel vanishes about 400
				// ms after the call.
				scale_SX_u = new ScaleAnimation(1.0F, 0.85f, 1.0F, 0.7f, Animation.RELATIVE_TO_SELF,
					                0.5F,Animation.RELATIVE_TO_SELF, 0.0F);
				animSet_SX_u.addAnimation(scale_SX_u);
				alpha_SX_u = new AlphaAnimation(1.0F, 0.0F);
				animSet_SX_u.addAnimation(alpha_SX_u);
				animSet_SX_u.setStartOffset(200);
				animSet_SX_u.setDuration(200);
			}
			
			animSet_SX_u.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					tView.setTextColor(mContext.getResources().getColor(R.color.color_text_shaixuan));
					view_arrows.setBackground(mContext.getResources().getDrawable(R.drawable.shaixuan_dowm));
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
                      // Hiding only at the end lets the fade play out before the view leaves the
                      // layout.
                      view.setVisibility(View.GONE);
				}
	        });
		 
		 view.startAnimation(animSet_SX_u);
	   }
		
		
		/**  筛选 箭头向下的效果 (包括整个布局向下效果)  */
		public static void startShaiXuan_D(final View view, final ImageView view_arrows,final TextView tView,final Context mContext) {
			
				if(animSet_SX_d ==null){
					 
						animSet_SX_d = new AnimationSet(false);
						// Reverses the collapse, going from 95% to full width and 70% to full
						// height from the top centre. It fades in over 200 ms with no start
						// offset.
						scale_SX_d = new ScaleAnimation(0.95F, 1.0F, 0.7f, 1.0F,Animation.RELATIVE_TO_SELF,
								                0.5F,Animation.RELATIVE_TO_SELF, 0.0F);
						animSet_SX_d.addAnimation(scale_SX_d);
						alpha_SX_d = new AlphaAnimation(0F, 1.0F);
						animSet_SX_d.addAnimation(alpha_SX_d);
						animSet_SX_d.setDuration(200);
						}
				
				animSet_SX_d.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
						tView.setTextColor(mContext.getResources().getColor(R.color.title_bg));
						view_arrows.setBackground(mContext.getResources().getDrawable(R.drawable.shaixuan_up));


					
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
		        });
				view.setVisibility(View.VISIBLE); // 注意点,这里一定要再设置一次才会有效:setVisibility(View.VISIBLE);
			   
			    view.startAnimation(animSet_SX_d);
		   }
		
		
		/*打开一个view，并播放打开view的动画。
		   注意此方法要配合CloseAnimation(View)方法一起用，就是当打开一个view的时候，
		   将兄弟的其他view进行CloseAnimation(View)，这样配合来使用，使界面更加协调
		   会更美观。  **/ 
		public static  void OpenAnimation(View view,View img) {

					if(view.getVisibility() != View.VISIBLE){ //注意点:先判断他们自身的状态，如果不过滤掉可能会出现奇怪的逻辑错误

						if(shpooingBag_s == null){
							// Grows the height from 0 to full, anchored at the top-left, over 300
							// ms.
							shpooingBag_s = new ScaleAnimation(1.0F, 1.0F, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF,
														          0F,Animation.RELATIVE_TO_SELF, 0.0F);
							shpooingBag_s.setDuration(300);
						}
						
						if (img != null) {
							startRotateUp(img);
						}
						
						 view.setVisibility(View.VISIBLE); //注意点:这里一定要再设置一次才会有效:setVisibility(View.VISIBLE);
					     view.startAnimation(shpooingBag_s);
					}
		}
		
		
		
		/* 关闭一个view 的动画 */
		public static  void CloseAnimation(final View view,View img) {

					// An INVISIBLE view also passes this check, so it is animated and then set to
					// GONE.
					if(view.getVisibility() != View.GONE){ //注意点:先判断他们自身的状态，如果不过滤掉可能会出现奇怪的逻辑错误
						
						if(shpooingBag_h == null){
							shpooingBag_h = new ScaleAnimation(1.0F, 1.0F, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF,
									          0F,Animation.RELATIVE_TO_SELF, 0.0F);
							shpooingBag_h.setDuration(300);
						}
						
						// The listener is reset on every call because the animation object is
						// shared, and each call must hide its own view.
						shpooingBag_h.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								
							}  

							@Override   
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								
								view.setVisibility(View.GONE);//注意点:放在这里必须要如动画结束，LinearLayout的大小才会随之改变
								
								//因为动画只是做一个外观特效，实际view的位置不会改变，和LinearLayout的隐藏本质是不一样的。
								//但如果设置隐藏的动画，想它影响LinearLayout的大小，必须放在动画结束的时候，当然这只对于
								//LinearLayout这种比较特殊的Viewgroup有效
							}
						});
						
						if (img != null) {
							startRotateDown(img);
						}
						 
					     view.startAnimation(shpooingBag_h);
					}
		}
}
