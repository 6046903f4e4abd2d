package base;

/**
 * File names of the fruit models: LoadAssets queues each under assets/normalfruits/ or
 * assets/smashedfruits/.
 */
public class Fruits {

	public static final String[] FILES_MODEL_FRUITS = { "watermelon.g3db", "pear.g3db", "strawberry.g3db",
			"lemon.g3db", "orange.g3db", "banana.g3db", "apple.g3db", "kiwi.g3db", "coconutnormal.g3db",
			"watch_add.g3db", "watch_sub.g3db", "knife.g3db", "heart.g3db" };

	public static final String[] FILES_MODEL_SMASHED_FRUITS = { "watermelon_cut.g3db", "pear_cut.g3db",
			"strawberry_cut.g3db", "lemon_cut.g3db", "orange_cut.g3db", "banana_cut.g3db", "applecrack.g3db",
			"kiwicrack.g3db", "coconutcrack.g3db" };
}
