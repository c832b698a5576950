package com.lorrovia;

import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * A TranslateAnimation that can be paused and resumed: while paused its start time moves along
 * with the clock, so the view stays where it is and resumes from there.
 */
public class TranslateAnim extends TranslateAnimation {

	private long elapsedAtPause;
	private boolean paused = false;

	public TranslateAnim(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		if (paused) {
			setStartTime(currentTime - elapsedAtPause);
		}
		return super.getTransformation(currentTime, outTransformation);
	}

	public void pause() {
		elapsedAtPause = getStartTime() == START_ON_FIRST_FRAME ? 0
				: AnimationUtils.currentAnimationTimeMillis() - getStartTime();
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
