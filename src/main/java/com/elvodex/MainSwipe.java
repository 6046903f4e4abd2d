/*
 * Draws the swipe path as a trail of stretched, rotated quads. The constructor builds a one-pixel
 * white texture once. render reads SwipeHandler.path() each frame, returns early unless the
 * handler is drawing and the path has at least two points, then draws one quad per consecutive
 * pair of points.
 */
package com.elvodex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Draws the swipe handler's resolved path as a white trail, one stretched segment between each
 * pair of points, inside the caller's batch.
 */
public class MainSwipe {

    /**
     * Trail width in world units; each quad is moved down by half of it, so the trail is centred
     * on the line between its points.
     */
    public float thickness = 4f;
    private final OrthographicCamera cam;
    private final SpriteBatch batch;
    private final SwipeHandler swipe;
    private final TextureRegion line;

    public MainSwipe(OrthographicCamera cam, SpriteBatch batch, SwipeHandler swipe) {
        this.cam = cam;
        this.batch = batch;
        this.swipe = swipe;
        // A 1x1 white pixel that each segment stretches; the pixmap is disposed once the Texture
        // has been built from it.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        line = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();
    }

    /**
     * Must be called between the batch's begin() and end().
     */
    public void render() {
        Array<Vector2> path = swipe.path();
        if (!swipe.isDrawing || path.size < 2)
            return;
        batch.setProjectionMatrix(cam.combined);
        for (int i = 0; i < path.size - 1; i++) {
            Vector2 a = path.get(i);
            Vector2 b = path.get(i + 1);
            float length = a.dst(b);
            float angle = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
            // The origin (0, thickness/2) is the pivot, so each quad turns about point a. For
            // example, from (0,0) to (3,4) the quad is 5 long and turned about 53.13 degrees.
            batch.draw(line, a.x, a.y - thickness / 2, 0, thickness / 2, length, thickness, 1, 1, angle);
        }
    }
}
