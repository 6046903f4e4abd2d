/*
 * Queues the fruit models from two folders on the shared AssetManager and, once loading is
 * finished, builds one ModelInstance per whole fruit, per cut fruit and per watch, knife and heart
 * item. The call order must be loadModels and loadSmashedModels first, then the manager must be
 * updated until done, as Game.render does, and only then getModels. getModels fetches each model
 * with manager.get, which throws in libGDX for an asset that is not loaded. After it runs, the
 * initialized flag is set so callers can tell whether the public instances are ready.
 */
package base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;

public class LoadAssets {

	public ModelInstance waterMelon,smashedWatermelon,pear,smashedPear,lemon,smashedLemon,strawberry,smashedStrawberry,
	smashedOrange,orange,kiwi,banana,smashedBanana,smashedKiwi,apple,smashedApple,smashedCoconut,coconut,
	watchAdd,watchSub,knife,heart;
	AssetManager manager;
	private boolean initalized=false;
	public boolean isClassicMode;
	public boolean isTimeMode;
	public LoadAssets(AssetManager manager) {
		this.manager=manager;
	}
	public void loadSmashedModels(){

			
			// Each name is queued under assets/smashedfruits/, which is the same prefix getModels
			// asks for later.
			for(String file: Fruits.FILES_MODEL_SMASHED_FRUITS){
				manager.load("assets/smashedfruits/"+file, Model.class);
			}
	}
	public void loadModels(){
		
			// The watch, knife and heart models are also fetched from normalfruits, so their files
			// must be in this list to be loaded.
			for(String file:Fruits.FILES_MODEL_FRUITS){
				manager.load("assets/normalfruits/"+file, Model.class);
			}
	}
	/**
	 * Each instance wraps the shared Model, and later code reaches these objects through the
	 * public fields.
	 */
	public void getModels(){
		waterMelon=getModelInstances("normalfruits/watermelon.g3db");
		smashedWatermelon=getModelInstances("smashedfruits/watermelon_cut.g3db");
		
		pear=getModelInstances("normalfruits/pear.g3db");
		smashedPear=getModelInstances("smashedfruits/pear_cut.g3db");
		
		strawberry=getModelInstances("normalfruits/strawberry.g3db");
		smashedStrawberry=getModelInstances("smashedfruits/strawberry_cut.g3db");
		
		lemon=getModelInstances("normalfruits/lemon.g3db");
		smashedLemon=getModelInstances("smashedfruits/lemon_cut.g3db");
		
		orange=getModelInstances("normalfruits/orange.g3db");
		smashedOrange=getModelInstances("smashedfruits/orange_cut.g3db");
		
		
		banana=getModelInstances("normalfruits/banana.g3db");
		smashedBanana=getModelInstances("smashedfruits/banana_cut.g3db");
		
		apple=getModelInstances("normalfruits/apple.g3db");
		smashedApple=getModelInstances("smashedfruits/applecrack.g3db");
		
		kiwi=getModelInstances("normalfruits/kiwi.g3db");
		smashedKiwi=getModelInstances("smashedfruits/kiwicrack.g3db");
		
	
		coconut=getModelInstances("normalfruits/coconutnormal.g3db");
		smashedCoconut=getModelInstances("smashedfruits/coconutcrack.g3db");
		
		watchAdd=getModelInstances("normalfruits/watch_add.g3db");
		watchSub=getModelInstances("normalfruits/watch_sub.g3db");
		knife=getModelInstances("normalfruits/knife.g3db");
		heart=getModelInstances("normalfruits/heart.g3db");

		setInitalized(true);
	}
	
	/**
	 * Prepends "assets/" so that "normalfruits/pear.g3db" matches the key
	 * "assets/normalfruits/pear.g3db" used when queuing; only the first material of each model is
	 * changed.
	 */
	private ModelInstance getModelInstances(String fileName){
		ModelInstance modelInstance=new ModelInstance(manager.get("assets/"+fileName, Model.class));
		if(fileName.equals("normalfruits/heart.g3db")){
			// The heart gets a white specular highlight with shininess 1 on top of alpha blending.
			modelInstance.materials.get(0).set(
					new ColorAttribute(ColorAttribute.createSpecular(1, 1, 1, 1)),
					FloatAttribute.createShininess(1.0f),
					new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA));
		}else{
			// With an alpha test of 0.5, fragments under half opacity are dropped instead of
			// blended.
			modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA),FloatAttribute.createAlphaTest(0.5f));
		}
		return modelInstance;
	}
	public void setInitalized(boolean initalized) {
		this.initalized = initalized;
	}

	public boolean isInitalized(){
		return initalized;
	}

}
