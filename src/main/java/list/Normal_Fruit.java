/*
 * Builds one fruit or item for a numeric type: it picks a model from LoadAssets, sets its scale,
 * random rotation values and depth, and derives a 2D rectangle Polygon from the scaled bounding
 * box for hit testing. updateFruitsPosition moves the object along an ellipse with radii posA and
 * posB by advancing angle. updatePolygonPosition then maps that position into the polygon's
 * coordinate space. The constructor's order matters: getModelInstance sets scale before the box is
 * scaled.
 */
package list;

import base.LoadAssets;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;

/**
 * Creates a general fruit and assigns particular characteristics to it like position and angles of rotation
 */

public class Normal_Fruit {

    public ArrayList<ModelInstance> instances;
    public ModelInstance fruits;
    public int type, position;
    public float angleX, angleY, angleZ, depth;
    public float angle, scale;
    /**
     * Horizontal and vertical radii of the elliptical path.
     */
    float posA, posB;
    public Vector3 pos, dimension, translatedPosition;
    public BoundingBox box;
    public Vector3 updatedBoxPos;
    public Polygon polygon;

    /**
     * Unit square corners as x,y pairs, scaled in place by the constructor; each instance scales
     * its own copy.
     */
    float[] vertices =
            {0, 0,
                    0, 1,
                    1, 1,
                    1, 0};

    public Normal_Fruit(LoadAssets asset, int type, float posA, float posB, int position) {
        this.posA = posA;
        this.posB = posB;
        this.type = type;
        this.position = position;

        // Random components in [0,1] and a depth offset in [-2,2].
        angleX = MathUtils.random(0f, 1f);
        angleY = MathUtils.random(0f, 1f);
        angleZ = MathUtils.random(0f, 1f);
        depth = MathUtils.random(-2f, 2f);

        // Guarantees at least one non-zero component.
        if (angleX == 0 && angleY == 0 && angleZ == 0)
            angleY = 1;

        instances = new ArrayList<>();
        box = new BoundingBox();
        updatedBoxPos = new Vector3();
        dimension = new Vector3();
        translatedPosition = new Vector3();
        pos = new Vector3();
        // Also sets scale, and for type 5 zeroes angleY and angleZ.
        fruits = getModelInstance(type, asset);

        // The box is measured on the full model instance before any node split.
        fruits.calculateBoundingBox(box);


        // Type 2 renders its "berry" and "leaf" nodes as separate instances, each with alpha
        // blending; fruits itself is then not added to instances.
        if (type == 2) {
            ModelInstance temp = new ModelInstance(fruits.model, "berry");
            temp.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            instances.add(temp);
            temp = new ModelInstance(fruits.model, "leaf");
            temp.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            instances.add(temp);
        } else
            instances.add(fruits);

        // getDimensions already writes into dimension, so set copies the vector onto itself.
        dimension.set(box.getDimensions(dimension));
        // updatedBoxPos becomes the same vector as dimension, so scl(scale) scales both.
        updatedBoxPos = dimension;
        updatedBoxPos.scl(scale);

        // Type 5 stretches the rectangle 1.8 wide and 1.4 tall; other types use 1.2 on both axes.
        // Example: a 2×1 box at scale 0.2 gives 0.4×0.2, so the type 5 rectangle is 0.72×0.28.
        if (type == 5) {
            for (int i = 0; i < vertices.length; i++) {
                if (i % 2 == 0)
                    vertices[i] = vertices[i] * updatedBoxPos.x * 1.8f;
                else
                    vertices[i] = vertices[i] * updatedBoxPos.y * 1.4f;
            }
            polygon = new Polygon(vertices);
        } else {
            for (int i = 0; i < vertices.length; i++) {
                if (i % 2 == 0)
                    vertices[i] = vertices[i] * updatedBoxPos.x * 1.2f;
                else
                    vertices[i] = vertices[i] * updatedBoxPos.y * 1.2f;
            }
            polygon = new Polygon(vertices);
        }
        // The origin is half the scaled box, which Polygon uses as the pivot for rotation and
        // scaling.
        polygon.setOrigin(updatedBoxPos.x / 2, updatedBoxPos.y / 2);
    }

    /**
     * Returns the asset's instance as is. An unlisted type leaves normalMod null, and the
     * constructor's calculateBoundingBox call then throws NullPointerException.
     */
    private ModelInstance getModelInstance(int type, LoadAssets asset) {

        ModelInstance normalMod = null;
        switch (type) {
            case 0:
                normalMod = asset.waterMelon;
                scale = 1.5f;
                break;
            case 1:
                normalMod = asset.pear;
                scale = 0.4f;
                break;
            case 2:
                normalMod = asset.strawberry;
                scale = 1.3f;
                break;
            case 3:
                normalMod = asset.lemon;
                scale = 0.3f;
                break;
            case 4:
                normalMod = asset.orange;
                scale = 0.4f;
                break;
            case 5:
                normalMod = asset.banana;
                scale = 0.2f;
                angleZ = 0f;
                angleY = 0f;
                break;
            case 6:
                normalMod = asset.apple;
                scale = 0.7f;
                break;
            case 7:
                normalMod = asset.kiwi;
                scale = 0.3f;
                break;
            case 8:
                normalMod = asset.coconut;
                scale = 0.3f;
                break;
            case 9:
                normalMod = asset.watchAdd;
                scale = 0.45f;
                break;
            case 10:
                normalMod = asset.watchSub;
                scale = 0.45f;
                break;
            case 11:
                normalMod = asset.knife;
                scale = 2.5f;
                break;
            case 12:
                normalMod = asset.heart;
                scale = 1.7f;
                break;
        }
        return normalMod;
    }

    public void updateFruitsPosition() {

        // Position 0 starts at (posA,0) and runs counterclockwise. Position 1 negates x, so it
        // starts at (-posA,0) and runs the mirror path. Example: at angle 90 both give (0,posB).
        switch (position) {
            case 0:
                translatedPosition.x = (float) (Math.cos(angle * MathUtils.degreesToRadians) * posA);
                translatedPosition.y = (float) (Math.sin(angle * MathUtils.degreesToRadians) * posB);
                // Type 11 advances 1.5 degrees per call; every other type advances 1.2 degrees.
                if (type == 11)
                    angle += 1.5f;
                else
                    angle += 1.2f;
                break;
            case 1:
                translatedPosition.x = (float) (-Math.cos(angle * MathUtils.PI / 180) * posA);
                translatedPosition.y = (float) (Math.sin(angle * MathUtils.PI / 180) * posB);
                if (type == 11)
                    angle += 1.5f;
                else
                    angle += 1.2f;
                break;
        }
        // Keeps angle below 360; 359.5 plus 1.2 becomes 0.7. Other position values leave
        // translatedPosition unchanged but still wrap angle.
        angle %= 360f;
    }

    public void updatePolygonPosition() {
        // Copies the model's current translation into pos; this method does not read it.
        fruits.transform.getTranslation(pos);
        // Scales the path position down, x by 15 and y by 400 then minus 3, and subtracts half the
        // box to center it. Example: (150,400) with a 0.4×0.2 box gives (9.8,-2.1).
        polygon.setPosition(translatedPosition.x / 15 - updatedBoxPos.x / 2, translatedPosition.y / 400 - 3 - updatedBoxPos.y / 2);

    }
}
