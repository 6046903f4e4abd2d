package com.elvodex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Drops points that lie within a radius of the last kept one, then smooths what is left with
 * Chaikin's corner cutting.
 */
public class ResolverRadialChaikin implements SwipeResolver {

    public int iterations = 2;
    public float tolerance = 35f;
    private final Array<Vector2> tmp = new Array<Vector2>(Vector2.class);

    @Override
    public void resolve(Array<Vector2> input, Array<Vector2> output) {
        output.clear();
        if (input.size <= 2) {
            output.addAll(input);
            return;
        }
        simplify(input, tolerance * tolerance, output);
        for (int i = 0; i < iterations; i++) {
            tmp.clear();
            smooth(output, tmp);
            output.clear();
            output.addAll(tmp);
        }
    }

    /**
     * Keeps the first and last points and every point farther than the tolerance from the last
     * kept one.
     */
    public static void simplify(Array<Vector2> points, float sqTolerance, Array<Vector2> out) {
        Vector2 prev = points.first();
        out.add(prev);
        for (int i = 1; i < points.size - 1; i++) {
            Vector2 p = points.get(i);
            if (p.dst2(prev) > sqTolerance) {
                out.add(p);
                prev = p;
            }
        }
        out.add(points.peek());
    }

    /**
     * Replaces each corner by two points at a quarter and three quarters of its segments, keeping
     * both ends.
     */
    public static void smooth(Array<Vector2> input, Array<Vector2> output) {
        output.add(input.first());
        for (int i = 0; i < input.size - 1; i++) {
            Vector2 p0 = input.get(i);
            Vector2 p1 = input.get(i + 1);
            output.add(new Vector2(0.75f * p0.x + 0.25f * p1.x, 0.75f * p0.y + 0.25f * p1.y));
            output.add(new Vector2(0.25f * p0.x + 0.75f * p1.x, 0.25f * p0.y + 0.75f * p1.y));
        }
        output.add(input.peek());
    }
}
