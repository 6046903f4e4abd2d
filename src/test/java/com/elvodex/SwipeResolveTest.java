/*
 * Checks FixedList's eviction of its oldest item and the radial Chaikin resolver on a small
 * right-angled path, including the short-input case.
 */
package com.elvodex;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class SwipeResolveTest {

	@Test
	public void fullListDropsTheOldestPoint() {
		FixedList<Vector2> list = new FixedList<Vector2>(3, Vector2.class);
		for (int i = 0; i < 5; i++)
			list.insert(new Vector2(i, 0));
		assertEquals(3, list.size);
		// Capacity 3 with five inserts: items 0, 1 and 2 fill the list, 3 evicts 0, and 4 evicts
		// 1, leaving 2, 3 and 4.
		assertEquals(2, list.first().x, 0);
		assertEquals(4, list.peek().x, 0);
	}

	@Test
	public void closePointsAreDroppedThenCornersAreCut() {
		Array<Vector2> input = new Array<Vector2>(Vector2.class);
		input.addAll(new Vector2(0, 0), new Vector2(5, 0), new Vector2(100, 0), new Vector2(100, 100));
		Array<Vector2> out = new Array<Vector2>(Vector2.class);
		ResolverRadialChaikin resolver = new ResolverRadialChaikin();
		resolver.iterations = 1;
		resolver.resolve(input, out);
		// (5, 0) lies within the radius of (0, 0); the corner at (100, 0) becomes two cuts.
		assertEquals(6, out.size);
		assertEquals(new Vector2(0, 0), out.first());
		// simplify keeps (0,0), (100,0) and (100,100). One pass then yields the start, (25,0) and
		// (75,0), (100,25) and (100,75), and the end: six points.
		assertEquals(new Vector2(75, 0), out.get(2));
		assertEquals(new Vector2(100, 25), out.get(3));
		assertEquals(new Vector2(100, 100), out.peek());

		// With only two points the resolver copies them unchanged.
		input.truncate(2);
		resolver.resolve(input, out);
		assertEquals(2, out.size);
	}
}
