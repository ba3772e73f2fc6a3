/*
 * Lets a content view report whether a pull down or a pull up may start.
 */
package com.healthcare.pull;

public interface Pullable 
{
	boolean canPullDown();
	
	boolean canPullUp();
}
