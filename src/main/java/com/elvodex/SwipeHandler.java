/*
 * Turns drags of one pointer into a path: each accepted touch is unprojected through the camera
 * into world coordinates, stored in a fixed-size list, and passed to a radial Chaikin resolver
 * that refills the simplified array. Every touchDown, accepted drag and touchUp triggers resolve,
 * so path() stays current. The two-argument constructor must be used, because the no-argument one
 * leaves the camera, lists and touch vectors null. isDrawing turns true once a drag strays more
 * than 50 units from the touch-down point on either axis.
 */
package com.elvodex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class SwipeHandler extends InputAdapter {

    /**
     * Only pointer 0 is tracked; events from other fingers are passed on.
     */
    private int inputPointer = 0;
    public FixedList<Vector2> inputPoints;
    /**
     * Minimum gap, in world units, for the second point.
     */
    public int initialDistance = 10;
    public int minDistance = 20;
    /**
     * Output of the resolver, rebuilt from inputPoints on each resolve call.
     */
    public Array<Vector2> simplified;
    /**
     * Reference for the drag distance test; it is set only in touchDown.
     */
    private Vector2 lastPoint = new Vector2();
    public boolean isDrawing = false;
    private SwipeResolver simplifier = new ResolverRadialChaikin();
    OrthographicCamera cam;

    public SwipeHandler() {
    }

    public SwipeHandler(int maxInputPoints, OrthographicCamera cam) {
        this.cam = cam;

        touchDown = new Vector3();
        touchDrag = new Vector3();

        // FixedList is returned as an Array from input(), so it is an Array subtype with a fixed
        // capacity.
        inputPoints = new FixedList<Vector2>(maxInputPoints, Vector2.class);
        simplified = new Array<Vector2>(true, maxInputPoints, Vector2.class);

        // Runs once on the empty list so simplified starts in a defined state.
        resolve();
    }

    /**
     * Gets the input points to work with
     */
    public Array<Vector2> input() {
        return inputPoints;
    }

    /**
     * Gets the results
     */
    public Array<Vector2> path() {
        return simplified;
    }

    /**
     * Resolves input into results
     */
    public void resolve() {
        simplifier.resolve(inputPoints, simplified);

    }

    Vector3 touchDown;
    float delX;
    float delY;

    public boolean istouchDrag;
    float time;
    Vector3 touchDrag;

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Coordinates are read from Gdx.input, not from the x and y arguments.
        if (pointer != inputPointer) return false;

        // A new touch discards the previous stroke before the first point is stored.
        inputPoints.clear();
        Vector3 touch = new Vector3();
        cam.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        // touchDown is kept separately so touchDragged can measure the total displacement for
        // isDrawing.
        cam.unproject(touchDown.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        lastPoint = new Vector2(touch.x, touch.y);
        inputPoints.insert(lastPoint);
        resolve();

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Runs for any pointer, because touchUp does not check inputPointer.
        resolve();
        isDrawing = false;
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer != inputPointer) return false;


        cam.unproject(touchDrag.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        delX = Math.abs(touchDown.x - touchDrag.x);
        delY = Math.abs(touchDown.y - touchDrag.y);
        // Example: a drag from (0,0) to (30,60) has delY 60, so isDrawing becomes true.
        if (delX>50 ||delY>50) isDrawing = true;
        Vector3 touch = new Vector3();
        cam.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        Vector2 v = new Vector2(touch.x, touch.y);


        float dx = v.x - lastPoint.x;
        float dy = v.y - lastPoint.y;
        float len = (float) Math.sqrt(dx * dx + dy * dy);

        // The first gap needs initialDistance and later ones need minDistance. With one stored
        // point, len 15 is accepted because it is not below 10; with three points, len 15 is
        // rejected because it is below 20.
        if (len < minDistance && (inputPoints.size > 1 || len < initialDistance)) return false;

        inputPoints.insert(v);

        resolve();
        return true;
    }

}
