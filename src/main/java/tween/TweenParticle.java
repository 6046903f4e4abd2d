package tween;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine move a Particle; tween type 1 is its x.
 */
public class TweenParticle implements TweenAccessor<Particle> {

	public static final int X = 1;

	@Override
	public int getValues(Particle target, int tweenType, float[] returnValues) {
		if (tweenType != X)
			return -1;
		returnValues[0] = target.getX();
		return 1;
	}

	@Override
	public void setValues(Particle target, int tweenType, float[] newValues) {
		if (tweenType == X)
			target.setX(newValues[0]);
	}
}
