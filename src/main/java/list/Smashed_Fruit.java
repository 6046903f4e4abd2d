/*
 * Builds the pieces of one smashed fruit and its splash particle effect from an integer type 0 to
 * 8. The constructor looks up a shared smashed model and a scale for the type, and cuts that model
 * into one ModelInstance per node, each with its own velocity vector. For most types it also loads
 * a particle file and keeps only its first emitter active. renderpar later places and draws that
 * effect each frame, calling drawParticle on its first call to randomise and restart the emitter.
 */
package list;

import base.LoadAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class Smashed_Fruit {

	/**
	 * The constructor picks depth at random between 1 and 2; scaleSplash and alpha start at full
	 * size and full opacity.
	 */
	public float depth, scaleSplash = 1.0f, alpha = 1.0f;

	public Vector3 jump = new Vector3();
	public int type;

	/**
	 * Holds one instance per node of the smashed model, in node order, matching the indexes of
	 * piecePos and vel.
	 */
	public ArrayList<ModelInstance> smashedInstances = new ArrayList<ModelInstance>();
	ModelInstance smashedFruits;
	public float angle;
	public float scale;
	public Vector3 velocity = new Vector3(0, 0, 11);
	/**
	 * effect keeps only the first loaded emitter, while emitter holds all of them; both stay null
	 * for type 5.
	 */
	ParticleEffect effect;
	private ParticleEmitter emit;
	private Array<ParticleEmitter> emitter;

	public float angleX, angleY, angleZ;
	/**
	 * Both arrays are sized to the node count; each vel entry starts as a zero vector, and the
	 * constructor leaves every piecePos entry null.
	 */
	public Vector3 piecePos[], vel[];
	public Vector2 splashPos;
	boolean isDraw;
	private int index;

	public Smashed_Fruit(int type, Vector3 jump, LoadAssets loadassets) {
		this.type = type;
		this.jump = jump;
		// The int overload returns 0 or 1, so each component is 0 or 1; the check below forces at
		// least one to 1, so (angleX, angleY, angleZ) is never all zero.
		angleX = MathUtils.random(0, 1);
		angleY = MathUtils.random(0, 1);
		angleZ = MathUtils.random(0, 1);
		if (angleX == 0 && angleY == 0 && angleZ == 0)
			angleY = 1;
		depth = MathUtils.random(1.0f, 2.0f);

		// This call also sets scale; a type outside 0 to 8 returns null, and the next line then
		// throws NullPointerException.
		smashedFruits = getModelInstances(type, loadassets);
		piecePos = new Vector3[smashedFruits.nodes.size];
		vel = new Vector3[smashedFruits.nodes.size];
		// Split the smashed model into one instance per node so the pieces can move separately
		for (int j = 0; j < smashedFruits.nodes.size; j++) {
			String id = smashedFruits.nodes.get(j).id;
			// A ModelInstance built from a node id holds just that node of the shared model.
			ModelInstance instance = new ModelInstance(smashedFruits.model, id);
			Node node = instance.getNode(id);
			vel[j] = new Vector3();
			// Moves the node's placement into instance.transform, then resets the node's local
			// translation, scale and rotation, so the placement is not applied twice.
			instance.transform.set(node.globalTransform);
			node.translation.set(0, 0, 0);
			node.scale.set(1, 1, 1);
			node.rotation.idt();
			// Only type 2 gets alpha blending and no face culling, so its pieces can be drawn
			// translucent with both sides visible.
			if (type == 2)
				for (int i = 0; i < instance.materials.size; i++) {
					instance.materials.get(i).set(
							new BlendingAttribute(GL20.GL_SRC_ALPHA,
									GL20.GL_ONE_MINUS_SRC_ALPHA),
							IntAttribute.createCullFace(GL20.GL_NONE));
				}
			smashedInstances.add(instance);
		}
		
		
		// Types 0, 2 and 6 share common.p, and types 3 and 7 share lemon.p; type 5 or any other
		// value leaves effect unset.
		switch (type) {

		case 0:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/common.p"),Gdx.files.internal("assets/particle"));
			// Copies the loaded emitters before clearing the effect's list, then adds back only
			// the first, so the effect plays a single emitter.
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 1:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/pear.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 2:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/common.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 3:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/lemon.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 4:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/orange.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 6:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/common.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 7:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/lemon.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		case 8:
			effect=new ParticleEffect();
			effect.load(Gdx.files.internal("assets/particle/coconut.p"),Gdx.files.internal("assets/particle"));
			emitter=new Array<ParticleEmitter>(effect.getEmitters());
			effect.getEmitters().clear();
			effect.getEmitters().add(emitter.get(0));
			break;
		
		}
		
		
		
	}

	/**
	 * Maps type to a shared smashed model and sets the matching scale; for example, type 3 gives
	 * smashedLemon at 0.3. An unknown type returns null and leaves scale unchanged.
	 */
	private ModelInstance getModelInstances(int type, LoadAssets loadassets) {

		ModelInstance smashedMod = null;
		switch (type) {

		case 0:
			smashedMod = loadassets.smashedWatermelon;
			scale = 1.45f;
			break;
		case 1:
			smashedMod = loadassets.smashedPear;
			scale = 0.4f;
			break;
		case 2:
			smashedMod = loadassets.smashedStrawberry;
			scale = 1.4f;
			break;
		case 3:
			smashedMod = loadassets.smashedLemon;
			scale = 0.3f;
			break;
		case 4:
			smashedMod = loadassets.smashedOrange;
			scale = 0.41f;
			break;
		case 5:
			smashedMod = loadassets.smashedBanana;
			scale = 0.25f;
			break;
		case 6:
			smashedMod = loadassets.smashedApple;
			scale = 0.2f;
			break;
		case 7:
			smashedMod = loadassets.smashedKiwi;
			scale = 0.3f;
			break;
		case 8:
			smashedMod = loadassets.smashedCoconut;
			scale = 0.15f;
			break;
			
		}
		return smashedMod;

	}

	public void updateSmasherFruits() {
		// Adds one per call, so the spin rate depends on how often the caller updates.
		angle += 1.0f;
	}

	public void renderpar(SpriteBatch batcher, Vector2 position) {

		// The type list matches the cases that load an effect, so type 5 draws no particles and
		// never touches the null effect.
		if (type == 0 || type == 2 || type == 3 || type == 4 || type == 1 || type==6
				|| type==7 || type==8) {
			effect.setPosition(position.x, position.y);
			// Only the first call restarts the emitter; later calls only draw it, so the splash is
			// not restarted every frame.
			if(!isDraw)
				drawParticle();
			isDraw=true;
			
			// Advances the effect by the frame delta and draws it into the caller's batch, which
			// must already be between begin and end.
			effect.draw(batcher, Gdx.graphics.getDeltaTime());
		
		}
	}

	public void drawParticle() {
	
		if (type == 0 || type == 4 || type == 3 || type == 1 || type == 2 || type==6
				|| type==7 || type==8) {
			emit = emitter.get(index);
			// Wraps index to 0 after the last loaded emitter; with three emitters it goes 0, 1, 2,
			// 0.
			index = ++index % emitter.size;
			emit = effect.getEmitters().first();
			// Gives the active emitter a random X scale high value between 5 and 8 and a random
			// rotation high value between -180 and 360, then restarts it, so each splash looks
			// different.
			emit.getXScale().setHigh(MathUtils.random(5.0f, 8.0f));
			emit.getRotation().setHigh(MathUtils.random(-180.0f, 360.0f));
			emit.reset();
		
		}

	}
}
