package com.elvodex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Turns the raw input points of a swipe into the path that is drawn.
 */
public interface SwipeResolver {

    /**
     * Clears output and fills it from input.
     */
    void resolve(Array<Vector2> input, Array<Vector2> output);
}
