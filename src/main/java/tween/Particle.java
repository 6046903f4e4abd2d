package tween;

/**
 * The value that the menu's slide-in tweens move: the buttons' x offset.
 */
public class Particle {

	private float x;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}
}
